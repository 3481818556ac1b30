// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

/** A position fix: its coordinate and horizontal accuracy in metres. */
public class GeoPosition {
    private final GeoCoordinate coordinate;
    private final float accuracy;

    public GeoPosition(GeoCoordinate coordinate, float accuracy) {
        this.coordinate = coordinate;
        this.accuracy = accuracy;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public float getLatitudeAccuracy() {
        return accuracy;
    }

    public float getLongitudeAccuracy() {
        return accuracy;
    }

    /** The fix carries no heading. */
    public double getHeading() {
        return UNKNOWN_VALUE;
    }

    public static final double UNKNOWN_VALUE = 1.073741824E9;
}
