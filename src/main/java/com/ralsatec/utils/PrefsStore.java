/*
 * Wraps one private SharedPreferences file that holds string values. Both methods reach it through
 * prefs(), and only after the context and key checks have passed.
 */
package com.ralsatec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * String values in the framework's SharedPreferences; an empty key reads the default and writes
 * nothing.
 */
public class PrefsStore {
    private static final String PREFS_NAME = "frameLib_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Object read(Context context, String key, Object def) {
        if (context == null || TextUtils.isEmpty(key)) {
            return def;
        }
        // def is cast to String, so a default of any other type throws ClassCastException. A null
        // default is allowed.
        return prefs(context).getString(key, (String) def);
    }

    public static void write(Context context, String key, Object value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The value is cast to String as well. apply writes to disk in the background, but a read
        // straight after it still sees the new value.
        prefs(context).edit().putString(key, (String) value).apply();
    }
}
