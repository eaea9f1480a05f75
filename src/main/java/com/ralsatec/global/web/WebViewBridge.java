package com.ralsatec.global.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins a WebView page and the SDK. The page calls a registered handler through the object exposed
 * under the handler's tag: {@code window[tag].invoke(name, data)}; it sends events with
 * {@code window[tag].postEvent(name, event, data, extra)}, delivered on the main thread to the
 * listeners added for that name.
 */
public class WebViewBridge {

    private static final String TAG = "WebViewBridge";

    /** Handles a call the page makes; returns the answer given back to the page. */
    public interface JsHandler {
        String handle(Activity activity, String data);
    }

    private final Context context;
    private final Activity activity;
    private final WebView webView;
    /**
     * Page events arrive on the WebView's JavaScript thread and are moved to the main thread
     * through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One handler per name; registering a name again replaces the earlier handler.
     */
    private final Map<String, JsHandler> handlers = new HashMap<>();
    /**
     * Listeners are kept in the order they were added, so a listener added twice is called twice.
     */
    private final Map<String, List<WebViewListener>> listeners = new HashMap<>();

    public WebViewBridge(Context context, Activity activity, WebView webView) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With these plain clients, links load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void addListener(String name, WebViewListener listener) {
        List<WebViewListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        list.add(listener);
    }

    @SuppressLint("JavascriptInterface")
    public void registerHandler(String name, JsHandler handler, String tag) {
        handlers.put(name, handler);
        webView.addJavascriptInterface(new PageInterface(), tag);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Runs the handler registered under the name, as the page's call does. */
    public String invoke(String name, String data) {
        // This runs on the caller's thread, which for a page call is the WebView's JavaScript
        // thread, not the main thread. An unknown name returns null to the page.
        JsHandler handler = handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler for " + name);
            return null;
        }
        return handler.handle(activity, data);
    }

    /** Delivers a page event to the listeners of its name. */
    public boolean dispatchEvent(String name, int event, String data, String extra) {
        // A null name looks up the listeners added under "".
        List<WebViewListener> list = listeners.get(name == null ? "" : name);
        boolean handled = false;
        if (list != null) {
            // The loop runs over a copy, so a listener may add listeners during dispatch. Every
            // listener is called even after one returns true, and the result is true if any of
            // them handled the event.
            for (WebViewListener listener : new ArrayList<>(list)) {
                handled |= listener.onPageEvent(this, event, data, extra);
            }
        }
        return handled;
    }

    /** The object the page sees under the handler's tag. */
    public class PageInterface {
        @JavascriptInterface
        public String invoke(String name, String data) {
            return WebViewBridge.this.invoke(name, data);
        }

        @JavascriptInterface
        public void postEvent(final String name, final int event, final String data, final String extra) {
            // The page gets no handled flag, because this returns before the event is delivered.
            mainHandler.post(() -> dispatchEvent(name, event, data, extra));
        }
    }
}
