/*
 * Holds one lazily made instance per process, whose ServerListManager supplies the hosts.
 * getWebInfo resolves a host, POSTs the page url as a form field through HttpClient2, parses the
 * JSON answer and turns its data object into a PageConfig. A missing host, a non-zero code or an
 * exception each ends in one onFailed call and a return, so onSuccess runs only after parsing has
 * finished.
 */
package com.ralsatec.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.browser.PageConfig;
import com.ralsatec.compat.CompatManager;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IGetWebInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The framework's server client: its hosts come from a ServerListManager (falling back to the
 * CompatManager host), and it fetches the page config of the in-app browser.
 */
public class HttpClient {
    /** Page-config request: POST form "url"; answer {"code":0,"msg":..,"data":{page config}}. */
    public static final String WEB_INFO_PATH = "/api/web/info";

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built
     * object.
     */
    private static volatile HttpClient instance;

    private final ServerListManager serverListManager = new ServerListManager();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public List<String> getHosts() {
        return serverListManager.getHosts();
    }

    private String getServerHost() {
        // The hosts are refreshed on every lookup. If the list is empty, the CompatManager host is
        // used instead of the current one.
        serverListManager.refreshHosts();
        String host = serverListManager.getHosts().isEmpty()
                ? CompatManager.getInstance().resolveHost() : serverListManager.getCurrentHost();
        // One trailing slash is cut so that joining with WEB_INFO_PATH gives a single slash:
        // "host/" becomes "host".
        return host != null && host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Fetches, on a worker thread, the page config of the page named by url; the callback runs on
     * that thread.
     */
    public void getWebInfo(final Context context, final String url, final IGetWebInfo callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PageConfig config;
                try {
                    String host = getServerHost();
                    if (TextUtils.isEmpty(host)) {
                        // A null or empty host ends the call with code -1 before any request is
                        // sent.
                        callback.onFailed(-1, "no host");
                        return;
                    }
                    FormParams params = new FormParams.FormParamsBuilder().put("url", url).build();
                    HttpResponse response = new HttpClient2()
                            .setRequest(new RequestConfig("POST", host + WEB_INFO_PATH, params))
                            .execute();
                    JSONObject json = new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8));
                    // A missing or non-numeric code counts as -1, which is a failure.
                    int code = json.optInt("code", -1);
                    if (code != 0) {
                        callback.onFailed(code, json.optString("msg"));
                        return;
                    }
                    config = PageConfig.fromJson(json.getJSONObject("data"));
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                    // String.valueOf turns a null exception message into the text "null".
                    callback.onFailed(-1, String.valueOf(e.getMessage()));
                    return;
                }
                // This call sits outside the try, so an exception thrown by the callback does not
                // become an onFailed call.
                callback.onSuccess(config);
            }
        }).start();
    }
}
