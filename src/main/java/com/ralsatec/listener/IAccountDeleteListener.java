package com.ralsatec.listener;

/**
 * Notice that the account was deleted (onSuccess) or the deletion was left (onCancel).
 */
public interface IAccountDeleteListener {
    void onSuccess();

    void onCancel();
}
