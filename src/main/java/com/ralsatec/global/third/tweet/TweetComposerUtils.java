/*
 * Static helpers that share text and images to Twitter. init initializes the Twitter SDK and
 * stores the activity in sInitActivity, which TweetReceiver uses for its toasts. The shareX2Tweets
 * methods open ComposerActivity when an active session exists. Without one, they run authorize on
 * a shared, lazily created TwitterAuthClient and open the composer on success; onActivityResult
 * must be forwarded for that to complete. The X2TwitterFriends variants use TweetComposer.Builder
 * and need no session. Each public method catches and logs any exception from its own body, but
 * the authorize callbacks run later, outside those blocks.
 */
package com.ralsatec.global.third.tweet;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.listener.IPermissionsPromptListener;
import com.ralsatec.global.R;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;

import java.util.Calendar;

public class TweetComposerUtils {

    private static final String TAG = "hgsdk." + TweetComposerUtils.class.getSimpleName();
    /**
     * Set only by init, and only after both key and secret pass the emptiness checks.
     */
    public static Activity sInitActivity;

    /**
     * One static client shared by all share methods and onActivityResult, so whichever method
     * started authorize gets its result routed back.
     */
    private static TwitterAuthClient mTwitterAuthClient;

    public static void init(Activity activity, String key, String secret) {
        try {
            Logger.d(TAG, "init key:" + key);
            // An empty key or secret returns before sInitActivity is set and before the SDK is
            // initialized.
            if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "init 未配置[" + key + "]");
                return;
            }
            if (TextUtils.isEmpty(secret)) {
                Logger.e(TAG, "init 未配置[" + secret + "]");
                return;
            }
            sInitActivity = activity;
            Twitter.initialize(new TwitterConfig.Builder(activity)
                    .logger(new DefaultLogger(Log.DEBUG))
                    .twitterAuthConfig(new TwitterAuthConfig(key, secret))
                    .debug(false)
                    .build());
        } catch (Exception ex) {
            Logger.d(TAG, "init ex:" + ex.getMessage());
        }
    }

    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Logger.d(TAG, "onActivityResult");
            // Only results whose request code matches the auth client's are forwarded.
            if (mTwitterAuthClient != null && requestCode == mTwitterAuthClient.getRequestCode()) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            Logger.d(TAG, "onActivityResult ex:" + ex.getMessage());
        }
    }

    public static void shareImage2Tweets(final Activity activity, final String text, final String imgUri) {
        try {
            // The active session comes from TwitterCore's session manager, so a login done
            // elsewhere through the Twitter SDK is reused here.
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (session != null) {
                Logger.d(TAG, "shareImage2Tweets session is not null");
                // The image string is turned into a Uri with Uri.parse and attached together with
                // the text and session.
                Intent intent = new ComposerActivity.Builder(activity)
                        .session(session)
                        .text(text)
                        .image(Uri.parse(imgUri))
                        .createIntent();
                activity.startActivity(intent);
            } else {
                Logger.d(TAG, "shareImage2Tweets session is null");
                if (mTwitterAuthClient == null) {
                    mTwitterAuthClient = new TwitterAuthClient();
                }
                // On failure a localized toast is shown and nothing is shared. On success the
                // active session is read again from the session manager instead of from
                // result.data, and the composer opens.
                mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException e) {
                        Logger.d(TAG, "shareImage2Tweets Authorize failure error:" + e.getMessage());
                        int resId = ResUtils.id(activity, R.string.hg_str_twitter_login_failed);
                        String tips = activity.getString(resId);
                        CommonUtils.showToast(activity, tips, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        Logger.d(TAG, "shareImage2Tweets Authorize success");
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        Intent intent = new ComposerActivity.Builder(activity)
                                .session(session)
                                .text(text)
                                .image(Uri.parse(imgUri))
                                .createIntent();
                        activity.startActivity(intent);
                    }
                });
            }
        } catch (Exception ex) {
            Logger.d(TAG, "shareImage2Tweets ex:" + ex.getMessage());
        }
    }

    public static void shareImage2TwitterFriends(final Activity activity, final String imgUri) {
        try {
            // TweetComposer.Builder is built with no session, so this path skips the authorize
            // step.
            Intent intent = new TweetComposer.Builder(activity)
                    .image(Uri.parse(imgUri))
                    .createIntent();
            activity.startActivity(intent);
        } catch (Exception ex) {
            Logger.d(TAG, "shareImage2TwitterFriends ex:" + ex.getMessage());
        }
    }

    public static void shareText2Tweets(final Activity activity, final String text) {
        try {
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (session != null) {
                Logger.d(TAG, "twitterShare session is not null");
                // Same flow as shareImage2Tweets without an image.
                Intent intent = new ComposerActivity.Builder(activity)
                        .session(session)
                        .text(text)
                        .createIntent();
                activity.startActivity(intent);
            } else {
                Logger.d(TAG, "twitterShare session is null");
                if (mTwitterAuthClient == null) {
                    mTwitterAuthClient = new TwitterAuthClient();
                }
                mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException e) {
                        Logger.d(TAG, "twitterShare Authorize failure error:" + e.getMessage());
                        int resId = ResUtils.id(activity, R.string.hg_str_twitter_login_failed);
                        String tips = activity.getString(resId);
                        CommonUtils.showToast(activity, tips, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        Logger.d(TAG, "twitterShare Authorize success");
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        Intent intent = new ComposerActivity.Builder(activity)
                                .session(session)
                                .text(text)
                                .createIntent();
                        activity.startActivity(intent);
                    }
                });
            }
        } catch (Exception ex) {
            Logger.d(TAG, "shareText2Tweets ex:" + ex.getMessage());
        }
    }

    public static void shareText2TwitterFriends(final Activity activity, final String text) {
        try {
            // Text-only counterpart of shareImage2TwitterFriends, again with no session.
            Intent intent = new TweetComposer.Builder(activity)
                    .text(text)
                    .createIntent();
            activity.startActivity(intent);
        } catch (Exception ex) {
            Logger.d(TAG, "shareText2TwitterFriends ex:" + ex.getMessage());
        }
    }

    public static void shareTextImage(final Activity activity, final String text, final Bitmap bitmap) {
        try {
            Logger.d(TAG, "shareTextImage activity:" + activity);
            final ContentResolver cr = activity.getContentResolver();
            // The bitmap is saved to the media store under a title of "IMG_" plus the current
            // time, and the returned URI string is parsed for the composer.
            String savedImageUrl = MediaStore.Images.Media.insertImage(cr, bitmap, "IMG_" + Calendar.getInstance().getTime(), "");
            Uri imageUri = Uri.parse(savedImageUrl);
            // Unlike the share methods above, no session check is made here. twitterShare calls
            // this only in its session-present branch.
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            Intent intent = new ComposerActivity.Builder(activity)
                    .session(session)
                    .image(imageUri)
                    .text(text)
                    .createIntent();
            activity.startActivity(intent);
        } catch (Exception ex) {
            Logger.d(TAG, "shareTextImage ex:" + ex.getMessage());
        }
    }

    public static void twitterShare(final Activity activity, final Bitmap bitmap, final IPermissionsPromptListener onPermissionsPromptListener) {
        try {
            Logger.d(TAG, "twitterShare");
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            // Without a session, authorize runs first. On success the share is started again
            // through SDKManager.openTWShare with empty text and the same bitmap.
            if (session == null) {
                Logger.d(TAG, "twitterShare session is null");
                if (mTwitterAuthClient == null) {
                    mTwitterAuthClient = new TwitterAuthClient();
                }
                mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException e) {
                        Logger.d(TAG, "twitterShare Authorize failure error:" + e.getMessage());
                        int resId = ResUtils.id(activity, R.string.hg_str_twitter_login_failed);
                        String tips = activity.getString(resId);
                        CommonUtils.showToast(activity, tips, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        Logger.d(TAG, "twitterShare Authorize success");
                        SDKManager.openTWShare(activity, "", bitmap);
                    }
                });
            } else {
                // A session already exists, so the bitmap is shared at once with empty text.
                shareTextImage(activity, "", bitmap);
            }
        } catch (Exception ex) {
            Logger.d(TAG, "twitterShare ex:" + ex.getMessage());
        }
    }
}
