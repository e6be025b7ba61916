package com.google.common.util.concurrent;

import java.util.concurrent.locks.LockSupport;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public final class f {

    /**
     * Parks the current thread for up to nanos; obj is recorded as the blocker and may be null.
     */
    public static void a(@CheckForNull Object obj, long nanos) {
        // Cap the timeout at a fixed upper bound before parking.
        if (nanos >= 2147483647999999999L) {
            nanos = 2147483647999999999L;
        }
        LockSupport.parkNanos(obj, nanos);
    }
}
