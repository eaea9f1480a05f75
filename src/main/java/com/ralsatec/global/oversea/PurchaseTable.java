/*
 * Keeps the failed-notification purchases as one JSON array string under a single preferences key.
 * Every read parses the whole array, and a removal rewrites it without the matching orders.
 * getInstance makes a new wrapper on each call, and the wrappers all open the same preferences
 * file by name.
 */
package com.ralsatec.global.oversea;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatec.global.bean.NotifyOrderFailPurchase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Store purchases whose notification to the SDK server failed, kept (as JSON in
 * SharedPreferences) until a later notification succeeds.
 */
public class PurchaseTable {
    private static final String FILE = "hg_sdk_purchase";
    private static final String KEY = "purchases";
    private final SharedPreferences prefs;

    private PurchaseTable(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PurchaseTable getInstance(Context context) {
        return new PurchaseTable(context);
    }

    public synchronized List<NotifyOrderFailPurchase> getAllPurchases() {
        List<NotifyOrderFailPurchase> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array, so the result is never null; a parse error
            // ends the loop and returns whatever was read before it.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                NotifyOrderFailPurchase p = new NotifyOrderFailPurchase();
                p.setOrderId(o.optString("orderId"));
                p.setSignature(o.optString("signature"));
                p.setOriginalJson(o.optString("originalJson"));
                p.setPurchaseState(o.optInt("purchaseState"));
                p.setPurchaseToken(o.optString("purchaseToken"));
                p.setObfuscatedAccountId(o.optString("obfuscatedAccountId"));
                list.add(p);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public synchronized void removePurchaseByOrderId(String orderId) {
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Every entry whose orderId equals the given one is dropped, so duplicates go
                // together; a null orderId matches nothing, because optString gives "" for a
                // missing field.
                if (!o.optString("orderId").equals(orderId)) {
                    kept.put(o);
                }
            }
            // apply writes to disk in the background, but reads through the same preferences
            // object see the new string at once.
            prefs.edit().putString(KEY, kept.toString()).apply();
        } catch (Exception ignored) {
        }
    }
}
