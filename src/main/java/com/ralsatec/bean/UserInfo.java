/*
 * Holds the logged-in user's uid, username and token. RalsaTec.huLogin hands it to SdkCore, and
 * RalsaTec.getUserInfo reads it back from there.
 */
package com.ralsatec.bean;

/**
 * The game user as the channel reports it after login.
 */
public class UserInfo {
    private String uid;
    private String username;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
