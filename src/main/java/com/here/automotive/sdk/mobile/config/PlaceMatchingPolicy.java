package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * A policy for defining a Place equality mechanism.
 */
public interface PlaceMatchingPolicy {
    /**
     * Determines whether the two Places are either
     * the same, belong to the same real world
     * POI or the criteria for the two to be the same place are met.
     *
     * @param original original place data
     * @param newPlace new place which equality need to be checked against the original one
     * @return <tt>true</tt> if {@code original } place is equal to {@code newPlace} place,
     * <tt>false</tt> otherwise.
     */
    boolean areSamePlace(Place original, Place newPlace);
}
