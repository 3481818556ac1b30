package com.here.automotive.sdk.mobile.internal.matching;

import com.here.android.mpa.routing.RouteWaypoint;
import com.here.automotive.sdk.mobile.place.GeoLocation;

/**
 * Creates HERE SDK route waypoints from {@link GeoLocation}s.
 */
public final class RouteOptionsSupport {

    protected RouteOptionsSupport() {
    }

    /**
     * toRouteWaypoint is static, so calling through this instance is equivalent to a static call.
     */
    public static RouteOptionsSupport getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates a waypoint at the given location.
     */
    public static RouteWaypoint toRouteWaypoint(GeoLocation location) {
        return new RouteWaypoint(location.toGeoCoordinate());
    }

    private static final class SingletonHolder {
        private static final RouteOptionsSupport instance = new RouteOptionsSupport();
    }
}
