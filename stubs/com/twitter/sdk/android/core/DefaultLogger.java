// Stand-in for Twitter Kit (twitter-core): a logger writing to android.util.Log at or above a level.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    @Override
    public void d(String tag, String text) {
        if (level <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }
}
