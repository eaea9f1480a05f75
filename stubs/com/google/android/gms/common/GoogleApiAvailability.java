// Stand-in for Google Play services availability check (play-services-base), with the members the SDK
// calls; the status is the one of GoogleApiAvailabilityLight.
package com.google.android.gms.common;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Nothing can be installed here: answers at once with the current status. */
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return testStatus == ConnectionResult.SUCCESS ? Tasks.<Void>forResult(null)
                : Tasks.<Void>forException(new Exception("Google Play services unavailable: " + testStatus));
    }
}
