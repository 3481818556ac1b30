// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.List;

/** A calculated route (see {@link CoreRouter}). */
public class Route {
    public enum TrafficPenaltyMode {
        DISABLED, OPTIMAL
    }

    public static final int WHOLE_ROUTE = 268435455;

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

    /**
     * Mode and subleg are ignored, so every call gives the whole route's time, where the SDK gives
     * one subleg's time for an index other than WHOLE_ROUTE.
     */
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

    /** The box around the geometry of the route's elements; null without geometry. */
    public com.here.android.mpa.common.GeoBoundingBox getBoundingBox() {
        double north = -90, south = 90, west = 180, east = -180;
        boolean any = false;
        if (routeElements != null) {
            for (RouteElement element : routeElements.getElements()) {
                for (com.here.android.mpa.common.GeoCoordinate c : element.getGeometry()) {
                    north = Math.max(north, c.getLatitude());
                    south = Math.min(south, c.getLatitude());
                    west = Math.min(west, c.getLongitude());
                    east = Math.max(east, c.getLongitude());
                    any = true;
                }
            }
        }
        return any ? new com.here.android.mpa.common.GeoBoundingBox(new com.here.android.mpa.common.GeoCoordinate(north, west),
                new com.here.android.mpa.common.GeoCoordinate(south, east)) : null;
    }

    /** The first maneuver; null for a route without maneuvers. */
    public Maneuver getFirstManeuver() {
        return maneuvers == null || maneuvers.isEmpty() ? null : maneuvers.get(0);
    }

    /** The first point of the route's geometry; null without geometry. */
    public com.here.android.mpa.common.GeoCoordinate getStart() {
        List<com.here.android.mpa.common.GeoCoordinate> points = geometry();
        return points.isEmpty() ? null : points.get(0);
    }

    /** The last point of the route's geometry; null without geometry. */
    public com.here.android.mpa.common.GeoCoordinate getDestination() {
        List<com.here.android.mpa.common.GeoCoordinate> points = geometry();
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    private List<com.here.android.mpa.common.GeoCoordinate> geometry() {
        List<com.here.android.mpa.common.GeoCoordinate> points = new java.util.ArrayList<>();
        if (routeElements != null) {
            for (RouteElement element : routeElements.getElements()) {
                points.addAll(element.getGeometry());
            }
        }
        return points;
    }
}
