// Stand-in for Twitter Kit (twitter-core): a kit error.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
