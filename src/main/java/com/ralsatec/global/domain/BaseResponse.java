/*
 * Base for server reply models: parseJson lets JsonModel parse first, then stores the shared
 * status code and message that subclasses read before their own keys.
 */
package com.ralsatec.global.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse extends JsonModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BaseResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public BaseResponse setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public String getShortName() {
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // An absent or non-numeric code becomes 0, and a missing msg becomes an empty string.
        this.code = json.optInt("code");
        this.msg = json.optString("msg");
    }

}
