// Stand-in for the ONE store in-app purchase SDK (com.gaa.sdk.iap): the connection callback.
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult iapResult);

    void onServiceDisconnected();
}
