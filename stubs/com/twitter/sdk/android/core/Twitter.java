// Stand-in for Twitter Kit (twitter-core): kit start-up; keeps the config.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    public static TwitterAuthConfig getAuthConfig() {
        return config == null ? null : config.authConfig;
    }
}
