/*
 * Holds process-wide values for the integration layer as public static fields of one class, which
 * other code reads and writes directly with no accessors. Finals given a literal in their
 * declaration, such as status codes, keys, notice texts, some Base64 strings and the encrypted
 * values, are compile-time constants that the compiler copies into each caller. Blank finals
 * receive their Base64 literals in the static initializer when the class is first initialized.
 * Mutable statics start at Java defaults unless an initializer sets them, and then keep whatever
 * later code writes, so what a reader sees depends on whether that write has already happened.
 */
package com.ralsatec.utils;

/**
 * Centralized constants for the RalsaTec integration layer.
 */
public class SdkConstants {

    /**
     * Plain non-volatile statics shared by the whole process: they start as null, and a value
     * written on one thread is only guaranteed visible on another through a happens-before edge
     * that the callers provide, such as a lock or thread start.
     */
    public static String sessionValueOne;
    public static String sessionValueTwo;
    public static String sessionValueThree;
    public static String sessionValueFour;
    public static String sessionValueFive;
    public static String sessionValueSix;
    public static String sessionValueSeven;
    public static String sessionValueEight;
    public static String sessionValueNine;
    public static String sessionValueTen;
    public static String sessionValueEleven;
    /**
     * Fourteen mutable ints that default to 0 until some code assigns them, so a read before that
     * write cannot be told apart from a stored 0.
     */
    public static int sessionIntOne;
    public static int sessionIntTwo;
    public static int sessionIntThree;
    public static int sessionIntFour;
    public static int sessionIntFive;
    public static int sessionIntSix;
    public static int sessionIntSeven;
    public static int sessionIntEight;
    public static int sessionIntNine;
    public static int sessionIntTen;
    public static int sessionIntEleven;
    public static int sessionIntTwelve;
    public static int sessionIntThirteen;
    public static int sessionIntFourteen;
    /**
     * Not final, so unlike the constants below it is read at run time and any later assignment is
     * seen by every reader of the field.
     */
    public static int versionCode = 20181;

    /**
     * A constant variable, so callers compile its text into their own code; changing the value
     * here without recompiling them leaves them on the old text.
     */
    public static final String frameLibName = "frameLib";
    /**
     * A four-character string, not a null reference, so equals against it matches only text that
     * spells it out, for example the result of String.valueOf on a null object.
     */
    public static final String nullLiteral = "null";

    // ---- Status codes ----
    public static final int codeUnknown = -9999;
    /**
     * Success shares the value 0 with codeIdle, and codeUnknown above is -9999, so a caller
     * comparing a raw int cannot tell which family produced a 0 without knowing where the int came
     * from.
     */
    public static final int statusSuccess = 0;
    public static final int statusFailure = 1;
    /**
     * Same value, -1, as StatusCodes.codeNone, so the two names compare equal and can be used
     * interchangeably.
     */
    public static final int codeNoValue = -1;
    public static final int codeIdle = 0;
    public static final int codeActive = 1;
    public static final int codeDone = 2;
    /**
     * Adjacent values, -35748 and -35749, that lie outside every other code defined here, so a
     * switch can tell them apart from the 0 to 2 state codes and from -1 and -9999.
     */
    public static final int codeOverlayStatus = -35748;
    public static final int codeCloseStatus = -35749;

    /**
     * Declared long with an L suffix, so arithmetic that combines it with other long values is
     * done in 64 bits; the code gives no unit.
     */
    public static final long cacheDuration = 259200L;

    // ---- Keys ----
    public static final String keyOverlay = "key_overlay";
    /**
     * Each key string is distinct from the others, so two of them never overwrite one another when
     * used in the same keyed store.
     */
    public static final String keyShowBack = "key_show_back";
    public static final String keyCallback = "key_callback";
    public static final String keyTitle = "key_title";
    public static final String keyShowClose = "key_show_close";
    public static final String keyContent = "key_content";
    public static final String keyIdStatus = "key_id_status";

    // ---- Notice texts ----
    public static final String noticeTextRealName = "\u5c0a\u656c\u7684\u7528\u6237:\n\u60a8\u597d\uff0c\u6839\u636e\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u6587\u5316\u90e8\u300a\u4e92\u8054\u7f51\u6587\u5316\u7ba1\u7406\u6682\u884c\u89c4\u5b9a\u300b\u548c\u300a\u7f51\u7edc\u6e38\u620f\u7ba1\u7406\u6682\u884c\u7248\u672c\u300b\u5bf9\u4e8e\u79fb\u52a8\u7f51\u7edc\u6e38\u620f\u5e02\u573a\u7684\u76f8\u5173\u89c4\u5b9a\u53ca\u8981\u6c42\uff0c\u6e38\u620f\u7528\u6237\u9700\u8981\u767b\u8bb0\u5982\u4e0b\u4e2a\u4eba\u4fe1\u606f\uff1a";
    public static final String noticeTextGuest = "\u4eb2\u7231\u7684\u73a9\u5bb6:\n\u60a8\u7684\u8d26\u53f7\u4e3a\u6e38\u5ba2\u6a21\u5f0f\u8d26\u53f7\uff0c\u6bcf15\u5929\u53ea\u67091\u6b211\u4e2a\u5c0f\u65f6\u7684\u6e38\u620f\u8bd5\u73a9\u65f6\u957f\uff0c\u5efa\u8bae\u60a8\u5c3d\u5feb\u5b8c\u6210\u5b9e\u540d\u4fe1\u606f\u8ba4\u8bc1\u3002";
    public static final String noticeTextMinor = "\u4eb2\u7231\u7684\u73a9\u5bb6:\n\u6839\u636e\u56fd\u5bb6\u65b0\u95fb\u51fa\u7248\u7f72\u53d1\u5e03\u7684\u300a\u5173\u4e8e\u9632\u6b62\u672a\u6210\u5e74\u4eba\u6c89\u8ff7\u7f51\u7edc\u6e38\u620f\u7684\u901a\u77e5\u300b\uff0c\u60a8\u7684\u8d26\u53f7\u4e3a\u975e\u6b63\u5f0f\u8d26\u53f7\uff0c\u7981\u6b62\u6e38\u620f\u5185\u5145\u503c\uff0c\u8bf7\u5c3d\u5feb\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\u3002";

    // ---- Base64 cipher texts ----
    public static final String leadingLongOne = "h266OFbxYt3UDb1W6MZM1W8r/5CVnb71fQOiETjHL8g=";
    /**
     * Long values within a group start with the same prefix, as with leadingLongOne and
     * leadingLongTwo, and some also share a prefix with another group, such as leadingLongFive
     * with pairedLongOne, so values cannot be matched to their use by their first characters
     * alone.
     */
    public static final String leadingLongTwo = "h266OFbxYt3UDb1W6MZM1do9ciP066hLvpPqflrKmiQ=";
    public static final String leadingLongThree = "LsT/6A+XStpLI1E8QyW6cwZGmjhTPpQze7tri/btL8Q=";
    public static final String leadingLongFour = "UhFxKSaT9Ma8JdgpXP/66q4Pk/VoP6IMgpknfNnaiN0=";
    public static final String leadingShortOne = "RIKhWTow1uj+B/kDPQSLrw==";
    /**
     * Blank finals: because their values come from the static initializer rather than the
     * declaration, they are not compile-time constants, and reading one first triggers
     * initialization of this class instead of being inlined.
     */
    public static final String leadingLongFive;
    public static final String leadingLongSix;
    public static final String leadingLongSeven;
    public static final String primaryShortOne;
    public static final String primaryLongOne;
    public static final String primaryShortTwo;
    public static final String primaryLongTwo;
    public static final String primaryShortThree;
    public static final String primaryLongThree;
    public static final String primaryShortFour;
    public static final String primaryLongFour;
    public static final String primaryShortFive;
    public static final String primaryLongFive;
    public static final String secondaryShortOne;
    public static final String secondaryLongOne;
    public static final String secondaryShortTwo;
    public static final String secondaryLongTwo;
    public static final String secondaryShortThree;
    public static final String secondaryLongThree;
    public static final String secondaryShortFour;
    public static final String secondaryLongFour;
    public static final String pairedShortOne;
    public static final String pairedLongOne;
    public static final String pairedShortTwo;
    /**
     * Unlike its neighbours this one is initialized in its declaration, so it is a compile-time
     * constant that callers inline.
     */
    public static final String pairedLongTwo = "6G3hbF0AANrf4gCDB2aojCw5xejVjVxGGOt6iKGuYFM=";
    public static final String pairedShortThree;
    public static final String pairedLongThree;
    public static final String tertiaryShortOne;
    public static final String tertiaryLongOne;
    public static final String tertiaryShortTwo;
    public static final String tertiaryLongTwo;
    public static final String tertiaryShortThree;
    public static final String tertiaryLongThree;
    public static final String tertiaryShortFour;
    public static final String tertiaryLongFour;
    public static final String tertiaryShortFive;
    public static final String tertiaryLongFive;
    public static final String quaternaryShortOne;
    public static final String quaternaryLongOne;
    public static final String quaternaryShortTwo;
    public static final String quaternaryLongTwo;
    public static final String quaternaryShortThree;
    public static final String quaternaryLongThree;
    public static final String quaternaryShortFour;
    public static final String quaternaryLongFour;
    public static final String pairedShortFour;
    public static final String pairedLongFour;
    public static final String pairedShortFive;
    /**
     * Also initialized in its declaration, so the initializer block below must not assign it
     * again, or compilation fails.
     */
    public static final String pairedLongFive = "GiFMS+EKMs2Nhy1/01JOqFpbPSlE1CBEVmWb0z7+D7w=";
    public static final String trailingShortOne;
    public static final String trailingShortTwo;
    public static final String trailingShortThree;
    public static final String trailingShortFour;
    public static final String trailingShortFive;
    public static final String trailingShortSix;
    public static final String trailingShortSeven;
    public static final String trailingShortEight;
    public static final String trailingLongOne;

    static {
        // Java requires that each blank final be assigned here exactly once, or compilation fails;
        // the block runs in textual order with the field initializers, so code in it cannot rely
        // on fields declared later having their values yet.
        leadingLongFive = "cstzdeUxvh8fXaQZtDzMDP+h4pJ1ufv1l6cOLVQh4pU=";
        leadingLongSix = "qGC0LppBnc9y0bekkXTcoMGd1HL8B/RsChZ+giutZxs=";
        leadingLongSeven = "QbLs3Hmvm94BAtJihGvJqdy3nZSNee9ouOwW1iSdQMtjywkl0I4HrgolUr6h0IF5";
        primaryShortOne = "pT4pzJyXp99qNORm2Cb8MQ==";
        primaryLongOne = "fVDSexZ7M8W9xTroUplG1lwdnQ9pQ7rTVf9cCHcmEE8=";
        primaryShortTwo = "Mlh8MIhK7mImNp35I4qKJQ==";
        primaryLongTwo = "fVDSexZ7M8W9xTroUplG1n2IHDk1W3SeQ+7faanfXAzS/Zwb63GS1Tz8wxQdRSZq";
        primaryShortThree = "jqzR6Qkifq4m9tJpFy4NAA==";
        primaryLongThree = "fVDSexZ7M8W9xTroUplG1ktS6M0g+GBJAIdu4DTUT6UxdnkRMB2/qdMrwzXosEoJ";
        primaryShortFour = "OYXpgObRMi/EhEe5UB0VEg==";
        primaryLongFour = "fVDSexZ7M8W9xTroUplG1hxpENiMEdN7Aph/2jb5T7kF8WwFmlLbtlIDq7UURJQNX87pEzKVYaBzuMq5QmGMHg==";
        primaryShortFive = "JnT735ep6UJBJlH6q9LCvf567WmzVVTKV116oqJ/Gdo=";
        primaryLongFive = "fVDSexZ7M8W9xTroUplG1g4pO1tmTqEOjvfzkycg2PT6iwmGAb5T6uD3hyPjyll9";
        secondaryShortOne = "qq2Y8FchUTwKq462ew+SIQ==";
        secondaryLongOne = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9hMfJt+UbmvAgCD8faEYI5x";
        secondaryShortTwo = "5pF7EhkkbBa2xPbSS6Bm8A==";
        secondaryLongTwo = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9ivIpOTrthf9inflK9rtpDQabKC4g77/xmzHjc7rwUfRw==";
        secondaryShortThree = "vtLFG4aTIQUi6VkqQrwe1w==";
        secondaryLongThree = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9inlWhuJLTC/JWz+hJIcdcWeghXMKRELGEYwc3AkpydtA==";
        secondaryShortFour = "L9NdjZLAUc6iyI1X1ogB1Q==";
        secondaryLongFour = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9jisjZBTcsOrzf0taE9NgGPFrkgGLlGM/xTYsjPGDlTqQ==";
        pairedShortOne = "dA3C12cQWy0s1pDUpEq1RQ==";
        pairedLongOne = "cstzdeUxvh8fXaQZtDzMDIn7dPbvTBOfS5xb2Y/CJNY=";
        pairedShortTwo = "ODnSVaoDr0wLq2zlsr2Xdw==";
        pairedShortThree = "oqQAP2uOT+8NhHwMoT7/dw==";
        pairedLongThree = "ZrJrLHpa2HFEHbjFNXMlnWPLCSXQjgeuCiVSvqHQgXk=";
        tertiaryShortOne = "QvzHfxgnzKdPD2vS0b8XBQ==";
        tertiaryLongOne = "7/EV4Bp5aKwzpoHIJVIwr80LSfOuPtxmLFU68bqi2HI=";
        tertiaryShortTwo = "UCaYge3prL9xtZ0uF/qGjg==";
        tertiaryLongTwo = "7/EV4Bp5aKwzpoHIJVIwrwnpvtq6V3y8HkHE2NrAzkADI9sCCF4S0JhfzXWkt5wm";
        tertiaryShortThree = "KivS0tlt8YPK/ZztjITXRQ==";
        tertiaryLongThree = "7/EV4Bp5aKwzpoHIJVIwr72trG6suSt2is5gI13hTcFfzukTMpVhoHO4yrlCYYwe";
        tertiaryShortFour = "GMd7603UXo3NK1vNHEDhyg==";
        tertiaryLongFour = "7/EV4Bp5aKwzpoHIJVIwr7tIGCW10/e8Fch0ZYX4Ai7rtASIhcuyQYvkmD/XZKbW";
        tertiaryShortFive = "mjFthguaMCSZKXU7vmht+Q==";
        tertiaryLongFive = "7/EV4Bp5aKwzpoHIJVIwr8CMdMeLJJ0565lAKxajyMXP0bdtpQGZ9G8wXjE7EMCW";
        quaternaryShortOne = "vHVxosQtdZtIbQQTVLYc1Q==";
        quaternaryLongOne = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINZHqEF7AKzqH/ITUhyxk2As";
        quaternaryShortTwo = "NDeuCD3aj+uMuUDM79q3vg==";
        quaternaryLongTwo = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINbCiu7KI98QgnT4r4xbd6wwKC9eMW4LBeM6QyBZuIy9rQ==";
        quaternaryShortThree = "unckgPc8Y3rtG/iYxQyxbEJ8S3g0AzpgHrtvuLrl+MY=";
        quaternaryLongThree = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINb8F5Brxxg/KHHBcyhfWF9d9wZkO2SKUeZYbekoQtjTqw==";
        quaternaryShortFour = "aZ6Nqf3q1c66TNsFvaA2U3BBQ4dzvfYX7Ff55yKrAW0=";
        quaternaryLongFour = "eQiVuBarhzYc4ejD9bWXOz9QP1w/X2M+cZbq0Xlb+/iAYntKH2GmyvZAOGyJ1l3a1btb+NJBQmr0da/lEo28ng==";
        pairedShortFour = "K3ErCUWst7bvZHO0DhmhJQ==";
        pairedLongFour = "qGC0LppBnc9y0bekkXTcoMvXoDwAcPt25FF1G3A9AjU=";
        // This field and sessionValueSeven start as empty strings rather than null, unlike the
        // other sessionValue fields, so a null check on these two fails before any other
        // assignment happens.
        sessionValueFive = "";
        pairedShortFive = "LEelhf079uS784tsmBCW1A==";
        trailingShortOne = "YOXb1P0Y3SiyZc/UMc1S0Q==";
        sessionValueSeven = "";
        trailingShortTwo = "v/LXsgPtbP4rImUONJXKXw==";
        trailingShortThree = "Sjxaz4KCdnjnENZoMkrqSw==";
        trailingShortFour = "pFXJGcpArPITSiRMfxE4RA==";
        trailingShortFive = "dS7D0PIej3j1RhA3HTfKqQ==";
        trailingShortSix = "x2IIsrhRE8vyvVvhl7yqEA==";
        trailingShortSeven = "0Sf0qXEOlzA21uZBhxbf2w==";
        trailingShortEight = "AvwldmPBPOceReYKHd4hxQ==";
        trailingLongOne = "mi+3XXLIixBh6et6/PItP1/O6RMylWGgc7jKuUJhjB4=";
    }

    // ---- Build-flavour values, filled by CompatManager.init ----
    public static int sessionIntN;
    /**
     * All of these default to 0 and the strings to null until they are assigned, so reading them
     * before that step yields those defaults rather than an error.
     */
    public static int sessionIntO;
    public static int sessionIntP;
    public static int sessionIntQ;
    public static int sessionIntR;
    public static int sessionIntS;
    public static int sessionIntT;
    public static int sessionIntU;
    public static int sessionIntV;
    public static int sessionIntW;
    public static int sessionIntX;
    public static int sessionIntY;
    public static int sessionIntZ;
    /**
     * Starts at 0, the same number as codeIdle and statusSuccess, so a comparison before any
     * assignment matches those codes.
     */
    public static int loginState;
    /**
     * These strings stay null until assigned, so callers that use them before then must handle
     * null.
     */
    public static String sessionC;
    public static String sessionD;
    public static String sessionE;
    public static String sessionF;
    public static String sessionH;
    public static String sessionJ;
    public static String sessionK;
    public static String sessionL;
    public static String sessionM;

    // ---- Host modes of HostConfig, and the URLs ServerListManager resolves ----
    public static final int hostModeFixed = 1;
    /**
     * The two host modes are 1 and 2, so a value of 0, for example a default int, matches neither
     * mode.
     */
    public static final int hostModeList = 2;
    /**
     * Mutable and null until some code assigns them, unlike the encrypted constants below, which
     * are fixed at compile time.
     */
    public static String hostListUrl;
    public static String initUrl;

    // ---- Encrypted values: their ciphertexts are not part of this source, so they are empty ----
    public static final String encryptedValueR = "";
    /**
     * Constant variables, so each caller holds its own inlined copy, and changing any value here
     * takes effect only in code recompiled against it.
     */
    public static final String encryptedValueS = "";
    public static final String encryptedValueY = "";
    public static final String encryptedValueA0 = "";
    public static final String encryptedFixedHost = "";
    public static final String encryptedFallbackHostMain = "";
    public static final String encryptedFallbackHostAlt = "";
    public static final String encryptedInitUrl = "";
    public static final String encryptedHostListUrl = "";
    public static final String encryptedDefaultHost = "";
    public static final String encryptedBackupHost = "";
    public static final String encryptedReserveHost = "";

    /**
     * Status codes.
     */
    public class StatusCodes {
        /**
         * An inner class that is not static, but its members are constant variables, so code can
         * read SdkConstants.StatusCodes.codeIdle without any instance; the values match
         * codeNoValue, codeIdle, codeActive and codeDone in the outer class one for one.
         */
        public static final int codeNone = -1;
        public static final int codeIdle = 0;
        public static final int codeActive = 1;
        public static final int codeDone = 2;
    }
}
