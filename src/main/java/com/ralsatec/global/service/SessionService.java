package com.ralsatec.global.service;

import android.content.Context;

import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.utils.Logger;

import org.json.JSONObject;

/**
 * The SDK login session: marks when a session starts, and holds the key and record format of
 * the encrypted data the SDK keeps for it (history suids, pay results).
 */
public class SessionService {
    /** AES key of the suids in the saved login history and of saved order results. */
    public static final String cryptKey = "hgsdkSessionKey1";

    private static volatile SessionService instance;
    /**
     * Set only by start(). It stays 0 until the first login succeeds.
     */
    private long startTime;

    public static SessionService getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionService.class) {
                if (instance == null) {
                    instance = new SessionService();
                }
            }
        }
        return instance;
    }

    /** Called when a login succeeded: a new session starts now. */
    public void start() {
        startTime = System.currentTimeMillis();
        Logger.d("hgsdk", "session start at " + startTime);
    }

    /** The record kept for a finished purchase: the game's order and the store's result. */
    public static String buildOrderJson(OrderInfo orderInfo, PayResult payResult) {
        JSONObject json = new JSONObject();
        try {
            // Either part may be null, and its keys are then left out. A getter that returns null
            // also leaves its key out, because put with null removes the key.
            if (orderInfo != null) {
                json.put("goodsId", orderInfo.getGoodsId());
                json.put("cpOrder", orderInfo.getCpOrder());
                json.put("roleId", orderInfo.getRoleId());
                json.put("serverId", orderInfo.getServerId());
                json.put("customMsg", orderInfo.getCustomMsg());
            }
            if (payResult != null) {
                json.put("hgOrderNum", payResult.getHgOrderNum());
                json.put("orderId", payResult.getOrderId());
                json.put("amount", payResult.getAmount());
                json.put("currency", payResult.getCurrency());
                json.put("status", payResult.getStatus());
            }
        } catch (Exception e) {
            Logger.e("hgsdk", "buildOrderJson: " + e.getMessage());
        }
        return json.toString();
    }

    /** The preference key under which the record of an SDK order is kept. */
    public static String buildConfigKey(String orderNum) {
        // For example, order 1001 gives "hg.order.1001", and a null order gives "hg.order.null".
        return "hg.order." + orderNum;
    }
}
