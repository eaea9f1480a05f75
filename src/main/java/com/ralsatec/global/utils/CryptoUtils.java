package com.ralsatec.global.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of SDK data with a key given by name in the code; the cipher text
 * travels as Base64 (NO_WRAP). The AES key is the first 16 bytes of the key text's SHA-256.
 */
public class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Returns the Base64 cipher text, or "" for empty input, null when it fails. */
    public static String encrypt(String data, String key) {
        // Empty or null input gives "" rather than cipher text, so decrypt("") also returns "" and
        // the pair round-trips.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e("hgsdk", "encrypt failed: " + e.getMessage());
            // null, not "", so a caller can tell a failure apart from empty input.
            return null;
        }
    }

    /**
     * Key of the framework's hidden constants. It is not part of this build, so this returns
     * null, and decrypt with it decodes nothing.
     */
    public static String getKey() {
        return null;
    }

    /**
     * Returns the plain text of a Base64 cipher text made by encrypt; null when the key is null or
     * decryption fails.
     */
    public static String decrypt(String data, String key) {
        // The key is checked before the data, so with a null key even "" gives null.
        if (key == null) {
            return null;
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            Logger.e("hgsdk", "decrypt failed: " + e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        // Any key length works. SHA-256 gives 32 bytes and the first 16 form an AES-128 key, so a
        // 5-character key text still yields a 16-byte key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
