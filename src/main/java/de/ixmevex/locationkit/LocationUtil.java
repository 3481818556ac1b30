package de.ixmevex.locationkit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import de.ixmevex.geokit.Coordinate;

/**
 * This class helps with location related calculations.
 */
public final class LocationUtil {
    private static final float EARTH_CIRCUMFERENCE_METERS = 40075000;
    private static final float DEGREES_360 = 360;

    // private constructor to avoid instantiation
    private LocationUtil() {
    }

    /**
     * Converts the provided distance in meters to latitude degrees
     *
     * @param distanceInMeters the distance (in meters) to convert
     *
     * @return the converted value
     */
    public static float convertMetersToLatitudeDegrees(float distanceInMeters) {
        // Each degree of latitude covers circumference / 360 meters; for example 1000 m gives 360
        // * 1000 / 40075000, about 0.00898 degrees. Longitude degrees shrink toward the poles, so
        // this only holds for latitude.
        return (DEGREES_360 * distanceInMeters) / EARTH_CIRCUMFERENCE_METERS;
    }

    /**
     * Check if the current app has the fine and the coarse location permissions
     *
     * @param context {@link Context} current context used to check the permissions
     *
     * @return true if the app has both location permissions, false otherwise
     */
    public static boolean hasPermissions(@NonNull Context context) {
        // Both permissions must be granted; holding only the coarse one returns false.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get a {@link Location} object instance based on the given parameters
     *
     * @param coordinate       {@link Coordinate} object instance that will be used as a source of latitude and longitude for the {@link
     *                         Location} object
     * @param timeInMillis     {@link Long} the value to be used for the {@link Location} object's time (in milliseconds) parameter
     * @param accuracyInMeters {@link Float} the value to be used for the {@link Location} object's accuracy parameter
     * @param bearingInDegrees {@link Float} the value to be used for the {@link Location} object's bearing parameter
     *
     * @return {@link Location} object instance
     */
    @NonNull
    public static Location getLocation(@NonNull Coordinate coordinate,
                                       long timeInMillis,
                                       float accuracyInMeters,
                                       float bearingInDegrees) {
        // The provider name is a fixed label, so the result cannot be told apart by provider from
        // other locations built here.
        final Location location = new Location("provider");
        location.setLatitude(coordinate.getLatitude());
        location.setLongitude(coordinate.getLongitude());
        location.setTime(timeInMillis);
        location.setAccuracy(accuracyInMeters);
        // Accuracy and bearing are always set, so the location reports both as present, even when
        // the values passed in are zero.
        location.setBearing(bearingInDegrees);
        return location;
    }
}
