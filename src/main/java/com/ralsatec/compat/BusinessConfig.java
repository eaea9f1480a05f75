package com.ralsatec.compat;

/**
 * Encoded host of the business build. Its encoded value is not part of this source, so it is
 * empty (hidden strings are not restored).
 */
public class BusinessConfig {
    /**
     * Public and non-final, so code can assign it before it is read.
     */
    public static String encodedHost = "";
}
