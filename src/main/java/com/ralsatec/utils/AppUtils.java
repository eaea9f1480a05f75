/*
 * Static helpers that need no instance: run a task on the main thread, read the app's version name
 * and label, and turn an https URL into plain http. Both lookups swallow any exception and return
 * "" instead of throwing.
 */
package com.ralsatec.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

public class AppUtils {
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this method returns. From any other
        // thread it is posted to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The plain-http form of an https URL (used when SessionHelper.isUrlConvertEnabled()).
     */
    public static String convertUrl(String url) {
        if (url != null && url.regionMatches(true, 0, "https://", 0, 8)) {
            return "http://" + url.substring(8);
        }
        return url;
    }
}
