/*
 * Adapts the Google Play fused location client to the LocationProvider contract. Each
 * LocationListener is wrapped in a LocationCallback that passes on the newest location of each
 * result. The listener-to-callback map blocks duplicate registrations and lets removal find the
 * right callback. A parallel list keeps every registered callback so that stopLocationUpdates can
 * unregister them all. Both public request methods build a LocationRequest from the request type,
 * and the second also overrides its interval and displacement. Both then hand the request to the
 * private overload, which does the bookkeeping and starts the asynchronous request.
 */
package de.ixmevex.google.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import de.ixmevex.locationkit.LocationProvider;
import de.ixmevex.locationkit.LocationRequestType;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class GooglePlayLocationProvider extends LocationProvider
{
    /**
     * Milliseconds, used as both the desired and the fastest interval for HIGH_ACCURACY requests;
     * the COARSE value below plays the same role for LOW_POWER.
     */
    private static final long UPDATE_INTERVALL_FINE = 1000;
    private static final long UPDATE_INTERVALL_COARSE = 2000;
    private static final long PASSIV_LOCATION_REQUESTFASTTEST_INTERVAL_MILLIS = 1000 * 30 /*
                                                                                           * 30 sec
                                                                                           */;
    private static final long PASSIV_LOCATION_REQUEST_INTERVAL_MILLIS = 1000 * 60 * 2 /*
                                                                                        * 2 minutes
                                                                                        */;

    /**
     * Registry of active listeners: a request checks it for duplicates, and removal uses it to
     * find the callback that must be unregistered.
     */
    @NonNull
    private final WeakHashMap<LocationListener, LocationCallback> listenerCallbackMapping = new WeakHashMap<>();

    /**
     * Holds the same callbacks as the map's values, so stopLocationUpdates can unregister each one
     * at the fused client without walking the map.
     */
    @NonNull
    private final List<LocationCallback> registeredCallbacks = new ArrayList<>();

    @NonNull
    private final FusedLocationProviderClient fusedLocationProviderClient;

    public GooglePlayLocationProvider(@NonNull Context context)
    {
        // The fused client is obtained once and shared by every registration made through this
        // instance.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper)
    {
        // The request keeps the priority and intervals chosen for the type, with no caller
        // overrides.
        LocationRequest request = generateLocationRequestWithPriority(locationRequestType);

        requestLocationUpdates(request, locationListener, looper);
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void requestLocationUpdates(@NonNull Context context,
                                       @LocationRequestType int locationRequestType,
                                       @IntRange(from = 0) long intervalInMillis,
                                       @FloatRange(from = 0.0) float smallestDisplacement,
                                       @NonNull LocationListener locationListener,
                                       @NonNull Looper looper)
    {
        LocationRequest request = generateLocationRequestWithPriority(locationRequestType);
        // The caller's interval replaces the type's defaults for both the desired and the fastest
        // interval; for example, 5000 asks for updates about every 5 s and never more often. The
        // displacement is in meters.
        request.setInterval(intervalInMillis);
        request.setFastestInterval(intervalInMillis);
        request.setSmallestDisplacement(smallestDisplacement);

        requestLocationUpdates(request, locationListener, looper);
    }

    @Override
    public void removeLocationUpdatesListener(@NonNull Context context,
                                              @NonNull LocationListener locationListener)
    {
        L.v("removeUserLocationUpdates() %s", locationListener);
        // A listener that was never registered, or was already removed, makes this call do
        // nothing.
        if(listenerCallbackMapping.containsKey(locationListener))
        {
            // The map returns the listener's own callback, which is the object the fused client
            // knows about.
            LocationCallback locationCallback = listenerCallbackMapping.remove(locationListener);
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            registeredCallbacks.remove(locationCallback);

            // Once the last listener is gone, stopLocationUpdates clears whatever is left in both
            // collections.
            if(listenerCallbackMapping.size() == 0)
                stopLocationUpdates(context);
        }
    }

    @Override
    public void stopLocationUpdates(@NonNull Context context)
    {
        // Each removal runs asynchronously and only its completion is logged; both collections are
        // cleared right away without waiting for these tasks.
        for(LocationCallback locationCallback : registeredCallbacks)
        {
            L.d("stopLocationUpdates() for callback = [%s]", locationCallback);

            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
                                       .addOnCompleteListener(new OnCompleteListener<Void>()
                                       {
                                           @Override
                                           public void onComplete(@NonNull Task<Void> task)
                                           {
                                               // Logs whether the removal succeeded and the
                                               // task's exception, if any.
                                               L.d(
                                                   "onComplete() called with: task = [%s], %s, %s",
                                                   task,
                                                   task.isSuccessful(),
                                                   task.getException());
                                           }
                                       });
        }

        registeredCallbacks.clear();
        listenerCallbackMapping.clear();
    }

    @Override
    public boolean isEnabled(@NonNull Context context)
    {
        // Returns false when the service is unavailable, and true if either GPS or network
        // positioning is switched on; permissions are not checked here.
        LocationManager locationManager = (LocationManager) context.getSystemService(
            Context.LOCATION_SERVICE);
        return locationManager != null
               && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                   || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressWarnings({"MissingPermission"})
    private void requestLocationUpdates(@NonNull LocationRequest request,
                                        @NonNull
                                        LocationListener locationListener,
                                        @NonNull Looper looper)
    {
        // A listener that is already registered keeps its first request, so new parameters are
        // ignored until it is removed.
        if(!listenerCallbackMapping.containsKey(locationListener))
        {
            LocationCallback locationCallback = getLocationCallback(locationListener);
            // The bookkeeping happens before the asynchronous request is issued, so a removal that
            // comes in while the task runs can still find the callback; a failed request is only
            // logged and its entries stay in place.
            listenerCallbackMapping.put(locationListener, locationCallback);
            registeredCallbacks.add(locationCallback);

            fusedLocationProviderClient.requestLocationUpdates(request, locationCallback, looper)
            .addOnCompleteListener(new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(@NonNull Task<Void> task)
                {
                    L.v("requestLocationUpdates successful");
                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override

                public void onFailure(@NonNull Exception e)
                {
                    L.e(e, "requestLocationUpdates failed");
                }
            });
        }
        else
        {
            L.d(
                "requestLocationUpdates: locationListener = [%s] is already registered!",
                locationListener);
        }
    }

    private boolean hasLocationPermissions(@NonNull Context context)
    {
        boolean hasPermissions = ActivityCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                 && ActivityCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if(!hasPermissions)
        {
            L.w("No Location Permissions given…");
        }

        return hasPermissions;
    }

    /**
     * HIGH_ACCURACY gives high priority with 1 s intervals and LOW_POWER gives low-power priority
     * with 2 s intervals; any other type returns the request exactly as LocationRequest.create
     * made it.
     */
    private LocationRequest generateLocationRequestWithPriority(@LocationRequestType int locationRequestType)
    {
        LocationRequest request = LocationRequest.create();

        switch(locationRequestType)
        {
            case LocationRequestType.HIGH_ACCURACY:
            {
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                request.setInterval(UPDATE_INTERVALL_FINE);
                request.setFastestInterval(UPDATE_INTERVALL_FINE);
                break;
            }

            case LocationRequestType.LOW_POWER:
            {
                request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                request.setInterval(UPDATE_INTERVALL_COARSE);
                request.setFastestInterval(UPDATE_INTERVALL_COARSE);
                break;
            }

            default:
                break;
        }
        return request;
    }

    @NonNull
    private LocationCallback getLocationCallback(final @NonNull LocationListener locationListener)
    {
        // Only the last location of each result is passed to the listener, so a batch of several
        // fixes becomes one onLocationChanged call; availability changes are logged but not
        // forwarded.
        return new LocationCallback()
        {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult)
            {
                L.d("LocationResult %s", locationResult);
                locationListener.onLocationChanged(locationResult.getLastLocation());
            }

            @Override
            public void onLocationAvailability(@NonNull LocationAvailability locationAvailability)
            {
                L.d("LocationAvailability %s", locationAvailability);
            }
        };
    }
}
