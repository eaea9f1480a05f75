/*
 * Drives HUAWEI ID sign-in and Huawei in-app purchase through activity results. login and pay save
 * their listener (and pay saves the order) in fields, then start a store screen under a request
 * code, and onActivityResult routes the returned intent by that code. A successful sign-in becomes
 * a LoginResult carrying the ID token and open id. A successful purchase is first posted to the
 * SDK server with the order's amount and currency, and only the server's success reaches
 * onPaySucceed. The fields hold just the latest call, so a second login or pay before the first
 * returns replaces the listener that gets the answer.
 */
package com.ralsatec.global.third.hms;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.domain.BaseResponse;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.httplibrary.ResponseCallback;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.HttpRequester;
import com.ralsatec.global.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * HUAWEI ID login and Huawei in-app purchase, loaded by name through reflect.HmsUtil. A paid
 * purchase is verified by the SDK server (NOTIFY_HMS_ORDER) before it is reported as paid.
 */
public class ThirdHMS extends BaseThird {

    private static final String TAG = "hgsdk.plugin." + ThirdHMS.class.getSimpleName();
    /**
     * onActivityResult tells sign-in from purchase results only by these two codes, so they must
     * differ; results with any other code are ignored here.
     */
    private static final int LOGIN_REQUEST_CODE = 6001;
    private static final int PAY_REQUEST_CODE = 6002;

    private OnLoginListener mOnLoginListener;
    private OnPayListener mOnPayListener;
    private OrderResult mOrderResult;

    public ThirdHMS(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.HMS_LOGIN;
    }

    @Override
    public void login(OnLoginListener listener) {
        Logger.d(TAG, "login");
        mOnLoginListener = listener;
        // setIdToken requests the ID token that handleSignInResult later reads from the signed-in
        // account.
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams();
        mActivity.startActivityForResult(AccountAuthManager.getService(mActivity, params).getSignInIntent(), LOGIN_REQUEST_CODE);
    }

    @Override
    public void pay(OrderResult orderResult, OnPayListener listener) {
        Logger.d(TAG, "pay");
        // Kept because notifyOrder, which runs later from onActivityResult, reads the SDK order
        // number, amount and currency from it.
        mOrderResult = orderResult;
        mOnPayListener = listener;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(orderResult.getGoodsId());
        // 0 = consumable, 2 = subscription
        req.setPriceType(orderResult.getSubscribe() == 1 ? 2 : 0);
        // The SDK order number travels with the purchase as the developer payload.
        req.setDeveloperPayload(orderResult.getHgOrderNum());
        // Success here only yields a resolution intent, and the payment screen it starts answers
        // through onActivityResult with PAY_REQUEST_CODE. A failure to create the intent is
        // reported through onPayFailed at once.
        Iap.getIapClient(mActivity).createPurchaseIntent(req)
                .addOnSuccessListener(result -> result.getStatus().startResolutionForResult(mActivity, PAY_REQUEST_CODE))
                .addOnFailureListener(e -> payFailed("createPurchaseIntent: " + e.getMessage()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            handleSignInResult(AccountAuthManager.parseAuthResultFromIntent(data));
        } else if (requestCode == PAY_REQUEST_CODE) {
            PurchaseResultInfo info = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
            // There are three outcomes. Success goes to server verification, cancel goes to
            // onPayCancel, and any other return code is reported as a failure with the code in the
            // message.
            if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
                notifyOrder(info);
            } else if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_CANCEL) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel(getChannel());
                }
            } else {
                payFailed("pay failed, returnCode: " + info.getReturnCode());
            }
        }
    }

    private void handleSignInResult(Task<AuthAccount> task) {
        // A sign-in result that arrives with no listener set is dropped.
        if (mOnLoginListener == null) {
            return;
        }
        // Cancel is told apart from failure only when the task's exception is an ApiException with
        // status SIGN_IN_CANCELLED. Every other failure reaches onLoginFailed with the exception's
        // message.
        if (task.isSuccessful()) {
            AuthAccount account = task.getResult();
            LoginResult result = new LoginResult(getChannel());
            // The ID token fills the access-token slot, so that is the token passed on for the
            // server.
            result.setAccessToken(account.getIdToken());
            result.setOpenId(account.getOpenId());
            result.setUsername(account.getDisplayName());
            mOnLoginListener.onLoginSucceed(getChannel(), result);
        } else if (task.getException() instanceof ApiException
                && ((ApiException) task.getException()).getStatusCode() == AccountAuthManager.SIGN_IN_CANCELLED) {
            mOnLoginListener.onLoginCancel(getChannel());
        } else {
            mOnLoginListener.onLoginFailed(getChannel(), "login fail: " + task.getException().getMessage());
        }
    }

    private void notifyOrder(final PurchaseResultInfo info) {
        // Unreadable purchase JSON is only logged, and the request still goes out with orderId
        // left at this initial empty value.
        String id = "";
        try {
            id = new JSONObject(info.getInAppPurchaseData()).optString("orderId");
        } catch (Exception e) {
            Logger.d(TAG, "notifyOrder: unreadable purchase data");
        }
        // A final copy is needed because both the request callback and the PayResult built in it
        // capture it.
        final String orderId = id;
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", 0);
        params.put("signature", info.getInAppDataSignature());
        params.put("data", info.getInAppPurchaseData());
        // These three values come from the order saved in pay, not from the store's purchase data.
        params.put("hgOrderNum", mOrderResult.getHgOrderNum());
        params.put("orderId", orderId);
        params.put("amount", mOrderResult.getAmount());
        params.put("currency", mOrderResult.getCurrency());
        // The response body is not inspected: any onSuccess counts as verified, and the PayResult
        // repeats the values sent to the server. Any onFailure becomes a pay failure carrying the
        // code and message.
        HttpRequester.request(mActivity, SdkConfig.ApiPath.NOTIFY_HMS_ORDER.getFullUrl(), params, new ResponseCallback<BaseResponse>() {
            @Override
            public BaseResponse getResponseResultObject() {
                return new BaseResponse();
            }

            @Override
            public void onSuccess(BaseResponse response, boolean isFromCache) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPaySucceed(getChannel(), new PayResult().setStatus(0).setOrderId(orderId)
                            .setSignature(info.getInAppDataSignature()).setData(info.getInAppPurchaseData())
                            .setAmount(mOrderResult.getAmount()).setHgOrderNum(mOrderResult.getHgOrderNum())
                            .setCurrency(mOrderResult.getCurrency()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                payFailed("notifyOrder code:" + code + ", msg:" + msg);
            }
        });
    }

    /**
     * This is the one failure path for pay. It logs the message and forwards it with the channel,
     * and it reports nothing when no pay listener has been set.
     */
    private void payFailed(String msg) {
        Logger.d(TAG, "payFailed " + msg);
        if (mOnPayListener != null) {
            mOnPayListener.onPayFailed(getChannel(), msg);
        }
    }
}
