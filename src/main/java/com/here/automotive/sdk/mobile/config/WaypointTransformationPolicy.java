package com.here.automotive.sdk.mobile.config;

import com.here.automotive.sdk.mobile.place.Place;

/**
 * WaypointTransformationPolicy defines how places are transformed into waypoints.
 * 
 */
public interface WaypointTransformationPolicy {

    /**
     * Transforms place into waypoint. Default behavior is to return the place as is.
     * 
     * @param place the place that is being transformed into a waypoint.
     * @return waypoint.
     */
    Place transformToWaypoint(Place place);

    /**
     * Transforms waypoint into place. Default behavior is to return the place as is.
     * 
     * @param waypoint the place waypoint that is being transformed.
     * @return place.
     */
    Place transformToPlace(Place waypoint);

    /**
     * Determines whether the place is a waypoint or not.
     * 
     * @param place place that may or may not be a waypoint.
     * @return whether place is a waypoint or not.
     */
    boolean isWaypoint(Place place);
}
