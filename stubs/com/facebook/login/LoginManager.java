// Stand-in for the Facebook SDK (facebook-core / facebook-login): the login flow. The login screen is not run: the activity
// result it would return is given by the run or test (createTestResult builds one from a user id,
// token and name); a result that is not OK is a cancel, and setTestError makes login fail.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();
    private static String testError;

    /** Test hook: login fails with this message (null: no failure). */
    public static void setTestError(String message) {
        testError = message;
    }

    /** The result data the login screen would return for this user. */
    public static Intent createTestResult(String userId, String token, String name) {
        return new Intent().putExtra("userId", userId).putExtra("token", token).putExtra("name", name);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (testError != null) {
                    callback.onError(new FacebookException(testError));
                } else if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("token")) {
                    callback.onCancel();
                } else {
                    String userId = data.getStringExtra("userId");
                    AccessToken token = new AccessToken(data.getStringExtra("token"), userId);
                    AccessToken.setCurrentAccessToken(token);
                    Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name")));
                    callback.onSuccess(new LoginResult(token));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
