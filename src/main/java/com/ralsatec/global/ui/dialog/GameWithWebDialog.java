/*
 * Opens a web login page in a dialog and turns its success URL into a GameWith login result for
 * the listener passed in the arguments. readArguments takes the page URL and the listener. On the
 * main thread, onSuccessUrl reads the access_token query parameter, reports success, sets
 * loginSucceeded and steps back one dialog. onDestroy reports a cancel only if no success was
 * recorded.
 */
package com.ralsatec.global.ui.dialog;

import android.app.Activity;
import android.net.Uri;

import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

public class GameWithWebDialog extends BaseWebDialog {

    public OnLoginListener loginListener;
    public boolean loginSucceeded; // 登录成功标志位

    public GameWithWebDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccessUrl(final String url) {
        CommonUtils.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    if (loginListener != null) {
                        Uri uri = Uri.parse(url);
                        // If the URL has no access_token, the token is null and is still reported
                        // as a success.
                        String token = uri.getQueryParameter("access_token");
                        LoginResult loginResult = new LoginResult(ThirdChannel.GAMEWITH);
                        loginResult.setAccessToken(token);
                        loginListener.onLoginSucceed(ThirdChannel.GAMEWITH, loginResult);
                        // Set only after the listener has been told of success, so onDestroy does
                        // not also report a cancel.
                        loginSucceeded = true;
                    }
                    DialogRouter.back(activity);
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginListener != null && !loginSucceeded) {
            loginListener.onLoginCancel(ThirdChannel.GAMEWITH);
        }
    }

    @Override
    public void readArguments(Map<String, Object> map) {
        super.readArguments(map);
        url = (String) getArgument("loginUrl");
        loginListener = (OnLoginListener) getArgument("login_listener");
        Logger.d("loginUrl:" + url);
    }
}
