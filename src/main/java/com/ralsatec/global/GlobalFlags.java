/*
 * Holds one process-wide static switch, false until some code sets it.
 */
package com.ralsatec.global;

/**
 * 全局标记
 */
public final class GlobalFlags {
    public static boolean enabled;
}
