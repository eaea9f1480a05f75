/*
 * A guest sets a password, then logs in by account name, using the suid, and that password. The
 * login must end with user type 9. On the next start the same account must log in with no clicks,
 * with user type 9 and the same uid in the first login message.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginHistoryTest {

    /** An account+password login is saved with its name and password and logs in by itself on the next start. */
    @Test
    public void accountLoginLogsInAgainOnNextStart() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        String suid = Global.getInstance().getLoginResult().getSuid();
        // The callback asserts state 0 when the password result arrives, so a failure surfaces
        // inside the result listener.
        SDKManager.setAccountPassword(main, "pw123", r -> assertEquals(0, r.getIntExtra("state", -1)));
        // The long wait keeps the next login well after this one; other tests here note that
        // logins closer than 3.5 s apart are refused.
        app.idle(4000);
        RalsaTec.getInstance().callExtendApi(main, 3);
        app.idle(1000).click("Add another account").click("Account");
        // The suid serves as the account name.
        app.type("et_account", suid).type("et_account_psd", "pw123").click("btn_account_confirm").idle(1000);
        assertEquals(9, Global.getInstance().getLoginResult().getUserType());

        AppDriver next = new AppDriver().launch();
        // No click is made before "hideloading"; reaching the game relies on the stored account
        // logging in by itself.
        next.fromGame("hideloading", "");
        assertEquals(9, Global.getInstance().getLoginResult().getUserType());
        assertEquals("uid=" + suid, EgretNativeAndroid.getCurrent().getSentMessages("sdkloginData").get(0).split("&")[0]);
    }
}
