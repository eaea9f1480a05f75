/*
 * Holds the logged-in session, filled by parseJson from a login or bind reply and completed by
 * setters for values that the reply does not carry. parseJson passes each field's current value as
 * its fallback, so parsing over an existing session changes only what the reply contains. Only
 * inCancelation, loggedIn and loginData are set on every parse. password, extra, saveType and
 * thirdLoginResult come only from their setters.
 */
package com.ralsatec.global.domain;

import com.ralsatec.global.third.domain.LoginResult;

import org.json.JSONObject;

/**
 * The SDK session: the reply of the login and bind endpoints (top-level keys suid, uid,
 * accessToken, userType, username, pwdStatus, userState, inCancelation, emailBindStatus,
 * saveAccountState, notShow, loginTime, accountType) and what the login flow adds to
 * it (third-party result, extra JSON, password, save type). userType keeps the value set before
 * the request when the reply has none.
 */
public class LoginSession extends BaseResponse {
    private String suid;
    private String uid;
    private String accessToken;
    private int userType;
    private String username;
    /**
     * Never read from the reply; only setPassword sets it.
     */
    private String password;
    private int pwdStatus;
    private int userState;
    /** The account is in its deletion (cancellation) period. */
    private boolean inCancelation;
    private int emailBindStatus;
    private int saveAccountState;
    private int notShow;
    private long loginTime;
    private int accountType;
    /**
     * Has no getter here; it is set by parseJson from the reply code or by setLoggedIn.
     */
    private boolean loggedIn;
    private String extra;
    private String saveType;
    private String loginData;
    /**
     * Set only through setThirdLoginResult; parseJson leaves it as it is.
     */
    private LoginResult thirdLoginResult;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // With the field as fallback, a suid set before the request survives a reply that has no
        // "suid" key.
        suid = json.optString("suid", suid);
        uid = json.optString("uid", uid);
        accessToken = json.optString("accessToken", accessToken);
        userType = json.optInt("userType", userType);
        username = json.optString("username", username);
        pwdStatus = json.optInt("pwdStatus", pwdStatus);
        userState = json.optInt("userState", userState);
        // Unlike the other parsed fields, this one has no fallback: a reply without the key sets
        // it to false.
        inCancelation = optFlag(json, "inCancelation");
        emailBindStatus = json.optInt("emailBindStatus", emailBindStatus);
        saveAccountState = json.optInt("saveAccountState", saveAccountState);
        notShow = json.optInt("notShow", notShow);
        loginTime = json.optLong("loginTime", loginTime);
        accountType = json.optInt("accountType", accountType);
        // Follows only the reply code: 0 gives true and any other code gives false, whatever the
        // other fields hold.
        loggedIn = getCode() == 0;
        // The whole reply object is kept as text, replacing any value from an earlier parse.
        loginData = json.toString();
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPwdStatus() {
        return pwdStatus;
    }

    public void setPwdStatus(int pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public boolean isInCancelation() {
        return inCancelation;
    }

    /** 0 = no e-mail bound. */
    public int getEmailBindStatus() {
        return emailBindStatus;
    }

    public void setEmailBindStatus(int emailBindStatus) {
        this.emailBindStatus = emailBindStatus;
    }

    /** 1 = offer to save the (tourist) account. */
    public int getSaveAccountState() {
        return saveAccountState;
    }

    public int getNotShow() {
        return notShow;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Overrides the value that parseJson derived from the code; a later parseJson sets it again.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    /** The login reply as received (JSON text). */
    public String getLoginData() {
        return loginData;
    }

    public LoginResult getThirdLoginResult() {
        return thirdLoginResult;
    }

    public void setThirdLoginResult(LoginResult thirdLoginResult) {
        this.thirdLoginResult = thirdLoginResult;
    }
}
