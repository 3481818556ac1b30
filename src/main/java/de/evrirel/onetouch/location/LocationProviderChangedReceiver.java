/*
 * Listens for the location-providers-changed broadcast. It reads whether the GPS and network
 * providers are enabled and reports a single combined flag to the LocationProviderChangedManager
 * singleton. The manager notifies its observers only when that flag differs from the value it
 * already stores, so repeated broadcasts with the same state cause no notifications.
 */
package de.evrirel.onetouch.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

public class LocationProviderChangedReceiver extends BroadcastReceiver {

	public static final String LOCATION_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED";

	@Override
	public void onReceive(@NonNull Context context, @NonNull Intent intent) {
		String action = intent.getAction();

		// Other actions and a null action are ignored.
		if (action != null && action.matches(LOCATION_PROVIDERS_CHANGED)) {
			// We get the LocationManager to check the currently available providers
			LocationManager locationManager = (LocationManager) context.getSystemService(Context
					.LOCATION_SERVICE);

			boolean isGPSAvailable;
			boolean isNetworkLocationAvailable;
			// If the system location service is unavailable, both providers are treated as off.
			if (locationManager != null) {
				isGPSAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				isNetworkLocationAvailable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} else {
				isNetworkLocationAvailable = false;
				isGPSAvailable = false;
			}
			// Either provider is enough: GPS off and network on gives true.
			boolean isAnyLocationProviderAvailable = isGPSAvailable || isNetworkLocationAvailable;

			L.i("onReceive(): Location Providers changed: GPSAvailable? %s, NetworkAvaible: %s",
					String.valueOf(isGPSAvailable), String.valueOf(isNetworkLocationAvailable));

			LocationProviderChangedManager instance = LocationProviderChangedManager.getInstance();
			instance.locationServicesChanged(isAnyLocationProviderAvailable);
		}
	}
}
