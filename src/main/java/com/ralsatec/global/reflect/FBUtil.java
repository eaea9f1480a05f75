/*
 * Builds Facebook share content in one of three forms: a link with an optional image and hashtag,
 * a single photo from a bitmap, or a local video. All three go to one routine, which creates a
 * fresh CallbackManager, registers the listener's callback on a ShareDialog with it and shows the
 * dialog. The host must pass its activity results to onActivityResult here, because the stored
 * manager is the only path by which the dialog's outcome reaches that callback.
 */
package com.ralsatec.global.reflect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.ralsatec.global.FBShareListener;
import com.ralsatec.global.utils.Logger;

/**
 * Facebook share entry points of SDKManager: shows the Facebook share dialog and reports its
 * result, which arrives through onActivityResult, to the FBShareListener.
 */
public class FBUtil {

    private static final String TAG = "gamesdk." + FBUtil.class.getSimpleName();

    /**
     * Holds the manager of the latest share only; each share replaces it, so only the newest
     * dialog's callback is reachable.
     */
    private static CallbackManager sCallbackManager;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first share, so results that arrive before any share are ignored.
        if (sCallbackManager != null) {
            sCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void openFBShareLink(Activity activity, String contentUrl, String quote, String hashtag, String imageUrl, FBShareListener listener) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setQuote(quote);
        // Image and hashtag are optional, and null leaves them unset; contentUrl is always parsed,
        // so it has to be non-null.
        if (imageUrl != null) {
            builder.setImageUrl(Uri.parse(imageUrl));
        }
        if (hashtag != null) {
            builder.setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build());
        }
        share(activity, builder.build(), listener);
    }

    public static void openFBSharePhoto(Activity activity, Bitmap bitmap, FBShareListener listener) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        share(activity, new SharePhotoContent.Builder().addPhoto(photo).build(), listener);
    }

    public static void openFBShareVideo(Activity activity, Uri uri, FBShareListener listener) {
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
        share(activity, new ShareVideoContent.Builder().setVideo(video).build(), listener);
    }

    private static void share(Activity activity, ShareContent content, final FBShareListener listener) {
        Logger.d(TAG, "share " + content.getClass().getSimpleName());
        // The new manager has to exist before registerCallback, so that the result routed through
        // onActivityResult reaches this callback.
        sCallbackManager = CallbackManager.Factory.create();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(sCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Each callback tolerates a null listener, which makes the share fire-and-forget;
                // on success only the post id is passed on.
                if (listener != null) {
                    listener.onSuccess(result.getPostId());
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        });
        dialog.show(content);
    }
}
