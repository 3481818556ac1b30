package com.here.automotive.sdk.mobile.routing;

import com.here.automotive.sdk.mobile.route.MultimodalRoute;

/**
 * Holds the result of optimizing a sub route: the route, the charging and travel time, the remaining capacity,
 * the last reachable segment (-1 if the destination can be reached) and the status of a charging station evaluation.
 */
final class SubRouteOptimizationResult {
    /**
     * Null on results built only from a status.
     */
    final MultimodalRoute route;
    final int lastReachableSegment;
    final long chargingTime;
    final int remainingCapacity;
    /**
     * NONE for a built route; otherwise one of the rejection reasons from RouteOptimizationStatus.
     */
    final int status;

    SubRouteOptimizationResult(MultimodalRoute route, long chargingTime, int remainingCapacity, int lastReachableSegment) {
        this.route = route;
        this.chargingTime = chargingTime;
        this.remainingCapacity = remainingCapacity;
        this.lastReachableSegment = lastReachableSegment;
        this.status = RouteOptimizationStatus.NONE;

    }

    /**
     * Rejection result; the numeric fields are -1 and must not be read as data.
     */
    SubRouteOptimizationResult(int status) {
        this.status = status;
        this.route = null;
        this.chargingTime = -1;
        this.remainingCapacity = -1;
        this.lastReachableSegment = -1;
    }

}
