package com.here.automotive.sdk.mobile.common.error;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;

import java.util.List;

import junit.framework.Assert;

/**
 * Thrown when route calculation for a route failed partially.
 */
public class RoutingPartialFailureException extends Exception {

    private final List<CalculatedRouteSegment> calculatedRouteSegments;

    /**
     * Creates and initializes a RoutingPartialFailureException object.
     *
     * @param calculatedRouteSegments A list of the route segments that the route was successfully
     *                                calculated for.
     * @param errorString The error description.
     */
    public RoutingPartialFailureException(@NonNull List<CalculatedRouteSegment> calculatedRouteSegments,
                                          String errorString) {
        // super must be the first statement, so the null check can only run after it.
        super(errorString);
        // The list is kept by reference, and getCalculatedRouteSegments returns that same
        // instance, so changes made by the caller are visible through it.
        Assert.assertNotNull("calculatedRouteSegments must not be null",
                calculatedRouteSegments);
        this.calculatedRouteSegments = calculatedRouteSegments;
    }

    /**
     * Creates and initializes a RoutingPartialFailureException object.
     *
     * @param calculatedRouteSegments A list of the route segments that the route was successfully
     *                                calculated for.
     * @param errorString The error description.
     * @param cause the cause of the error.
     */
    public RoutingPartialFailureException(@NonNull List<CalculatedRouteSegment> calculatedRouteSegments,
                                          String errorString,
                                          Throwable cause) {
        super(errorString, cause);
        // This is the same null rule as the two-argument constructor, and it fails with an
        // AssertionFailedError.
        Assert.assertNotNull("calculatedRouteSegments must not be null",
                calculatedRouteSegments);
        this.calculatedRouteSegments = calculatedRouteSegments;
    }

    /**
     * @return A list of the route segments that the route was successfully calculated for.
     */
    public List<CalculatedRouteSegment> getCalculatedRouteSegments() {
        return calculatedRouteSegments;
    }
}
