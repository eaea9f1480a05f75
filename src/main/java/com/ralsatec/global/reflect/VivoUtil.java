package com.ralsatec.global.reflect;

import android.content.Context;

/**
 * Starts the vivo union SDK when it is in the build.
 */
public class VivoUtil {

    public static void initVivoSdk(Context context, String appId) {
        // boolean.class matches the primitive parameter, and the boxed false is unboxed when
        // invoked.
        VendorSdk.invokeStatic("com.vivo.unionsdk.open.VivoUnionSDK", "initSdk",
                new Class<?>[]{Context.class, String.class, boolean.class}, context, appId, false);
    }
}
