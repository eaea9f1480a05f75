/*
 * Collects string keys and names for stored preferences, dialog names and request or order fields.
 * They are public static and not final, so any code can reassign one, and every later reader sees
 * the new value.
 */
package com.ralsatec.global.constants;

/**
 * 存储SharePreference中的key
 */
public class SpKeys {
    public static String saveAccountDialogName = "save_account_dialog";  //保存游客账号弹框
    public static String bindEmailDialogName = "bind_email_dialog";//邮箱绑定弹框
    public static String bindEmailInterfaceName = "bind_email_interface";//绑定邮箱接口回调
    public static String loginSuccessName = "login_success";             //用户登陆成功
    public static String suidLoginKey = "hgsdkSuidLk"; // Suid登录标志
    public static String suidPasswordKey = "hgsdkSuidPsd";  //Suid的密码
    public static String suidUserNameKey = "hgsdkSuidUn";   //Suid用户名
    public static String accountNameKey = "hgsdkAccountName"; //记录登录的账号
    public static String accountPasswordKey = "hgsdkAccountPsd"; //账号的密码

    public static String touristNoticeKey = "hgsdkTouristNoLongerNotice";//游客登录多次提示标志存储
    public static String goodsIdKey = "goodsId";    //gp商品的id
    public static String customMsgKey = "customMsg"; //gp订单自定义信息
    public static String cpOrderKey = "cpOrder";  //CP订单号
    public static String roleIdKey = "roleId";  //角色id
    public static String serverIdKey = "serverId";  //服务器id
    public static String roleNameKey = "roleName";  //角色名字
    public static String serverNameKey = "serverName";  //角色服务器名字
    public static String cpUidKey = "cpUid";  //cp的uid
    public static String areaKey = "area"; //角色区域

    /**
     * "game_name" and "gameName" are separate keys, one snake case and one camel case, and are not
     * interchangeable.
     */
    public static String gameNameSnakeKey="game_name";
    public static String gameName="gameName";
    public static String roleKey="role";
    public static String xsollaUrlKey = "xsollaUrl";
    public static String forceBindKey="force_bind";
    public static String mailAddressKey="mail_address";
    public static String accessTokenKey="accessToken";//sdk登录成功的access_token

    public static String isAgreeKey="is_agree";
    public static String mailVerifyCodeKey="mail_verify_code";
    public static String nextDialogNameKey ="global_next_dialogName";//本地存储接下来需要跳转的dialogName
    public static String nextNextDialogNameKey ="global_next_next_dialogName";//本地存储接下来的接下来需要跳转的dialogName


    /**
     * Matches the leading text of several keys above, such as "hgsdkSuidLk" and
     * "hgsdkAccountName".
     */
    public static final class DefaultValues {
        public static String prefix = "hgsdk";
    }
}
