/*
 * Callbacks for a download task's state changes, which DownloadManager invokes on the main thread.
 */
package com.ralsatec.http.download;

public interface DownloadListener {
    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task);

    void onPaused(DownloadTask task);

    void onStarted(DownloadTask task);

    void onVerified(DownloadTask task);
}
