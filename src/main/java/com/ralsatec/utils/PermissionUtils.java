package com.ralsatec.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Runtime permission checks for the framework helpers (DeviceInfo, ImageSaver, DownloadHelper).
 */
public class PermissionUtils {

    /**
     * Returns true when this process holds the permission; false for a null context or permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        // Checks this process's own pid and uid, so it answers for the app itself, not for another
        // app calling in.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
