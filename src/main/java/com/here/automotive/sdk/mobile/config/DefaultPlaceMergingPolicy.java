package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * Default implementation of {@link PlaceMergingPolicy}. The merge operation is no-op.
 */
public class DefaultPlaceMergingPolicy implements PlaceMergingPolicy {

    @Override
    public boolean isMergeable(Place p1, Place p2) {
        // Every pair counts as mergeable, and merge changes nothing, so the two agree.
        return true;
    }

    @Override
    public void merge(Place p1, Place p2) {
        // no-op
    }
}
