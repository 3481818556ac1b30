package com.here.automotive.sdk.mobile.config;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * PlaceMergingPolicy defines how the new place data are applied to already existing similar
 * Place entities.
 */
public interface PlaceMergingPolicy {
    /**
     * Defines whether the two places may be merged.
     * @param original original place data
     * @param newPlace new place which may be mergeable
     * @return true, if the two places may be merged, false otherwise
     */
    boolean isMergeable(@NonNull Place original, @NonNull Place newPlace);

    /**
     * Applies the data from the {@code newPlace} place to the {@code original} place.
     * @param original original place data, that will be updated
     * @param newPlace new place form which the data will be taken
     */
    void merge(@NonNull Place original, @NonNull Place newPlace);
}
