/*
 * Gives the distance in meters between two coordinates using Android's Location.distanceBetween.
 */
package de.evrirel.onetouch.navigation.poiviewmodel;

import android.location.Location;
import android.support.annotation.NonNull;

import de.ixmevex.geokit.Coordinate;

public class DistanceUtil {

    public static float getDistanceBetween(@NonNull Coordinate geoCoordinate1, @NonNull Coordinate geoCoordinate2) {
        // distanceBetween writes the distance into index 0; a one-element array asks for no
        // bearings.
        float[] distanceResult = new float[1];
        Location.distanceBetween(geoCoordinate1.getLatitude(), geoCoordinate1.getLongitude(),
                geoCoordinate2.getLatitude(), geoCoordinate2.getLongitude(), distanceResult);
        return distanceResult[0];
    }

}
