package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.ivi.scbe.client.TimeHolder;

/**
 * Logic that determines whether two objects represent the same actual entry
 */
abstract class RecordMatcher<T extends CloudSyncable> {

    /**
     * Returns true if two objects represent exactly same data
     *
     * @param first  first entry
     * @param second second entry
     * @return if two entries represent same data
     */
    public abstract boolean matches(@NonNull T first, @NonNull T second);


    // by default most recent object wins
    T pickNewer(T first, T second) {
        // The second entry's time is shifted by the server clock offset, so both times are
        // compared on one clock. For example, second 1000, offset 200, first 900: 900 - 800 = 100,
        // which is not negative, so first wins.
        long rawTime = second.getUpdated();
        long taken = rawTime - TimeHolder.getServerDiff();
        return first.getUpdated() - taken < 0 ? second : first;
    }
}
