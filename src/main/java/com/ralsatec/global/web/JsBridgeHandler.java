package com.ralsatec.global.web;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * Handles the account page's "invokeSdkMethod" calls: {"method": "deleteAccount"} tells that the
 * account was deleted (the page's host then reports it when it closes); {"method": "close"} closes
 * the page.
 */
public final class JsBridgeHandler {

    public static final String invokeTag = "hgsdk";
    /** Set once the page reports the deletion; read and cleared by CustomWebActivity. */
    public static boolean pendingDelete;

    private JsBridgeHandler() {
    }

    /**
     * Returns "ok" for a handled method. It returns null for any other method, for "close" with a
     * null activity, or for data that is not JSON.
     */
    public static String invokeSdkMethod(final Activity activity, String data) {
        try {
            String method = new JSONObject(data).optString("method");
            if ("deleteAccount".equals(method)) {
                // This only sets the flag; nothing is reported from here.
                pendingDelete = true;
                return "ok";
            }
            if ("close".equals(method) && activity != null) {
                // The bridge call arrives off the UI thread, so the close goes through the
                // activity's back handling on the UI thread.
                activity.runOnUiThread(activity::onBackPressed);
                return "ok";
            }
        } catch (Exception e) {
            Log.w("JsBridgeHandler", "bad call: " + data, e);
        }
        return null;
    }
}
