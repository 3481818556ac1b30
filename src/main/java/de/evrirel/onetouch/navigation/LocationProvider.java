/*
 * Wraps a location manager made for the application context and turns its fixes into Coordinate
 * updates for observers. startRequestUserLocation registers the inner listener on the main looper
 * and shutdown removes it; the isRequesting flag, guarded by the instance lock, keeps either call
 * from acting twice in a row. Each accepted fix is stored before observers are told, so
 * getLastKnowPosition and the immediate notification of a newly added observer return it. Until
 * the first fix arrives, both fall back to the manager's most recent cached location.
 */
package de.evrirel.onetouch.navigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.map.LocationManagerFactory;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.locationkit.AALLocationManager;
import de.ixmevex.locationkit.LocationRequestType;
import de.ixmevex.observing.AbstractImmediatelyObservable;
import de.ixmevex.observing.NotifyObserverDelegate;

/**
 * The user's position for the navigation: the last known position (from its own updates or the
 * shared location cache) and, while started, each new position to its observers. An observer added
 * with notify set gets the last known position at once, if there is one.
 */
public class LocationProvider extends AbstractImmediatelyObservable<LocationProvider.LocationChangedListener> {

    /**
     * Interval and displacement passed with every update request made by startRequestUserLocation.
     */
    private static final long LOCATION_INTERVAL_IN_MILLIS = 1000L;
    private static final float LOCATION_DISPLACEMENT_METERS = 1f;

    @NonNull
    private final Context context;
    @NonNull
    private final AALLocationManager locationManager;
    @NonNull
    private final LocationListener locationListener = new UserLocationListener();
    /**
     * Written by the listener on the main looper and read from any thread, hence volatile;
     * shutdown leaves it set, so a stopped provider still reports its last fix.
     */
    @Nullable
    private volatile Coordinate lastKnownPosition;
    /**
     * Only read and written inside the synchronized start and shutdown methods.
     */
    private boolean isRequesting;

    public LocationProvider(@NonNull Context context) {
        // The application context is kept when there is one, so the provider and its listener
        // registration do not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = LocationManagerFactory.createNewLocationManager(this.context);
    }

    @NonNull
    public AALLocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * The newest position this provider received, else the newest cached one; null if none is known.
     */
    @Nullable
    public Coordinate getLastKnowPosition() {
        Coordinate position = lastKnownPosition;
        if (position == null) {
            // Only reached before this provider's first fix; a cached location is converted but
            // not stored, so the cache is asked again on the next call.
            Location location = locationManager.getMostRecentLocation(context);
            if (location != null) {
                position = Coordinate.getCoordinate(location.getLatitude(), location.getLongitude());
            }
        }
        return position;
    }

    /**
     * Starts location updates; without the fine location permission nothing is requested.
     */
    public synchronized void startRequestUserLocation() {
        // With the permission missing, the flag stays false, so a later call made once permission
        // is granted still starts the updates.
        if (!isRequesting && PermissionManager.hasLocationFinePermission()) {
            isRequesting = true;
            locationManager.requestLocationUpdates(context, LocationRequestType.HIGH_ACCURACY, LOCATION_INTERVAL_IN_MILLIS,
                    LOCATION_DISPLACEMENT_METERS, locationListener, Looper.getMainLooper());
        }
    }

    /**
     * Stops the location updates started by {@link #startRequestUserLocation()}.
     */
    public synchronized void shutdown() {
        if (isRequesting) {
            isRequesting = false;
            locationManager.removeLocationUpdatesListener(context, locationListener);
        }
    }

    @Override
    protected void doNotifyImmediately(@NonNull LocationChangedListener observer) {
        // Uses the same fallback as getLastKnowPosition; with no position known, the new observer
        // hears nothing until the first fix.
        Coordinate position = getLastKnowPosition();
        if (position != null) {
            observer.onLocationChanged(position);
        }
    }

    private void onNewPosition(@NonNull final Coordinate position) {
        // Stored before notifying, so an observer that calls getLastKnowPosition during the
        // notification sees this position.
        lastKnownPosition = position;
        getObserverDelegate().notifyObservers(new NotifyObserverDelegate<LocationChangedListener>() {
            @Override
            public void doNotifyObserver(@NonNull LocationChangedListener observer) {
                observer.onLocationChanged(position);
            }
        });
    }

    public interface LocationChangedListener {
        void onLocationChanged(@NonNull Coordinate currentLocation);
    }

    private class UserLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // A null from Coordinate.getCoordinate is dropped without storing or notifying.
            Coordinate position = Coordinate.getCoordinate(location.getLatitude(), location.getLongitude());
            if (position != null) {
                onNewPosition(position);
            }
        }

        /**
         * Status and provider changes are ignored; only new fixes matter here.
         */
        @Override
        public void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }
}
