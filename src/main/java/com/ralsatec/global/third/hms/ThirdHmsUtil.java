/*
 * Starts the AppGallery Connect SDK for the given context with one static call, logging first; it
 * keeps no state.
 */
package com.ralsatec.global.third.hms;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.ralsatec.global.utils.Logger;

/**
 * Huawei helpers reached by name through reflect.HmsUtil.
 */
public class ThirdHmsUtil {

    private static final String TAG = "hgsdk.plugin." + ThirdHmsUtil.class.getSimpleName();

    public static void initAGConnect(Context context) {
        Logger.d(TAG, "initAGConnect");
        AGConnectInstance.initialize(context);
    }
}
