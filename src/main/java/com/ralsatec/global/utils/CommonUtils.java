/*
 * Replays a cached login or runs a third-party channel login, then finishes every successful login
 * in onLoginSuccess. That method stores the session in Global and picks the next dialog through
 * DialogRouter: bind, save account, cancellation tip, email bind, or closing all dialogs.
 * cacheAutoLogin shows one shared static loading dialog. Each success, failure or cancel callback
 * dismisses it, directly or through loginNext, before showing the next dialog. Other helpers post
 * work to the main thread, fetch the advertising id on TaskExecutor, read and write the
 * history-user list stored under "loginSwitchAccount", cache the signature hash, copy server
 * control flags into Global, and run a timer that resends stored purchases.
 */
package com.ralsatec.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.bean.NotifyOrderFailPurchase;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.business.BusinessManager;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.ControlInfo;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.widget.dialog.LoadingDialog;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.listener.IResultListener;
import com.ralsatec.global.manager.LoginManager2;
import com.ralsatec.global.oversea.PurchaseTable;
import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.ui.dialog.AccountCancellatingTipDialog;
import com.ralsatec.global.ui.dialog.BindDialog;
import com.ralsatec.global.ui.dialog.EmailBindDialog;
import com.ralsatec.global.ui.dialog.IndexDialog;
import com.ralsatec.global.ui.dialog.MoreTouristDialog;
import com.ralsatec.global.ui.dialog.RelationDialog;
import com.ralsatec.global.ui.dialog.SaveAccountDialog;
import com.ralsatec.utils.TaskExecutor;
import com.ralsatec.error.ErrorUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Handler on the main looper, used by runOnMainThread when it is called off the main thread
     * with a context that is not an Activity.
     */
    private static Handler sMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once when the class loads; setImageLogo writes the name back without its extension, and
     * setLogoWithName replaces it.
     */
    private static String sLogoName = BusinessManager.getInstance().getLogoName();
    /**
     * Cached signature hash: null means not computed yet. After NameNotFoundException it is cached
     * as "", so later calls return "" without asking PackageManager again.
     */
    private static String pkgHash = null;
    /**
     * One dialog shared by all login paths: showLoadingProgress creates it, and
     * dismissLoadingProgress dismisses it and sets it back to null, so the next show builds a new
     * dialog with the new context.
     */
    private static LoadingDialog loadingDialog = null;
    /**
     * Each checkPurchaseTable call creates a new Timer and stores it here, replacing the previous
     * reference.
     */
    private static Timer checkPurchaseTableTimer = null;

    public static void bindEmail(Activity activity, OnResultListener listener) {
        Logger.i("hgsdk", "bindEmail start");
        LoginSession loginSession = Global.getInstance().getLoginResult();
        // Without a session there is nothing to bind. A non-null listener gets state -2 and the
        // login-first message; with a null listener the call just returns.
        if (loginSession == null) {
            if (listener != null) {
                Intent intent = new Intent();
                intent.putExtra("state", -2);
                intent.putExtra("msg", activity.getString(ResUtils.id(activity, R.string.hg_str_login_before)));
                listener.onResult(intent);
                return;
            }
            return;
        }
        // Tourist status is decided by comparing the session's user type with the TOURIST channel
        // value.
        boolean isTourist = loginSession.getUserType() == ThirdChannel.TOURIST.getValueInt();
        Logger.i("hgsdk", "bindEmail...isTourist:" + isTourist);
        if (isTourist) {
            Logger.d("hgsdk", "tourist bind mail");
            // Tourists see RelationDialog first, and the email-bind interface name passed under
            // nextDialogNameKey tells the router which dialog to open after it.
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            params.put(SpKeys.nextDialogNameKey, SpKeys.bindEmailInterfaceName);
            DialogRouter.show(activity, RelationDialog.class, params);
        } else {
            Logger.d("hgsdk", "bind mail");
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("key_overlay", true);
            // The flag is false here; onLoginSuccess opens the same dialog with true when the
            // server forces email binding.
            params.put(SpKeys.forceBindKey, false);
            DialogRouter.show(activity, EmailBindDialog.class, params);
        }
        Logger.i("hgsdk", "bindEmail end");
    }

    public static GradientDrawable createRoundDrawable(Context context, String strokeColor, String color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The colors must be strings Color.parseColor accepts, such as "#RRGGBB", or it throws.
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is used as given, in pixels, while the stroke width is 1 dp converted through
        // dp2px.
        drawable.setCornerRadius(radius);
        drawable.setStroke(dp2px(context, 1.0f), Color.parseColor(strokeColor));
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 2.75 + 0.5 = 3.25, which becomes 3.
        return (int) ((dpValue * scale) + 0.5f);
    }

    private static boolean isRunOnMainThread() {
        // Compares thread identity with the main looper's thread, so this is true only when called
        // on the UI thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void runOnMainThread(Context context, Runnable task) {
        try {
            // On the main thread the task runs inline and synchronously; otherwise it is queued
            // through the Activity or the main handler. An exception thrown while the task runs
            // inline is caught and only printed.
            if (isRunOnMainThread()) {
                task.run();
            } else if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(task);
            } else if (sMainThreadHandler != null) {
                sMainThreadHandler.post(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is captured for the toast so the Runnable keeps no reference to
        // the Activity.
        final Context appCtx = context.getApplicationContext();
        runOnMainThread(context, new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appCtx, msg, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void setImageLogo(final Context context, ImageView logoImg) {
        try {
            // Tapping the logo three times within a second shows the SDK version
            logoImg.setOnClickListener(v -> {
                Object tag = v.getTag();
                // The tap count lives in the view's tag. The first tap stores 1 and schedules a
                // reset to null after 1000 ms, and the second stores 2. The third computes 3 and
                // shows the toast without storing it, so any further tap before the reset shows
                // the toast again.
                if (tag == null) {
                    v.setTag(1);
                    v.postDelayed(() -> v.setTag(null), 1000L);
                } else if (tag instanceof Integer) {
                    int num = 1 + (Integer) tag;
                    if (num == 3) {
                        Toast.makeText(context, "4.5.4", Toast.LENGTH_SHORT).show();
                    } else {
                        v.setTag(num);
                    }
                }
            });
            Logger.d("hgsdk", "setImageLogo sLogoName1:" + sLogoName);
            // An empty name or either default logo name leaves the image view as it is.
            if (TextUtils.isEmpty(sLogoName) || sLogoName.equals("hg_sdk_img_logo") || sLogoName.equals("hg_sdk_img_logo.png")) {
                return;
            }
            // The extension is cut at the last dot, so "brand.png" becomes "brand". The result is
            // written back to the static field, so later calls start from the stripped name.
            if (sLogoName.contains(".png") || sLogoName.contains(".jpg")) {
                sLogoName = sLogoName.substring(0, sLogoName.lastIndexOf("."));
            }
            Logger.d("hgsdk", "setImageLogo sLogoName2:" + sLogoName);
            try {
                logoImg.setImageDrawable(context.getResources().getDrawable(ResourceLookup.getDrawableId(context, sLogoName)));
            } catch (Resources.NotFoundException e) {
                Logger.d("hgsdk", "setImageLogo Exception1:" + e.getMessage());
                logoImg.setImageDrawable(context.getResources().getDrawable(ResourceLookup.getAltDrawableId(context, sLogoName)));
            }
        } catch (Exception e) {
            Logger.d("hgsdk", "setImageLogo Exception2:" + e.getMessage());
        }
    }

    public static void cacheAutoLogin(final Activity activity, HistoryUser sdkUser) {
        try {
            DataAnalyzeUtils.track(activity, "cacheAutoLogin");
            Logger.d("hgsdk", "cacheAutoLogin");
            if (sdkUser == null) {
                Logger.d("hgsdk", "cacheAutoLogin sdkUser is null, return");
                return;
            }
            // The loading dialog shown here must be dismissed on every path. The suid and account
            // callbacks dismiss it before onAutoLoginBack, and the third-party paths dismiss it in
            // their own callbacks or through loginNext.
            showLoadingProgress(activity);
            int loginType = sdkUser.loginType;
            Logger.d("hgsdk", "cacheAutoLogin loginType:" + loginType);
            // Type 6 replays the login with the stored suid and password, and type 9 with the
            // stored username and password. Any other type is treated as a third-party channel
            // code.
            if (loginType == 6) {
                LoginManager2.loginWithSuid(activity, sdkUser.suid, sdkUser.password, new OnResultListener() {
                    @Override
                    public void onResult(Intent data) {
                        CommonUtils.dismissLoadingProgress();
                        CommonUtils.onAutoLoginBack(activity, data, "suid");
                    }
                });
            } else if (loginType == 9) {
                LoginManager2.loginWithAccount(activity, sdkUser.username, sdkUser.password, new OnResultListener() {
                    @Override
                    public void onResult(Intent data) {
                        CommonUtils.dismissLoadingProgress();
                        CommonUtils.onAutoLoginBack(activity, data, "acount");
                    }
                });
            } else {
                // A type that ThirdChannel.create does not recognise falls back to the tourist
                // channel.
                ThirdChannel loginChannel = ThirdChannel.create(loginType);
                if (loginChannel == null) {
                    loginChannel = ThirdChannel.TOURIST;
                }
                String openToken = sdkUser.thirdToken;
                String openId = sdkUser.openId;
                String extra = sdkUser.extra;
                // With a stored channel token, the token, open id and extra are posted straight to
                // THIRD_LOGIN without opening the channel's own login. The OPPO channel is the
                // exception: it always goes through the channel login again.
                if (!TextUtils.isEmpty(openToken)) {
                    if (loginChannel.getValueInt() == ThirdChannel.OPPO_LOGIN.getValueInt()) {
                        Logger.d("hgsdk", "cacheAutoLogin oppo.third.login");
                        loginThird(activity, loginChannel);
                        return;
                    }
                    HashMap<String, Object> cpParamsMap = new HashMap<>();
                    cpParamsMap.put("userType", loginChannel.getValueInt());
                    cpParamsMap.put("cToken", openToken);
                    cpParamsMap.put("cUid", openId);
                    cpParamsMap.put("extra", extra);
                    // The session is returned from getResponseResultObject with its user type
                    // already set, and onSuccess passes the response object on to loginNext.
                    final LoginSession session = new LoginSession();
                    session.setUserType(loginChannel.getValueInt());
                    DataAnalyzeUtils.chooseLoginType(activity, "0", loginChannel.getTag(), "0");
                    final ThirdChannel finalChannel = loginChannel;
                    HttpRequester.request(activity, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), cpParamsMap, new ResponseCallback<LoginSession>() {
                        @Override
                        public LoginSession getResponseResultObject() {
                            return session;
                        }

                        @Override
                        public void onSuccess(LoginSession respObj, boolean fromCache) {
                            CommonUtils.loginNext(activity, finalChannel.getTag(), respObj);
                        }

                        @Override
                        public void onFailure(int httpCode, String error) {
                            // A failed cached login clears the stored token, open id and extra of
                            // the current history entry through updateCacheUser, reports the
                            // failure, and returns to the login dialog.
                            Logger.d("hgsdk", "cacheAutoLogin...cache.login..error..code:" + httpCode + " error:" + error);
                            CommonUtils.dismissLoadingProgress();
                            CommonUtils.updateCacheUser(activity);
                            DataAnalyzeUtils.loginCallBack(activity, "0", finalChannel.getTag(), "0", "0", error);
                            CommonUtils.startLoginDialog(activity);
                        }
                    });
                    return;
                }
                // No stored token, so the full channel login runs; loginThird's callbacks dismiss
                // the loading dialog.
                Logger.d("hgsdk", "cacheAutoLogin token is null...go...third");
                loginThird(activity, loginChannel);
                return;
            }
        } catch (Exception e) {
            // Any exception while starting the auto login hides the loading dialog and falls back
            // to the login dialog.
            dismissLoadingProgress();
            startLoginDialog(activity);
            e.printStackTrace();
        }
    }

    public static void onAutoLoginBack(Activity activity, Intent data, String loginTag) {
        // States 0 and 3 both count as success. The session is then read from Global rather than
        // from the intent; any other state returns to the login dialog and toasts the intent's
        // "msg".
        int state = data.getIntExtra("state", -1);
        if (state == 0 || state == 3) {
            loginNext(activity, loginTag, Global.getInstance().getLoginResult());
            return;
        }
        startLoginDialog(activity);
        showToast(activity, data.getStringExtra("msg"), Toast.LENGTH_SHORT);
    }

    private static void loginNext(Activity activity, String loginTag, LoginSession session) {
        // The loading dialog is always dismissed before onLoginSuccess runs, which is called here
        // with isAutoLogin false.
        dismissLoadingProgress();
        onLoginSuccess(activity, loginTag, session, false);
    }

    private static void loginThird(final Activity activity, final ThirdChannel loginChannel) {
        Logger.d("hgsdk", "loginThird");
        ThirdController.loginThird(activity, loginChannel, new OnLoginListener() {
            @Override
            public void onLoginSucceed(final ThirdChannel channel, final LoginResult result) {
                DataAnalyzeUtils.loginCallBack(activity, "0", channel.getTag(), "0", "1", "success");
                // The session service is started for every successful channel login, before the
                // tourist branch.
                SessionService.getInstance(activity).start();
                if (channel == ThirdChannel.TOURIST) {
                    Logger.d("hgsdk", "loginThird...if TOURIST");
                    CommonUtils.dismissLoadingProgress();
                    // A tourist login carries its LoginSession under "login_result". Code 1 opens
                    // MoreTouristDialog with the server message, and the login stops there.
                    BaseResponse loginResult = (LoginSession) result.getExtra("login_result");
                    if (loginResult.getCode() == 1) {
                        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                        params.put("key_overlay", true);
                        params.put("more_tourist", loginResult.getMsg());
                        DialogRouter.show(activity, MoreTouristDialog.class, params, true);
                        return;
                    }
                    DataAnalyzeUtils.track(activity, "g_l_callcheck");
                    LoginSession session = (LoginSession) result.getExtra("login_result");
                    String loginUid = session.getSuid();
                    // Config is saved with the game id and the tourist's suid before the user type
                    // is set and the login is finished.
                    ConfigUtil.saveConfigInfo(activity, Global.getInstance().getGameId(), loginUid);
                    session.setUserType(channel.getValueInt());
                    CommonUtils.loginNext(activity, channel.getTag(), session);
                    return;
                }
                // Every extra entry is copied into one JSON object, and an entry whose put fails
                // is skipped with a stack trace. The same string is stored, sent in the request
                // and set on the session.
                final JSONObject extraObj = new JSONObject();
                for (Map.Entry<String, Object> entry : result.getExtra().entrySet()) {
                    try {
                        extraObj.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Keys are built with no separator: a channel value of 3 gives "hg.account.type.3"
                // for the token, "hg.account.type.3openid" and "hg.account.type.3extra".
                String baseKey = "hg.account.type." + channel.getValueInt();
                ConfigUtil.writeConfig2SharedPreferences(activity, baseKey, result.getAccessToken());
                ConfigUtil.writeConfig2SharedPreferences(activity, baseKey + "openid", result.getOpenId());
                ConfigUtil.writeConfig2SharedPreferences(activity, baseKey + "extra", extraObj.toString());
                Logger.d("hgsdk", "loginThird write token");
                Logger.d("hgsdk", "loginThird write getOpenId:" + result.getOpenId());
                Logger.d("hgsdk", "loginThird write extraObj:" + extraObj.toString());
                HashMap<String, Object> cpParamsMap = new HashMap<>();
                cpParamsMap.put("userType", channel.getValueInt());
                cpParamsMap.put("cToken", result.getAccessToken());
                cpParamsMap.put("cUid", result.getOpenId());
                cpParamsMap.put("extra", extraObj.toString());
                // As in cacheAutoLogin, this session is the object returned for the response and
                // carries the channel's user type.
                final LoginSession session = new LoginSession();
                session.setUserType(channel.getValueInt());
                DataAnalyzeUtils.track(activity, "g_l_callcheck");
                HttpRequester.request(activity, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), cpParamsMap, new ResponseCallback<LoginSession>() {
                    @Override
                    public LoginSession getResponseResultObject() {
                        return session;
                    }

                    @Override
                    public void onSuccess(LoginSession respObj, boolean fromCache) {
                        Logger.d("hgsdk", "loginThird onSuccess getUsername:" + result.getUsername());
                        // The server response is filled in with the channel's username, its raw
                        // result and the extras JSON before loginNext stores it.
                        respObj.setUsername(result.getUsername());
                        respObj.setThirdLoginResult(result);
                        respObj.setExtra(extraObj.toString());
                        CommonUtils.loginNext(activity, channel.getTag(), respObj);
                    }

                    @Override
                    public void onFailure(int httpCode, String error) {
                        // A server-side rejection reports the failure, hides the loading dialog,
                        // toasts the error and returns to the login dialog.
                        DataAnalyzeUtils.loginCheckCallBack(activity, "1", channel.getTag(), "0", "0", error);
                        CommonUtils.dismissLoadingProgress();
                        CommonUtils.showToast(activity, error, Toast.LENGTH_LONG);
                        Logger.d("hgsdk", "cacheAutoLogin...third.login..error..code:" + httpCode + " error:" + error);
                        CommonUtils.startLoginDialog(activity);
                    }
                });
            }

            @Override
            public void onLoginCancel(ThirdChannel channel) {
                // A cancelled channel login hides the loading dialog, toasts the cancel string and
                // returns to the login dialog.
                CommonUtils.dismissLoadingProgress();
                DataAnalyzeUtils.loginCallBack(activity, "0", channel.getTag(), "0", "0", "cancel");
                Logger.d("hgsdk", "cacheAutoLogin...third.login..error..cancel");
                CommonUtils.showToast(activity, activity.getResources().getString(R.string.hg_str_login_cancle), Toast.LENGTH_LONG);
                CommonUtils.startLoginDialog(activity);
            }

            @Override
            public void onLoginFailed(ThirdChannel channel, String message) {
                // A channel-side failure hides the loading dialog, toasts the channel's message
                // and returns to the login dialog.
                CommonUtils.dismissLoadingProgress();
                Logger.d("hgsdk", "cacheAutoLogin...third.login..error..error:" + message);
                DataAnalyzeUtils.loginCallBack(activity, "0", channel.getTag(), "0", "0", message);
                CommonUtils.showToast(activity, message, Toast.LENGTH_LONG);
                CommonUtils.startLoginDialog(activity);
            }
        });
    }

    public static synchronized boolean isContainPkgName(Context ctx, String pkgName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Scans the installed-package list, fetched with flags 0, for an exact package-name
            // match. It returns false for a null list or on any exception; the method is
            // synchronized on the class.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (packageInfos.get(i).packageName.equals(pkgName)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ArrayList<HistoryUser> getHistoryUserList(Context ctx) {
        try {
            // Reads the list stored under "loginSwitchAccount". Any exception while reading or
            // logging the entries yields null, so callers handle a failed read the same way as no
            // stored list.
            ArrayList<HistoryUser> list = (ArrayList<HistoryUser>) HistoryStore.getInstance(ctx).readObject("loginSwitchAccount");
            if (list != null) {
                Log.i("hgsdk", "s_d_k_u_s_e_r list start");
                Iterator<HistoryUser> it = list.iterator();
                while (it.hasNext()) {
                    HistoryUser s = it.next();
                    Log.i("hgsdk", "s_d_k_u_s_e_r list:" + CryptoUtils.decrypt(s.getSuid(), SessionService.cryptKey));
                }
                Log.i("hgsdk", "s_d_k_u_s_e_r list end");
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMetaData(Context ctx, String key) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // A missing key returns the string "null", not null, because of the string
            // concatenation.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return "" + applicationInfo.metaData.get(key);
            }
            // null is returned only when the application info or its metadata bundle is missing,
            // or when an exception is caught.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUserTypeName(Context ctx, HistoryUser sdkUser) {
        int type = sdkUser.loginType;
        // Types 1, 2, 5 and 8 show a third-party display name; every other type shows the masked
        // suid.
        if (type == 1 || type == 2 || type == 5 || type == 8) {
            return getThirdDisplayName(ctx, sdkUser);
        }
        // Suids of 7 characters or fewer are shown unmasked. Longer ones keep the first three
        // characters and everything from index 7 on: "123456789" becomes "123****89".
        if (sdkUser.suid.length() <= 7) {
            return sdkUser.suid;
        }
        return sdkUser.suid.substring(0, 3) + "****" + sdkUser.suid.substring(7);
    }

    public static String getThirdDisplayName(Context ctx, HistoryUser sdkUser) {
        // Fallback order: the entry's username, then the display name ConfigUtil stores for the
        // suid, then the same masked suid as getUserTypeName.
        String result = sdkUser.username;
        if (TextUtils.isEmpty(result)) {
            result = ConfigUtil.getThirdDisplayName(ctx, sdkUser.suid);
            if (TextUtils.isEmpty(result)) {
                if (sdkUser.suid.length() <= 7) {
                    result = sdkUser.suid;
                } else {
                    result = sdkUser.suid.substring(0, 3) + "****" + sdkUser.suid.substring(7);
                }
            }
        }
        return result;
    }

    public static void setUserTypeDrawable(ImageView imgLogo, int loginType) {
        try {
            // Maps the login type to an icon: 9 is the account icon, 6 the suid icon, and any
            // unmatched type gets the tourist icon. An exception leaves the image unchanged.
            int resId = ResUtils.id(imgLogo.getContext(), loginType == ThirdChannel.FB.getValueInt() ? R.drawable.hg_sdk_icon_facebook_big : loginType == ThirdChannel.GOOGLE.getValueInt() ? R.drawable.hg_sdk_icon_google_big : loginType == ThirdChannel.LINE.getValueInt() ? R.drawable.hg_sdk_icon_line_big : loginType == ThirdChannel.TWITTER.getValueInt() ? R.drawable.hg_sdk_icon_twitter_big : loginType == 9 ? R.drawable.hg_sdk_icon_account_big : loginType == ThirdChannel.TOURIST.getValueInt() ? R.drawable.hg_sdk_icon_tourist_big : loginType == ThirdChannel.HMS_LOGIN.getValueInt() ? R.drawable.hg_sdk_icon_login_hms_big : loginType == ThirdChannel.OPPO_LOGIN.getValueInt() ? R.drawable.hg_sdk_icon_login_oppo_big : loginType == ThirdChannel.GAMEWITH.getValueInt() ? R.drawable.hg_sdk_icon_gamewith : loginType == 6 ? R.drawable.hg_sdk_icon_suid : R.drawable.hg_sdk_icon_tourist_big);
            imgLogo.setImageResource(resId);
        } catch (Exception e) {
        }
    }

    public static void setUserTypeName(Context ctx, TextView textView, HistoryUser sdkUser) {
        if (textView != null) {
            // A null TextView is skipped, but sdkUser must be non-null because getUserTypeName
            // reads its fields.
            textView.setText(getUserTypeName(ctx, sdkUser));
        }
    }

    private static void showLoadingProgress(Context ctx) {
        try {
            TrackHelper.trackDialog(ctx, "g_c_show_loading", "CommonUtils");
            // A dialog that has not been dismissed is reused and its title reset to the loading
            // string; otherwise a new one is built with this context.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(ctx);
            } else {
                loadingDialog.setTitle(ctx.getString(ResUtils.id(ctx, R.string.hg_str_loading)));
            }
            // Listeners left from earlier uses are cleared. The back key can cancel the dialog,
            // but a touch outside it cannot.
            loadingDialog.setOnCancelListener(null);
            loadingDialog.setOnDismissListener(null);
            loadingDialog.setOnKeyListener(null);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissLoadingProgress() {
        try {
            if (loadingDialog != null) {
                TrackHelper.trackDialog(loadingDialog.getContext(), "g_c_dismiss_loading", "CommonUtils");
                loadingDialog.dismiss();
                // Nulling the field makes the next showLoadingProgress build a fresh dialog
                // instead of reusing a dismissed one.
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startLoginDialog(Activity activity) {
        // Returns the user to the main login screen by opening IndexDialog as an overlay.
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        params.put("key_overlay", true);
        DialogRouter.show(activity, IndexDialog.class, params);
    }

    public static void setLogoWithName(String logoName) {
        // Takes effect the next time setImageLogo reads the field.
        sLogoName = logoName;
    }

    public static String encryptionMD5(byte[] data) {
        try {
            // Produces 32 lowercase hex characters, and "" if MD5 is unavailable.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] dataMd5 = md5.digest(data);
            StringBuffer strBuf = new StringBuffer(dataMd5.length + dataMd5.length);
            for (byte b : dataMd5) {
                // When the high nibble is zero a '0' is added first, so byte 0x0A becomes "0a".
                // The mask with 255 turns the signed byte -1 into "ff".
                if ((b & 240) == 0) {
                    strBuf.append('0');
                }
                strBuf.append(Integer.toHexString(b & 255));
            }
            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSignMd5Str(Context context) {
        // A cached value, including "", is returned without touching PackageManager.
        if (pkgHash != null) {
            return pkgHash;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            if (pm != null && packageName != null) {
                // Only the first signature is hashed.
                PackageInfo packageinfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signs = packageinfo.signatures;
                Signature sign = signs[0];
                pkgHash = encryptionMD5(sign.toByteArray());
                Logger.d("getSignMd5Str: " + pkgHash);
                return pkgHash;
            }
            // Returned without caching, so a later call tries again.
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pkgHash = "";
            return pkgHash;
        }
    }

    public static void innerGetGAID(final Context context, final IResultListener listener) {
        if (listener == null) {
            return;
        }
        // AdvertisingIdClient blocks and must not be called on the main thread, so the lookup runs
        // on TaskExecutor. The plain id, or "" on any failure, is delivered on the main thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = adInfo.getId();
                    CommonUtils.returnOnUiThread(context, listener, id);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.returnOnUiThread(context, listener, "");
                }
            }
        });
    }

    public static void getGAID(final Context context, final IResultListener listener) {
        if (listener == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = adInfo.getId();
                    // Same lookup as innerGetGAID, but the id is encrypted with AES_ENC_KEY before
                    // delivery. The "" returned on failure is not encrypted.
                    CommonUtils.returnOnUiThread(context, listener, CryptoUtils.encrypt(id, ConstantUtils.AES_ENC_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.returnOnUiThread(context, listener, "");
                }
            }
        });
    }

    public static void returnOnUiThread(Context context, final IResultListener listener, final String resp) {
        runOnMainThread(context, new Runnable() {
            @Override
            public void run() {
                // The listener must be non-null; both GAID methods return early when it is null.
                listener.onRet(resp);
            }
        });
    }

    public static void removeTouristCacheAfterBind(Context ctx, String suid) {
        try {
            ArrayList<HistoryUser> userList = getHistoryUserList(ctx);
            if (userList != null) {
                // Removes only the first tourist entry whose stored suid equals the given value.
                // The loop stops there, so the index shift from remove never matters.
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).loginType == ThirdChannel.TOURIST.getValueInt() && userList.get(i).suid.equals(suid)) {
                        userList.remove(i);
                        break;
                    }
                }
                // The list is saved back even if no entry matched.
                HistoryStore.getInstance(ctx).saveObject("loginSwitchAccount", userList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setInitFlags(ControlInfo info) {
        boolean showMailBindCenter = false;
        Global global = Global.getInstance();
        // Contact details and agreement URLs are copied as given. Each flag below is true only
        // when the server value is exactly 1, so 0, 2 or any other value gives false.
        global.setHelpTell(info.getTel());
        global.setHelpEmail(info.getEmail());
        global.setFbFansPage(info.getFacebookUrl());
        global.setUserAgrUrl(info.getUserAgrUrl());
        global.setPrivacyAgrUrl(info.getPrivacyAgrUrl());
        global.setRuleAgrUrl(info.getRuleAgrUrl());
        global.setLogoutUrl(info.getLogoutUrl());
        global.setShowFb(info.getFbLogin() == 1);
        global.setShowGp(info.getGoogleLogin() == 1);
        global.setShowGameWith(info.getGameWithLogin() == 1);
        global.setShowQk(info.getQuickLogin() == 1);
        global.setShowTwitter(info.getTwitterLogin() == 1);
        global.setShowLine(info.getLineLogin() == 1);
        global.setShowHmsLogin(info.getHuaweiLogin() == 1);
        global.setShowOPPOLogin(info.getOppoLogin() == 1);
        global.setShowUname(info.getUnameLogin() == 1);
        global.setShowLoginBind(info.getShowLoginBind() == 1);
        global.setShowLoginSwitch(info.getFloatLoginSwitch() == 1);
        global.setShowAccount(info.getExtLogin() == 1);
        global.setShowRegister(info.getShowRegisterTip() == 1);
        global.setShowHelpDialog(info.getShowHelpDialog() == 1);
        global.setShowProtocol(info.getShowAgreement() == 1);
        global.setLoginQuickly(info.getQuickLoginSwitch() == 1);
        global.setForceBindEmail(info.getMailForceBind() == 1);
        // Same exactly-1 rule as the flags above.
        if (info.getShowMailBindCenter() == 1) {
            showMailBindCenter = true;
        }
        global.setShowMailBindCenter(showMailBindCenter);
    }

    public static void updateCacheUser(Context ctx) {
        ArrayList<HistoryUser> userList = getHistoryUserList(ctx);
        if (userList != null) {
            // Only the first current user is cleared and unmarked.
            for (int i = 0; i < userList.size(); i++) {
                HistoryUser lUser = userList.get(i);
                if (lUser.current) {
                    lUser.current = false;
                    lUser.thirdToken = "";
                    lUser.openId = "";
                    lUser.extra = "";
                    break;
                }
            }
            // The list is saved back even when no entry was marked current.
            HistoryStore.getInstance(ctx).saveObject("loginSwitchAccount", userList);
        }
    }

    public static void onLoginBack(Context context, Intent data, String loginTag) {
        int state = data.getIntExtra("state", -1);
        // Unlike onAutoLoginBack, a failing state does nothing here. The context must be an
        // Activity, because it is cast before loginNext.
        if (state == 0 || state == 3) {
            loginNext((Activity) context, loginTag, Global.getInstance().getLoginResult());
        }
    }

    public static void setHideTourist() {
        // Nothing happens while the tourist button is enabled in Global.
        if (Global.getInstance().isShowTouristButton()) {
            return;
        }
        Context appCtx = Global.getInstance().getApplicationContext();
        ConfigUtil.writeConfig2SharedPreferences(appCtx, "hgIsShowTourist", 0);
        // Dereferences the login result, so a session must already be stored in Global.
        if (Global.getInstance().getLoginResult().getUserType() == ThirdChannel.TOURIST.getValueInt()) {
            ConfigUtil.clear(appCtx, Global.getInstance().getGameId());
        }
    }

    public static void checkPurchaseTable(final Activity activity) {
        try {
            Log.d("hgsdk", "CommonUtils...checkPurchaseTable");
            // Runs on the Timer's background thread. Every stored purchase is resent to
            // NOTIFY_ORDER, and only a response with code 0 removes that order; any other result
            // leaves it for the next run.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        List<NotifyOrderFailPurchase> list = PurchaseTable.getInstance(activity).getAllPurchases();
                        Log.d("hgsdk", "CommonUtils...checkPurchaseTable...TimerTask...run...size:" + list.size());
                        if (list.size() > 0) {
                            Iterator<NotifyOrderFailPurchase> it = list.iterator();
                            while (it.hasNext()) {
                                final NotifyOrderFailPurchase purchase = it.next();
                                HashMap<String, Object> cpParamsMap = new HashMap<>();
                                cpParamsMap.put("status", purchase.getPurchaseState());
                                cpParamsMap.put("signature", purchase.getSignature());
                                cpParamsMap.put("data", purchase.getOriginalJson());
                                // Amount and currency are sent as 0 and empty; the purchase JSON
                                // and signature carry the purchase details.
                                cpParamsMap.put("amount", 0);
                                cpParamsMap.put("currency", "");
                                cpParamsMap.put("hgOrderNum", purchase.getObfuscatedAccountId());
                                cpParamsMap.put("orderId", purchase.getOrderId());
                                HttpRequester.request(activity, SdkConfig.ApiPath.NOTIFY_ORDER.getFullUrl(), cpParamsMap, new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public BaseResponse getResponseResultObject() {
                                        return new BaseResponse();
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse baseResponse, boolean fromCache) {
                                        Logger.d("hgsdk", "checkPurchaseTable...notifyOrder onSuccess code=" + baseResponse.getCode() + ", msg=" + baseResponse.getMsg());
                                        if (baseResponse.getCode() == 0) {
                                            PurchaseTable.getInstance(activity).removePurchaseByOrderId(purchase.getOrderId());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int httpCode, String errMsg) {
                                        Logger.d("hgsdk", "checkPurchaseTable...notifyOrder onFailure code=" + httpCode + ", err=" + errMsg);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        ErrorUtils.printExceptionInfo(e);
                    }
                }
            };
            checkPurchaseTableTimer = new Timer();
            // The first run comes after 30 s and then repeats every 600000 ms, that is 10 minutes.
            // Each call to checkPurchaseTable schedules another timer.
            checkPurchaseTableTimer.schedule(timerTask, 30000L, 600000L);
        } catch (Exception e) {
            Logger.d("hgsdk", "CommonUtils...checkPurchaseTable exception:" + e.getMessage());
        }
    }

    public static void onLoginSuccess(Activity activity, String loginTag, LoginSession mLoginSession, boolean isAutoLogin) {
        boolean isSaveAccount;
        Logger.d("hgsdk", "loginNext");
        DataAnalyzeUtils.loginCheckCallBack(activity, isAutoLogin ? "1" : "0", loginTag, "0", "1", "success");
        // The session is stored in Global first; the suid, user type and suid name are then
        // written to config.
        Global.getInstance().setLoginResult(mLoginSession);
        ConfigUtil.saveLoginSuid(activity, Global.getInstance().getGameId(), mLoginSession.getSuid());
        ConfigUtil.writeConfig2SharedPreferences(activity, SpKeys.suidLoginKey, mLoginSession.getUserType());
        ConfigUtil.writeConfig2SharedPreferences(activity, SpKeys.suidUserNameKey, mLoginSession.getSuid());
        String notice = ConfigUtil.readConfigFromSharedPreferences(activity, SpKeys.touristNoticeKey);
        boolean isTourist = mLoginSession.getUserType() == ThirdChannel.TOURIST.getValueInt();
        // Email binding is forced only when the server flag is on and the session reports bind
        // status 0.
        boolean needBindEmail = Global.getInstance().isForceBindEmail() && mLoginSession.getEmailBindStatus() == 0;
        // Tourists get BindDialog only while the tourist-notice preference is missing or "0".
        boolean showBindDialog = isTourist && (notice == null || notice.equals("0"));
        // The save-account dialog is only for non-tourists whose session save state is 1 and who
        // have a stored suid for this game.
        if (isTourist || mLoginSession.getSaveAccountState() != 1 || StringUtils.isEmpty(ConfigUtil.getSuid(activity, Global.getInstance().getGameId()))) {
            isSaveAccount = false;
        } else {
            isSaveAccount = true;
        }
        // The first-launch flag makes this run once. If that first login is not tourist, 6 or 9,
        // setHideTourist turns the tourist button off; setHideTourist does not return early here
        // because both check the same flag.
        if (!Global.getInstance().isShowTouristButton()) {
            Logger.d("hgsdk", "is not show tourist");
            int isFirstLaunch = ConfigUtil.readConfigFromSharedPreferences(activity, "hgIsFirstLaunch", 0);
            if (isFirstLaunch == 0) {
                int type = mLoginSession.getUserType();
                if (type != ThirdChannel.TOURIST.getValueInt() && type != 6 && type != 9) {
                    setHideTourist();
                }
                ConfigUtil.writeConfig2SharedPreferences(activity, "hgIsFirstLaunch", 1);
            }
        }
        // Tourists who must bind email go through RelationDialog and then email binding. Other
        // tourists get BindDialog or have all dialogs closed.
        if (isTourist) {
            if (!needBindEmail) {
                if (showBindDialog) {
                    DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                    params.put("key_overlay", true);
                    params.put("key_not_show", mLoginSession.getNotShow());
                    DialogRouter.show(activity, BindDialog.class, params);
                } else {
                    DialogRouter.closeAll(activity);
                }
            } else {
                Logger.d("hgsdk", "tourist bind mail");
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("key_overlay", true);
                params.put(SpKeys.nextDialogNameKey, SpKeys.bindEmailDialogName);
                DialogRouter.show(activity, RelationDialog.class, params);
            }
        } else if (mLoginSession.isInCancelation()) {
            Logger.i("hgsdk", "isAccountCancellation");
            DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
            params.put("global_login_result", mLoginSession);
            // The cancellation tip holds the session and up to two follow-up dialog names. For
            // example, save plus forced bind chains the save-account dialog and then the
            // email-bind dialog.
            if (isSaveAccount && needBindEmail) {
                Logger.d("hgsdk", "save account then bind email");
                params.put(SpKeys.nextDialogNameKey, SpKeys.saveAccountDialogName);
                params.put(SpKeys.nextNextDialogNameKey, SpKeys.bindEmailDialogName);
            } else if (isSaveAccount) {
                Logger.d("hgsdk", "save account");
                params.put(SpKeys.nextDialogNameKey, SpKeys.saveAccountDialogName);
            } else if (needBindEmail) {
                Logger.d("hgsdk", "bind email");
                params.put(SpKeys.nextDialogNameKey, SpKeys.bindEmailDialogName);
            }
            DialogRouter.show(activity, AccountCancellatingTipDialog.class, params);
        } else {
            Logger.i("hgsdk", "not isAccountCancellation");
            // The save-account dialog gets the suid and access token, plus the email-bind dialog
            // as its next step when binding is forced. Otherwise all dialogs close, or
            // EmailBindDialog opens in forced mode.
            if (isSaveAccount) {
                Logger.d("hgsdk", "save account");
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("key_overlay", true);
                params.put("suid", mLoginSession.getSuid());
                params.put("accessToken", mLoginSession.getAccessToken());
                if (needBindEmail) {
                    Logger.d("hgsdk", "bind email");
                    params.put(SpKeys.nextDialogNameKey, SpKeys.bindEmailDialogName);
                }
                DialogRouter.show(activity, SaveAccountDialog.class, params, true);
            } else if (!needBindEmail) {
                DialogRouter.closeAll(activity);
            } else {
                Logger.d("hgsdk", "bind mail");
                DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                params.put("key_overlay", true);
                params.put(SpKeys.forceBindKey, true);
                DialogRouter.show(activity, EmailBindDialog.class, params);
            }
        }
        Logger.i("hgsdk", "loginNext end");
    }
}
