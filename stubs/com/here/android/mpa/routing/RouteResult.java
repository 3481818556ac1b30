// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.EnumSet;

public class RouteResult {
    public enum ViolatedOption {
        CARPOOL, FERRIES, CAR_SHUTTLE_TRAINS, HIGHWAYS, DIRT_ROADS, TUNNELS, TOLL_ROADS
    }

    private final Route route;
    private final EnumSet<ViolatedOption> violatedOptions;

    public RouteResult(Route route, EnumSet<ViolatedOption> violatedOptions) {
        this.route = route;
        this.violatedOptions = violatedOptions;
    }

    public Route getRoute() {
        return route;
    }

    public EnumSet<ViolatedOption> getViolatedOptions() {
        return violatedOptions;
    }
}
