package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * Implementation of {@link PlaceMatchingPolicy} that matches Places if both have the same name
 * and same geographic coordinates.
 */
public class GeoLocationAndNameMatchingPolicy implements PlaceMatchingPolicy {

    @Override
    public boolean areSamePlace(Place original, Place newPlace) {
        // Names must match exactly, with null equal only to null. Unlike the other matching
        // policy, an empty name is not treated as equal to null.
        boolean placeNameIsSame = original.getName() != null ?
                original.getName().equals(newPlace.getName()) : newPlace.getName() == null;

        // Positions must be exactly equal with no distance tolerance, and a null position on the
        // original throws NullPointerException.
        return placeNameIsSame && original.getPosition().equals(newPlace.getPosition());
    }
}
