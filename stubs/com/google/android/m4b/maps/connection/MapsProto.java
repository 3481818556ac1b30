// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import android.support.annotation.NonNull;

import com.google.android.m4b.maps.api.Status;

/** A call queued for an API connection, of a queue type; it runs on the connection or fails with a status. */
public abstract class MapsProto {

    public final int queueType;

    public MapsProto(int queueType) {
        this.queueType = queueType;
    }

    public abstract void run(ApiConnection connection);

    public abstract void fail(@NonNull Status status);

    public abstract void trackWith(@NonNull PendingCallTracker tracker, boolean allowCancellation);
}
