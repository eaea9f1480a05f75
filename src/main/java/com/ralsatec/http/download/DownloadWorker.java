/*
 * Runs one download on a background thread: an HTTP GET with a Range header resumes into the
 * partial file, which is then renamed to its final name and checked against the expected MD5. Each
 * state change is stored on the shared DownloadTask and reported through TaskDispatcher.dispatch.
 * A task that starts VERIFIED skips the network and only re-checks the existing file. Pausing
 * works by cancel setting PAUSED, which the read loop polls between chunks.
 */
package com.ralsatec.http.download;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsatec.utils.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker implements Runnable {
    private DownloadTask task;
    private TaskDispatcher listener;

    public DownloadWorker(DownloadTask task, TaskDispatcher listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * An empty or null expected MD5 accepts any file. Otherwise the final file's hash must equal
     * it exactly, so letter case matters.
     */
    private boolean verifyChecksum() {
        return TextUtils.isEmpty(task.getMd5())
                || task.getMd5().equals(HashUtils.fileMd5(task.getFile().getAbsolutePath()));
    }

    private void download(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
            connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.9");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "identity");
            // Requests bytes from the current downloaded length onward, for example bytes=1000-
            // after 1000 bytes are on disk, or bytes=0- for a fresh start.
            connection.setRequestProperty("Range", "bytes=" + getDownloadedLength() + "-");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            int responseCode = connection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL:
                    // This is the length of the current response, or -1 if unknown, so on a 206
                    // reply it is only the remaining bytes.
                    int fileLength = connection.getContentLength();
                    if (StorageUtils.hasEnoughSpace(getTempFile().getAbsolutePath(),
                            fileLength)) {
                        // Appending is kept only for a 206 reply that also shows range support. A
                        // 200 reply carries the whole file, so the old partial bytes are dropped
                        // and writing restarts at offset zero.
                        if (responseCode != HttpURLConnection.HTTP_PARTIAL || !supportsResume(connection)) {
                            getTempFile().delete();
                            // the server sends the whole file, so start over from zero
                            task.setDownloadedLength(0);
                        }
                        // The total is set before writing: with 1000 bytes on disk and a 206 reply
                        // of 4000 bytes, the total becomes 5000.
                        startDownload(fileLength);
                        inputStream = connection.getInputStream();
                        byte[] buffer = new byte[8192];
                        int length;
                        // Mode rwd writes each chunk's content synchronously to storage, and
                        // seeking to the downloaded length places new bytes after the kept ones.
                        randomAccessFile = new RandomAccessFile(getTempFile(), "rwd");
                        randomAccessFile.seek(getDownloadedLength());
                        while (!isCancelled()) {
                            length = inputStream.read(buffer);
                            if (length == -1)
                                break;
                            randomAccessFile.write(buffer, 0, length);
                            onProgress(length);
                        }
                        // A paused task keeps its partial file and offset for a later resume, and
                        // this dispatch reports PAUSED.
                        if (isCancelled()) {
                            notifyListener();
                        } else {
                            finishDownload();
                            verify();
                        }
                    } else {
                        failDownload(DownloadTask.ERROR_DISK_SPACE);
                    }
                    break;
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HttpURLConnection.HTTP_CREATED:
                case 307:
                    String location = connection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(location) && !location.equalsIgnoreCase("null")) {
                        // A relative Location is resolved against the task's own URL, using only
                        // its scheme and host.
                        if (location.startsWith("/")) {
                            Uri taskUri = Uri.parse(task.getUrl());
                            location = taskUri.getScheme() + "://" + taskUri.getHost() + location;
                        }
                        // Redirects recurse, and each nested call closes its own streams and
                        // connection in its finally block.
                        download(location);
                        break;
                    }
                    failDownload(DownloadTask.ERROR_REDIRECTION);
                    break;
                default:
                    failDownload(DownloadTask.ERROR_NETWORK_PROTOCOL);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a malformed URL or a read error partway through, discards
            // the partial file.
            failDownload(DownloadTask.ERROR_NETWORK_CONNECTION);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private File getTempFile() {
        return task.getTempFile();
    }

    private boolean supportsResume(HttpURLConnection httpURLConnection) {
        String contentRange = httpURLConnection
                .getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange) && contentRange.startsWith("bytes")) {
            return true;
        }
        return "bytes".equalsIgnoreCase(httpURLConnection
                .getHeaderField("Accept-Ranges"));
    }

    private void finishDownload() {
        task.setState(DownloadTask.COMPLETED);
        notifyListener();
    }

    private void failDownload(int errorCode) {
        // Failing discards all progress: the partial file is deleted and both lengths are cleared,
        // so the next attempt starts from zero.
        if (task.getTempFile() != null) task.getTempFile().delete();
        task.setErrorCode(errorCode);
        task.setTotalLength(0);
        task.setDownloadedLength(0);
        task.setState(DownloadTask.FAILED);
        notifyListener();
    }

    private void verify() {
        if (!task.getFile().exists()) {
            // The rename happens only when no final file exists, which covers a task created
            // VERIFIED from an existing .apk.
            task.getTempFile().renameTo(task.getFile());
        }
        if (verifyChecksum()) {
            task.setState(DownloadTask.VERIFIED);
            notifyListener();
        } else {
            // A mismatching final file is deleted so that the next createTask for this URL does
            // not treat it as finished.
            task.getFile().delete();
            failDownload(DownloadTask.ERROR_FILE_DELETED);
        }
    }

    private void startDownload(int fileLength) {
        task.setTotalLength(fileLength + task.getDownloadedLength());
        task.setState(DownloadTask.CONNECTING);
        notifyListener();
    }

    /**
     * Synchronized with cancel so that a pause cannot be overwritten by DOWNLOADING between the
     * state check and the state write. Each chunk read, up to 8192 bytes, dispatches one message.
     */
    private synchronized void onProgress(long length) {
        if (!isCancelled() && !isVerified() && !isFailed()) {
            task.setState(DownloadTask.DOWNLOADING);
            task.setDownloadedLength(task.getDownloadedLength() + length);
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.dispatch(this);
        }
    }

    // the running download loop stops once the state is PAUSED
    public synchronized void cancel() {
        task.setState(DownloadTask.PAUSED);
    }

    public DownloadTask getTask() {
        return task;
    }

    public long getDownloadedLength() {
        return task.getDownloadedLength();
    }

    public boolean isCancelled() {
        return task.getState() == DownloadTask.PAUSED;
    }

    public boolean isFailed() {
        return task.isFailed();
    }

    public boolean isVerified() {
        return task.isVerified();
    }

    @Override
    public void run() {
        // VERIFIED at start means DownloadHelper found an existing final file.
        if (isVerified()) {
            verify();
        } else {
            download(task.getUrl());
        }
    }
}
