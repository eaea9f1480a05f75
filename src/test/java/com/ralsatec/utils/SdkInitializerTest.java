/*
 * Runs SdkInitializer.init on the Robolectric application and checks that the config asset's
 * values reach RalsaTec: the ccn, two custom params and channel id 1.
 */
package com.ralsatec.utils;

import static org.junit.Assert.assertEquals;

import com.ralsatec.RalsaTec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void configAssetReachesCustomParams() {
        // init must run first, since every value asserted below is read from RalsaTec afterwards.
        SdkInitializer.getInstance().init(RuntimeEnvironment.getApplication());

        assertEquals("ultraglobal", RalsaTec.getInstance().getCcn());
        assertEquals("http://127.0.0.1:18080/", RalsaTec.getInstance().getCustomParams("global_server_address"));
        assertEquals("no", RalsaTec.getInstance().getCustomParams("global_is_silent_login"));
        assertEquals(1, RalsaTec.getInstance().getChannelId());
    }
}
