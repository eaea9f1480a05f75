// Stand-in for Google Play services availability check (play-services-basement). Services count as
// available unless a test sets another status with setTestStatus, or a failure with setTestFailure.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {

    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    static int testStatus = ConnectionResult.SUCCESS;

    /** Test hook: the status every availability check answers. */
    public static void setTestStatus(int status) {
        testStatus = status;
    }

    static RuntimeException testFailure;

    /** Test hook: the exception every availability check throws, as on a device where it fails; null for none. */
    public static void setTestFailure(RuntimeException failure) {
        testFailure = failure;
    }

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        if (testFailure != null) {
            throw testFailure;
        }
        return testStatus;
    }
}
