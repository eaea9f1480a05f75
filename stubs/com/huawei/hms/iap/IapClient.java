// Stand-in for Huawei In-App Purchases (iap). It answers unpaid: the cashier's result
// is a cancel, unless a test's own call to setTestPurchase gives the purchase data and signature
// the next result carries (once).
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";

    private static String[] testPurchase;

    /** Test hook: the next cashier result is this paid purchase (data JSON and signature). */
    public static synchronized void setTestPurchase(String inAppPurchaseData, String signature) {
        testPurchase = new String[]{inAppPurchaseData, signature};
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent intent = new Intent(ACTION_PAY).putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(intent)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (IapClient.class) {
            String[] purchase = testPurchase;
            testPurchase = null;
            if (purchase == null) {
                return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
            }
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, purchase[0], purchase[1]);
        }
    }
}
