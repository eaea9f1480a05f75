/*
 * Every overload funnels into log, which prints to logcat and then passes the tag, message and
 * one-letter level to the LogStore. The one-argument forms use the tag hgsdk.
 */
package com.ralsatec.global.utils;

import android.content.Context;
import android.util.Log;

import com.ralsatec.global.oversea.LogStore;

/**
 * SDK log: writes to logcat and, once init has run, keeps each line in LogStore so that
 * SDKManager.uploadIssues can send them.
 */
public class Logger {
    private static final String TAG = "hgsdk";
    /**
     * The store is volatile and copied to a local in log, so each call sees either null or one
     * complete store, even if init runs meanwhile.
     */
    private static volatile LogStore store;

    public static void init(Context context) {
        // A null context is ignored and leaves any earlier store in place.
        if (context != null) {
            store = LogStore.getInstance(context);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, "d");
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, "i");
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, "w");
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, "e");
    }

    private static void log(int priority, String tag, String msg, String level) {
        // String.valueOf prints a null message as the text null, while the store receives the raw
        // value.
        Log.println(priority, tag, String.valueOf(msg));
        LogStore s = store;
        if (s != null) {
            s.add(tag, msg, level);
        }
    }
}
