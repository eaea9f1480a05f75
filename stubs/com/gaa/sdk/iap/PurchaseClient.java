// Stand-in for the ONE store in-app purchase SDK (com.gaa.sdk.iap). It answers unpaid: connecting succeeds, but a purchase flow
// ends with RESULT_USER_CANCELED unless a test's own call to setTestPurchase gives the purchase the
// next flow completes with. Results are posted to the main thread.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class PurchaseClient {

    public interface ResponseCode {
        int RESULT_OK = 0;
        int RESULT_USER_CANCELED = 1;
        int RESULT_SERVICE_UNAVAILABLE = 2;
        int RESULT_ERROR = 6;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String AUTO = "auto";
    }

    private static PurchaseData nextPurchase;

    /** Test hook: the next purchase flow completes with this purchase (null: none again). */
    public static synchronized void setTestPurchase(PurchaseData purchase) {
        nextPurchase = purchase;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PurchaseClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(listener);
        }
    }

    public void startConnection(final PurchaseClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onSetupFinished(new IapResult(ResponseCode.RESULT_OK, ""));
            }
        });
    }

    public void endConnection() {
    }

    /**
     * The activity and params are ignored: no payment screen opens, unlike ONE store. The flow
     * ends with the purchase set by setTestPurchase, or else with a cancel.
     */
    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        final PurchaseData purchase;
        synchronized (PurchaseClient.class) {
            purchase = nextPurchase;
            nextPurchase = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(new IapResult(ResponseCode.RESULT_USER_CANCELED, "no purchase made"), null);
                } else {
                    listener.onPurchasesUpdated(new IapResult(ResponseCode.RESULT_OK, ""), Collections.singletonList(purchase));
                }
            }
        });
        return new IapResult(ResponseCode.RESULT_OK, "");
    }
}
