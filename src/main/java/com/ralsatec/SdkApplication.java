/*
 * Bootstraps the SDK at process start, before any activity runs. attachBaseContext runs the init
 * chain in a fixed order: multidex, the compat layer, hashing, the initializer, the crash handler,
 * the channel hook, core, the plugin hook and plugin loading. It then sets attached and runs
 * attach-stage plugins. On devices below Lollipop where attach did not finish, onCreate repeats
 * part of that chain. It then notifies core, runs create-stage plugins and starts analytics.
 */
package com.ralsatec;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ralsatec.analyze.AnalyticsUtils;
import com.ralsatec.channel.ultraglobal.ChannelApplication;
import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.compat.CompatManager;
import com.ralsatec.error.CrashHandler;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.HashUtils;
import com.ralsatec.utils.SdkCore;
import com.ralsatec.utils.SdkInitializer;

public class SdkApplication extends ChannelApplication {

    /**
     * Set only after all init steps in attachBaseContext have completed. onCreate reads it to
     * decide whether to redo init.
     */
    private boolean attached = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("frameLib.app", "attach");

        // MultiDex.install must run before any class in a secondary dex is touched, so it comes
        // before the SDK singletons are used.
        MultiDex.install(this);

        CompatManager.getInstance().init(base);

        Log.d("frameLib.app", "attach eus.i");
        HashUtils.initialize();


        Log.d("frameLib.app", "attach cu.i");
        SdkInitializer.getInstance().init(base);
        CrashHandler.getInstance().init(this);


        //  核心初始化
        adapterChannelApi();
        // The package name is set before core init, the same order the onCreate fallback uses.
        SdkCore.getInstance().setPackageName(base.getPackageName());
        SdkCore.getInstance().init(base);

        adapterPluginApi();

        // Plugins load after adapterPluginApi, so anything a subclass sets up there is already in
        // place.
        PluginUtils.getInstance().initPlugin(base);

        attached = true;

        //支持Application生命周期插件执行
        try{
            // Plugin exceptions are caught and printed so that a failing plugin does not stop app
            // startup.
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_ATTACH, base);
        }catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("frameLib.app", "oc");


        //attach未完成初始化且系统低于Android 5.0时，在此补做初始化
        if (!attached && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            // This fallback runs only below API 21 when attached is false. It skips MultiDex,
            // CompatManager and both adapter hooks.
            Log.d("frameLib.app", "oc init");

            HashUtils.initialize();
            SdkInitializer.getInstance().init(getApplicationContext());
            CrashHandler.getInstance().init(this);

            SdkCore.getInstance().setPackageName(getApplicationContext().getPackageName());
            SdkCore.getInstance().init(getApplicationContext());

            PluginUtils.getInstance().initPlugin(getApplicationContext());

        }


        // Runs on every start, whichever path performed the init.
        SdkCore.getInstance().onApplicationCreate(this);

        //支持Application生命周期插件执行
        try{
            Log.d("frameLib.app", "plugin create");
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, this);
            Log.d("frameLib.app", "plugin finish");
        }catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }

        // Analytics starts last, after the create-stage plugins have run.
        AnalyticsUtils.init(getApplicationContext());

    }

    /**
     * Empty hook for subclasses. It runs before core init, while adapterPluginApi runs just before
     * plugins load.
     */
    public void adapterChannelApi(){

    }

    public void adapterPluginApi(){

    }
}
