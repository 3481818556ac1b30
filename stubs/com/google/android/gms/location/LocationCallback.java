// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location, not served).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
