package com.ralsatec.global.domain;

import org.json.JSONObject;

/**
 * Reply of the MyCard place-order endpoint: the web pay page (key orderUrl).
 */
public class MyCardOrderResult extends BaseResponse {
    private String orderUrl;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // A missing key gives an empty string.
        orderUrl = json.optString("orderUrl");
    }

    public String getOrderUrl() {
        return orderUrl;
    }
}
