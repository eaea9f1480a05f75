/*
 * Looks up, per PayType, the server endpoint for a charge, the response class, the icon and the
 * currency label, builds the order request map, and decides whether a channel may be shown.
 * getChargeAction and getChargeResultClass branch the same way. Types listed directly map one to
 * one. Any other type is resolved through its parent, or through itself when it has none, so
 * MY_CARD and its sub-types share the MY_CARD endpoint and MyCardOrderResult. getRequestParams
 * also adds the sub-type's own type value only when the parent is MY_CARD.
 */
package com.ralsatec.global.third.pay;

import android.util.Log;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.R;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.MyCardOrderResult;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.global.Global;

import java.util.HashMap;

public class PayTypeHelper {

    /**
     * 根据 PayType 获取对应的充值接口
     *
     * @param payType 支付方式
     * @return 接口信息
     * @see SdkConfig.ApiPath#PAY_ORDER
     * @see SdkConfig.ApiPath#PAY_ORDER_VIVO
     * @see SdkConfig.ApiPath#PAY_ORDER_OPPO
     * @see SdkConfig.ApiPath#PAY_ORDER_HMS
     * @see SdkConfig.ApiPath#PAY_ORDER_MYCARD
     */
    public static SdkConfig.ApiPath getChargeAction(PayType payType) {
        // Stays null for any type that is neither listed below nor resolves to MY_CARD. Callers
        // get null, not an exception, for an unsupported type, but payType itself must be non-null
        // because switching on a null enum throws NullPointerException.
        SdkConfig.ApiPath result = null;
        switch (payType) {
            case GOOGLE_PLAY:
                result = SdkConfig.ApiPath.PAY_ORDER;
                break;
            case HMS:
                result = SdkConfig.ApiPath.PAY_ORDER_HMS;
                break;
            case VIVO:
                result = SdkConfig.ApiPath.PAY_ORDER_VIVO;
                break;
            case OPPO:
                result = SdkConfig.ApiPath.PAY_ORDER_OPPO;
                break;
            case ONE_STORE:
                result = SdkConfig.ApiPath.PAY_ORDER_ONE_STORE;
                break;
            case BAZAAR:
                result = SdkConfig.ApiPath.PAY_ORDER_BAZAAR;
                break;
            case MORE:
                result = SdkConfig.ApiPath.PAY_MORE;
                break;
            default:
                // Example: a sub-type whose parent is MY_CARD resolves to MY_CARD and gets
                // PAY_ORDER_MYCARD. MY_CARD itself has no parent here, so it is checked as itself
                // and reaches the same case.
                PayType parent = payType.getParent();
                if (parent == null) {
                    parent = payType;
                }
                // The only case is MY_CARD, so any other resolved parent leaves result null.
                // parent is non-null at this point, so this switch cannot throw on null.
                switch (parent) {
                    case MY_CARD:
                        result = SdkConfig.ApiPath.PAY_ORDER_MYCARD;
                        break;
                }
        }
        return result;
    }

    public static Class<? extends BaseResponse> getChargeResultClass(PayType payType) {
        // Unlike getChargeAction's null, the fallback is BaseResponse.class, so an unsupported
        // type still gets a class to read its response into.
        Class<? extends BaseResponse> result = BaseResponse.class;
        switch (payType) {
            case GOOGLE_PLAY:
            case HMS:
            case VIVO:
            case OPPO:
            case ONE_STORE:
            case BAZAAR:
            case MORE:
                result = OrderResult.class;
                break;
            default:
                // Same parent resolution as getChargeAction, so a MY_CARD sub-type maps to
                // MyCardOrderResult.
                PayType parent = payType.getParent();
                if (parent == null) {
                    parent = payType;
                }
                switch (parent) {
                    case MY_CARD:
                        result = MyCardOrderResult.class;
                        break;
                }
        }
        return result;
    }

    public static String getCurrencyName(String currency) {
        // Only five codes are mapped to display labels; any other code, such as "JPY", comes back
        // unchanged. currency must be non-null because equals is called on it.
        if (currency.equals("KRW")) {
            currency = "원"; // KRW
        } else if (currency.equals("TWD")) {
            currency = "臺幣"; // TWD
        } else if (currency.equals("THB")) {
            currency = "บาท"; // THB
        } else if (currency.equals("HKD")) {
            currency = "港幣"; // HKD
        } else if (currency.equals("USD")) {
            currency = "$"; // USD
        }
        return currency;
    }

    public static int getPayTypeIcon(PayType payType) {
        // 0 is returned when payType is null or invalid, or when it has no case below; Android
        // never assigns 0 as a resource id, so 0 means no icon.
        int res = 0;
        if (payType != null && payType.isValid()) {
            // There is no parent fallback here, so only MY_CARD itself gets the MyCard icon, and
            // its sub-types fall to default and yield 0.
            switch (payType) {
                case GOOGLE_PLAY:
                    res = R.drawable.hg_sdk_icon_pay_google;
                    break;
                case HMS:
                    res = R.drawable.hg_sdk_icon_pay_hms;
                    break;
                case VIVO:
                    res = R.drawable.hg_sdk_icon_pay_vivo;
                    break;
                case OPPO:
                    res = R.drawable.hg_sdk_icon_pay_oppo;
                    break;
                case MY_CARD:
                    res = R.drawable.hg_sdk_icon_pay_mycard;
                    break;
                case ONE_STORE:
                    res = R.drawable.hg_sdk_icon_pay_onestore;
                    break;
                case BAZAAR:
                    res = R.drawable.hg_sdk_icon_pay_bazaar;
                    break;
                case MORE:
                    res = R.drawable.hg_sdk_icon_pay_more;
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     * @param payChannel 支付渠道
     * @param orderInfo  cp下单信息
     * @return 下单请求参数
     */
    public static HashMap<String, Object> getRequestParams(PayChannel payChannel, OrderInfo orderInfo) {
        PayType payType = payChannel.getType();
        HashMap<String, Object> params = new HashMap<>();
        // The access token is taken from the login result that Global holds, not from orderInfo.
        params.put("accessToken", Global.getInstance().getLoginResult().getAccessToken());
        params.put("customMsg", orderInfo.getCustomMsg());
        params.put("cpOrder", orderInfo.getCpOrder());
        params.put("roleId", orderInfo.getRoleId());
        params.put("serverId", orderInfo.getServerId());
        params.put("roleName", orderInfo.getRoleName());
        params.put("serverName", orderInfo.getServerName());
        params.put("goodsId", orderInfo.getGoodsId());
        params.put("callbackUrl", orderInfo.getCallbackUrl());
        // Only types whose parent is MY_CARD get the extra "type" key. MY_CARD itself has no
        // parent, so it sends only the common keys.
        PayType parent = payType.getParent();
        if (parent != null) {
            switch (parent) {
                case MY_CARD:// mycard 的充值类型不一样，需要传交易类型type的值
                    params.put("type", payType.getType());
                    break;
            }
        }
        return params;
    }

    public static boolean isValid(int showType, PayChannel payChannel){
        boolean result = false;
        PayType payType = payChannel.getType();
        // A null or invalid type always yields false and writes one log line naming which of the
        // two checks failed.
        if (payType == null || !payType.isValid()) {
            result = false;
            String msg = "payType==null";
            if (payType != null) {
                if (payType.isValid()) {
                    return result;
                }
                msg = "payType.isValid()==false";
            }
            Log.i("hgsdk", msg);
            return result;
        }
        // showType 1 defers to the channel's showOnWifi flag, and every other showType accepts any
        // valid channel. Example: showType 1 with showOnWifi false gives false, and showType 0
        // gives true.
        switch (showType){
            case 1:
                result = payChannel.showOnWifi;
                break;
            default:
                result = true;
        }
        return result;
    }
}
