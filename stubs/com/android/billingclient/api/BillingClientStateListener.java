// Stand-in for Google Play Billing (com.android.billingclient.api, 4.x API), with only the members
// the SDK calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
