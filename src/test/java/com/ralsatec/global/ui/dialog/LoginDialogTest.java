/*
 * Logs in with Facebook from the login screen and follows the account to both sides. The game must
 * get exactly one "sdkloginData" message holding the session's uid and token. The stub server must
 * report the same uid as Facebook-bound. The answer helper below is shared with other tests to
 * reply to any outside sign-in screen.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    /** Answers the outside sign-in screen the app opened last with the given data. */
    static void answer(AppDriver app, Intent data) {
        // Removes the last entry of app.outside, so each recorded sign-in intent is answered once
        // and a second call answers the one before it; with no entry left, the remove throws.
        shadowOf(app.top()).receiveResult(app.outside.remove(app.outside.size() - 1), Activity.RESULT_OK, data);
        // The pause lets the SDK handle the result and finish its round trip to the stub server.
        app.idle(1000);
    }

    /** A Facebook login reaches the server, and the game gets the uid and token it gave. */
    @Test
    public void facebookLoginHandsTheServersAccountToTheGame() throws Exception {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept");
        answer(app.click("Facebook"), LoginManager.createTestResult("fb-1001", "fb-token", "Ann"));
        assertTrue(app.top() instanceof MainActivity);
        // The login data sent to the game is checked only after the game reports "hideloading".
        app.fromGame("hideloading", "");
        LoginSession session = Global.getInstance().getLoginResult();
        // Exact form is uid, an empty username, then token, all joined by &; a second send would
        // also fail this check.
        assertEquals(Collections.singletonList("uid=" + session.getSuid() + "&username=&token=" + session.getAccessToken()),
                EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData"));
        JSONObject bind = post("v1/user/bindstatus.lg", "accessToken=" + session.getAccessToken());
        assertEquals(session.getSuid(), bind.getString("uid"));
        assertEquals(1, bind.getInt("fbBind"));
    }

    /**
     * Posts a form straight to the stub server and parses its reply as JSON. SdkServer.start
     * returns the port the URL uses.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + SdkServer.start(SdkServer.DEFAULT_PORT) + "/" + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes the Scanner return the whole body as one token; an empty
            // body makes next() throw.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
