package com.ralsatec.global.oversea;

/**
 * An e-mail account and password saved from an earlier login.
 */
public class SavedAccount {
    /**
     * account holds the username of a type-9 login from the history.
     */
    public String account;
    public String password;

    public SavedAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
