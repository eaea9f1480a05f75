/*
 * Converts a string-keyed map to JSON text using org.json.
 */
package com.ralsatec.utils;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {

    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
