package com.ralsatec.listener;

/**
 * Result of RalsaTec.pay, reported against the game's order id.
 */
public interface IPayListener {
    void onSuccess(String fusedOrderId, String gameOrderId, String extra);

    void onFailed(String gameOrderId, String error);

    void onCancel(String gameOrderId);
}
