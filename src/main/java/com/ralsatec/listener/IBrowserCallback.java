package com.ralsatec.listener;

/**
 * Told when the browser dialog cannot show its page.
 */
public interface IBrowserCallback {
    void onFailed(String url, String msg);
}
