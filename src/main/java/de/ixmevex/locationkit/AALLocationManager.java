package de.ixmevex.locationkit;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.locationkit.dao.LocationHistoryDao;
import de.ixmevex.logger.L;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * AALLocationManager manages one or more {@link LocationProvider} and simplifies the way applications interact with them.
 */
public class AALLocationManager {

    /**
     * Keeps track of all registered listeners using weak references, mapping each listener to the wrapper that is handed to the
     * {@link LocationProvider}, so the {@link AALLocationManager} can intercept each location too.
     */
    @NonNull
    private final WeakHashMap<LocationListener, LocationListenerWrapper> registeredListeners = new WeakHashMap<>();

    /**
     * Concurrent set directly referencing the {@link LocationProvider}
     */
    @NonNull
    private final Set<LocationProvider> locationProviders = new CopyOnWriteArraySet<>();

    /**
     * Add new location provider to AALLocationManager
     *
     * @param locationProvider {@link LocationProvider} to add
     */
    public void addLocationProvider(@NonNull LocationProvider locationProvider) {
        // The set ignores a provider that is already present, so adding it twice does not double
        // the location updates.
        locationProviders.add(locationProvider);
    }

    /**
     * Remove a location provider from AALLocationManager
     *
     * @param locationProvider {@link LocationProvider} to remove
     *
     * @return true if {@code locationProvider} was found an removed
     */
    public boolean removeLocationProvider(@NonNull LocationProvider locationProvider) {
        // Listeners already handed to this provider stay registered with it; removing it here only
        // stops the manager from reaching it in later calls.
        return locationProviders.remove(locationProvider);
    }

    /**
     * Request the {@link LocationProvider} belonging to this {@link AALLocationManager} for individual location updates.
     *
     * @param context             {@link Context} to be used to request an {@link LocationManager}
     * @param locationRequestType {@link LocationRequestType} to indicate the type of the request
     * @param locationListener    {@link LocationListener} for any incoming location updates
     * @param looper              the {@link Looper} for {@link Handler} scheduling the requests
     */
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        for (LocationProvider locationProvider : locationProviders) {
            // The same wrapper instance goes to every provider, so each one registers the same
            // object and a later removal by that object reaches all of them.
            locationProvider.requestLocationUpdates(context, locationRequestType, getWrapper(context, locationListener), looper);
        }
    }

    /**
     * Start requesting location updates on each {@link LocationProvider} belonging to this {@link AALLocationManager}, at the requested
     * interval, and with a given maximum acceptable location displacement.
     *
     * @param context             {@link Context} to be used to request an {@link LocationManager}
     * @param locationRequestType {@link LocationRequestType} to indicate the type of the request
     * @param intervalInMillis    the requested interval in milliseconds
     * @param displacementMeters  the requested maximum acceptable location displacement
     * @param locationListener    {@link LocationListener} for any incoming location updates
     * @param looper              the {@link Looper} for {@link Handler} scheduling the requests
     */
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @IntRange(from = 0) long intervalInMillis,
                                       @FloatRange(from = 0) float displacementMeters,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        for (LocationProvider locationProvider : locationProviders) {
            // With no providers in the set this loop does nothing, and no updates are requested.
            locationProvider
                    .requestLocationUpdates(context,
                                            locationRequestType,
                                            intervalInMillis,
                                            displacementMeters,
                                            getWrapper(context, locationListener),
                                            looper);
        }
    }

    /**
     * Remove the provided location listener from all {@link LocationProvider} managed by this {@link AALLocationManager}.
     *
     * @param context          {@link Context} to be used to request an {@link LocationManager}
     * @param locationListener {@link LocationListener} for any incoming location updates
     */
    public void removeLocationUpdatesListener(@NonNull Context context, @NonNull LocationListener locationListener) {
        // The mapping is dropped first, so a later request for the same listener creates a fresh
        // wrapper bound to the new context.
        LocationListenerWrapper wrapper = registeredListeners.remove(locationListener);

        // Only a listener that was wrapped before is removed from the location providers
        if (wrapper != null) {
            for (LocationProvider locationProvider : locationProviders) {
                locationProvider.removeLocationUpdatesListener(context, wrapper);
            }
        }
    }

    /**
     * Stop the requests for all registered objects managed by this {@link AALLocationManager}
     *
     * @param context {@link Context} to be used to request an {@link LocationManager}
     */
    public void stopLocationUpdates(@NonNull Context context) {
        // This clears the providers and registeredListeners, so a later request creates a fresh
        // wrapper bound to the new context.
        for (LocationProvider locationProvider : locationProviders) {
            locationProvider.stopLocationUpdates(context);
        }
        registeredListeners.clear();
    }

    /**
     * Determines whether any of the managed location providers is enabled
     *
     * @return true if at least one provider is enabled
     */
    public final boolean isAnyLocationServiceEnabled(@NonNull Context context) {
        // With no providers this returns false, the same as when every provider is disabled.
        for (LocationProvider locationProvider : locationProviders) {
            if (locationProvider.isEnabled(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the most recent cached location found
     *
     * @param context Context to be used to get the {@link LocationHistoryDao} implementation
     *
     * @return Most recent cached {@link Location}
     */
    @Nullable
    public Location getMostRecentLocation(@NonNull Context context) {
        return LocationHistoryDao.getInstance(context).getMostRecentLocation();
    }

    /**
     * Get the best cached location found. {@link LocationHistoryDao}'s implementation will take care of the logic defining what
     * makes a location the {@code best}
     *
     * @param context        Context to be used to get the {@link LocationHistoryDao} implementation
     * @param maxAccuracy    the maximum acceptable accuracy
     * @param maximumAgeDiff the maximum age difference
     * @param timeUnit       the {@link TimeUnit} of the age difference
     *
     * @return Best cached {@link Location}
     */
    @Nullable
    public Location getBestLocation(@NonNull Context context, float maxAccuracy, @IntRange(from = 0) long maximumAgeDiff, @NonNull TimeUnit timeUnit) {
        // The cutoff is an absolute timestamp; for example 5 minutes becomes now minus 300000 ms,
        // so locations older than that are excluded.
        return LocationHistoryDao.getInstance(context).getBestLocation(System.currentTimeMillis() - timeUnit.toMillis(maximumAgeDiff), maxAccuracy);
    }

    /**
     * Save a newly received location to cache
     *
     * @param ctx      Context to be used to get the {@link LocationHistoryDao} implementation
     * @param location the newly found {@link Location}
     */
    public void saveLocation(@NonNull Context ctx, @NonNull Location location) {
        L.d("saveLocation to cache : %s", location);
        LocationHistoryDao.getInstance(ctx).addLocation(location);
    }

    /**
     * This is a {@link LocationListener} wrapper, that saves each received location to the cache before forwarding it to the wrapped
     * {@link LocationListener}.
     */
    private class LocationListenerWrapper implements LocationListener {
        @NonNull
        private final Context context;
        @NonNull
        private final LocationListener locationListenerToWrap;

        LocationListenerWrapper(@NonNull Context context, @NonNull LocationListener locationListenerToWrap) {
            this.context = context;
            this.locationListenerToWrap = locationListenerToWrap;
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            locationListenerToWrap.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            locationListenerToWrap.onProviderDisabled(provider);
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            L.v("onLocationChanged(), provider: %s, location = %s", location.getProvider(), location);
            // The location is saved before the listener is called, so a listener reading the
            // history inside its callback already sees this location.
            saveLocation(context, location);
            locationListenerToWrap.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras) {
            locationListenerToWrap.onStatusChanged(provider, status, extras);
        }
    }

    /**
     * Find the {@link LocationListenerWrapper} corresponding to the provided {@link LocationListener}. If none is found, we instantiate one
     * and keep it in the registeredListeners
     *
     * @param context                Context handed to the wrapper to save received locations
     * @param locationListenerToWrap the {@link LocationListener} that we want to intercept
     *
     * @return the {@link LocationListenerWrapper} wrapping the provided {@link LocationListener}
     */
    private LocationListenerWrapper getWrapper(@NonNull Context context, @NonNull LocationListener locationListenerToWrap) {
        // The wrapper is stored as the map value and holds the key strongly, so an entry is only
        // released after removeLocationUpdatesListener or stopLocationUpdates.
        LocationListenerWrapper wrapper = registeredListeners.get(locationListenerToWrap);
        if (wrapper == null) {
            // The context given on the first request is kept for the wrapper's whole life; later
            // calls with another context do not replace it.
            wrapper = new LocationListenerWrapper(context, locationListenerToWrap);
            registeredListeners.put(locationListenerToWrap, wrapper);
        }
        return wrapper;
    }
}
