/*
 * Stores single entries in a Java properties file. Every save reads the whole file, sets one entry
 * and writes the whole file back, so the other entries survive. Both public methods are
 * synchronized on the one instance, so two saves in this process cannot lose each other's entries.
 * Read and write errors are printed and swallowed.
 */
package com.ralsatec.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Keeps values in a properties file on storage that outlives the app: file "secondary" in
 * directory "path", entry "idName". Empty names store and find nothing.
 */
public class SdkStore {
    private static final SdkStore INSTANCE = new SdkStore();

    public static SdkStore getInstance() {
        return INSTANCE;
    }

    private static boolean invalid(String path, String secondary, String idName) {
        return TextUtils.isEmpty(path) || TextUtils.isEmpty(secondary) || TextUtils.isEmpty(idName);
    }

    public synchronized String load(String path, String secondary, String idName) {
        // Any empty name returns "", the same result as a missing entry, so callers cannot tell
        // the two cases apart.
        if (invalid(path, secondary, idName)) {
            return "";
        }
        Properties properties = read(new File(path, secondary));
        // A missing or unreadable file reads as empty properties, so this also returns "".
        return properties.getProperty(idName, "");
    }

    public synchronized void save(String path, String secondary, String idName, String value) {
        // A null value is skipped, because Properties throws a NullPointerException on a null
        // value.
        if (invalid(path, secondary, idName) || value == null) {
            return;
        }
        File file = new File(path, secondary);
        Properties properties = read(file);
        properties.setProperty(idName, value);
        FileOutputStream out = null;
        try {
            // Creates the directory chain on the first save. If it cannot be made, opening the
            // stream throws and the catch prints the error.
            file.getParentFile().mkdirs();
            // Opening the stream truncates the file, so the read above has to happen first or the
            // earlier entries would be lost.
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Used by both load and save. A missing file gives an empty set without attempting a read.
     */
    private static Properties read(File file) {
        Properties properties = new Properties();
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(in);
            }
        }
        return properties;
    }
}
