/*
 * Shows a web page loaded from the stored logout URL, with the session token and device details
 * appended as query parameters. A bridge wires the WebView to JavaScript calls routed to
 * JsBridgeHandler. Closing with the back key reports an account-deletion outcome through static
 * flags shared with that handler.
 */
package com.ralsatec.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.ConstantUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.web.JsBridgeHandler;
import com.ralsatec.global.web.WebViewBridge;
import com.ralsatec.global.web.WebViewListener;

public class CustomWebActivity extends Activity {

    public String logoutUrl;

    public static WebView getWebView(CustomWebActivity activity) {
        return activity.webView;
    }

    public WebView webView;
    public WebViewBridge webBridge;

    /**
     * When the page has flagged a pending deletion, the login session is cleared, listeners get 0
     * and the result is RESULT_OK; otherwise an automatic deletion flow gets -1. Both flags end up
     * false before finishing, so the next opening starts clean.
     */
    @Override
    public void onBackPressed() {
        if (JsBridgeHandler.pendingDelete) {
            JsBridgeHandler.pendingDelete = false;
            Global.getInstance().setLoginResult(null);
            Global.getInstance().noticeOnDeleteAccountListener(0);
            setResult(Activity.RESULT_OK);
        } else if (ConstantUtils.sIsAutoAccountDelete)
            Global.getInstance().noticeOnDeleteAccountListener(-1);
        ConstantUtils.sIsAutoAccountDelete = false;
        finish();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the WebView id are looked up by resource name at run time, so both names
        // must exist in the host app's package.
        setContentView(getResources().getIdentifier("hg_sdk_custom_web", "layout", getPackageName()));

        logoutUrl = Global.getInstance().getLogoutUrl();

        Logger.d("base logout url: " + logoutUrl);
        // Picks the separator from whether the base already has a query: base p gives
        // p?accessToken=…, and base p?a=1 gives p?a=1&accessToken=…. Both the logout URL and the
        // login result are dereferenced directly, so neither may be null here. Only gameName and
        // link go through Uri.encode.
        logoutUrl = logoutUrl +
                (logoutUrl.contains("?") ? "&" : "?");
        logoutUrl = logoutUrl + "accessToken=" + Global.getInstance().getLoginResult().getAccessToken()
                + "&lang=" + DeviceUtils.getLocaleString(this)
                + "&platform=android"
                + "&gameName=" + Uri.encode(DeviceUtils.getAppName(this))
                + "&link=" + Uri.encode(SdkConfig.getPrimaryUrl())
                + "&pcode=" + Global.getInstance().getConfig().getProductCode();

        webView = findViewById(getResources().getIdentifier("custom_web", "id", getPackageName()));

        webBridge = new WebViewBridge(this, this, webView);
        webBridge.init();
        webBridge.addListener("", new WebViewListener() {
            @Override
            public boolean onPageEvent(WebViewBridge bridge, int event, String data, String extra) {
                webView.loadUrl("");
                return false;
            }
        });

        webBridge.registerHandler("invokeSdkMethod", JsBridgeHandler::invokeSdkMethod, JsBridgeHandler.invokeTag);

        webBridge.loadUrl(logoutUrl);
    }
}
