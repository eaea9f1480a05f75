/*
 * Drives the whole app through AppDriver: launch, the policy consent, a guest login that skips
 * account binding, and the game page that receives the signed-in user. Each step waits for the
 * posted work it started before asserting on the screen, the dialog or the messages the game page
 * was sent. An account switch at the end must reach the game in the same message format as the
 * login did.
 */
package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsatec.RalsaTec;
import com.ralsatec.channel.ultraglobal.User;
import com.ralsatec.global.HgActivity;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.BindDialog;
import com.ralsatec.global.ui.dialog.LoginDialog;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Splash, then MainActivity; init opens the login screen; a guest login starts the game. */
    @Test
    public void startsLogsInAsGuestAndHandsTheUserToTheGame() {
        AppDriver app = new AppDriver();
        assertTrue(RuntimeEnvironment.getApplication() instanceof XiaoChouApplication);
        // The application class and the channel name hold as soon as AppDriver is built, before
        // any activity has started.
        assertEquals("ultraglobal", RalsaTec.getInstance().getCcn());

        app.launch();
        assertTrue(app.find(SplashActivity.class).isFinishing());
        assertNotNull(app.find(MainActivity.class));
        app.click("cb_protocol_and_policy").click("Accept");
        assertTrue(app.top() instanceof HgActivity);
        assertTrue(app.dialog() instanceof LoginDialog);
        // No game page exists until a login has finished.
        assertEquals(null, EgretNativeAndroid.getCurrent());

        app.click("Guest");
        assertTrue(app.dialog() instanceof BindDialog);
        // Cancelling the bind offer ends the login; the idle lets the posted work build the game
        // page.
        app.click("btn_cancel").idle(1000);
        EgretNativeAndroid player = EgretNativeAndroid.getCurrent();
        assertEquals("https://game.example/haiwai.html", player.getGameUrl());
        assertTrue(app.top() instanceof MainActivity);
        // Before hideloading, one view sits on the game's root layout; after it, the layout is
        // empty.
        assertEquals(1, player.getRootFrameLayout().getChildCount());

        app.fromGame("hideloading", "");
        String suid = Global.getInstance().getLoginResult().getSuid();
        String token = Global.getInstance().getLoginResult().getAccessToken();
        // Exactly one message so far, with an empty username field between the user's uid and
        // token.
        assertEquals(Collections.singletonList("uid=" + suid + "&username=&token=" + token),
                player.getSentMessages("sdkloginData"));
        assertEquals(0, player.getRootFrameLayout().getChildCount());

        // A switch to another account hands that account to the game as a login does.
        User.getInstance().switchAccountSuccess(app.top(), "u2", "", "t2");
        // The idle lets the switch run before the game sends hideloading again.
        app.idle(500).fromGame("hideloading", "");
        List<String> sent = EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData");
        // Only the last message is checked, because the list still holds the first login's message
        // ahead of it.
        assertEquals("uid=u2&username=&token=t2", sent.get(sent.size() - 1));
    }
}
