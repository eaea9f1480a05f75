package com.ralsatec.global.third.pay;

import java.util.List;

/** A pay list entry that stands for one channel directly or opens a list of sub-channels. */
public class PayChannelTree extends PayChannel {
    /**
     * Both are stored as given and may be null; callers decide which one applies.
     */
    private final PayChannel payChannel;
    private final List<PayChannel> children;

    public PayChannelTree(PayType type, PayChannel payChannel, List<PayChannel> children) {
        super(type);
        this.payChannel = payChannel;
        this.children = children;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public List<PayChannel> getChildren() {
        return children;
    }
}
