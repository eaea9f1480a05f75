package com.ralsatec.listener;

/**
 * Result of undoing a pending account cancellation (extend API 19).
 */
public interface IAccountUnCancellationListener {
    void onSuccess();

    void onFailed(String msg);
}
