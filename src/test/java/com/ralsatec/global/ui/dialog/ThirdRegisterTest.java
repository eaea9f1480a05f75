/*
 * Checks that a Twitter user the server does not know is reported with state 2 and no uid. A later
 * register call must report state 0 with the new suid, make it the login result with user type 5,
 * and clear the unregistered result.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdRegisterTest {

    /**
     * Per-instance list; JUnit makes a new test instance for each test method, so each test starts
     * with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /** A Twitter user the server does not know is reported unregistered, then registered. */
    @Test
    public void unknownThirdPartyUserIsRegisteredOnRequest() {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept");
        Activity login = app.top();
        // The wait keeps this login away from the launch; other tests here note that logins closer
        // than 3.5 s apart are refused.
        app.idle(4000);
        // Each result is stored as "state uid", so a missing uid appears as the text "null".
        SDKManager.twitterLogin(login, r -> results.add(r.getIntExtra("state", -1) + " " + r.getStringExtra("uid")));
        app.idle(500);
        // The login host opens the Twitter sign-in screen; it is answered for a new user.
        LoginDialogTest.answer(app, TwitterAuthClient.createTestResult("tw-token", "tw-secret", 4242L, "tw_user"));
        assertEquals(Collections.singletonList("2 null"), results);
        // The register result is prefixed so it can be told apart from the login result in the
        // same list.
        SDKManager.showRegister(login, r -> results.add("register " + r.getIntExtra("state", -1) + " " + r.getStringExtra("uid")));
        app.idle(1000);
        String suid = Global.getInstance().getLoginResult().getSuid();
        assertEquals(Arrays.asList("2 null", "register 0 " + suid), results);
        // The user type after registering must be 5.
        assertEquals(5, Global.getInstance().getLoginResult().getUserType());
        assertNull(Global.getInstance().getUnRegLoginResult());
    }
}
