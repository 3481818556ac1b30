package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * Default implementation of {@link WaypointTransformationPolicy}.
 * <ul>
 * <li>{@link #transformToWaypoint(Place)} returns the place as is.</li>
 * <li>{@link #transformToPlace(Place)} returns the waypoint as is.</li>
 * <li>{@link #isWaypoint(Place)} will return false for every place.</li>
 * </ul>
 */
public class DefaultWaypointTransformationPolicy implements WaypointTransformationPolicy {

    @Override
    public Place transformToWaypoint(Place place) {
        // This returns the same instance with no copy, so any change the caller makes affects the
        // original place.
        return place;
    }

    @Override
    public Place transformToPlace(Place waypoint) {
        return waypoint;
    }

    @Override
    public boolean isWaypoint(Place place) {
        // Because this always returns false, nothing is ever treated as a waypoint under this
        // policy.
        return false;
    }

}
