// Stand-in for Google Play Billing (com.android.billingclient.api, 4.x API), with only the members
// the SDK calls.
package com.android.billingclient.api;

public class BillingFlowParams {
    /**
     * Only the account id is read by the stub's purchase flow; skuDetails is stored but never
     * used.
     */
    String obfuscatedAccountId;
    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
