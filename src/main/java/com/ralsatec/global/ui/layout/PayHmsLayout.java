package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.third.ThirdChannel;

/** Runs the purchase of a placed order with Huawei in-app purchases (the HMS plugin). */
public class PayHmsLayout extends PayGoogleLayout {

    public PayHmsLayout(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getPayChannel() {
        // Only the plugin differs; the flow and the result codes are those of PayGoogleLayout.
        return ThirdChannel.HMS_LOGIN;
    }
}
