/*
 * Checks that MarketSdk forwards plain events, named events, Adjust events, the disable switch and
 * purchases to DataSDK, and does so in call order.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.hu.plugin.data.all.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarketSdkTest {

    @Test
    public void eventsAndPurchasesReachTheDataPlugin() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        MarketSdk sdk = MarketSdk.getInstance();
        sdk.sendEvent(7, bundle);
        // According to the expected list, the named constant reaches the plugin as the string
        // "market_login_success".
        sdk.sendEvent(MarketSdk.MARKET_LOGIN_SUCCESS, bundle);
        sdk.sendAdjustEvent("tok", bundle);
        sdk.setDisableEvent(bundle);
        sdk.logPurchase("USD", 4.99, "gem_1");
        // The comparison checks order, so each call must be forwarded immediately and in sequence.
        assertEquals(Arrays.asList("event:7:v", "event:market_login_success:v", "adjust:tok", "disable",
                "purchase:USD:4.99:gem_1"), DataSDK.calls);
    }
}
