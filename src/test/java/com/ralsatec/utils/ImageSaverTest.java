/*
 * Checks ImageSaver.saveBitmapFromFile: an 8x6 PNG written to the cache directory must come out as
 * a JPEG insert into the gallery. The Gallery provider is registered under the MediaStore
 * authority and records the inserted ContentValues. It answers each insert with a URI ending in id
 * 42. An output stream registered for that URI collects the written image bytes. LEGACY graphics
 * mode is used to encode the PNG.
 */
package com.ralsatec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageSaverTest {

    /** Takes the gallery insert in place of Robolectric's media provider, which needs native SQLite. */
    public static class Gallery extends ContentProvider {
        /**
         * Holds the values of the most recent insert, so the test can read the relative path and
         * display name.
         */
        ContentValues values;
        public boolean onCreate() { return true; }
        /**
         * Id 42 must match the URI for which the output stream is registered below.
         */
        public Uri insert(Uri uri, ContentValues v) { values = v; return ContentUris.withAppendedId(uri, 42); }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void savesAFileIntoTheGalleryAsJpeg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File src = new File(context.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A blank 8x6 ARGB bitmap compressed to PNG at quality 100 serves as the source file.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery gallery = new Gallery();
        // Every MediaStore call from this context's resolver goes to this Gallery instance.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Writes to the inserted image URI land in this in-memory buffer instead of a real file.
        shadowOf(context.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42), jpeg);

        ImageSaver.saveBitmapFromFile(context, src.getPath(), "game", "shot");

        // Expects DCIM/<folder> as the relative path and the name with a .jpg extension, although
        // the source is a PNG.
        assertEquals(Environment.DIRECTORY_DCIM + "/game", gallery.values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("shot.jpg", gallery.values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(jpeg.size() > 0);
    }
}
