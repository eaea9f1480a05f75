/*
 * Mutable holder for a saved login account: uid, token, display name and login timestamp, kept in
 * public fields with matching getters and setters.
 */
package com.ralsatec.global.bean;

/**
 * 操作记录账号的实体类
 */

public class AccountBean {
    public String uid;//记录登录的uid
    public String token;//记录登录的token
    public String name;
    /**
     * Stays 0 until setTimestamp is called.
     */
    public long timestamp; //记录登录的时间戳

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
