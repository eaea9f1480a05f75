/*
 * Downloads an image over HTTP, starting a new thread for each call, and hands the bitmap to the
 * view's UI thread. The caller must set the view's tag to the URL. If the tag no longer equals the
 * URL when the download ends, the bitmap is dropped. Failures are only logged; nothing is reported
 * back.
 */
package com.ralsatec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a remote image on a worker thread and shows it in the view, if the view's tag still
 * names that URL.
 */
public class ImageLoader {
    private static final String LOG_TAG = "frameLib.il";

    public void loadImage(final ImageView view, final String url) {
        // A null view or an empty URL starts no thread.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode as an image, and in that
                    // case nothing is posted.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    // A view may only be changed on its UI thread, so setting the bitmap is posted
                    // to the view.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is checked at display time, after the download. A view that
                            // was re-tagged in the meantime therefore keeps its newer image.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(LOG_TAG, "load failed " + url);
                } finally {
                    // conn stays null when the URL or openConnection throws, hence the null check.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
