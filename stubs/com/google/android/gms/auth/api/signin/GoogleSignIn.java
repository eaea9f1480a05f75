// Stand-in for Google Sign-In (play-services-auth). The sign-in screen is not run: the result the host activity
// receives carries the account (createTestResult builds it from the given values), a result
// without data is a cancel (status 12501), and setTestFailure makes sign-in fail with a status.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Kept only in memory and lost when the process ends; Google Sign-In keeps the account across
     * restarts.
     */
    static GoogleSignInAccount lastAccount;
    private static int testFailure;

    /** Test hook: sign-in fails with this status code (0: no failure). */
    public static void setTestFailure(int statusCode) {
        testFailure = statusCode;
    }

    /** The result data a sign-in screen would return for this account. */
    public static Intent createTestResult(String idToken, String displayName, String email) {
        return new Intent().putExtra("idToken", idToken).putExtra("displayName", displayName).putExtra("email", email);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (testFailure != 0) {
            return Tasks.forException(new ApiException(testFailure, "sign-in failed"));
        }
        if (data == null || !data.hasExtra("idToken")) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("idToken"),
                data.getStringExtra("displayName"), data.getStringExtra("email"));
        return Tasks.forResult(lastAccount);
    }
}
