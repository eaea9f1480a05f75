package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuidPsdLoginTest {

    /** J18: a UID and the password set in the game log in again (the login screen hid the fields). */
    @Test
    public void uidAndPasswordLogIn() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.top();
        String suid = Global.getInstance().getLoginResult().getSuid();
        String guestToken = Global.getInstance().getLoginResult().getAccessToken();
        SDKManager.setAccountPassword(main, "pw123", r -> assertEquals(0, r.getIntExtra("state", -1)));
        app.idle(4000);
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000).click("Add another account").click("UID Login");
        app.type("et_id", suid).type("et_psd", "pw123").click("Log in").idle(1000);
        assertEquals(suid, Global.getInstance().getLoginResult().getSuid());
        assertNotEquals(guestToken, Global.getInstance().getLoginResult().getAccessToken());
        assertEquals(6, Global.getInstance().getLoginResult().getUserType());
    }
}
