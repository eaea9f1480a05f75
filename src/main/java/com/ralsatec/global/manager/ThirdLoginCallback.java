/*
 * Finishes a registered third-party login: on success it fills the session with the original
 * third-party result and extra JSON, publishes it and reports 0, or reports 3 for an account in
 * cancelation; on failure it reports -2. Every outcome closes all dialogs.
 */
package com.ralsatec.global.manager;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.utils.ConfigUtil;

public class ThirdLoginCallback implements ResponseCallback<LoginSession> {
    public final ThirdBindListener bindListener;
    public final LoginSession session;

    public ThirdLoginCallback(ThirdBindListener listener, LoginSession loginSession) {
        bindListener = listener;
        session = loginSession;
    }

    @Override
    public LoginSession getResponseResultObject() {
        // Returns the session that ThirdBindListener preset with the userType, as the result
        // object.
        return session;
    }

    @Override
    public void onSuccess(LoginSession response, boolean isNewData) {
        // For an account in cancelation the session is neither enriched nor stored.
        if (response.isInCancelation()) {
            Global.getInstance().noticeLoginResult(3, response.getMsg());
        } else {
            response.setThirdLoginResult(bindListener.result);
            response.setExtra(bindListener.extraJson.toString());
            Global.getInstance().setLoginResult(response);
            Global.getInstance().noticeLoginResult(0, response.getMsg());
            DataAnalyzeUtils.loginCheckCallBack(bindListener.activity,
                    "0",
                    bindListener.channel.getTag(),
                    "0",
                    "1",
                    "success");
        }
        DialogRouter.closeAll(bindListener.activity);
    }

    @Override
    public void onFailure(int responseCode, String errorMsg) {
        // For channel value 8 the stored token is cleared, matching the other failure paths.
        if (bindListener.channel.getValueInt() == 8) {
            ConfigUtil.clearLineToken(bindListener.activity, Global.getInstance().getGameId()); // line返回报错添加该行清除token
        }
        Global.getInstance().noticeLoginResult(-2, errorMsg);
        DialogRouter.closeAll(bindListener.activity);
    }
}
