// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import android.location.Location;

/**
 * Keeps the last position its data source reported; without a data source no position arrives.
 * Before the first fix the last known position is, as in the SDK, one whose coordinate is not valid.
 */
public class PositioningManager {
    private static final PositioningManager INSTANCE = new PositioningManager();
    private static final GeoPosition NO_POSITION = new GeoPosition(
            new GeoCoordinate(GeoPosition.UNKNOWN_VALUE, GeoPosition.UNKNOWN_VALUE), (float) GeoPosition.UNKNOWN_VALUE);

    public enum LocationMethod {
        NONE, GPS, NETWORK, GPS_NETWORK, INDOOR
    }

    private LocationDataSource dataSource;
    private GeoPosition lastPosition;
    private boolean running;

    public static PositioningManager getInstance() {
        return INSTANCE;
    }

    public boolean setDataSource(LocationDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.positioningManager = this;
        return true;
    }

    public boolean start(LocationMethod locationMethod) {
        running = dataSource == null || dataSource.start(locationMethod);
        return running;
    }

    public void stop() {
        running = false;
        if (dataSource != null) {
            dataSource.stop();
        }
    }

    void positionUpdated(Location location) {
        lastPosition = new GeoPosition(new GeoCoordinate(location.getLatitude(), location.getLongitude(), location.getAltitude()), location.getAccuracy());
    }

    public boolean hasValidPosition() {
        return running && lastPosition != null;
    }

    public GeoPosition getPosition() {
        return lastPosition;
    }

    public GeoPosition getLastKnownPosition() {
        return lastPosition != null ? lastPosition : NO_POSITION;
    }
}
