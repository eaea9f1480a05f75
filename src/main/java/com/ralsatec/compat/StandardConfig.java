package com.ralsatec.compat;

/**
 * Session strings and encoded host of the standard build. Their encoded values are not part of
 * this source, so they are empty (hidden strings are not restored).
 */
public class StandardConfig {
    /**
     * All ten fields are public, static and non-final, so any code can replace them before they
     * are read.
     */
    public static String sessionC = "";
    public static String sessionD = "";
    public static String sessionE = "";
    public static String sessionF = "";
    public static String sessionH = "";
    public static String sessionJ = "";
    public static String sessionK = "";
    public static String sessionL = "";
    public static String sessionM = "";
    public static String encodedHost = "";
}
