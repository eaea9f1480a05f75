package com.ralsatec.global.domain;

import org.json.JSONObject;

/**
 * Reply of the registration check of a third-party account: regState 0 = not registered yet.
 */
public class CheckRegResponse extends BaseResponse {
    private int regState;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // A missing key reads as 1, i.e. as registered.
        regState = json.optInt("regState", 1);
    }

    public int getRegState() {
        return regState;
    }
}
