package com.ralsatec.utils;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Measures how long each host takes to answer a GET; hosts that do not answer are left out.
 */
public class HostLatencyTester {
    private static final String LOG_TAG = "frameLib.hlt";
    private static final int TIMEOUT_MS = 5000;
    private static final HostLatencyTester INSTANCE = new HostLatencyTester();

    public interface LatencyCallback {
        void onResult(Map<String, Long> hostMap);
    }

    public static HostLatencyTester getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the empty entries and repeats from the list, so that each host is tested once.
     */
    public void prepare(ArrayList<String> hosts) {
        // Keeps the first of each repeat in its place; the list is changed through its iterator,
        // so it must be modifiable.
        ArrayList<String> seen = new ArrayList<>();
        for (Iterator<String> it = hosts.iterator(); it.hasNext(); ) {
            String host = it.next();
            if (TextUtils.isEmpty(host) || seen.contains(host)) {
                it.remove();
            } else {
                seen.add(host);
            }
        }
    }

    /**
     * Tests the hosts on a worker thread and reports host -> latency in ms on that thread.
     */
    public void test(final ArrayList<String> hosts, final LatencyCallback callback) {
        // Copied, so changes the caller makes later do not affect a test already running.
        final ArrayList<String> list = new ArrayList<>(hosts);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Long> result = new HashMap<>();
                for (String host : list) {
                    // The time covers connect, request and status line; a host that never answers
                    // can hold the loop for up to about 10 s.
                    long start = System.currentTimeMillis();
                    HttpURLConnection conn = null;
                    try {
                        // Each entry must be a full URL with a scheme; a bare host name throws and
                        // is left out.
                        conn = (HttpURLConnection) new URL(host).openConnection();
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        // Any HTTP status, error codes included, counts as an answer; only an
                        // exception drops the host.
                        conn.getResponseCode();
                        result.put(host, System.currentTimeMillis() - start);
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "unreachable " + host);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                // Called once after every host has been tried, with an empty map when none
                // answered.
                callback.onResult(result);
            }
        }).start();
    }
}
