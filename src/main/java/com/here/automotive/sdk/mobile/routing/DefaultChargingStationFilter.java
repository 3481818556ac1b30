package com.here.automotive.sdk.mobile.routing;

import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

/**
 * This is a default implementation of ChargingStationFilter.
 * It passes all stations provided by ChargingStationProvider.
 */

public final class DefaultChargingStationFilter implements ChargingStationFilter {
    /**
     * Accepts every station, including a null one.
     */
    @Override
    public final boolean isAcceptable(final ChargingStation station) {
        // We assume that all stations set in provider are usable.
        return true;
    }
}
