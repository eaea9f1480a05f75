package com.ralsatec.global.listener;

import org.json.JSONObject;

/**
 * Receives each analytics event the SDK reports (name and its fields).
 */
public interface IDataEventListener {
    /**
     * eventName names the event, and data carries that event's fields as JSON.
     */
    void onEvent(String eventName, JSONObject data);
}
