/*
 * Runs the ONE_STORE payment for an order received as the "result" argument. onShow shows a
 * loading indicator, copies the order number, game user id and promotion flag onto the
 * OrderResult, then calls ThirdController.payThird with this layout as the listener. Every
 * callback reports to analytics, hides the loading indicator and ends the layout. Success
 * additionally notifies with the feedback's values and stores an encrypted record of the order.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.ui.layout.manager.BaseLayout;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.CryptoUtils;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

public class PayOneStoreLayout extends BaseLayout implements OnPayListener {

    public OrderResult orderResult;

    public PayOneStoreLayout(Activity activity) {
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
        Logger.d("PayOneStoreLayout...initData");
        orderResult = (OrderResult) getParam("result");
    }

    @Override
    public void onShow() {
        super.onShow();
        Logger.d("PayOneStoreLayout...showAfter");
        showLoading();
        // pay
        orderResult.setCustomMsg(orderResult.getHgOrderNum());
        orderResult.setGameUserId(orderInfo.getGameUserId());// 订单结果包含用户id
        // A promotion value of exactly 1 becomes true. Any other number becomes false.
        orderResult.setPromotionApplicable(orderInfo.getPromotionApplicable() == 1);
        ThirdController.payThird(activity, ThirdChannel.ONE_STORE, orderResult, this);
    }

    @Override
    public void onPaySucceed(ThirdChannel channel, PayResult feedback) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "1", "success");
        hideLoading();
        // Success is announced before the record is saved. Both steps use the order number from
        // the feedback, not from orderResult.
        notifyPaySuccess(feedback.getHgOrderNum(), feedback.getAmount(), feedback.getCurrency());
        saveOrderResult(orderInfo, feedback);
    }

    @Override
    public void onPayFailed(ThirdChannel channel, String err) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "0", err);
        hideLoading();
        finishWithResult(-2, err);
    }

    @Override
    public void onPayCancel(ThirdChannel channel) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "0", "cancel");
        hideLoading();
        finishWithResult(-1, null);
    }
    //保存订单结果
    public final void saveOrderResult(OrderInfo orderInfo, PayResult payResult) {
        // The JSON payload comes from both the order info and the pay result. The preference key
        // comes only from the order number, so a second save for the same order number overwrites
        // the first. The value is encrypted with SessionService.cryptKey before it is written.
        String contentValue = SessionService.buildOrderJson(orderInfo, payResult);
        String configKey = SessionService.buildConfigKey(payResult.getHgOrderNum());
        ConfigUtil.writeConfig2SharedPreferences(activity, configKey, CryptoUtils.encrypt(contentValue, SessionService.cryptKey));
    }


}
