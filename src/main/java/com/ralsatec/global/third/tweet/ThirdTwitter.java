/*
 * Twitter login channel built on BaseThird. init reads a consumer key and secret from the config
 * map and initializes the Twitter SDK only when both are non-empty. login checks the same two
 * fields, runs TwitterAuthClient.authorize, and turns the returned session into a LoginResult for
 * the listener. The auth client is created on first login and kept, and onActivityResult must be
 * forwarded to this object so that client receives the authorization result.
 */
package com.ralsatec.global.third.tweet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

public class ThirdTwitter extends BaseThird {

    private static final String TAG = "hgsdk.plugin." + ThirdTwitter.class.getSimpleName();

    /**
     * Kept after init so that login can refuse to start when either value was missing.
     */
    private String mConsumerKey;
    private String mConsumerSecret;

    /**
     * Created lazily and reused, so onActivityResult reaches the same client that started
     * authorize.
     */
    private TwitterAuthClient mTwitterAuthClient;

    public ThirdTwitter(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.TWITTER;
    }

    @Override
    public void init(Map<String, Object> thirdConfigMap) {
        Logger.d(TAG, "twitter init");
        // With a null map nothing is read, both fields stay null, and login later fails with its
        // config message.
        if (thirdConfigMap != null) {
            String error = null;
            mConsumerKey = (String) thirdConfigMap.get("TWITTER_KEY");
            // The secret is read only when the key is present, and if either is missing the SDK is
            // not initialized and one error is logged.
            if (!TextUtils.isEmpty(mConsumerKey)) {
                mConsumerSecret = (String) thirdConfigMap.get("TWITTER_SECRET");
                if (!TextUtils.isEmpty(mConsumerSecret)) {
                    Twitter.initialize(new TwitterConfig.Builder(mActivity)
                            .logger(new DefaultLogger(Log.DEBUG))
                            .twitterAuthConfig(new TwitterAuthConfig(mConsumerKey, mConsumerSecret))
                            .debug(false)
                            .build());
                } else {
                    error = "未配置[TWITTER_SECRET]";
                }
            } else {
                error = "未配置[TWITTER_KEY]";
            }
            if (error != null) {
                Logger.e(error);
            }
        }
    }

    @Override
    public boolean isSessionValid() {
        // Always false, so this channel never reports a cached session.
        return false;
    }

    @Override
    public void login(final OnLoginListener loginListener) {
        Logger.d(TAG, "twitter login");
        // Both values must be non-empty, mirroring the check in init. Otherwise the listener is
        // told of the failure at once and authorize is never called.
        if (!TextUtils.isEmpty(mConsumerKey) && !TextUtils.isEmpty(mConsumerSecret)) {
            if (mTwitterAuthClient == null) {
                mTwitterAuthClient = new TwitterAuthClient();
            }
            mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
                @Override
                public void failure(TwitterException e) {
                    Logger.d(TAG, "twitter login failure");
                    Logger.d(TAG, "Authorize failure error:" + e.getMessage());
                    if (loginListener != null) {
                        loginListener.onLoginFailed(getChannel(), e.getMessage());
                    }
                }

                @Override
                public void success(Result<TwitterSession> result) {
                    Logger.d(TAG, "twitter login success");
                    // The token and secret come from the session's auth token. The openId is the
                    // numeric user id as a string, and the secret travels in the extras under
                    // "tokenSecret".
                    TwitterAuthToken authToken = result.data.getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;
                    Logger.d(TAG, "Authorize success");
                    if (loginListener != null) {
                        LoginResult loginResult = new LoginResult(getChannel());
                        loginResult.setAccessToken(token);
                        loginResult.setOpenId(String.valueOf(result.data.getUserId()));
                        loginResult.setUsername(result.data.getUserName());
                        loginResult.putExtra("tokenSecret", secret);
                        loginListener.onLoginSucceed(getChannel(), loginResult);
                    }
                }
            });
        } else {
            if (loginListener != null) {
                loginListener.onLoginFailed(getChannel(), "No config Twitter ConsumerKey or ConsumerSecret");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "twitter onActivityResult");
        // Other request codes are ignored, so results meant for other components are not handed to
        // the auth client.
        if (mTwitterAuthClient != null && requestCode == mTwitterAuthClient.getRequestCode()) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "twitter onDestroy");
    }
}
