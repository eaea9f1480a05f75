/*
 * Handles a MORE-type payment by opening a XsollaWebDialog on the order URL from the "result"
 * OrderResult, with this layout registered as the dialog's pay listener. Each callback first
 * reports the outcome to DataAnalyzeUtils under PayType.MORE. Success then notifies with the order
 * number, amount and currency taken from orderResult. Failure finishes with -2 and the error text,
 * and cancel finishes with -1. orderResult must be set by initData before onShow reads its URL.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.third.pay.PayType;
import com.ralsatec.global.ui.dialog.XsollaWebDialog;
import com.ralsatec.global.ui.layout.manager.BaseLayout;

import java.util.Map;

public class PayMoreLayout extends BaseLayout implements OnPayListener {

    public OrderResult orderResult;

    public PayMoreLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Map<String, Object> arguments) {
        super.initData(arguments);
        // The order comes from the server response that PayOrderLayout forwards under "result".
        orderResult = (OrderResult) getParam("result");
    }

    @Override
    public void onShow() {
        super.onShow();
        DialogRouter.DialogParams<String, Object> params = DialogRouter.newParams();
        params.put("pay_listener", this);
        params.put("key_overlay", Boolean.TRUE);
        params.put("xsollaUrl", orderResult.getOrderUrl());
        DialogRouter.show(activity, XsollaWebDialog.class, params, true);
    }

    @Override
    public void onPaySucceed(ThirdChannel channel, PayResult feedback) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, PayType.MORE.getDefName(), "1", "success");
        // The success notice uses the values from the stored orderResult, not from the feedback
        // object.
        notifyPaySuccess(orderResult.getHgOrderNum(), orderResult.getAmount(), orderResult.getCurrency());
    }

    @Override
    public void onPayFailed(ThirdChannel channel, String err) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, PayType.MORE.getDefName(), "0", err);
        finishWithResult(-2, err);
    }

    @Override
    public void onPayCancel(ThirdChannel channel) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, PayType.MORE.getDefName(), "0", "cancel");
        // -1 marks a cancel, distinct from the -2 that PayListLayout treats as a failure to
        // display.
        finishWithResult(-1, null);
    }
}
