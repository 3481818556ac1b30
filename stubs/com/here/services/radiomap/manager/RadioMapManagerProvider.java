// Stands in for the HERE radio-map service (com.here.services.radiomap), which is not served: a plain stand-in.
package com.here.services.radiomap.manager;

import com.here.services.radiomap.common.GeoArea;

import java.util.Collections;
import java.util.List;

public class RadioMapManagerProvider {
    /** The areas covering a rectangle of the given size in kilometres around a centre: here one area. */
    public static List<GeoArea> makeGeoArea(double latitude, double longitude, double widthKm, double heightKm) {
        return Collections.singletonList(new GeoArea(latitude, longitude, widthKm, heightKm));
    }
}
