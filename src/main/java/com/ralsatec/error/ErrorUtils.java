package com.ralsatec.error;

import android.util.Log;

/**
 * Logs caught exceptions with their stack trace.
 */
public class ErrorUtils {
    private static final String TAG = "frameLib.err";

    public static void printExceptionInfo(Throwable t) {
        // A null throwable is ignored rather than logged.
        if (t != null) {
            Log.e(TAG, t.toString(), t);
        }
    }
}
