package com.ralsatec.global.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in the store app, or in the browser when no store app is present.
 */
public class MarketUtils {

    /** productCode is the package name of the app to show; empty means this app. */
    public static void jumpToApp(Activity activity, String productCode) {
        if (activity == null) {
            return;
        }
        // A null or empty productCode opens this app's own page.
        String pkg = TextUtils.isEmpty(productCode) ? activity.getPackageName() : productCode;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                // This browser intent has no NEW_TASK flag, unlike the store intent.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (Exception e2) {
                // If both starts fail, the failure is only logged.
                Logger.e("hgsdk", "jumpToApp failed: " + e2.getMessage());
            }
        }
    }
}
