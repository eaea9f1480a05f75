/*
 * Handles the registration check reply for a third-party login. An unregistered identity is parked
 * in Global for completeUnRegLogin and reported as state 2; a registered one has its credentials
 * saved and is logged in through the login endpoint, with ThirdLoginCallback handling that reply.
 */
package com.ralsatec.global.manager;

import android.app.Activity;

import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.core.base.view.DialogRouter;
import com.ralsatec.global.domain.CheckRegResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.HttpRequester;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdBindListener implements ResponseCallback<CheckRegResponse>{
    /**
     * These fields keep the inputs of checkThirdBind; ThirdLoginCallback reads them through its
     * bindListener field.
     */
    public final LoginResult result;
    public final Activity activity;
    public final ThirdChannel channel;
    public final JSONObject extraJson;

    public ThirdBindListener(LoginResult loginResult, Activity context, ThirdChannel channel, JSONObject jsonObject) {
        this.result = loginResult;
        this.activity = context;
        this.channel = channel;
        this.extraJson = jsonObject;
    }

    @Override
    public CheckRegResponse getResponseResultObject() {
        return new CheckRegResponse();
    }

    @Override
    public void onSuccess(CheckRegResponse response, boolean isNewData) {
        // regState 0 ends this flow without a session: the caller gets 2, and completeUnRegLogin
        // later reads the parked result.
        if (response.getRegState() == 0) {
            Global.getInstance().setUnRegLoginResult(result);
            Global.getInstance().noticeLoginResult(2, response.getMsg());
            DataAnalyzeUtils.loginCheckCallBack(activity, "0", channel.getTag(), "0", "1", "success");
            DialogRouter.closeAll(activity);
        } else {
            // Same key scheme as bindThirdAccount: channel value 8 gives hg.account.type.8,
            // hg.account.type.8openid and hg.account.type.8extra, which tryThirdAutoLogin reads on
            // a later login.
            String prefKey = "hg.account.type." + channel.getValueInt();
            ConfigUtil.writeConfig2SharedPreferences(activity, prefKey, result.getAccessToken());
            ConfigUtil.writeConfig2SharedPreferences(activity, prefKey + "openid", result.getOpenId());
            ConfigUtil.writeConfig2SharedPreferences(activity, prefKey + "extra", extraJson.toString());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userType", channel.getValueInt());
            map.put("cToken", result.getAccessToken());
            map.put("cUid", result.getOpenId());
            map.put("extra", extraJson.toString());
            DataAnalyzeUtils.chooseLoginType(activity, "0", channel.getTag(), "0");

            final LoginSession session = new LoginSession();
            // The session with userType preset is handed to ThirdLoginCallback as its result
            // object.
            session.setUserType(channel.getValueInt());
            HttpRequester.request(activity, SdkConfig.ApiPath.THIRD_LOGIN.getFullUrl(), map, new ThirdLoginCallback(this, session));
        }
    }

    @Override
    public void onFailure(int responseCode, String errorMsg) {
        DataAnalyzeUtils.loginCallBack(activity,
                "0",
                channel.getTag(),
                "0",
                "0",
                errorMsg);
        // For value 8 the stored token is cleared on failure, as in thirdLogin.
        if (channel.getValueInt() == 8) {
            ConfigUtil.clearLineToken(activity, Global.getInstance().getGameId()); // line返回报错添加该行清除token
        }
        Global.getInstance().noticeLoginResult(-2, errorMsg);
        DialogRouter.closeAll(activity);
    }
}
