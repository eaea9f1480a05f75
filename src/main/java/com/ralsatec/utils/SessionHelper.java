/*
 * Reads the session settings from RalsaTec's custom params on every call. Nothing is cached here.
 */
package com.ralsatec.utils;

import android.text.TextUtils;

import com.ralsatec.RalsaTec;

/**
 * Session settings read from the custom params; "url_convert" = "yes" turns on AppUtils.convertUrl.
 */
public class SessionHelper {
    private static final SessionHelper INSTANCE = new SessionHelper();

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isUrlConvertEnabled() {
        // Only "yes", in any case, returns true. Null or any other value returns false.
        return "yes".equalsIgnoreCase(RalsaTec.getInstance().getCustomParams("url_convert"));
    }

    public String getConfigValue(String key) {
        // An empty key returns null without querying RalsaTec.
        return TextUtils.isEmpty(key) ? null : RalsaTec.getInstance().getCustomParams(key);
    }
}
