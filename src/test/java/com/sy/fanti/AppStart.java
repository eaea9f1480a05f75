package com.sy.fanti;

import com.ralsatec.stub.server.SdkServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher under Robolectric with the SDK
 * server stand-in, prints each screen that opens and saves a PNG of it under target/screens/.
 * -Dapp.log=true prints the app's log.
 * -Dapp.steps="click:Text;type:field=value;game:interface=message;back;wait:ms" plays a user's
 * (and the game page's) part after the start. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private AppDriver app;
    /**
     * Starts empty, so the first describe() that gives text saves screen 01.
     */
    private String shown = "";
    private int count;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        app = new AppDriver().launch();
        print();
        String steps = System.getProperty("app.steps", "");
        // An empty app.steps gives one empty step, which is skipped.
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            // The limit of 2 keeps later colons in the argument: "game:a=b:c" gives "game" and
            // "a=b:c".
            String[] parts = step.trim().split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("click")) {
                app.click(arg);
            } else if (parts[0].equals("type")) {
                // Splits at the first '=', so "field=a=b" types "a=b" into "field". An argument
                // without '=' makes substring throw.
                app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (parts[0].equals("game")) {
                app.fromGame(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (parts[0].equals("back")) {
                app.top().onBackPressed();
                app.idle(500);
            } else if (parts[0].equals("wait")) {
                // The argument must be a number of milliseconds, or parseLong throws.
                app.idle(Long.parseLong(arg));
            }
            // An unknown step name does nothing but reprint the screen.
            print();
        }
        EgretNativeAndroid player = EgretNativeAndroid.getCurrent();
        if (player != null) {
            System.out.println("game page received sdkloginData: " + player.getSentMessages("sdkloginData"));
        }
        for (JSONObject post : SdkServer.dataPosts()) {
            String text = post.toString();
            // Long posts are cut to their first 300 characters.
            System.out.println("data server received: " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        }
    }

    private void print() throws Exception {
        String now = app.describe();
        if (!now.equals(shown)) {
            shown = now;
            // A PNG is saved only when the description changes, numbered 01.png, 02.png and so on.
            File png = new File("target/screens/" + String.format("%02d", ++count) + ".png");
            app.savePng(png);
            System.out.println("SCREEN " + now + "  (" + png + ")");
        }
    }
}
