package com.ralsatec.utils;

import java.security.MessageDigest;

/**
 * Hashes, and the names of the config assets. The decode and decrypt members stand where the
 * framework's hidden strings were decoded: no key is known, so they decode nothing and return the
 * text they are given.
 */
public class HashUtils {

    private static final String CONFIG_ASSET = "sdk_config.xml";
    private static final String FALLBACK_CONFIG_ASSET = "sdk_config_default.xml";
    private static final String ENCODED_ASSET = "sdk_config.dat";

    public static void initialize() {
    }

    public static String getKey() {
        return "";
    }

    public static String getDecodeKey() {
        return "";
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }

    public static String getConfigAssetName() {
        return CONFIG_ASSET;
    }

    public static String getFallbackConfigAssetName() {
        return FALLBACK_CONFIG_ASSET;
    }

    public static String getEncodedAssetName() {
        return ENCODED_ASSET;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, "" for null.
     */
    public static String md5(String text) {
        return digest("MD5", text);
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text, "" for null.
     */
    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    /**
     * Lower-case hex MD5 of a file's bytes; null when the file cannot be read.
     */
    public static String fileMd5(String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            // Any failure, a missing file included, yields null here, while md5 and hash yield ""
            // instead.
            e.printStackTrace();
            return null;
        }
    }

    private static String digest(String algorithm, String text) {
        // Null text gives "", which differs from the hash of an empty string, so the two can be
        // told apart.
        if (text == null) {
            return "";
        }
        try {
            // Encodes as UTF-8 first, so the hash does not depend on the platform charset.
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns the signed byte into 0..255 so "%02x" always prints two digits: -1
            // gives "ff", 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
