package com.here.automotive.sdk.mobile.common.error;

import com.here.android.mpa.routing.RoutingError;
import com.here.automotive.sdk.mobile.route.RouteSegment;

/**
 * RoutingFailureException is thrown when route calculation for a route segment fails.
 */
public class RoutingFailureException extends Exception {

    private RouteSegment failedRouteSegment;
    private RoutingError routingError;

    /**
     * Creates and initializes a RoutingFailureException object.
     *
     * @param failedRouteSegment The route segment that the route calculation failed for.
     * @param routingError The error code returned by the routing functionality upon failure.
     */
    public RoutingFailureException(RouteSegment failedRouteSegment, RoutingError routingError) {
        // This constructor sets no message, so getMessage() returns null. The two message
        // constructors leave both fields null.
        this.failedRouteSegment = failedRouteSegment;
        this.routingError = routingError;
    }

    public RoutingFailureException(String message) {
        super(message);
    }

    public RoutingFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * This is null when the exception came from a message constructor.
     */
    public RouteSegment getFailedRouteSegment() {
        return failedRouteSegment;
    }

    public RoutingError getRoutingError() {
        return routingError;
    }
}
