/*
 * Result of an exit request: success, or failure with a message.
 */
package com.ralsatec.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String msg);
}
