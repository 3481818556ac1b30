// Stand-in for the maps SDK's Circle (com.google.android.m4b.maps.model, not served): a circle the stand-in map keeps but does not draw.
package com.google.android.m4b.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Object> owner;
    private LatLng center;
    private double radius;
    private boolean visible;

    /**
     * The options' fill colour, stroke colour, stroke width and clickable setting are dropped
     * here, unlike the maps SDK's Circle, which applies them.
     */
    public Circle(CircleOptions options, Collection<Object> owner) {
        this.owner = owner;
        center = options.center;
        radius = options.radius;
        visible = options.visible;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        if (center == null) {
            throw new IllegalArgumentException("center cannot be null");
        }
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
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
