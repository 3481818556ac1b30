package com.here.automotive.sdk.mobile.routing;

import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

/**
 * This interface defines which charging stations should be taken into calculation.
 */
public interface ChargingStationFilter {
    /**
     * Predicate for the charging station.
     * It delivers information about usefulness of a station.
     * @param station to be checked.
     * @return true if the station should be taken into account, otherwise -- false.
     */
    boolean isAcceptable(ChargingStation station);
}
