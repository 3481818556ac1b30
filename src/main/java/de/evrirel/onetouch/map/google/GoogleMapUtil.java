package de.evrirel.onetouch.map.google;

import android.support.annotation.NonNull;

import com.google.android.m4b.maps.model.Circle;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Geometry helpers for the Google map.
 */
final class GoogleMapUtil {

    private static final double EARTH_RADIUS_METERS = 6371009;

    private GoogleMapUtil() {
    }

    /**
     * The box around the circle: its center plus and minus its radius in both directions.
     */
    @NonNull
    static LatLngBounds getBounds(@NonNull Circle circle) {
        LatLng center = circle.getCenter();
        // Example: a 1000 m radius gives about 0.009 degrees of latitude on each side.
        double latitudeDelta = Math.toDegrees(circle.getRadius() / EARTH_RADIUS_METERS);
        // Longitude degrees shrink with latitude: at 60° the cosine is 0.5, so the span doubles;
        // towards the poles it grows without bound.
        double longitudeDelta = latitudeDelta / Math.cos(Math.toRadians(center.latitude));
        return new LatLngBounds(new LatLng(center.latitude - latitudeDelta, center.longitude - longitudeDelta),
                new LatLng(center.latitude + latitudeDelta, center.longitude + longitudeDelta));
    }
}
