/*
 * Turns vehicle navigation data from the VehicleDataRegistry into Android LocationListener
 * callbacks. Registering a listener through either requestLocationUpdates overload adds it to the
 * shared listener list and starts the provider. Starting creates two inner observers and registers
 * them with the registry that RhmiApplicationManager supplies. The availability observer then
 * flips the enabled flag and sends enabled or disabled events, and the navigation observer turns
 * each vehicle location into a Location for every listener. stopLocationUpdates unregisters both
 * observers, sends a last disabled event if the provider was enabled, and drops all listeners. The
 * request type, interval, displacement, context and looper arguments are not used.
 */
package de.ixmevex.rhmi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.locationkit.LocationProvider;
import de.ixmevex.locationkit.LocationRequestType;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationGuidance;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationHeading;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationLocation;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataRegistry;

/**
 * LocationProvider which is based on processing data from {@link VehicleDataRegistry}.
 */
public class RHMILocationProvider extends LocationProvider {
    /**
     * Name of this location provider.
     */
    public static final String RHMI_LOCATION_PROVIDER = "RHMI_LOCATION_PROVIDER";

    /**
     * A list of all the listeners observing this location provider.
     */
    @NonNull
    private final ObserverDelegate<LocationListener> locationListeners = new ObserverDelegate<>();

    /**
     * An observer for notifying about vehicle's availability.
     */
    @Nullable
    private VehicleDataRegistry.VehicleAvailabilityObserver vehicleAvailabilityObserver;

    /**
     * An observer to determine vehicle's location.
     */
    @Nullable
    private VehicleDataRegistry.VehicleNavigationObserver navigationObserver;

    /**
     * Whether this location provider is enabled.
     */
    private volatile boolean enabled;

    /**
     * Whether this provider is started.
     * <p><b>Note</b> Started when a listener is registered, stopped when #stop is called.</p>
     */
    private boolean started = false;

    /**
     * Starts listening for {@linkplain VehicleDataRegistry} changes.
     */
    private void start() {
        // Repeated calls do nothing once started. If RhmiApplicationManager throws
        // IllegalStateException, started stays false, so the next listener registration tries
        // again with freshly created observers.
        if (!started) {
            L.v("start()");
            try {
                navigationObserver = new VehicleNavigationObserver();
                vehicleAvailabilityObserver = new VehicleAvailabilityObserver();

                VehicleDataRegistry vehicleDataRegistry = RhmiApplicationManager.getInstance()
                        .getVehicleDataRegistry();
                vehicleDataRegistry.addAvailabilityObserver(vehicleAvailabilityObserver, true);
                vehicleDataRegistry.addNavigationObserver(navigationObserver, true);

                // Set only after both observers are registered, so a failed registry lookup leaves
                // the provider able to retry.
                started = true;
            } catch (IllegalStateException exception) {
                L.e(exception, "start(): RhmiApplicationManager not set up yet. -> Unable to start.");
            }
        }
    }

    /**
     * Stops this provider from listening to {@linkplain VehicleDataRegistry} changes.
     */
    private void stop() {
        if (started) {
            // Cleared before the registry lookup, so the provider counts as stopped even when the
            // lookup fails and a later registration can start it again.
            started = false;
            L.v("stop()");

            try {
                VehicleDataRegistry vehicleDataRegistry = RhmiApplicationManager.getInstance()
                        .getVehicleDataRegistry();
                if (vehicleAvailabilityObserver != null) {
                    vehicleDataRegistry.removeAvailabilityObserver(vehicleAvailabilityObserver);
                }
                if (navigationObserver != null) {
                    vehicleDataRegistry.removeNavigationObserver(navigationObserver);
                }
            } catch (IllegalStateException exception) {
                L.e(exception, "stop(): RhmiApplicationManager not set up yet. -> Unable to remove vehicle data registry observer.");
            }

            // The references are dropped even when removal failed, so the next start() always
            // creates new observer instances.
            vehicleAvailabilityObserver = null;
            navigationObserver = null;

            // A disabled event is sent only when listeners were last told the provider was
            // enabled.
            if (enabled) {
                locationListeners.notifyObservers(new NotifyObserverDelegate<LocationListener>() {
                    @Override
                    public void doNotifyObserver(@NonNull LocationListener observer) {
                        observer.onProviderDisabled(RHMI_LOCATION_PROVIDER);
                    }
                });
            }

            enabled = false;
            // Runs after the disabled notification so current listeners still receive it. After
            // this, callers must register again to get updates.
            locationListeners.removeAllObservers();
        }
    }

    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        // The listener is added before start() so it is already in the list when the newly
        // registered observers first report.
        locationListeners.addObserver(locationListener);
        start();
    }

    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @IntRange(from = 0) long intervalInMillis,
                                       @FloatRange(from = 0.0) float displacementMeters,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper) {
        // Behaves exactly like the other overload: the interval and displacement limits are not
        // applied, so every vehicle location is delivered.
        locationListeners.addObserver(locationListener);
        start();
    }

    @Override
    public void removeLocationUpdatesListener(@NonNull Context context,
                                              @NonNull LocationListener listener) {
        // Removing the last listener does not stop the provider. The registry observers stay
        // registered until stopLocationUpdates is called.
        locationListeners.removeObserver(listener);
    }

    @Override
    public void stopLocationUpdates(@NonNull Context context) {
        stop();
    }

    /**
     * Reads the volatile flag, so a value written from the registry's callbacks is visible to any
     * calling thread.
     */
    @Override
    public boolean isEnabled(@NonNull Context context) {
        // Reports whether a vehicle is available, as tracked by the enabled field.
        return enabled;
    }

    /**
     * Keeps the enabled flag in step with vehicle availability and forwards each change to all
     * listeners.
     */
    private class VehicleAvailabilityObserver implements VehicleDataRegistry.VehicleAvailabilityObserver {
        @Override
        public void onVehicleAvailable(@NonNull VehicleDataRegistry vehicleDataRegistry,
                                       @NonNull Vehicle vehicle) {
            // The flag is set before listeners are notified, so a listener that calls isEnabled
            // from its callback already sees true.
            enabled = true;
            locationListeners.notifyObservers(new NotifyObserverDelegate<LocationListener>() {
                @Override
                public void doNotifyObserver(@NonNull LocationListener observer) {
                    observer.onProviderEnabled(RHMI_LOCATION_PROVIDER);
                }
            });
        }

        @Override
        public void onVehicleUnavailable(@NonNull VehicleDataRegistry vehicleDataRegistry,
                                         @NonNull Vehicle vehicle) {
            enabled = false;
            locationListeners.notifyObservers(new NotifyObserverDelegate<LocationListener>() {
                @Override
                public void doNotifyObserver(@NonNull LocationListener observer) {
                    observer.onProviderDisabled(RHMI_LOCATION_PROVIDER);
                }
            });
        }
    }

    /**
     * Only location changes are forwarded. Guidance and heading updates are ignored.
     */
    private class VehicleNavigationObserver implements VehicleDataRegistry.VehicleNavigationObserver {
        @Override
        public void onGuidanceChanged(@NonNull VehicleDataRegistry vehicleDataRegistry,
                                      @NonNull VehicleDataNavigationGuidance guidance) {
            // no-op
        }

        @Override
        public void onHeadingChanged(@NonNull VehicleDataRegistry vehicleDataRegistry,
                                     @Nullable VehicleDataNavigationHeading heading) {
            // no-op
        }

        @Override
        public void onLocationChanged(@NonNull VehicleDataRegistry vehicleDataRegistry,
                                      @Nullable VehicleDataNavigationLocation navigationLocation) {
            L.d("onLocationChanged(): Location = %s.", navigationLocation);
            // A null navigation location produces no callback, so listeners keep their last known
            // fix.
            if (navigationLocation != null) {
                final Location location = new Location(RHMI_LOCATION_PROVIDER);
                location.setLatitude(navigationLocation.getLatitude());
                location.setLongitude(navigationLocation.getLongitude());
                // The fix time comes from the vehicle's own timestamp, taken in milliseconds, not
                // from the time it arrived on the phone.
                location.setTime(navigationLocation.getDate().getMillis());
                location.setAltitude(navigationLocation.getAltitude());
                // Every fix gets the same accuracy of 0.1, whatever the vehicle reports.
                location.setAccuracy(0.1f);
                locationListeners.notifyObservers(new NotifyObserverDelegate<LocationListener>() {
                    @Override
                    public void doNotifyObserver(@NonNull LocationListener observer) {
                        observer.onLocationChanged(location);
                    }
                });
            }
        }
    }
}
