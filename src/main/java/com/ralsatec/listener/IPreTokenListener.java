package com.ralsatec.listener;

import com.ralsatec.bean.UserInfo;

/**
 * Notice of the channel's silent (pre-token) login.
 */
public interface IPreTokenListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
