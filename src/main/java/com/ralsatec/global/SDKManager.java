/*
 * Static entry layer that a host game calls for SDK setup, login, binding, payment, sharing,
 * account deletion and event reporting. init must run first: it copies the caller's settings into
 * the shared mConfig, applies server addresses, hands context and config to the Global singleton
 * and marks the Start step in StartupTracker, and the login entries refuse with "Not ready yet."
 * until StartupTracker reports every step done. Most other entries follow one pattern: store the
 * caller's listener on Global or in ConstantUtils statics, then open HgActivity or a DialogRouter
 * dialog with an integer page code, so the result reaches the listener later from that UI. Sharing
 * goes through requestSharePermission, then the host-forwarded onRequestPermissionsResult, then
 * retryRequestPermission or showSettingPrompt, with shareListener and retryingPermission carrying
 * state between those calls.
 */
package com.ralsatec.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.bean.AccountBean;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.bean.ImageBean;
import com.ralsatec.global.business.BusinessManager;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.RoleInfo;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.global.StartupTracker;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.listener.IDataEventListener;
import com.ralsatec.global.listener.IPermissionsPromptListener;
import com.ralsatec.global.listener.IProtocolListener;
import com.ralsatec.global.listener.IResultListener;
import com.ralsatec.global.listener.ISkuDetailsListener;
import com.ralsatec.global.listener.IStatusListener;
import com.ralsatec.global.listener.LoginDlgShowListener;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.oversea.LogStore;
import com.ralsatec.global.reflect.FBUtil;
import com.ralsatec.global.reflect.FirebaseUtil;
import com.ralsatec.global.reflect.GoogleUtil;
import com.ralsatec.global.reflect.HmsUtil;
import com.ralsatec.global.reflect.OPPOUtil;
import com.ralsatec.global.reflect.TwitterUtil;
import com.ralsatec.global.reflect.VivoUtil;
import com.ralsatec.global.status.PageStatus;
import com.ralsatec.global.status.StatusManager;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.ui.dialog.AccountCancellatingTipDialog;
import com.ralsatec.global.ui.dialog.EmailBindDialog;
import com.ralsatec.global.ui.dialog.LoginQuicklyDialog;
import com.ralsatec.global.ui.dialog.ProtocolNewDialog;
import com.ralsatec.global.utils.CacheUtils;
import com.ralsatec.global.utils.Checks;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.ConstantUtils;
import com.ralsatec.global.utils.DomainManager;
import com.ralsatec.global.utils.FullBuryUtil;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.MarketUtils;
import com.ralsatec.global.utils.PrefsUtils;
import com.ralsatec.global.utils.ProtocolUtils;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are process-wide state shared by all callers and all
 * activities.
 */
public final class SDKManager {

    public static final String TAG = "hgsdk." + SDKManager.class.getSimpleName();
    /**
     * Passed as the request code to ActivityCompat.requestPermissions by lineShare and matched
     * again in onRequestPermissionsResult; it must stay different from TWITTER_REQUEST_CODE,
     * because the switch there picks the share to resume by this value alone.
     */
    public static final int LINE_REQUEST_CODE = 887569;
    /**
     * Same role as LINE_REQUEST_CODE for the Twitter share path; any code that matches neither
     * constant is ignored by onRequestPermissionsResult.
     */
    public static final int TWITTER_REQUEST_CODE = 889143;
    /**
     * False until the user confirms the retry dialog in retryRequestPermission; while true, a
     * further denial that still allows a rationale goes straight to showSettingPrompt instead of
     * asking again. requestSharePermission, showSettingPrompt and the catch in
     * retryRequestPermission set it back to false.
     */
    public static boolean retryingPermission = false;
    /**
     * Last listener given to requestSharePermission; showSettingPrompt and the remembered-denial
     * branch report onResult(0) to it when the share cannot go ahead.
     */
    public static IPermissionsPromptListener shareListener = null;
    /**
     * One shared instance: init fills it with copyFrom and passes this same object to
     * Global.setConfig, so getConfig and Global see the same values.
     */
    public static final Config mConfig = new Config();

    /**
     * Starts empty and is filled only when the GAID callback started in init returns, so
     * getCacheGaid can still return "" right after init.
     */
    public static String cacheGaid = "";

    /**
     * 显示协议更新
     *
     * @param context       上下文 Activity
     * @param userTypeLogin 协议入口参数
     * @return 是否显示协议弹框
     */
    public static boolean ShowProtocolDialog(Activity context, String userTypeLogin) {
        return ProtocolUtils.showProtocolDialog(context, userTypeLogin);
    }


    /**
     * 注销账号
     *
     * @param activity Activity
     */
    public static void accountCancellation(Activity activity) {
        // The click is reported before any check, so it is counted even when the request is
        // refused below.
        DataAnalyzeUtils.buriedPoint(activity, "g_click_close_account", "0", "", "");
        LoginSession session = Global.getInstance().getLoginResult();
        if (session == null) {
            Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)), Toast.LENGTH_SHORT).show();
            return;
        }

        // The deletion page is useless without a server URL, so an empty one stops here with a
        // toast instead of opening a blank page.
        String logoutUrl = Global.getInstance().getLogoutUrl();
        if (TextUtils.isEmpty(logoutUrl)) {
            Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_sdk_logout_url_empty)), Toast.LENGTH_SHORT).show();
            return;
        }
        // Raised before CustomWebActivity starts, so the flag is already set when that activity
        // runs.
        ConstantUtils.sIsAutoAccountDelete = true;
        Intent intent = new Intent(activity, CustomWebActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 显示账号注册的弹窗
     *
     * @param activity         activity
     * @param onResultListener 回调结果的接口
     */
    public static void showRegister(Activity activity, OnResultListener onResultListener) {
        // Only delegates; no config or null check is done here, unlike the other entries.
        BusinessManager.getInstance().showRegister(activity, onResultListener);
    }

    /**
     * 显示账号密码登陆页
     *
     * @param activity         activity
     * @param onResultListener 回调结果的接口
     */
    public static void accountPasswordLogin(Activity activity, OnResultListener onResultListener) {
        // Runs outside the try block, so whatever it throws reaches the caller instead of the
        // catch below.
        Checks.checkNotNull(activity, "activity");
        try {
            // The returned boolean is not checked, so an incomplete config only produces a log
            // line and the flow goes on.
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            global.setApplicationContext(activity.getApplicationContext());
            // The listener is stored on Global before HgActivity starts, because the page reports
            // its result through Global rather than through a direct reference.
            global.setAccountPasswordListener(onResultListener);
            HgActivity.start(activity, 9);
        } catch (Exception e) {
        }
    }

    /**
     * 绑定email
     */
    public static void startEmailBind(Activity activity, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            Global global = Global.getInstance();
            // Stored before the page opens, for the same reason as in accountPasswordLogin; no
            // config check is done on this path.
            global.setOnBindEmailListener(onResultListener);
            HgActivity.start(activity, 13);
        } catch (Exception e) {
        }
    }

    /**
     * 打开注销账户后的页面
     *
     * @param activity 上下文
     * @param listener 回调
     */
    public static void accountUnCancellation(Context activity, final OnResultListener listener) {
        // With no listener there is nobody to report to, so the request is skipped and only a
        // debug log is written.
        if (listener == null) {
            Logger.d("accountUnCancellation...null onResultListener");
            return;
        }
        // Request body carries the current access token and type 1; Integer and String values
        // share the Object map.
        Map<String, Object> pm = new HashMap<>();
        LoginSession session = Global.getInstance().getLoginResult();
        // Without a login session there is no token to send, so the listener hears a failure and
        // no request is made.
        if (session == null) {
            LoginManager2.notifyResult2(listener, -2, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)));
            return;
        }
        String accessToken = session.getAccessToken();
        pm.put("accessToken", accessToken);
        pm.put("type", 1);
        // Posts to the full ACTION_LOGOUT URL; the callback below turns the server reply into 0 or
        // -2 for the listener.
        HttpRequester.post(activity, SdkConfig.ApiPath.ACTION_LOGOUT.getFullUrl(), pm, new ResponseCallback<BaseResponse>() {
            @Override
            public BaseResponse getResponseResultObject() {
                // Supplies the empty BaseResponse that the HTTP layer fills from the reply.
                return new BaseResponse();
            }

            @Override
            public void onSuccess(BaseResponse result, boolean isCache) {
                // The server's code, not the HTTP status, decides the outcome: 0 reports 0 with
                // "success", anything else reports -2 with the server's own message.
                if (result.getCode() == 0) {
                    LoginManager2.notifyResult2(listener, 0, "success");
                } else {
                    LoginManager2.notifyResult2(listener, -2, result.getMsg());
                }
                // Reported after either branch of onSuccess; onFailure below sends no such event.
                DataAnalyzeUtils.buriedPoint(activity, "g_close_account_finish", "2", "1", "success");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Network or transport failures reach the listener as -2 with the requester's
                // message.
                LoginManager2.notifyResult2(listener, -2, strMsg);
            }
        });
    }

    /**
     * 自动登录
     */
    @Deprecated
    public static void autoLogin(Activity activity, OnResultListener onResultListener) {
        Log.d("hgsdk", "autoLogin");
        Checks.checkNotNull(activity, "activity");

        // Tracking and initSdk below use the application context, so these calls do not hold on to
        // the Activity.
        Context mContext = activity.getApplicationContext();
        try {
            // Throttle check; a second call inside the click window gets -1 "Please wait." and
            // nothing else happens.
            if (CacheUtils.isFastClick(CacheUtils.ClickType.LOGIN)) {
                Log.d(TAG, "autoLogin PThe interval between two logins is less than 3.5s.");
                TrackHelper.trackEvent(mContext, "g_l_", "auto__cancel", "a_r", "Please wait.");
                Global.getInstance().notifyResult(onResultListener, -1, "Please wait.");
                return;
            }

            // Login needs every startup step done; the caller is told -1 "Not ready yet." and must
            // call again later.
            if (!StartupTracker.areAllStepsDone()) {
                TrackHelper.trackEvent(mContext, "g_l_", "auto__cancel", "a_r", "Not ready yet.");
                Global.getInstance().notifyResult(onResultListener, -1, "Not ready yet.");

                // If init finished its part but the remote config step did not, SDK init is run
                // again so that a later call can pass the gate; the current call still returns
                // without logging in.
                if (StartupTracker.isStepDone(StartupTracker.StartupStep.Start) &&
                        !StartupTracker.isStepDone(StartupTracker.StartupStep.Config)) {
                    LoginManager2.initSdk(mContext);
                }
                return;
            }

            boolean autoLogin = Global.getInstance().isLoginQuickly();
            // With quick login off, the stored login type is never read and loginType is forced to
            // -1.
            int loginType = autoLogin ? ConfigUtil.readConfigFromSharedPreferences(mContext, SpKeys.suidLoginKey, -1) : -1;
            // Example: quick login on and no stored type (-1) gives needShowLoginDlg true; a
            // stored type such as 6 gives false and the HgActivity branch below.
            boolean needShowLoginDlg = autoLogin && loginType == -1;
            // The dialog can skip the protocol step when no protocol is required or it was already
            // accepted. Example: protocol required and not accepted gives false, so the protocol
            // dialog is shown first with type "noui".
            boolean needShowLoginDlgWithoutUI = needShowLoginDlg && (!Global.getInstance().isShowProtocol() || PrefsUtils.isProtocolAgreed(mContext));

            // "a_su" is sent as null when no type is stored, and "a_show1" only carries a value
            // when a dialog is needed.
            TrackHelper.trackEvent(mContext, "g_l_", "auto",
                    "a_inited", StartupTracker.isStepDone(StartupTracker.StartupStep.Config),
                    "a_qk", autoLogin,
                    "a_su", loginType == -1 ? null : loginType,
                    "a_show1", needShowLoginDlg ? needShowLoginDlgWithoutUI : null);

            // Done before choosing a branch, so every path starts from a reset login state with
            // this listener and no unregistered-login result left over.
            Global.getInstance().resetForStartLogin(activity, onResultListener);
            Global.getInstance().setUnRegLoginResult(null);
            if (needShowLoginDlg) {
                if (needShowLoginDlgWithoutUI) {
                    DialogRouter.show(activity, LoginQuicklyDialog.class);
                } else {
                    DialogRouter.DialogParams<String, Object> dialogParams = DialogRouter.newParams();
                    dialogParams.put("key_overlay", true);
                    dialogParams.put("type", "noui");
                    dialogParams.put("K_THIRD", ThirdChannel.TOURIST.getValueInt());
                    // When the protocol page is already open no second copy is stacked on it, and
                    // this call then shows nothing.
                    boolean isProtocol = StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL);
                    if (!isProtocol) {
                        DialogRouter.show(activity, ProtocolNewDialog.class, dialogParams, false);
                    }
                }
            } else {
                // The login activity gets its context and listener from these statics, so they are
                // set before it starts.
                ConstantUtils.sLoginContext = activity;
                ConstantUtils.sOnLoginListener = onResultListener;
                HgActivity.start(activity, 0);
            }
        } catch (Exception e) {
            // Any exception is reported both as a tracked error and to the listener as -1 with the
            // exception message.
            TrackHelper.trackError(mContext, "g_l_", "auto_fail", e);
            Global.getInstance().notifyResult(onResultListener, -1, e.getMessage());
        }
    }

    public static IPermissionsPromptListener getShareListener() {
        return shareListener;
    }

    /**
     * Each bind wrapper below fixes one channel value and shares startBind(activity, channel,
     * listener), which stores the bind listener and opens the third-party page.
     */
    public static void bindFacebook(Activity activity, OnResultListener onResultListener) {
        startBind(activity, 1, onResultListener);
    }

    public static void bindGoogle(Activity activity, OnResultListener onResultListener) {
        startBind(activity, 2, onResultListener);
    }

    public static void bindLine(Activity activity, OnResultListener onResultListener) {
        startBind(activity, 8, onResultListener);
    }

    public static void bindTwitter(Activity activity, OnResultListener onResultListener) {
        startBind(activity, 5, onResultListener);
    }

    /**
     * Fields are checked in order gameId, productCode, productKey, and only the first missing one
     * is logged. Example: gameId set and productCode empty logs "not config [productCode] param"
     * and returns false without looking at productKey. A null config returns false with no log.
     */
    public static boolean isConfigValid(Config config) {
        if (config == null) {
            return false;
        }
        String message;
        if (StringUtils.isEmpty(config.getGameId())) {
            message = "not config [gameId] param";
        } else if (StringUtils.isEmpty(config.getProductCode())) {
            message = "not config [productCode] param";
        } else if (StringUtils.isEmpty(config.getProductKey())) {
            message = "not config [productKey] param";
        } else {
            return true;
        }
        Logger.e("mConfig", message);
        return false;
    }

    public static void clearData(Activity activity) {
        // Both stores are keyed by the game id held by Global, so this clears data for the game
        // set up by init.
        ConfigUtil.clear(activity, Global.getInstance().getGameId());
        ConfigUtil.clearLoginSuid(activity, Global.getInstance().getGameId());
    }

    //查询GAID
    public static void requestGaid(Context context, IResultListener resultListener) {
        // Async: the result arrives through resultListener, which init uses to fill cacheGaid.
        CommonUtils.innerGetGAID(context, resultListener);
    }

    public static boolean isLoginBlocked() {
        String message;
        // Throttle is checked before config, so when both would fail the log says "invalid login
        // time". Returns true when login must not proceed.
        if (CacheUtils.isFastClick(CacheUtils.ClickType.LOGIN)) {
            message = "invalid login time";
        } else if (!isConfigValid(mConfig)) {
            message = "invalid config";
        } else {
            return false;
        }
        Logger.e(message);
        return true;
    }

    public static boolean applyServerConfig(Config config) {
        // Direct addresses and the CDN address are applied on every call, whether or not a URL
        // server list is present.
        SdkConfig.parseServerList(config.getDirectAddress());
        SdkConfig.setSecondaryUrl(config.getCdnAddress());
        String[] urlServers = config.getUrlServer();
        // No URL servers means the server-list mode is switched off and DomainManager falls back
        // to its defaults; the false result is not used by init.
        if (urlServers == null || urlServers.length == 0) {
            SdkConfig.enabled = false;
            DomainManager.getInstance().useDefaultServers();
            return false;
        }

        SdkConfig.enabled = true;
        SdkConfig.setServerUrls(urlServers);
        return true;
    }

    public static void getBindState(Activity activity, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            // Result unchecked, as in the other entries; the query is sent regardless.
            isConfigValid(mConfig);
            LoginManager2.queryBindState(activity, onResultListener);
        } catch (Exception e) {
        }
    }

    /**
     * 获取缓存的GAID（可能是空）
     *
     * @return 获取缓存的GAID
     */
    public static String getCacheGaid() {
        return cacheGaid;
    }

    /**
     * 获取Config对象，大SDK的设置
     *
     * @return mConfig
     */
    public static Config getConfig() {
        // Returns the shared instance itself, so changes made through it are seen by Global as
        // well.
        return mConfig;
    }

    public static String getDeviceID(Activity activity) {
        return DeviceUtils.getDeviceId2(activity);
    }

    /**
     * 获取GAID
     */
    public static void getGAID(Context context, IResultListener resultListener) {
        // Unlike requestGaid this goes through CommonUtils.getGAID, and the result is not stored
        // in cacheGaid.
        CommonUtils.getGAID(context, resultListener);
    }

    /**
     * 获取游戏管理协议链接
     */
    public static String getGameManagementAgreement() {
        return Global.getInstance().getRuleAgrUrl();
    }

    /**
     * 获取隐私政策
     */
    public static String getPrivacyAgreement() {
        return Global.getInstance().getPrivacyAgrUrl();
    }

    public static String getProjectId() {
        Logger.d("hgsdk", "...getProjectId");
        return Global.getInstance().getProjectId();
    }

    /**
     * 获取更新的协议
     *
     * @param context  上下文
     * @param listener 回调接口
     */
    public static void getProtocolInfo(Context context, IProtocolListener listener) {
        ProtocolUtils.getProtocolInfo(context, listener);
    }

    /**
     * 根据商品ID列表查询相应的商品价格信息
     *
     * @param skuList 商品ID列表
     */
    public static void getSkuDetailsList(Activity activity, List<String> skuList, ISkuDetailsListener listener) {
        // A null listener cannot receive onFailed, so the call only logs and returns.
        if (listener == null) {
            Logger.e("hgsdk", "getSkuDetailsList listener is null error");
            return;
        }
        // A null or empty list is refused through onFailed instead of being sent to the store
        // query.
        if (skuList != null && skuList.size() > 0) {
            GoogleUtil.getSkuDetailsList(activity, skuList, listener);
        } else {
            listener.onFailed("Please input goods list params");
        }
    }

    /**
     * 获取游戏用户协议
     */
    public static String getUserAgreement() {
        return Global.getInstance().getUserAgrUrl();
    }

    /**
     * Hard-coded build values; getVersionDesc repeats the name and date text by hand, so a change
     * to one getter needs the others edited to match.
     */
    public static int getVersionCode() {
        return 454;
    }

    public static String getVersionDate() {
        return "20221205_1055";
    }

    public static String getVersionDesc() {
        return "v4.5.4-20221205_1055";
    }

    public static String getVersionName() {
        return "4.5.4";
    }

    public static void init(Activity activity, Config config) {
        // Runs before the null check and outside the try, so it is reached even when the rest of
        // init fails.
        BusinessManager.getInstance().initBusinessFlag(activity);

        Checks.checkNotNull(activity, "activity");
        Context mContext = activity.getApplicationContext();
        TrackHelper.track(mContext, "g_init_start");
        try {
            // Async; cacheGaid is written whenever the callback fires, possibly after init has
            // returned.
            requestGaid(mContext, e -> cacheGaid = e);
            isConfigValid(config);
            // The caller's config is copied into mConfig first, because applyServerConfig and
            // Global below read mConfig, not the argument.
            mConfig.copyFrom(config);
            applyServerConfig(mConfig);

            Global global = Global.getInstance();
            // Global gets the application context and the shared mConfig before any SDK module is
            // started.
            global.setApplicationContext(mContext);
            global.setConfig(mConfig);

            Logger.init(mContext);
            // Logs the caller's object, not the copy in mConfig.
            Logger.d(config.toString());

            // Only logs; the SDK starts the same way with or without Google Play.
            if (GoogleUtil.isGooglePlayValid(mContext)) {
                Logger.w(TAG, "GooglePlay is valid.");
            }

            FirebaseUtil.prepare(mContext);
            // Runs the remote setup for the SDK; the Config step it covers is the one the login
            // entries wait for.
            LoginManager2.initSdk(activity);

            Map<String, Object> thirdConfig = mConfig.getThirdConfig();
            //init twitter config
            if (thirdConfig.containsKey("TWITTER_KEY") && thirdConfig.containsKey("TWITTER_SECRET")) {
                TwitterUtil.init(activity, mConfig.getThirdConfig().get("TWITTER_KEY").toString(), mConfig.getThirdConfig().get("TWITTER_SECRET").toString());
            }
            GoogleUtil.startQueryTimer(activity);

            TrackHelper.track(mContext, "g_init_end");
            // Marked only after every step above finished without throwing. If init fails, Start
            // is not marked, and the login entries neither pass their gate nor re-run initSdk.
            StartupTracker.markStepDone(StartupTracker.StartupStep.Start);
        } catch (Exception e) {
            // Failures are tracked under the start event name and not passed to the caller.
            TrackHelper.trackException(mContext, "g_init_start", e);
        }
    }

    //华为初始化AG
    public static void initAGConnect(Context context) {
        HmsUtil.initAGConnect(context);
    }

    /**
     * 初始化oppo
     *
     * @param context   Context
     * @param appSecret appSecret
     */
    public static void initOppoSdk(Context context, String appSecret) {
        Logger.d("hgsdk", "initOppoSdk");
        // An empty secret only logs; the vendor SDK is left uninitialised and nothing is reported
        // to the caller.
        if (TextUtils.isEmpty(appSecret)) {
            Logger.d("hgsdk", "oppo app secret is empty");
        } else {
            OPPOUtil.initOPPO(context, appSecret);
        }
    }

    /**
     * 初始化vivo
     *
     * @param context Context
     * @param appId   appId
     */
    public static void initVivoSdk(Context context, String appId) {
        Logger.d("hgsdk", "initVivoSdk");
        // Same rule as initOppoSdk: an empty app id only logs.
        if (TextUtils.isEmpty(appId)) {
            Logger.d("hgsdk", "vivo app id is empty");
        } else {
            VivoUtil.initVivoSdk(context, appId);
        }
    }

    /**
     * 跳转商店
     */
    public static void jumpToApp(Activity activity, String productCode) {
        MarketUtils.jumpToApp(activity, productCode);
    }

    public static void lineLogin(Activity activity, OnResultListener onResultListener) {
        // Uses the throttled third-party login path with the LINE channel value.
        startLogin(activity, ThirdChannel.LINE.getValueInt(), onResultListener);
    }

    public static void lineShare(final Activity activity, Bitmap bitmap, IPermissionsPromptListener iPermissionsPromptListener) {
        // Here the null check sits inside its own try, so a null activity is logged and the share
        // ends quietly.
        try {
            Checks.checkNotNull(activity, "activity");
        } catch (Exception e) {
            Log.d("sdk", "lineShare exception:" + e.getMessage());
            return;
        }
        try {
            // Permission is requested only when a prompt listener is given. The resumed call from
            // onRequestPermissionsResult passes null, so it goes straight to sharing.
            if (!DeviceUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && iPermissionsPromptListener != null) {
                requestSharePermission(activity, bitmap, LINE_REQUEST_CODE, iPermissionsPromptListener);
                return;
            }

            Log.d("hgsdk", "lineShare");
            isConfigValid(mConfig);
            // Without the LINE app installed a long toast is shown and nothing is shared.
            if (!CommonUtils.isContainPkgName(activity, "jp.naver.line.android")) {
                CommonUtils.showToast(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_share_not_install_line_prompt)), Toast.LENGTH_LONG);
                return;
            }

            // Major version from versionName decides the target screen. Example: "7.16.0" gives 7,
            // less than 8, so the older screen is used; "12.3.1" gives 12, so the newer one is
            // used. If the package is not found the flag stays false.
            boolean versionLess8 = false;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
                if (null != packageInfo) {
                    String[] versionParts = packageInfo.versionName.split("\\.");
                    if (versionParts.length > 0) {
                        // A non-numeric first part throws NumberFormatException, which the outer
                        // catch ends silently.
                        versionLess8 = Integer.parseInt(versionParts[0]) < 8;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ComponentName componentName = versionLess8 ? new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity") :
                    new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity");

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The bitmap is first written to the media store under a timestamp title, and the
            // returned content URI is sent as the stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media
                    .insertImage(activity.getContentResolver(), bitmap, Long.toString(System.currentTimeMillis()),
                            "description")));
            // NEW_TASK starts the share screen in its own task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setComponent(componentName);

            // If no activity resolves for that component, the share ends without any message to
            // the user.
            if (shareIntent.resolveActivity(activity.getPackageManager()) == null) {
                return;
            }
            Log.d("hgsdk", "lineShare startActivity");
            activity.startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

    @Deprecated
    public static void loginOut(Activity activity) {
        // Reports "user_login_out" and calls Global.loginOut, which is not the same Global method
        // that logout below uses.
        DataAnalyzeUtils.track(activity, "user_login_out");
        Global.getInstance().loginOut(activity);
    }

    /**
     * 注销登陆
     *
     * @see #loginOut
     * @param activity 上下文
     */
    public static void logout(Activity activity) {
        // Reports "user_close_account" before calling Global.logout.
        DataAnalyzeUtils.track(activity, "user_close_account");
        Global.getInstance().logout(activity);
    }

    /**
     * The host must forward its own onActivityResult here so the Twitter flow can finish; failures
     * are swallowed.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent intent) {
        try {
            Log.d("hgsdk", "onActivityResult");
            TwitterUtil.onActivityResult(activity, requestCode, resultCode, intent);
        } catch (Exception e) {
        }
    }

    /**
     * The context argument is not used; only the result values are passed on to the Facebook
     * module.
     */
    public static void onFBActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        try {
            FBUtil.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Activity的onRequestPermissionsResult回调
     *
     * @param activity     activity
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        try {
            Log.d("hgsdk", "onRequestPermissionsResult");
            // Only the two share codes are handled; any other code returns at once and never
            // reaches retryRequestPermission.
            switch (requestCode) {
                case LINE_REQUEST_CODE:
                    // An empty grantResults counts as a denial and leads to the retry flow.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("hgsdk", "onRequestPermissionsResult...line share grant");
                        // The bitmap was stored on Global by the confirm button in
                        // requestSharePermission, so the share can resume here with a null
                        // listener.
                        Bitmap bitmap = Global.getInstance().getShareInfo().getImage();
                        if (bitmap != null) {
                            lineShare(activity, bitmap, null);
                        }
                        return;
                    } else {
                        Log.d("hgsdk", "onRequestPermissionsResult...line share deny");
                    }
                    // A denial breaks out of the switch to reach retryRequestPermission; a grant
                    // returns before it.
                    break;
                case TWITTER_REQUEST_CODE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("hgsdk", "onRequestPermissionsResult...twitter share grant");
                        Bitmap bitmap = Global.getInstance().getShareInfo().getImage();
                        if (bitmap != null) {
                            twitterShare(activity, bitmap, null);
                        }
                        return;
                    } else {
                        Log.d("hgsdk", "onRequestPermissionsResult...twitter share deny");
                    }
                    break;
                default:
                    return;
            }
            // Reached only after a denial for one of the two share codes.
            retryRequestPermission(activity, requestCode);
        } catch (Exception e) {
            Log.d("hgsdk", "onRequestPermissionsResult e:" + e.getMessage());
        }
    }

    public static void openFBShareLink(Activity activity, String contentUrl, String quote, String hashtag, String imageUrl, FBShareListener listener) {
        try {
            FBUtil.openFBShareLink(activity, contentUrl, quote, hashtag, imageUrl, listener);
        } catch (Exception e) {
        }
    }

    public static void openFBSharePhoto(Activity activity, Bitmap bitmap, FBShareListener listener) {
        try {
            FBUtil.openFBSharePhoto(activity, bitmap, listener);
        } catch (Exception e) {
        }
    }

    public static void openFBShareVideo(Activity activity, Uri uri, FBShareListener listener) {
        // Unlike the share calls just above, no try block here, so exceptions from the Facebook
        // module reach the caller.
        FBUtil.openFBShareVideo(activity, uri, listener);
    }

    public static void openTWShare(Activity activity, String text, Bitmap twImage) {
        // No try block; exceptions from TwitterUtil reach the caller.
        TwitterUtil.shareTextImage(activity, text, twImage);
    }

    /** google相关方法 */

    public static void queryTicket(Activity activity) {
        GoogleUtil.queryTicket(activity);
    }

    public static void quickLogin(Activity activity, OnResultListener onResultListener) {
        Log.d("hgsdk", "quickLogin");
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            ConstantUtils.sLoginContext = activity;
            // With nothing stored, the tourist channel value is the default.
            int loginType = ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.suidLoginKey, ThirdChannel.TOURIST.getValueInt());
            Log.d("hgsdk", "quickLogin...lgk:" + loginType);
            // Stored value 6 replays saved SUID credentials and 9 replays saved account
            // credentials; any other value is used as a third-party channel if ThirdChannel knows
            // it.
            if (loginType == 6) {
                Log.d("hgsdk", "quickLogin...if suid");
                startLoginWithSuid(activity,
                        ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.suidUserNameKey),
                        ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.suidPasswordKey),
                        onResultListener);
            } else if (loginType == 9) {
                Log.d("hgsdk", "startTouristLogin...if account");
                startLoginWithAccount(activity,
                        ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.accountNameKey),
                        ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.accountPasswordKey),
                        onResultListener);
            } else {
                ThirdChannel thirdChannel = ThirdChannel.create(loginType);
                if (thirdChannel != null) {
                    Log.d("hgsdk", "quickLogin...if " + thirdChannel.name());
                    startLogin(activity, loginType, onResultListener);
                } else {
                    // For an unknown stored value only this log is written; the listener is not
                    // called.
                    Log.d("hgsdk", "quickLogin...else");
                }
            }
            // Reported on every path that does not throw, including the unknown-value branch.
            DataAnalyzeUtils.cpClickLoginNoUI(activity);
        } catch (Exception e) {
        }
    }

    public static void registerAccount(Activity activity, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            // The current session is cleared before the unregistered login is completed, so the
            // listener receives the new result.
            global.setLoginResult(null);
            global.setOnLoginListener(onResultListener);

            LoginManager2.completeUnRegLogin(activity);
        } catch (Exception e) {
        }
    }

    //分享的权限请求
    public static void requestSharePermission(Activity activity, Bitmap bitmap, int requestCode,
                                              IPermissionsPromptListener iPermissionsPromptListener) {
        Log.d("hgsdk", "requestSharePermission");
        shareListener = iPermissionsPromptListener;
        // Set by retryRequestPermission after a permanent denial: the system dialog is skipped,
        // the listener gets 0 and a toast explains the permission is needed.
        if (PrefsUtils.getBoolean(activity, "notConfirmForever", false)) {
            if (null != shareListener) {
                shareListener.onResult(0);
            }
            CommonUtils.showToast(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_share_permission_prompt)), Toast.LENGTH_LONG);
        } else {
            // Not cancelable and with a positive button only, so the dialog closes only when the
            // user confirms.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(ResUtils.id(activity, R.string.hg_str_request_prompt)))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(ResUtils.id(activity, R.string.hg_str_request_confirm)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setImage(bitmap);
                            // The bitmap is kept on Global because onRequestPermissionsResult
                            // arrives later without it.
                            Global.getInstance().setShareInfo(imageBean);
                            // A fresh request starts a new retry cycle, so the retry flag is
                            // cleared first.
                            SDKManager.setRetryingPermission(false);
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                        }
                    }).show();
        }
    }

    //重试权限请求
    public static void retryRequestPermission(Activity activity, int requestCode) {
        try {
            Log.d("hgsdk", "retryRequestPermission");
            // The platform returns true here after a plain denial, and false once the user has
            // chosen not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Log.d("hgsdk", "retryRequestPermission...if");
                // Trace: first denial shows the retry dialog; confirming sets the flag and asks
                // again; a second denial with a rationale reaches showSettingPrompt, which clears
                // the flag.
                if (retryingPermission) {
                    showSettingPrompt(activity);
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(ResUtils.id(activity, R.string.hg_str_retry_request_prompt)))
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(ResUtils.id(activity, R.string.hg_str_retry_request_confirm)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SDKManager.setRetryingPermission(true);
                                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                                }
                            }).show();
                }
            } else {
                Log.d("hgsdk", "retryRequestPermission...else");
                // Remembered across launches, so later requestSharePermission calls skip the
                // dialog and report 0 directly.
                PrefsUtils.putBoolean(activity, "notConfirmForever", true);
                showSettingPrompt(activity);
            }
        } catch (Exception e) {
            // Clears the flag so the next share starts from the first retry step.
            retryingPermission = false;
        }
    }

    /**
     * 监听注销的回调，这里其实监听的是注销账号
     *
     * @param onResultListener 回调
     */
    @Deprecated
    public static void setAccountCancellationListener(OnResultListener onResultListener) {
        // Writes Global's delete-account listener, a different field from the one
        // setAccountDeleteListener writes.
        Global.getInstance().setOnDeleteAccountListener(onResultListener);
    }

    /**
     * 设置注销监听
     *
     * @param accountDeleteListener 注销监听
     */
    public static void setAccountDeleteListener(OnResultListener accountDeleteListener) {
        Global.getInstance().setAccountDeleteListener(accountDeleteListener);
    }

    /**
     * 修改密码
     */
    public static void setAccountPassword(Activity activity, String md5Password, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            LoginManager2.setPassword(activity, md5Password, onResultListener);
        } catch (Exception e) {
        }
    }

    public static void setDataEventListener(IDataEventListener dataEventListener) {
        // A null argument is ignored, leaving any earlier listener in place.
        if (dataEventListener != null) {
            DataAnalyzeUtils.setDataEventListener(dataEventListener);
        }
    }

    public static void setLoginDlgShowListener(LoginDlgShowListener listener) {
        Global.getInstance().setLoginDlgShowListener(listener);
    }

    public static void setLoginListener(Activity activity, OnResultListener onResultListener) {
        // Stored on Global and in the ConstantUtils statics, because different login paths read
        // the listener from different places.
        Global.getInstance().setOnLoginListener(onResultListener);
        ConstantUtils.sLoginContext = activity;
        ConstantUtils.sOnLoginListener = onResultListener;
    }

    //设置Logo的文件名
    public static void setLogoWithName(String logoImgName) {
        CommonUtils.setLogoWithName(logoImgName);
    }

    /**
     * 修改密码 废弃
     *
     * @param activity activity
     */
    @Deprecated
    public static void setPasswordWithUI(Activity activity) {
        Checks.checkNotNull(activity, "activity");
        try {
            LoginSession session = Global.getInstance().getLoginResult();
            // Without a session the password page is not opened; a long toast is shown instead.
            if (session == null) {
                Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)), Toast.LENGTH_LONG).show();
                return;
            }

            HgActivity.start(activity, 8);
        } catch (Exception e) {
        }
    }

    public static void setPreTokenListener(OnResultListener onResultListener) {
        Global.getInstance().setOnPreTokenListener(onResultListener);
    }

    public static boolean setRetryingPermission(boolean retryingPermission) {
        // Returns the value passed in, so callers can set the flag inside an expression.
        SDKManager.retryingPermission = retryingPermission;
        return retryingPermission;
    }

    public static void setRoleInfo(Activity activity, RoleInfo roleInfo) {
        // The role is stored on Global before being reported, so later events can use it.
        Global.getInstance().setRoleInfoResult(roleInfo);
        DataAnalyzeUtils.createRole(activity, roleInfo);
    }

    public static void setShowTouristButton(boolean isShowTouristButton) {
        Global.getInstance().setShowTouristButton(isShowTouristButton);
    }

    //修改密码
    public static void setSuidPassword(Activity activity, IStatusListener iStatusListener) {

        Checks.checkNotNull(activity, "activity");
        try {
            LoginSession session = Global.getInstance().getLoginResult();
            // Same login gate as setPasswordWithUI; the status listener is stored only after the
            // session check passes.
            if (session == null) {
                Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)), Toast.LENGTH_LONG).show();
                return;
            }

            Global.getInstance().setStatusListener(iStatusListener);
            HgActivity.start(activity, 8);
        } catch (Exception e) {
        }
    }

    /**
     * 推文带文字，图片，链接
     *
     * @param activity   activity
     * @param text       推文
     * @param pictureUrl 图片连接地址
     */
    public static void shareImage2Tweets(Activity activity, String text, String pictureUrl) {
        TwitterUtil.shareImage2Tweets(activity, text, pictureUrl);
    }

    /**
     * 发送图片至twitter好友
     *
     * @param activity   activity
     * @param screenName 名字
     */
    public static void shareImage2TwitterFriends(Activity activity, String screenName) {
        TwitterUtil.shareImage2TwitterFriends(activity, screenName);
    }

    /**
     * 推文仅带文字
     *
     * @param activity activity
     * @param text     推文文字
     */
    public static void shareText2Tweets(Activity activity, String text) {
        TwitterUtil.shareText2Tweets(activity, text);
    }

    /**
     * 获取好友列表，发送文字至好友
     *
     * @param activity   activity
     * @param screenName 名字
     */
    public static void shareText2TwitterFriends(Activity activity, String screenName) {
        TwitterUtil.shareText2TwitterFriends(activity, screenName);
    }

    public static void showSettingPrompt(Activity activity) {
        // Ends the retry cycle, so a later denial starts again from the retry dialog.
        retryingPermission = false;
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(ResUtils.id(activity, R.string.hg_str_share_permission_prompt)))
                .setCancelable(false)
                .setPositiveButton(activity.getString(ResUtils.id(activity, R.string.hg_str_confirm)), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (null != getShareListener()) {
                            getShareListener().onResult(0);
                        }
                    }
                }).show();
    }

    /**
     * 开始数据分析
     *
     * @param context   Context
     * @param eventName eventName
     */
    public static void startAnalyze(Context context, String eventName) {
        DataAnalyzeUtils.startDataAnalyze(context, eventName);
    }

    public static void startBind(Activity activity) {
        Checks.checkNotNull(activity, "activity");
        try {
            // Keeps whatever bind listener is already stored on Global.
            HgActivity.start(activity, 1);
        } catch (Exception e) {
        }
    }

    public static void startBind(Activity activity, int channel, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            Global global = Global.getInstance();
            global.setOnBindListener(onResultListener);
            // Opens the same page as the other overloads, but through startWithThird so the chosen
            // channel travels with it.
            HgActivity.startWithThird(activity, 5, channel);
        } catch (Exception e) {
        }
    }

    public static void startBind(Activity activity, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            Global global = Global.getInstance();
            // Replaces the stored bind listener before opening the page.
            global.setOnBindListener(onResultListener);
            HgActivity.start(activity, 1);
        } catch (Exception e) {
        }
    }

    /**
     * （废弃）日本V登陆
     *
     * @param activity 上下文
     * @param listener 结果回调
     */
    @Deprecated
    public static void startJpVLogin(Activity activity, OnResultListener listener) {
        Log.d("hgsdk", "startJpVLogin");
        Checks.checkNotNull(activity, "activity");
        quickLogin(activity, listener);
    }

    public static void startLogin(Activity activity, int channel, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            // Throttled calls get -2 with the localised failure text, unlike autoLogin, which
            // reports -1.
            if (CacheUtils.isFastClick(CacheUtils.ClickType.LOGIN)) {
                Log.d(TAG, "startLogin The interval between two logins is less than 3.5s");
                LoginManager2.notifyResult2(onResultListener, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_login_failed)));
                return;
            }
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            // Resets login state and clears any unregistered result before the third-party page
            // opens.
            global.resetForStartLogin(activity, onResultListener);
            global.setUnRegLoginResult(null);

            ConstantUtils.sLoginContext = activity;
            DataAnalyzeUtils.cpClickLogin(activity);
            HgActivity.startWithThird(activity, 3, channel);
        } catch (Exception e) {
        }
    }

    public static void startLogin(Activity activity, OnResultListener onResultListener) {
        Logger.d("startLogin");

        Checks.checkNotNull(activity, "activity");
        try {
            // isLoginBlocked covers both throttling and an incomplete config; either case reaches
            // the listener as -1 with this one message.
            if (isLoginBlocked()) {
                Log.d(TAG, "Login too often.");
                Global.getInstance().notifyResult(onResultListener, -1, "Login too often.");
                return;
            }
            // The listener and START_LOGIN status are set before the protocol check, so they stay
            // set even on the early return below.
            Global.getInstance().setOnLoginListener(onResultListener);
            StatusManager.getInstance().addStatus(PageStatus.START_LOGIN);
            boolean isProtocol = StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL);
            // While the protocol page is open, no second login flow is opened over it. The listener
            // is not called: accepting the agreement starts this login again with it.
            if (isProtocol) {
                Log.d(TAG, "Processing agreement.");
                return;
            }
            if (!StartupTracker.areAllStepsDone()) {
                Logger.d("Not ready yet.");
                TrackHelper.trackEvent(activity, "g_l_", "auto__cancel", "a_r", "Not ready yet.");
                Global.getInstance().notifyResult(onResultListener, -1, "Not ready yet.");

                // Same recovery as in autoLogin: SDK init is re-run when only the config step is
                // missing.
                if (StartupTracker.isStepDone(StartupTracker.StartupStep.Start) &&
                        !StartupTracker.isStepDone(StartupTracker.StartupStep.Config)) {
                    LoginManager2.initSdk(activity);
                }
                return;
            }
            boolean isPreTokenIng = StatusManager.getInstance().hasStatus(PageStatus.PRE_TOKEN);
            // A pre-login request is still running, so this call returns without notifying the
            // listener.
            if (isPreTokenIng) {
                Log.d(TAG, "Pre-login ing.");
                return;
            }
            LoginSession loginSession = Global.getInstance().getLoginResult();

            boolean hasPreToken = Global.getInstance().hasPreToken();
            // Reusing the current login needs both a pre-token and a session; if either is missing
            // the full login activity is opened.
            if (!hasPreToken || loginSession == null) {
                DataAnalyzeUtils.cpClickLogin(activity);
                Global.getInstance().resetForStartLogin(activity, onResultListener);
                ConstantUtils.sLoginContext = activity;
                ConstantUtils.sOnLoginListener = onResultListener;
                HgActivity.start(activity, 0);
                return;
            }

            // Email binding is required when the force flag is on and the session reports binding
            // status 0.
            boolean needBindEmail = Global.getInstance().isForceBindEmail() && loginSession.getEmailBindStatus() == 0;
            // An account pending deletion first shows the tip dialog, then the dialogs named in
            // params. Example: with binding required the chain is tip, bind email, login success;
            // without it, tip then login success.
            if (loginSession.isInCancelation()) {
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("global_login_result", loginSession);
                if (needBindEmail) {
                    params.put(SpKeys.nextDialogNameKey, SpKeys.bindEmailDialogName);
                    params.put(SpKeys.nextNextDialogNameKey, SpKeys.loginSuccessName);
                } else {
                    params.put(SpKeys.nextDialogNameKey, SpKeys.loginSuccessName);
                }
                DialogRouter.show(activity, AccountCancellatingTipDialog.class, params);
            } else if (needBindEmail) {
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("key_overlay", true);
                params.put(SpKeys.nextDialogNameKey, SpKeys.loginSuccessName);
                params.put(SpKeys.forceBindKey, true);
                DialogRouter.show(activity, EmailBindDialog.class, params);
            } else {
                // With no dialog needed, success is reported at once with state 0, the uid, the
                // token and the user type.
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                intent.putExtra("uid", loginSession.getSuid());
                intent.putExtra("token", loginSession.getAccessToken());
                intent.putExtra("userType", loginSession.getUserType());
                HistoryUser user = new HistoryUser();
                user.suid = loginSession.getSuid();
                user.accessToken = loginSession.getAccessToken();
                user.loginType = loginSession.getUserType();
                user.username = loginSession.getUsername();
                // Third-party token and open id are copied only when the session came from a
                // third-party login.
                if (null != loginSession.getThirdLoginResult()) {
                    user.thirdToken = loginSession.getThirdLoginResult().getAccessToken();
                    user.openId = loginSession.getThirdLoginResult().getOpenId();
                }
                user.extra = loginSession.getExtra();
                // Updates the SDK's cached record of this user before the listener is called.
                Global.getInstance().updateSdkUserCache(user);

                DataAnalyzeUtils.loginUserAccount(activity, "1", ThirdChannel.getLoginType(loginSession.getUserType()),
                        "0", "1", "success");
                onResultListener.onResult(intent);
            }
        } catch (Exception e) {
            // Any exception is tracked, reported to the listener as -1 and logged.
            TrackHelper.trackError(activity, "g_l_", "auto_fail", e);
            Global.getInstance().notifyResult(onResultListener, -1, e.getMessage());
            Logger.e("startLogin Error:" + e.getMessage());
        }
    }

    /**
     * 账号密码登录
     *
     * @param activity           activity
     * @param account            账号
     * @param md5Password        加密密码
     * @param onLoginCallbackMsg 结果
     */
    public static void startLoginWithAccount(Activity activity, String account, String md5Password, OnResultListener onLoginCallbackMsg) {
        Logger.d("hgsdk", "startLoginWithAccount");
        Checks.checkNotNull(activity, "activity");
        try {
            // Same throttle as startLogin; the checks run before input validation, so a fast
            // repeat is refused even with valid input.
            if (CacheUtils.isFastClick(CacheUtils.ClickType.LOGIN)) {
                Log.d(TAG, "startLoginWithAccount The interval between two logins is less than 3.5s");
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_login_failed)));
                return;
            }
            // Empty account or password gets -2 with the matching input hint text and no request
            // is sent.
            if (TextUtils.isEmpty(account)) {
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_id_hint)));
                return;
            }
            if (TextUtils.isEmpty(md5Password)) {
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_psd_hint)));
                return;
            }
            isConfigValid(mConfig);
            // The SDK's own login page does not replace the game's stored login context.
            if (!(activity instanceof HgActivity)) {
                ConstantUtils.sLoginContext = activity;
            }
            LoginManager2.loginWithAccount(activity, account, md5Password, onLoginCallbackMsg);
            // Reported after the login request is handed to LoginManager2.
            DataAnalyzeUtils.cpClickLogin(activity);
        } catch (Exception e) {
        }
    }

    public static void startLoginWithSuid(Activity activity, String suid, String password, OnResultListener onLoginCallbackMsg) {
        Checks.checkNotNull(activity, "activity");
        try {
            if (CacheUtils.isFastClick(CacheUtils.ClickType.LOGIN)) {
                Log.d(TAG, "startLoginWithSuid The interval between two logins is less than 3.5s");
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_login_failed)));
                return;
            }
            // Unlike the account path, this one also shows a long toast with the hint before
            // reporting -2.
            if (TextUtils.isEmpty(suid)) {
                Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_id_hint)), Toast.LENGTH_LONG).show();
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_id_hint)));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_psd_hint)), Toast.LENGTH_LONG).show();
                LoginManager2.notifyResult2(onLoginCallbackMsg, -2,
                        activity.getString(ResUtils.id(activity, R.string.hg_str_suid_login_psd_hint)));
                return;
            }
            isConfigValid(mConfig);
            if (!(activity instanceof HgActivity)) {
                ConstantUtils.sLoginContext = activity;
            }
            LoginManager2.loginWithSuid(activity, suid, password, onLoginCallbackMsg);
            DataAnalyzeUtils.cpClickLogin(activity);
        } catch (Exception e) {
        }
    }

    public static void startPay(Activity activity, OrderInfo orderInfo, OnResultListener onPayListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            // A throttled pay call returns without calling the listener at all.
            if (CacheUtils.isFastClick(CacheUtils.ClickType.PAY)) {
                return;
            }
            // The pay call is reported before the login check, so refused calls are counted too.
            DataAnalyzeUtils.callPayMethod(activity, null, orderInfo);
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            if (!global.isLogin()) {
                // Without login, the failure is reported and tracked only when a listener was
                // given; a null listener gets a silent return.
                if (onPayListener != null) {
                    LoginManager2.notifyResult2(onPayListener, -2, "need login");
                    DataAnalyzeUtils.cpPayResult(activity, null, orderInfo, null, "0", "need login");
                }
                return;
            }
            DataAnalyzeUtils.clientGetOrderInfo(activity, null, orderInfo, "1", "success");
            // Listener and application context are stored on Global before the pay page opens with
            // the order data.
            global.setOnPayListener(onPayListener);
            global.setApplicationContext(activity.getApplicationContext());
            HgActivity.startWithData(activity, 2, orderInfo);
        } catch (Exception e) {
        }
    }


    /**
     * （废弃）游客登陆
     *
     * @param activity 上下文
     * @param listener 结果回调
     */
    @Deprecated
    public static void startTouristLogin(Activity activity, OnResultListener listener) {
        Log.d("hgsdk", "startTouristLogin");
        Checks.checkNotNull(activity, "activity");
        quickLogin(activity, listener);
    }

    public static void startXsollaPay(Activity activity, Bundle bundle, boolean jumpOutBrowser) {
        Global global = Global.getInstance();
        // Not logged in or no bundle gives a short toast only; there is no listener on this path.
        if (!global.isLogin()) {
            CommonUtils.showToast(activity, "need login", Toast.LENGTH_SHORT);
            return;
        }
        if (bundle == null) {
            CommonUtils.showToast(activity, "xsolla bundle is null", Toast.LENGTH_SHORT);
            return;
        }
        TrackHelper.track(activity, "g_xsolla_call", "jumpOutBrowser:" + jumpOutBrowser);

        OrderInfo orderInfo = new OrderInfo();
        // Each order field is read from the bundle by its SpKeys key; a missing key leaves that
        // field null.
        orderInfo.setGoodsId(bundle.getString(SpKeys.goodsIdKey));
        orderInfo.setCustomMsg(bundle.getString(SpKeys.customMsgKey));
        orderInfo.setCpOrder(bundle.getString(SpKeys.cpOrderKey));
        orderInfo.setRoleId(bundle.getString(SpKeys.roleIdKey));
        orderInfo.setRoleName(bundle.getString(SpKeys.roleNameKey));
        orderInfo.setServerId(bundle.getString(SpKeys.serverIdKey));
        orderInfo.setServerName(bundle.getString(SpKeys.serverNameKey));
        // The cp uid defaults to an empty string when the bundle lacks it.
        final String cpUid = bundle.getString(SpKeys.cpUidKey, "");
        global.setApplicationContext(activity.getApplicationContext());
        HgActivity.startWithOutData(activity, 12, orderInfo, cpUid, jumpOutBrowser);
    }

    public static void suidLogin(Activity activity, OnResultListener onLoginCallbackMsg) {
        // Defaults the isLogin flag to false.
        suidLogin(activity, false, onLoginCallbackMsg);
    }

    public static void suidLogin(Activity activity, boolean isLogin, OnResultListener onLoginCallbackMsg) {
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            global.setApplicationContext(activity.getApplicationContext());
            global.setSuidPasswordListener(onLoginCallbackMsg);
            // Written to a static field on HgActivity right before starting it, so the value from
            // the latest call is the one in effect.
            HgActivity.isLogin = isLogin;
            HgActivity.start(activity, 7);
            DataAnalyzeUtils.cpClickLogin(activity);
        } catch (Exception e) {
        }
    }

    /**
     * 切换账号 （废弃）
     *
     * @param activity 上下文
     */
    @Deprecated
    public static void switchAccount(Activity activity) {
        Checks.checkNotNull(activity, "activity");
        try {
            // Depends on a listener left in ConstantUtils by an earlier login call; without one
            // nothing happens.
            if (ConstantUtils.sOnLoginListener == null) {
                Logger.e("LoginListener is null, return");
                return;
            }
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            // The current session is cleared before the switch page opens, so the listener gets
            // only the new login.
            global.setLoginResult(null);

            global.setApplicationContext(activity.getApplicationContext());
            global.setOnLoginListener(ConstantUtils.sOnLoginListener);
            HgActivity.start(activity, 6);
            DataAnalyzeUtils.switchAccount(activity);
        } catch (Exception e) {
        }
    }

    public static void switchAccount(Activity activity, int channel, OnResultListener onResultListener) {
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            // Both the session and any unregistered result are cleared before the third-party
            // switch page opens.
            global.setLoginResult(null);
            global.setUnRegLoginResult(null);
            global.setApplicationContext(activity.getApplicationContext());
            global.setOnLoginListener(onResultListener);

            DataAnalyzeUtils.track(activity, "switch_account");
            HgActivity.startWithThird(activity, 4, channel);
        } catch (Exception e) {
        }
    }

    /**
     * 切换帐号
     *
     * @param activity         上下文
     * @param onResultListener 回调
     */
    public static void switchAccount(Activity activity, OnResultListener onResultListener) {
        // 每次点击切换账号，都要重置下
        Global.getInstance().setPreToken("");
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            global.setApplicationContext(activity.getApplicationContext());
            global.setOnLoginListener(onResultListener);
            // Context and auto-login flag are set before either branch, so the protocol dialog
            // path has them too.
            ConstantUtils.sLoginContext = activity;
            ConstantUtils.sIsAutoLogin = true;

            // When a protocol must be accepted and has not been, the protocol dialog comes first;
            // if that page is already open nothing is shown and the listener is not called.
            if (Global.getInstance().isShowProtocol() && !PrefsUtils.isProtocolAgreed(activity)) {
                boolean isProtocol = StatusManager.getInstance().hasStatus(PageStatus.PAGE_PROTOCOL);
                if (!isProtocol) {
                    DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                    params.put("type", "login_history");
                    // Shown with type "login_history" and third-party value 0.
                    params.put("K_THIRD", 0);
                    DialogRouter.show(activity, ProtocolNewDialog.class, params, false);
                }
            } else {
                HgActivity.start(activity, 10);
            }
        } catch (Exception e) {
        }
    }

    //切换账号废弃
    @Deprecated
    public static void switchAccountWithUI(Activity activity, OnResultListener onLoginCallbackMsg) {
        Checks.checkNotNull(activity, "activity");
        try {
            isConfigValid(mConfig);
            Global global = Global.getInstance();
            global.setApplicationContext(activity.getApplicationContext());
            // Uses the SUID password listener, not the login listener, even though the name says
            // switch account.
            global.setSuidPasswordListener(onLoginCallbackMsg);
            HgActivity.start(activity, 7);
        } catch (Exception e) {
        }
    }

    /**
     * 上报入口
     *
     * @param context   上下文
     * @param eventName 上报的event
     */
    public static void track(Context context, String eventName) {
        DataAnalyzeUtils.track(context, eventName);
    }

    /**
     * 上报入口
     *
     * @param context   上下文
     * @param eventName 上报的event
     * @param value     value
     */
    public static void track(Context context, String eventName, String value) {
        try {
            // value must be JSON object text. Example: "{\"level\":3}" is sent as an object; "abc"
            // or "[1]" throws JSONException, which is printed, and the event is not sent.
            JSONObject jsonObject = new JSONObject(value);
            DataAnalyzeUtils.track(context, eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void twitterLogin(Activity activity, OnResultListener onResultListener) {
        startLogin(activity, ThirdChannel.TWITTER.getValueInt(), onResultListener);
    }

    public static void twitterShare(Activity activity, Bitmap twImage, IPermissionsPromptListener iPermissionsPromptListener) {
        try {
            Log.d("hgsdk", "twitterShare");
            Checks.checkNotNull(activity, "activity");
            // Unlike lineShare, permission is requested even with a null listener; after a grant
            // the permission check passes, so the resumed call from onRequestPermissionsResult
            // shares.
            if (!DeviceUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestSharePermission(activity, twImage, TWITTER_REQUEST_CODE, iPermissionsPromptListener);
            } else {
                Log.d("hgsdk", "twitterShare...do share");
                TwitterUtil.twitterShare(activity, twImage, iPermissionsPromptListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 问题日志回传
     *
     * @param activity activity
     */
    public static void uploadIssues(Activity activity) {
        try {
            // Reads every stored log entry; an empty store still sends the request with an empty
            // data array.
            List<AccountBean> logs = LogStore.getInstance(activity).queryAll();

            JSONObject data = new JSONObject();
            data.put("action", "log");
            data.put("name", "global_log");

            JSONArray jsonArray = new JSONArray();
            for (AccountBean accountBean : logs) {
                JSONObject jsonObject = new JSONObject();
                // AccountBean fields are mapped by position: name becomes tag, token becomes
                // message and uid becomes level.
                jsonObject.put("timestamp", accountBean.getTimestamp());
                jsonObject.put("tag", accountBean.getName());
                jsonObject.put("message", accountBean.getToken());
                jsonObject.put("level", accountBean.getUid());
                jsonArray.put(jsonObject);
            }
            data.put("data", jsonArray);
            // Sent as one batch through FullBuryUtil; failures while building or sending are
            // swallowed.
            FullBuryUtil.buryPoints(activity, data);
        } catch (Exception e) {
        }
    }
}
