/*
 * Application class that adds nothing to SdkApplication's own startup.
 */
package com.sy.fanti;

import com.ralsatec.SdkApplication;

public class XiaoChouApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
