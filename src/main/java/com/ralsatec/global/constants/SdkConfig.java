/*
 * Holds process-wide network configuration in static fields: a server URL list whose first entry
 * becomes the base URL, a secondary URL, and a parsed server list. ApiPath joins a UrlBase with a
 * relative path. UrlBase.SERVER reads the base URL again on each resolve, so a later setServerUrls
 * or setBaseUrl redirects all full URLs built afterwards without rebuilding the enums.
 */
package com.ralsatec.global.constants;

import com.ralsatec.global.serverselect.ServerInfo;
import com.ralsatec.global.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 配置相关
 * 1.基础地址
 * sdk接口地址与支付接口地址相同
 * 2.服务器列表
 */

public class SdkConfig {

    public static boolean enabled = true;

    public static String baseUrl;
    public static String secondaryUrl;

    public static String[] serverUrls;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSecondaryUrl() {
        return secondaryUrl;
    }

    /**
     * Returns the same field as getBaseUrl.
     */
    public static String getPrimaryUrl() {
        return baseUrl;
    }

    /**
     * parseServerList replaces this list rather than modifying it, so a reference taken earlier
     * keeps the old entries.
     */
    public static List<ServerInfo> serverList = new ArrayList<>();

    public static List<ServerInfo> getServerList() {
        return serverList;
    }

    public static String[] getServerUrls() {
        return serverUrls;
    }

    public static void setSecondaryUrl(String url) {
        secondaryUrl = url;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    //解析服务器列表，每行为 "名称" 或 "地址;名称"
    public static void parseServerList(String data) {
        // The set catches duplicates through ServerInfo's own equality, while the list keeps
        // first-seen order.
        HashSet<ServerInfo> tmpSet = new HashSet<>();
        List<ServerInfo> tmpList = new ArrayList<>();
        if (data != null && data.length() > 0) {
            // Lines split only on \n; trim removes a trailing \r from CRLF input.
            String[] lines = data.split("\n");
            for (String line : lines) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                // For example, "host;Main" gives url "host" and name "Main", while "host;" yields
                // one token because split drops trailing empty strings, so "host" becomes the
                // name. Lines with three or more fields set neither url nor name.
                String[] tokens = line.split(";");
                ServerInfo sinfo = new ServerInfo();
                if (tokens.length == 1) {
                    sinfo.setName(tokens[0]);
                } else if (tokens.length == 2) {
                    sinfo.setUrl(tokens[0]);
                    sinfo.setName(tokens[1]);
                }
                if (StringUtils.isEmpty(sinfo.getName())) {
                    continue;
                }
                if (!tmpSet.contains(sinfo)) {
                    tmpList.add(sinfo);
                    tmpSet.add(sinfo);
                }
            }
        }
        // Null or empty input still replaces the list, with an empty one.
        serverList = tmpList;
    }

    //设置url列表，并以第一个作为基础地址
    public static void setServerUrls(String[] urls) {
        String firstUrl = null;
        // A null or empty array clears serverUrls and sets baseUrl to null. The array is kept by
        // reference; for example, {"a/", "b/"} makes baseUrl "a/".
        if (urls != null && urls.length != 0) {
            serverUrls = urls;
            firstUrl = serverUrls[0];
        } else {
            serverUrls = null;
        }
        baseUrl = firstUrl;
    }

    public enum UrlBase {
        /**
         * This anonymous object's toString reads baseUrl at call time rather than when the enum is
         * created.
         */
        SERVER(new Object() {
            @Override
            public String toString() {
                return getBaseUrl();
            }
        });

        public Object resolver;
        //resolver的toString在每次调用时返回当前的基础地址
        UrlBase(Object resolver) {
            this.resolver = resolver;
        }

        public String resolve() {
            return resolver.toString();
        }
    }

    public enum ApiPath {
        INIT(UrlBase.SERVER, "v1/sys/init.lg"),//SDK初始化接口
        TOURIST_LOGIN(UrlBase.SERVER, "v1/login/qklgn.lg"), //游客登录
        GAMEWITH_LOGIN(UrlBase.SERVER, "v1/login/gamewithLoginUrl"), //gamewith登陆
        THIRD_LOGIN(UrlBase.SERVER, "v1/login/lgn.lg"), // 第三方登陆
        UN_NAME_LOGIN(UrlBase.SERVER, "v1/login/unameLgn.lg"), // 账号登录
        ACCOUNT_PSD_LOGIN(UrlBase.SERVER, "v1/login/extLgn.lg"), // 邮箱密码登录
        TOURIST_BIND(UrlBase.SERVER, "v1/user/bindGuest.lg"), // 游客账号绑定接口
        THIRD_BIND(UrlBase.SERVER, "v1/user/bind.lg"), // 第三方账号绑定接口
        QUERY_BIND(UrlBase.SERVER, "v1/user/bindstatus.lg"), // 查询绑定
        SET_PWD(UrlBase.SERVER, "v1/user/setPwd.lg"), // 游客设置密码接口
        DEVICE_REGISTER(UrlBase.SERVER, "v1/sys/device.lg"),

        PAY_ORDER(UrlBase.SERVER, "v1/pay/gp/placeOrder.lg"), // (谷歌支付)下单接口
        NOTIFY_ORDER(UrlBase.SERVER, "v1/pay/gp/notifyOrder.lg"), //(谷歌支付)发货接口
        USER_INFO(UrlBase.SERVER, "v1/pay/gp/userInfo.lg"),
        CHECK_REG(UrlBase.SERVER, "v1/login/checkreg.lg"), // 检查账号重复接口
        UPDATE_AGREEMENT(UrlBase.SERVER, "v1/sys/confirmAgreement.lg"), //更新协议

        PAY_TYPE_LIST(UrlBase.SERVER, "v1/paytype/payTypeList.lg"),//获取支付方式的接口
        PAY_ORDER_MYCARD(UrlBase.SERVER,"v1/pay/mycard/placeOrder.lg"),//mycard的下单接口

        PAY_ORDER_HMS(UrlBase.SERVER, "v1/pay/hw/placeOrder.lg"), // hw hms pay interface
        NOTIFY_HMS_ORDER(UrlBase.SERVER, "v1/pay/hw/notifyOrder.lg"), // for notify hms order

        PAY_ORDER_VIVO(UrlBase.SERVER, "v1/pay/vivo/placeOrder.lg"),
        PAY_ORDER_OPPO(UrlBase.SERVER, "v1/pay/oppo/placeOrder.lg"),

        PAY_ORDER_ONE_STORE(UrlBase.SERVER, "v1/pay/onestore/placeOrder.lg"), //OneStore支付
        NOTIFY_ONE_STORE_ORDER(UrlBase.SERVER, "v1/pay/onestore/notifyOrder.lg"), //OneStore回调

        PAY_ORDER_BAZAAR(UrlBase.SERVER, "v1/pay/cafebazaar/placeOrder.lg"), //Bazaar支付
        NOTIFY_BAZAAR_ORDER(UrlBase.SERVER, "v1/pay/cafebazaar/notifyOrder.lg"), //Bazaar
        PAY_GP_LIST(UrlBase.SERVER, "v1/paytype/gpGoodsIds.lg"),//获取商品列表
        ACTION_LOGOUT(UrlBase.SERVER, "v1/user/actionLogout.lg"),//sdk登出接口

        PAY_XSOLLA(UrlBase.SERVER,"v1/xsolla/user/getStoreUrl"),//xsolla支付
        EMAIL_VERIFY(UrlBase.SERVER,"v1/mail/verifyCode"),//验证邮箱验证码
        EMAIL_UNBIND(UrlBase.SERVER,"v1/mail/unBind"),//解绑邮箱
        EMAIL_BIND(UrlBase.SERVER,"v1/mail/bind"),//绑定邮箱
        PAY_MORE(UrlBase.SERVER, "v1/pay/more/placeOrder"),//新版支付下单接口
        /**
         * A sentinel with no base and a null path, so getFullUrl returns null for it.
         */
        __NULL(null, null);

        public UrlBase base;
        public String path;

        ApiPath(UrlBase base, String path) {
            this.base = base;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /**
         * Base and path are joined with no separator added, so the base must end with "/". For
         * example, base "X/" with INIT gives "X/v1/sys/init.lg". A null baseUrl is appended as the
         * text "null".
         */
        public String getFullUrl() {
            if (base != null) {
                StringBuilder buf = new StringBuilder();
                buf.append(base.resolve());
                buf.append(path);
                return buf.toString();
            }
            return path;
        }
    }

}
