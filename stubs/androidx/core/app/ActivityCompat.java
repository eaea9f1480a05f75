// Stand-in for androidx.core.app.ActivityCompat (androidx.core), with only the members the SDK
// calls, handed on to the platform's Activity methods.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * No check for empty or null permission names here; androidx throws on them.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
