/*
 * Runs the SDK's splash screen, then starts MainActivity and closes itself when the SDK reports
 * the splash has stopped; a copy that is not its task's root finishes at once.
 */
package com.sy.fanti;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralsatec.SdkSplashActivity;

public class SplashActivity extends SdkSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ralsatec", "game's onCreate");
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void onSplashStop() {
        Log.d("ralsatec", "game's SplashActivity");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
