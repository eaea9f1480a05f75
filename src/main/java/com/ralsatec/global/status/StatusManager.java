/*
 * A lazily created singleton holding an EnumSet of PageStatus flags, wrapped in a synchronized set
 * so that flows on different threads can add, remove and test flags without extra locking.
 */
package com.ralsatec.global.status;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Process-wide set of the flows that are running (protocol page shown, login started, ...).
 */
public class StatusManager {
    private static volatile StatusManager instance;
    private final Set<PageStatus> statuses = Collections.synchronizedSet(EnumSet.noneOf(PageStatus.class));

    public static StatusManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    public void addStatus(PageStatus status) {
        // Null is ignored here; removing or testing null simply finds nothing.
        if (status != null) {
            statuses.add(status);
        }
    }

    public void removeStatus(PageStatus status) {
        statuses.remove(status);
    }

    public boolean hasStatus(PageStatus status) {
        return statuses.contains(status);
    }
}
