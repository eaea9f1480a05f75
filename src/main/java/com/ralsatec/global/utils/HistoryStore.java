package com.ralsatec.global.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects (the login history list) in files under the app's files folder,
 * one file per key.
 */
public class HistoryStore {
    /**
     * Static rather than per store, because getInstance builds a new store on every call. A
     * per-instance lock would not keep two callers apart.
     */
    private static final Object LOCK = new Object();
    private final File dir;

    private HistoryStore(Context context) {
        // Uses the application context, so a store never holds on to an Activity.
        dir = new File(context.getApplicationContext().getFilesDir(), "hg_sdk_store");
    }

    /** A store on the given app's files folder (cheap; callers fetch it for each use). */
    public static HistoryStore getInstance(Context context) {
        return new HistoryStore(context);
    }

    public void saveObject(String key, Object value) {
        synchronized (LOCK) {
            write(key, value);
        }
    }

    private void write(String key, Object value) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            // The key is the file name under dir, and each save replaces that key's earlier file.
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(value);
        } catch (Exception e) {
            Logger.e("hgsdk", "saveObject " + key + " failed: " + e);
        } finally {
            close(out);
        }
    }

    /** The stored object, or null when there is none or it cannot be read. */
    public Object readObject(String key) {
        synchronized (LOCK) {
            return read(key);
        }
    }

    private Object read(String key) {
        File file = new File(dir, key);
        // A missing file gives null without a log line. Only read errors are logged.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Comes back as Object, so the caller casts it to the type it saved.
            return in.readObject();
        } catch (Exception e) {
            Logger.e("hgsdk", "readObject " + key + " failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
