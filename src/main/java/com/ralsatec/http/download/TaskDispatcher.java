/*
 * Receives a worker whenever its task's state changes, as DownloadManager does.
 */
package com.ralsatec.http.download;

public interface TaskDispatcher {
    void dispatch(DownloadWorker worker);
}
