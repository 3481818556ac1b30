// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

/** A circle: center, radius in metres and colours. */
public class MapCircle extends MapObject {
    private final double radius;
    private final GeoCoordinate center;
    private int fillColor;
    private int lineColor;
    private int lineWidth;

    public MapCircle(double radius, GeoCoordinate center) {
        this.radius = radius;
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public MapCircle setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MapCircle setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public MapCircle setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }
}
