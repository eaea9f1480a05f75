/*
 * Abstract full-screen web dialog: a subclass sets url before initViews and implements
 * onSuccessUrl. initViews binds the back, back-text and close controls, enables JavaScript, file
 * and content access and DOM storage on the WebView, shows page progress, and loads url. Each
 * navigation is checked for a "code:[success:exit]" marker, which triggers onSuccessUrl. The back
 * key and back icon step through the WebView history first and leave through DialogRouter.back
 * only when there is none.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.Logger;

public abstract class BaseWebDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    public ImageView closeButton;
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView backButton;
    public TextView backTextView;
    /**
     * Must be assigned before initViews, which ends with loadPage(url).
     */
    public String url;

    public BaseWebDialog(Activity activity) {
        super(activity);

    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_url_web;
    }

    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            DialogRouter.back(activity);
        }
    }

    public void onClick(View v) {
        super.onClick(v);
        // The close icon and the back text leave at once, while the back icon first goes back
        // through the page history.
        if (v == closeButton || v == backTextView) {
            DialogRouter.back(activity);
        } else if (v == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                DialogRouter.back(activity);
            }
        }
    }

    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog closes it through close(), not through DialogRouter.back.
        close();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 确保占满整个宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    public void initViews() {
        backButton = findView(R.id.back);
        backButton.setOnClickListener(this);
        backTextView = findView(R.id.text_back);
        backTextView.setOnClickListener(this);
        closeButton = findView(R.id.img_close);
        closeButton.setOnClickListener(this);
        progressBar = findView(R.id.progressbar);
        webView = findView(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; any lower value shows it with that progress, so it
                // reappears for each new load.
                if (newProgress == 100) {

                    progressBar.setVisibility(View.GONE);

                } else {

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.d("hgsdk", "base...Loading...url:" + url);
                // Matches the marker in three spellings: raw, fully percent-encoded (%3A, %5B,
                // %5D), and with only the brackets encoded. The result of super is still returned,
                // so the WebView goes on loading the URL after onSuccessUrl runs.
                if (url.contains("code:[success:exit]") || url.contains("code%3A%5Bsuccess%3Aexit%5D") || url.contains("code:%5Bsuccess:exit%5D")) {
                    onSuccessUrl(url);
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        loadPage(url);

    }

    public final void loadPage(String url) {
        // Calls made before initViews binds the WebView are ignored.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Called on every navigation whose URL contains the success marker, so it may run more than
     * once for one dialog.
     */
    public abstract void onSuccessUrl(String url);


}
