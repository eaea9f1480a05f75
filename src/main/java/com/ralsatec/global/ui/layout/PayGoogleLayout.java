/*
 * Starts a store purchase for the placed order passed in the "result" argument and ends the pay
 * flow when the store plugin calls back. initData reads the order, and onShow puts up the loading
 * indicator and hands the order and this listener to ThirdController. Each callback first logs the
 * outcome for analytics under the channel's tag, then reports success, failure (-2) or cancel (-1)
 * through BaseLayout, which also hides the indicator. Subclasses change only getPayChannel.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.ui.layout.manager.BaseLayout;

import java.util.Map;

/**
 * Runs the store purchase of a placed order ("result") through the store's plugin and ends the
 * pay flow with its outcome. This one pays with Google Play.
 */
public class PayGoogleLayout extends BaseLayout implements OnPayListener {

    public OrderResult orderResult;

    public PayGoogleLayout(Activity activity) {
        super(activity);
    }

    /** The plugin that runs the purchase. */
    public ThirdChannel getPayChannel() {
        return ThirdChannel.GOOGLE;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initData(Map<String, Object> arguments) {
        super.initData(arguments);
        orderResult = (OrderResult) getParam("result");
    }

    @Override
    public void onShow() {
        super.onShow();
        showLoading();
        // The channel argument of each callback is not read; the outcome is logged under
        // getPayChannel(), the same plugin the purchase went to.
        ThirdController.payThird(activity, getPayChannel(), orderResult, this);
    }

    @Override
    public void onPaySucceed(ThirdChannel channel, PayResult feedback) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, getPayChannel().getTag(), "1", "success");
        // notifyPaySuccess hides the loading indicator, then reports the order number, amount and
        // currency taken from the store's result.
        notifyPaySuccess(feedback.getHgOrderNum(), feedback.getAmount(), feedback.getCurrency());
    }

    @Override
    public void onPayFailed(ThirdChannel channel, String err) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, getPayChannel().getTag(), "0", err);
        finishWithResult(-2, err);
    }

    @Override
    public void onPayCancel(ThirdChannel channel) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, getPayChannel().getTag(), "0", "cancel");
        finishWithResult(-1, null);
    }
}
