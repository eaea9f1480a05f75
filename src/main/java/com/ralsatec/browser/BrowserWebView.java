package com.ralsatec.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The browser's web view: JavaScript and DOM storage on, JsBridge registered for the page.
 */
public class BrowserWebView extends WebView {
    /** Name under which the page reaches JsBridge (window.HuJsBridge). */
    public static final String JS_BRIDGE_NAME = "HuJsBridge";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public BrowserWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page calls this bridge as window.HuJsBridge. On API 17 and later, only methods
        // marked @JavascriptInterface can be reached from the page.
        addJavascriptInterface(new JsBridge(this), JS_BRIDGE_NAME);
    }
}
