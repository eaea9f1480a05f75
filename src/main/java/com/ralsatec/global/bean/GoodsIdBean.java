package com.ralsatec.global.bean;

/**
 * A store product id paired with the game's prop id.
 */
public class GoodsIdBean {
    /**
     * Store-side product id; gameGoodsId is the game's prop id it pairs with.
     */
    private String googleGoodsId;
    private String gameGoodsId;

    public String getGoogleGoodsId() {
        return googleGoodsId;
    }

    public void setGoogleGoodsId(String googleGoodsId) {
        this.googleGoodsId = googleGoodsId;
    }

    public String getGameGoodsId() {
        return gameGoodsId;
    }

    public void setGameGoodsId(String gameGoodsId) {
        this.gameGoodsId = gameGoodsId;
    }
}
