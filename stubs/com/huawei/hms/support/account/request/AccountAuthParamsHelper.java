// Stand-in for Huawei Account Kit (hwid): builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        this.idToken = base.idToken;
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken);
    }
}
