// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the pending results of the calls in flight, with whether each may be cancelled. */
public class PendingCallTracker {

    private final Map<BasePendingResult<?>, Boolean> pending =
            Collections.synchronizedMap(new WeakHashMap<BasePendingResult<?>, Boolean>());

    public void track(BasePendingResult<?> result, boolean allowCancellation) {
        pending.put(result, allowCancellation);
    }
}
