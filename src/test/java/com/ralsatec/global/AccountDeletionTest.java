package com.ralsatec.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralsatec.RalsaTec;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.web.WebViewBridge;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    @Test
    public void explore() throws Exception {
        AppDriver app = new AppDriver().launch().click("cb_protocol_and_policy").click("Accept").click("Facebook").idle(1000);
        System.out.println("EXPLORE login " + app.describe());
        Activity main = app.top();
        String token = Global.getInstance().getLoginResult().getAccessToken();
        final List<String> deleted = new ArrayList<>();
        RalsaTec.getInstance().setAccountDeleteListener(new IAccountDeleteListener() {
            public void onSuccess() { deleted.add("deleted"); }
            public void onCancel() { deleted.add("cancel"); }
        });
        assertTrue(RalsaTec.getInstance().callExtendApi(main, 18));
        app.idle(500);
        System.out.println("EXPLORE " + app.describe());
        CustomWebActivity page = (CustomWebActivity) app.top();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        System.out.println("EXPLORE url " + url);
        String confirm = "http://127.0.0.1:" + SdkServer.start(SdkServer.DEFAULT_PORT) + "/page/logout?confirm=1&accessToken=" + token;
        try (InputStream in = new URL(confirm).openStream()) {
            System.out.println("EXPLORE page " + new Scanner(in).useDelimiter("\\A").next());
        }
        Object bridge = shadowOf(page.webView).getJavascriptInterface("hgsdk");
        System.out.println("EXPLORE invoke " + ((WebViewBridge.PageInterface) bridge).invoke("invokeSdkMethod", "{\"method\":\"deleteAccount\"}"));
        page.onBackPressed();
        app.idle(500);
        System.out.println("EXPLORE " + deleted + " " + Global.getInstance().getLoginResult() + " " + app.describe());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RalsaTec.getInstance().login(main);
        app.idle(1500);
        System.out.println("EXPLORE relogin " + app.describe());
        try { app.click("check"); System.out.println("EXPLORE chk " + app.describe()); } catch (Throwable e) { System.out.println("EXPLORE " + e); }
        System.out.println("EXPLORE checked " + app.describe());
        try { app.click("btn_confirm").idle(1000); } catch (Throwable e) { System.out.println("EXPLORE " + e); }
        System.out.println("EXPLORE after " + app.describe());
    }
}
