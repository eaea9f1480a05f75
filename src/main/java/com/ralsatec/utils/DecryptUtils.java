package com.ralsatec.utils;

/**
 * Stands where an encrypted config asset was decrypted. The key (NativeUtils.gpvk) is not known,
 * so nothing is decrypted: the data is returned as given.
 */
public class DecryptUtils {

    public static byte[] toKey(String key) {
        // A null key gives an empty array; text is encoded in the platform's default charset.
        return key == null ? new byte[0] : key.getBytes();
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return data;
    }
}
