package com.ralsatec.global.utils;

import android.content.Context;

import com.ralsatec.global.OnResultListener;

/**
 * Shared mutable flags of the login flow and the key used to encrypt the advertising id.
 */
public class ConstantUtils {
    /** AES key (16 bytes) for the GAID handed to the game by SDKManager.getGAID. */
    public static final String AES_ENC_KEY = "hgnyjRfhqVfyNnl8";

    public static boolean sIsAutoAccountDelete = false;
    public static boolean sIsAutoLogin = false;
    /**
     * Static, so the login context and listener outlive any one screen; each holds whatever value
     * a caller stored last.
     */
    public static Context sLoginContext;
    public static OnResultListener sOnLoginListener;
    /** Login button last clicked on the login dialog. */
    public static int sClickedLoginType = 0;
}
