package com.ralsatec.global.bean;

import com.ralsatec.global.service.SessionService;
import com.ralsatec.global.utils.CryptoUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One saved login of the login history ("loginSwitchAccount" in HistoryStore). The suid is
 * written to the store AES-encrypted with SessionService.cryptKey; the field holds it plain and
 * getSuid() gives the stored (encrypted) form.
 */
public class HistoryUser implements Serializable {
    /**
     * Fixed, so history saved before a compatible field change still reads back.
     */
    private static final long serialVersionUID = 1L;

    public String suid;
    public String accessToken;
    public int loginType;
    public int accountType;
    /** The login name: account name of an account login, suid of a suid login, display name of a third-party one. */
    public String username;
    public String password;
    /** Third-party token, open id and extra JSON of the login. */
    public String thirdToken;
    public String openId;
    public String extra;
    public String loginData;
    /** The account logged in last (at most one in the list). */
    public boolean current;
    /** Shown with the "common" badge in the history list. */
    public boolean common;
    public long lastLoginTime;

    public String getSuid() {
        // Encrypts on each call; the field itself stays plain.
        return CryptoUtils.encrypt(suid, SessionService.cryptKey);
    }

    /**
     * The stream gets the encrypted suid. The finally puts the plain value back even when the
     * write fails, so the live object never keeps the encrypted one.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        String plain = suid;
        suid = getSuid();
        try {
            out.defaultWriteObject();
        } finally {
            suid = plain;
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reverses writeObject. It needs the same cryptKey that was used when the object was
        // written.
        suid = CryptoUtils.decrypt(suid, SessionService.cryptKey);
    }

    @Override
    public String toString() {
        // Leaves out the tokens, the password and the extra data.
        return "HistoryUser{suid=" + suid + ", loginType=" + loginType + ", username=" + username + "}";
    }
}
