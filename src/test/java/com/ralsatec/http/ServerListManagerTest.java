/*
 * Sets SdkInitializer values for list host mode before each test: two configured hosts /a and /b,
 * a host-list URL on a local server, and "no" for host_probe. HostConfig then loads them, and
 * ServerListManager is tested on them. selectHost is tried with a filter, and with no filter in
 * waiting mode. probeHostLatencies is run repeatedly, and the fetching flag is polled through
 * reflection until the probe ends.
 */
package com.ralsatec.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ralsatec.utils.HostConfig;
import com.ralsatec.utils.SdkConstants;
import com.ralsatec.utils.SdkInitializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerListManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                String text = "ok";
                if (ex.getRequestURI().getPath().equals("/hosts")) {
                    // The fetched list names two hosts, one per line: /c on this server and port
                    // 1, where the connection is expected to be refused. It is served
                    // Base64-encoded with NO_WRAP, so the body has no line breaks.
                    String list = base + "/c\nhttp://127.0.0.1:1/";
                    text = Base64.encodeToString(list.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                }
                byte[] reply = text.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkInitializer config = SdkInitializer.getInstance();
        // The mode constant is stored as its string form, like every other value here.
        config.putString("host_mode", String.valueOf(SdkConstants.hostModeList));
        config.putString("host_list", base + "/a," + base + "/b");
        config.putString("host_list_url", base + "/hosts");
        config.putString("host_probe", "no");
        // Must run after the putString calls so HostConfig reads this test's values.
        HostConfig.getInstance().load();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls the private boolean fetching at most 100 times, 50 ms apart, which is about 5 s. It
     * returns even if fetching is still true, and the assertion that follows then reports the
     * failure.
     */
    private static void awaitProbe(ServerListManager m) throws Exception {
        Field fetching = ServerListManager.class.getDeclaredField("fetching");
        fetching.setAccessible(true);
        for (int i = 0; i < 100 && (Boolean) fetching.get(m); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void selectsConfiguredHostThenFastestProbedHost() throws Exception {
        ServerListManager m = new ServerListManager();
        // The filter gets each candidate host with response headers and accepts only the one
        // ending in /b; the second argument is false here.
        boolean selected = m.selectHost(new ServerListManager.HostFilter() {
            @Override
            public boolean accept(String host, Map<String, List<String>> headers) {
                return host.endsWith("/b");
            }
        }, false);
        assertTrue(selected);
        assertEquals(base + "/b", m.getCurrentHost());

        // the host-list URL names /c (answers) and port 1 (refused): /c wins, every time
        for (int round = 0; round < 2; round++) {
            // Probing twice checks that a second run reaches the same result: only /c is kept,
            // since port 1 never answers.
            m.probeHostLatencies();
            awaitProbe(m);
            assertEquals(Collections.singletonList(base + "/c"), m.getHosts());
        }
    }

    @Test
    public void waitingWithNoFilterTakesTheCurrentHost() throws Exception {
        final ServerListManager m = new ServerListManager();
        final boolean[] selected = new boolean[1];
        // Runs the waiting call on a daemon thread joined for at most 5 s, so a call that never
        // returns cannot hang the test. The one-element array carries the result out of the
        // lambda.
        Thread caller = new Thread(() -> selected[0] = m.selectHost(null, true));
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        assertTrue(selected[0]);
        // With no filter, the first configured host, /a, is the one expected.
        assertEquals(base + "/a", m.getCurrentHost());
    }
}
