package com.ralsatec.global.httplibrary;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads streams to bytes or UTF-8 text (used by both HTTP transports and the init config readers).
 */
public class StreamUtils {

    /** All bytes left in the stream; a null stream gives an empty array. The stream is not closed. */
    public static byte[] readBytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            // Reads in 8 KB chunks. A read may return fewer bytes than the buffer holds, so only n
            // bytes are copied.
            byte[] buffer = new byte[8192];
            int n;
            // -1 marks the end of the stream. A stream that never ends blocks here.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /**
     * Same null rule as readBytes: a null stream gives "".
     */
    public static String readString(InputStream in) throws Exception {
        return bytesToString(readBytes(in));
    }

    /** UTF-8 text of the bytes; null gives "". */
    public static String bytesToString(byte[] bytes) throws Exception {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
