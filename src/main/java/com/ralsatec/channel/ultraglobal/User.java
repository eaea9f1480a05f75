/*
 * Runs channel login, logout, account switching and role reporting, turning channel SDK result
 * intents into calls on the login, logout and switch-account listeners held by RalsaTec. A
 * successful login or switch stores a new UserInfo in the instance and passes it, with the
 * matching listener, to RalsaTec.huLogin. Sdk calls into this class for account switching and
 * account deletion. Pay reads the role that submitRoleInfo stores through RoleInfoUtil.
 */
package com.ralsatec.channel.ultraglobal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.IUserBase;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.SDKManager;
import com.ralsatec.utils.SdkCore;

public class User implements IUserBase {

    public String TAG = Sdk.TAG_PRE + "user";

    private static volatile User instance;

    /**
     * Set on each successful login or switch; logoutSuccess clears SdkCore's user, not this field.
     */
    private UserInfo userInfo;

    /**
     *
     * private constructor func
     */
    private User() {
        userInfo = null;
    }

    /**
     *
     * singleton method
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }

        return instance;
    }

    @Override
    public String getChannelLoginParams() {
        // No extra channel login params; the result is always null.
        return null;
    }

    @Override
    public void login(final Activity act) {
        Log.d(TAG, "login");

        try {
            SDKManager.startLogin(act, new OnResultListener() {
                @Override
                public void onResult(Intent result) {
                    if (result == null) {
                        loginFailed("登录失败：result is null");
                    } else {
                        // State 0 is success and -2 is failure with msg. Any other value,
                        // including the -1 default, counts as a cancel.
                        int state = result.getIntExtra("state", -1);
                        if (state == 0) {
                            String uid = result.getStringExtra("uid");
                            String token = result.getStringExtra("token");
                            // The username is always "", and uid and token are null when the
                            // intent lacks those extras.
                            loginSuccess(act, uid, "", token);
                        } else if (state == -2) {
                            String msg = result.getStringExtra("msg");
                            loginFailed(msg);
                        } else {
                            loginCancel();
                        }
                    }
                }
            });
        }catch (Exception e) {
            // Only an exception thrown synchronously by startLogin arrives here; later failures
            // come through onResult.
            ErrorUtils.printExceptionInfo(e);
            loginFailed(e.toString());
        }
    }

    public void loginCancel() {
        Log.d(TAG, "loginCancel");
        if (RalsaTec.getInstance().getLoginListener() != null) {
            RalsaTec.getInstance().getLoginListener().onCancel();
        }
    }

    public void loginFailed(String msg) {
        Log.e(TAG, "loginFailed msg:" + msg);
        if (RalsaTec.getInstance().getLoginListener() != null) {
            RalsaTec.getInstance().getLoginListener().onFailed(msg);
        }
    }

    public void loginSuccess(Activity act, String uid, String username, String token) {
        Log.d(TAG, "loginSuccess");

        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);
        if (RalsaTec.getInstance().getLoginListener() != null) {
            // huLogin runs only when a login listener is set; with none, the user is stored here
            // but goes no further.
            RalsaTec.huLogin(act, userInfo, RalsaTec.getInstance().getLoginListener());
        }
    }

    @Override
    public void logout(final Activity act) {
        Log.d(TAG, "logout");

        try {
            //SDK登出接口
            SDKManager.loginOut(act);
            // Reached only if loginOut returns without throwing; an exception reports logoutFailed
            // instead.
            logoutSuccess();
        }catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            logoutFailed(e.toString());
        }
    }


    public void logoutFailed(String msg) {
        Log.e(TAG, "logoutFailed msg:" + msg);
        if (RalsaTec.getInstance().getLogoutListener() != null) {
            RalsaTec.getInstance().getLogoutListener().onFailed(msg);
        }
    }

    public void logoutSuccess() {
        Log.d(TAG, "logoutSuccess");
        // Clears the user held by SdkCore before notifying. Sdk also calls this when an account is
        // deleted and no delete listener is set.
        SdkCore.getInstance().setUserInfo(null);
        if (RalsaTec.getInstance().getLogoutListener() != null) {
            RalsaTec.getInstance().getLogoutListener().onSuccess();
        }
    }

    @Override
    public void submitRoleInfo(Activity act, RoleInfo roleInfo, int state) {
        Log.d(TAG, "submitRoleInfo");

        //SDK接受游戏传过来的数据接口
        try {
            // Stored before the state check, so role data sent in any state is there for Pay to
            // read. A null roleInfo only reaches the catch block for a new role.
            RoleInfoUtil.setRoleInfo(roleInfo);

            // Only a new role is sent to the channel SDK. The VIP level is not sent.
            if (state == RalsaTec.STATE_CREATE_ROLE) {
                //游戏SDK接受游戏角色数据接口
                com.ralsatec.global.domain.RoleInfo global_roleInfo = new com.ralsatec.global.domain.RoleInfo();
                // The fields map one-to-one onto the channel's own RoleInfo type.
                global_roleInfo.setRoleId(roleInfo.getRoleId());
                global_roleInfo.setRoleName(roleInfo.getRoleName());
                global_roleInfo.setRoleLevel(roleInfo.getRoleLevel());
                global_roleInfo.setServerId(roleInfo.getServerId());
                global_roleInfo.setServerName(roleInfo.getServerName());

                SDKManager.setRoleInfo(act, global_roleInfo);
            }
        }catch (Exception e) {
            // Failures are only logged, and no listener is told.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void switchAccountCancel() {
        Log.d(TAG, "switchAccountCancel");
        if (RalsaTec.getInstance().getSwitchAccountListener() != null) {
            RalsaTec.getInstance().getSwitchAccountListener().onCancel();
        }
    }

    public void switchAccountFailed(String msg) {
        Log.e(TAG, "switchAccountFailed msg:" + msg);
        if (RalsaTec.getInstance().getSwitchAccountListener() != null) {
            RalsaTec.getInstance().getSwitchAccountListener().onFailed(msg);
        }
    }

    public void switchAccountSuccess(Activity act, String uid, String username, String token) {
        Log.d(TAG, "switchAccountSuccess");

        // Replaces the stored user as login does, but huLogin is given the switch-account listener
        // instead of the login one.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);

        if (RalsaTec.getInstance().getSwitchAccountListener() != null) {
            RalsaTec.huLogin(act, userInfo, RalsaTec.getInstance().getSwitchAccountListener());
        }
    }
}
