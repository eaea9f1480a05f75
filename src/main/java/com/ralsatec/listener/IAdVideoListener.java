/*
 * Callbacks for a video ad's playback end, failure, click and close.
 */
package com.ralsatec.listener;

public interface IAdVideoListener {
    void onPlayComplete();

    void onPlayFailed(String msg);

    void onClicked();

    void onClosed();
}
