/*
 * Turns each SDK analytics call into an event name plus a JSON object and delivers it. Most public
 * methods pass alternating key and value arguments to report, or to pay, which adds the order's
 * ids and amount; track copies the caller's object instead. deliver logs the event, hands it to
 * the registered listener, then has send post it as a form with the session uid. Posting begins
 * only after startDataAnalyze has stored the server address and application context, so earlier
 * events reach only the log and the listener.
 */
package com.ralsatec.global.analyze;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.domain.RoleInfo;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.listener.IDataEventListener;
import com.ralsatec.global.utils.HttpRequester;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's analytics events (login funnel, pay funnel, screens, role). Each event is logged,
 * handed, with its fields as a JSON object, to the listener the game set through
 * setDataEventListener, and, once startDataAnalyze has given the data server address, posted
 * there with the logged-in user's uid. Nothing here throws.
 */
public class DataAnalyzeUtils {
    private static final String TAG = "hgsdk.data";
    /**
     * Read once per event in deliver; while null, events go only to the log and to the data
     * server.
     */
    private static volatile IDataEventListener dataEventListener;
    private static volatile Context appContext;
    /**
     * While this is null, send returns without posting, so the listener still gets every event.
     */
    private static volatile String dataServerAddress;

    public static void setDataEventListener(IDataEventListener listener) {
        dataEventListener = listener;
    }

    /** Called once at application start with the analytics server address from the config. */
    public static void startDataAnalyze(Context context, String serverAddress) {
        // Stored before the address because send checks only the address; volatile ordering makes
        // the context visible once the address is. Keeping the application context means no
        // activity is held by this static field.
        appContext = context.getApplicationContext();
        dataServerAddress = serverAddress;
        // Reported after the address is stored, so this first event is posted as well.
        report("start_data_analyze", "server", serverAddress);
    }

    public static void track(Context context, String event) {
        report(event);
    }

    public static void track(Context context, String event, JSONObject data) {
        // A shallow copy: top-level keys are taken over, while nested objects and arrays stay
        // shared with the caller's object. If copying stops with an exception, the keys copied
        // before it are still delivered.
        JSONObject copy = new JSONObject();
        if (data != null) {
            try {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    copy.put(key, data.opt(key));
                }
            } catch (Exception ignored) {
            }
        }
        // Goes straight to deliver, which catches its own failures, rather than through report.
        deliver(event, copy);
    }

    public static void trackViewAppClick(Context context, View view, JSONObject data) {
        // The event name is always view_click, and its fields are the caller's data, copied as in
        // track.
        track(context, "view_click", data);
    }

    public static void trackWindow(Activity activity) {
        // The page field is the activity's simple class name, or JSON null when the activity is
        // null.
        report("track_window", "page", name(activity));
    }

    public static void showLoginWindow(Activity activity) {
        report("show_login_window", "page", name(activity));
    }

    public static void popUserDealStart(Activity activity) {
        report("pop_user_deal_start", "page", name(activity));
    }

    public static void popUserDealEnd(Activity activity) {
        report("pop_user_deal_end", "page", name(activity));
    }

    public static void callHgActivityType(Context context, String type) {
        report("call_hg_activity_type", "type", type);
    }

    public static void buriedPoint(Context context, String event, String type, String result, String msg) {
        // The caller picks the event name; a null type, result or msg is kept as a JSON null key.
        report(event, "type", type, "result", result, "msg", msg);
    }

    public static void cpClickLogin(Activity activity) {
        report("cp_click_login");
    }

    public static void cpClickLoginNoUI(Activity activity) {
        report("cp_click_login_no_ui");
    }

    public static void switchAccount(Activity activity) {
        report("switch_account");
    }

    public static void chooseLoginType(Context context, String isUi, String loginType, String isAuto) {
        report("choose_login_type", "ui", isUi, "login_type", loginType, "auto", isAuto);
    }

    public static void loginCallBack(Context context, String isUi, String loginType, String isAuto, String result, String msg) {
        report("login_callback", "ui", isUi, "login_type", loginType, "auto", isAuto, "result", result, "msg", msg);
    }

    public static void loginCheckCallBack(Context context, String isUi, String loginType, String isAuto, String result, String msg) {
        report("login_check_callback", "ui", isUi, "login_type", loginType, "auto", isAuto, "result", result, "msg", msg);
    }

    public static void loginUserAccount(Context context, String isUi, String loginType, String isAuto, String result, String msg) {
        report("login_user_account", "ui", isUi, "login_type", loginType, "auto", isAuto, "result", result, "msg", msg);
    }

    public static void createRole(Activity activity, RoleInfo role) {
        // Without a role, the event is still delivered, with an empty object.
        if (role == null) {
            report("create_role");
            return;
        }
        report("create_role", "role_id", role.getRoleId(), "role_name", role.getRoleName(),
                "role_level", role.getRoleLevel(), "server_id", role.getServerId(), "server_name", role.getServerName());
    }

    public static void callPayMethod(Context context, OrderResult orderResult, OrderInfo orderInfo) {
        pay("call_pay_method", orderResult, orderInfo);
    }

    public static void clientGetOrderInfo(Context context, OrderResult orderResult, OrderInfo orderInfo, String result, String msg) {
        pay("client_get_order_info", orderResult, orderInfo, "result", result, "msg", msg);
    }

    public static void selectPayMethod(Context context, OrderResult orderResult, OrderInfo orderInfo, String payName) {
        pay("select_pay_method", orderResult, orderInfo, "pay_name", payName);
    }

    public static void thirdPayResult(Context context, OrderResult orderResult, OrderInfo orderInfo, String payName, String result, String msg) {
        pay("third_pay_result", orderResult, orderInfo, "pay_name", payName, "result", result, "msg", msg);
    }

    public static void cpPayResult(Context context, OrderResult orderResult, OrderInfo orderInfo, String payName, String result, String msg) {
        pay("cp_pay_result", orderResult, orderInfo, "pay_name", payName, "result", result, "msg", msg);
    }

    public static void payError(Context context, String event, String msg) {
        report(event, "msg", msg);
    }

    /** A finished purchase (from PayReporter). */
    public static void paySuccess(String order, double amount, String payType) {
        // A NaN or infinite amount makes JSONObject.put throw, so report only logs the event as
        // not reported, and nothing reaches the listener or the server.
        report("pay_success", "order", order, "amount", amount, "pay_type", payType);
    }

    public static void getTicketFromSDK(Context context, String orderId, OrderResult orderResult, OrderInfo orderInfo, String payName) {
        pay("get_ticket_from_sdk", orderResult, orderInfo, "order_id", orderId, "pay_name", payName);
    }

    public static void getTicketFromServer(Context context, OrderResult orderResult, OrderInfo orderInfo, String orderId, String payName, String result, String msg) {
        pay("get_ticket_from_server", orderResult, orderInfo, "order_id", orderId, "pay_name", payName, "result", result, "msg", msg);
    }

    public static void sendTicketToServer(Context context, OrderResult orderResult, OrderInfo orderInfo, String orderId, String payName) {
        pay("send_ticket_to_server", orderResult, orderInfo, "order_id", orderId, "pay_name", payName);
    }

    private static void pay(String event, OrderResult orderResult, OrderInfo orderInfo, Object... fields) {
        try {
            // Caller fields go in first, then the order-info keys, then the order-result keys, so
            // a later key of the same name replaces an earlier one. A null order object adds
            // nothing.
            JSONObject json = fields(fields);
            if (orderInfo != null) {
                json.put("goods_id", orderInfo.getGoodsId());
                json.put("cp_order", orderInfo.getCpOrder());
                json.put("role_id", orderInfo.getRoleId());
                json.put("server_id", orderInfo.getServerId());
            }
            if (orderResult != null) {
                json.put("hg_order_num", orderResult.getHgOrderNum());
                // This is the reply's double amount, which is 0 when the reply had none.
                json.put("amount", orderResult.getAmount());
                json.put("currency", orderResult.getCurrency());
            }
            deliver(event, json);
        } catch (Throwable e) {
            Log.w(TAG, "event " + event + " not reported: " + e);
        }
    }

    private static void report(String event, Object... fields) {
        try {
            deliver(event, fields(fields));
        } catch (Throwable e) {
            Log.w(TAG, "event " + event + " not reported: " + e);
        }
    }

    private static JSONObject fields(Object... fields) throws Exception {
        JSONObject json = new JSONObject();
        // Reads the arguments as key and value pairs, and a trailing key without a value is
        // dropped: ("a", 1, "b") yields {"a":1}. Keys go through String.valueOf, so a null key
        // becomes "null".
        for (int i = 0; i + 1 < fields.length; i += 2) {
            // A null value is stored as JSONObject.NULL because put with a plain null removes the
            // key; this way, the key still appears in the event.
            json.put(String.valueOf(fields[i]), fields[i + 1] == null ? JSONObject.NULL : fields[i + 1]);
        }
        return json;
    }

    private static void deliver(String event, JSONObject data) {
        try {
            // Logged first, so the event shows in the log even with no listener and no server
            // address.
            Log.d(TAG, "event " + event + " " + data);
            // Copied to a local so that the null check and the call use the same listener if
            // another thread changes the field.
            IDataEventListener listener = dataEventListener;
            if (listener != null) {
                listener.onEvent(event, data);
            }
            // Runs after the listener; if onEvent throws, the catch below skips this call, and the
            // event is not posted.
            send(event, data);
        } catch (Throwable e) {
            Log.w(TAG, "event listener failed for " + event + ": " + e);
        }
    }

    /** One form POST (event, uid, data as JSON) to the data server; a failure is only logged. */
    private static void send(final String event, JSONObject data) {
        if (dataServerAddress == null) {
            return;
        }
        LoginSession session = Global.getInstance().getLoginResult();
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        // The uid is the session's suid, or null when there is no login session.
        params.put("uid", session == null ? null : session.getSuid());
        // The event's fields travel as JSON text in a single form field.
        params.put("data", data.toString());
        HttpRequester.post(appContext, dataServerAddress, params, new HttpCallback<BaseResponse>(BaseResponse.class) {
            // A successful reply is not read.
            @Override
            public void onSuccess(BaseResponse result, boolean fromCache) {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.w(TAG, "event " + event + " not sent: " + msg);
            }
        });
    }

    private static String name(Activity activity) {
        // Gives the simple class name without the package, or null for a null activity.
        return activity == null ? null : activity.getClass().getSimpleName();
    }
}
