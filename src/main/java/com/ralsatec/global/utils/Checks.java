package com.ralsatec.global.utils;

/**
 * Argument checks that throw IllegalArgumentException with the given text.
 */
public class Checks {

    public static void checkNotNull(Object value, String name) {
        // The message is the given name followed by " is null".
        if (value == null) {
            throw new IllegalArgumentException(name + " is null");
        }
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
