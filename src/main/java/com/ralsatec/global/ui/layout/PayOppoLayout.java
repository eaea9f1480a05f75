/*
 * Runs the OPPO payment for the OrderResult passed as "result". There is no content view or
 * toolbar (both ids are 0). onShow shows a loading indicator, sets the order number as the custom
 * message, and hands the order to ThirdController.payThird with this layout as the listener.
 * Success reports to analytics, tells Global the result and notifies with the feedback's values.
 * Failure and cancel report, hide the loading indicator, and finish with -2 or -1.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.ThirdController;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.ui.layout.manager.BaseLayout;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

public class PayOppoLayout extends BaseLayout implements OnPayListener {

    public OrderResult orderResult;

    public PayOppoLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public void initView() {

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
        // pay
        orderResult.setCustomMsg(orderResult.getHgOrderNum());
        // This layout is the OnPayListener, so the outcome of the store call arrives through the
        // three callbacks below.
        ThirdController.payThird(activity, ThirdChannel.OPPO, orderResult, this);
    }

    @Override
    public void onPaySucceed(ThirdChannel channel, PayResult feedback) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "1", "success");
        Logger.d("hgsdk", "PayOppoLayout onPaySucceed feedback.getHgOrderNum():"+feedback.getHgOrderNum());
        // Global is told about the success with code 1 and the order number before the layout's
        // own notification runs.
        Global.getInstance().noticePayResult(1, feedback.getHgOrderNum());
        // Both paths announce the success once and end the layout; for a tourist login whose
        // "isPoint" flag is still 0, both flags are also set to 1, so only the first one sets them.
        if (Global.getInstance().getLoginResult().getUserType() == ThirdChannel.TOURIST.getValueInt()&&(ConfigUtil.readConfigFromSharedPreferences(activity, "isPoint", 0)==0)){
            notifyPaySuccess(feedback.getHgOrderNum(), feedback.getAmount(), feedback.getCurrency());
            // Written with 1 after the notice, so the tourist check above fails on every later
            // success in this app's preferences.
            ConfigUtil.writeConfig2SharedPreferences(activity,"isPoint",1);
            ConfigUtil.writeConfig2SharedPreferences(activity,"ispay",1);
        }else{
            notifyPaySuccess(feedback.getHgOrderNum(), feedback.getAmount(), feedback.getCurrency());
        }

    }

    @Override
    public void onPayFailed(ThirdChannel channel, String err) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "0", err);
        Logger.d("hgsdk", "PayOppoLayout onPayFailed err:"+err);
        hideLoading();
        // -2 carries the error text back to the caller. Cancel below uses -1 with no message.
        finishWithResult(-2, err);
    }

    @Override
    public void onPayCancel(ThirdChannel channel) {
        DataAnalyzeUtils.thirdPayResult(activity, orderResult, orderInfo, channel.getTag(), "0", "cancel");
        Logger.d("hgsdk", "PayOppoLayout onPayCancel");
        hideLoading();
        finishWithResult(-1, null);
    }
}
