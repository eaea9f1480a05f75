package com.ralsatec.global.listener;

/**
 * One string result delivered later (e.g. the advertising id).
 */
public interface IResultListener {
    /**
     * Called once the value is known, which may be after the request has returned.
     */
    void onRet(String result);
}
