package com.ralsatec.base;

import android.app.Activity;

public interface ISdkBase {
    void init(Activity act);

    /**
     * RalsaTec calls exit whether or not isChannelHasExitDialog returns true.
     */
    void exit(Activity act);

    boolean isChannelHasExitDialog();

    String getChannelVersion();

    /**
     * Runs a channel extension by id; returns false for ids the channel does not know.
     */
    boolean callExtendApi(Activity act, int id);
}
