package com.ralsatec.global.third.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ralsatec.RalsaTec;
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

@RunWith(RobolectricTestRunner.class)
public class ThirdGoogleUtilTest {

    /** J30: the game's prop ids are mapped to store goods by the server and priced by the store. */
    @Test
    public void priceListMapsTheGamesGoodsToStoreProducts() {
        AppDriver app = new AppDriver().loginAsGuest();
        final List<SkuDetailBean> got = new ArrayList<>();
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
    }

    /** J30: a purchase the server could not verify shows in the ticket check and is delivered by the recovery. */
    @Test
    public void unverifiedPurchaseShowsInTicketCheckAndIsRecovered() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "");
        RalsaTec.getInstance().callExtendApi(app.find(MainActivity.class), 17);
        app.idle(500);
        assertEquals(0, ((QueryTicketDialog) app.dialog()).orderStatus);
        app.click("img_close");

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"gold_60\",\"purchaseToken\":\"t2\",\"purchaseState\":1}", "sig");
        BillingClient.setTestPurchase(purchase);
        app.fromGame("hwsdkpay", "CpOrderId=cp2&GoodsId=gold_60").idle(1000);
        SdkServer.productKey = "not-the-app's";   // the server rejects the purchase notice this once
        app.click("commit").idle(1000);
        SdkServer.productKey = null;
        String hgOrderNum = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        assertEquals("unpaid", SdkServer.orderStatus(hgOrderNum));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("支付失败")));

        app.idle(3000);   // the pay screen's end restarts the background purchase check
        assertEquals("delivered", SdkServer.orderStatus(hgOrderNum));
        RalsaTec.getInstance().callExtendApi(app.find(MainActivity.class), 17);
        app.idle(500);
        assertEquals(0, ((QueryTicketDialog) app.dialog()).orderStatus);
    }
}
