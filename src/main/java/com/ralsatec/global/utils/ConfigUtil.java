package com.ralsatec.global.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The SDK's SharedPreferences values: plain keys, the tourist suid and the last login suid per
 * game, third-party display names per suid, and manifest meta-data.
 */
public class ConfigUtil {
    /**
     * All values live in one private preferences file.
     */
    private static final String FILE = "hg_sdk_config";
    /**
     * Each key is a prefix plus a game id or suid as text, so a null id makes the key end in
     * "null".
     */
    private static final String TOURIST_SUID = "hg.tourist.suid.";
    private static final String LOGIN_SUID = "hg.login.suid.";
    private static final String LINE_TOKEN = "hg.line.token.";
    private static final String DISPLAY_NAME = "hg.third.name.";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores the value; null removes the key. */
    public static void writeConfig2SharedPreferences(Context context, String key, String value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            // apply writes to disk in the background, but reads right after already see the new
            // value.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void writeConfig2SharedPreferences(Context context, String key, int value) {
        // Ints are stored as text and read back with the int reader, which parses them.
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    /** The stored text, or null when none. */
    public static String readConfigFromSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** The stored number, or def when none or not a number. */
    public static int readConfigFromSharedPreferences(Context context, String key, int def) {
        try {
            // The default is passed as text so a missing key parses back to def; stored text that
            // is not a number reaches the catch and also gives def.
            return Integer.parseInt(prefs(context).getString(key, String.valueOf(def)));
        } catch (Exception e) {
            return def;
        }
    }

    /** Keeps the tourist account's suid of this game. */
    public static void saveConfigInfo(Context context, String gameId, String suid) {
        writeConfig2SharedPreferences(context, TOURIST_SUID + gameId, suid);
    }

    /** The tourist account's suid of this game, or null when none is kept. */
    public static String getSuid(Context context, String gameId) {
        return readConfigFromSharedPreferences(context, TOURIST_SUID + gameId);
    }

    /** Drops the tourist account data of this game. */
    public static void clear(Context context, String gameId) {
        // Only the tourist suid goes; the login suid and display names stay.
        prefs(context).edit().remove(TOURIST_SUID + gameId).apply();
    }

    public static void saveLoginSuid(Context context, String gameId, String suid) {
        writeConfig2SharedPreferences(context, LOGIN_SUID + gameId, suid);
    }

    public static String getLoginSuid(Context context, String gameId) {
        return readConfigFromSharedPreferences(context, LOGIN_SUID + gameId);
    }

    public static void clearLoginSuid(Context context, String gameId) {
        prefs(context).edit().remove(LOGIN_SUID + gameId).apply();
    }

    public static void clearLineToken(Context context, String gameId) {
        prefs(context).edit().remove(LINE_TOKEN + gameId).apply();
    }

    public static void saveThirdDisplayName(Context context, String suid, String name) {
        writeConfig2SharedPreferences(context, DISPLAY_NAME + suid, name);
    }

    public static String getThirdDisplayName(Context context, String suid) {
        return readConfigFromSharedPreferences(context, DISPLAY_NAME + suid);
    }

    /** An int meta-data value of the application in the manifest, or 0. */
    public static int get_metaData_int(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, a missing key or a non-int value all give 0.
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
