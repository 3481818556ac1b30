package com.here.automotive.sdk.mobile.routing;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.route.MultimodalRoute;

/**
 * Result of route optimization
 */
public class RouteOptimizationResult {

    /**
     * Value of lastReachableSegment field in case if entire route is reachable
     */
    public static final int UNDEFINED_ROUTE_SEGMENT_INDEX = -1;
    /**
     * Index of the last segment the vehicle can reach, or UNDEFINED_ROUTE_SEGMENT_INDEX when every
     * segment is reachable.
     */
    private final int lastReachableSegment;
    private final MultimodalRoute optimizedRoute;

    /**
     * Creates new instance of {@link RouteOptimizationResult}
     *
     * @param optimizedRoute         optimized route
     * @param lastReachableSegment   In case if vehicle should have assistance from multimodal user e.g. driver,
     *                               it means that vehicle can be positioned on segment <= lastReachableSegment index.
     *                               That information helps to determine location for the rendez-vous with vehicle.
     *                               If entire route is reachable, <code>lastReachableSegment</code> will be set to
     *                               {@link #UNDEFINED_ROUTE_SEGMENT_INDEX}
     */
    public RouteOptimizationResult(@NonNull MultimodalRoute optimizedRoute, int lastReachableSegment) {

        // The value is stored as given; no check ties it to the number of segments in the route.
        this.lastReachableSegment = lastReachableSegment;
        this.optimizedRoute = optimizedRoute;
    }

    /**
     * Gets optimized route
     *
     * @return optimized route
     */
    @NonNull
    public MultimodalRoute getOptimizedRoute() {
        return optimizedRoute;
    }

    /**
     * Returns index of the last segment reachable by the vehicle,
     * or {@link #UNDEFINED_ROUTE_SEGMENT_INDEX} if the entire route is reachable.
     */
    public int getLastReachableSegment() {
        return lastReachableSegment;
    }
}
