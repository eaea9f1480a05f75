// Stand-in for Huawei Account Kit (hwid). The sign-in screen is not run: the activity
// result it would return carries the account (createTestResult builds it from the given values);
// a result without one is a cancel (status 2012), and setTestFailure makes sign-in fail.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static final int SIGN_IN_CANCELLED = 2012;

    private static int testFailure;

    /** Test hook: sign-in fails with this status code (0: no failure). */
    public static void setTestFailure(int statusCode) {
        testFailure = statusCode;
    }

    /** The result data the sign-in screen would return for this account. */
    public static Intent createTestResult(String idToken, String openId, String displayName) {
        return new Intent().putExtra("idToken", idToken).putExtra("openId", openId).putExtra("displayName", displayName);
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (testFailure != 0) {
            return new Task<>(null, new ApiException(testFailure, "sign-in failed"));
        }
        if (data == null || !data.hasExtra("openId")) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        return new Task<>(new AuthAccount(data.getStringExtra("idToken"), data.getStringExtra("openId"),
                data.getStringExtra("displayName")), null);
    }
}
