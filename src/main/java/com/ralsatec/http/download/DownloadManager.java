/*
 * Keeps a single process-wide registry of running downloads keyed by URL and relays each worker's
 * state changes to registered listeners. Workers call dispatch from their background thread, and a
 * main-looper Handler turns each message into the matching listener callback, so listeners run on
 * the main thread. COMPLETED, FAILED, VERIFIED and PAUSED remove the URL from the registry, which
 * lets startTask start that URL again.
 */
package com.ralsatec.http.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsatec.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager implements
        TaskDispatcher {
    private static DownloadManager instance;
    private List<DownloadListener> listeners;
    private DownloadHelper helper;
    private Map<String, DownloadWorker> tasks;
    /**
     * msg.what holds the state captured at dispatch time, while msg.obj is the shared live task,
     * so a listener reading task.getState() may already see a later state. READY and DOWNLOADING
     * have no case, and their messages reach no listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownloadTask.COMPLETED:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onCompleted((DownloadTask) msg.obj);
                    }
                    removeTask(((DownloadTask) msg.obj).getUrl());
                    break;
                case DownloadTask.CONNECTING:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onStarted((DownloadTask) msg.obj);
                    }
                    break;
                case DownloadTask.FAILED:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onFailed((DownloadTask) msg.obj);
                    }
                    removeTask(((DownloadTask) msg.obj).getUrl());
                    break;
                // A successful download sends COMPLETED and then VERIFIED. The first removes the
                // URL, and the second finds nothing left to remove.
                case DownloadTask.VERIFIED:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onVerified((DownloadTask) msg.obj);
                    }
                    removeTask(((DownloadTask) msg.obj).getUrl());
                    break;
                case DownloadTask.PAUSED:
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPaused((DownloadTask) msg.obj);
                    }
                    removeTask(((DownloadTask) msg.obj).getUrl());
                    break;
            }
        }
    };

    private DownloadManager() {
        this.helper = new DownloadHelper();
        this.tasks = new ConcurrentHashMap<>();
        this.listeners = new ArrayList<>();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private void removeTask(String url) {
        if (containsTask(url)) {
            tasks.remove(url);
        }
    }

    @Override
    public void dispatch(DownloadWorker worker) {
        Message message = Message.obtain(handler);
        DownloadTask task = worker.getTask();
        message.what = task.getState();
        message.obj = task;
        message.sendToTarget();
    }

    /**
     * Builds a task without starting or registering it.
     */
    public DownloadTask createTask(Context context, String url, String md5) {
        return helper.createTask(context, url, md5);
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void startTask(Context context, String url, String md5) {
        // A URL that is already registered is ignored rather than given a second worker writing to
        // the same partial file.
        if(containsTask(url)){
            return;
        }
        DownloadTask task = helper
                .createTask(context, url, md5);
        DownloadWorker worker = new DownloadWorker(task, this);
        TaskExecutor.getInstance().execute(worker);
        tasks.put(url, worker);
    }

    public void pauseTask(String url){
        // Pausing only flags the task. The worker's loop notices, stops and dispatches PAUSED, and
        // that message then removes the URL.
        if(containsTask(url)){
            tasks.get(url).cancel();
        }
    }

    public boolean containsTask(String url) {
        return tasks.containsKey(url);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }
}
