/*
 * Fetches the pay methods for the order's goods and moves on to the pay list. onShow posts the
 * goods id, plus the access token when a login session exists. On a reply with code 0 and at least
 * one channel, the parsed channels go with the order to PayListLayout, which replaces this page. A
 * null reply, a non-zero code, an empty list or a transport failure ends the flow with -2.
 * PayTypeList turns the reply's "list" into PayChannel objects, recursing into "children" for
 * grouped methods.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.LoginSession;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.third.pay.PayChannelTree;
import com.ralsatec.global.third.pay.PayType;
import com.ralsatec.global.third.pay.PayTypeHelper;
import com.ralsatec.global.ui.layout.manager.BaseLayout;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay entry (HgActivity type 2): asks the server for the pay methods of this game, priced for
 * the order's goods (PAY_TYPE_LIST), and opens PayListLayout with those the build supports
 * ("channels"). With none, or on an error (e.g. goods the server does not sell), the payment ends
 * as failed.
 */
public class PayIndexLayout extends BaseLayout {

    public PayIndexLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void onShow() {
        super.onShow();
        showLoading();
        Map<String, Object> params = new HashMap<>();
        LoginSession session = Global.getInstance().getLoginResult();
        // With no session, the request carries only the goods id.
        if (session != null) {
            params.put("accessToken", session.getAccessToken());
        }
        params.put("goodsId", orderInfo.getGoodsId());
        HttpRequester.post(activity, SdkConfig.ApiPath.PAY_TYPE_LIST.getFullUrl(), params, new ResponseCallback<PayTypeList>() {
            @Override
            public PayTypeList getResponseResultObject() {
                return new PayTypeList();
            }

            @Override
            public void onSuccess(PayTypeList result, boolean fromCache) {
                // Each outcome hides the indicator first. finishWithResult would hide it too, but
                // the success path only replaces the page, so it needs this call.
                hideLoading();
                if (result == null || result.getCode() != 0) {
                    // A null result reports an empty message, and showError skips empty text, so
                    // no toast appears.
                    finishWithResult(-2, result == null ? "" : result.getMsg());
                    return;
                }
                if (result.channels.isEmpty()) {
                    finishWithResult(-2, "no pay channel");
                    return;
                }
                ChargeActionConfig.Params<String, Object> next = createParams();
                next.put("channels", result.channels);
                startLayout(PayListLayout.class, next, true);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                finishWithResult(-2, msg);
            }
        });
    }

    /** The PAY_TYPE_LIST reply: "list" of {type, channelName, currency, price, propName, showOnWifi, children}. */
    public static class PayTypeList extends BaseResponse {
        /**
         * Final, so parseJson fills it in place and clears it first; a second parse does not
         * append to the earlier list.
         */
        public final List<PayChannel> channels = new ArrayList<>();

        @Override
        public void parseJson(JSONObject json) {
            super.parseJson(json);
            channels.clear();
            channels.addAll(parseChannels(json.optJSONArray("list")));
        }

        /**
         * A null array gives an empty list. An item that is not an object, or whose type matches
         * no PayType constant, is skipped along with its children. An item with a "children" array
         * becomes a PayChannelTree whose children come from this same method, filtered the same
         * way.
         */
        static List<PayChannel> parseChannels(JSONArray array) {
            List<PayChannel> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                PayType type = item == null ? null : parseType(item.optString("type"));
                if (type == null) {
                    continue;
                }
                PayChannel channel;
                JSONArray children = item.optJSONArray("children");
                if (children != null) {
                    channel = new PayChannelTree(type, null, parseChannels(children));
                } else {
                    channel = new PayChannel(type);
                }
                // channelName falls back to the type's default name when the key is absent; the
                // other text fields take optString's default.
                channel.channelName = item.optString("channelName", type.getDefName());
                channel.currency = item.optString("currency");
                channel.price = item.optString("price");
                channel.propName = item.optString("propName");
                channel.showOnWifi = optFlag(item, "showOnWifi");
                // The filter runs after all fields are set. A rejected tree is dropped with all of
                // its children.
                if (PayTypeHelper.isValid(0, channel)) {
                    list.add(channel);
                }
            }
            return list;
        }

        /**
         * valueOf throws when the name matches no constant exactly (case counts). The exception is
         * logged and null is returned, so the caller skips the item.
         */
        static PayType parseType(String name) {
            try {
                return PayType.valueOf(name);
            } catch (Exception e) {
                Logger.d("PayIndexLayout", "unknown pay type " + name);
                return null;
            }
        }
    }
}
