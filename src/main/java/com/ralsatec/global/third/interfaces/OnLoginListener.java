/*
 * Receives the outcome of a third-party login, which is success with the filled LoginResult,
 * failure with a message, or cancel, each tagged with its channel.
 */
package com.ralsatec.global.third.interfaces;

import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;

/** Result of a third-party login started through ThirdController.loginThird. */
public interface OnLoginListener {
    void onLoginSucceed(ThirdChannel channel, LoginResult loginResult);

    void onLoginFailed(ThirdChannel channel, String errorMsg);

    void onLoginCancel(ThirdChannel channel);
}
