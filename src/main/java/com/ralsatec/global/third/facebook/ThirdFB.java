/*
 * Wraps Facebook Login as one third-party login channel. init reads the app id from the extra map,
 * sets up the Facebook SDK and creates the callback manager. login then registers a callback on
 * the shared login manager and starts the read-permission flow from the host activity. The host
 * must forward its onActivityResult here, because only the callback manager can deliver the
 * outcome to that callback. Each outcome is passed on to the OnLoginListener, and both success and
 * error end with a Facebook logout, so no Facebook session is kept between logins.
 */
package com.ralsatec.global.third.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.utils.Logger;

import java.util.Arrays;
import java.util.Map;

public class ThirdFB extends BaseThird {
    private static final String TAG = "hgsdk.plugin." + ThirdFB.class.getSimpleName();

    /**
     * Created only in init, after a non-empty app id has been read. It stays null otherwise, which
     * is why onActivityResult checks it before forwarding.
     */
    private CallbackManager mCallbackManager;

    /**
     * Taken from the FB_APP_ID entry of the init map. login refuses to start while it is null or
     * empty.
     */
    private String mAppId;

    public ThirdFB(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.FB;
    }

    /**
     * 初始化
     *
     * @param extra 参数
     */
    @Override
    public void init(Map<String, Object> extra) {
        if (extra != null) {
            // The cast throws ClassCastException if the map holds a non-String value under this
            // key.
            mAppId = (String) extra.get("FB_APP_ID");
            if (TextUtils.isEmpty(mAppId)) {
                Logger.e("未配置[FB_APP_ID]");
                return;
            }
            FacebookSdk.setApplicationId(mAppId);
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
            // The current token is cleared right after the callback manager is created. This makes
            // the first login find no token and take the permission branch instead of the logout
            // branch.
            mCallbackManager = CallbackManager.Factory.create();

            //注意这里将currentAccessToken参数设为null
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Override
    public boolean isSessionValid() {
        // Always reports no valid session, so callers cannot reuse an earlier Facebook login and
        // each login runs the full flow.
        return false;
    }

    /**
     * 发起登录流程
     *
     * @param loginListener 登录结果监听器
     */
    @Override
    public void login(final OnLoginListener loginListener) {
        Logger.d(TAG, "login");

        // This check covers both cases: init was never called, or init found FB_APP_ID empty and
        // returned early.
        if (TextUtils.isEmpty(mAppId)) {
            if (loginListener != null) {
                loginListener.onLoginFailed(ThirdChannel.FB, "Not set Facebook ApplicationId");
            }
            return;
        }

        // The callback is bound to mCallbackManager. It only fires once onActivityResult forwards
        // the activity result to that manager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Logger.d(TAG, "onCancel");
                if (loginListener != null) {
                    loginListener.onLoginCancel(ThirdChannel.FB);
                }
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                Logger.d(TAG, "onError, e=" + e.getMessage());
                if (loginListener != null) {
                    loginListener.onLoginFailed(ThirdChannel.FB, e.getMessage());
                }
                // Logging out after an error clears the SDK token, so the next login starts the
                // permission flow again.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token string comes from the login result. The user id below is read from the
                // SDK's current token, which a successful login has just set.
                String accessToken = loginResult.getAccessToken().getToken();
                if (loginListener != null) {
                    Logger.d(TAG, "onSuccess");
                    com.ralsatec.global.third.domain.LoginResult result = new com.ralsatec.global.third.domain.LoginResult(getChannel());
                    result.setAccessToken(accessToken);
                    result.setOpenId(AccessToken.getCurrentAccessToken().getUserId());
                    // The profile may not be loaded yet at this point. In that case the username
                    // is simply left unset.
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        result.setUsername(profile.getName());
                    }
                    loginListener.onLoginSucceed(getChannel(), result);
                }
                // Logs out even when there is no listener. This keeps the current token empty, so
                // the next login reaches the permission branch below.
                LoginManager.getInstance().logOut();
            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // When a live token already exists, this call only logs out. It neither starts the flow
        // nor calls the listener, and a second login then finds no token.
        if (accessToken == null || accessToken.isExpired()) {
            //获取公开资料和邮箱地址
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        } else {
            Logger.d(TAG, "Already logined logout!");
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * 回调 请在 onActivityResult 中调用此方法
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null when init never succeeded, in which case activity results are dropped.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
