/*
 * Runs a ONE store in-app purchase. pay saves the order and listener, builds the PurchaseClient on
 * first use with this object as its purchase listener, connects, and launches the purchase flow
 * once setup succeeds. The store answers through onPurchasesUpdated, which sends the first
 * returned purchase to verification, reports a cancel, or reports a failure. A purchase is
 * reported as paid only when the verification callback yields "success". onDestroy closes the
 * store connection.
 */
package com.ralsatec.global.third.onestore;

import android.app.Activity;

import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.reflect.OneStoreUtil;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * ONE store in-app purchase, loaded by name through reflect.OneStoreUtil. A paid purchase is
 * verified by the SDK server (OneStoreUtil.verifyOneStoreReceipts) before it is reported as paid.
 */
public class ThirdOneStore extends BaseThird implements PurchasesUpdatedListener {

    private static final String TAG = "hgsdk.plugin." + ThirdOneStore.class.getSimpleName();

    /**
     * Created lazily and reused across pay calls. startConnection runs again on every pay, and
     * onDestroy ends the connection.
     */
    private PurchaseClient mPurchaseClient;
    private OnPayListener mOnPayListener;
    private OrderResult mOrderResult;

    public ThirdOneStore(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.ONE_STORE;
    }

    @Override
    public void pay(final OrderResult orderResult, OnPayListener listener) {
        Logger.d(TAG, "pay");
        // Kept for verify, which runs later from the store callback and needs the SDK order
        // number, amount and currency.
        mOrderResult = orderResult;
        mOnPayListener = listener;
        if (mPurchaseClient == null) {
            // This object is registered as the purchases listener, so purchase results arrive in
            // onPurchasesUpdated and not through the launch call.
            mPurchaseClient = PurchaseClient.newBuilder(mActivity).setListener(this).build();
        }
        mPurchaseClient.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult iapResult) {
                // A failed setup ends the payment at once with the store's code and message, and
                // no purchase screen opens.
                if (!iapResult.isSuccess()) {
                    payFailed("onSetupFinished code:" + iapResult.getResponseCode() + ",msg:" + iapResult.getMessage());
                    return;
                }
                // The product type is fixed to INAPP, and the SDK order number goes along as the
                // developer payload.
                PurchaseFlowParams params = PurchaseFlowParams.newBuilder()
                        .setProductId(orderResult.getGoodsId())
                        .setProductType(PurchaseClient.ProductType.INAPP)
                        .setDeveloperPayload(orderResult.getHgOrderNum())
                        .build();
                mPurchaseClient.launchPurchaseFlow(mActivity, params);
            }

            @Override
            public void onServiceDisconnected() {
                // A dropped service connection is reported as a failed payment.
                payFailed("onServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases) {
        // Only the first purchase in the list is verified. A success code with a null or empty
        // list does not match the cancel code, so it falls through to payFailed.
        if (iapResult.isSuccess() && purchases != null && !purchases.isEmpty()) {
            verify(purchases.get(0));
        } else if (iapResult.getResponseCode() == PurchaseClient.ResponseCode.RESULT_USER_CANCELED) {
            if (mOnPayListener != null) {
                mOnPayListener.onPayCancel(getChannel());
            }
        } else {
            payFailed("onPurchasesUpdated code:" + iapResult.getResponseCode() + ",msg:" + iapResult.getMessage());
        }
    }

    private void verify(final PurchaseData purchase) {
        // The receipt's signature and original JSON, the SDK order number and the store order id
        // are sent. Amount and currency are not sent; they only go into the PayResult.
        HashMap<String, Object> params = new HashMap<>();
        params.put("signature", purchase.getSignature());
        params.put("data", purchase.getOriginalJson());
        params.put("hgOrderNum", mOrderResult.getHgOrderNum());
        params.put("orderId", purchase.getOrderId());
        OneStoreUtil.verifyOneStoreReceipts(mActivity, params, result -> {
            // Only the exact string "success" counts as verified. Anything else, including null,
            // ends up in the failure message, for example "verify null".
            if (!"success".equals(result)) {
                payFailed("verify " + result);
            } else if (mOnPayListener != null) {
                mOnPayListener.onPaySucceed(getChannel(), new PayResult().setStatus(0).setOrderId(purchase.getOrderId())
                        .setSignature(purchase.getSignature()).setData(purchase.getOriginalJson())
                        .setAmount(mOrderResult.getAmount()).setHgOrderNum(mOrderResult.getHgOrderNum())
                        .setCurrency(mOrderResult.getCurrency()));
            }
        });
    }

    /**
     * This logs the message and forwards it with the channel, and it is silent when no pay
     * listener has been set.
     */
    private void payFailed(String msg) {
        Logger.d(TAG, "payFailed " + msg);
        if (mOnPayListener != null) {
            mOnPayListener.onPayFailed(getChannel(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No client exists if pay never ran, hence the guard.
        if (mPurchaseClient != null) {
            mPurchaseClient.endConnection();
        }
    }
}
