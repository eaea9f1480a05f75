package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuidPsdLoginTest {

    /** A UID and the password set in the game log in again (the login screen hid the fields). */
    @Test
    public void uidAndPasswordLogIn() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.top();
        String suid = Global.getInstance().getLoginResult().getSuid();
        String guestToken = Global.getInstance().getLoginResult().getAccessToken();
        SDKManager.setAccountPassword(main, "pw123", r -> assertEquals(0, r.getIntExtra("state", -1)));
        // Waits past the 3.5 s that must pass between logins.
        app.idle(4000);
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000).click("Add another account").click("UID Login");
        app.type("et_id", suid).type("et_psd", "pw123").click("Log in").idle(1000);
        // Same account, but the new login must come with a new token.
        assertEquals(suid, Global.getInstance().getLoginResult().getSuid());
        assertNotEquals(guestToken, Global.getInstance().getLoginResult().getAccessToken());
        // The UID screen's login gives user type 6, unlike the account screen's 9.
        assertEquals(6, Global.getInstance().getLoginResult().getUserType());
    }

    /** A third-party login started from the UID screen and left with no answer takes its spinner down. */
    @Test
    public void thirdPartyLoginLeftWithNoAnswerDropsTheSpinner() {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept").click("UID Login");
        // Back leaves the channel's screen with no result, which is the case under test.
        app.idle(3500).click("txt_suid_bind_facebook").top().onBackPressed(); // the channel's screen opened, no answer
        // The spinner must be gone and the UID dialog back on top.
        assertTrue(app.describe(), app.idle(1500).dialog() instanceof SuidPsdLogin);
    }

    /** A refused UID login and a Back from the UID screen leave the login screen up; a login from it reaches the game. */
    @Test
    public void refusedOrAbandonedUidLoginKeepsTheLoginScreen() {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept").click("UID Login");
        app.type("et_id", "999999").type("et_psd", "abc123").click("Log in").idle(8000); // taps under 3.5 s apart are ignored
        assertTrue(app.dialog() instanceof LoginDialog);
        // Back from the UID screen must return to the login screen, not end it.
        app.click("UID Login").click("Back").idle(8000);
        assertTrue(app.dialog() instanceof LoginDialog);
        app.click("Guest").click("btn_cancel").idle(1000).fromGame("hideloading", "");
        String uid = Global.getInstance().getLoginResult().getSuid();
        // The "&" after the uid stops a longer uid with the same start from matching.
        assertTrue(EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData").get(0).startsWith("uid=" + uid + "&"));
    }
}
