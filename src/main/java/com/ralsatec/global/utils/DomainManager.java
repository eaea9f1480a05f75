/*
 * Supplies the SDK's servers when no others are set: useDefaultServers copies ServerSelector's
 * static serverUrls into SdkConfig and logs the base URL that SdkConfig then reports.
 */
package com.ralsatec.global.utils;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.serverselect.ServerSelector;

/**
 * Server domains used when the game's config gives none: ServerSelector's built-in list.
 */
public class DomainManager {
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile DomainManager instance;

    public static DomainManager getInstance() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    public void useDefaultServers() {
        new ServerSelector();
        SdkConfig.setServerUrls(ServerSelector.serverUrls);
        Logger.d("hgsdk", "useDefaultServers base:" + SdkConfig.getBaseUrl());
    }
}
