// Stand-in for the Facebook SDK (facebook-core / facebook-login): SDK set-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /**
     * Does nothing in this stub, unlike the Facebook SDK, which sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
    }
}
