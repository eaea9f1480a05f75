// Stand-in for the ONE store in-app purchase SDK (com.gaa.sdk.iap): the purchase flow's result.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases);
}
