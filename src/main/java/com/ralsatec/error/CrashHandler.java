/*
 * Chains a process-wide uncaught-exception handler. init installs this singleton as the default
 * and remembers the handler it replaces. On a crash, the exception is logged and then passed on,
 * so the earlier handler still runs.
 */
package com.ralsatec.error;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "frameLib.crash";
    private static volatile CrashHandler instance;

    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a second init storing this handler as its own previous, which would make
        // uncaughtException call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught in " + thread.getName(), ex);
        // When no default handler existed before init, the exception is only logged here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
