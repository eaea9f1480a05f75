package com.ralsatec.global.third.pay;

import com.ralsatec.global.third.ThirdChannel;

/**
 * Pay methods offered in the pay list. MyCard sub-types have MY_CARD as parent and send their
 * type to the server; a method is valid when the store plugin it needs is in the build.
 */
public enum PayType {
    /**
     * Entries without a plugin are always valid; the rest need their ThirdChannel to report
     * support.
     */
    GOOGLE_PLAY("Google Play", null, ThirdChannel.GOOGLE),
    HMS("HUAWEI", null, ThirdChannel.HMS_LOGIN),
    VIVO("vivo", null, ThirdChannel.VIVO),
    OPPO("OPPO", null, ThirdChannel.OPPO),
    ONE_STORE("ONE store", null, ThirdChannel.ONE_STORE),
    BAZAAR("Cafe Bazaar", null, null),
    MORE("More", null, null),
    MY_CARD("MyCard", null, null),
    /**
     * Sub-types share the MyCard name and differ only in the enum name sent as type, so renaming a
     * constant changes what the server receives.
     */
    MYCARDBILLING_ZH839("MyCard", MY_CARD, null),
    MYCARDBILLING_SNDH("MyCard", MY_CARD, null),
    MYCARDBILLING_TGD("MyCard", MY_CARD, null),
    MYCARDBILLING_YT("MyCard", MY_CARD, null),
    MYCARDBILLING_WB("MyCard", MY_CARD, null),
    MYCARDBILLING_YC("MyCard", MY_CARD, null),
    MYCARDPOINT("MyCard", MY_CARD, null),
    MYCARDINGAME("MyCard", MY_CARD, null);

    private final String defName;
    private final PayType parent;
    private final ThirdChannel plugin;

    PayType(String defName, PayType parent, ThirdChannel plugin) {
        this.defName = defName;
        this.parent = parent;
        this.plugin = plugin;
    }

    public String getDefName() {
        return defName;
    }

    public PayType getParent() {
        return parent;
    }

    /** The "type" value the server's order API takes for a sub-type. */
    public String getType() {
        return name();
    }

    public boolean isValid() {
        return plugin == null || plugin.isSupport();
    }
}
