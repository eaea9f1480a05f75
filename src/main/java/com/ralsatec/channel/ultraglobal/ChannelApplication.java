/*
 * Starts the channel SDK services as the app process comes up. One is set up with the base context
 * before onCreate, and three more start in onCreate with ids and an address read from RalsaTec
 * custom parameters.
 */
package com.ralsatec.channel.ultraglobal;

import android.app.Application;
import android.content.Context;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;

public class ChannelApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SDKManager.initAGConnect(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        SDKManager.initVivoSdk(this, RalsaTec.getInstance().getCustomParams("global_vivo_id"));
        SDKManager.initOppoSdk(this, RalsaTec.getInstance().getCustomParams("global_oppo_id"));
        SDKManager.startAnalyze(this, RalsaTec.getInstance().getCustomParams("global_data_server_address"));
    }
}
