// Stand-in for the Facebook SDK (facebook-share): the share dialog. The dialog is not run: the activity result it
// would return is given by the run or test (an OK result with extra "postId" is a post, any other
// result a cancel), and setTestError makes the share fail with a message.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static final int SHARE_REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.SHARE";

    private static String testError;

    private final Activity activity;

    /** Test hook: shares fail with this message (null: no failure). */
    public static void setTestError(String message) {
        testError = message;
    }

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(SHARE_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (testError != null) {
                    callback.onError(new FacebookException(testError));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("postId")) {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE).putExtra("contentType", content.getClass().getSimpleName());
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }
}
