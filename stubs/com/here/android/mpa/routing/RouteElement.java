// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

public class RouteElement {
    private final List<GeoCoordinate> geometry;

    public RouteElement(List<GeoCoordinate> geometry) {
        this.geometry = geometry;
    }

    public List<GeoCoordinate> getGeometry() {
        return geometry;
    }
}
