/*
 * Runs a purchase through the channel SDK and reports the outcome to the pay listener held by
 * RalsaTec. pay stores the order and its SDK order id in fields and merges the role into
 * RoleInfoUtil. It then builds the channel order from the stored order and role, and starts the
 * SDK payment. The result intent's state extra leads to paySuccess, payFailed or payCancel, which
 * read the stored fields and so report on the last order passed to pay.
 */
package com.ralsatec.channel.ultraglobal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.IPayBase;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.SDKManager;

public class Pay implements IPayBase {
    public static String TAG = Sdk.TAG_PRE + "pay";

    /**
     * volatile so that the unlocked check in getInstance sees a fully built object from any
     * thread.
     */
    private static volatile Pay instance;

    /**
     * Last order passed to pay; the result callbacks read its CP order id and extra params.
     */
    private OrderInfo orderInfo;

    /**
     * SDK order id of that order; when it is empty, getOrderId falls back to the CP order id.
     */
    private String orderId;

    /**
     *
     * private constructor func
     */
    private Pay() {

    }

    /**
     *
     * singleton method
     */
    public static Pay getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from building two objects.
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }

        return instance;
    }

    /**
     * Copies the server and role fields of the pay-time role onto the stored role, keeps its other
     * fields, and saves it back. A null mRoleInfo throws inside the try and is only logged, so the
     * stored role stays as it was.
     */
    private void updateRoleInfo(RoleInfo mRoleInfo) {
        try {
            // With no role stored yet, the pay-time role is stored as the first one.
            RoleInfo roleInfo = RoleInfoUtil.getRoleInfo() == null ? new RoleInfo() : RoleInfoUtil.getRoleInfo();
            if (roleInfo != null) {
                roleInfo.setServerId(mRoleInfo.getServerId());
                roleInfo.setServerName(mRoleInfo.getServerName());
                roleInfo.setRoleId(mRoleInfo.getRoleId());
                roleInfo.setRoleName(mRoleInfo.getRoleName());
                roleInfo.setRoleLevel(mRoleInfo.getRoleLevel());
                roleInfo.setVipLevel(mRoleInfo.getVipLevel());
                RoleInfoUtil.setRoleInfo(roleInfo);
            }
        }catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public String getChannelPayParams() {
        // No extra channel pay params; the result is always null.
        String channelPayParams = null;
        return channelPayParams;
    }

    public String getOrderId() {

        // Prefers the SDK order id; when that is null or "", the CP order id is used instead.
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderId() : orderId;
    }

    @Override
    public void pay(Activity act, OrderInfo orderInfo, RoleInfo roleInfo) {
        Log.d(TAG, "pay");

        // payFailed reads the stored field, not this parameter, so it reports the previous order's
        // CP id, or null if there was none.
        if (orderInfo == null) {
            payFailed("没有订单信息");
            return;
        }

        // The fields are set before the role update and the payment start, because the async
        // result callbacks read them.
        this.orderId = orderInfo.getSdkOrderId();
        this.orderInfo = orderInfo;
        updateRoleInfo(roleInfo);

        //SDK支付接口
        try {
            com.ralsatec.global.OrderInfo global_orderInfo = new com.ralsatec.global.OrderInfo();
            global_orderInfo.setGoodsId(orderInfo.getGoodsId());
            // Both fields carry getOrderId(), which is the SDK order id when present.
            global_orderInfo.setCustomMsg(getOrderId());
            global_orderInfo.setCpOrder(getOrderId());

            // The role values come from RoleInfoUtil after updateRoleInfo, so they are this call's
            // role merged over any stored one.
            global_orderInfo.setRoleId(RoleInfoUtil.getRoleId());
            global_orderInfo.setRoleName(RoleInfoUtil.getRoleName());
            global_orderInfo.setServerId(RoleInfoUtil.getServerId());
            global_orderInfo.setServerName(RoleInfoUtil.getServerName());

            SDKManager.startPay(act, global_orderInfo, new OnResultListener() {
                @Override
                public void onResult(Intent result) {
                    if (result == null) {
                        payFailed("支付失败: result is null");
                        return;
                    }
                    // State 0 is success, 1 is ignored with no listener call, and -2 is failure
                    // with the SDK's msg. Any other value, including the -1 default when the extra
                    // is absent, counts as a cancel.
                    int state = result.getIntExtra("state", -1);
                    if (state == 0) {
                        paySuccess();
                    } else if (state == 1) {
                        //do nothing...
                    } else if (state == -2) {
                        String msg = result.getStringExtra("msg");
                        payFailed(msg);
                    } else {
                        payCancel();
                    }
                }
            });
        }catch (Exception e) {
            // Exceptions from building the order or starting payment are only logged, and no pay
            // listener is called.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void payCancel() {
        Log.d(TAG, "payCancel");
        if (RalsaTec.getInstance().getPayListener() != null) {
            RalsaTec.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }

    public void payFailed(String msg) {
        Log.e(TAG, "payFailed msg:" + msg);
        if (RalsaTec.getInstance().getPayListener() != null) {
            // The null check on the order matters because pay can call this before any order is
            // stored.
            RalsaTec.getInstance().getPayListener().onFailed(orderInfo == null ? null : orderInfo.getCpOrderId(), msg);
        }
    }

    public void paySuccess() {
        Log.d(TAG, "paySuccess");
        if (RalsaTec.getInstance().getPayListener() != null) {
            // Passes the raw SDK order id field, which may be null or empty unlike getOrderId,
            // then the CP order id and extra params.
            RalsaTec.getInstance().getPayListener().onSuccess(this.orderId, orderInfo.getCpOrderId(),
                    orderInfo.getExtraParams());
        }
    }
}
