package com.ralsatec.global.third.pay;

/** One entry of the pay list: a pay method with the goods' name and price in its currency. */
public class PayChannel {
    public String channelName;
    public String currency;
    public String price;
    public String propName;
    public boolean showOnWifi;

    /**
     * Fixed per entry; PayOrderHelper uses it to pick the charge action.
     */
    private final PayType type;

    public PayChannel(PayType type) {
        this.type = type;
    }

    public PayType getType() {
        return type;
    }
}
