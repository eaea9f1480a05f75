package com.ralsatec.global.listener;

/**
 * Result of the set-password screen: state 0 = done, other values = failed or cancelled.
 */
public interface IStatusListener {
    /**
     * Any state other than 0 means no password was set.
     */
    void onStatus(int state, String msg);
}
