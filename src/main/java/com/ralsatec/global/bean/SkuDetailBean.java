/*
 * Holds the details of one store product as they are handed to the game, pairing the store's
 * product id with the game's id. The getters and setters neither check nor convert anything.
 */
package com.ralsatec.global.bean;

/**
 * Price details of a store product handed to the game (amount in micros).
 */
public class SkuDetailBean {
    private String googleGoodsId;
    private String gameGoodsId;
    /**
     * Price text as it was set, kept apart from the numeric amount; this class does not keep the
     * two in step.
     */
    private String price;
    private String currency;
    /**
     * In micros, per the class comment: 1990000 stands for 1.99 in the given currency.
     */
    private long amount;
    private String title;
    private String description;
    private String type;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
