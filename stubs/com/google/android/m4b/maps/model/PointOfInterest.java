// Stand-in for the maps SDK's PointOfInterest (com.google.android.m4b.maps.model, not served): a tapped place of the base map.
package com.google.android.m4b.maps.model;

public final class PointOfInterest {
    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}
