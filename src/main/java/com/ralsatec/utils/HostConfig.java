/*
 * Parses the host settings from RalsaTec's custom params into a singleton that is built lazily: a
 * trimmed host list, a mode number, a list URL and a probe flag. getInstance creates it and runs
 * load under a class lock. A later call to load re-reads the params, and the getters return
 * whatever the last load produced.
 */
package com.ralsatec.utils;

import android.text.TextUtils;

import com.ralsatec.RalsaTec;

import java.util.ArrayList;
import java.util.List;

/**
 * Host settings of the framework server, read from the custom params: "host_mode" (an int compared
 * with SdkConstants.hostModeFixed/hostModeList), "host_list" (comma-separated hosts),
 * "host_list_url" and "host_probe" ("yes" turns on the latency probe).
 */
public class HostConfig {
    private static volatile HostConfig instance;

    private final List<String> hostList = new ArrayList<>();
    private int hostMode;
    private String hostListUrl;
    private boolean probeEnabled;

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        if (instance == null) {
            synchronized (HostConfig.class) {
                if (instance == null) {
                    instance = new HostConfig();
                    instance.load();
                }
            }
        }
        return instance;
    }

    private static String param(String key) {
        return RalsaTec.getInstance().getCustomParams(key);
    }

    public synchronized void load() {
        // The list is cleared first, so a repeated load replaces the old entries instead of adding
        // to them. For example, "a.com, ,b.com" gives [a.com, b.com], with the blank piece
        // dropped.
        hostList.clear();
        String hosts = param("host_list");
        if (!TextUtils.isEmpty(hosts)) {
            for (String host : hosts.split(",")) {
                if (!TextUtils.isEmpty(host.trim())) {
                    hostList.add(host.trim());
                }
            }
        }
        // parseInt throws on null and on non-numeric text, so a missing or malformed host_mode
        // becomes 0.
        try {
            hostMode = Integer.parseInt(param("host_mode"));
        } catch (Exception e) {
            hostMode = 0;
        }
        hostListUrl = param("host_list_url");
        // Only "yes", in any case, turns the probe on. Null or any other text gives false.
        probeEnabled = "yes".equalsIgnoreCase(param("host_probe"));
    }

    public int getHostMode() {
        return hostMode;
    }

    public List<String> getHostList() {
        // Returns a copy, so callers cannot change the stored list or see a later load change it.
        return new ArrayList<>(hostList);
    }

    public String getHost(String key) {
        // The key is used directly as a param name. An empty key returns null without asking
        // RalsaTec.
        return TextUtils.isEmpty(key) ? null : param(key);
    }

    public String getHostListUrl() {
        return hostListUrl;
    }

    public boolean isProbeEnabled() {
        return probeEnabled;
    }
}
