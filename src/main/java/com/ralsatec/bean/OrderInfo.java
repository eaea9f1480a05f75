package com.ralsatec.bean;

/**
 * The game's order. sdkOrderId is the fused order id; null until a framework order exists, and
 * the channel then falls back to the game's order id.
 */
public class OrderInfo {
    private String cpOrderId;
    /**
     * There is no setter, so nothing outside this class can fill this field, and getSdkOrderId
     * returns null.
     */
    private String sdkOrderId;
    private String goodsId;
    /**
     * Passed on as given; no format is checked here.
     */
    private String extraParams;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
