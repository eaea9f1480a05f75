package com.ralsatec.global.third.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ralsatec.RalsaTec;
import com.ralsatec.global.HgActivity;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.bean.SkuDetailBean;
import com.ralsatec.global.listener.ISkuDetailsListener;
import com.ralsatec.global.ui.dialog.QueryTicketDialog;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ThirdGoogleUtilTest {

    /** The game's prop ids are mapped to store goods by the server and priced by the store. */
    @Test
    public void priceListMapsTheGamesGoodsToStoreProducts() {
        AppDriver app = new AppDriver().loginAsGuest();
        final List<SkuDetailBean> got = new ArrayList<>();
        // Only the game's goods id goes in; the store id comes from the server mapping, which here
        // is the same string.
        SDKManager.getSkuDetailsList(app.find(MainActivity.class), Collections.singletonList("gold_60"), new ISkuDetailsListener() {
            @Override
            public void onSuccess(List<SkuDetailBean> skuDetails) {
                got.addAll(skuDetails);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        app.idle(1000);
        assertEquals(1, got.size());
        assertEquals("gold_60", got.get(0).getGoogleGoodsId());
        assertEquals("gold_60", got.get(0).getGameGoodsId());
        assertEquals("$0.99", got.get(0).getPrice());
        assertEquals("USD", got.get(0).getCurrency());
        // The amount is in micro units: $0.99 gives 990000.
        assertEquals(990000L, got.get(0).getAmount());
    }

    /** A purchase the server could not verify shows in the ticket check and is delivered by the recovery. */
    @Test
    public void unverifiedPurchaseShowsInTicketCheckAndIsRecovered() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "");
        MainActivity main = app.find(MainActivity.class);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"gold_60\",\"purchaseToken\":\"t2\",\"purchaseState\":1}", "sig");
        BillingClient.setTestPurchase(purchase);
        // With the game's order and goods ids, hwsdkpay opens the pay screen in HgActivity.
        app.fromGame("hwsdkpay", "CpOrderId=cp2&GoodsId=gold_60").idle(1000);

        // The store completes the purchase; the server then fails the purchase notice (once).
        app.find(HgActivity.class).findViewById(app.find(HgActivity.class).getResources()
                .getIdentifier("commit", "id", main.getPackageName())).performClick();
        runUntil(() -> !purchase.getAccountIdentifiers().getObfuscatedAccountId().isEmpty());
        // A wrong product key makes the server reject the purchase notice. It is restored once
        // MainActivity logs the failure, so the later recovery can succeed.
        SdkServer.productKey = "not-the-app's";
        runUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("支付失败")));
        SdkServer.productKey = null;
        String hgOrderNum = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        // Precondition for the recovery: the server still holds the order as unpaid.
        assertEquals("unpaid", SdkServer.orderStatus(hgOrderNum));
        RalsaTec.getInstance().callExtendApi(main, 17);

        // The ticket check sees the purchase; the pay screen's end restarts the background check, which delivers it.
        app.idle(3000);
        // 1 while an undelivered purchase is found. After delivery, the second open shows 0.
        assertEquals(1, ((QueryTicketDialog) app.dialog()).orderStatus);
        assertEquals("delivered", SdkServer.orderStatus(hgOrderNum));
        app.click("img_close");
        RalsaTec.getInstance().callExtendApi(main, 17);
        app.idle(500);
        assertEquals(0, ((QueryTicketDialog) app.dialog()).orderStatus);
    }

    /** Runs the main thread's tasks one at a time (waiting for the network) until the condition holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each running one main-looper task or sleeping 10 ms for network
        // threads, so the sleeps cap near 5 s. One task at a time lets the caller change the
        // server between two steps.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
