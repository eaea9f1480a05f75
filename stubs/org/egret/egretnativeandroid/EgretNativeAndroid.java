// Stand-in for the Egret native player (org.egret.egretnativeandroid.EgretNativeAndroid). It runs
// no game page: it gives the root FrameLayout the activity shows, keeps the interfaces the app
// registers, records what the app sends to the page, and lets a run or a test play the page's
// part with sendFromGame(name, message), which calls the registered interface on the main thread.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    private static EgretNativeAndroid current;

    /** Player settings the app sets before initialize. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    /**
     * This stub never reads these settings; the real player applies them.
     */
    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sent = new ArrayList<>();
    private FrameLayout rootLayout;
    private String gameUrl;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** The player of the last initialize, or null. */
    public static EgretNativeAndroid getCurrent() {
        return current;
    }

    /**
     * Always true here; the real player checks the device's OpenGL ES support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    /**
     * This stub loads nothing and always succeeds; the real player starts the game page here.
     */
    public boolean initialize(String url) {
        Log.d(TAG, "initialize " + url);
        gameUrl = url;
        rootLayout = new FrameLayout(context);
        current = this;
        return true;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** Native to page: recorded, as the page is not run. */
    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "callExternalInterface " + name + ": " + message);
        sent.add(new String[]{name, message});
    }

    /** Messages native sent to the page under this name, in order. */
    public List<String> getSentMessages(String name) {
        List<String> messages = new ArrayList<>();
        for (String[] call : sent) {
            if (call[0].equals(name)) {
                messages.add(call[1]);
            }
        }
        return messages;
    }

    /** Page to native: calls the interface registered under name on the main thread. */
    public void sendFromGame(final String name, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                INativePlayer.INativeInterface target = interfaces.get(name);
                if (target == null) {
                    Log.w(TAG, "no interface registered as " + name);
                } else {
                    target.callback(message);
                }
            }
        });
    }
}
