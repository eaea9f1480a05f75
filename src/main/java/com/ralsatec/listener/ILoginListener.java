package com.ralsatec.listener;

import com.ralsatec.bean.UserInfo;

/**
 * Result of RalsaTec.login; onSuccess receives the user recorded by RalsaTec.huLogin.
 */
public interface ILoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String error);

    void onCancel();
}
