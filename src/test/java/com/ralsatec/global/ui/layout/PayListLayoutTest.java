/*
 * Drives the pay list the game opens with a "hwsdkpay" message, picking channels the way a user
 * would. Choosing More opens the order's web page, and closing it unpaid finishes the pay screen
 * and logs a cancel in the game. A test purchase from Google Play billing makes the order
 * "delivered" and logs success. Choosing MyCard opens a dialog of sub-types, and the chosen
 * sub-type goes through the same web-page path. Helpers find the channel grid and check the game's
 * logs under the "MainActivity" tag.
 */
package com.ralsatec.global.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ralsatec.global.HgActivity;
import com.ralsatec.global.R;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.ui.dialog.XsollaWebDialog;
import com.ralsatec.global.view.popup.ChannelSelectDialog;
import com.ralsatec.stub.server.SdkServer;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayListLayoutTest {

    /**
     * Order fields as key=value pairs joined by &, sent with each "hwsdkpay" message.
     */
    private static final String PAY = "CpOrderId=cp1&GoodsId=com.fanti.vip30d&ServerId=s1&RoleId=r1";

    /**
     * Scans all logs under the "MainActivity" tag captured so far; logs build up over a test, so a
     * match may come from an earlier step.
     */
    private static boolean gameLogged(String start) {
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    /** Taps the item of this channel type in the pay list (or the given dialog's list), as a user would. */
    private static void pick(AppDriver app, Dialog dialog, String type) {
        // With no dialog it searches the top activity's window; the first GridView found is used,
        // and the call fails if there is none.
        GridView grid = find((dialog == null ? app.top().getWindow() : dialog.getWindow()).getDecorView());
        for (int i = 0; i < grid.getCount(); i++) {
            // Matches on the channel enum's name and clicks each matching item, as there is no
            // early exit.
            if (((PayChannel) grid.getItemAtPosition(i)).getType().name().equals(type)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        app.idle(100);
    }

    /**
     * Depth-first search that returns the first GridView, checking the view itself before its
     * children.
     */
    private static GridView find(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** List -> order -> store. More opens its order page (closed unpaid: cancel); Google Play's purchase is verified and reported paid. */
    @Test
    public void payListOrdersThroughTheChosenStore() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "").fromGame("hwsdkpay", PAY).idle(1000);
        // Picking More selects the web-store channel, and commit then opens its order page.
        pick(app, null, "MORE");
        app.click("commit").idle(1000);
        assertTrue(app.dialog() instanceof XsollaWebDialog);
        String url = ((XsollaWebDialog) app.dialog()).url;
        assertEquals("unpaid", SdkServer.orderStatus(url.substring(url.indexOf("hgOrderNum=") + 11)));
        app.click("img_close").idle(500);
        // After closing the page the pay activity must be finishing, and the game must have logged
        // the cancel line.
        assertTrue(app.find(HgActivity.class).isFinishing());
        assertTrue(gameLogged("支付取消"));

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"com.fanti.vip30d\",\"purchaseToken\":\"t1\",\"purchaseState\":1}", "sig");
        // The billing stub returns this purchase to the next purchase flow.
        BillingClient.setTestPurchase(purchase);
        // No channel is picked here, so commit uses whichever channel the list has selected by
        // itself, and the test expects it to take the test purchase.
        app.fromGame("hwsdkpay", PAY).idle(1000).click("commit").idle(2000);
        assertEquals("delivered", SdkServer.orderStatus(purchase.getAccountIdentifiers().getObfuscatedAccountId()));
        assertTrue(gameLogged("支付成功"));
        assertTrue(app.top() instanceof MainActivity);
    }

    /** MyCard opens its sub-types; the chosen one is ordered through the MyCard web page, which closed unpaid is a cancel. */
    @Test
    public void myCardChildOrdersThroughItsWebPage() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "").fromGame("hwsdkpay", PAY).idle(1000);
        pick(app, null, "MY_CARD");
        assertTrue(app.dialog() instanceof ChannelSelectDialog);
        pick(app, app.dialog(), "MYCARDPOINT");
        // The commit button shows the sub-type's name, two spaces, then the price.
        assertEquals("MYCARDPOINT  $ 9.99", ((TextView) app.top().findViewById(R.id.commit)).getText().toString());
        // The goods label shows the product's display name and not its id from PAY.
        assertEquals("VIP 30 days", ((TextView) app.top().findViewById(R.id.goods)).getText().toString());
        app.click("commit").idle(1000);
        assertTrue(app.dialog() instanceof XsollaWebDialog);
        String url = ((XsollaWebDialog) app.dialog()).url;
        assertEquals("unpaid", SdkServer.orderStatus(url.substring(url.indexOf("hgOrderNum=") + 11)));
        app.click("img_close").idle(500);
        assertTrue(app.find(HgActivity.class).isFinishing());
        assertTrue(gameLogged("支付取消"));
    }
}
