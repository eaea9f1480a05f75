/*
 * Turns on silent login through SdkInitializer before launch and checks that init alone produced a
 * login result. After the terms are accepted and the game sends hideloading, the game receives
 * that same session as an sdkloginData message.
 */
package com.ralsatec.global.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralsatec.global.global.Global;
import com.ralsatec.utils.SdkInitializer;
import com.sy.fanti.AppDriver;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest {

    /** With silent login on, init logs in a pre-token session that the game's login gets once the terms are accepted, with no login screen. */
    @Test
    public void silentLoginHandsThePreTokenSessionToTheGame() {
        AppDriver app = new AppDriver();
        // The flag has to be in place before launch() runs init.
        SdkInitializer.getInstance().putString("global_is_silent_login", "yes");
        app.launch();
        assertNotNull(Global.getInstance().getLoginResult());
        String suid = Global.getInstance().getLoginResult().getSuid();
        String token = Global.getInstance().getLoginResult().getAccessToken();

        app.click("cb_protocol_and_policy").click("Accept").idle(1000);
        assertNull(app.dialog());
        app.fromGame("hideloading", "");
        // The expected message uses the suid and token captured right after init, with an empty
        // username.
        assertEquals(Collections.singletonList("uid=" + suid + "&username=&token=" + token),
                EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData"));
    }
}
