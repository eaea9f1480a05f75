package com.ralsatec.global.third;

/**
 * Third-party login and pay channels. The int value is the server's "userType" for the login
 * channels: tourist 0, Facebook 1, Google 2, Twitter 5, LINE 8 and OPPO one-tap login 11 are the
 * values the callers compare against; 6 (suid), 9 (account) and 21 (e-mail) are user types that
 * are not channels. The other values only need to be distinct.
 */
public enum ThirdChannel {
    TOURIST(0, "tourist"),
    FB(1, "facebook"),
    GOOGLE(2, "google"),
    TWITTER(5, "twitter"),
    LINE(8, "line"),
    OPPO_LOGIN(11, "oppo"),
    HMS_LOGIN(12, "huawei"),
    GAMEWITH(13, "gamewith"),
    ONE_STORE(31, "onestore"),
    OPPO(32, "oppo_pay"),
    VIVO(33, "vivo_pay");

    private final int value;
    private final String tag;

    ThirdChannel(int value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public int getValueInt() {
        return value;
    }

    /** Name of the channel in analytics events. */
    public String getTag() {
        return tag;
    }

    /** Whether the plugin for this channel is present in the build. */
    public boolean isSupport() {
        // TOURIST and GAMEWITH count as supported without a plugin class.
        return ThirdController.isSupport(this);
    }

    /** The channel with this value, or null when the value is not a channel (e.g. 6 or 9). */
    public static ThirdChannel create(int value) {
        for (ThirdChannel channel : values()) {
            if (channel.value == value) {
                return channel;
            }
        }
        return null;
    }

    /** Analytics name of a user type, channel or not. */
    public static String getLoginType(int value) {
        ThirdChannel channel = create(value);
        if (channel != null) {
            return channel.tag;
        }
        // These user types have no channel. Any other unknown value is returned as its digits, for
        // example 7 gives "7".
        switch (value) {
            case 6:
                return "suid";
            case 9:
                return "account";
            case 21:
                return "email";
            default:
                return String.valueOf(value);
        }
    }
}
