/*
 * Orders charging stations by ascending detour time, looked up in the map supplied at
 * construction.
 */
package com.here.automotive.sdk.mobile.routing;

import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares two stations by their detour times.
 */

public class ChargingStationsComparator implements Comparator<ChargingStation> {
    private Map<ChargingStation, Double> detourTimes;

    public ChargingStationsComparator(Map<ChargingStation, Double> detourTimes) {
        this.detourTimes = detourTimes;
    }

    @Override
    public int compare(ChargingStation o1, ChargingStation o2) {
        // Both stations must be map keys; a missing key unboxes null and throws
        // NullPointerException.
        return Double.compare(detourTimes.get(o1), detourTimes.get(o2));
    }
}
