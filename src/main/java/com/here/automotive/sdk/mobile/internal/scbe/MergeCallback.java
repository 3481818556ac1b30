package com.here.automotive.sdk.mobile.internal.scbe;

import android.support.annotation.NonNull;

/**
 * Called by merger when two remote lists needs to be reconciled
 */
interface MergeCallback<T> {

    /**
     * Called by syncMerger when two entries need to be reconciled.
     *
     * @param ours   local entry
     * @param theirs remote entry
     */
    void merge(@NonNull T ours, @NonNull T theirs);
}
