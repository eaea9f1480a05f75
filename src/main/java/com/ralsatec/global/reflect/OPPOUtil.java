package com.ralsatec.global.reflect;

import android.content.Context;

/**
 * Starts the OPPO game SDK when it is in the build.
 */
public class OPPOUtil {

    public static void initOPPO(Context context, String appSecret) {
        // The arguments follow the types array: the secret first, then the context.
        VendorSdk.invokeStatic("com.nearme.game.sdk.GameCenterSDK", "init",
                new Class<?>[]{String.class, Context.class}, appSecret, context);
    }
}
