/*
 * Result of a logout: success, or failure with an error text.
 */
package com.ralsatec.listener;

public interface ILogoutListener {
    void onSuccess();

    void onFailed(String error);
}
