/*
 * Drives the help dialog from the login screen and checks what it shows and does. It shows the
 * help mail from init, copies it to the clipboard, opens the user agreement and comes back, and
 * uploads the log. The upload must show a toast and send a "global_log" analytics event. The test
 * then covers the game-facing calls: a custom event, the two advertising-id requests, extend-API
 * call 20 and the store jump. One data-event listener records every event for all of these checks.
 */
package com.ralsatec.global.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.global.Global;
import com.sy.fanti.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpSupportTest {

    /** Help from the login screen: contacts from init, copy, the agreement, log upload reaching analytics. */
    @Test
    public void helpShowsTheContactsOpensTheAgreementAndUploadsTheLog() {
        final Map<String, JSONObject> events = new LinkedHashMap<>();
        // Keyed by event name, so a later event with the same name replaces the earlier one; only
        // the last of each name can be checked.
        SDKManager.setDataEventListener((name, data) -> events.put(name, data));
        // Ticks the agreement checkbox and accepts before anything else; the pause lets init
        // finish so the help dialog has its contacts.
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept").idle(1500).click("img_help");
        assertTrue(app.dialog() instanceof HelpSupportDialog);
        // The mail is matched with its quotes, so the rendered text must equal the whole address
        // and not only contain it.
        assertTrue(app.describe(), app.describe().contains("\"" + Global.getInstance().getHelpEmail() + "\""));

        app.click("img_email_copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Global.getInstance().getHelpEmail(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.click("txt_user_agreement");
        assertTrue(app.dialog() instanceof ProtocolDialog);
        WebView page = (WebView) app.dialog().findViewById(com.ralsatec.global.R.id.protocol_web_view);
        // Checked with startsWith, so the loaded URL may carry extra text after the agreement URL
        // from init.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Global.getInstance().getUserAgrUrl()));
        app.click("btn_accept");
        assertTrue(app.describe(), app.dialog() instanceof HelpSupportDialog);

        // Confirming the upload must leave the help dialog open.
        app.click("txt_upload_log").click("btn_confirm");
        assertTrue(app.dialog() instanceof HelpSupportDialog);
        assertEquals("Log uploaded.", ShadowToast.getTextOfLatestToast());
        JSONObject log = events.get("global_log");
        assertEquals("log", log.optString("action"));
        // The uploaded log must carry at least one entry in its "data" array.
        assertTrue(log.optJSONArray("data").length() > 0);

        // the game's calls: its own event, the advertising id (plain and AES), the store page
        SDKManager.track(app.top(), "my_event", "{\"a\":1}");
        // The JSON string given to track reaches the listener parsed, so its field "a" reads back
        // as the number 1.
        assertEquals(1, events.get("my_event").optInt("a"));
        final List<String> gaid = new ArrayList<>();
        SDKManager.requestGaid(app.top(), gaid::add);
        SDKManager.getGAID(app.top(), gaid::add);
        app.idle(500);
        assertEquals(2, gaid.size());
        // Both ids must be non-empty and different from each other; equal values would mean the
        // AES form was not applied.
        assertTrue(gaid.toString(), !gaid.get(0).isEmpty() && !gaid.get(1).isEmpty() && !gaid.get(0).equals(gaid.get(1)));
        // Cleared so the "global_log" checked next can only come from extend-API call 20, not from
        // the earlier upload.
        events.clear();
        assertTrue(RalsaTec.getInstance().callExtendApi(app.top(), 20));
        assertEquals("log", events.get("global_log").optString("action"));
        SDKManager.jumpToApp(app.top(), "com.example.game");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", store.getDataString());
    }
}
