package com.ralsatec.listener;

/**
 * Result of RalsaTec.init, reported by the channel's Sdk.
 */
public interface IInitListener {
    void onSuccess();

    void onFailed(String error);
}
