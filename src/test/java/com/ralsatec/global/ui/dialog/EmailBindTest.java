/*
 * Checks a guest's mail bind end to end. The guest first picks a third-party account on the
 * relation dialog, then enters the mail and the code from the stub server. A wrong code must keep
 * the verify dialog up and send the game nothing. The right code must report state 0, and a later
 * bind-state query must show the mail.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.ralsatec.global.SDKManager;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmailBindTest {

    /** A guest binds a mail: first a third-party account, then the code the server mailed. */
    @Test
    public void bindsAMailWithTheMailedCodeOnly() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        List<Intent> results = new ArrayList<>();
        SDKManager.startEmailBind(main, results::add);
        app.idle(500);
        BindCentreTest.signIn(app, ((RelationDialog) app.dialog()).facebookLayout, LoginManager.createTestResult("fb-dan", "fb-dan-token", "Dan"));
        app.type("et_email", "dan@mail.test").click("btn_next").idle(1000);
        String code = SdkServer.mailCode("dan@mail.test");
        // Types a code that is never the mailed one: "111111" if the server mailed "000000",
        // otherwise "000000".
        app.type("et_verify_code", code.equals("000000") ? "111111" : "000000").click("btn_finish").idle(1000);
        assertTrue(app.describe(), app.dialog() instanceof EmailVerifyDialog);
        // A wrong code must not send the game a result of either kind.
        assertEquals(0, results.size());
        app.type("et_verify_code", code).click("btn_finish").idle(1000);
        // Takes the first result in the shared list, so it relies on the bind sending its result
        // before anything else is added.
        assertEquals(0, results.get(0).getIntExtra("state", -1));
        SDKManager.getBindState(main, results::add);
        app.idle(1000);
        // Index 1 holds the bind-state reply because both calls add to the same list, and the
        // bind's own result sits at 0.
        JSONObject state = new JSONObject(results.get(1).getStringExtra("bindState"));
        assertEquals("dan@mail.test", state.getString("mailNickName"));
    }
}
