/*
 * Connects the host activity's callbacks to SDKManager for the ultraglobal channel, as a lazily
 * created singleton guarded by double-checked locking. onCreate only logs, and start, restart,
 * resume, pause, stop and destroy are empty. Each activity result is passed twice, first to the
 * general handler and then to the Facebook one, and permission results go to SDKManager as they
 * arrive.
 */
package com.ralsatec.channel.ultraglobal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralsatec.base.ILifecycleBase;
import com.ralsatec.global.SDKManager;

/**
 * Channel lifecycle singleton. The global SDK takes only activity results (Twitter and Facebook)
 * and permission results; the other lifecycle calls have nothing to reach.
 */
public class Lifecycle implements ILifecycleBase {
    /**
     * Built per instance from the channel's shared tag prefix.
     */
    public String TAG = Sdk.TAG_PRE + "lifecycle";

    private static volatile Lifecycle instance;

    private Lifecycle() {
    }

    public static Lifecycle getInstance() {
        if (instance == null) {
            synchronized (Lifecycle.class) {
                if (instance == null) {
                    instance = new Lifecycle();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(Activity act) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Both receivers get every result, in this order. Removing either call stops that receiver
        // from seeing results.
        SDKManager.onActivityResult(act, requestCode, resultCode, data);
        SDKManager.onFBActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.onRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }
}
