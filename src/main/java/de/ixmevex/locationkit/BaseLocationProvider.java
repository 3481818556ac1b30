package de.ixmevex.locationkit;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

/**
 * The default implementation of {@link LocationProvider}, which is based on the {@link LocationManager} obtained through the
 * {@link Context#getSystemService(String)} method.
 */
public class BaseLocationProvider extends LocationProvider {
    /**
     * Class holding a map that references all registered {@link LocationListener}
     */
    @NonNull
    private final ObserverDelegate<LocationListener> registeredListeners = new ObserverDelegate<>();

    @Nullable
    private LocationManager locationManager;

    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        registeredListeners.addObserver(locationListener);
        locationManager = getLocationManager(context);

        if (locationManager != null) {
            // This overload uses a fixed interval of 1000 ms and a minimum distance of 0 meters,
            // so updates are limited only by time.
            locationManager.requestLocationUpdates(1000L, 0.0F, getCriteriaFromRequestType(locationRequestType), locationListener, looper);
        }
    }

    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @IntRange(from = 0) long intervalInMillis,
                                       @FloatRange(from = 0) float displacementMeters,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        registeredListeners.addObserver(locationListener);
        // Each request replaces the stored manager, and later removal uses the one from the latest
        // request.
        locationManager = getLocationManager(context);

        if (locationManager != null) {
            locationManager.requestLocationUpdates(intervalInMillis, displacementMeters, getCriteriaFromRequestType(locationRequestType), locationListener, looper);
        }
    }

    /**
     * Unregister the provided listener and remove its updates from the {@link LocationManager}
     */
    @Override
    public void removeLocationUpdatesListener(@NonNull Context context, @NonNull LocationListener locationListener) {
        // The observer list is updated even when no manager is present, so the listener is never
        // left behind in it.
        registeredListeners.removeObserver(locationListener);

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        } else {
            L.e("removeLocationUpdatesListener : No location manager found");
        }
    }

    @Override
    public void stopLocationUpdates(@NonNull Context context) {
        // Cancel updates for all registered listeners
        if (locationManager != null) {
            registeredListeners.notifyObservers(new NotifyObserverDelegate<LocationListener>() {
                @Override
                public void doNotifyObserver(@NonNull LocationListener locationListener) {
                    // The observer callback runs before the manager is set to null just below, so
                    // the field is still set here.
                    locationManager.removeUpdates(locationListener);
                }
            });
            // Clearing the manager makes a second stop call do nothing apart from emptying the
            // already empty listener list.
            locationManager = null;
        }
        registeredListeners.removeAllObservers();
    }

    @Override
    public boolean isEnabled(@NonNull Context context) {
        LocationManager locationManager = getLocationManager(context);
        // A provider counts as enabled if either the GPS or the network provider is on; other
        // providers are not checked.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Get the {@link LocationManager} associated with the provided {@link Context}
     *
     * @param context {@link Context} to get the {@link LocationManager} from
     *
     * @return the {@link LocationManager} associated with the provided {@link Context} if it exists.
     */
    @Nullable
    private LocationManager getLocationManager(@NonNull Context context) {
        // getSystemService may return null, which is why every caller checks the result.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Convert our {@link LocationRequestType} into a {@link Criteria}, which is understood by the {@link LocationManager}
     *
     * @param locationRequestType {@link LocationRequestType} to convert
     *
     * @return the appropriate {@link Criteria} for a {@link LocationRequestType}
     */
    private Criteria getCriteriaFromRequestType(@LocationRequestType int locationRequestType) {
        Criteria criteria = new Criteria();
        switch (locationRequestType) {
            case LocationRequestType.HIGH_ACCURACY:
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
                break;
            case LocationRequestType.LOW_POWER:
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                break;
            // An unknown request type falls through to the no-preference case, so invalid ints
            // still produce valid criteria.
            default:
            case LocationRequestType.NO_PREFERENCE:
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
                break;
        }
        return criteria;
    }
}
