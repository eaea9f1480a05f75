/*
 * Sends signed SDK requests and delivers each parsed reply on the main thread. request and post
 * both go through send. send builds the sorted, signed parameter set on the caller's thread,
 * registers a Call under the caller context and runs execute on a pool thread. execute tries the
 * URL and then its backup bases, and the body is parsed into the object the callback supplies.
 * deliver then unregisters the Call and calls back unless cancelAll has flagged it in the
 * meantime.
 */
package com.ralsatec.global.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralsatec.global.SDKManager;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpClient;
import com.ralsatec.global.httplibrary.HttpHeaders;
import com.ralsatec.global.httplibrary.HttpResponse;
import com.ralsatec.global.httplibrary.QueryParams;
import com.ralsatec.global.httplibrary.RequestSpec;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.serverselect.ServerSelector;
import com.ralsatec.global.serverselect.UrlInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Sends SDK server requests: adds the common parameters and the sign, sends through the
 * httplibrary transport off the main thread (trying the other server bases ServerSelector gives),
 * parses the reply into the callback's object with parseJson and calls back on the main thread.
 * request sends a GET, post a form POST.
 */
public class HttpRequester {

    private static final String TAG = "HttpRequester";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and starts a new one whenever all are busy, so concurrent
     * requests never queue behind each other. Daemon threads do not keep the JVM alive on their
     * own.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "global-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** Pending calls per caller context, for cancelAll. */
    private static final Map<Context, List<Call>> CALLS = new WeakHashMap<>();

    public static <T extends BaseResponse> void request(Context context, String url, Map<String, Object> params,
                                                        ResponseCallback<T> callback) {
        send(context, "GET", url, params, callback);
    }

    public static <T extends BaseResponse> void post(Context context, String url, Map<String, Object> params,
                                                     ResponseCallback<T> callback) {
        send(context, "POST", url, params, callback);
    }

    /**
     * Drops every pending request started with this context: none of them calls back.
     */
    public static void cancelAll(Context context, boolean mayInterruptIfRunning) {
        List<Call> calls;
        synchronized (CALLS) {
            // The list is taken out under the lock and walked outside it. The cancelled flag is
            // what stops the callback: the future may already have finished and posted deliver,
            // which checks the flag on the main thread.
            calls = CALLS.remove(context);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancelled = true;
                // future is null when cancelAll runs between registration and the assignment in
                // send; the flag alone still suppresses the callback.
                if (call.future != null) {
                    call.future.cancel(mayInterruptIfRunning);
                }
            }
        }
    }

    private static <T extends BaseResponse> void send(final Context context, final String method, final String url,
                                                      Map<String, Object> params, final ResponseCallback<T> callback) {
        // The parameters, their time stamp and their sign are fixed here, so every retry in
        // execute sends the same signed set.
        final QueryParams query = buildParams(context, params);
        final Call call = new Call();
        synchronized (CALLS) {
            List<Call> calls = CALLS.get(context);
            if (calls == null) {
                calls = new ArrayList<>();
                CALLS.put(context, calls);
            }
            calls.add(call);
        }
        call.future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                T result = null;
                try {
                    String body = execute(method, url, query);
                    // Any failure here, whether from the network, the JSON text or parseJson, ends
                    // as code -1 with the exception's message and no result.
                    result = callback.getResponseResultObject();
                    result.parseJson(new JSONObject(body));
                    code = result.getCode();
                    msg = result.getMsg();
                } catch (Exception e) {
                    Log.d(TAG, "request failed " + url + ": " + e);
                    result = null;
                    code = -1;
                    msg = e.getMessage();
                }
                deliver(context, call, callback, result, code, msg);
            }
        });
    }

    private static <T extends BaseResponse> void deliver(final Context context, final Call call,
                                                         final ResponseCallback<T> callback, final T result,
                                                         final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread, and the Call leaves the list before the flag is
                // checked, so cancelled and failed requests do not linger in CALLS.
                synchronized (CALLS) {
                    List<Call> calls = CALLS.get(context);
                    if (calls != null) {
                        calls.remove(call);
                    }
                }
                if (call.cancelled) {
                    return;
                }
                // Only a parsed reply with server code 0 counts as success, and it is passed as
                // not from cache. A nonzero server code reaches onFailure with the server's own
                // code and message.
                if (result != null && code == 0) {
                    callback.onSuccess(result, false);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Tries the URL, then the same path on the other server bases, up to the retry count; the
     * first reply with status 200 wins.
     */
    private static String execute(String method, String url, QueryParams query) throws Exception {
        UrlInfo info = ServerSelector.getInstance().parseUrl(url);
        List<String> urls = new ArrayList<>();
        urls.add(url);
        // Backups are added only when parseUrl knows the URL's base, and each gets the same path;
        // with two backups the list is the original plus two alternates.
        if (info.getBaseUrl() != null && info.getBackupUrls() != null) {
            for (String base : info.getBackupUrls()) {
                urls.add(base + info.getPath());
            }
        }
        // The attempt count is the retry count clamped between 1 and the number of URLs:
        // retryCount 0 gives 1 try, and retryCount 5 with one backup gives 2.
        int tries = Math.max(1, Math.min(info.getRetryCount(), urls.size()));
        // One timeout, cast to int, applies to both connecting and reading on every attempt.
        int timeout = (int) info.getTimeout();
        HttpClient client = new HttpClient.ClientBuilder().setConnectTimeout(timeout).setReadTimeout(timeout).build();
        Exception last = null;
        for (int i = 0; i < tries; i++) {
            try {
                RequestSpec spec = new RequestSpec(method, urls.get(i), new HttpHeaders.HeadersBuilder().build(), query);
                HttpResponse response = client.withRequest(spec).execute();
                if (response.isSuccessful()) {
                    return response.getBodyString();
                }
                last = new Exception("http status " + response.getStatusCode());
            } catch (Exception e) {
                last = e;
            }
        }
        // Each pass either returns or sets last, and there is at least one pass, so this always
        // throws a real exception.
        throw last;
    }

    /**
     * The caller's parameters as strings (lists as JSON arrays, null as ""), plus the common
     * parameters and the sign: MD5 of the sorted "key=value" pairs joined by "&" followed by the
     * product key.
     */
    private static QueryParams buildParams(Context context, Map<String, Object> params) {
        // TreeMap keeps the keys sorted, which sign relies on. Common parameters are put after the
        // caller's, so a caller key such as time is overwritten.
        TreeMap<String, String> values = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                values.put(entry.getKey(), stringify(entry.getValue()));
            }
        }
        Global global = Global.getInstance();
        values.put("gameId", stringify(global.getGameId()));
        values.put("productCode", stringify(global.getProductCode()));
        values.put("projectId", stringify(global.getProjectId()));
        values.put("deviceId", stringify(DeviceUtils.getDeviceId2(context)));
        values.put("lang", stringify(DeviceUtils.getLocaleString(context)));
        values.put("packageName", context.getPackageName());
        values.put("platform", "android");
        values.put("sdkVersion", SDKManager.getVersionName());
        values.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed from the map as it stands and is only then stored under sign.
        values.put("sign", sign(values, global.getProductKey()));

        QueryParams.QueryParamsBuilder builder = new QueryParams.QueryParamsBuilder();
        builder.values.putAll(values);
        return builder.build();
    }

    /**
     * Joins the sorted entries as key=value with & between them, then appends the product key with
     * no separator. For a=1, b=2 and key K the digest input is a=1&b=2K. A null key appends
     * nothing, and any digest error yields an empty sign.
     */
    private static String sign(Map<String, String> sortedValues, String productKey) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = sortedValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            if (it.hasNext()) {
                sb.append('&');
            }
        }
        sb.append(productKey == null ? "" : productKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned and %02x pads it to two lowercase digits, so a
                // computed sign has 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String stringify(Object value) {
        if (value == null) {
            return "";
        }
        // Collections become JSON array text, so a list of 1 and 2 becomes [1,2]; other values go
        // through String.valueOf.
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        return String.valueOf(value);
    }

    private static class Call {
        /**
         * This is volatile because cancelAll writes it on one thread and deliver reads it on the
         * main thread; future is only set after submit returns.
         */
        volatile boolean cancelled;
        Future<?> future;
    }
}
