package com.ralsatec.global.utils;

import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/**
 * Throttle for login and pay starts: a second start within 3.5 s of the last one is refused
 * until the running flow resets it.
 */
public class CacheUtils {
    private static final long INTERVAL_MS = 3500L;
    /**
     * There is one timestamp per type, and every access goes through the synchronized methods.
     */
    private static final Map<ClickType, Long> LAST_CLICK = new EnumMap<>(ClickType.class);

    public enum ClickType {
        LOGIN, PAY
    }

    public enum ResetTarget {
        LOGIN(ClickType.LOGIN), PAY(ClickType.PAY);

        private final ClickType type;

        ResetTarget(ClickType type) {
            this.type = type;
        }
    }

    /**
     * Returns true when the last start of this type was less than 3.5 s ago; otherwise records
     * this start and returns false.
     */
    public static synchronized boolean isFastClick(ClickType type) {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot shorten or
        // lengthen the window.
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(type);
        // Example: last start at 10000 ms. At 13400 the gap is 3400 < 3500, so the start is
        // refused; at 13500 it is accepted and recorded.
        if (last != null && now - last < INTERVAL_MS) {
            // A refused start leaves the timestamp alone, so the window runs from the last
            // accepted start.
            return true;
        }
        LAST_CLICK.put(type, now);
        return false;
    }

    public static synchronized void reset(ResetTarget target) {
        // A null target resets nothing.
        if (target != null) {
            LAST_CLICK.remove(target.type);
        }
    }
}
