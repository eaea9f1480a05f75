package com.ralsatec.global.oversea;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Last-login time shown in the login history; "" (not shown) when the time is unknown.
 */
public class LoginTimeFormatter {

    public static String format(Context context, long millis) {
        // A time of 0 or less means unknown and is shown as nothing.
        if (millis <= 0) {
            return "";
        }
        // Builds a new formatter on each call, because SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
