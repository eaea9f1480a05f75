/*
 * Turns the server's startup configuration into login-screen switches and help details. The reply
 * carries a control object of 0/1 flags and an optional helpInfo object of contact and agreement
 * links. fromJson builds a new instance from it, parseJson fills this instance after the base code
 * and msg, and toJson writes the same two objects back with the same keys. Both readers also push
 * the three agreement links into the Global singleton, so reading a reply changes app-wide state.
 * fromJson and parseJson read identical keys and defaults and must stay in step.
 */
package com.ralsatec.global.domain;

import com.ralsatec.global.global.Global;

import org.json.JSONObject;

public class ControlInfo extends BaseResponse {

    /**
     * Taken from the helpInfo key named facebook, not facebookUrl; toJson writes it back under
     * that same key.
     */
    public String facebookUrl;
    public int fbLogin;                //0=不显示，1=显示 facebook登录
    public int googleLogin;            //0=不显示，1=显示 google登录
    public int twitterLogin;           //0=不显示，1=显示 twitter登录
    public int lineLogin;              //0=不显示，1=显示 line登录
    public int huaweiLogin;            //0=不显示，1=显示 huawei登录
    public int oppoLogin;              //0=不显示，1=显示 oppo登录
    public int quickLogin;             //0=不显示，1=显示 人气登录
    public int unameLogin;             //0=不显示，1=显示 账号登录
    /**
     * Read from show_login_bind with default 0, like the other control flags except
     * showHelpDialog.
     */
    public int showLoginBind;
    public int extLogin;               //是否显示 扩展平台登录
    public int showHelpDialog;         //是否显示 基础信息弹框
    public int showRegisterTip;        //是否显示注册账号弹窗
    public int showAgreement;          //是否显示登录协议选择按钮
    public int gameWithLogin;          //是否显示 gameWith扩展平台登录
    public int floatLoginSwitch;       //是否显示 菜单界面登录其他账号按钮
    public int quickLoginSwitch;       //是否显示 快捷登录的切换按钮
    public int mailForceBind;          //邮箱是否强制绑定
    public int showMailBindCenter;     //是否显示邮箱管理中心
    /**
     * This and the following text fields come only from helpInfo. When the reply has no helpInfo
     * they stay null, while a present helpInfo with a missing key gives an empty string.
     */
    public String tel;
    public String email;
    public String userAgrUrl;
    public String privacyAgrUrl;
    public String ruleAgrUrl;
    public String logoutUrl;

    /**
     * Static builder that returns null, rather than an empty instance, when the reply has no
     * control object, so callers must check the result. It does not call parseJson and so never
     * reads code or msg; the returned instance keeps code 0 and msg null.
     */
    public static ControlInfo fromJson(JSONObject json) {
        // optJSONObject gives null both when control is absent and when it is not an object, so
        // either case returns null.
        JSONObject controlJson = json.optJSONObject("control");
        if (controlJson == null) {
            return null;
        }

        ControlInfo controlInfo = new ControlInfo();

        // Each flag defaults to 0 when its key is missing; for example a control object of
        // {"fb_login":1} turns on only the facebook login.
        controlInfo.quickLogin = controlJson.optInt("qk_login", 0);
        controlInfo.fbLogin = controlJson.optInt("fb_login", 0);
        controlInfo.googleLogin = controlJson.optInt("google_login", 0);
        controlInfo.twitterLogin = controlJson.optInt("twitter_login", 0);
        controlInfo.lineLogin = controlJson.optInt("line_login", 0);
        controlInfo.huaweiLogin = controlJson.optInt("huawei_login", 0);
        controlInfo.oppoLogin = controlJson.optInt("oppo_login", 0);
        controlInfo.unameLogin = controlJson.optInt("uname_login", 0);
        controlInfo.gameWithLogin = controlJson.optInt("gamewith_login", 0);
        controlInfo.showLoginBind = controlJson.optInt("show_login_bind", 0);
        controlInfo.floatLoginSwitch = controlJson.optInt("float_login_switch", 0);
        controlInfo.extLogin = controlJson.optInt("ext_login", 0);
        controlInfo.showRegisterTip = controlJson.optInt("show_register_tip", 0);
        // The help dialog is the one switch that defaults to 1, so it is shown unless the server
        // sends show_help_dialog as 0.
        controlInfo.showHelpDialog = controlJson.optInt("show_help_dialog", 1);
        controlInfo.showAgreement = controlJson.optInt("show_agr", 0);
        controlInfo.quickLoginSwitch = controlJson.optInt("qk_switch", 0);
        controlInfo.showMailBindCenter = controlJson.optInt("show_mail_bind_center", 0);
        controlInfo.mailForceBind = controlJson.optInt("mail_is_force_bind", 0);

        // helpInfo sits beside control at the top level of the reply, not inside it.
        JSONObject helpInfo = json.optJSONObject("helpInfo");
        if (helpInfo != null) {
            controlInfo.tel = helpInfo.optString("tel", "");
            controlInfo.email = helpInfo.optString("email", "");
            controlInfo.userAgrUrl = helpInfo.optString("userAgrUrl", "");
            controlInfo.privacyAgrUrl = helpInfo.optString("privacyAgrUrl", "");
            controlInfo.ruleAgrUrl = helpInfo.optString("ruleAgrUrl", "");
            controlInfo.facebookUrl = helpInfo.optString("facebook", "");
            controlInfo.logoutUrl = helpInfo.optString("logoutUrl", "");
        }

        // The Global links are overwritten on every call, even when helpInfo was absent, in which
        // case null values are passed on.
        Global global = Global.getInstance();
        global.setUserAgrUrl(controlInfo.userAgrUrl);
        global.setPrivacyAgrUrl(controlInfo.privacyAgrUrl);
        global.setRuleAgrUrl(controlInfo.ruleAgrUrl);
        return controlInfo;
    }

    public int getQuickLogin() {
        return quickLogin;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public int getFbLogin() {
        return fbLogin;
    }

    public int getGameWithLogin() {
        return gameWithLogin;
    }

    public int getGoogleLogin() {
        return googleLogin;
    }

    public int getHuaweiLogin() {
        return huaweiLogin;
    }

    public int getLineLogin() {
        return lineLogin;
    }

    public String getEmail() {
        return email;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public int getMailForceBind() {
        return mailForceBind;
    }

    public int getOppoLogin() {
        return oppoLogin;
    }

    public String getPrivacyAgrUrl() {
        return privacyAgrUrl;
    }

    public int getExtLogin() {
        return extLogin;
    }

    public int getQuickLoginSwitch() {
        return quickLoginSwitch;
    }

    public String getRuleAgrUrl() {
        return ruleAgrUrl;
    }

    public int getShowHelpDialog() {
        return showHelpDialog;
    }

    public int getShowLoginBind() {
        return showLoginBind;
    }

    public int getFloatLoginSwitch() {
        return floatLoginSwitch;
    }

    public int getShowMailBindCenter() {
        return showMailBindCenter;
    }

    public int getShowAgreement() {
        return showAgreement;
    }

    public int getShowRegisterTip() {
        return showRegisterTip;
    }

    public String getTel() {
        return tel;
    }

    public int getTwitterLogin() {
        return twitterLogin;
    }

    public int getUnameLogin() {
        return unameLogin;
    }

    public String getUserAgrUrl() {
        return userAgrUrl;
    }

    /**
     * Same reading as fromJson, but into this instance and after the base class reads code and
     * msg. If control is missing it returns early: the flags, help fields and Global links keep
     * whatever they held before, so reusing an instance can mix values from two replies.
     */
    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject controlJson = json.optJSONObject("control");
        if (controlJson == null) {
            return;
        }

        this.quickLogin = controlJson.optInt("qk_login", 0);
        this.fbLogin = controlJson.optInt("fb_login", 0);
        this.googleLogin = controlJson.optInt("google_login", 0);
        this.twitterLogin = controlJson.optInt("twitter_login", 0);
        this.lineLogin = controlJson.optInt("line_login", 0);
        this.huaweiLogin = controlJson.optInt("huawei_login", 0);
        this.oppoLogin = controlJson.optInt("oppo_login", 0);
        this.unameLogin = controlJson.optInt("uname_login", 0);
        this.gameWithLogin = controlJson.optInt("gamewith_login", 0);
        this.showLoginBind = controlJson.optInt("show_login_bind", 0);
        this.floatLoginSwitch = controlJson.optInt("float_login_switch", 0);
        this.extLogin = controlJson.optInt("ext_login", 0);
        this.showRegisterTip = controlJson.optInt("show_register_tip", 0);
        this.showHelpDialog = controlJson.optInt("show_help_dialog", 1);
        this.showAgreement = controlJson.optInt("show_agr", 0);
        this.quickLoginSwitch = controlJson.optInt("qk_switch", 0);
        this.mailForceBind = controlJson.optInt("mail_is_force_bind", 0);
        this.showMailBindCenter = controlJson.optInt("show_mail_bind_center", 0);

        // A missing helpInfo leaves the text fields unchanged rather than clearing them.
        JSONObject helpInfo = json.optJSONObject("helpInfo");
        if (helpInfo != null) {
            this.tel = helpInfo.optString("tel", "");
            this.email = helpInfo.optString("email", "");
            this.userAgrUrl = helpInfo.optString("userAgrUrl", "");
            this.privacyAgrUrl = helpInfo.optString("privacyAgrUrl", "");
            this.ruleAgrUrl = helpInfo.optString("ruleAgrUrl", "");
            this.facebookUrl = helpInfo.optString("facebook", "");
            this.logoutUrl = helpInfo.optString("logoutUrl", "");
        }

        // Runs only when control was present; a reply without control leaves Global untouched.
        Global global = Global.getInstance();
        global.setUserAgrUrl(this.userAgrUrl);
        global.setPrivacyAgrUrl(this.privacyAgrUrl);
        global.setRuleAgrUrl(this.ruleAgrUrl);
    }

    /**
     * Debug text whose labels differ from both the field names and the JSON keys. For example,
     * extLogin is printed as accountLogin and huaweiLogin as hmsLogin, so this text cannot be fed
     * back to the parsers.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HelpInfo{");
        sb.append("quLogin=").append(quickLogin);
        sb.append(", fbLogin=").append(fbLogin);
        sb.append(", googleLogin=").append(googleLogin);
        sb.append(", twitterLogin=").append(twitterLogin);
        sb.append(", lineLogin=").append(lineLogin);
        sb.append(", hmsLogin=").append(huaweiLogin);
        sb.append(", oppoLogin=").append(oppoLogin);
        sb.append(", unameLogin=").append(unameLogin);
        sb.append(", showLoginBind=").append(showLoginBind);
        sb.append(", accountLogin=").append(extLogin);
        sb.append(", showHelpDialog=").append(showHelpDialog);
        sb.append(", showRegister=").append(showRegisterTip);
        sb.append(", showProtocol=").append(showAgreement);
        sb.append(", gameWithLogin=").append(gameWithLogin);
        sb.append(", showLoginSwitch=").append(floatLoginSwitch);
        sb.append(", mailIsForceBind=").append(mailForceBind);
        sb.append(", showMailBindCenter=").append(showMailBindCenter);
        sb.append(", quickLoginSwitch=").append(quickLoginSwitch);
        sb.append(", tellNumber='").append(tel).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", userAgrUrl='").append(userAgrUrl).append('\'');
        sb.append(", privacyAgrUrl='").append(privacyAgrUrl).append('\'');
        sb.append(", ruleAgrUrl='").append(ruleAgrUrl).append('\'');
        sb.append(", facebook='").append(facebookUrl).append('\'');
        sb.append(", logoutUrl='").append(logoutUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes the control and helpInfo objects with the keys fromJson reads, so fromJson(toJson())
     * rebuilds the same flags; code and msg are not written. org.json drops a key whose value is
     * null, so unset text fields are left out of helpInfo and read back as empty strings rather
     * than null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        JSONObject control = new JSONObject();
        JSONObject helpInfo = new JSONObject();
        try {
            control.put("qk_login", this.quickLogin);
            control.put("show_register_tip", this.showRegisterTip);
            control.put("qk_switch", this.quickLoginSwitch);
            control.put("oppo_login", this.oppoLogin);
            control.put("huawei_login", this.huaweiLogin);
            control.put("ext_login", this.extLogin);
            control.put("show_login_bind", this.showLoginBind);
            control.put("uname_login", this.unameLogin);
            control.put("show_help_dialog", this.showHelpDialog);
            control.put("twitter_login", this.twitterLogin);
            control.put("line_login", this.lineLogin);
            control.put("show_agr", this.showAgreement);
            control.put("google_login", this.googleLogin);
            control.put("fb_login", this.fbLogin);
            control.put("float_login_switch", this.floatLoginSwitch);
            control.put("gamewith_login", this.gameWithLogin);
            control.put("mail_is_force_bind", this.mailForceBind);
            control.put("show_mail_bind_center", this.showMailBindCenter);
            //add helpInfo
            helpInfo.put("tel", this.tel);
            helpInfo.put("email", this.email);
            helpInfo.put("userAgrUrl", this.userAgrUrl);
            helpInfo.put("privacyAgrUrl", this.privacyAgrUrl);
            helpInfo.put("ruleAgrUrl", this.ruleAgrUrl);
            helpInfo.put("facebook", this.facebookUrl);
            helpInfo.put("logoutUrl", this.logoutUrl);

            object.put("control", control);
            object.put("helpInfo", helpInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
