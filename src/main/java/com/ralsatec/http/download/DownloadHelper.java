/*
 * Builds download tasks whose files live in an "ultra" subdirectory of the app's external
 * downloads directory, and deletes stale update files there. createTask derives both the partial
 * file and the final .apk file from the URL, so a later call for the same URL resumes or reuses
 * what an earlier run left on disk. clearOutdatedFiles reads the package's last update time on the
 * calling thread and then does its deletion on TaskExecutor.
 */
package com.ralsatec.http.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.ralsatec.utils.HashUtils;
import com.ralsatec.utils.PermissionUtils;
import com.ralsatec.utils.TaskExecutor;

import java.io.File;
import java.io.FileFilter;

public class DownloadHelper {

    private static final String apkExtension = ".apk";
    private static final String ultraDir = "/ultra";
    private static final String filePrefix = "Update";

    public static void clearOutdatedFiles(final Context context) {
        try {
            // A file last modified at or before this install or update time counts as left over
            // from before it. The value is read here, outside the background task, so a
            // NameNotFoundException reaches the catch below.
            final long lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            final File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File[] files = new File(filesDir, ultraDir)
                            .listFiles(new FileFilter() {
                                @Override
                                public boolean accept(File file) {
                                    // Both conditions must hold, so files whose names lack the
                                    // prefix survive even when old.
                                    return file.lastModified() <= lastUpdateTime
                                            && file.getName().startsWith(filePrefix);
                                }
                            });
                    // listFiles returns null when the directory is missing or cannot be read.
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean hasStorageAccess(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT < 23)
                return true;
            else return PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    public DownloadTask createTask(Context context, String url, String md5) {
        // The name is the prefix plus HashUtils.md5 of the URL. For a hash H this gives a partial
        // file UpdateH and a final file UpdateH.apk, so repeated calls for one URL find the same
        // files.
        String fileName = filePrefix + HashUtils.md5(url);
        File directory = new File(context
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ultraDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName + apkExtension);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(url);
        downloadTask.setFile(file);
        downloadTask.setMd5(md5);
        int state;
        // A finished .apk from an earlier run skips downloading: the task starts VERIFIED, which
        // makes DownloadWorker.run re-check its checksum instead of fetching.
        if (file.exists()) {
            downloadTask.setTotalLength(file.length());
            downloadTask.setDownloadedLength(file.length());
            state = DownloadTask.VERIFIED;
        } else {
            File tempFile = new File(directory, fileName);
            // An existing partial file supplies the resume offset, which DownloadWorker sends as
            // the start of its Range header.
            if (tempFile.exists()) {
                downloadTask.setDownloadedLength(tempFile.length());
            }
            downloadTask.setTempFile(tempFile);
            state = DownloadTask.READY;
        }
        downloadTask.setState(state);
        return downloadTask;
    }
}
