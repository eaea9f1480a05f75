// Stand-in for the ONE store in-app purchase SDK (com.gaa.sdk.iap): what the purchase flow buys.
package com.gaa.sdk.iap;

/**
 * Holds product id, type and payload, which launchPurchaseFlow in this stub ignores.
 */
public class PurchaseFlowParams {
    String productId;
    String productType;
    String developerPayload;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PurchaseFlowParams params = new PurchaseFlowParams();

        public Builder setProductId(String productId) {
            params.productId = productId;
            return this;
        }

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            params.developerPayload = developerPayload;
            return this;
        }

        public PurchaseFlowParams build() {
            return params;
        }
    }
}
