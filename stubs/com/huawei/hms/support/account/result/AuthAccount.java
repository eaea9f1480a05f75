// Stand-in for Huawei Account Kit (hwid): a signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String idToken;
    private final String openId;
    private final String displayName;

    public AuthAccount(String idToken, String openId, String displayName) {
        this.idToken = idToken;
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
