package com.ralsatec.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The init response is "sign&payload": payload is Base64 (NO_WRAP) of the UTF-8 JSON, and sign is
 * the lower-case hex MD5 of "field=payload&key=signKey".
 */
public class ResponseDecoder {

    public static String sign(String key, String field, String payload) {
        try {
            // A null key is signed as if the key were empty.
            String text = field + "=" + payload + "&key=" + (key == null ? "" : key);
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to the range 0..255 and written as two lower-case hex
                // digits, so the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String decode(String payload) {
        // Throws IllegalArgumentException when the payload is not valid Base64.
        return new String(Base64.decode(payload, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
