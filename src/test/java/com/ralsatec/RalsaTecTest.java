/*
 * Drives the RalsaTec facade end to end under Robolectric. It logs in as a guest through the test
 * app, then calls the extend APIs, logout, exit and an init that fails, collecting every listener
 * callback into one list. The final assertion fixes both which callbacks fire and their order.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.global.CustomWebActivity;
import com.ralsatec.global.global.Global;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.listener.IAccountUnCancellationListener;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.ISwitchAccountListener;
import com.ralsatec.utils.SdkInitializer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RalsaTecTest {

    /**
     * Init, login, switch account (extend API 3), undo deletion (19), the deletion page (18)
     * with its notice, logout and exit go through the channel to the game's listeners.
     */
    @Test
    public void facadeReachesTheChannel() {
        // Once the guest login has completed, the facade reports the session's suid as the user's
        // uid.
        AppDriver app = new AppDriver().loginAsGuest();
        String suid = Global.getInstance().getLoginResult().getSuid();
        assertEquals(suid, RalsaTec.getInstance().getUserInfo().getUid());

        final List<String> seen = new ArrayList<>();
        // The setters return the facade so they can be chained. All six listeners are registered
        // before any of the calls below.
        RalsaTec.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
            public void onSuccess(UserInfo userInfo) {
                seen.add("switch " + userInfo.getUid());
            }

            public void onFailed(String error) {
                seen.add("switch failed " + error);
            }

            public void onCancel() {
                seen.add("switch cancel");
            }
        }).setLogoutListener(new ILogoutListener() {
            public void onSuccess() {
                seen.add("logout");
            }

            public void onFailed(String error) {
                seen.add("logout failed " + error);
            }
        }).setExitListener(new IExitListener() {
            public void onSuccess() {
                seen.add("exit");
            }

            public void onFailed(String msg) {
                seen.add("exit failed " + msg);
            }
        }).setAccountUnCancellationListener(new IAccountUnCancellationListener() {
            public void onSuccess() {
                seen.add("undo deletion");
            }

            public void onFailed(String msg) {
                seen.add("undo deletion failed " + msg);
            }
        }).setInitListener(new IInitListener() {
            public void onSuccess() {
                seen.add("init");
            }

            // The error text is dropped, so the assertion only checks that init failed, not why.
            public void onFailed(String error) {
                seen.add("init failed");
            }
        }).setAccountDeleteListener(new IAccountDeleteListener() {
            public void onSuccess() {
                seen.add("deleted");
            }

            public void onCancel() {
                seen.add("deletion left");
            }
        });
        Activity main = app.find(MainActivity.class);
        // Extend API 3 starts the account switch. True means the facade accepted that number.
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 3));
        // The switch UI needs looper time. Clicking "Log in" completes it, and the switch listener
        // receives the same suid.
        app.idle(500).click("Log in").idle(1000);
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 19));
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 18));
        // Leaving the deletion page with back fires onCancel, which is recorded as "deletion left"
        // rather than as a deletion.
        app.idle(1000).find(CustomWebActivity.class).onBackPressed();
        app.idle(500);
        RalsaTec.getInstance().logout(main);
        // After logout the facade holds no user.
        assertNull(RalsaTec.getInstance().getUserInfo());
        RalsaTec.getInstance().exit(main);
        // A config without a required param fails init to the game.
        SdkInitializer.getInstance().putString("global_is_silent_login", null);
        // Uses the init listener registered above, so this failure shows up as the list's last
        // entry.
        RalsaTec.getInstance().init(main, "YOUR_PRODUCT_ID", "YOUR_PRODUCT_KEY");

        // The expected list contains no "init" success and no failure entry other than init's. Any
        // extra callback, such as a logout failure, breaks the test.
        assertEquals(Arrays.asList("switch " + suid, "undo deletion", "deletion left", "logout", "exit", "init failed"), seen);
        // By the end, the stored login result is null.
        assertNull(Global.getInstance().getLoginResult());
        // An unknown API number returns false instead of throwing.
        assertFalse(RalsaTec.getInstance().callExtendApi(main, 99));
    }
}
