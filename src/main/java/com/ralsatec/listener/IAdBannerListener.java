/*
 * Callbacks for a banner ad's display result, its clicks and its closing.
 */
package com.ralsatec.listener;

public interface IAdBannerListener {
    void onShowSuccess(String extra);

    void onShowFailed(String msg);

    void onClicked();

    void onClosed();
}
