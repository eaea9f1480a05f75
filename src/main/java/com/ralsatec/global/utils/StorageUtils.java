package com.ralsatec.global.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its own files: the app's cache folder.
 */
public class StorageUtils {

    public static String getStorageDir(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked, so the returned path may not exist yet.
            dir.mkdirs();
        }
        // "" when the platform gives no cache folder.
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
