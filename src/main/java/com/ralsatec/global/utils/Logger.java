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
    private static volatile LogStore store;

    public static void init(Context context) {
        if (context != null) {
            store = LogStore.getInstance(context);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        keep(tag, msg, "d");
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        keep(tag, msg, "i");
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        keep(tag, msg, "w");
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        keep(tag, msg, "e");
    }

    private static void keep(String tag, String msg, String level) {
        LogStore s = store;
        if (s != null) {
            s.add(tag, msg, level);
        }
    }
}
