package com.ralsatec.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The start-up config: every string and string-array of the config asset, read by ConfigLoader
 * at init. RalsaTec serves the strings as custom params.
 */
public class SdkInitializer {
    private static volatile SdkInitializer instance;

    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, ArrayList<String>> stringArrays = new HashMap<>();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        ConfigLoader.loadConfig(context);
    }

    /**
     * Every access holds this object's lock, so ConfigLoader can fill the maps while other threads
     * read.
     */
    public synchronized void putString(String name, String value) {
        strings.put(name, value);
    }

    public synchronized void putStringArray(String name, ArrayList<String> value) {
        // The list is stored and later returned as is, so changes a caller makes to it are seen by
        // every later reader.
        stringArrays.put(name, value);
    }

    public synchronized String getString(String name) {
        return strings.get(name);
    }

    public synchronized ArrayList<String> getStringArray(String name) {
        return stringArrays.get(name);
    }

    /**
     * The configured framework host ("host"), or null.
     */
    public String getHost() {
        return getString("host");
    }

    /**
     * The configured sdk type ("sdk_type"), 0 when absent or not a number.
     */
    public int getSdkType() {
        String value = getString("sdk_type");
        try {
            // Trims before parsing: " 3 " gives 3, "abc" gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isSandbox() {
        // Only exactly "1" means sandbox; "true" and " 1" do not.
        return "1".equals(getString("sandbox"));
    }
}
