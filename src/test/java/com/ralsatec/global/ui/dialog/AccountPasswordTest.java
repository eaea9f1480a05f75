/*
 * Sets an account password in the bind centre that extend API 21 opens. It then changes the
 * password with SDKManager.setAccountPassword and uses UID logins to show that the old password is
 * refused and the new one accepted.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    /** The bind centre sets the account password (both fields must match); the API changes it. */
    @Test
    public void setsAndChangesThePassword() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        String suid = Global.getInstance().getLoginResult().getSuid();
        RalsaTec.getInstance().callExtendApi(main, 21);
        app.idle(1000);
        ((AlreadyRelatedDialog) app.dialog()).accountStatusText.performClick();
        app.idle(500).type("et_psd_first", "secret1").type("et_psd_second", "secret2").click("btn_modify_psd");
        // The two fields differ, so the form stays open and pwdStatus stays 0.
        assertTrue(app.describe(), app.dialog() instanceof AccountBindDialog);
        assertEquals(0, Global.getInstance().getLoginResult().getPwdStatus());
        // Retyping the second field to match the first lets the form submit, after which pwdStatus
        // becomes 1.
        app.type("et_psd_second", "secret1").click("btn_modify_psd").idle(1000);
        assertTrue(app.describe(), app.dialog() instanceof AlreadyRelatedDialog);
        assertEquals(1, Global.getInstance().getLoginResult().getPwdStatus());
        RalsaTec.getInstance().callExtendApi(main, 21);
        app.idle(1000);
        // With pwdStatus 1, the centre labels the same row "Change password".
        assertEquals("Change password", ((AlreadyRelatedDialog) app.dialog()).accountStatusText.getText().toString());

        List<Intent> results = new ArrayList<>();
        SDKManager.setAccountPassword(main, "secret3", results::add);
        app.idle(4000); // logins closer than 3.5 s apart are refused
        SDKManager.startLoginWithSuid(main, suid, "secret1", results::add);
        app.idle(4000);
        SDKManager.startLoginWithSuid(main, suid, "secret3", results::add);
        app.idle(1000);
        // The results come in call order: setting secret3 succeeds with 0, the old secret1 is
        // refused with -2, and secret3 logs in with 0.
        assertEquals(0, results.get(0).getIntExtra("state", -1));
        assertEquals(-2, results.get(1).getIntExtra("state", -1));
        assertEquals(0, results.get(2).getIntExtra("state", -1));
    }
}
