// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.List;

/** A calculated route; none is calculated here (see {@link CoreRouter}). */
public class Route {
    public enum TrafficPenaltyMode {
        DISABLED, OPTIMAL
    }

    private final int length;
    private final int durationSeconds;
    private final RouteElements routeElements;
    private final List<Maneuver> maneuvers;

    public Route(int length, int durationSeconds, RouteElements routeElements, List<Maneuver> maneuvers) {
        this.length = length;
        this.durationSeconds = durationSeconds;
        this.routeElements = routeElements;
        this.maneuvers = maneuvers;
    }

    /** Length in metres. */
    public int getLength() {
        return length;
    }

    public RouteTta getTta(TrafficPenaltyMode mode, int subleg) {
        return new RouteTta(durationSeconds);
    }

    public RouteElements getRouteElements() {
        return routeElements;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    public RouteConsumption getConsumption(ConsumptionParameters parameters, DynamicPenalty penalty) {
        return null;
    }
}
