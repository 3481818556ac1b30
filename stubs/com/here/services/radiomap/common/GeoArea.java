// Stands in for the HERE radio-map service (com.here.services.radiomap), which is not served: a plain stand-in.
package com.here.services.radiomap.common;

/** A rectangle on the map: its centre in degrees and its size in kilometres. */
public class GeoArea {
    public final double latitude;
    public final double longitude;
    public final double widthKm;
    public final double heightKm;

    public GeoArea(double latitude, double longitude, double widthKm, double heightKm) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.widthKm = widthKm;
        this.heightKm = heightKm;
    }
}
