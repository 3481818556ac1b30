package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.place.PlaceTag;

/**
 * Implementation of {@link WaypointTransformationPolicy}.
 * <p> Every time a place is transformed into a waypoint, copy of the place is created using
 * {@link Place#clone()} and the following user data is added:
 * <ul>
 * <li>{@code Place.getUserData().get(CATEGORY_GROUP_KEY)} = {@value #WAYPOINT_CATEGORY}</li>
 * </ul>
 * <p> Every time a waypoint is transformed into a place, attribute -
 * {@code Place.getUserData().get(CATEGORY_GROUP_KEY)} is set to be {@value #PLACE_CATEGORY}.
 * <p> Also, all existing tags which are present in {@link PlaceTag.Identifier} are copied.
 * <p> A place is recognized as a waypoint when its category group is {@value #WAYPOINT_CATEGORY}.
 */
public class CopyWaypointTransformationPolicy implements WaypointTransformationPolicy {
    /**
     * isWaypoint checks for this exact value. The literal "R" is also repeated in
     * ExternalIdAndDataMergingPolicy, so the two must change together.
     */
    public static final String WAYPOINT_CATEGORY = "R";
    public static final String PLACE_CATEGORY = "";
    public static final String CATEGORY_GROUP_KEY = "categoryGroup";

    @Override
    public Place transformToWaypoint(Place place) {
        // The place is cloned so that changing the user data does not touch the caller's place.
        Place waypoint = place.clone();
        waypoint.getUserData().put(CATEGORY_GROUP_KEY, WAYPOINT_CATEGORY);
        return waypoint;
    }

    @Override
    public Place transformToPlace(Place waypoint) {
        Place place = waypoint.clone();
        place.getUserData().put(CATEGORY_GROUP_KEY, PLACE_CATEGORY);
        // Tags are copied from the waypoint onto its clone for every known identifier. Whether
        // clone already carries tags is not visible here.
        for (PlaceTag.Identifier identifier : PlaceTag.Identifier.values()) {
            if (waypoint.hasTag(identifier)) {
                place.addTag(waypoint.getTag(identifier));
            }
        }
        return place;
    }

    @Override
    public boolean isWaypoint(Place place) {
        // A missing key gives null, which does not equal "R", so a place without a category is
        // never treated as a waypoint.
        return WAYPOINT_CATEGORY.equals(place.getUserData().get(CATEGORY_GROUP_KEY));
    }
}
