package com.ralsatec.global.domain;

import org.json.JSONObject;

/**
 * Reply of the web-store endpoint: the store page (key url).
 */
public class PayUrlResult extends BaseResponse {
    private String url;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // optString gives "" rather than null when the reply has no url key.
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
