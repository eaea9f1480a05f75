package com.ralsatec.global.reflect;

import android.content.Context;

/**
 * Starts Firebase when its SDK is in the build.
 */
public class FirebaseUtil {

    public static void prepare(Context context) {
        // When Firebase is not in the build, this only logs (see VendorSdk).
        VendorSdk.invokeStatic("com.google.firebase.FirebaseApp", "initializeApp",
                new Class<?>[]{Context.class}, context);
    }
}
