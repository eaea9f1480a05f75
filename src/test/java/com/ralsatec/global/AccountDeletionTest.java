/*
 * Takes a guest session through account deletion with AppDriver and the local SdkServer. Extend
 * API 18 opens the deletion web page. The test plays the page's part: it fetches the confirmed
 * page from the server and calls the bridge method that the page's script names. Extend API 19
 * undoes a pending deletion, and the second test undoes it by continuing a login. All listener
 * callbacks append to one results list, so each test checks the order of events as a single list.
 */
package com.ralsatec.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.ui.dialog.AccountCancellatingTipDialog;
import com.ralsatec.global.web.WebViewBridge;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.listener.IAccountUnCancellationListener;
import com.ralsatec.listener.ISwitchAccountListener;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    /**
     * JUnit builds a new test instance for each test method, so entries never carry over from one
     * test to the next.
     */
    private final List<String> results = new ArrayList<>();

    /** Extend API 18 opens the deletion page; confirmed there, the game hears of it; 19 fails while logged out and undoes it at the next login. */
    @Test
    public void deletesTheAccountOnItsPageAndUndoesTheDeletionAtTheNextLogin() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.top();
        RalsaTec.getInstance().setAccountDeleteListener(new IAccountDeleteListener() {
            public void onSuccess() { results.add("deleted"); }
            public void onCancel() { results.add("kept"); }
        }).setAccountUnCancellationListener(new IAccountUnCancellationListener() {
            public void onSuccess() { results.add("undone"); }
            public void onFailed(String msg) { results.add("undo failed: " + msg); }
        });
        deleteOnThePage(app, main);
        assertEquals(Arrays.asList("deleted"), results);
        assertNull(Global.getInstance().getLoginResult());
        // While logged out, API 19 still returns true. The refusal reaches the listener through
        // onFailed, which appears as the second entry asserted below.
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 19));

        RalsaTec.getInstance().login(main);
        // Allows 1.5 s of simulated time for the login reply, whose result marks the account as
        // pending deletion.
        app.idle(1500);
        assertTrue(Global.getInstance().getLoginResult().isInCancelation());
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 19));
        app.idle(1000);
        assertEquals(Arrays.asList("deleted", "undo failed: Please log in first.", "undone"), results);
        // A fresh login reads the server's state again, which shows the undo took effect there and
        // not only in the earlier login result.
        RalsaTec.getInstance().login(main);
        app.idle(1500);
        assertFalse(Global.getInstance().getLoginResult().isInCancelation());
    }

    /** An account pending deletion logs in: the tip; "continue login" undoes the deletion. */
    @Test
    public void loginOfAnAccountPendingDeletionShowsTheTipAndContinuingUndoesIt() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        Activity main = app.top();
        // A password is set first so that the same account can later be entered by UID and
        // password on the login screen.
        SDKManager.setAccountPassword(main, "secret", r -> results.add("password " + r.getIntExtra("state", -1)));
        app.idle(1000);
        String suid = Global.getInstance().getLoginResult().getSuid();
        deleteOnThePage(app, main);
        RalsaTec.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
            public void onSuccess(UserInfo user) { results.add("switched to " + user.getUid()); }
            public void onFailed(String msg) { results.add("failed"); }
            public void onCancel() { results.add("cancel"); }
        });

        RalsaTec.getInstance().callExtendApi(main, 3);
        // Reaches UID login through API 3's screen and enters the suid and password of the account
        // that is about to be deleted.
        app.idle(1000).click("Add another account").click("UID Login").type("et_id", suid).type("et_psd", "secret");
        app.click("btn_confirm").idle(1000);
        assertTrue(app.dialog() instanceof AccountCancellatingTipDialog);
        assertTrue(app.describe(), app.describe().contains("Account " + suid + " applied for deletion"));
        // Ticking the box and confirming continues the login. The listener then reports a switch
        // to the same suid, and the deletion is undone.
        app.click("check").click("btn_confirm").idle(1000);
        assertEquals(Arrays.asList("password 0", "switched to " + suid), results);
        // Logs in directly against the stub server to read the stored inCancelation flag,
        // independent of the SDK's own login result.
        assertTrue(get("v1/login/unameLgn.lg?suid=" + suid + "&password=secret").contains("\"inCancelation\":0"));
    }

    private static void deleteOnThePage(AppDriver app, Activity main) throws Exception {
        // The token is read before the page opens because the page URL is expected to carry it.
        String token = Global.getInstance().getLoginResult().getAccessToken();
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 18));
        app.idle(500);
        CustomWebActivity page = (CustomWebActivity) app.top();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The trailing & makes sure the token is a whole query parameter and not the prefix of a
        // longer value.
        assertTrue(url, url.contains("/page/logout?accessToken=" + token + "&"));
        // the page's part: the user confirms, then the page's script calls the bridge it names
        String html = get(url.replaceFirst("^http://[^/]+/", "") + "&confirm=1");
        // Captures the bridge's JavaScript name, the action and its single-quoted argument from a
        // call shaped like name.invoke('action', 'arg').
        Matcher call = Pattern.compile("(\\w+)\\.invoke\\('(\\w+)', '([^']*)'\\)").matcher(html);
        assertTrue(html, call.find());
        WebViewBridge.PageInterface bridge = (WebViewBridge.PageInterface) shadowOf(page.webView).getJavascriptInterface(call.group(1));
        bridge.invoke(call.group(2), call.group(3));
        // Leaving the page takes the app back to the game activity so that the next steps run
        // there.
        page.onBackPressed();
        app.idle(500);
    }

    private static String get(String path) throws Exception {
        // The value returned by SdkServer.start becomes the port in the URL.
        try (InputStream in = new URL("http://127.0.0.1:" + SdkServer.start(SdkServer.DEFAULT_PORT) + "/" + path).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
