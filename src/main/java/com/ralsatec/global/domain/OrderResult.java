/*
 * Holds one placed order. parseJson fills the reply keys, while customMsg, gameUserId and
 * promotionApplicable come only from their setters and are left alone by parsing.
 */
package com.ralsatec.global.domain;

import org.json.JSONObject;

/**
 * Reply of a place-order endpoint (keys hgOrderNum, goodsId, amount, currency, subscribe,
 * orderUrl) plus the values the pay layouts add before paying.
 */
public class OrderResult extends BaseResponse {
    private String hgOrderNum;
    private String goodsId;
    private double amount;
    private String currency;
    /** 0 = one-time product, 1 = subscription. */
    private int subscribe;
    private String orderUrl;
    private String customMsg;
    private String gameUserId;
    private boolean promotionApplicable;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // Unlike LoginSession, a missing key overwrites the earlier value: strings become empty
        // text, and amount and subscribe become 0.
        hgOrderNum = json.optString("hgOrderNum");
        goodsId = json.optString("goodsId");
        // A number such as 4.99, or a numeric string such as "4.99", is taken as it is; any other
        // value gives 0.
        amount = json.optDouble("amount", 0);
        currency = json.optString("currency");
        subscribe = json.optInt("subscribe");
        orderUrl = json.optString("orderUrl");
    }

    public String getHgOrderNum() {
        return hgOrderNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public boolean isPromotionApplicable() {
        return promotionApplicable;
    }

    public void setPromotionApplicable(boolean promotionApplicable) {
        this.promotionApplicable = promotionApplicable;
    }
}
