package com.here.automotive.sdk.mobile.routing;

/**
 * Route optimization statuses
 */
final class RouteOptimizationStatus {

    /**
     * No status
     */
    public final static int NONE = 1;

    /**
     *  Charging station is not accepted
     */
    public final static int NOT_ACCEPTED = 2;

    /**
     *  Charging station is not reachable
     */
    public static final int NOT_REACHABLE = 3;

    /**
     *  Charging station does not have a route to reach it
     */
    public static final int NO_ROUTE = 4;

    /**
     *  Charging station has no acceptable connectors
     */
    public static final int NO_CONNECTORS = 5;


    /**
     * Holds constants only; it is not meant to be instantiated from outside the package hierarchy.
     */
    protected RouteOptimizationStatus() {

    }

}
