// Stand-in for the maps SDK's Marker (com.google.android.m4b.maps.model, not served): a marker the stand-in map keeps but does not draw.
package com.google.android.m4b.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Object> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible;
    private float zIndex;

    /**
     * The options' anchor is dropped here, unlike the maps SDK's Marker, which places its icon by
     * that anchor.
     */
    public Marker(MarkerOptions options, Collection<Object> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null");
        }
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
