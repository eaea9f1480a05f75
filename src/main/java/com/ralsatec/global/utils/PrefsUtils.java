package com.ralsatec.global.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SDK flags in SharedPreferences: the protocol agreement and the share-permission prompt.
 */
public class PrefsUtils {
    private static final String FILE = "hg_sdk_prefs";
    private static final String KEY_AGREE_TIME = "protocol_agree_time";

    /**
     * Every flag, protocol or not, lives in this one private file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Records when the user agreed to the protocol; from then on it counts as agreed. */
    public static void saveAgreeTime(Context context, String time) {
        // apply writes to disk later, but isProtocolAgreed sees the new value at once.
        prefs(context).edit().putString(KEY_AGREE_TIME, time).apply();
    }

    public static boolean isProtocolAgreed(Context context) {
        // Any non-empty saved time counts as agreed. Saving "" or null counts as not agreed.
        return !TextUtils.isEmpty(prefs(context).getString(KEY_AGREE_TIME, ""));
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
