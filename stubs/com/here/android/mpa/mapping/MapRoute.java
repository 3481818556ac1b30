// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

/** A route drawn on the map: the route and its colour. */
public class MapRoute extends MapObject {
    private final Route route;
    private int color;
    private boolean trafficEnabled;

    public MapRoute(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }

    public MapRoute setColor(int color) {
        this.color = color;
        return this;
    }

    public MapRoute setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        return this;
    }
}
