/*
 * Drives DownloadManager against a local HTTP server and records listener events in order. It
 * checks pausing and resuming with a Range header, then MD5 checks that pass and fail. It also
 * checks that a gzip-on-request server still yields the plain file, and that
 * DownloadHelper.clearOutdatedFiles deletes an old file. waitFor polls each condition while
 * running the Robolectric main looper, so callbacks posted there are delivered.
 */
package com.ralsatec.http.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's external downloads directory under Robolectric; ShadowStatFs gives it block counts
     * in each test.
     */
    private final File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void downloadPausesResumesWithRangeAndChecksMd5() throws Exception {
        final byte[] body = new byte[64 * 1024];
        // A fixed seed makes the 64 KiB body, and so its MD5, the same on every run.
        new Random(1).nextBytes(body);
        final List<String> ranges = new ArrayList<>();
        final CountDownLatch resume = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Keeps only the digits of an open-ended range, so "bytes=0-" gives 0 and
            // "bytes=16384-" gives 16384. A closed range such as "bytes=0-99" would give 099 and
            // break the offset.
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            exchange.sendResponseHeaders(206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // On the first request, 16 KiB is flushed and the handler then blocks on the latch
                // for up to 10 s before sending the rest. Every later request sends 0 bytes first
                // and then the whole remainder.
                int first = ranges.size() == 1 ? 16 * 1024 : 0;
                out.write(body, from, first);
                out.flush();
                resume.await(10, TimeUnit.SECONDS);
                out.write(body, from + first, body.length - from - first);
            } catch (Exception ignored) {
            }
        });
        // A cached thread pool lets the resumed request be served while the first handler thread
        // is still in its own exchange.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Registers block counts (total, free, available) for the downloads directory, so StatFs
        // queries on it return these figures.
        ShadowStatFs.registerStats(downloads, 100000, 100000, 100000);
        final List<String> events = new ArrayList<>();
        DownloadManager manager = DownloadManager.getInstance();
        manager.addListener(new DownloadListener() {
            public void onCompleted(DownloadTask task) { events.add("completed"); }
            public void onFailed(DownloadTask task) { events.add("failed"); }
            public void onPaused(DownloadTask task) { events.add("paused"); }
            public void onStarted(DownloadTask task) { events.add("started"); }
            public void onVerified(DownloadTask task) { events.add("verified"); }
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // %032x pads to 32 hex digits, because BigInteger drops leading zero nibbles of the
        // digest.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        // The temp file path is taken before starting, so its growing length can be watched.
        final File temp = manager.createTask(context, url, md5).getTempFile();

        manager.startTask(context, url, md5);
        // Waits until exactly the first 16 KiB is on disk. The pause then lands while the server
        // blocks, and the latch is released afterwards. Bytes of the remainder may still be
        // written before the pause takes effect, so only 16 KiB <= paused < 64 KiB is asserted.
        waitFor(() -> temp.length() == 16 * 1024);
        Thread.sleep(100);
        manager.pauseTask(url);
        resume.countDown();
        waitFor(() -> events.contains("paused"));
        long paused = temp.length();
        assertTrue(paused >= 16 * 1024 && paused < body.length);
        // The second start must ask for bytes=<paused length>-, which the ranges assertion below
        // confirms.
        manager.startTask(context, url, md5);
        waitFor(() -> events.contains("verified"));

        assertEquals(Arrays.asList("started", "paused", "started", "completed", "verified"), events);
        assertEquals(Arrays.asList("bytes=0-", "bytes=" + paused + "-"), ranges);
        // Calling createTask again for the same URL and MD5 gives the task whose file holds the
        // finished download.
        DownloadTask done = manager.createTask(context, url, md5);
        assertArrayEquals(body, Files.readAllBytes(done.getFile().toPath()));

        events.clear();
        // The query string still maps to the /app.apk context. ranges then already holds two
        // entries, so this third request is sent whole in one write. Its MD5 is wrong on purpose.
        manager.startTask(context, url + "?v=2", "0123456789abcdef0123456789abcdef");
        waitFor(() -> events.contains("failed"));
        assertEquals(Arrays.asList("started", "completed", "failed"), events);
        // After a failed check, the expected outcome is that no final file remains for that URL.
        assertFalse(manager.createTask(context, url + "?v=2", null).getFile().exists());
    }

    @Test
    public void serverThatCompressesOnRequestStillGivesThePlainFile() throws Exception {
        // Plain ASCII, so the platform default charset gives the same bytes everywhere.
        final byte[] body = "plain update bytes, plain update bytes".getBytes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gz.apk", exchange -> {
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            // Compresses only when the client asks for gzip. The assertion holds either way, since
            // the saved file must equal the plain body.
            if (accept != null && accept.contains("gzip")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                try (OutputStream gzip = new GZIPOutputStream(sent)) { gzip.write(body); }
            } else {
                sent.write(body);
            }
            // The declared length is that of the bytes actually sent, which is the compressed size
            // in the gzip branch.
            exchange.sendResponseHeaders(200, sent.size());
            exchange.getResponseBody().write(sent.toByteArray());
            exchange.close();
        });
        server.start();
        ShadowStatFs.registerStats(downloads, 100000, 100000, 100000);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gz.apk";
        final File file = DownloadManager.getInstance().createTask(context, url, null).getFile();
        DownloadManager.getInstance().startTask(context, url, null);
        // The download has no MD5 here, so the file's existence is the sign that it finished.
        waitFor(() -> file.exists());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void clearOutdatedFilesCleansTheDownloadDirectory() throws Exception {
        File old = new File(downloads, "ultra/UpdateOld.apk");
        old.getParentFile().mkdirs();
        // createNewFile returns false if a leftover file exists, which fails the assertion. A
        // modification time of 0 makes the file as old as possible.
        assertTrue(old.createNewFile() && old.setLastModified(0));
        DownloadHelper.clearOutdatedFiles(context);
        // Polled rather than checked once, so a deletion that ends after the call returns still
        // passes within 10 s.
        waitFor(() -> !old.exists());
    }

    /**
     * Gives each condition 10 s. Every loop pass runs pending main-looper tasks and sleeps 10 ms,
     * and a final idle after success delivers callbacks posted just before the assertions.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
