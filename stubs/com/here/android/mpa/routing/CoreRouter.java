// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * No road network here: a route runs in straight lines from waypoint to waypoint; its length is
 * theirs, its travel time that length at 50 km/h by car or 5 km/h on foot, and its one maneuver
 * is the arrival.
 */
public class CoreRouter implements Router<List<RouteResult>, RoutingError> {
    public interface Listener extends Router.Listener<List<RouteResult>, RoutingError> {
    }

    /**
     * This answers before returning and never calls onProgress, while the SDK's router answers
     * asynchronously.
     */
    @Override
    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        List<GeoCoordinate> line = new ArrayList<>();
        double metres = 0;
        for (int i = 0; i < plan.getWaypointCount(); i++) {
            GeoCoordinate point = plan.getWaypoint(i).getOriginalPosition();
            if (!line.isEmpty()) {
                metres += line.get(line.size() - 1).distanceTo(point);
            }
            line.add(point);
        }
        double metresPerSecond = (plan.getRouteOptions().getTransportMode() == RouteOptions.TransportMode.PEDESTRIAN ? 5 : 50) / 3.6;
        RouteElement element = new RouteElement(line);
        Route route = new Route((int) Math.round(metres), (int) Math.round(metres / metresPerSecond),
                new RouteElements(Collections.singletonList(element)),
                Collections.singletonList(new Maneuver(Maneuver.Action.END, Collections.singletonList(element))));
        listener.onCalculateRouteFinished(Collections.singletonList(new RouteResult(route, EnumSet.noneOf(RouteResult.ViolatedOption.class))),
                RoutingError.NONE);
    }
}
