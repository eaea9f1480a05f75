/*
 * Carries a verified store purchase to the pay listener. Both store plugins in this document fill
 * it in one chained expression only after the SDK server accepts the purchase. The store's order
 * id, signature and raw purchase JSON come from the store, and the amount, SDK order number and
 * currency are copied from the order that started the payment.
 */
package com.ralsatec.global.third.domain;

/** What a store payment returns to the pay layouts; the setters chain. */
public class PayResult {
    /**
     * Both plugins in this document set 0 here when they report success.
     */
    private int status;
    private String orderId;
    private String signature;
    private String data;
    private double amount;
    /**
     * The SDK's own order number, the same value the plugins hand to the store as developer
     * payload.
     */
    private String hgOrderNum;
    private String currency;

    public int getStatus() {
        return status;
    }

    public PayResult setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayResult setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public PayResult setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getData() {
        return data;
    }

    public PayResult setData(String data) {
        this.data = data;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public PayResult setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public String getHgOrderNum() {
        return hgOrderNum;
    }

    public PayResult setHgOrderNum(String hgOrderNum) {
        this.hgOrderNum = hgOrderNum;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public PayResult setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
