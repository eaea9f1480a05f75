package com.ralsatec.global.utils;

import com.ralsatec.global.analyze.DataAnalyzeUtils;

/**
 * Reports a completed purchase (order, amount, pay type) to the analytics side.
 */
public class PayReporter {
    /**
     * Created eagerly and holds no state. All work goes to DataAnalyzeUtils.paySuccess.
     */
    private static final PayReporter INSTANCE = new PayReporter();

    public static PayReporter getInstance() {
        return INSTANCE;
    }

    public void reportPaySuccess(String order, double amount, String payType) {
        DataAnalyzeUtils.paySuccess(order, amount, payType);
    }
}
