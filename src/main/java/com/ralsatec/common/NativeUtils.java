package com.ralsatec.common;

/**
 * Source of the key of an encrypted config asset. The key lives in a native library that is not
 * part of this app, so there is no key: only a plain XML config asset can be read.
 */
public class NativeUtils {

    /**
     * Returns the same value on every call and never throws.
     */
    public static String gpvk() {
        return "";
    }
}
