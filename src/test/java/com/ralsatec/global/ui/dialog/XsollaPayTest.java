/*
 * Starts the Xsolla pay for a logged-in guest and checks the pay activity on top with the Xsolla
 * web dialog. The dialog's order must be "unpaid" on the stub server, and closing it must bring
 * the game activity back.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ralsatec.global.HgActivity;
import com.ralsatec.global.SDKManager;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XsollaPayTest {

    /** The Xsolla store page of the order opens in the web dialog; closing it ends the pay screen. */
    @Test
    public void xsollaStoreOpensTheOrderPageInTheWebDialog() {
        AppDriver app = new AppDriver().loginAsGuest();
        Bundle bundle = new Bundle();
        // The goods, server and role go in as the bundle's customMsg, serverId and roleId keys.
        bundle.putString("customMsg", "gold_60");
        bundle.putString("serverId", "s1");
        bundle.putString("roleId", "r1");
        SDKManager.startXsollaPay(app.find(MainActivity.class), bundle, false);
        app.idle(1000);

        assertTrue(app.top() instanceof HgActivity);
        XsollaWebDialog web = (XsollaWebDialog) app.dialog();
        // Skips the 11 characters of "hgOrderNum=" and takes the rest of the URL, so the order
        // number must be the last parameter.
        assertEquals("unpaid", SdkServer.orderStatus(web.url.substring(web.url.indexOf("hgOrderNum=") + 11)));
        app.click("img_close").idle(500);
        // Closing the page unpaid must end the pay activity and return the game activity to the
        // top.
        assertTrue(app.top() instanceof MainActivity);
    }
}
