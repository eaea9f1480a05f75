/*
 * Static helpers that report facts about the device and the host app: a persistent device id,
 * screen size and density conversions, locale, orientation, package version data, permission
 * checks and an emulator guess. getDeviceId2 is the central piece. Under LOCK it reads a cached id
 * from private preferences. When that id is missing or starts with six zeros, it derives one from
 * ANDROID_ID, the telephony device id or a cached advertising id, falls back to a random UUID, and
 * stores the result. isEmulator combines checks on Build fields with a scan of /proc/cpuinfo read
 * through readCpuInfo. Several helpers catch exceptions and return a neutral default such as
 * false, 0, an empty string or null.
 */
package com.ralsatec.global.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ralsatec.global.SDKManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Shared monitor that serializes reading and writing the cached device id in getDeviceId2; it
     * is public, so other code can synchronize on the same object.
     */
    public static final Object LOCK;

    static {
        LOCK = new Object();
    }

    /**
     * readCpuInfo already lowercases its text, so case in the file does not matter; when reading
     * fails the text is empty and the result is false.
     */
    public static boolean isIntelOrAmdCpu() {
        String content = readCpuInfo();
        if (content.contains("intel") || content.contains("amd")) {
            return true;
        }
        return false;
    }

    /**
     * Asks PackageManager whether this app's own package holds the permission; any exception is
     * printed and reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        try {
            int result = context.getPackageManager().checkPermission(permission, context.getPackageName());

            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return granted;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10dp gives 27.5 +
     * 0.5 = 28.0, so 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same result as getDeviceId2, except that a thrown exception becomes null.
     */
    public static String getDeviceIdSafe(Context context) {
        try {
            return getDeviceId2(context);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Being static synchronized, calls lock DeviceUtils.class; the label is returned as a String,
     * or "" if the lookup throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            CharSequence labelName = packageManager.getApplicationLabel(packageInfo.applicationInfo);

            return labelName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Ids derived from ANDROID_ID or the device id are name-based UUIDs of the value's UTF-8
     * bytes, so the same source value always yields the same id, even after the preferences are
     * cleared.
     */
    public static String getDeviceId2(Context context) {
        // Cached id first; otherwise derive from ANDROID_ID, then IMEI, then GAID, else a random UUID
        SharedPreferences cache = context.getSharedPreferences("devicesyn", Context.MODE_PRIVATE);
        // The cache is read inside the lock, so a second thread sees the id the first one stored.
        String id;
        synchronized (LOCK) {
            id = cache.getString("device_id", null);
            // A stored id that starts with six zeros is treated as missing and derived again.
            if (TextUtils.isEmpty(id) || id.startsWith("000000")) {
                try {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Rejects an empty ANDROID_ID, one specific constant value, and any value
                    // starting with six zeros.
                    if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId) && !androidId.startsWith("000000")) {
                        Log.i("Utils", "android id exist, return androidId");
                        id = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so the next read under the lock already sees the
                        // id.
                        cache.edit().putString("device_id", id).apply();
                        return id;
                    }
                    // The telephony id is tried only when READ_PHONE_STATE is granted.
                    if (DeviceUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        Log.i("Utils", "have permission,get uuid");
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String deviceId = null;
                        try {
                            deviceId = tm.getDeviceId();
                        } catch (SecurityException e) {
                            // Newer Android refuses the device id to apps; the GAID below is tried next.
                        }
                        if (!TextUtils.isEmpty(deviceId) && !deviceId.startsWith("000000")) {
                            id = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString();
                            cache.edit().putString("device_id", id).apply();
                            return id;
                        }
                    }
                    String gaid = SDKManager.getCacheGaid();
                    if (!TextUtils.isEmpty(gaid) && !gaid.startsWith("000000")) {
                        // UUID.fromString throws on text not in UUID form; the outer catch
                        // swallows that and flow continues to the random UUID.
                        id = UUID.fromString(gaid).toString();
                        cache.edit().putString("device_id", id).apply();
                        return id;
                    }

                } catch (Exception e) {

                }
                // Reached when every source was empty, rejected or threw; the random id is
                // persisted so later calls return the same one.
                id = UUID.randomUUID().toString();
                cache.edit().putString("device_id", id).apply();
            }
        }
        // When the cache held a usable id, it is returned unchanged without touching any source.
        return id;
    }


    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Returns an empty string whatever the context.
     */
    public static String getPlaceholderValue(Context context) {
        return "";
    }

    /**
     * Returns an empty string whatever the context.
     */
    public static String getBlankValue(Context context) {
        return "";
    }

    /**
     * Builds language plus optional country: English in the US gives "en_US", and a locale with no
     * country gives just "en".
     */
    public static String getLocaleString(Context applicationContext) {
        Locale currentLocale = applicationContext.getResources().getConfiguration().locale;
        if (currentLocale == null) {
            currentLocale = Locale.getDefault();
        }
        String lang = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        return (TextUtils.isEmpty(country)) ? lang : lang + "_" + country;
    }

    /**
     * Returns a Configuration orientation constant, or 0 (undefined) if reading it throws.
     */
    public static int getOrientation(Context context) {
        int orient = 0;
        try {
            orient = context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orient;
    }

    /**
     * Returns null on failure; getVersionCode and getVersionName turn that into 0 and "".
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo2(context) != null ? getPackageInfo2(context).versionCode : 0;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo2(context) != null ? getPackageInfo2(context).versionName : "";
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * True when either the Build-field check or the CPU-vendor check fires.
     */
    public static boolean isEmulator() {
        return isEmulatorBuild() || isIntelOrAmdCpu();
    }

    public static boolean isEmulatorBuild() {
        String BRAND = Build.BRAND, DEVICE = Build.DEVICE, FINGERPRINT = Build.FINGERPRINT,
                MODEL = Build.MODEL, PRODUCT = Build.PRODUCT, MANUFACTURER = Build.MANUFACTURER;

        // Every test is a prefix or substring match; only the fingerprint is lowercased for the
        // vbox and test-keys tests, and BRAND and DEVICE must both start with generic to count.
        return (FINGERPRINT.startsWith("generic")
                || FINGERPRINT.toLowerCase().contains("vbox")
                || FINGERPRINT.toLowerCase().contains("test-keys")
                || MODEL.contains("google_sdk")
                || MODEL.contains("Emulator")
                || MODEL.contains("Android SDK built for x86")
                || MANUFACTURER.contains("Genymotion")
                || (BRAND.startsWith("generic") && DEVICE.startsWith("generic"))
                || "google_sdk".equals(PRODUCT));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; if no app handles the
     * URI, the exception is caught and printed.
     */
    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inverse of dp2px with the same rounding: 28px at density 2.75 gives 10.18 + 0.5, so 10.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Runs cat as a child process and joins its output lines with no separator, lowercased; any
     * IOException yields "".
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            return sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }
}
