// Stand-in for Twitter Kit (twitter-core): the logger type the config takes.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);
}
