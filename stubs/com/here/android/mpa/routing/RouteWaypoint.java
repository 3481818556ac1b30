// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class RouteWaypoint {
    public enum Type {
        STOP_WAYPOINT, VIA_WAYPOINT
    }

    private final GeoCoordinate coordinate;
    private Type type = Type.STOP_WAYPOINT;

    public RouteWaypoint(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setWaypointType(Type type) {
        this.type = type;
    }

    public GeoCoordinate getOriginalPosition() {
        return coordinate;
    }
}
