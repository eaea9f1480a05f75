package com.ralsatec.global.domain;

import org.json.JSONObject;

/**
 * Base of the server reply models. The network layer creates (or is handed) a model and calls
 * parseJson with the reply's JSON object; each subclass reads its own top-level keys after
 * calling super.parseJson.
 */
public class JsonModel {

    public void parseJson(JSONObject json) {
    }

    /** Reads a flag sent as true/false, 1/0 or "1"/"true". */
    protected static boolean optFlag(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        // Missing gives false. "TRUE" gives true, "yes" gives false, and 0.5 gives false because
        // intValue truncates it to 0.
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }
}
