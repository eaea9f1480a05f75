package com.ralsatec.global.third.pay;

import android.app.Activity;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.ui.layout.PayOrderLayout;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;

/**
 * Places the order for the chosen pay channel: PayOrderLayout requests it from the server and
 * opens the store page of the channel.
 */
public class PayOrderHelper {

    public interface OnOrderListener {
        /** resultCode 0 = order started, -2 = failed with message. */
        void onResult(int resultCode, String message);
    }

    /**
     * Reports 0 right after asking PayOrderLayout to show; 0 means the order page was opened, not
     * that payment succeeded.
     */
    public static void tryOrder(Activity activity, PayChannel channel, OrderInfo orderInfo, OnOrderListener listener) {
        // A missing channel, type or charge action ends here with -2 before any layout opens.
        if (channel == null || channel.getType() == null || PayTypeHelper.getChargeAction(channel.getType()) == null) {
            Logger.d("tryOrder: unsupported pay channel");
            listener.onResult(-2, "Unsupport pay channel!");
            return;
        }
        ChargeActionConfig.Params<String, Object> params = ChargeActionConfig.newParams();
        params.put("data", orderInfo);
        params.put("channel", channel);
        ChargeActionConfig.show(activity, PayOrderLayout.class, params);
        listener.onResult(0, null);
    }
}
