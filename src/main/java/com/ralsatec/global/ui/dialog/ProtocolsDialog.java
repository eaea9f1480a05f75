/*
 * Shows one agreement page in a WebView inside a dialog. The page URL arrives as "protocol_url",
 * gets a LANG query parameter with the device language, and is then loaded. Links inside the page
 * are not followed. The constructor and onDismiss send start and end analytics events as a pair.
 * The back key is ignored, so only the accept button closes the dialog through DialogRouter.back.
 * In landscape the panel is 1.55 times the base width, in portrait it is the base width, and in
 * both it is 1.23 times the base height.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.widget.fancybuttons.FancyButton;

import java.util.Locale;
import java.util.Map;

/**
 * @description <p>展示各个协议文件的内容,展示方式为webview的弹窗,协议链接由参数传入
 *
 * </p>
 */
public class ProtocolsDialog extends BaseDialog implements DialogInterface.OnCancelListener {
    private static final String TAG = "ProtocolsDialog";
    public String url;
    public WebView webView;
    public FancyButton acceptButton;
    public LinearLayout buttonLayout;

    public ProtocolsDialog(Activity activity) {
        super(activity);
        DataAnalyzeUtils.popUserDealStart(activity);
    }

    //给服务器上面的链接添加语言类型
    public final String appendLanguage(String url) {
        Log.d(TAG, "origin url:" + url);
        try {
            while (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);//删除末尾的"&"符号
            }
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("LANG", getLanguageCode());
            Log.d(TAG, "return after deal url:" + builder);
            return builder.toString();
        } catch (Exception e) {
            Log.d(TAG, "return origin url:" + url);
            return url;
        }
    }

    /**
     * On API 24 and later this reads the first entry of the locale list, and on older versions the
     * single configuration locale. It returns just the language code, such as "zh". Any exception
     * falls back to "en".
     */
    public final String getLanguageCode() {
        Locale locale;
        String language;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = activity.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = activity.getApplicationContext().getResources().getConfiguration().locale;
            }
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            language = "en";
        }
        return language;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Closes the analytics event that the constructor opened.
        DataAnalyzeUtils.popUserDealEnd(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hg_sdk_dialog_protocols;
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == acceptButton) {
            DialogRouter.back(activity);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels every pending HTTP request tied to the activity before closing.
        HttpRequester.cancelAll(activity, true);
        close();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // The multipliers match adjustLayout. For example, a base of 600 by 400 gives 930
                // by 492 in landscape and 600 by 492 in portrait. Other orientations leave the
                // window as it is.
                getWindow().setLayout((int) (getDialogWidth() * 1.55), (int) (getDialogHeight() * 1.23));
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().setLayout(getDialogWidth(), (int) (getDialogHeight() * 1.23));
                break;
            default:
                break;
        }
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        url = (String) getArgument("protocol_url");
    }

    @Override
    public void initViews() {
        acceptButton = findView(R.id.btn_accept);
        acceptButton.setOnClickListener(this);
        webView = findView(R.id.protocol_web_view);
        // JavaScript is enabled for the agreement page. Returning true from
        // shouldOverrideUrlLoading keeps the WebView from navigating away when the page is
        // clicked.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // The stored url field is replaced with the language-tagged version before loading.
        url = appendLanguage(url);
        loadPage(url);

        // adjustLayout uses this layout to remove its padding in portrait.
        buttonLayout = findView(R.id.layout_btn);
    }

    public final void loadPage(String url) {
        // Does nothing when the WebView has not been found yet.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        int width = (int) (getDialogWidth() * 1.55);

        // Landscape uses 1.55 times the base width. Portrait uses the base width and removes the
        // button row's padding.
        if (DeviceUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            width = getDialogWidth();
            buttonLayout.setPadding(0, 0, 0, 0);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (getDialogHeight() * 1.23));
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }

}
