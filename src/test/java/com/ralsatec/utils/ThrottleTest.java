/*
 * Checks Throttle rules. The first check of a rule passes and a repeat within its interval is
 * throttled. The same tag checked directly is throttled too. A shorter window that has elapsed
 * lets it through, and resetRule clears it.
 */
package com.ralsatec.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {

    @Test
    public void repeatsWithinTheIntervalAreThrottledUntilReset() throws Exception {
        Throttle.ThrottleRule rule = Throttle.createRule("submitOrder", 60000);
        assertFalse(Throttle.isRuleThrottled(rule));
        assertTrue(Throttle.isRuleThrottled(rule));
        assertTrue(Throttle.isTagThrottled("submitOrder", 60000));
        Thread.sleep(20);
        // The rule last fired about 20 ms ago, which is beyond this 10 ms window, so it is not
        // throttled.
        assertFalse(Throttle.isRuleThrottledWithin(rule, 10));
        Throttle.resetRule(rule);
        assertFalse(Throttle.isRuleThrottled(rule));
    }
}
