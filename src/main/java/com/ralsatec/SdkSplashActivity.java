package com.ralsatec;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the SDK splash (the app's name on a plain background) for a short time, then calls
 * onSplashStop once. The game's launcher activity extends it and starts the game there.
 */
public class SdkSplashActivity extends Activity {
    /** How long the splash stays, in ms. */
    public static final long SPLASH_MILLIS = 1500;

    /**
     * Main-looper handler, so stopTask and onSplashStop run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // stopped keeps onSplashStop to a single call. isFinishing skips it when the activity
            // is already closing before the delay ends.
            if (!stopped && !isFinishing()) {
                stopped = true;
                onSplashStop();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        splash.setTextColor(Color.DKGRAY);
        splash.setTextSize(24);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        setContentView(splash);
        // Posted once per onCreate; an activity recreated by the system posts its own task.
        handler.postDelayed(stopTask, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing the task keeps it from running after the activity is destroyed.
        handler.removeCallbacks(stopTask);
        super.onDestroy();
    }

    /**
     * Called once when the splash ends.
     */
    public void onSplashStop() {
    }
}
