package com.ralsatec.common;

import android.content.Context;
import android.util.Log;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.SdkInitializer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Application lifecycle plugins: the class names listed in the config's "plugins" string-array
 * that are present in the app. At each PluginNode each plugin's method of that name is called
 * with the Context (a plugin without the method is skipped).
 */
public class PluginUtils {
    private static final String TAG = "frameLib.plugin";
    private static volatile PluginUtils instance;

    private final List<Object> plugins = new ArrayList<>();

    public static PluginUtils getInstance() {
        if (instance == null) {
            synchronized (PluginUtils.class) {
                if (instance == null) {
                    instance = new PluginUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the list on each call, dropping plugins loaded by an earlier call. A missing
     * "plugins" array leaves the list empty.
     */
    public void initPlugin(Context context) {
        plugins.clear();
        List<String> names = SdkInitializer.getInstance().getStringArray("plugins");
        if (names == null) {
            return;
        }
        for (String name : names) {
            try {
                // Each plugin needs a public no-argument constructor. Names are trimmed, so " a.B
                // " loads a.B. A class that is missing or fails to construct is only logged and
                // skipped.
                plugins.add(Class.forName(name.trim()).newInstance());
            } catch (Throwable t) {
                Log.d(TAG, "no plugin " + name);
            }
        }
    }

    public void invokePlugin(PluginNode node, Context context) {
        for (Object plugin : plugins) {
            Method method;
            try {
                // getMethod finds only public methods, inherited ones included, that take exactly
                // one Context.
                method = plugin.getClass().getMethod(node.getMethodName(), Context.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                // A plugin that throws is logged and the rest still run; its own exception comes
                // wrapped in an InvocationTargetException.
                method.invoke(plugin, context);
            } catch (Exception e) {
                ErrorUtils.printExceptionInfo(e);
            }
        }
    }
}
