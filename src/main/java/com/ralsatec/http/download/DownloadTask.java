/*
 * Holds the mutable state of one download: its URL, partial and final files, expected MD5, byte
 * counts, current state and error code. The state codes double as the Message.what values that
 * DownloadManager switches on.
 */
package com.ralsatec.http.download;

import java.io.File;

public class DownloadTask {

    public static final int READY = 0;
    public static final int CONNECTING = 1;
    public static final int DOWNLOADING = 2;
    public static final int FAILED = 3;
    public static final int VERIFIED = 4;
    public static final int COMPLETED = 5;
    public static final int PAUSED = 6;
    /**
     * UNKNOWN is used only as the initial error code, so hasNoError stays true until a failure
     * sets a code.
     */
    private static final int UNKNOWN = -1;
    /**
     * Error codes use a numbering separate from the state codes and are set only by
     * DownloadWorker's failure path.
     */
    public static final int ERROR_NETWORK_CONNECTION = 1;
    public static final int ERROR_DISK_SPACE = 0;
    public static final int ERROR_FILE_DELETED = 4;
    public static final int ERROR_NETWORK_PROTOCOL = 2;
    public static final int ERROR_REDIRECTION = 3;
    private String url;
    /**
     * Volatile because pauseTask writes it from one thread while the download loop polls it on
     * another.
     */
    private volatile int state;
    /**
     * For a resumed download this is the server's remaining length plus the bytes already on disk.
     */
    private long totalLength;
    private long downloadedLength;
    private int errorCode;
    private File tempFile;
    private File file;
    private String md5;

    public DownloadTask() {
        this.state = READY;
        this.errorCode = UNKNOWN;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public File getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public File getTempFile() {
        return tempFile;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCompleted() {
        return getState() == COMPLETED;
    }

    public boolean isFailed() {
        return getState() == FAILED;
    }

    public boolean isVerified() {
        return getState() == VERIFIED;
    }

    public boolean hasNoError() {
        return getErrorCode() == UNKNOWN;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
