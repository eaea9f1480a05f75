/*
 * Contract that RalsaTec uses to forward each host Activity callback to the channel. There is one
 * method per callback, taking the same arguments plus the host activity RalsaTec was given.
 */
package com.ralsatec.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The host activity's lifecycle, handed on to the channel.
 */
public interface ILifecycleBase {
    void onCreate(Activity act);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);
}
