// Stand-in for the Facebook SDK (facebook-share): the share dialog. The dialog is not run: its intent carries what is
// shared (link, quote, hashtag, image url; photos; video url), and the activity result it
// would return is given by the run or test (an OK result with extra "postId" is a post, any other
// result a cancel), and setTestError makes the share fail with a message.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;

import java.util.ArrayList;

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
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.putExtra("contentUrl", link.getContentUrl()).putExtra("quote", link.getQuote()).putExtra("imageUrl", link.getImageUrl())
                    .putExtra("hashtag", link.getShareHashtag() == null ? null : link.getShareHashtag().getHashtag());
        } else if (content instanceof SharePhotoContent) {
            ArrayList<Bitmap> photos = new ArrayList<>();
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                photos.add(photo.getBitmap());
            }
            intent.putParcelableArrayListExtra("photos", photos);
        } else if (content instanceof ShareVideoContent) {
            intent.putExtra("videoUrl", ((ShareVideoContent) content).getVideo().getLocalUrl());
        }
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }
}
