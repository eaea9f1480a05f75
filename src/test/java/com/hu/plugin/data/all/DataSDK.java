package com.hu.plugin.data.all;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the optional data plugin that ThirdDataProxy looks up by name; records each call. */
public class DataSDK {
    /**
     * Static and never cleared, so calls from every test in the same run collect here; a test that
     * checks the whole list must be the only one calling it.
     */
    public static final List<String> calls = new ArrayList<>();

    public static void sendEvent(int id, Bundle b) { calls.add("event:" + id + ":" + b.getString("k")); }
    public static void sendEvent(String name, Bundle b) { calls.add("event:" + name + ":" + b.getString("k")); }
    public static void sendAdjustEvent(String token, Bundle b) { calls.add("adjust:" + token); }
    public static void setDisableEvent(Bundle b) { calls.add("disable"); }
    /**
     * The price is recorded through Double.toString, so 4.99 appears as "4.99".
     */
    public static void logPurchase(String currency, Double price, String productId) {
        calls.add("purchase:" + currency + ":" + price + ":" + productId);
    }
}
