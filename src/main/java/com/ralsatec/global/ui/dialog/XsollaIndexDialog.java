/*
 * Starts an Xsolla payment for an order without showing any layout of its own. readArguments
 * stores the order, the isOut flag and cpUid, then immediately calls requestXsollaUrl. That method
 * sends the order fields and the current access token to the Xsolla pay endpoint through
 * HttpRequester. A returned URL opens either in XsollaWebDialog inside the app or, when isOut is
 * true, in an external browser. Every other outcome shows a toast and closes all dialogs, and
 * TrackHelper records each step.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.analyze.TrackHelper;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.constants.SpKeys;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.domain.PayUrlResult;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.HttpCallback;
import com.ralsatec.global.ui.dialog.manger.BaseDialog;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.HttpRequester;

import java.util.HashMap;
import java.util.Map;

public class XsollaIndexDialog extends BaseDialog {
    public OrderInfo orderInfo;
    /**
     * When true, the payment URL opens in an external browser instead of XsollaWebDialog.
     */
    public boolean isOut;
    public String cpUid;

    public XsollaIndexDialog(Activity activity) {
        super(activity);
        TrackHelper.track(activity, "g_xsolla_indexdialog_start");
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * 获取支付url
     */
    public final void requestXsollaUrl() {
        showLoading();
        // The request carries the order's server id, role name, role id and custom message, plus
        // cpUid and the session's access token.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(SpKeys.areaKey, orderInfo.getServerId());
        param.put(SpKeys.gameNameSnakeKey, orderInfo.getRoleName());
        param.put(SpKeys.roleKey, orderInfo.getRoleId());
        param.put(SpKeys.customMsgKey, orderInfo.getCustomMsg());
        param.put(SpKeys.cpUidKey, cpUid);
        LoginSession loginSession = Global.getInstance().getLoginResult();
        // Without a login session there is no access token. The indicator is hidden, a toast is
        // shown and all dialogs are closed without sending any request.
        if (loginSession == null) {
            hideLoading();
            CommonUtils.showToast(activity, "Please login first!!!", Toast.LENGTH_SHORT);
            DialogRouter.closeAll(activity);
            return;
        }
        param.put("accessToken", loginSession.getAccessToken());
        HttpRequester.request(activity, SdkConfig.ApiPath.PAY_XSOLLA.getFullUrl(), param, new HttpCallback<PayUrlResult>(PayUrlResult.class) {
            @Override
            public void onSuccess(final PayUrlResult result, final boolean isCache) {
                XsollaIndexDialog.this.hideLoading();
                // A null result and an empty URL are handled the same way as a failure response:
                // tracked, shown as a toast, and all dialogs closed.
                if (result != null && !TextUtils.isEmpty(result.getUrl())) {
                    TrackHelper.track(activity, "g_xsolla_geturl_succ", result.getUrl());
                    if (!isOut) {
                        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
                        params.put("key_overlay", Boolean.TRUE);
                        params.put(SpKeys.xsollaUrlKey, result.getUrl());
                        // The web dialog receives the overlay flag and the URL. This index dialog
                        // is not closed on this path.
                        DialogRouter.show(activity, XsollaWebDialog.class, params, true);
                    } else {
                        openUrlInBrowser(activity, result.getUrl());
                        DialogRouter.closeAll(activity);
                    }

                } else {
                    TrackHelper.track(activity, "g_xsolla_geturl_failed", "xsollaUrl is null");
                    CommonUtils.showToast(activity, "xsollaUrl is null", Toast.LENGTH_SHORT);
                    DialogRouter.closeAll(activity);
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                XsollaIndexDialog.this.hideLoading();
                TrackHelper.track(activity, "g_xsolla_geturl_failed", "code:" + code + " msg:" + msg);
                CommonUtils.showToast(activity, "code:" + code + " msg:" + msg, Toast.LENGTH_SHORT);
                DialogRouter.closeAll(activity);
            }
        });
    }


    /**
     * Hands the URL to whatever app handles ACTION_VIEW. If no app handles it or the start fails,
     * the exception is only logged.
     */
    public void openUrlInBrowser(final Context context, final String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void readArguments(Map<String, Object> map) {
        super.readArguments(map);
        this.orderInfo = (OrderInfo) getArgument("data");
        // The value is cast to boolean, so it is unboxed from the argument map.
        this.isOut = (boolean) getArgument("isOut");
        this.cpUid = (String) getArgument("cpUid");
        // The request starts as soon as the params are read, before initViews, since this dialog
        // has no layout to wait for.
        requestXsollaUrl();
    }

    @Override
    public void initViews() {

    }
}
