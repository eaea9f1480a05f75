/*
 * Logs in as a guest, then adds a Facebook account from the account screen. The save-account
 * dialog must offer to save the guest into it. Confirming must lead to the relation tip dialog and
 * clear the suid stored for this game id.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.ralsatec.RalsaTec;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.ConfigUtil;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveAccountTest {

    /** A guest who then signs in with Facebook saves the guest account into it. */
    @Test
    public void savesTheTouristAccountAfterAThirdPartyLogin() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        app.idle(4000); // logins closer than 3.5 s apart are refused
        RalsaTec.getInstance().callExtendApi(main, 3);
        // The pause lets the screen from extend-API call 3 appear before the add-account control
        // is clicked.
        app.idle(500).click("layout_add_new_account");
        BindCentreTest.signIn(app, BindCentreTest.view(app, "Facebook"), LoginManager.createTestResult("fb-cat", "fb-cat-token", "Cat"));
        assertTrue(app.describe(), app.dialog() instanceof SaveAccountDialog);
        // Confirm is what saves the guest into the Facebook account.
        app.click("btn_confirm").idle(1000);
        assertTrue(app.describe(), app.dialog() instanceof RelationTipDialog);
        // After the save, no suid is left stored for the game id.
        assertNull(ConfigUtil.getSuid(main, Global.getInstance().getGameId()));
    }
}
