/*
 * Logs in as a guest, logs out through RalsaTec and then calls SDKManager.clearData. It checks the
 * in-memory login result and the per-game suids that ConfigUtil stores.
 */
package com.ralsatec.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.listener.ILogoutListener;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Logout drops the session and tells the game; clearData forgets the saved tourist and login suids. */
    @Test
    public void logoutDropsSessionAndClearDataForgetsSavedSuids() {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.find(MainActivity.class);
        String gameId = Global.getInstance().getGameId();
        String suid = Global.getInstance().getLoginResult().getSuid();
        // The guest login has already saved its suid for this game id, so the later null shows
        // that clearData removed it.
        assertEquals(suid, ConfigUtil.getLoginSuid(main, gameId));
        // The anonymous listener records into this builder. If neither callback runs, it stays
        // empty and the equality check fails.
        final StringBuilder got = new StringBuilder();
        RalsaTec.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                got.append("success");
            }

            @Override
            public void onFailed(String error) {
                got.append(error);
            }
        });
        RalsaTec.getInstance().logout(main);
        app.idle(500);
        assertEquals("success", got.toString());
        assertNull(Global.getInstance().getLoginResult());

        SDKManager.clearData(main);
        assertNull(ConfigUtil.getSuid(main, gameId));
        assertNull(ConfigUtil.getLoginSuid(main, gameId));
    }
}
