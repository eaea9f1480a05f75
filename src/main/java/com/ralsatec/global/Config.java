/*
 * Holds the SDK's settings as mutable public fields: server addresses, identifiers, a log switch,
 * a silent-login flag, a newline-joined list of direct hosts and a free-form map of third-party
 * entries. Most setters return this so calls can be chained, but setDirectAddress and
 * setSilentLogin return nothing. copyFrom overwrites one instance with another's values, and
 * toString renders every field for debugging.
 */
package com.ralsatec.global;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置类
 */
public class Config {

    /**
     * 日志
     */
    public boolean log = false;

    /**
     * 服务器地址集合
     */
    public String[] urlServer;

    public String cpUid;
    /**
     * 第三方的配置
     */
    public final Map<String, Object> thirdConfig = new HashMap<>();

    /**
     * cdn 地址
     */
    public String cdnAddress;

    public boolean silentLogin = false;
    /**
     * Holds zero or more hosts joined by newline characters. addDirectAddress appends to it, and
     * setDirectAddress replaces it whole.
     */
    public String directAddress;


    /**
     * Returns at once on null or on itself, because copying from itself would clear thirdConfig
     * before reading it and lose every entry. Fields are assigned by reference, so urlServer ends
     * up as the same array in both objects. thirdConfig keeps its own map instance, but it is
     * emptied and refilled with the other's keys and values, so keys present only here do not
     * survive the copy.
     */
    public void copyFrom(Config other){
        if (other == null || this == other) return;
        this.gameId = other.gameId;
        this.productCode = other.productCode;
        this.productKey = other.productKey;
        projectId = other.projectId;
        log = other.isLog();
        urlServer = other.urlServer;
        cpUid = other.cpUid;
        thirdConfig.clear();
        for (Map.Entry<String, Object> entry : other.thirdConfig.entrySet()) {
            thirdConfig.put(entry.getKey(), entry.getValue());
        }
        cdnAddress = other.getCdnAddress();
        silentLogin = other.isSilentLogin();
        directAddress = other.getDirectAddress();
    }

    /**
     * A null or empty value is replaced outright; otherwise the host is appended after a newline,
     * so adding "a" then "b" gives "a\nb". Duplicates are not filtered.
     */
    public void addDirectAddress(String host){
        if(directAddress == null || directAddress.length()==0){
            directAddress = host;
        }else{
            directAddress = directAddress +"\n" + host;
        }
    }


    public String getCdnAddress() {
        return cdnAddress;
    }

    public String getCpUid() {
        return cpUid;
    }

    public String getDirectAddress() {
        return directAddress;
    }

    public String getGameId() {
        return gameId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter this
     * configuration.
     */
    public Map<String, Object> getThirdConfig() {
        return thirdConfig;
    }

    public String[] getUrlServer() {
        return urlServer;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    /**
     * Returns the whole map after the insert, not this, so it cannot be chained with the Config
     * setters. A repeated key overwrites its earlier value.
     */
    public Map<String, Object> putThirdExtra(String key, Object value) {
        this.thirdConfig.put(key, value);
        return thirdConfig;
    }

    public Config setCdnAddress(String cdnAddress) {
        this.cdnAddress = cdnAddress;
        return this;
    }

    public Config setCpUid(String cpUid) {
        this.cpUid = cpUid;
        return this;
    }

    public void setDirectAddress(String directAddress) {
        this.directAddress = directAddress;
    }
    public String gameId;

    public Config setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public Config setLog(boolean log) {
        this.log = log;
        return this;
    }

    public Config setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String productCode;

    public String productKey;

    public Config setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public String projectId;

    public Config setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public void setSilentLogin(boolean silentLogin) {
        this.silentLogin = silentLogin;
    }

    /**
     * Stores the caller's array itself, so later edits to that array show through this object.
     */
    public Config setUrlServer(String[] urlServer) {
        this.urlServer = urlServer;
        return this;
    }


    @Override
    public String toString() {
        return "Config{" +
                "gameId='" + gameId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productKey='" + productKey + '\'' +
                ", projectId='" + projectId + '\'' +
                ", log=" + log +
                ", urlServer=" + Arrays.toString(urlServer) +
                ", cpUid='" + cpUid + '\'' +
                ", thirdConfig=" + thirdConfig +
                ", cdnAddress='" + cdnAddress+'\'' +
                ", directAddress='" + directAddress+'\'' +
                ", isSilentLogin=" + silentLogin +
                '}';
    }


}
