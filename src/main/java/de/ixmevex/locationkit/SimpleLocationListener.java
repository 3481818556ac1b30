package de.ixmevex.locationkit;

import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A {@link LocationListener} that only needs {@link #onLocationChanged} and an id: the provider and status callbacks do nothing.
 */
public abstract class SimpleLocationListener implements LocationListener {

    /**
     * @return an id that names this listener
     */
    @NonNull
    public abstract String getUniqueStringId();

    /**
     * These provider and status callbacks do nothing; a subclass overrides them if it needs those
     * events.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
