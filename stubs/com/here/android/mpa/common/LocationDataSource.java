// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import android.location.Location;

/** A source of positions for the PositioningManager; it reports fixes through onLocationUpdated. */
public abstract class LocationDataSource {
    PositioningManager positioningManager;

    public abstract boolean start(PositioningManager.LocationMethod locationMethod);

    public abstract void stop();

    public abstract int getGpsStatus();

    public abstract int getNetworkStatus();

    public abstract int getIndoorStatus();

    public abstract Location getLastKnownLocation();

    protected final void onLocationUpdated(PositioningManager.LocationMethod locationMethod, Location location) {
        if (positioningManager != null && location != null) {
            positioningManager.positionUpdated(location);
        }
    }

    /** The stand-in keeps no provider status. */
    protected final void onStatusUpdated(PositioningManager.LocationMethod locationMethod, int status) {
    }
}
