package com.here.automotive.sdk.mobile.provider;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.common.error.CalledFromMainThreadException;
import com.here.automotive.sdk.mobile.common.error.RoutingFailureException;
import com.here.automotive.sdk.mobile.common.error.RoutingPartialFailureException;
import com.here.automotive.sdk.mobile.internal.charging.ChargingRoutes;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;
import com.here.automotive.sdk.mobile.routing.CapacityCalculatedRouteSegment;
import com.here.automotive.sdk.mobile.routing.CapacityModel;

import java.util.List;

/**
 * Class for managing recalculation of a previously optimized route with consideration of rechargeable energy consumption
 */
@SuppressWarnings("unused")
public class RoutingConsumptionProvider {

    /**
     * Receives recalculated rechargeable energy levels for segments of an optimized route based on provided {@link CapacityModel}.
     *
     * @param optimizedRoute a route to calculate energy levels for.
     * @param capacityModel  the capacity model to calculate with.
     * @return a list of route segments with their calculated capacity.
     * @throws RoutingPartialFailureException if any of the recalculated sub-routes had errors.
     * @throws RoutingFailureException        if no sub-routes were recalculated due to an error.
     * @throws CalledFromMainThreadException  if called from main thread.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static List<CapacityCalculatedRouteSegment> recalculateRouteWithConsumption(@NonNull MultimodalRoute optimizedRoute, @NonNull CapacityModel capacityModel)
            throws RoutingPartialFailureException, RoutingFailureException {
        // Recalculation blocks, so it is refused on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new CalledFromMainThreadException();
        }
        return ChargingRoutes.recalculateRoute(optimizedRoute, capacityModel);
    }

    /**
     * @param segments Sequence of route segments containing capacity as returned by the method {@link RoutingConsumptionProvider#recalculateRouteWithConsumption}
     * @param model    Capacity model used in the calculation {@link RoutingConsumptionProvider#recalculateRouteWithConsumption} of {@code segments}
     * @return -1 if no segment arrives below the model's minimum capacity, otherwise the index of the first segment that does
     */
    public static @NonNull int getLastReachableSegmentIndex(@NonNull List<CapacityCalculatedRouteSegment> segments, @NonNull CapacityModel model) {
        int current = 0;
        for (CapacityCalculatedRouteSegment step : segments) {
            // The threshold is looked up again for every segment. Example: threshold 10 and
            // arrival capacities [30, 15, 8, 5] give 2.
            if (step.getArrivalCapacity() < ChargingRoutes.getMinCapacityThreshold(model))
                return current;
            current++;
        }
        return -1;
    }
}
