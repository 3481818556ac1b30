package com.here.automotive.sdk.mobile.routing;

import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.util.List;

/**
 * Use this interface to provide your own charging stations repository.
 */
public interface ChargingStationProvider {
    /**
     * Provides a collection of charging stations within a given radius.
     *
     * @param lat       Latitude of the center of the search area.
     * @param lng       Longitude of the center of the search area.
     * @param radiusInM Radius of the search area.
     * @return A collection of charging stations.
     */
    List<ChargingStation> getStations(double lat, double lng, long radiusInM);

    /**
     * Provides an instance of a charging station connected with the provided identifier.
     * {@link #getStations(double, double, long)} method and {@link ChargingStation} should
     * provide a stable identifier that can be used in this method.
     *
     * @param id Identifier of a charging station.
     * @return matching charging station.
     */
    ChargingStation getStationById(String id);
}
