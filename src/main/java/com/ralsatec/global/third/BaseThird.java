/*
 * Default plugin behaviour: a subclass must name its channel and overrides only what it supports.
 * The base login and pay fail at once through the listener, with a message naming the channel.
 * init and every lifecycle hook do nothing.
 */
package com.ralsatec.global.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;

import java.util.Map;

/**
 * A third-party login/pay plugin, created by ThirdController with the host activity and inited
 * with the third config. The host's lifecycle reaches it through ThirdController.
 */
public abstract class BaseThird {

    /**
     * ThirdController compares this field with the current host to decide whether a cached plugin
     * is reused or rebuilt, and which plugins receive lifecycle calls.
     */
    protected Activity mActivity;

    public BaseThird(Activity activity) {
        this.mActivity = activity;
    }

    public abstract ThirdChannel getChannel();

    public void init(Map<String, Object> thirdConfigMap) {
    }

    /**
     * False by default, meaning there is no saved third-party session.
     */
    public boolean isSessionValid() {
        return false;
    }

    public void login(OnLoginListener listener) {
        if (listener != null) {
            listener.onLoginFailed(getChannel(), "login is not supported by " + getChannel());
        }
    }

    public void pay(OrderResult orderResult, OnPayListener listener) {
        if (listener != null) {
            listener.onPayFailed(getChannel(), "pay is not supported by " + getChannel());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
