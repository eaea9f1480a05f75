// Stand-in for Google Play Billing (com.android.billingclient.api, 4.x API), with only the members
// the SDK calls. It answers unpaid: connecting succeeds and products are priced from the goods
// catalogue (com.ralsatec.stub.server.GoodsCatalogue), but a purchase
// flow ends with USER_CANCELED and no purchase is owned, unless a test's own call to
// setTestPurchase gives the purchase the next flow completes with. Results are posted to the
// main thread, as the library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralsatec.stub.server.GoodsCatalogue;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static Purchase nextPurchase;
    private static final List<Purchase> owned = new ArrayList<>();

    /** Test hook: the next purchase flow completes with this purchase (null: none again). */
    public static synchronized void setTestPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    /** Test hook: forget the owned purchases and the queued one. */
    public static synchronized void resetTestStore() {
        nextPurchase = null;
        owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, and build checks nothing: the real library's build throws when
     * enablePendingPurchases was not called or no listener was set, while here both calls may be
     * skipped.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always ready at once and always OK, where the real library connects to the Play service and
     * can report an error.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(ok());
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every answer here is OK; any failure, such as an unknown currency code, empties the whole
     * list rather than giving an error code.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                String[] goods = GoodsCatalogue.get(sku); // {name, price, currency}; a product the store lacks is left out
                if (goods != null) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type)
                            .put("title", goods[0]).put("price", Currency.getInstance(goods[2]).getSymbol(Locale.US) + goods[1])
                            .put("price_amount_micros", new BigDecimal(goods[1]).movePointRight(6).longValue())
                            .put("price_currency_code", goods[2]).toString()));
                }
            }
        } catch (Exception e) {
            details.clear();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(ok(), details);
            }
        });
    }

    /**
     * The activity and params.skuDetails are never read, so a queued test purchase completes
     * whatever product was asked for, and no purchase screen is shown.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = nextPurchase;
            nextPurchase = null;
            if (purchase != null) {
                if (TextUtils.isEmpty(purchase.accountId)) {
                    purchase.accountId = params.obfuscatedAccountId;
                }
                owned.add(purchase);
            }
        }
        // The returned OK only means the flow began; the outcome arrives later through the
        // listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "no purchase made"), null);
                } else {
                    listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
                }
            }
        });
        return ok();
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final List<Purchase> list;
        synchronized (BillingClient.class) {
            // Subscriptions always come back empty, and the owned list is static, so it stays
            // shared by every client until resetTestStore.
            list = SkuType.INAPP.equals(skuType) ? new ArrayList<>(owned) : new ArrayList<Purchase>();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(ok(), list);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned.remove(purchase);
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }
}
