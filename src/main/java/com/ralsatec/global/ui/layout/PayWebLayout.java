/*
 * Opens the web payment page for the order in XsollaWebDialog and ends the pay flow from the
 * dialog's callbacks. initData reads the page address from "url". onShow passes that address to
 * the dialog together with this layout as "pay_listener", so the dialog can report success (0),
 * failure (-2, error shown) or cancel (-1) back here.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.ui.dialog.XsollaWebDialog;
import com.ralsatec.global.ui.layout.manager.BaseLayout;

import java.util.Map;

/**
 * A web payment (MyCard): opens the order page ("url") in the pay web dialog and ends the pay flow
 * with the page's outcome.
 */
public class PayWebLayout extends BaseLayout implements OnPayListener {

    public String url;

    public PayWebLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initData(Map<String, Object> arguments) {
        super.initData(arguments);
        url = (String) getParam("url");
    }

    @Override
    public void onShow() {
        super.onShow();
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        params.put("pay_listener", this);
        params.put("key_overlay", Boolean.TRUE);
        params.put("xsollaUrl", url);
        DialogRouter.show(activity, XsollaWebDialog.class, params, true);
    }

    @Override
    public void onPaySucceed(ThirdChannel channel, PayResult feedback) {
        // The PayResult is not read; success goes through finishWithResult with code 0 rather than
        // notifyPaySuccess, so no order number or amount is passed on.
        finishWithResult(0, null);
    }

    @Override
    public void onPayFailed(ThirdChannel channel, String err) {
        finishWithResult(-2, err);
    }

    @Override
    public void onPayCancel(ThirdChannel channel) {
        finishWithResult(-1, null);
    }
}
