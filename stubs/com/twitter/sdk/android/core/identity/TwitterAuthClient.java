// Stand-in for Twitter Kit (twitter-core): the authorize flow. The authorize screen is not run: the
// activity result it would return is given by the run or test (createTestResult builds one from
// a token, secret, user id and name); a result that is not OK fails as cancelled, and
// setTestError makes authorize fail with a message.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";

    private static String testError;

    private Callback<TwitterSession> pending;

    /** Test hook: authorize fails with this message (null: no failure). */
    public static void setTestError(String message) {
        testError = message;
    }

    /** The result data the authorize screen would return for this user. */
    public static Intent createTestResult(String token, String secret, long userId, String screenName) {
        return new Intent().putExtra("tk", token).putExtra("ts", secret)
                .putExtra("user_id", userId).putExtra("screen_name", screenName);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * The real kit throws on a null activity or callback; this stub does not check.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (testError != null) {
            callback.failure(new TwitterException(testError));
        } else if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("tk")) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts")),
                    data.getLongExtra("user_id", 0), data.getStringExtra("screen_name"));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        }
    }
}
