package com.ralsatec.global.third.interfaces;

import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;

/** Result of a store payment started through ThirdController.payThird. */
public interface OnPayListener {
    /**
     * In ThirdHMS and ThirdOneStore, called only after the server accepts the purchase.
     */
    void onPaySucceed(ThirdChannel channel, PayResult payResult);

    void onPayFailed(ThirdChannel channel, String errorMsg);

    void onPayCancel(ThirdChannel channel);
}
