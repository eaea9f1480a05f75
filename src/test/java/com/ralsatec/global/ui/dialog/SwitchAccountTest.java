package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.SDKManager;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    /** Switching to a Facebook account logs in with it, it does not bind it to the guest. */
    @Test
    public void switchToAThirdPartyAccountLogsInWithIt() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        String guest = Global.getInstance().getLoginResult().getSuid();
        app.idle(4000); // logins closer than 3.5 s apart are refused
        final List<Intent> results = new ArrayList<>();
        SDKManager.switchAccount(main, 1, results::add);
        // The idle lets the Facebook screen open before it is answered.
        LoginDialogTest.answer(app.idle(500), LoginManager.createTestResult("fb-2002", "fb-token-2", "Bob"));
        assertEquals(2, results.get(0).getIntExtra("state", -1)); // a login of an unknown user: register it
        // Registers the user the switch reported unknown.
        SDKManager.showRegister(main, results::add);
        app.idle(1000);
        assertEquals(0, results.get(1).getIntExtra("state", -1));
        // A new uid shows the Facebook account was not bound to the guest.
        assertNotEquals(guest, results.get(1).getStringExtra("uid"));
    }
}
