package com.ralsatec.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;

/**
 * Core state of the framework: the app's package, the privacy policy that gates device data, and
 * the current user and role (RalsaTec.huLogin and the channel's role reports set them).
 */
public class SdkCore {
    private static final String TAG = "frameLib.core";
    /** Policy under which device data may be read. */
    public static final int POLICY_ALLOWED = 1;

    private static volatile SdkCore instance;

    private String packageName;
    /**
     * Starts as allowed.
     */
    private int policy = POLICY_ALLOWED;
    /**
     * Volatile so a user or role set on one thread is seen at once by reads on others; the two are
     * not updated together.
     */
    private volatile UserInfo userInfo;
    private volatile RoleInfo roleInfo;

    private SdkCore() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void init(Context context) {
        // The context must not be null.
        Log.d(TAG, "init " + context.getPackageName());
    }

    public void onApplicationCreate(Application application) {
        Log.d(TAG, "app create " + packageName);
    }

    public int getPolicy() {
        return policy;
    }

    /**
     * Tests the argument, not the stored policy; pass getPolicy() to test the current one.
     */
    public boolean isEnabled(int policy) {
        return policy == POLICY_ALLOWED;
    }

    /**
     * The device's id as DeviceInfo keeps it.
     */
    public String fetchCdid(Context context) {
        return DeviceInfo.getInstance(context).getIdentifier();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
