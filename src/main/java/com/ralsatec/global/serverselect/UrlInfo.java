package com.ralsatec.global.serverselect;

import java.util.ArrayList;
import java.util.List;

/**
 * A request URL split by ServerSelector.parseUrl into base and API path, with the other server
 * bases to try, the timeout and the number of tries.
 */
public class UrlInfo {

    private String baseUrl;
    private String path;
    /**
     * Starts as an empty list. The getter returns this live list, so changes made through it are
     * kept.
     */
    private List<String> backupUrls = new ArrayList<>();
    private long timeout;
    private int retryCount;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public void setBackupUrls(List<String> backupUrls) {
        // A null passed here replaces the empty default, and getBackupUrls then returns null.
        this.backupUrls = backupUrls;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
