/*
 * Checks the UID login screen's input rules. The UID is checked before the password, each empty
 * field blocks the login with its own toast, and a wrong UID and password leave no login result.
 */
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
public class SuidPsdLoginRulesTest {

    /** Empty fields are refused on the screen; a wrong UID or password logs nobody in. */
    @Test
    public void emptyFieldsAndWrongPasswordDoNotLogIn() {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept").click("UID Login");
        // Both fields are empty, and the UID message is shown, so the UID is checked first.
        app.click("Log in");
        assertEquals("Enter your UID", ShadowToast.getTextOfLatestToast());
        app.type("et_id", "12345678").click("Log in");
        assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
        // The wait before the first real attempt follows the 3.5 s tap spacing that other tests
        // here describe.
        app.idle(3500).type("et_psd", "nope").click("Log in").idle(1000);
        assertEquals("account does not exist", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no login result, not even a partial one.
        assertNull(Global.getInstance().getLoginResult());
    }
}
