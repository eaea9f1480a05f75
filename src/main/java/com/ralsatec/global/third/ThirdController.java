/*
 * Keeps at most one plugin per channel in a static map, each tied to the activity that created it.
 * getThird reuses a plugin only for that same activity; otherwise it builds a new one through the
 * class's Activity constructor and puts it in place of the old entry. Tourist and GameWith logins
 * skip the plugins and call SDK server endpoints through HttpRequester. Lifecycle calls go only to
 * the plugins whose activity matches the caller, and onDestroy removes those plugins from the map
 * before calling their onDestroy.
 */
package com.ralsatec.global.third;

import android.app.Activity;
import android.content.Intent;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.LoginUrlInfo;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.reflect.GoogleUtil;
import com.ralsatec.global.reflect.HmsUtil;
import com.ralsatec.global.reflect.OneStoreUtil;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.facebook.ThirdFB;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.third.tweet.ThirdTwitter;
import com.ralsatec.global.ui.dialog.GameWithWebDialog;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs third-party logins and store payments: picks the plugin class of a channel, creates it
 * with the host activity, inits it with the third config and forwards the host's lifecycle to
 * the live plugins. The tourist login is the SDK server's own (TOURIST_LOGIN); its LoginSession
 * is handed back in the extra "login_result".
 */
public class ThirdController {

    private static final String TAG = "hgsdk." + ThirdController.class.getSimpleName();

    /**
     * Keyed by channel, so a plugin made for a newer activity replaces the older one; access is
     * guarded by the class lock in getThird, thirdsOf and onDestroy.
     */
    private static final Map<ThirdChannel, BaseThird> sThirds = new HashMap<>();

    static boolean isSupport(ThirdChannel channel) {
        // TOURIST and GAMEWITH have no plugin class but are handled directly in loginThird, so
        // they count as supported; every other channel depends on a plugin class being available.
        return channel == ThirdChannel.TOURIST || channel == ThirdChannel.GAMEWITH || getThirdClass(channel) != null;
    }

    private static Class<? extends BaseThird> getThirdClass(ThirdChannel channel) {
        switch (channel) {
            case FB:
                return ThirdFB.class;
            case TWITTER:
                return ThirdTwitter.class;
            case GOOGLE:
                // Google, HMS and OneStore classes come from the reflect helpers; a null from a
                // helper makes that channel unsupported.
                return GoogleUtil.getThirdGoogle();
            case HMS_LOGIN:
                return HmsUtil.getThirdHms();
            case ONE_STORE:
                return OneStoreUtil.getThirdOneStore();
            default:
                return null;
        }
    }

    /** The live plugin of the channel for this activity, created and inited on first use. */
    private static synchronized BaseThird getThird(Activity activity, ThirdChannel channel) {
        BaseThird third = sThirds.get(channel);
        // A plugin is reused only for the same activity instance; one holding a different activity
        // is replaced.
        if (third != null && third.mActivity == activity) {
            return third;
        }
        Class<? extends BaseThird> clazz = getThirdClass(channel);
        if (clazz == null) {
            return null;
        }
        try {
            // Each plugin class needs a public constructor taking an Activity; any reflection
            // failure is logged and treated as unsupported.
            third = clazz.getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Logger.e(TAG, "create plugin " + channel + " failed: " + e);
            return null;
        }
        // init runs before the plugin is stored, so a plugin in the map has always received the
        // third config.
        third.init(Global.getInstance().getThirdConfig());
        sThirds.put(channel, third);
        return third;
    }

    public static void loginThird(Activity activity, final ThirdChannel channel, final OnLoginListener listener) {
        Logger.d(TAG, "loginThird " + channel);
        // Tourist and GameWith are checked before getThird, because getThirdClass returns null for
        // them and they would be reported as unsupported.
        if (channel == ThirdChannel.TOURIST) {
            touristLogin(activity, listener);
            return;
        }
        if (channel == ThirdChannel.GAMEWITH) {
            gameWithLogin(activity, listener);
            return;
        }
        BaseThird third = getThird(activity, channel);
        if (third == null) {
            if (listener != null) {
                // An unsupported channel fails at once, on the caller's thread.
                listener.onLoginFailed(channel, "Unsupported login channel: " + channel);
            }
            return;
        }
        third.login(listener);
    }

    public static void payThird(Activity activity, ThirdChannel channel, OrderResult orderResult, OnPayListener listener) {
        Logger.d(TAG, "payThird " + channel);
        // Payment has no special channels: only a channel with a plugin class can pay, so TOURIST
        // or GAMEWITH gets "Unsupported pay channel".
        BaseThird third = getThird(activity, channel);
        if (third == null) {
            if (listener != null) {
                listener.onPayFailed(channel, "Unsupported pay channel: " + channel);
            }
            return;
        }
        third.pay(orderResult, listener);
    }

    private static void touristLogin(Activity activity, final OnLoginListener listener) {
        final ThirdChannel channel = ThirdChannel.TOURIST;
        HashMap<String, Object> params = new HashMap<>();
        // The server reads userType 0 for the tourist login.
        params.put("userType", channel.getValueInt());
        HttpRequester.request(activity, SdkConfig.ApiPath.TOURIST_LOGIN.getFullUrl(), params, new ResponseCallback<LoginSession>() {
            @Override
            public LoginSession getResponseResultObject() {
                return new LoginSession();
            }

            @Override
            public void onSuccess(LoginSession session, boolean isFromCache) {
                // With no listener the session is dropped, although the request still ran.
                if (listener == null) {
                    return;
                }
                LoginResult result = new LoginResult(channel);
                result.setAccessToken(session.getAccessToken());
                // The suid serves as the open id, and the whole session travels in the extra for
                // callers that need more than the token and id.
                result.setOpenId(session.getSuid());
                result.putExtra("login_result", session);
                listener.onLoginSucceed(channel, result);
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG, "touristLogin onFailure code=" + code + ", msg=" + msg);
                if (listener != null) {
                    listener.onLoginFailed(channel, msg);
                }
            }
        });
    }

    /** GameWith signs in on its web page: the server gives its URL, GameWithWebDialog shows it. */
    private static void gameWithLogin(final Activity activity, final OnLoginListener listener) {
        HttpRequester.request(activity, SdkConfig.ApiPath.GAMEWITH_LOGIN.getFullUrl(), new HashMap<String, Object>(), new ResponseCallback<LoginUrlInfo>() {
            @Override
            public LoginUrlInfo getResponseResultObject() {
                return new LoginUrlInfo();
            }

            @Override
            public void onSuccess(LoginUrlInfo info, boolean isFromCache) {
                // The dialog takes the login listener itself, so the login result comes from
                // GameWithWebDialog, not from this callback.
                Map<String, Object> params = DialogRouter.newParams();
                params.put("key_overlay", true);
                params.put("loginUrl", info.getLoginUrl());
                params.put("login_listener", listener);
                DialogRouter.show(activity, GameWithWebDialog.class, params);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only a failed URL request is reported here; with a null listener it fails
                // silently.
                if (listener != null) {
                    listener.onLoginFailed(ThirdChannel.GAMEWITH, msg);
                }
            }
        });
    }

    private static synchronized List<BaseThird> thirdsOf(Activity activity) {
        // A snapshot taken under the lock, so the forwarding loops run without holding it and may
        // themselves create or remove plugins.
        List<BaseThird> list = new ArrayList<>();
        for (BaseThird third : sThirds.values()) {
            if (third.mActivity == activity) {
                list.add(third);
            }
        }
        return list;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results reach only the plugins of this activity; plugins of other activities never see
        // them.
        for (BaseThird third : thirdsOf(activity)) {
            third.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onResume(Activity activity) {
        for (BaseThird third : thirdsOf(activity)) {
            third.onResume();
        }
    }

    public static void onPause(Activity activity) {
        for (BaseThird third : thirdsOf(activity)) {
            third.onPause();
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseThird third : thirdsOf(activity)) {
            third.onNewIntent(intent);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (BaseThird third : thirdsOf(activity)) {
            third.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Ends the plugins of a destroyed host; the next login or pay creates them anew. */
    public static void onDestroy(Activity activity) {
        // Takes the snapshot first, removes those plugins under the lock, then calls onDestroy
        // outside it; removeAll on values() deletes every map entry whose plugin is in the list.
        List<BaseThird> thirds = thirdsOf(activity);
        synchronized (ThirdController.class) {
            sThirds.values().removeAll(thirds);
        }
        for (BaseThird third : thirds) {
            third.onDestroy();
        }
    }
}
