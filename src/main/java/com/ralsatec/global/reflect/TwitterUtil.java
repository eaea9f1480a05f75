/*
 * A thin static facade: each method passes its arguments unchanged to the matching
 * TweetComposerUtils method and adds no logic of its own. Behaviour, threading and errors are
 * therefore those of the composer helpers. init hands over the key and secret, and
 * onActivityResult is the path by which the host's activity results reach the helpers.
 */
package com.ralsatec.global.reflect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ralsatec.global.listener.IPermissionsPromptListener;
import com.ralsatec.global.third.tweet.TweetComposerUtils;

/**
 * Twitter entry points of SDKManager, handed on to the tweet composer helpers.
 */
public class TwitterUtil {

    public static void init(Activity activity, String key, String secret) {
        TweetComposerUtils.init(activity, key, secret);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TweetComposerUtils.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void shareTextImage(Activity activity, String text, Bitmap bitmap) {
        TweetComposerUtils.shareTextImage(activity, text, bitmap);
    }

    public static void shareImage2Tweets(Activity activity, String text, String pictureUrl) {
        TweetComposerUtils.shareImage2Tweets(activity, text, pictureUrl);
    }

    public static void shareImage2TwitterFriends(Activity activity, String imgUri) {
        TweetComposerUtils.shareImage2TwitterFriends(activity, imgUri);
    }

    public static void shareText2Tweets(Activity activity, String text) {
        TweetComposerUtils.shareText2Tweets(activity, text);
    }

    public static void shareText2TwitterFriends(Activity activity, String text) {
        TweetComposerUtils.shareText2TwitterFriends(activity, text);
    }

    /**
     * The only entry point with a listener; it reports through IPermissionsPromptListener how a
     * share that needed storage permission ended.
     */
    public static void twitterShare(Activity activity, Bitmap bitmap, IPermissionsPromptListener listener) {
        TweetComposerUtils.twitterShare(activity, bitmap, listener);
    }
}
