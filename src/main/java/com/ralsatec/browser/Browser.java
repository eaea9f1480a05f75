/*
 * Shows a full-screen dialog holding a web view, fetches a page config for the given address, and
 * then loads the page that config names. Static fields hold the one open dialog, the activity that
 * opened it, the config page's host and the page now loading, so that open, dismissBrowser and
 * JsBridge can reach them from anywhere. onCreate sets up the web view clients, then loadPage asks
 * HttpClient for the config. On success it stores the extra data, adds the toolbar buttons and
 * records the own host before handleUrl loads the page. File picks go out through the host
 * activity, which must pass its results to dispatchActivityResult so the waiting page callback
 * gets them.
 */
package com.ralsatec.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.analyze.AnalyticsUtils;
import com.ralsatec.http.HttpClient;
import com.ralsatec.listener.IBrowserCallback;
import com.ralsatec.listener.IGetWebInfo;
import com.ralsatec.utils.AppUtils;
import com.ralsatec.utils.ResUtils2;

import java.net.URLEncoder;

public class Browser extends Dialog implements BrowserControl {
    private final String url;

    /**
     * The activity given to open. It launches the file chooser and feeds ReportParams, and it is
     * cleared when the dialog is dismissed or detached.
     */
    private static Activity currentActivity;

    private Handler handler = new Handler();

    /**
     * The one dialog now open, or null. open replaces it, and dismissBrowser or
     * onDetachedFromWindow clears it.
     */
    private static Browser instance;

    /** Host of the page the page config names: the SDK's own pages, the only ones given its data. */
    private static volatile String ownHost;

    /** The page shown now, as its load started; JsBridge reads it on its own thread. */
    private static volatile String pageUrl;

    private BrowserPageView pageView;

    private IBrowserCallback callback;

    private BrowserWebView webView;

    /**
     * URL-encoded report JSON, set only when the config's status is 1. handleUrl appends it as the
     * data query parameter on own-host pages, and while it is null no parameter is added.
     */
    private String extraData;

    /**
     * Pending chooser callbacks: the single-URI form comes from the openFileChooser overloads and
     * the URI-array form from onShowFileChooser. Each is set to null once it has been answered.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;

    /**
     * Marks the chooser's result so handleActivityResult can tell it from other activity results.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10119;

    /**
     * The window is set up in the constructor because requestWindowFeature must run before
     * onCreate sets the content view.
     */
    public Browser(Context context, String url, IBrowserCallback callback) {
        super(context, ResUtils2.getStyleId(context, "HuThemeCustomDialog"));
        this.url = url;
        this.callback = callback;
        setupWindow();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }


    /**
     * Reports the open, closes any dialog already showing so that only one exists, then shows a
     * new one. If building or showing it throws, the callback gets onFailed with the exception
     * message instead.
     */
    public static void open(Activity activity, String url, IBrowserCallback callback) {
        AnalyticsUtils.reportBrowserOpen(activity, url);
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
            currentActivity = activity;
            instance = new Browser(activity, url, callback);
            instance.show();
        }catch (Exception e){
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(url, e.getMessage());
            }
        }
    }


    /**
     * The static references are cleared here only while the dialog is showing. In other cases
     * onDetachedFromWindow clears them.
     */
    public static void dismissBrowser() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
                currentActivity = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static Activity getActivity(){
        return currentActivity;
    }

    /**
     * Runs a share() function that the loaded page itself must define.
     */
    @Override
    public void share() {
        if (this.webView != null) {
            this.webView.loadUrl("javascript:share()");
        }
    }

    @Override
    public void close() {
        dismissBrowser();
    }

    /**
     * Back steps through the web view's history first, and closes the dialog only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (this.webView != null && this.webView.canGoBack()){
            this.webView.goBack();
        }else {
            dismissBrowser();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 9 the content may draw into the display cutout. Older versions fall back to
        // no-title, full-screen window flags.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 9.0
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Lets the layout extend under the status bar and hides the navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The page view owns the web view, so both clients below are set on it before the first
        // load.
        pageView = new BrowserPageView(getContext(), this, url);
        this.webView = pageView.getWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded for JsBridge, whose data methods answer only while this address is on
                // the own host.
                pageUrl = url;
                if (pageView != null) {
                    pageView.hideOverlay();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (pageView != null) {
                    pageView.showPageLost();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load when the certificate check fails.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded by handleUrl itself so it can add the data
                // parameter. Other schemes fall through to the default handling.
                if (!handleUrl(Browser.this,url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // The array callback is stored first so that handleActivityResult can answer it
                // when the chooser returns.
                setFileCallbacks(Browser.this, filePathCallback);

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String mime = "*/*";
                if(acceptTypes!=null){
                    StringBuilder sb = new StringBuilder();
                    for (int i=0;i < acceptTypes.length;i++){
                        sb.append(acceptTypes[i]);
                        if (i < acceptTypes.length-1){
                            sb.append(",");
                        }
                    }
                    mime = sb.toString();
                }
                chooseFile(Browser.this, mime);
                // Returning true tells WebView that the stored callback will be answered later.
                return true;
            }

            // Single-URI entry points for WebViews older than onShowFileChooser. The third
            // overload ignores its capture argument.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                setFileCallback(Browser.this, uploadMsg);
                chooseFile(Browser.this,null);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                setFileCallback(Browser.this, uploadMsg);
                chooseFile(Browser.this,acceptType);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                setFileCallback(Browser.this, uploadMsg);
                chooseFile(Browser.this,acceptType);
            }
        });
        // The page view is shown before loadPage runs, so its loading or network-error state is
        // visible.
        setContentView(pageView);
        loadPage(url);
    }

    public static boolean handleUrl(Browser browser,String url){
        boolean result = false;
        if (browser.webView != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                if(browser.extraData!=null && isOwnPage(url) && uri.getQueryParameter("data") == null) {
                    if(url.contains("?")) {
                        browser.webView.loadUrl(url + "&data=" + browser.extraData);
                    }else {
                        browser.webView.loadUrl(url + "?&data=" + browser.extraData);
                    }
                }else{
                    browser.webView.loadUrl(url);

                }
                result = true;
            }
        }
        return result;
    }

    /**
     * True only when the address and the config host are both known and the parsed host matches
     * exactly. Before a config has loaded, every page counts as foreign.
     */
    public static boolean isOwnPage(String url){
        return url != null && ownHost != null && ownHost.equals(Uri.parse(url).getHost());
    }

    public static String getPageUrl(){
        return pageUrl;
    }

    public static BrowserPageView getPageView(Browser browser){
        return browser.pageView;
    }

    /**
     * Stores the pending single-URI callback, replacing any earlier one, and returns the same
     * callback.
     */
    public static ValueCallback setFileCallback(Browser browser,ValueCallback valueCallback){
        browser.fileCallback = valueCallback;
        return valueCallback;
    }

    public static void chooseFile(Browser browser,String acceptType){
        browser.openChooser(acceptType);
    }

    /**
     * Stores the pending array callback, replacing any earlier one, and returns the same callback.
     */
    public static ValueCallback setFileCallbacks(Browser browser,ValueCallback valueCallback){
        browser.fileCallbacks = valueCallback;
        return valueCallback;
    }
    public static String setExtraData(Browser browser,String encode){
        browser.extraData = encode;
        return encode;
    }
    public static void notifyFailed(Browser browser,String url,String error){
        browser.reportFailure(url,error);
    }

    public static IBrowserCallback getCallback(Browser browser){
        return browser.callback;
    }

    /**
     * Without a network, the page view shows its network error and the failure path runs.
     * Otherwise the loading view shows while HttpClient fetches the config. A config failure goes
     * to reportFailure. A success is reported, then applied on the UI thread because it touches
     * views.
     */
    private void loadPage(String url) {
        if (isNetworkAvailable(getContext())) {
            pageView.showLoading();
            HttpClient.getInstance().getWebInfo(getContext(), url, new IGetWebInfo() {
                @Override
                public void onFailed(int code, String msg) {
                    notifyFailed(Browser.this,url,msg);
                }

                @Override
                public void onSuccess(final PageConfig config) {
                    AnalyticsUtils.reportBrowserResult(getContext(), url, "1", "success");

                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 1 lets the report parameters travel with own-host pages. The
                            // JSON is URL-encoded once here so that handleUrl can append it
                            // unchanged.
                            if (config.getStatus() == 1){
                                if (Browser.getActivity() != null) {
                                    String encode = URLEncoder.encode(ReportParams.buildReportParams(Browser.getActivity()));
                                    setExtraData(Browser.this,encode);
                                }
                            }
                            // The page view is null if the dialog was detached while the request
                            // ran.
                            if (getPageView(Browser.this) != null) {
                                for (PageConfig.ToolbarButton button : config.getButtons()) {
                                    getPageView(Browser.this).addButton(button);
                                }
                            }
                            // The host must be set before handleUrl runs, so that the config page
                            // itself counts as own-host and gets the data parameter.
                            ownHost = Uri.parse(config.getUrl()).getHost();
                            Log.d("framelib.hpa","url:"+config.getUrl());
                            handleUrl(Browser.this,config.getUrl());
                        }
                    });
                }
            });
        } else {
            pageView.showNetworkError();
            reportFailure(url, "手机网络未打开");
        }
    }

    /**
     * The device counts as online only when an active network exists and reports itself available.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * After one second this reports the failure, tells the callback and closes the dialog, so the
     * dialog stays on screen for that second.
     */
    private void reportFailure(final String url, final String msg) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsUtils.reportBrowserResult(getContext(), url, "0", msg);
                if (getCallback(Browser.this)  != null) {
                    getCallback(Browser.this) .onFailed(url, msg);
                }
                dismissBrowser();
            }
        },1000);
    }

    /**
     * Destroys the web view and clears the static references whenever the dialog leaves the
     * window, however it was closed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.webView != null){
            this.webView.destroy();
        }
        pageView = null;
        webView = null;
        instance = null;
        currentActivity = null;
    }

    /**
     * The host activity must call this from its onActivityResult. When no dialog is open, the
     * result is dropped.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * For the chooser's request code, a pending array callback is answered through
     * handleFileResult. Otherwise the single callback gets the picked URI, or null when the pick
     * was cancelled or returned no intent. For any other request code, a pending callback is
     * answered with null so the page is not left waiting.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback != null || fileCallbacks != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (fileCallbacks != null) {
                    handleFileResult(requestCode, resultCode, data);
                    return;
                } else {
                    if (fileCallback == null) {
                        return;
                    }
                    fileCallback.onReceiveValue(result);
                }
                fileCallback = null;
                return;
            }
        } else if (fileCallback != null | fileCallbacks != null) {
            if (fileCallback == null) {
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
                return;
            }
            fileCallback.onReceiveValue(null);
            fileCallback = null;
            return;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent data){
        if (requestCode == FILE_CHOOSER_REQUEST_CODE){
            if (fileCallbacks != null){
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null){
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                fileCallbacks.onReceiveValue(results);
                fileCallbacks = null;
            }
        }
    }

    /**
     * With no activity there is nothing to launch from, so the pending callback is answered as
     * cancelled straight away.
     */
    private void openChooser(String mime){
        if (getActivity() == null){
            handleActivityResult(FILE_CHOOSER_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            return;
        }
        if (TextUtils.isEmpty(mime)){
            mime = "*/*";
        }
        Intent intent =new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // several accepted types come comma-separated, as the page's accept attribute lists them
        intent.setType(mime.contains(",") ? "*/*" : mime);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mime.split("\\s*,\\s*"));
        getActivity().startActivityForResult(Intent.createChooser(intent, ""),
                FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置默认全屏
    }
}
