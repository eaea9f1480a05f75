/*
 * Keeps an ordered list of candidate server hosts and a shared map of header values for the HTTP
 * layer. refreshHosts fills the list only when it is empty, under a lock, either with one business
 * host or from config, a signed remote list and local fallbacks. probeHostLatencies times fixed
 * and remotely listed hosts through HostLatencyTester callbacks and then keeps only the fastest
 * one. selectHost walks the list from currentIndex with a caller's filter, and getCurrentHost
 * reads that index modulo the list size.
 */
package com.ralsatec.http;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.compat.CompatConfig;
import com.ralsatec.compat.CompatManager;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.AppUtils;
import com.ralsatec.global.utils.CryptoUtils;
import com.ralsatec.utils.HostConfig;
import com.ralsatec.utils.HostLatencyTester;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SessionHelper;
import com.ralsatec.global.httplibrary.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerListManager {


    private static final String LOG_TAG = "frameLib.dm";
    private static final int TIMEOUT_MS = 12000;
    /**
     * Rotation cursor read modulo the list size, so it may grow past the size; only selectHost
     * changes it.
     */
    private int currentIndex = 0;
    /**
     * Set at the start of a probe and cleared only in selectFastestHost at the end of the callback
     * chain; while it is true, further probe calls return at once.
     */
    private volatile boolean fetching = false;

    /**
     * Header name to values; values are appended and never deduplicated, and headers from every
     * remote entry land in this one map.
     */
    private final Map<String, List<String>> mHeaders = new ConcurrentHashMap<String, List<String>>();
    private final List<String> mHosts = new CopyOnWriteArrayList<String>();
    /**
     * Mirrors mHosts for membership checks in addHost; the copy-on-write collections let readers
     * iterate snapshots while writers add or clear.
     */
    private final Set<String> mHostsSet = new CopyOnWriteArraySet();
    /**
     * Serialises refreshHosts only; the other methods do not take it.
     */
    private final Lock lock = new ReentrantLock();

    public ServerListManager() {
    }
    /**
     * Add Host.
     */
    private void addHost(String host) {
        // Null or empty hosts and hosts already in the set are skipped; the list is written before
        // the set.
        if (!TextUtils.isEmpty(host) && !mHostsSet.contains(host)) {
            mHosts.add(host);
            mHostsSet.add(host);
        }
    }

    /**
     * fetch Remote Hosts.
     */
    private ArrayList<String> fetchRemoteHosts(ArrayList<String> hosts, boolean sysHosts) {
        // With sysHosts true, it returns the listed hosts not in the given list and leaves mHosts
        // alone, so hosts must be non-null; with false, it may rebuild mHosts and the headers and
        // returns an empty list.
        String urlStr;
        HttpURLConnection connection = null;
        ArrayList<String> hostsList = new ArrayList<String>();
        try {
            URL url;
            if (sysHosts) {
                urlStr = SdkConstants.hostListUrl;
                url = new URL(urlStr);
            } else {
                // The current time in milliseconds is appended, so each request URL differs.
                urlStr = SdkConstants.initUrl + System.currentTimeMillis();
                url = new URL(urlStr);
            }

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();

            // Any status other than 200 leaves the state unchanged and returns an empty list.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d(LOG_TAG, "ias success");
                if (sysHosts) {
                    // [BLOCKING I/O]
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line ;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Each response line is decoded on its own and holds newline-separated
                        // hosts; new String uses the platform default charset.
                        byte[] decoded = Base64.decode(line, Base64.NO_WRAP);
                        String[] readHosts = new String(decoded).split("\n");
                        for (String tmpHost : readHosts) {
                            boolean dupflag = false;
                            // Only the given list is checked, not hosts collected earlier, so with
                            // hosts [a, b] a decoded "b\nc\nc" returns [c, c].
                            for (String oHost : hosts) {
                                if (oHost.equals(tmpHost)) {
                                    dupflag = true;
                                    break;
                                }
                            }
                            if (!dupflag) {
                                hostsList.add(tmpHost);
                            }
                        }
                    }
                } else {
                    // [BLOCKING I/O]
                    String data = StreamUtils.readString(connection.getInputStream());
                    if (!TextUtils.isEmpty(data)) {
                        // The body is split at the first '&' into signature and payload; a body
                        // without '&' makes substring throw, which the generic catch logs.
                        String sign = data.substring(0, data.indexOf("&")).trim();
                        String payload = data.substring(data.indexOf("&") + 1).trim();
                        String signKey = CryptoUtils.decrypt("", CryptoUtils.getKey());
                        String expectedSign = ResponseDecoder.sign(signKey, "data", payload);
                        // The payload is decoded and parsed only when its signature matches;
                        // otherwise the hosts stay as they were.
                        if (sign.equals(expectedSign)) {
                            payload = ResponseDecoder.decode(payload);
                            JSONObject jsonObject = new JSONObject(payload);
                            JSONArray hostArray = jsonObject.optJSONArray("list");

                            // The current hosts are cleared only once a "list" array exists; a
                            // configured test host goes in first, so it ends up at index 0.
                            if (hostArray != null) {
                                mHosts.clear();
                                mHostsSet.clear();
                                String testHost = RalsaTec.getInstance().getCustomParams("test_server_url");
                                if (!TextUtils.isEmpty(testHost)) {
                                    addHost(testHost);
                                }
                                for (int i = 0; i < hostArray.length(); i++) {
                                    // An element that is not a JSON object throws here; hosts
                                    // added before it stay in place.
                                    JSONObject itemObject = (JSONObject) hostArray.get(i);
                                    String hostUrl = itemObject.optString("url");
                                    JSONObject headers = itemObject.optJSONObject("header");
                                    if (headers != null) {
                                        Map<String, String> headMap = new HashMap<>();
                                        Iterator<String> it = headers.keys();
                                        while (it.hasNext()) {
                                            String key = it.next();
                                            headMap.put(key, headers.optString(key));
                                        }
                                        addHeaders(headMap);
                                    }
                                    if (SessionHelper.getInstance().isUrlConvertEnabled()) {
                                        hostUrl = AppUtils.convertUrl(hostUrl);
                                    }
                                    addHost(hostUrl);
                                }
                            }
                        } else {
                            Log.d(LOG_TAG, "ias failed");
                        }
                    }
                }
            }
        } catch (UnknownHostException ex) {
            // An unresolved host is only logged at debug level, while other failures go to
            // ErrorUtils; both return what was collected so far.
            Log.d(LOG_TAG, "ias...continue");
        } catch (Exception ex) {
            ErrorUtils.printExceptionInfo(ex);
        } finally {
            // Runs on success and failure, so the connection is released even when parsing throws.
            if (connection != null) connection.disconnect();
        }
        return hostsList;
    }

    /**
     * Skips entries with an empty key or value; any exception wipes the whole header map.
     */
    private void addHeaders(Map<String, String> headers) {
        try {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    addHeader(key, value);
                }
            }
        } catch (Exception e) {
            mHeaders.clear();
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Sorts by latency in ascending order and keeps only the fastest host: for {a:120, b:40,
     * c:300}, mHosts becomes [b]; with an empty map the hosts stay unchanged.
     */
    private void selectFastestHost(Map<String, Long> hostMap) {
        if (hostMap.size() > 0) {
            mHosts.clear();
            mHostsSet.clear();
            List<Map.Entry<String, Long>> entryList = new ArrayList<>(hostMap.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, Long>>() {
                @Override
                public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                    return (o1.getValue()).compareTo(o2.getValue());
                }
            });

            for (Map.Entry<String, Long> entry : entryList) {
                String key = entry.getKey();
                Long val = entry.getValue();
                Log.d(LOG_TAG, "key=>" + key + ", value=>" + val);
            }
            addHost(entryList.get(0).getKey());
        }
        // Cleared even when no timings arrived, so a later probe can run.
        fetching = false;
    }

    /**
     * Add Local Hosts.
     */
    public void addLocalHosts() {
        // Fixed mode adds one decrypted host; otherwise two host lookups are added when present;
        // if anything throws, two fallback hosts are added instead.
        try {
            Log.d(LOG_TAG, "abh");
            if (HostConfig.getInstance().getHostMode() == SdkConstants.hostModeFixed) {
                addHost(CryptoUtils.decrypt(SdkConstants.encryptedFixedHost,
                        CryptoUtils.getKey()));
            } else {
                String sessionHint = CryptoUtils.decrypt("",
                        CryptoUtils.getKey());
                String h1 = HostConfig.getInstance().getHost(sessionHint);
                // This also checks the list directly, in addition to addHost's set check.
                if (!TextUtils.isEmpty(h1) && !mHosts.contains(h1)) {
                    Log.d(LOG_TAG, "");
                    addHost(h1);
                }
                sessionHint = CryptoUtils.decrypt("",
                        CryptoUtils.getKey());
                String h2 = HostConfig.getInstance().getHost(sessionHint);
                if (!TextUtils.isEmpty(h2) && !mHosts.contains(h2)) {
                    Log.d(LOG_TAG, "abh...a h2");
                    addHost(h2);
                }
            }
        } catch (Exception ex) {
            addHost(CryptoUtils.decrypt(SdkConstants.encryptedFallbackHostMain,
                    CryptoUtils.getKey()));
            addHost(CryptoUtils.decrypt(SdkConstants.encryptedFallbackHostAlt,
                    CryptoUtils.getKey()));
        }
    }

    /**
     * Add Header.
     */
    public void addHeader(String key, String value) {
        try {
            // Gets or creates the value list and appends to it, so adding the same pair twice
            // gives ["v", "v"].
            List<String> oldValue = mHeaders.get(key) == null ? new ArrayList<String>()
                    : mHeaders.get(key);
            oldValue.add(value);
            this.mHeaders.put(key, oldValue);
        } catch (Exception ex) {
            // On failure every header is dropped, not just this key.
            mHeaders.clear();
            ErrorUtils.printExceptionInfo(ex);
        }
    }

    /**
     * Refresh hosts.
     */
    public void refreshHosts() {
        try {
            lock.lock();
            // Acts only when the list is empty, so calls after the first successful fill do
            // nothing more than take the lock.
            if (mHosts.isEmpty()) {
                if (!CompatManager.getInstance().isBusiness()) {
                    String initUrl = CryptoUtils.decrypt(SdkConstants.encryptedInitUrl,
                            CryptoUtils.getKey());
                    // Both static URLs must be set before loadHostsFromConfig, because
                    // fetchRemoteHosts reads them from SdkConstants.
                    SdkConstants.initUrl = SessionHelper.getInstance().isUrlConvertEnabled() ? AppUtils.convertUrl(initUrl) : initUrl;
                    String listUrl;
                    if (!TextUtils.isEmpty(HostConfig.getInstance().getHostListUrl())) {
                        listUrl = HostConfig.getInstance().getHostListUrl();
                    } else {
                        listUrl = CryptoUtils.decrypt(SdkConstants.encryptedHostListUrl,
                                CryptoUtils.getKey());
                    }
                    SdkConstants.hostListUrl = SessionHelper.getInstance().isUrlConvertEnabled() ? AppUtils.convertUrl(listUrl) : listUrl;
                    loadHostsFromConfig();
                    // Local hosts are appended after the config or remote hosts, so they are tried
                    // later in the rotation.
                    addLocalHosts();
                } else {
                    // Business mode uses this one host and skips config, the remote list and
                    // probing.
                    String businessHost = CryptoUtils.decrypt(CompatConfig.encryptedBusinessHost,
                            CryptoUtils.getKey());
                    addHost(businessHost);
                }
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        } finally {
            lock.unlock();
        }
    }

    public String getCurrentHost() {
        // Wraps the cursor, e.g. index 5 over 3 hosts gives index 2; an empty list makes the int
        // modulo throw ArithmeticException.
        return mHosts.get(currentIndex % mHosts.size());
    }

    public Map<String, List<String>> getHeaders() {
        // Returns the live map itself, so callers see later changes and can change it.
        return mHeaders;
    }

    public List<String> getHosts() {
        // Returns the live list itself, not a copy.
        return mHosts;
    }

    /**
     * Measures the latency of the candidate hosts and keeps the fastest one.
     */
    public synchronized void probeHostLatencies() {
        // synchronized covers only the setup up to test returning; the fetching flag is what
        // blocks a new probe until selectFastestHost runs.
        if (fetching) return;
        fetching = true;
        final Map<String, Long> map = new HashMap<>();
        final ArrayList<String> list = new ArrayList<>();
        // Three fixed candidates form the first round; they are also the exclusion list for the
        // remote fetch.
        list.add(CryptoUtils.decrypt(SdkConstants.encryptedDefaultHost,
                CryptoUtils.getKey()));
        list.add(CryptoUtils.decrypt(SdkConstants.encryptedBackupHost,
                CryptoUtils.getKey()));
        list.add(CryptoUtils.decrypt(SdkConstants.encryptedReserveHost,
                CryptoUtils.getKey()));

        HostLatencyTester.getInstance().prepare(list);
        HostLatencyTester.getInstance().test(list, new HostLatencyTester.LatencyCallback() {
            @Override
            public void onResult(Map<String, Long> hostMap) {
                // Both rounds merge into one map, so the fastest host is chosen across all
                // candidates timed.
                if (hostMap != null) map.putAll(hostMap);
                // Blocking network I/O runs on whatever thread delivers this callback.
                ArrayList<String> remoteHosts = fetchRemoteHosts(list, true);
                if (remoteHosts.size() > 0) {
                    HostLatencyTester.getInstance().prepare(remoteHosts);
                    HostLatencyTester.getInstance().test(remoteHosts, new HostLatencyTester.LatencyCallback() {
                        @Override
                        public void onResult(Map<String, Long> hostMap) {
                            if (hostMap != null) map.putAll(hostMap);
                            selectFastestHost(map);
                        }
                    });
                } else {
                    // With no extra remote hosts, the choice is made among the first-round timings
                    // alone.
                    selectFastestHost(map);
                }
            }
        });
    }

    /**
     * Load Hosts From Config.
     */
    public void loadHostsFromConfig() {
        // List mode uses configured hosts or one default and may start a probe; other modes try
        // two session config values and, only if both are empty, fall back to the remote fetch.
        try {
            Log.d(LOG_TAG, "ias");
            HostConfig.getInstance().load();
            if (HostConfig.getInstance().getHostMode() == SdkConstants.hostModeList) {
                if (HostConfig.getInstance().getHostList() != null && HostConfig.getInstance().getHostList().size() > 0) {
                    // Appended straight to mHosts without addHost, so empty or duplicate checks do
                    // not apply and mHostsSet does not record these entries.
                    mHosts.addAll(HostConfig.getInstance().getHostList());
                } else {
                    String hosts = CryptoUtils.decrypt(SdkConstants.encryptedDefaultHost,
                            CryptoUtils.getKey());
                    addHost(hosts);
                }
                // The probe later narrows the list to the single fastest host it finds.
                if (HostConfig.getInstance().isProbeEnabled()) probeHostLatencies();
                return;
            }

            boolean addedKeys = false;

            String configHost = SessionHelper.getInstance().
                    getConfigValue(CryptoUtils.decrypt("", CryptoUtils.getKey()));
            if (!TextUtils.isEmpty(configHost)) {
                addedKeys = true;
                if (SessionHelper.getInstance().isUrlConvertEnabled()) configHost = AppUtils.convertUrl(configHost);
                addHost(configHost);
            }

            configHost = SessionHelper.getInstance().
                    getConfigValue(CryptoUtils.decrypt("", CryptoUtils.getKey()));
            if (!TextUtils.isEmpty(configHost)) {
                addedKeys = true;
                if (SessionHelper.getInstance().isUrlConvertEnabled()) configHost = AppUtils.convertUrl(configHost);
                addHost(configHost);
            }
            // Either config value being present stops the method before the remote fetch, which
            // would otherwise clear and rebuild mHosts itself.
            if (addedKeys) {
                Log.d(LOG_TAG, "ias...add hop, return");
                return;
            }
            // fetch the host list from the remote config
            fetchRemoteHosts(null, false);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public interface HostFilter {
        /**
         * Return true to accept a host; the same shared header map is passed for every host.
         */
        boolean accept(String host, Map<String, List<String>> headers);
    }

    /**
     * Select Host.
     */
    public boolean selectHost(HostFilter hostFilter, boolean wait) {
        // Refreshing first fills an empty list before any host is read.
        refreshHosts();
        if (wait) {
            // The loop ends only when the current host is accepted or the filter is null; each
            // miss calls probeHostLatencies, which returns at once while a probe is in flight.
            while (true) {
                if (hostFilter == null || hostFilter.accept(getCurrentHost(), getHeaders())) {
                    break;
                }
                probeHostLatencies();
            }
            return true;
        }

        // Without waiting, each host is tried once from the cursor onward; a null filter accepts
        // nothing here, unlike the waiting branch.
        int index = currentIndex;
        for (int i = 0; i < mHosts.size(); i++) {
            String host = mHosts.get(index % mHosts.size());
            if (hostFilter != null && hostFilter.accept(host, getHeaders())) {
                // The unreduced index is stored: with 3 hosts, cursor 2 and host 0 accepted,
                // currentIndex becomes 3, which getCurrentHost maps back to 0.
                currentIndex = index;
                return true;
            }
            index++;
        }
        // Also reached when the list is empty, since the loop then runs zero times.
        return false;
    }
}
