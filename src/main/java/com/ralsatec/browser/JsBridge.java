/*
 * Methods that a page's JavaScript can call on the web view: close the browser, go back, and read
 * report or account parameters as JSON. The three getters answer only while Browser's current page
 * address is on the config's own host, and return an empty string otherwise. They read Browser's
 * static activity and page address rather than touching the web view. Navigation is posted to the
 * UI thread.
 */
package com.ralsatec.browser;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ralsatec.bean.ShareInfo;
import com.ralsatec.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * The web view this bridge serves. Navigation on it is posted to the UI thread.
     */
    private BrowserWebView webView;

    public JsBridge(BrowserWebView webView) {
        this.webView = webView;
    }


    @JavascriptInterface
    public void close() {
        Browser.dismissBrowser();
    }

    @JavascriptInterface
    public void share(String text,String json) {

        try {
            if (Browser.getActivity() != null) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.getInt("p_type");
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setType(jsonObject.getInt("type"));
                shareInfo.setTitle(jsonObject.optString("title"));
                shareInfo.setText(jsonObject.optString("text"));
                shareInfo.setImagePath(jsonObject.optString("imageUrl"));
                shareInfo.setUrl(jsonObject.optString("url"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goBack() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.goBack();
                }
            }
        });
    }


    @JavascriptInterface
    public String get_d(String[] params) {
        Activity activity = Browser.getActivity();
        if (activity != null && Browser.isOwnPage(Browser.getPageUrl())) {
            return ReportParams.buildReportParamsByKeys(activity,params);
        }
        return "";
    }

    @JavascriptInterface
    public String get_u(String[] params){
        if (!Browser.isOwnPage(Browser.getPageUrl())) {
            return "";
        }
        return ReportParams.buildAccountParamsByKeys(params);
    }

    @JavascriptInterface
    public String get_e(){
        Activity activity = Browser.getActivity();
        if (activity != null && Browser.isOwnPage(Browser.getPageUrl())) {
            return ReportParams.buildReportParams(activity);
        }
        return "";
    }
    private void loadUrlOnMain(final String url) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });

    }
}
