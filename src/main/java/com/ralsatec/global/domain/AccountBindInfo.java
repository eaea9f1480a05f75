/*
 * Holds one account's link state for each sign-in platform, read from a server JSON reply.
 * parseJson first keeps the whole reply as text. It then lets the base class read code and msg.
 * Finally it fills a numeric flag and a nickname per platform, plus a mail change value; the
 * getters only return these fields. A key missing from the reply leaves its flag at 0 and its text
 * empty.
 */
package com.ralsatec.global.domain;

import org.json.JSONObject;

public class AccountBindInfo extends BaseResponse {

    /**
     * Each platform has a pair: an int flag read with default 0, and a nickname read with default
     * empty string. After parseJson none of these strings is null.
     */
    public int googleBind;
    public String googleNickName;
    public int fbBind;
    public String fbNickName;
    public int lineBind;
    public String lineNickName;
    public int twitterBind;
    public String twitterNickName;
    public int huaweiBind;
    public String huaweiNickName;
    public int oppoBind;
    public String oppoNickName;
    public int gameWithBind;
    public String gameWithNickName;
    public int mailBind;
    public String mailNickName;
    public String mailChangeBind;

    /**
     * Full text of the reply passed to parseJson, taken before any field is read, so it also
     * includes keys this class does not map.
     */
    public String rawJson;

    public int getFbBind() {
        return fbBind;
    }

    public String getFbNickName() {
        return fbNickName;
    }

    public int getGameWithBind() {
        return gameWithBind;
    }

    public String getGameWithNickName() {
        return gameWithNickName;
    }

    public int getGoogleBind() {
        return googleBind;
    }

    public String getGoogleNickName() {
        return googleNickName;
    }

    public int getHuaweiBind() {
        return huaweiBind;
    }

    public String getHuaweiNickName() {
        return huaweiNickName;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getLineBind() {
        return lineBind;
    }

    public String getLineNickName() {
        return lineNickName;
    }

    public int getMailBind() {
        return mailBind;
    }

    public String getMailChangeBind() {
        return mailChangeBind;
    }

    public String getMailNickName() {
        return mailNickName;
    }

    public int getOppoBind() {
        return oppoBind;
    }

    public String getOppoNickName() {
        return oppoNickName;
    }

    @Override
    public void parseJson(JSONObject json) {
        rawJson = json.toString();
        super.parseJson(json);
        json.optString("uid", "");

        fbBind = json.optInt("fbBind", 0);
        fbNickName = json.optString("fbNickName", "");

        googleBind = json.optInt("googleBind", 0);
        googleNickName = json.optString("googleNickName", "");

        twitterBind = json.optInt("twitterBind", 0);
        twitterNickName = json.optString("twitterNickName", "");

        lineBind = json.optInt("lineBind", 0);
        lineNickName = json.optString("lineNickName", "");

        huaweiBind = json.optInt("huaweiBind", 0);
        huaweiNickName = json.optString("huaweiNickName", "");

        oppoBind = json.optInt("oppoBind", 0);
        oppoNickName = json.optString("oppoNickName", "");

        gameWithBind = json.optInt("gameWithBind", 0);
        gameWithNickName = json.optString("gameWithNickName", "");

        mailBind = json.optInt("mailBind", 0);
        mailNickName = json.optString("mailNickName", "");
        // mailChangeBind is read as text, not as an int flag like the other mail fields; an absent
        // key gives an empty string.
        mailChangeBind = json.optString("mailChangeBind", "");
    }

    public int getTwitterBind() {
        return twitterBind;
    }

    public String getTwitterNickName() {
        return twitterNickName;
    }
}
