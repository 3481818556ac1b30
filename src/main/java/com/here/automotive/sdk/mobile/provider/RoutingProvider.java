package com.here.automotive.sdk.mobile.provider;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.here.android.mpa.routing.RoutingError;
import com.here.automotive.sdk.mobile.common.error.CalledFromMainThreadException;
import com.here.automotive.sdk.mobile.common.error.RoutingFailureException;
import com.here.automotive.sdk.mobile.common.error.RoutingPartialFailureException;
import com.here.automotive.sdk.mobile.internal.charging.PlaceFormatter;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.RouteCalculationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing routes calculation
 */
public final class RoutingProvider {
    /**
     * Static-only facade; the private constructor keeps it from being instantiated.
     */
    private RoutingProvider() {
    }

    /**
     * Recalculates the sub-routes of a route using default calculation options.
     *
     * @param route the route to update.
     * @return a list of updated segments.
     * @throws RoutingPartialFailureException if any of the recalculated sub-routes had errors.
     * @throws RoutingFailureException        if no sub-routes were recalculated due to an error.
     * @throws CalledFromMainThreadException  if called from main thread.
     */
    public static List<CalculatedRouteSegment> recalculateSubRoutes(@NonNull MultimodalRoute route)
            throws RoutingPartialFailureException, RoutingFailureException {
        // A freshly built default options object is used for each call.
        RouteCalculationOptions options = new RouteCalculationOptions.Builder().build();
        return recalculateSubRoutes(route, options);
    }

    /**
     * Recalculates the sub-routes of a route.
     *
     * @param route                   the route to update.
     * @param routeCalculationOptions configure the route calculation.
     * @return a list of updated segments.
     * @throws RoutingPartialFailureException if any of the recalculated sub-routes had errors.
     * @throws RoutingFailureException        if no sub-routes were recalculated due to an error.
     * @throws CalledFromMainThreadException  if called from main thread.
     */
    @SuppressWarnings("WeakerAccess")
    public static List<CalculatedRouteSegment> recalculateSubRoutes(@NonNull MultimodalRoute route, RouteCalculationOptions routeCalculationOptions)
            throws RoutingPartialFailureException, RoutingFailureException {
        // Routing blocks while it waits, so calls from the main thread are rejected.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new CalledFromMainThreadException();
        }
        try {
            List<CalculatedRouteSegment> calculatedSegments =
                    PlaceFormatter.calculateSegments((RouteEntity) ValueHolder.RouteTagConverter.unwrap(route), routeCalculationOptions);
            List<RoutingError> errors = new ArrayList<>();
            // Failed segments are collected so the message lists every error, not just the first.
            for (CalculatedRouteSegment calculatedSegment : calculatedSegments) {
                if (calculatedSegment.getError() != RoutingError.NONE) {
                    errors.add(calculatedSegment.getError());
                }
            }
            if (!errors.isEmpty()) {
                // The exception carries all segments, including the ones that succeeded, so
                // callers can still use the partial result.
                throw new RoutingPartialFailureException(calculatedSegments, "Failed to recalculate route elements: " + errors);
            }
            return calculatedSegments;
        } catch (InterruptedException e) {
            // An interrupt while waiting is reported as total failure, and no segments are
            // returned.
            throw new RoutingFailureException("Failed to recalculate route elements", e);
        }
    }
}
