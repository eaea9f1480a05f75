/*
 * Stands in for the analytics calls: init and the three browser reports (page opened, result,
 * button click) each write one debug line and send nothing. Arguments are concatenated as given,
 * so a null prints as "null".
 */
package com.ralsatec.analyze;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Framework analytics. The analytics service is not part of this app: events are only logged.
 */
public class AnalyticsUtils {
    private static final String TAG = "frameLib.ana";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void reportBrowserOpen(Activity activity, String url) {
        Log.d(TAG, "browser open " + url);
    }

    public static void reportBrowserResult(Context context, String url, String ok, String msg) {
        Log.d(TAG, "browser result " + url + " " + ok + " " + msg);
    }

    public static void reportButtonClick(Context context, String pageId, String url, String actionCode) {
        Log.d(TAG, "browser click " + pageId + " " + url + " " + actionCode);
    }
}
