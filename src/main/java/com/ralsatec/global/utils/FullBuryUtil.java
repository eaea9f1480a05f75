package com.ralsatec.global.utils;

import android.content.Context;

import com.ralsatec.global.analyze.DataAnalyzeUtils;

import org.json.JSONObject;

/**
 * Sends a bulk data point (e.g. the uploaded issue log) to the analytics side under the event
 * name its "name" field gives.
 */
public class FullBuryUtil {

    public static void buryPoints(Context context, JSONObject data) {
        if (data == null) {
            return;
        }
        // Without a "name" field the event is tracked as "bury_points". The whole object goes
        // along as its data.
        DataAnalyzeUtils.track(context, data.optString("name", "bury_points"), data);
    }
}
