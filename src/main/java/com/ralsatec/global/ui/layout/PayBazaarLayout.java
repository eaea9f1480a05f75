package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.third.pay.PayType;
import com.ralsatec.global.ui.layout.manager.BaseLayout;

/**
 * The Cafe Bazaar purchase of a placed order. The build holds no Bazaar billing plugin, so the
 * payment ends as failed, saying the store is not available.
 */
public class PayBazaarLayout extends BaseLayout {

    public PayBazaarLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        // There is no view; the page does all its work in onShow.
        return 0;
    }

    @Override
    public void onShow() {
        super.onShow();
        // -2 reports a failure, and finishWithResult also shows this text as a toast.
        finishWithResult(-2, PayType.BAZAAR.getDefName() + " is not available");
    }
}
