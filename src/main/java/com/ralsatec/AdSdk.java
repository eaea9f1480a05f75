package com.ralsatec;

import com.ralsatec.listener.IAdBannerListener;
import com.ralsatec.listener.IAdVideoListener;

/**
 * Keeps the game's ad listeners. The ad service is not part of this app, so no ad is loaded or
 * shown and the listeners are never called.
 */
public class AdSdk {
    private static volatile AdSdk instance;

    private IAdVideoListener adVideoListener;
    private IAdBannerListener adBannerListener;

    private AdSdk() {
    }

    /**
     * Lazy singleton with double-checked locking. The volatile field makes sure other threads see
     * the instance only once it is fully built.
     */
    public static AdSdk getInstance() {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    instance = new AdSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the stored listener, and passing null clears it. Nothing in this class
     * reads either listener back.
     */
    public void setAdVideoListener(IAdVideoListener listener) {
        this.adVideoListener = listener;
    }

    public void setAdBannerListener(IAdBannerListener listener) {
        this.adBannerListener = listener;
    }
}
