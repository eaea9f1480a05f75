/*
 * Launches the app with AppDriver and checks Global's flags after SDK init. The first launch
 * starts from the default config with no cache; the second reads the cached INIT reply. The second
 * test makes the Play services availability check throw and still expects the guest login to
 * succeed.
 */
package com.ralsatec.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.LoginDialog;
import com.ralsatec.global.ui.dialog.ProtocolNewDialog;
import com.sy.fanti.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    /** The first start inits from the default config and caches the server's INIT reply; the next start inits from that cache. */
    @Test
    public void firstStartUsesDefaultConfigAndCachesInitNextStartUsesCache() throws Exception {
        AppDriver app = new AppDriver().launch();
        Global global = Global.getInstance();
        assertTrue(global.isShowFb() && global.isShowGp() && global.isShowProtocol() && global.isShowHelpDialog());
        assertFalse(global.isShowHmsLogin() || global.isShowRegister() || global.isForceBindEmail());
        assertEquals("+1-555-0100", global.getHelpTell());
        assertTrue(app.dialog() instanceof ProtocolNewDialog);
        app.click("cb_protocol_and_policy").click("Accept");
        assertTrue(app.dialog() instanceof LoginDialog);

        File cache = new File(app.top().getCacheDir(), "global_init_result_cache.txt");
        // The cache file holds the reply as Base64 without line wraps. Decoding it gives the JSON
        // whose control section holds switches such as fb_login.
        JSONObject cached = new JSONObject(new String(Base64.decode(new String(Files.readAllBytes(cache.toPath())), Base64.NO_WRAP)));
        assertEquals(1, cached.getJSONObject("control").getInt("fb_login"));

        // Clearing these fields in the shared Global lets the checks after the next launch prove
        // that init restored them from the cache.
        global.setHelpTell(null);
        global.setShowFb(false);
        AppDriver next = new AppDriver().launch();
        assertTrue(global.isShowFb());
        assertEquals("+1-555-0100", global.getHelpTell());
        // The terms were accepted on the first launch, so the second launch goes straight to the
        // login dialog.
        assertTrue(next.dialog() instanceof LoginDialog);
    }

    /** A Play services check that throws on the device does not stop init: the guest login goes through. */
    @Test
    public void initFinishesWhenThePlayServicesCheckThrows() {
        GoogleApiAvailabilityLight.setTestFailure(new IllegalStateException("no Play services"));
        try {
            new AppDriver().loginAsGuest();
            assertNotNull(Global.getInstance().getLoginResult());
        } finally {
            // Resetting in finally keeps the injected failure from reaching later tests even when
            // an assertion above fails.
            GoogleApiAvailabilityLight.setTestFailure(null);
        }
    }
}
