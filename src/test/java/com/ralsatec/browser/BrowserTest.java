/*
 * Runs Browser against a local HTTP server that answers the page-info endpoint, then checks the
 * dialog end to end. It covers the page URL with report data appended, which pages may receive
 * that data and the JS bridge's account keys, the file chooser's round trip through
 * RalsaTec.onActivityResult, and the toolbar buttons built from the reply. Before each test the
 * host settings are put into SdkInitializer so that they name this server.
 */
package com.ralsatec.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.IBrowserCallback;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SdkCore;
import com.ralsatec.utils.SdkInitializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port. base is built from the actual port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/web/info", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                // Only the body "url=promo" gets a page. That reply points to this server's /page
                // and defines two buttons: type 4 at position 1 and type 0 at position 2. Any
                // other body gets code 1 with a message.
                String reply = body.toString("UTF-8").equals("url=promo")
                        ? "{\"code\":0,\"data\":{\"wId\":\"w1\",\"url\":\"" + base + "/page\",\"uStat\":1,"
                        + "\"bts\":[{\"pos\":1,\"type\":4},{\"pos\":2,\"type\":0}]}}"
                        : "{\"code\":1,\"msg\":\"unknown page\"}";
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkInitializer config = SdkInitializer.getInstance();
        // List mode with this server as the only host. host_probe "no" leaves HostConfig's probe
        // flag false.
        config.putString("host_mode", String.valueOf(SdkConstants.hostModeList));
        config.putString("host_list", base);
        config.putString("host_probe", "no");
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void opensPageFromConfigAndToolbarReachesBrowser() throws Exception {
        // Browser needs a live activity to show its dialog and to start the chooser from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] failure = new String[1];
        Browser.open(activity, "promo", new IBrowserCallback() {
            @Override
            public void onFailed(String url, String msg) {
                failure[0] = msg;
            }
        });
        // Runs the queued main-thread work so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Browser browser = (Browser) ShadowDialog.getLatestDialog();
        BrowserPageView page = Browser.getPageView(browser);
        String loaded = null;
        // The page info arrives on another thread, so the test polls up to 100 times, 50 ms apart
        // (about 5 s). Each round idles the looper until a URL has been loaded.
        for (int i = 0; i < 100 && loaded == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        }
        // Null means onFailed never fired.
        assertEquals(null, failure[0]);
        // The report data follows "?&data=" as URL-encoded JSON. For example,
        // base/page?&data=%7B...%7D decodes to an object holding d_plat and a_id.
        String prefix = base + "/page?&data=";
        assertTrue(loaded, loaded.startsWith(prefix));
        JSONObject data = new JSONObject(URLDecoder.decode(loaded.substring(prefix.length()), "UTF-8"));
        assertEquals("android", data.getString("d_plat"));
        assertEquals(activity.getPackageName(), data.getString("a_id"));

        // the report data goes to the SDK's own pages only, and once
        WebViewClient client = shadowOf(page.getWebView()).getWebViewClient();
        // A link to another site is loaded exactly as given, with nothing appended.
        client.shouldOverrideUrlLoading(page.getWebView(), "http://other.example/x");
        assertEquals("http://other.example/x", shadowOf(page.getWebView()).getLastLoadedUrl());
        // The page URL, which already carries data, loads unchanged, so the data is not appended a
        // second time.
        client.shouldOverrideUrlLoading(page.getWebView(), loaded);
        assertEquals(loaded, shadowOf(page.getWebView()).getLastLoadedUrl());

        // the bridge gives the account keys to the SDK's own pages only
        UserInfo user = new UserInfo();
        user.setToken("t1");
        // This token is what the bridge returns for the ac_tn key.
        SdkCore.getInstance().setUserInfo(user);
        JsBridge bridge = (JsBridge) shadowOf(page.getWebView()).getJavascriptInterface(BrowserWebView.JS_BRIDGE_NAME);
        // The page that started last decides access. A foreign page gets "", and the SDK's page
        // gets JSON containing the token.
        client.onPageStarted(page.getWebView(), "http://other.example/x", null);
        assertEquals("", bridge.get_u(new String[]{"ac_tn"}));
        client.onPageStarted(page.getWebView(), loaded, null);
        assertEquals("t1", new JSONObject(bridge.get_u(new String[]{"ac_tn"})).getString("ac_tn"));

        // a file input opens the chooser; the host's result, handed to RalsaTec, reaches the page
        final Uri[][] picked = new Uri[1][];
        // The callback stores the chosen URIs so the test can see what the page would receive.
        shadowOf(page.getWebView()).getWebChromeClient().onShowFileChooser(page.getWebView(), uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*", "video/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser is started for a result from the dialog's host activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The pick intent asks for any type and narrows the choice with EXTRA_MIME_TYPES, taken
        // from the page's accept list.
        assertEquals("*/*", pick.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri file = Uri.parse("content://media/external/images/media/7");
        // The test shows that a result passed to RalsaTec with this request code reaches the
        // page's file callback.
        RalsaTec.getInstance().onActivityResult(activity, 10119, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        // The first toolbar button here is child 2. Clicking it loads javascript:share() into the
        // page.
        page.getChildAt(2).performClick(); // share (pos 1, type 4)
        assertEquals("javascript:share()", shadowOf(page.getWebView()).getLastLoadedUrl());
        page.getChildAt(3).performClick(); // close (pos 2, type 0)
        // Idles the looper so the close takes effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(browser.isShowing());
    }
}
