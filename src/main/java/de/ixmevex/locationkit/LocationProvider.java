package de.ixmevex.locationkit;

import android.content.Context;
import android.location.LocationListener;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * <p>
 * Abstract class that represents any location retrieving utility. There is no obligation to use {@link LocationManager} here, as long as
 * the {@link LocationListener} you manage here are able to receive {@link Location}.
 * </p>
 * <h3>Note:</h3>
 * <p>
 * Implementers have to consider {@link LocationRequestType} only as indicators about the constraints that the provider has to satisfy (in
 * terms of real-time estimation and power consumption), and not the exact implementation of the same. So if an app chooses {@link
 * LocationRequestType#LOW_POWER}, it means that the provider has to consider less power consumption compared to other request types, and has
 * to work around that constraint.
 * </p>
 * <p>
 * {@link LocationRequestType} should not be considered as hard and fixed criteria. Every {@link LocationProvider} should be considered as a
 * black-box that takes in a {@link LocationRequestType} indicator, a {@link LocationListener} and a {@link Looper} in order to know where
 * to post the {@link LocationListener#onLocationChanged(Location)} callback. It is up to the implementer of the {@link LocationProvider}
 * to create a location retrieving engine out of it.
 * </p>
 *
 * @see BaseLocationProvider the default implementation of {@link LocationProvider}, that manages providers of a {@link LocationManager}
 * according to a {@link Criteria}.
 */
public abstract class LocationProvider {
    /**
     * Start requesting individual location updates from the provider managed by {@code this}.
     *
     * @param context             {@link Context} to be used to request a {@link LocationManager}
     * @param locationRequestType {@link LocationRequestType} to indicate the type of the request
     * @param locationListener    {@link LocationListener} for any incoming location updates
     * @param looper              the {@link Looper} for {@link Handler} scheduling the requests
     */
    public abstract void requestLocationUpdates(@NonNull Context context,
                                                @LocationRequestType int locationRequestType,
                                                @NonNull LocationListener locationListener,
                                                @NonNull Looper looper);

    /**
     * Start requesting location updates from the provider managed by {@code this}, at the requested interval, and with a given maximum
     * acceptable location displacement.
     *
     * @param context             {@link Context} to be used to request an {@link LocationManager}
     * @param locationRequestType {@link LocationRequestType} to indicate the type of the request
     * @param intervalInMillis    the requested interval in milliseconds
     * @param displacementMeters  the requested maximum acceptable location displacement
     * @param locationListener    {@link LocationListener} for any incoming location updates
     * @param looper              the {@link Looper} for {@link Handler} scheduling the requests
     */
    public abstract void requestLocationUpdates(@NonNull Context context,
                                                @LocationRequestType int locationRequestType,
                                                @IntRange(from = 0) long intervalInMillis,
                                                @FloatRange(from = 0) float displacementMeters,
                                                @NonNull LocationListener locationListener,
                                                @NonNull Looper looper);

    /**
     * Remove the provided location listener from the list of the {@link LocationProvider}'s registered listeners of {@code this}. No
     * additional location updates will be dispatched to the provided listener
     *
     * @param context          {@link Context} to be used to request an {@link LocationManager}
     * @param locationListener {@link LocationListener} for any incoming location updates
     */
    public abstract void removeLocationUpdatesListener(@NonNull Context context, @NonNull LocationListener locationListener);

    /**
     * Stop the location request that was previously set up for the given {@link Context}
     *
     * @param context {@link Context} to be used to request an {@link LocationManager}
     */
    public abstract void stopLocationUpdates(@NonNull Context context);

    /**
     * Determines whether the provider is enabled
     *
     * @param context {@link Context} to be used to request an {@link LocationManager}
     *
     * @return true if the provider is enabled
     */
    public abstract boolean isEnabled(@NonNull Context context);

}
