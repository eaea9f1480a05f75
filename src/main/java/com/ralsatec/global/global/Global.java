/*
 * Keeps the SDK's process-wide state in one lazily created shared instance: the current login
 * session, the callbacks the game registers for login, pay, bind, delete and password flows, and
 * the UI switches, URLs and contact strings that other code reads. When a flow finishes, it calls
 * the matching notice method. That method packs the outcome into an Intent with a "state" extra,
 * where 0 marks success on the login, pay and bind paths and -1 means no session or cancel, and
 * hands it to the listener. Most notice methods reset a cache or clear a one-shot listener in a
 * finally block, so that cleanup still runs if the callback throws. Successful logins are also
 * written to shared preferences and to a stored history user list through updateSdkUserCache, and
 * outcomes are reported to analytics.
 */
package com.ralsatec.global.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsatec.global.Config;
import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.bean.ImageBean;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.RoleInfo;
import com.ralsatec.global.listener.IStatusListener;
import com.ralsatec.global.listener.LoginDlgShowListener;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.utils.CacheUtils;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.HistoryStore;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.PayReporter;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class Global {
    /**
     * Always holds the application-wide context given to setApplicationContext. notifyResult with
     * a resource id reads strings through it, so it must be set before that call; preferences,
     * analytics and history updates here also use it.
     */
    private Context applicationContext;

    /**
     * Callbacks registered by the game. The notice methods clear the pay listener (except on state
     * 1), the bind listener, the bind email listener and the suid password listener. The login,
     * pre-token, delete and account password listeners stay registered after they are notified.
     */
    private OnResultListener onPayListener;
    private OnResultListener onLoginListener;
    private OnResultListener onDeleteAccountListener;
    private OnResultListener onDeleteAccount2Listener;
    private OnResultListener onBindListener;
    private OnResultListener onPreTokenListener;
    private OnResultListener onSuidPasswordListener;
    private OnResultListener onAccountPasswordListener;
    private OnResultListener onBindEmailListener;
    private RoleInfo roleInfoResult;
    /**
     * Pending bind outcome. saveBindResult fills it only while a bind listener is set, and
     * noticeBindResult() delivers it and then clears it.
     */
    private Intent bindResult;
    /**
     * Current session. isLogin is true exactly when this is non-null, and logout and
     * resetForStartLogin set it back to null.
     */
    private LoginSession loginResult;
    private LoginResult unRegLoginResult;
    /**
     * UI switches exposed through getters and setters. Of these, only the tourist button flag is
     * read inside this class, by noticeLoginResult(int, String).
     */
    private boolean showFb;
    private boolean showGp;
    private boolean showTwitter;
    private boolean showLine;
    private boolean showAccount;
    private boolean showQk;
    private boolean showProtocol;
    private boolean showRegister;
    private boolean showLoginBind;
    private boolean showGameWith;
    private boolean showLoginSwitch;
    private boolean showHelpDialog;
    private boolean loginQuickly;
    private boolean showHmsLogin;
    private boolean showOPPOLogin;
    /**
     * Only checked for emptiness through hasPreToken, so null and "" both count as no pre-token.
     */
    private String preToken;

    // Whether to display the tourist login button
    private boolean showTouristButton = false;

    // Whether the mailbox binding window must be bound
    private boolean forceBindEmail = false;

    // Whether to display the mailbox binding window center
    private boolean showMailBindCenter = false;

    private LoginDlgShowListener loginDlgShowListener;
    private IStatusListener statusListener;
    private ImageBean shareInfo;
    private String privacyAgrUrl;
    private String userAgrUrl;
    private String ruleAgrUrl;
    private String logoutUrl;
    private String fbFansPage;
    private String helpEmail;
    private String helpTell;
    //Single instance
    private static Global instance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating their own instance.
     */
    public static Global getInstance() {
        if (instance == null) {
            synchronized (Global.class) {
                if (instance == null) {
                    instance = new Global();
                }
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getFbFansPage() {
        return fbFansPage;
    }

    /**
     * These getters read from ConfigHolder, so they reflect whatever Config was last passed to
     * setConfig.
     */
    public String getGameId() {
        return ConfigHolder.getGameId();
    }

    public String getProjectId() {
        return ConfigHolder.getProjectId();
    }

    public String getProductKey() {
        return ConfigHolder.getProductKey();
    }

    public String getProductCode() {
        return ConfigHolder.getProductCode();
    }

    public String getHelpEmail() {
        return helpEmail;
    }

    public String getHelpTell() {
        return helpTell;
    }

    public OnResultListener getLoginListener() {
        return onLoginListener;
    }

    public LoginSession getLoginResult() {
        return loginResult;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public OnResultListener getOnBindEmailListener() {
        return onBindEmailListener;
    }

    public String getPrivacyAgrUrl() {
        return privacyAgrUrl;
    }

    public RoleInfo getRoleInfoResult() {
        return roleInfoResult;
    }

    public String getRuleAgrUrl() {
        return ruleAgrUrl;
    }

    public ImageBean getShareInfo() {
        return shareInfo;
    }

    public IStatusListener getStatusListener() {
        return statusListener;
    }

    public Map<String, Object> getThirdConfig() {
        return ConfigHolder.getThirdConfig();
    }

    public Config getConfig() {
        return ConfigHolder.getConfig();
    }

    public LoginResult getUnRegLoginResult() {
        return unRegLoginResult;
    }

    public String getUserAgrUrl() {
        return userAgrUrl;
    }

    /**
     * Returns true for any non-empty string; the token's value is never inspected here.
     */
    public boolean hasPreToken() {
        return !TextUtils.isEmpty(preToken);
    }

    public boolean isForceBindEmail() {
        return forceBindEmail;
    }

    public boolean isLogin() {
        return loginResult != null;
    }

    public boolean isLoginQuickly() {
        return loginQuickly;
    }

    public boolean isShowAccount() {
        return showAccount;
    }

    public boolean isShowFb() {
        return showFb;
    }

    public boolean isShowGameWith() {
        return showGameWith;
    }

    public boolean isShowGp() {
        return showGp;
    }

    public boolean isShowHelpDialog() {
        return showHelpDialog;
    }

    public boolean isShowHmsLogin() {
        return showHmsLogin;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowLoginBind() {
        return showLoginBind;
    }

    public boolean isShowLoginSwitch() {
        return showLoginSwitch;
    }

    public boolean isShowMailBindCenter() {
        return showMailBindCenter;
    }

    public boolean isShowOPPOLogin() {
        return showOPPOLogin;
    }

    public boolean isShowProtocol() {
        return showProtocol;
    }

    public boolean isShowQk() {
        return showQk;
    }

    public boolean isShowRegister() {
        return showRegister;
    }

    public boolean isShowTouristButton() {
        return showTouristButton;
    }

    public boolean isShowTwitter() {
        return showTwitter;
    }

    public boolean isShowUname() {
        return showUname;
    }

    /**
     * Performs exactly the same steps as logout.
     */
    @Deprecated
    public void loginOut(Activity currentActivity) {
        if (loginResult != null) {
            String key = "hg.account.type." + loginResult.getUserType();
            ConfigUtil.writeConfig2SharedPreferences(currentActivity.getApplication(), key, null);
        }
        loginResult = null;
    }

    public void logout(Activity currentActivity) {
        if (loginResult != null) {
            // The key joins a fixed prefix with the session's user type: type 21 gives
            // "hg.account.type.21", and null is written under that key before the session is
            // dropped.
            String key = "hg.account.type." + loginResult.getUserType();
            ConfigUtil.writeConfig2SharedPreferences(currentActivity.getApplication(), key, null);
        }
        // Cleared even when no session was set, so isLogin returns false after any call.
        loginResult = null;
    }

    public void noticeAccountPasswordResult(Intent intent) {
        // The listener stays registered after this call, unlike the suid password listener.
        if (onAccountPasswordListener != null) {
            onAccountPasswordListener.onResult(intent);
        }
    }

    public void noticeBindEmailResult(int state, String msg) {
        try {
            // Also stores the outcome as a pending bind result with the fixed user type 21, but
            // only if a bind listener is registered. noticeBindResult() delivers that stored
            // result later.
            saveBindResult(state, msg, 21);
            if (onBindEmailListener != null) {
                Intent intent = new Intent();
                intent.putExtra("state", state);
                intent.putExtra("msg", msg);
                intent.putExtra("userType", 21);
                onBindEmailListener.onResult(intent);
            }
        } finally {
            // Cleared in finally, so each registration gets at most one email bind callback, even
            // if the listener throws.
            onBindEmailListener = null;
        }
    }

    public void noticeBindResult() {
        try {
            if (onBindListener != null) {
                // With no stored outcome, saveBindResult fills one because the listener is
                // non-null here. The listener then receives state -1, msg null and userType 0.
                if (bindResult == null) {
                    saveBindResult(-1, null, 0);
                }
                onBindListener.onResult(bindResult);
            }
        } finally {
            // Clearing both means the next bind starts with no pending outcome and no listener.
            bindResult = null;
            onBindListener = null;
        }
    }

    public void noticeBindResult(int state, String msg, int userType) {
        try {
            if (onBindListener != null) {
                Intent intent = new Intent();
                intent.putExtra("state", state);
                intent.putExtra("msg", msg);
                intent.putExtra("userType", userType);
                onBindListener.onResult(intent);
                // Only a successful bind hides the tourist entry, and only when a listener was
                // registered to receive it.
                if (state == 0) {
                    Logger.d("hgsdk", "noticeBindResult...success");
                    CommonUtils.setHideTourist();
                }
            }
        } finally {
            // Cleared even when no listener was set, which makes this a one-shot notice.
            onBindListener = null;
        }
    }

    public void noticeLoginDialogShow(Boolean show) {
        if (loginDlgShowListener != null) {
            // Forwards the flag as given; this listener is never cleared here.
            loginDlgShowListener.onResult(show);
        }
    }

    /**
     * Reports the stored session without a message. The login listener is not cleared, but the
     * login cache is reset in finally whether or not a listener is registered.
     */
    public void noticeLoginResult() {
        try {
            Logger.d("hgsdk", "noticeLoginResult");
            if (onLoginListener != null) {
                Intent intent = new Intent();
                String loginType;
                // Analytics strings: the login result is "1" for success and "0" otherwise. This
                // local loginResult shadows the field, so the session is reached through
                // this.loginResult.
                String loginResult = "0";
                String channelResult = "1";
                if (this.loginResult == null) {

                    intent.putExtra("state", -1);
                    loginType = "";
                    loginResult = "0";
                    channelResult  = "cancel";
                } else {
                    intent.putExtra("state", 0);
                    intent.putExtra("uid", this.loginResult.getSuid());
                    intent.putExtra("token", this.loginResult.getAccessToken());
                    intent.putExtra("userType", this.loginResult.getUserType());
                    loginType = ThirdChannel.getLoginType(this.loginResult.getUserType());
                    loginResult = "1";
                    channelResult = "success";
                }
                // Analytics is sent only when a listener is registered, and before that listener
                // runs.
                DataAnalyzeUtils.loginUserAccount(applicationContext, "1", loginType,"0", loginResult,channelResult);
                onLoginListener.onResult(intent);
            }
        } finally {
            CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
        }
    }

    /**
     * Reports an explicit state and message. Session fields, persistence and analytics apply only
     * when a session is stored; with no session, the listener still gets just state and msg.
     */
    public void noticeLoginResult(int state, String msg) {
        try {
            if (onLoginListener != null) {
                Intent intent = new Intent();
                intent.putExtra("state", state);
                intent.putExtra("msg", msg);
                if (this.loginResult != null) {
                    intent.putExtra("uid", this.loginResult.getSuid());
                    intent.putExtra("token", this.loginResult.getAccessToken());
                    intent.putExtra("userType", this.loginResult.getUserType());
                    intent.putExtra("pwdStatus", this.loginResult.getPwdStatus());
                    Logger.d("hgsdk", "noticeLoginResult status:" + state + ",loginType:" + this.loginResult.getUserType());
                    // Persisting happens only on state 0. Other states still carry the session
                    // fields in the Intent.
                    if (state == 0) {
                        // 保存已登录过的 suid
                        ConfigUtil.saveLoginSuid(applicationContext, Global.getInstance().getGameId(), this.loginResult.getSuid());
                        // 更新最后一次的登录 type
                        ConfigUtil.writeConfig2SharedPreferences(applicationContext, SpKeys.suidLoginKey, this.loginResult.getUserType());
                        // 更新最后一次的登录 suid
                        ConfigUtil.writeConfig2SharedPreferences(applicationContext, SpKeys.suidUserNameKey, this.loginResult.getSuid());
                        // Builds the history entry without loginData or password, unlike
                        // updateLoginUserCache.
                        HistoryUser user = new HistoryUser();
                        user.suid = this.loginResult.getSuid();
                        user.accessToken = this.loginResult.getAccessToken();
                        user.loginType = this.loginResult.getUserType();
                        user.username = this.loginResult.getUsername();
                        if (this.loginResult.getThirdLoginResult() != null) {
                            user.thirdToken = this.loginResult.getThirdLoginResult().getAccessToken();
                            user.openId = this.loginResult.getThirdLoginResult().getOpenId();
                        }
                        user.extra = this.loginResult.getExtra();

                        updateSdkUserCache(user);
                        // The tourist suid, which only a guest login stores (not the login suid
                        // saved above). An empty value means no guest login was made for this game id.
                        String suid = ConfigUtil.getSuid(applicationContext, Global.getInstance().getGameId());


                        // The first-launch check runs only while the tourist button is hidden by
                        // configuration.
                        if (!Global.getInstance().isShowTouristButton()) {
                            // 判断是否之前点过游客
                            int isFirstLaunch = ConfigUtil.readConfigFromSharedPreferences(applicationContext, "hgIsFirstLaunch", 0);

                            Logger.d("hgsdk", "noticeLoginResult isFirstLaunch:" + isFirstLaunch);
                            // The flag defaults to 0 and is set to 1 below, so this branch runs at
                            // most once per stored flag. For example, a first successful
                            // non-tourist login with no tourist suid hides the tourist entry, and
                            // a later login skips the branch.
                            if (isFirstLaunch == 0) {
                                    // 登录的时候，判断SharedPreferences里面有没有 suid缓存，如果没有，就说明是首次登录，之前没有登录成功过,然后也没点过游客按钮
                                if (this.loginResult.getUserType() != ThirdChannel.TOURIST.getValueInt() && TextUtils.isEmpty(suid)) {
                                    Logger.d("hgsdk","isFirstLaunch if write and set");
                                    CommonUtils.setHideTourist();
                                }

                                // Written whether or not the tourist entry was hidden, so the
                                // check does not repeat.
                                ConfigUtil.writeConfig2SharedPreferences(applicationContext, "hgIsFirstLaunch", 1);
                            }
                        }
                    }

                    // 注册数据分析回调数据埋点
                    String loginResult = "0";
                    // Any state other than 0 counts as a failed login in analytics.
                    if (state == 0) {
                        loginResult = "1";
                    }
                    // Falls back to the result string when msg is null. For example, state -2 with
                    // a null msg reports "0" as the channel result.
                    String channelResult = msg != null ? msg : loginResult;
                    DataAnalyzeUtils.loginUserAccount(applicationContext, "1", ThirdChannel.getLoginType(this.loginResult.getUserType()),"0", loginResult,channelResult);
                }
                // The listener runs after persistence and analytics, and is not cleared
                // afterwards.
                onLoginListener.onResult(intent);
            }
        } finally {
            // The login cache is reset even if the listener or persistence throws.
            CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
        }
    }

    /**
     * The deprecated listener hears only success and gets an empty Intent; the newer one gets
     * every state under "state". Neither listener is cleared.
     */
    public void noticeOnDeleteAccountListener(int state) {
        if (onDeleteAccountListener != null) {
            if (state == 0) {
                onDeleteAccountListener.onResult(new Intent());
            }
        }

        if (onDeleteAccount2Listener != null) {
            Intent intent = new Intent();
            intent.putExtra("state", state);
            onDeleteAccount2Listener.onResult(intent);
        } else {
            Logger.d("null onDeleteAccount2Listener");
        }
    }

    /**
     * Sends the pre-token login outcome. A non-null session is also written into the history user
     * list and then logged to analytics; with none the listener gets state -1.
     */
    public void noticeOnPreTokenListener() {
        if (onPreTokenListener != null) {
            Intent intent = new Intent();
            if (this.loginResult == null) {
                intent.putExtra("state", -1);
            } else {
                intent.putExtra("state", 0);
                intent.putExtra("uid", this.loginResult.getSuid());
                intent.putExtra("token", this.loginResult.getAccessToken());
                intent.putExtra("userType", this.loginResult.getUserType());

                HistoryUser user = new HistoryUser();
                user.suid = this.loginResult.getSuid();
                user.accessToken = this.loginResult.getAccessToken();
                user.loginType = this.loginResult.getUserType();
                user.username = this.loginResult.getUsername();
                if (this.loginResult.getThirdLoginResult() != null) {
                    user.thirdToken = this.loginResult.getThirdLoginResult().getAccessToken();
                    user.openId = this.loginResult.getThirdLoginResult().getOpenId();
                }
                user.extra = this.loginResult.getExtra();
                // Unlike noticeLoginResult, no preference keys and no first-launch flag are
                // written here.
                updateSdkUserCache(user);
                DataAnalyzeUtils.loginUserAccount(applicationContext, "1", ThirdChannel.getLoginType(this.loginResult.getUserType()),"0", "1","success");
            }
            // The listener is not notified while a login flow is being started
            if (!StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                // The listener stays registered. A result suppressed here is dropped, not queued
                // for later.
                onPreTokenListener.onResult(intent);
            }
        } else {
            Logger.d("null onPreTokenListener");
        }
    }

    /**
     * On states 0 and 1, msg travels as the order under "order"; every other state carries it
     * under "msg".
     */
    public void noticePayResult(int state, String msg) {
        try {
             if (onPayListener != null) {
                    Intent intent = new Intent();
                    intent.putExtra("state", state);
                    if (state == 1 || state == 0) {
                        intent.putExtra("order", msg);
                    } else {
                        intent.putExtra("msg", msg);
                    }
                    onPayListener.onResult(intent);
             }
        } finally {
            // Cleanup and analytics run in finally, so they happen even with no listener
            // registered or when the callback throws.
            CacheUtils.reset(CacheUtils.ResetTarget.PAY);
            // Analytics mapping: state 0 gives ("1", "success"), -2 gives ("0", msg) and -1 gives
            // ("0", "cancel"). For example, state -2 with msg "timeout" reports "timeout" as the
            // channel result.
            String localSate = "0";
            String channelResult = "cancel";
           if (state == 0) {
               localSate = "1";
                channelResult = "success";
             } else if (state == -2) {
               localSate = "0";
                channelResult = msg;
            } else if (state == -1) {
                localSate = "0";
               channelResult  = "cancel";
           }
           // Only success, failure and cancel are reported
           if (state == 0 || state == -2 || state == -1) {
               DataAnalyzeUtils.cpPayResult(applicationContext, null, null, null,localSate , channelResult);
           }
           // State 1 keeps the listener registered, so a later call with another state can still
           // reach it; every other state clears it.
           if (state != 1) {
               onPayListener = null;
           }
        }


    }

    /**
     * The pay reporter and analytics run only when a listener is set, after it has been notified.
     * The listener and pay cache are always cleared.
     */
    public void noticePaySuccess(String order, double pay_money, String pay_type) {
        try {
            if (onPayListener != null) {
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                intent.putExtra("order", order);
                onPayListener.onResult(intent);
                PayReporter.getInstance().reportPaySuccess(order, pay_money, pay_type);
                DataAnalyzeUtils.cpPayResult(applicationContext, null, null, null, "1","success");

            }
        } finally {
            CacheUtils.reset(CacheUtils.ResetTarget.PAY);
            onPayListener = null;
        }
    }

    /**
     * Forwards the caller's Intent unchanged, then clears the listener even if it throws.
     */
    public void noticeSuidPasswordResult(Intent intent) {
        try {
            if (onSuidPasswordListener != null) {
                onSuidPasswordListener.onResult(intent);
            }
        } finally {
            onSuidPasswordListener = null;
        }
    }

    public void notifyResult(OnResultListener listener, int state, int msgResId) {
        // Resolves msgResId through ResUtils.id against the application context and sends the
        // resulting string, so the context must be set first.
        int id = ResUtils.id(applicationContext, msgResId);
        notifyResult(listener, state, applicationContext.getString(id));
    }

    /**
     * The listener is called with no null check, so callers must pass a non-null one. Unlike the
     * notice methods, nothing is reset or cleared here.
     */
    public void notifyResult(OnResultListener listener, int state, String msg) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.putExtra("msg", msg);
        listener.onResult(intent);
    }

    /**
     * Prepares a new login. The session is dropped first, so isLogin is false and setLoginResult
     * sends no analytics for the null session. Then the context and login listener are replaced,
     * and this is returned for chaining.
     */
    public Global resetForStartLogin(Context context, OnResultListener listener) {
        setLoginResult(null);
        setApplicationContext(context);
        setOnLoginListener(listener);
        return this;
    }

    /**
     * Stores the outcome only while a bind listener is registered. Otherwise it does nothing, and
     * any earlier pending result stays as it was.
     */
    public void saveBindResult(int state, String msg, int userType) {
        if (this.onBindListener != null) {
            this.bindResult = new Intent();
            this.bindResult.putExtra("state", state);
            this.bindResult.putExtra("msg", msg);
            this.bindResult.putExtra("userType", userType);
        }
    }

    /**
     * Sets the newer delete listener, not the deprecated one. That listener receives every
     * state.
     */
    public Global setAccountDeleteListener(OnResultListener accountDeleteListener) {
        this.onDeleteAccount2Listener = accountDeleteListener;
        return this;
    }

    public Global setAccountPasswordListener(OnResultListener onAccountPasswordListener) {
        this.onAccountPasswordListener = onAccountPasswordListener;
        return this;
    }

    public Global setApplicationContext(Context applicationContext) {
        // A null context is ignored, and the earlier one is kept.
        if (applicationContext == null) {
            return this;
        }
        // Stores the application-wide context instead of the passed one, so the singleton does not
        // hold on to an Activity.
        this.applicationContext = applicationContext.getApplicationContext();
        return this;
    }

    public Global setConfig(Config config) {
        // Shared through ConfigHolder, which the game id, project id, product and third-party
        // config getters read.
        ConfigHolder.setConfig(config);
        return this;
    }

    public void setFbFansPage(String fbFansPage) {
        this.fbFansPage = fbFansPage;
    }

    public void setForceBindEmail(boolean forceBindEmail) {
        this.forceBindEmail = forceBindEmail;
    }

    public void setHelpEmail(String helpEmail) {
        this.helpEmail = helpEmail;
    }

    public void setHelpTell(String helpTell) {
        this.helpTell = helpTell;
    }

    public Global setLoginDlgShowListener(LoginDlgShowListener loginDlgShowListener) {
        this.loginDlgShowListener = loginDlgShowListener;
        return this;
    }

    public void setLoginQuickly(boolean loginQuickly) {
        this.loginQuickly = loginQuickly;
    }

    public Global setLoginResult(LoginSession loginResult) {
        this.loginResult = loginResult;
        // When a context is set and the session is non-null, sends a "g_judge_isclose_account"
        // event. Its fourth argument is "1" for a session in cancelation and "0" otherwise.
        if (applicationContext != null) {
            if (loginResult != null) {
                if (loginResult.isInCancelation()) {
                    DataAnalyzeUtils.buriedPoint(applicationContext, "g_judge_isclose_account", "0", "1", "");
                } else {
                    DataAnalyzeUtils.buriedPoint(applicationContext, "g_judge_isclose_account", "0", "0", "");
                }
            }
        }
        return this;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public void setOnBindEmailListener(OnResultListener onBindEmailListener) {
        this.onBindEmailListener = onBindEmailListener;
    }

    public Global setOnBindListener(OnResultListener onBindListener) {
        this.onBindListener = onBindListener;
        return this;
    }

    @Deprecated
    public Global setOnDeleteAccountListener(OnResultListener onDeleteAccountListener) {
        this.onDeleteAccountListener = onDeleteAccountListener;
        return this;
    }

    public Global setOnLoginListener(OnResultListener onLoginListener) {
        this.onLoginListener = onLoginListener;
        return this;
    }


    public Global setOnPayListener(OnResultListener onPayListener) {
        this.onPayListener = onPayListener;
        return this;
    }

    public Global setOnPreTokenListener(OnResultListener onPreTokenListener) {
        this.onPreTokenListener = onPreTokenListener;
        return this;
    }

    public void setPreToken(String preToken) {
        this.preToken = preToken;
    }

    public void setPrivacyAgrUrl(String privacyAgrUrl) {
        this.privacyAgrUrl = privacyAgrUrl;
    }

    public Global setRoleInfoResult(RoleInfo roleInfoResult) {
        this.roleInfoResult = roleInfoResult;
        return this;
    }

    public void setRuleAgrUrl(String ruleAgrUrl) {
        this.ruleAgrUrl = ruleAgrUrl;
    }

    public void setShareInfo(ImageBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Global setShowAccount(boolean showAccount) {
        this.showAccount = showAccount;
        return this;
    }

    public Global setShowFb(boolean showFb) {
        this.showFb = showFb;
        return this;
    }
    public void setShowGameWith(boolean showGameWith) {
        this.showGameWith = showGameWith;
    }

    public Global setShowGp(boolean showGp) {
        this.showGp = showGp;
        return this;
    }

    public Global setShowHelpDialog(boolean showHelpDialog) {
        this.showHelpDialog = showHelpDialog;
        return this;
    }

    public Global setShowHmsLogin(boolean showHmsLogin) {
        this.showHmsLogin = showHmsLogin;
        return this;
    }

    public Global setShowLine(boolean showLine) {
        this.showLine = showLine;
        return this;
    }

    public Global setShowLoginBind(boolean showLoginBind) {
        this.showLoginBind = showLoginBind;
        return this;
    }

    public void setShowLoginSwitch(boolean showLoginSwitch) {
        this.showLoginSwitch = showLoginSwitch;
    }

    public void setShowMailBindCenter(boolean showMailBindCenter) {
        this.showMailBindCenter = showMailBindCenter;
    }

    public Global setShowOPPOLogin(boolean showOPPOLogin) {
        this.showOPPOLogin = showOPPOLogin;
        return this;
    }

    public Global setShowProtocol(boolean showProtocol) {
        this.showProtocol = showProtocol;
        return this;
    }

    public Global setShowQk(boolean showQk) {
        this.showQk = showQk;
        return this;
    }

    public Global setShowRegister(boolean showRegister) {
        this.showRegister = showRegister;
        return this;
    }

    public Global setShowTouristButton(boolean isShowVisitorButton) {
        this.showTouristButton = isShowVisitorButton;
        return this;
    }

    public Global setShowTwitter(boolean showTwitter) {
        this.showTwitter = showTwitter;
        return this;
    }

    public Global setShowUname(boolean showUname) {
        this.showUname = showUname;
        return this;
    }

    public Global setStatusListener(IStatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Global setSuidPasswordListener(OnResultListener onSuidPasswordListener) {
        this.onSuidPasswordListener = onSuidPasswordListener;
        return this;
    }

    public Global setUnRegLoginResult(LoginResult unRegLoginResult) {
        this.unRegLoginResult = unRegLoginResult;
        return this;
    }

    public void setUserAgrUrl(String userAgrUrl) {
        this.userAgrUrl = userAgrUrl;
    }

    /**
     * Copies type, uid, suid, user state and third-party result into the current session object
     * instead of replacing it, so the token, username and other fields stay. A current session
     * must exist whenever loginSession is non-null. saveType changes only when non-empty, so null
     * or "" keeps the old value.
     */
    public void updateLoginResult(LoginSession loginSession, String saveType) {
        if (loginSession != null) {
            this.loginResult.setUserType(loginSession.getUserType());
            this.loginResult.setUid(loginSession.getUid());
            this.loginResult.setSuid(loginSession.getSuid());
            this.loginResult.setUserState(loginSession.getUserState());
            this.loginResult.setThirdLoginResult(loginSession.getThirdLoginResult());
            if (! TextUtils.isEmpty(saveType)) {
                this.loginResult.setSaveType(saveType);
            }
        }
    }

    /**
     * Builds the history entry from the current session, including loginData and password. Does
     * nothing when no session is stored.
     */
    public void updateLoginUserCache() {
        if (this.loginResult != null) {
            HistoryUser accountInfo = new HistoryUser();
            accountInfo.suid = this.loginResult.getSuid();
            accountInfo.accessToken = this.loginResult.getAccessToken();
            accountInfo.loginType = this.loginResult.getUserType();
            accountInfo.username = this.loginResult.getUsername();
            accountInfo.loginData = this.loginResult.getLoginData();
            accountInfo.password = this.loginResult.getPassword();
            if (this.loginResult.getThirdLoginResult() != null) {
                accountInfo.thirdToken = this.loginResult.getThirdLoginResult().getAccessToken();
                accountInfo.openId = this.loginResult.getThirdLoginResult().getOpenId();
            }
            accountInfo.extra = this.loginResult.getExtra();
            updateSdkUserCache(accountInfo);
        }
    }

    /**
     * Merges one user into the stored history list and marks that user as the current one.
     */
    public void updateSdkUserCache(HistoryUser user) {
        try {
            Logger.d("hgsdk", "updateSdkUserCache suid:" + user.suid);
            ArrayList<HistoryUser> users = CommonUtils.getHistoryUserList(getApplicationContext());
            if (users == null) {
                users = new ArrayList<>();
            }
            // Mark the matching user as current and update it; all others are marked not current
            boolean isExisted = false;
            // An entry matches only when both loginType and suid match. For example, with entries
            // (type 1, s1) and (type 2, s2), a user (type 2, s2) updates the second and unmarks
            // the first. A user (type 3, s3) unmarks both and is appended, giving three entries.
            for (int j = 0; j < users.size(); j++) {
                if (users.get(j).loginType == user.loginType) {
                    if (users.get(j).suid.equals(user.suid)) {
                        Logger.i("this user is exist, so update this user info.");
                        users.get(j).current = true;
                        users.get(j).lastLoginTime = System.currentTimeMillis();
                        // For an existing entry, only current, lastLoginTime and any non-empty
                        // thirdToken, openId and extra are updated. The passed accessToken,
                        // username, loginData and password are not copied in.
                        if (!StringUtils.isEmpty(user.thirdToken)) {
                            users.get(j).thirdToken = user.thirdToken;
                        }
                        if (!StringUtils.isEmpty(user.openId)) {
                            users.get(j).openId = user.openId;
                        }
                        if (!StringUtils.isEmpty(user.extra)) {
                            users.get(j).extra = user.extra;
                        }
                        isExisted = true;
                    } else {
                        users.get(j).current = false;
                    }
                } else {
                    users.get(j).current = false;
                }
            }
            // A new user is appended as current with the present time as its last login.
            if (!isExisted) {
                Logger.i("this user is not exist, so add this user to user list.");
                user.current = true;
                user.lastLoginTime = System.currentTimeMillis();
                users.add(user);
            }
            // The whole list is saved under "loginSwitchAccount", replacing what was stored.
            HistoryStore.getInstance(getApplicationContext()).saveObject("loginSwitchAccount", users);
            if (!TextUtils.isEmpty(user.username)) {
                ConfigUtil.saveThirdDisplayName(getApplicationContext(), user.suid, user.username);
            }
        } catch (Exception e) {
            // A failure before the save, such as a stored entry with a null suid reaching equals,
            // leaves the stored list unchanged.
            e.printStackTrace();
            ErrorUtils.printExceptionInfo(e);
        }
    }
    /**
     * Backs isShowUname and setShowUname like the other show flags, and starts as false.
     */
    private boolean showUname;
}
