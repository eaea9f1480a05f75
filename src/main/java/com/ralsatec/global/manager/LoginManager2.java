/*
 * Drives the SDK's login lifecycle: startup configuration, silent pre-token login, third-party and
 * account logins, binding and password setup. Startup loads a control config from a cache file,
 * then a bundled asset, then the network, and may start a silent login from the history user list.
 * Third-party logins go through ThirdController; non-tourist results are checked for registration
 * by ThirdBindListener, which chains to ThirdLoginCallback. Results land in the shared Global
 * singleton (login session, pre-token, listeners), in SharedPreferences through ConfigUtil, and in
 * the StatusManager flags PRE_TOKEN and START_LOGIN, which let a pending startLogin resume once
 * the silent login ends.
 */
package com.ralsatec.global.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.AccountBindInfo;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.ConfigHolder;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.global.StartupTracker;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.httplibrary.InitRequester;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.httplibrary.StreamUtils;
import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.ProtocolNewDialog;
import com.ralsatec.global.utils.CacheUtils;
import com.ralsatec.global.utils.Checks;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HistoryStore;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.PrefsUtils;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager2 {
    /**
     * Prefixed log tag built from the fully qualified class name, returned by getLogTag.
     */
    public static final String TAG = "hgsdk."+LoginManager2.class.getName();

    /**
     * Public entry point called after each successful config load; it only delegates to
     * showProtocolIfNeeded.
     */
    public static void ensureProtocolShown(Context context){
        showProtocolIfNeeded(context);
    }

    /**
     * Loads startup configuration from three sources in order and stops at the first that
     * succeeds: the cache file, the bundled asset, then a live init request. The silent-login
     * check runs first and on its own, so a pre-token login may start before any config is loaded.
     */
    public static void initSdk(final Context context) {
        // getConfig is read twice; when it returns null the silent login is skipped entirely.
        if(ConfigHolder.getConfig()!=null){
            if (ConfigHolder.getConfig().isSilentLogin()) {
                preGetToken(context);
            }
        }
        // Each cached helper returns true only after applying the config and marking the Config
        // startup step, so a true return means the live request below is not needed; both helpers
        // still send their own background refresh.
        if (initFromLocalCache(context)) {
            return;
        }
        if (initFromDefaultConfig(context)) {
            return;
        }
        // The signature hash is computed up front only so the failure event can report it.
        final String md5str = CommonUtils.getSignMd5Str(context);
        Log.i(LoginManager2.getLogTag(), "use http request init start");
        // Fallback when neither cached source parsed: the response is applied the same way as in
        // the cached paths, but no extra refresh request is sent.
        InitRequester.getInstance().requestInit(context, new ResponseCallback<ControlInfo>() {
            @Override
            public ControlInfo getResponseResultObject() {
                return new ControlInfo();
            }

            @Override
            public void onSuccess(ControlInfo response, boolean isNewData) {
                TrackHelper.trackEvent(context, "g_init_start", "req_succ");
                // Same three steps in the same order as the cached paths: apply the flags, mark
                // Config done, then possibly show the protocol dialog.
                CommonUtils.setInitFlags(response);
                //更新启动监控状体
                StartupTracker.markStepDone(StartupTracker.StartupStep.Config);
                ensureProtocolShown(context);
                Log.i(LoginManager2.getLogTag(), "use http request init suc");
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                // Failure only logs and tracks; no flags are set, the Config step stays unmarked
                // and no protocol dialog is shown.
                Log.i(LoginManager2.getLogTag(), "use http request init failed:" + errorMsg);
                TrackHelper.trackEvent(context, "g_init_start", "req_err",
                     "req_hash", md5str,
                        "req_code", responseCode,
                        "req_err", errorMsg);
            }
        });
    }

    /**
     * The thin public methods that follow each forward to the method doing the work and add no
     * logic of their own.
     */
    public static void startThirdLogin(Activity context,ThirdChannel channel) {
        thirdLogin(context,channel);
    }
    /**
     * Called for non-tourist channels after the third-party SDK succeeds; it starts the
     * registration check.
     */
    public static void handleThirdLoginResult(Activity context,ThirdChannel channel, LoginResult loginResult) {
        checkThirdBind(context,channel,loginResult);
    }

    public static void handleLoginSuccess(Context context, LoginSession session, int channel, String loginType, String account, String password,
                                          OnResultListener listener) {
        onLoginResponse(context, session, channel, loginType, account, password, listener);
    }

    public static void bindThird(Activity context,int userType, String accessToken, LoginResult loginResult) {
        bindThirdAccount(context,userType,accessToken,loginResult);
    }



    /**
     * Second config source: a Base64 text asset holding JSON. It returns false, letting initSdk
     * move on, when the asset is missing or unreadable, empty, not valid Base64, not valid JSON,
     * or yields a null ControlInfo; it returns true only after the config has been applied and a
     * background refresh sent.
     */
    public static boolean initFromDefaultConfig(Context context) {
        Log.i(TAG, "use default config start");
        try {
            // try-with-resources closes the asset stream on every return path, including the early
            // false returns inside.
            try (InputStream inputStream = context.getAssets().open("global_init_default_config.txt")) {
                String fileStr = StreamUtils.readString(inputStream);
                Log.i(TAG, "encode cache:" + fileStr);
                if (fileStr.isEmpty()) {
                    Log.i(TAG, "default config is empty return false");
                    return false;
                }
                // NO_WRAP decoding expects text without line breaks; the decoded bytes become a
                // string in the platform default charset before JSON parsing.
                String jsonRealStr = new String(Base64.decode(fileStr, Base64.NO_WRAP));
                Log.i(TAG, "real content:" + jsonRealStr);
                try {
                    ControlInfo controlInfo = ControlInfo.fromJson(new JSONObject(jsonRealStr));
                    if (controlInfo == null) {
                        Log.i(TAG, "default config helpInfo is null, return false");
                        return false;
                    }
                    Log.i(TAG, controlInfo.toString());
                    TrackHelper.trackEvent(context, "g_init_start", "req_succ");
                    CommonUtils.setInitFlags(controlInfo);
                    //更新启动监控状体
                    StartupTracker.markStepDone(StartupTracker.StartupStep.Config);
                    ensureProtocolShown(context);
                    // Even after the bundled config is applied, a live init request is sent; its
                    // callbacks ignore the result.
                    requestInitForCache(context);
                } catch (JSONException e) {
                   Log.i(TAG, "default config parse failed, return false");
                    return false;
                }
            }

        } catch (Exception e) {
            Log.i(TAG, "default config cause exception, return false");
            return false;
        }
        Log.i(TAG, "use default config suc");
        return true;

    }
    /**
     * First config source: a Base64 JSON file in the app cache directory. It runs the same decode,
     * apply and refresh steps as initFromDefaultConfig, but a single catch turns every read,
     * decode or parse error into false.
     */
    public static boolean initFromLocalCache(Context context) {
        Log.i(TAG, "use local init cache start");
        File cache = new File(context.getCacheDir(), "global_init_result_cache.txt");
        //判断文件是否存在
        if (!cache.exists()) {
            Log.i(TAG, "cache file is not exist, return false");
            return false;
        }
        //判断文件内容
        try (FileInputStream inputStream = new FileInputStream(cache)) {
            String fileStr = StreamUtils.readString(inputStream);
            Log.i(TAG, "encode cache:" + fileStr);
            if (fileStr.isEmpty()) {
                Log.i(TAG, "local cache is empty return false");
                return false;
            }
            String jsonRealStr = new String(Base64.decode(fileStr, Base64.NO_WRAP));
            Log.i(TAG, "real content:" + jsonRealStr);
            // A JSONException here is caught by the catch below, so malformed cache content also
            // returns false.
            ControlInfo controlInfo = ControlInfo.fromJson(new JSONObject(jsonRealStr));
            if (controlInfo == null) {
               Log.i(TAG, "local cache helpInfo is null, return false");
                return false;
            }
            Log.i(TAG, controlInfo.toString());
            TrackHelper.trackEvent(context, "g_init_start", "req_succ");
            CommonUtils.setInitFlags(controlInfo);
            //更新启动监控状体
            StartupTracker.markStepDone(StartupTracker.StartupStep.Config);
            ensureProtocolShown(context);
            //缓存结果有效,强行请求http接口，让缓存自动更新
            requestInitForCache(context);
        } catch (Exception e) {
            Log.i(TAG, "local cache json parse failed return false");
            return false;
        }
        Log.i(TAG, "use local init cache suc");
        return true;
    }

    /**
     * Sends an init request with empty success and failure callbacks, so within this class its
     * only effect is the request itself; callers apply the config they already loaded without
     * waiting for it.
     */
    public static void requestInitForCache(final Context context) {
        Log.i(TAG, "do init request only for cache result");
        InitRequester.getInstance().requestInit(context, new ResponseCallback<ControlInfo>() {
            @Override
            public ControlInfo getResponseResultObject() {
                return new ControlInfo();
            }

            @Override
            public void onSuccess(ControlInfo response, boolean isNewData) {
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {

            }
        });
    }

    /**
     * Reports the current account's bind state to the listener as an Intent: state 0 with msg and
     * the raw JSON under bindState on success, state -2 with a message otherwise. A null listener
     * is accepted and the result is dropped.
     */
    public static void queryBindState(final Activity activity, final OnResultListener listener) {
        LoginSession loginResult = Global.getInstance().getLoginResult();
        // Without a session no request is sent; the localized login-first string is returned as
        // msg.
        if (loginResult == null) {
            Intent intent = new Intent();
            intent.putExtra("state", -2);
            intent.putExtra("msg", activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)));
            if (listener != null) {
                listener.onResult(intent);
            }
            return;
        }
        String accessToken = Global.getInstance().getLoginResult().getAccessToken();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        HttpRequester.request(activity, SdkConfig.ApiPath.QUERY_BIND.getFullUrl(), map,
                new ResponseCallback<AccountBindInfo>() {
                    @Override
                    public AccountBindInfo getResponseResultObject() {
                        return new AccountBindInfo();
                    }

                    @Override
                    public void onSuccess(AccountBindInfo response, boolean isNewData) {
                        Intent intent = new Intent();
                        intent.putExtra("state", 0);
                        intent.putExtra("msg", response.getMsg());
                        intent.putExtra("bindState", response.getRawJson());
                        if (listener != null) {
                            listener.onResult(intent);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMsg) {
                        Intent intent = new Intent();
                        intent.putExtra("state", -2);
                        intent.putExtra("msg", errorMsg);
                        if (listener != null) {
                            listener.onResult(intent);
                        }
                    }
                });
    }

    /**
     * Public alias of replaceHistoryUserPassword, called by setPassword after the server accepts a
     * new password.
     */
    public static void updateHistoryUserPassword(Context context, String password) {
        replaceHistoryUserPassword(context, password);
    }
    /**
     * Interactive third-party login. Tourist results are finished here directly; the success of
     * every other channel goes to checkThirdBind for a registration check. Each branch that ends
     * the flow reports a state through Global.noticeLoginResult and closes all dialogs: 0 success,
     * -1 cancel, -2 failure, 3 account in cancelation.
     */
    public static void thirdLogin(final Activity context, final ThirdChannel channel) {
        DataAnalyzeUtils.chooseLoginType(context, "0", channel.getTag(),"0");
        ThirdController.loginThird(context, channel, new OnLoginListener() {

            @Override
            public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "1",
                        "success");
                // The session service is started on any third-party success, before the tourist
                // result is inspected.
                SessionService.getInstance(context).start();

                if (channel == ThirdChannel.TOURIST) {
                    // Tourist results carry the server session under the login_result extra; code
                    // 1 is treated as a failure and reported as -2 with the server message.
                    LoginSession loginSession = (LoginSession) loginResult.getExtra("login_result");
                    if (loginSession.getCode() == 1) {
                        Global.getInstance().noticeLoginResult(-2, loginSession.getMsg());
                        DialogRouter.closeAll(context);
                        return;
                    }
                    if(loginSession.isInCancelation()){
                        Global.getInstance().noticeLoginResult(3, loginSession.getMsg());
                        DialogRouter.closeAll(context);
                        return;
                    }
                    DataAnalyzeUtils.track(context, "g_l_callcheck");
                    loginSession = (LoginSession) loginResult.getExtra("login_result");
                    String suid = loginSession.getSuid();
                    // The tourist suid is saved for this game id before the session is published.
                    ConfigUtil.saveConfigInfo(context, Global.getInstance().getGameId(), suid);
                    // The userType is replaced with the channel value, so the stored session
                    // records the channel it came through.
                    loginSession.setUserType(channel.getValueInt());
                    Global.getInstance().setLoginResult(loginSession);
                    Global.getInstance().noticeLoginResult(0, loginSession.getMsg());
                    DataAnalyzeUtils.loginCheckCallBack(context, "0",
                            channel.getTag(),
                            "0",
                            "1", "success");
                    DialogRouter.closeAll(context);
                    return;
                }

                // Non-tourist success does not finish the login here; ThirdBindListener reports
                // the outcome later.
                LoginManager2.handleThirdLoginResult(context,channel, loginResult);
            }

            @Override
            public void onLoginFailed(ThirdChannel channel, String errorMsg) {
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "0",
                        errorMsg);
                // For channel value 8 the stored token is cleared on failure; the same check
                // appears in ThirdBindListener and ThirdLoginCallback.
                if (channel.getValueInt() == 8) {
                    ConfigUtil.clearLineToken(context, Global.getInstance().getGameId()); // line返回报错添加该行清除token
                }
                Global.getInstance().noticeLoginResult(-2, errorMsg);
                DialogRouter.closeAll(context);

            }

            @Override
            public void onLoginCancel(ThirdChannel channel) {
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0",
                        "0",
                        "cancel");
                // Cancel reports -1 with no message.
                Global.getInstance().noticeLoginResult(-1, null);
                DialogRouter.closeAll(context);
            }
        });

    }
    /**
     * Silent tourist login used by the pre-token flow; unlike thirdLogin it neither closes dialogs
     * nor calls noticeLoginResult. The context is cast to Activity on entry, so it must be one.
     * Each outcome clears PRE_TOKEN first and reports to the saved login listener only when
     * START_LOGIN is set.
     */
    public static void touristLogin(final Context context) {
        ThirdController.loginThird((Activity) context, ThirdChannel.TOURIST, new OnLoginListener() {

            @Override
            public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
                StatusManager.getInstance().removeStatus(PageStatus.PRE_TOKEN);

                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "1",
                        "success");
                LoginSession loginSession = (LoginSession) loginResult.getExtra("login_result");
                // The tourist access token also serves as the pre-token.
                Global.getInstance().setPreToken(loginSession.getAccessToken());
                String suid = loginSession.getSuid();
                ConfigUtil.saveConfigInfo(context, Global.getInstance().getGameId(), suid);
                loginSession.setUserType(channel.getValueInt());

                DataAnalyzeUtils.track(context, "g_l_callcheck");

                // Session, suid and login type are all persisted before the pre-token listener
                // fires, so that listener sees the complete state.
                Global.getInstance().setLoginResult(loginSession);
                ConfigUtil.saveLoginSuid(context, Global.getInstance().getGameId(), loginSession.getSuid());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidLoginKey, loginSession.getUserType());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidUserNameKey, loginSession.getSuid());
                Global.getInstance().noticeOnPreTokenListener();

                DataAnalyzeUtils.loginCheckCallBack(context,
                        "0",
                        channel.getTag(),
                        "0",
                        "1",
                        "success");

                // When START_LOGIN is set, the login caches are reset and startLogin is entered
                // again with the saved login listener, now that a session exists.
                if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                    CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                    SDKManager.startLogin((Activity) context, Global.getInstance().getLoginListener());
                }
            }

            @Override
            public void onLoginFailed(ThirdChannel channel, String errorMsg) {
                StatusManager.getInstance().removeStatus(PageStatus.PRE_TOKEN);

                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "0",
                        errorMsg);
                // Failures stay silent unless START_LOGIN is set; then the saved login listener
                // gets -2 with the error.
                if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                    CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                    Global.getInstance().notifyResult(Global.getInstance().getLoginListener(), -2, errorMsg);
                }
            }

            @Override
            public void onLoginCancel(ThirdChannel channel) {
                StatusManager.getInstance().removeStatus(PageStatus.PRE_TOKEN);
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0",
                        "0",
                        "cancel");
                if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                    CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                    Global.getInstance().notifyResult(Global.getInstance().getLoginListener(), -1, "login cancel");
                }
            }
        });
    }
    /**
     * Binds a third-party account to the logged-in user: it checks for a session, maps userType to
     * a channel, then runs the third-party login in bind mode through thirdBind.
     */
    public static void bindThirdChannel(Activity activity, int userType) {
        LoginSession loginResult = Global.getInstance().getLoginResult();

        if (loginResult == null) {
            Global.getInstance().noticeBindResult(-2, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)), 0);
            DialogRouter.closeAll(activity);
            return;
        }
        ThirdChannel channel = ThirdChannel.create(userType);
        // Checks.check is passed a condition known to be false; the return after it keeps an
        // unknown userType from reaching thirdBind.
        if (channel == null) {
            Checks.check(channel != null, "userType is not support!");
            return;
        }
        thirdBind(activity,channel);
    }
    /**
     * Sends the bind request linking the third-party identity in loginResult to the account behind
     * accessToken. On success the returned session replaces the current one, the tourist marker
     * and cache are removed, the channel credentials are saved for auto-login and a history user
     * entry is written. Bind results go to noticeBindResult with the userType on success and 0 on
     * failure.
     */
    public static void bindThirdAccount(final Activity context, final int userType, final String accessToken, final LoginResult loginResult) {
        // Copies every extra entry into JSON; an entry the JSONObject rejects is printed and
        // skipped while the rest still go out. The same string is reused for the request, the
        // stored extra and the history entry.
        final JSONObject jsonObject = new JSONObject();
        Map<String, Object> extra = loginResult.getExtra();
        Iterator<String> iterator = extra.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            try {
                jsonObject.put(next, extra.get(next));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", userType);
        map.put("accessToken", accessToken);
        // cToken and cUid carry the third-party token and openId, while accessToken identifies the
        // SDK account being bound.
        map.put("cToken", loginResult.getAccessToken());
        map.put("cUid", loginResult.getOpenId());
        map.put("extra", jsonObject.toString());
        HttpRequester.request(context, SdkConfig.ApiPath.THIRD_BIND.getFullUrl(), map, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return new LoginSession();
            }

            @Override
            public void onSuccess(LoginSession response, boolean isNewData) {
                // The stored config for this game id is cleared first; the suid and login type
                // saved a few lines later are written after it.
                ConfigUtil.clear(context,Global.getInstance().getGameId());
                Global.getInstance().updateLoginResult(response, jsonObject.toString());
                Global.getInstance().noticeBindResult(0, response.getMsg(), userType);
                CommonUtils.setHideTourist();
                CommonUtils.removeTouristCacheAfterBind(context, response.getSuid());
                ConfigUtil.saveLoginSuid(context,Global.getInstance().getGameId(),response.getSuid());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidLoginKey, response.getUserType());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidUserNameKey, response.getSuid());

                // Credential keys derive from the userType: for userType 8 they are
                // hg.account.type.8, hg.account.type.8openid and hg.account.type.8extra.
                // tryThirdAutoLogin reads the same keys.
                String prefix = "hg.account.type." + userType;
                ConfigUtil.writeConfig2SharedPreferences(context, prefix, loginResult.getAccessToken());
                ConfigUtil.writeConfig2SharedPreferences(context, prefix + "openid", loginResult.getOpenId());
                ConfigUtil.writeConfig2SharedPreferences(context, prefix + "extra", jsonObject.toString());

                // The history entry keeps the accessToken passed in rather than one from the bind
                // response, next to the third-party token, openId and extra.
                HistoryUser user = new HistoryUser();

                user.suid = response.getSuid();
                user.accessToken = accessToken;
                user.loginType = userType;
                user.username = response.getUsername();
                user.thirdToken = loginResult.getAccessToken();
                user.openId = loginResult.getOpenId();
                user.extra = jsonObject.toString();
                Global.getInstance().updateSdkUserCache(user);

                DialogRouter.closeAll(context);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                Global.getInstance().noticeBindResult(-2, errorMsg, 0);
                DialogRouter.closeAll(context);
            }
        });
    }
    /**
     * Writes a new password into each history user whose suid matches the saved login suid for
     * this game id, then saves the whole list under loginSwitchAccount. A null list is left alone;
     * when no entry matches, the list is saved unchanged.
     */
    public static void replaceHistoryUserPassword(Context context, String password) {
        Context applicationContext = context.getApplicationContext();
        ArrayList<HistoryUser> sdkUserCache = CommonUtils.getHistoryUserList(applicationContext);
        if (sdkUserCache != null) {
            String loginSuid = ConfigUtil.getLoginSuid(context, Global.getInstance().getGameId());
            for (int i = 0; i < sdkUserCache.size(); i++) {
                HistoryUser user = sdkUserCache.get(i);
                if (user.suid.equals(loginSuid)) {
                    user.password = password;
                }
                sdkUserCache.set(i, user);
            }
            HistoryStore.getInstance(context.getApplicationContext()).saveObject("loginSwitchAccount", sdkUserCache);
        }
    }

    /**
     * Tries a silent third-party login from credentials saved under the hg.account.type keys. It
     * returns true once the request is sent, not when it succeeds; on server failure it falls back
     * to the interactive startThirdLogin itself, so the caller must not start one too. It returns
     * false when no token is stored, letting loginThirdChannel open the third-party page.
     */
    public static boolean tryThirdAutoLogin(final Activity activity, final ThirdChannel thirdChannel) {
        // This one channel constant returns false at once, so it never uses saved credentials.
        if(thirdChannel.getValueInt() == ThirdChannel.OPPO_LOGIN.getValueInt())
            return false;
        String prefKey = "hg.account.type." + thirdChannel.getValueInt();
        final String preToken = ConfigUtil.readConfigFromSharedPreferences(activity, prefKey);
        String cuid = ConfigUtil.readConfigFromSharedPreferences(activity, prefKey + "openid");
        String extra = ConfigUtil.readConfigFromSharedPreferences(activity, prefKey + "extra");
        if (!StringUtils.isEmpty(preToken)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userType", thirdChannel.getValueInt());
            map.put("cToken", preToken);
            map.put("cUid", cuid);
            map.put("extra", extra);

            // The pre-filled session, with userType set to the channel value, is handed to the
            // request as its result object.
            final LoginSession loginSession = new LoginSession();
            loginSession.setUserType(thirdChannel.getValueInt());

            DataAnalyzeUtils.chooseLoginType(activity, "0", thirdChannel.getTag(),"0");

            HttpRequester.request(activity, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), map, new ResponseCallback<LoginSession>() {
                @Override
                public LoginSession getResponseResultObject() {
                    return loginSession;
                }
                @Override
                public void onSuccess(LoginSession response, boolean isNewData) {
                    // An account in cancelation is reported as 3 without storing the session or
                    // starting the session service.
                    if (response.isInCancelation()) {
                        Global.getInstance().noticeLoginResult(3, response.getMsg());
                    } else {
                        SessionService.getInstance(activity).start();
                        Global.getInstance().setLoginResult(response);
                        Global.getInstance().noticeLoginResult(0, response.getMsg());
                    }
                    DialogRouter.closeAll(activity);
                }

                @Override
                public void onFailure(int responseCode, String errorMsg) {
                    Log.d(getLogTag(), "thirdAutoLogin failed start third login");

                    LoginManager2.startThirdLogin(activity,thirdChannel);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Entry for logging in by channel value: it rejects unknown values, prefers the
     * saved-credential request and opens the third-party page only when no request was sent.
     */
    public static void loginThirdChannel(Activity activity, int userType) {
        ThirdChannel channel = ThirdChannel.create(userType);
        if (channel == null) {
            Checks.check(channel != null, "userType is not support!");
            return;
        }
		if(tryThirdAutoLogin(activity, channel)){
			return;
		}
        //非自动登录  拉起第三方登录页面
        thirdLogin(activity, channel);
    }
    /**
     * Runs the third-party login only to obtain credentials for binding; the binding itself
     * happens in bindThirdAccount. Failures and cancels go to noticeBindResult with -2 or -1, not
     * to the login result.
     */
    public static void thirdBind(final Activity activity,final ThirdChannel channel) {
        ThirdController.loginThird(activity, channel, new OnLoginListener() {

            @Override
            public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
                // Reads the current session at callback time; bindThirdChannel checked that it was
                // non-null before starting.
                LoginManager2.bindThird(activity,channel.getValueInt(), Global.getInstance().getLoginResult().getAccessToken(), loginResult);
            }

            @Override
            public void onLoginFailed(ThirdChannel channel, String errorMsg) {
                Global.getInstance().noticeBindResult(-2, errorMsg, 0);
                DialogRouter.closeAll(activity);
            }

            @Override
            public void onLoginCancel(ThirdChannel channel) {
                Global.getInstance().noticeBindResult(-1, null, 0);
                DialogRouter.closeAll(activity);
            }
        });

    }
    /**
     * Sends the third-party credentials to the registration check endpoint; ThirdBindListener then
     * chooses between the unregistered path and the actual third-party login. The extra JSON is
     * built as in bindThirdAccount and passed along so later steps reuse the same string.
     */
    public static void checkThirdBind(final Activity context, final ThirdChannel channel, final LoginResult loginResult) {
        final JSONObject jsonObject = new JSONObject();
        Map<String, Object> extra = loginResult.getExtra();
        Iterator<String> iterator = extra.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            try {
                jsonObject.put(next, extra.get(next));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", channel.getValueInt());
        map.put("cToken", loginResult.getAccessToken());
        map.put("cUid", loginResult.getOpenId());
        map.put("extra", jsonObject.toString());
        DataAnalyzeUtils.track(context, "g_l_callcheck");
        HttpRequester.request(context, SdkConfig.ApiPath.CHECK_REG.getFullUrl(), map, new ThirdBindListener(loginResult, context, channel, jsonObject));

    }

    /**
     * Account-and-password login. On success it saves login type 9, the name and the password,
     * then onLoginResponse completes the session; on failure the listener gets -2.
     */
    public static void loginWithAccount(final Activity context, final String loginName, final String password, final OnResultListener listener) {
        DataAnalyzeUtils.track(context, "startLoginWithAccount");
        DataAnalyzeUtils.chooseLoginType(context, "0", "account", "0");
        // This literal is the tag sent to analytics and passed on to onLoginResponse; the failure
        // path uses the same spelling.
        final String loginType = "acount";
        HashMap<String, Object> data = new HashMap<>();
        data.put("loginName", loginName);
        data.put("password", password);
        HttpRequester.request(context, SdkConfig.ApiPath.ACCOUNT_PSD_LOGIN.getFullUrl(), data, new HttpCallback<LoginSession>(LoginSession.class) {
            @Override
            public void onSuccess(LoginSession session, boolean isNewData) {
                // With a null listener a successful response is dropped: nothing is saved and no
                // session is set.
                if (listener != null) {
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidLoginKey, 9);
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.accountNameKey, loginName);
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.accountPasswordKey, password);
                    LoginManager2.handleLoginSuccess(context, session, 9, loginType, loginName, password, listener);
                }

            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                notifyResult2(listener, -2, errorMsg);
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        "acount",
                        "0", "0",
                        errorMsg);
            }
        });
    }

    /**
     * Same flow as loginWithAccount for suid login: login type 6, the suid and password keys, and
     * the analytics tag suid.
     */
    public static void loginWithSuid(final Activity context, final String suid, final String password, final OnResultListener listener) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("suid", suid);
        data.put("password", password);
        HttpRequester.request(context, SdkConfig.ApiPath.UN_NAME_LOGIN.getFullUrl(), data, new HttpCallback<LoginSession>(LoginSession.class) {
            @Override
            public void onSuccess(LoginSession session, boolean isNewData) {
                if (listener != null) {
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidLoginKey, 6);
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidUserNameKey, suid);
                    ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidPasswordKey, password);
                    LoginManager2.handleLoginSuccess(context, session, 6, "suid", suid, password, listener);
                }

            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                notifyResult2(listener, -2, errorMsg);
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        "suid",
                        "0", "0",
                        errorMsg);
            }
        });
    }

    /**
     * Builds the state and msg Intent used across this class; a null listener is ignored.
     */
    public static void notifyResult2(OnResultListener listener, int state, String msg) {
        if (listener != null) {
            Intent intent = new Intent();
            intent.putExtra("state", state);
            intent.putExtra("msg", msg);
            listener.onResult(intent);
        }
    }

    /**
     * Opens the third-party page directly, with no saved-credential attempt as in
     * loginThirdChannel.
     */
    public static void loginWithUserType(Activity activity, int userType) {
        ThirdChannel channel = ThirdChannel.create(userType);
        if (channel == null) {
            Checks.check(channel != null, "userType is not support!");
            return;
        }
        thirdLogin(activity, channel);
    }

    /**
     * Completes a password-based login: saves the suid, resets login caches, stores the session
     * with the local login type, password and account, then tells the listener. The success Intent
     * is filled before setUserType, so its userType is the server value, while the stored session
     * carries the channel passed in, for example 9 for account login.
     */
    public static void onLoginResponse(Context context, LoginSession session, int channel, String loginType, String account, String password, OnResultListener listener) {

        Intent intent = new Intent();
        intent.putExtra("state", 0);
        intent.putExtra("msg", session.getMsg());
        intent.putExtra("uid", session.getSuid());
        intent.putExtra("token", session.getAccessToken());
        intent.putExtra("userType", session.getUserType());
        intent.putExtra("pwdStatus",session.getPwdStatus());

        String suid = session.getSuid();
        ConfigUtil.saveLoginSuid(context,Global.getInstance().getGameId(),suid);
        CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
        session.setUserType(channel);
        session.setPassword(password);
        session.setUsername(account);
        Global.getInstance().setLoginResult(session);
        //2,根据登录状态处理
        if (session.isInCancelation()) {
            notifyResult2(listener, 3, session.getMsg());
            DataAnalyzeUtils.loginCallBack(context, "0", loginType, "0", "0", session.getMsg());
        } else {
            listener.onResult(intent);
            DataAnalyzeUtils.loginCallBack(context, "0", loginType, "0", "1", "success");
        }
    }

    /**
     * Silent startup login. It sets PRE_TOKEN, which each callback of touristLogin and
     * preTokenThirdLogin clears, then picks the first history user flagged current; with none it
     * logs in as tourist, otherwise it replays that user's login type.
     */
    public static void preGetToken(final Context context) {
        Logger.d("preGetToken");
        StatusManager.getInstance().addStatus(PageStatus.PRE_TOKEN);
        ArrayList<HistoryUser> sdkUserCache = CommonUtils.getHistoryUserList(context);
        HistoryUser history = null;
        if (sdkUserCache != null) {
            for (HistoryUser user : sdkUserCache) {
                if (user.current) {
                    history = user;
                    break;
                }
            }
        }
        if (history == null) {
            touristLogin(context);
        } else {
            doLogin(context, history);
        }
    }

    /**
     * Chooses the silent-login route by stored login type: 0 goes to tourist login, 9 and 11
     * return without any request, and any other value is mapped to a channel for
     * preTokenThirdLogin; a value with no channel is only logged.
     */
    public static void doLogin(Context context, HistoryUser historyUser) {
        int loginType = historyUser.loginType;
        Logger.d("UserManager...doLogin loginType:" + loginType);
        if (loginType == 0) {
            touristLogin(context);
        } else if (loginType == 9) {//账号密码暂不支持
            return;
        } else if (loginType == 11) {//一键登录暂不支持自动登录
            return;
        } else {
            ThirdChannel thirdChannel = ThirdChannel.create(loginType);
            if (thirdChannel != null) {
                preTokenThirdLogin(context, historyUser, thirdChannel);
            } else {
                Logger.d("UserManager...doLogin thirdChannel is null");
            }
        }
    }

    /**
     * Replays a history user's saved third-party token, openId and extra against the login
     * endpoint without opening the third-party SDK. Success stores the session and its pre-token;
     * both outcomes clear PRE_TOKEN and, when START_LOGIN is set, hand over to startLogin or
     * report -2.
     */
    public static void preTokenThirdLogin(final Context context, HistoryUser user, final ThirdChannel channel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", channel.getValueInt());
        map.put("cToken", user.thirdToken);
        map.put("cUid", user.openId);
        map.put("extra", user.extra);

        final LoginSession loginSession = new LoginSession();
        loginSession.setUserType(channel.getValueInt());


        HttpRequester.request(context, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), map, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return loginSession;
            }

            @Override
            public void onSuccess(LoginSession response, boolean isNewData) {
                StatusManager.getInstance().removeStatus(PageStatus.PRE_TOKEN);
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "1",
                        "success");

                Global.getInstance().setPreToken(response.getAccessToken());

                DataAnalyzeUtils.track(context, "g_l_callcheck");

                Global.getInstance().setLoginResult(response);
                ConfigUtil.saveLoginSuid(context, Global.getInstance().getGameId(), response.getSuid());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidLoginKey, response.getUserType());
                ConfigUtil.writeConfig2SharedPreferences(context, SpKeys.suidUserNameKey, response.getSuid());

                // The session is stored either way, but the pre-token listener is skipped for an
                // account in cancelation.
                if (!response.isInCancelation()) {
                    Log.d(getLogTag(), "pre token notice cp");
                    Global.getInstance().noticeOnPreTokenListener();
                } else {
                    Log.d(getLogTag(), "pre token, this account is cancelation not notice cp");
                }

                DataAnalyzeUtils.loginCheckCallBack(context,
                        "0",
                        channel.getTag(),
                        "0",
                        "1",
                        "success");

                if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                    CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                    // The context is cast to Activity on this path.
                    SDKManager.startLogin((Activity) context, Global.getInstance().getLoginListener());
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                StatusManager.getInstance().removeStatus(PageStatus.PRE_TOKEN);
                DataAnalyzeUtils.loginCallBack(context,
                        "0",
                        channel.getTag(),
                        "0", "0",
                        errorMsg);
                if (StatusManager.getInstance().hasStatus(PageStatus.START_LOGIN)) {
                    CacheUtils.reset(CacheUtils.ResetTarget.LOGIN);
                    Global.getInstance().notifyResult(Global.getInstance().getLoginListener(), -2, errorMsg);
                }
            }
        });
    }

    /**
     * Finishes a login that ThirdBindListener parked when the registration check returned regState
     * 0. The parked LoginResult is replayed against the login endpoint and cleared after both
     * success and failure.
     */
    public static void completeUnRegLogin(final Activity context) {
        LoginResult result = Global.getInstance().getUnRegLoginResult();
        if (result == null) {
            Global.getInstance().noticeLoginResult(-2, null);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> extra = result.getExtra();
        Iterator<String> iterator = extra.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            try {
                jsonObject.put(next, extra.get(next));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Credentials are saved under the hg.account.type keys before the request, so they remain
        // even if it fails; tryThirdAutoLogin reads them back.
        String prefKey = "hg.account.type." + result.getChannel().getValueInt();
        ConfigUtil.writeConfig2SharedPreferences(context, prefKey, result.getAccessToken());
        ConfigUtil.writeConfig2SharedPreferences(context, prefKey + "openid", result.getOpenId());
        ConfigUtil.writeConfig2SharedPreferences(context, prefKey + "extra", jsonObject.toString());
        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", result.getChannel().getValueInt());
        map.put("cToken", result.getAccessToken());
        map.put("cUid", result.getOpenId());
        map.put("extra", jsonObject.toString());

        final LoginSession loginSession = new LoginSession();
        loginSession.setUserType(result.getChannel().getValueInt());

        HttpRequester.request(context, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), map, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return loginSession;
            }

            @Override
            public void onSuccess(LoginSession response, boolean isNewData) {
                // The third-party result and extra JSON are attached to the session before it is
                // published.
                response.setThirdLoginResult(result);
                response.setExtra(jsonObject.toString());
                Global.getInstance().setLoginResult(response);
                Global.getInstance().noticeLoginResult(0, response.getMsg());
                Global.getInstance().setUnRegLoginResult(null);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                Global.getInstance().noticeLoginResult(-2, errorMsg);
                Global.getInstance().setUnRegLoginResult(null);
            }
        });
    }

    /**
     * Sets a password on the logged-in account. On success the session's pwdStatus becomes 1, the
     * password is saved under the account key when userType is 9 and under the suid key otherwise,
     * and the history entry is updated. With a null listener success does none of this.
     */
    public static void setPassword(final Activity context, final String password, final OnResultListener listener) {
        LoginSession loginResult = Global.getInstance().getLoginResult();
        if (loginResult == null) {
            notifyResult2(listener, -2, context.getString(ResUtils.id(context, R.string.hg_str_login_before)));
            return;
        }
        String accessToken = Global.getInstance().getLoginResult().getAccessToken();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("password", password);
        HttpRequester.request(context, SdkConfig.ApiPath.SET_PWD.getFullUrl(), map, new ResponseCallback<BaseResponse>() {
            @Override
            public BaseResponse getResponseResultObject() {
                return new BaseResponse();
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                if (listener != null) {
                    Intent intent = new Intent();
                    intent.putExtra("state", -2);
                    intent.putExtra("msg", errorMsg);
                    listener.onResult(intent);
                }
            }

            @Override
            public void onSuccess(BaseResponse response, boolean isNewData) {
                if (listener != null) {
                    LoginSession loginResult = Global.getInstance().getLoginResult();
                    if(loginResult!=null){
                        loginResult.setPwdStatus(1);
                        if(loginResult.getUserType()==9){
                            ConfigUtil.writeConfig2SharedPreferences(context,SpKeys.accountPasswordKey,password);
                        }else{
                            ConfigUtil.writeConfig2SharedPreferences(context,SpKeys.suidPasswordKey,password);
                        }

                    }
                    LoginManager2.updateHistoryUserPassword(context,password);
                    Intent intent = new Intent();
                    intent.putExtra("state", 0);
                    intent.putExtra("msg", response.getMsg());
                    listener.onResult(intent);
                }
            }
        });
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Shows the protocol dialog only when protocol display is on, the user has not agreed, and no
     * PAGE_PROTOCOL status is recorded. The context is cast to Activity, so it must be one.
     */
    public static void showProtocolIfNeeded(Context context) {
        if (Global.getInstance().isShowProtocol()) {
            if (!PrefsUtils.isProtocolAgreed(context)) {
                if (StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL)) {
                    return;
                }
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("type", "exit_dialog");
                params.put("K_THIRD", 0);
                DialogRouter.show((Activity) context, ProtocolNewDialog.class, params, false);
            }
        }
    }

}
