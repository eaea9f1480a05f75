package com.ralsatec.global.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File writes of the SDK (the init result cache).
 */
public class FileUtils {

    /**
     * Writes the text (UTF-8) to the file, appending or replacing; returns false when it fails.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        Writer writer = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If it fails, opening the stream throws, and
                // the method returns false.
                parent.mkdirs();
            }
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            // A null content writes nothing, so with append false the file ends up empty.
            writer.write(content == null ? "" : content);
            writer.flush();
            return true;
        } catch (Exception e) {
            Logger.e("hgsdk", "writeFile failed: " + e.getMessage());
            return false;
        } finally {
            // Closed even after a failed write. A close error is ignored because the result is
            // already decided.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
