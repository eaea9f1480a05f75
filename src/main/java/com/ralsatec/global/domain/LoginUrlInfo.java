/*
 * Reads a login address from a server reply: after the base code and msg, loginUrl comes from the
 * key of that name, empty when absent.
 */
package com.ralsatec.global.domain;

import org.json.JSONObject;

public class LoginUrlInfo extends BaseResponse {
    public String loginUrl; //地址

    public String getLoginUrl() {
        return loginUrl;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        loginUrl = jsonObject.optString("loginUrl", "");
    }
}
