package com.ralsatec.compat;

/**
 * Encrypted business host read by ServerListManager. Its value is not part of this source, so it
 * is empty (hidden strings are not restored).
 */
public class CompatConfig {
    /**
     * Public and non-final; an assignment is seen by every later reader.
     */
    public static String encryptedBusinessHost = "";
}
