/*
 * Checks HttpClient2 against a local HTTP server that echoes each request back as "method query
 * body", or answers /moved with a 302 to /echo. A new server on a free port is started before each
 * test and stopped after it. The test expects GET form params to arrive in the query string, POST
 * params in the body, and a redirect to be followed to its target.
 */
package com.ralsatec.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, so the real address is only known after start().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                if (ex.getRequestURI().getPath().equals("/moved")) {
                    ex.getResponseHeaders().add("Location", base + "/echo?from=moved");
                    // A length of -1 sends the 302 with no body; the client must follow Location
                    // to get a 200.
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
                }
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Reads until read() returns -1 at end of stream; a GET with no body yields an
                // empty string.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                // getQuery() is null when the URL has no query, which is why the POST case expects
                // "POST null n=7".
                byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " "
                        + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        // The handler reads base only when a request arrives, so setting it after start() still
        // gives /moved a correct Location.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a fresh client for each call with a 3000 ms connect timeout, requires a 200 and
     * decodes the body as UTF-8.
     */
    private String run(String method, String url, FormParams params) throws Exception {
        HttpResponse response = new HttpClient2.ClientBuilder().setConnectTimeout(3000).build()
                .setRequest(new RequestConfig(method, url, params)).execute();
        assertEquals(200, response.getResponseCode());
        return new String(response.getBody(), StandardCharsets.UTF_8);
    }

    @Test
    public void getPostAndRedirect() throws Exception {
        FormParams query = new FormParams.FormParamsBuilder().put("q", "v1").build();
        assertEquals("GET q=v1 ", run("GET", base + "/echo", query));

        FormParams form = new FormParams.FormParamsBuilder().put("n", 7).build();
        assertEquals("POST null n=7", run("POST", base + "/echo", form));

        // Null params are passed here; the expected "GET from=moved " has an empty body after the
        // final space.
        assertEquals("GET from=moved ", run("GET", base + "/moved", null));
    }
}
