/*
 * Asks the server for a charge order for the PayChannel passed as "channel", then opens the layout
 * that completes payment for that channel's PayType. The endpoint, the response class and the
 * request parameters all come from PayTypeHelper. An HTTP failure, an instantiation failure, a
 * null response or a non-zero response code each finish the layout with -2. A valid response goes
 * to PayGoogleLayout, PayOneStoreLayout, PayHmsLayout, PayBazaarLayout, PayVivoLayout,
 * PayOppoLayout, PayMoreLayout or PayWebLayout.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;

import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.MyCardOrderResult;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.view.layout.router.ChargeActionConfig;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.third.pay.PayType;
import com.ralsatec.global.third.pay.PayTypeHelper;
import com.ralsatec.global.ui.layout.manager.BaseLayout;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单请求
 */
@Deprecated
public class PayOrderLayout extends BaseLayout {
    public PayChannel payChannel;

    public PayOrderLayout(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public void initData(Map<String, Object> arguments) {
        super.initData(arguments);
        payChannel = (PayChannel) getParam("channel");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void onShow() {
        showLoading();
        requestOrder();
    }

    public final void requestOrder() {
        // All three lookups are keyed by the channel's PayType, so the endpoint, response type and
        // parameters stay consistent for one channel.
        SdkConfig.ApiPath apiPath = PayTypeHelper.getChargeAction(payChannel.getType());
        Class<? extends BaseResponse> klass = PayTypeHelper.getChargeResultClass(payChannel.getType());
        HashMap<String, Object> params = PayTypeHelper.getRequestParams(payChannel, orderInfo);

        try {
            // The response object is created by reflection and handed to the HTTP layer through
            // getResponseResultObject. The class therefore needs a no-argument constructor that
            // can be accessed; otherwise the catch blocks below run.
            BaseResponse response = klass.newInstance();
            HttpRequester.post(activity, apiPath.getFullUrl(), params, new ResponseCallback<BaseResponse>() {
                @Override
                public BaseResponse getResponseResultObject() {
                    return response;
                }

                @Override
                public void onFailure(int statusCode, String err) {
                    Logger.d("tryOrder onFailure statusCode=" + statusCode + ", err=" + err);
                    // notifyOrderFail also hides the loading indicator, so this path does not need
                    // its own hideLoading.
                    notifyOrderFail(-2, err);
                }

                @Override
                public void onSuccess(BaseResponse result, boolean responseFromCache) {
                    hideLoading();
                    notifyOrderSuccess(result);
                }
            });

            // Returning here keeps the fallback failure below for the reflection errors only.
            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached only after newInstance throws. The layout finishes with -2 and no message.
        notifyOrderFail(-2, null);
    }

    public final void notifyOrderFail(int code, String err) {
        Logger.d("notifyOrderFail");
        hideLoading();
        finishWithResult(code, err);
    }

    public final void notifyOrderSuccess(BaseResponse result) {
        Logger.d("notifyOrderSuccess");
        // A code of 0 is treated as success. A null response is reported with an empty message,
        // otherwise the server's message is passed on.
        if (result == null || result.getCode() != 0) {
            Logger.d("notifyOrderSuccess result == null || result.getCode() != 0");
            String msg = result == null ? "" : result.getMsg();
            notifyOrderFail(-2, msg);
            return;
        }

        PayType type = payChannel.getType();
        ChargeActionConfig.Params<String, Object> params = null;
        Class<? extends BaseLayout> cls = null;
        // The four store types cast the response to OrderResult. The MyCard group casts it to
        // MyCardOrderResult and forwards only its order URL to PayWebLayout.
        switch (type) {
            case GOOGLE_PLAY:
                OrderResult gPlayResult = (OrderResult) result;
                params = createParams();
                params.put("result", gPlayResult);
                cls = PayGoogleLayout.class;
                break;
            case ONE_STORE:
                OrderResult oneStoreResult = (OrderResult) result;
                params = createParams();
                params.put("result", oneStoreResult);
                cls = PayOneStoreLayout.class;
                break;
            case HMS:
                OrderResult hmsResult = (OrderResult) result;
                params = createParams();
                params.put("result", hmsResult);
                cls = PayHmsLayout.class;
                break;
            case BAZAAR:
                OrderResult bazaarResult = (OrderResult) result;
                params = createParams();
                params.put("result", bazaarResult);
                cls = PayBazaarLayout.class;
                break;
            case VIVO:
            case OPPO:
            case MORE:
                params = createParams();
                params.put("result", result);
                // VIVO, OPPO and MORE pass the response uncast, and their layouts cast it to
                // OrderResult in initData. For example, OPPO selects PayOppoLayout, and any other
                // type in this group selects PayMoreLayout.
                cls = type == PayType.VIVO ? PayVivoLayout.class : type == PayType.OPPO ? PayOppoLayout.class : PayMoreLayout.class;
                break;
            case MY_CARD:
            case MYCARDBILLING_ZH839:
            case MYCARDBILLING_SNDH :
            case MYCARDBILLING_TGD:
            case MYCARDBILLING_YT:
            case MYCARDBILLING_WB:
            case MYCARDBILLING_YC:
            case MYCARDPOINT:
            case MYCARDINGAME:
                MyCardOrderResult myCardOrderResult = (MyCardOrderResult) result;
                params = createParams();
                params.put("url", myCardOrderResult.getOrderUrl());
                cls = PayWebLayout.class;
                break;
            default:
                // Unlisted types only show an error. No layout is started and finishWithResult is
                // not called here.
                showError("Unsupport pay channel!");
                return;
        }

        startLayout(cls, params, true);
    }
}
