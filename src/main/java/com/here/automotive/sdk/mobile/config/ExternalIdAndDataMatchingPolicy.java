package com.here.automotive.sdk.mobile.config;

import android.text.TextUtils;

import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.place.Place;

/**
 * Implementation of {@link PlaceMatchingPolicy} which match the place in accordance with the
 * following criteria:
 * <ol>
 * <li>check by external id.</li>
 * <li>check by geolocation and name.</li>
 * <li>check by geolocation, name and street.</li>
 * </ol>
 *
 * The behaviors of the criteria in details:
 * <ol>
 * <li>If the external ids decide whether the places match, that result is used.</li>
 * <li>Places are <b>the same</b> when their positions are nearby and their names are the
 * same.</li>
 * <li>Places with a street are <b>the same</b> when their positions are within a wider distance
 * and both their names and their streets are the same.</li>
 * </ol>
 */
public final class ExternalIdAndDataMatchingPolicy implements PlaceMatchingPolicy {

    /**
     * This is the tighter threshold used for a name-only match. Its unit is decided by
     * PlaceMatchUtils.isNear.
     */
    private static final double NEAREST_DISTANCE_EPSILON_NON_STREET_PLACES = 2.2d;
    private static final double NEAREST_DISTANCE_EPSILON_IN_METERS = 10d;

    /**
     * Matches the places by their external ids, else by their geo location and name, else by
     * their geo location, name and street.
     *
     * @param original original place data
     * @param newPlace new place which equality need to be checked against the original one
     * @return <tt>true</tt> if {@code original } place is equal to {@code newPlace} place,
     * <tt>false</tt> otherwise.
     * @see PlaceMatchingPolicy#areSamePlace(Place, Place)
     */
    @Override
    public final boolean areSamePlace(Place original, Place newPlace) {
        Boolean matchByExternalId = PlaceMatchUtils.comparePlaceExternalIds(original, newPlace);
        // A non-null result from the external id check decides the outcome. Only null, meaning
        // undecided, falls through to the data checks.
        if (matchByExternalId != null) return matchByExternalId;

        // Place geo loc and name associate 2 places as the same.
        final String newPlacePlaceName = TextUtils.isEmpty(original.getName()) ?
                null : original.getName();
        final String originalName = TextUtils.isEmpty(newPlace.getName()) ?
                null : newPlace.getName();
        boolean areBothPlacesPositionsNearby = PlaceMatchUtils.areLocationsMatching(original.getPosition(),
                newPlace.getPosition(), NEAREST_DISTANCE_EPSILON_NON_STREET_PLACES);
        boolean areBothNamesSame = PlaceMatchUtils.areOptionalStringsEqual(newPlacePlaceName, originalName);

        if  (areBothPlacesPositionsNearby && areBothNamesSame) return true;

        // Only places with a street may match by address.
        String newPlaceStreet = null;
        String originalStreet = null;
        if (original.getAddress() != null) {
           newPlaceStreet = original.getAddress().getStreet();
        }
        if (newPlace.getAddress() != null) {
            originalStreet = newPlace.getAddress().getStreet();
        }
        // Only the original's street is required here. An empty street on newPlace still reaches
        // sameText and fails there unless it compares equal.
        if (TextUtils.isEmpty(newPlaceStreet)) return false;

        // Place geo loc and name and address associate 2 places as the same.
        boolean areBothStreetsNamesSame = PlaceMatchUtils.areOptionalStringsEqual(newPlaceStreet, originalStreet);
        // This is the wider ten-metre radius, but it also requires the names to match.
        return (PlaceMatchUtils.areLocationsMatching(original.getPosition(), newPlace.getPosition(),
                NEAREST_DISTANCE_EPSILON_IN_METERS) && areBothNamesSame && areBothStreetsNamesSame);
    }
}
