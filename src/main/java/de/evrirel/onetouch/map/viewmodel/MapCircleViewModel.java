/*
 * Describes one circle to draw on the map, fixed at construction: a center coordinate, a radius in
 * whole meters, fill and stroke colors given as color resource ids, and a separate fill alpha
 * value.
 */
package de.evrirel.onetouch.map.viewmodel;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import de.ixmevex.geokit.Coordinate;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class MapCircleViewModel extends DefaultViewModel {

    @NonNull
    private final Coordinate center;
    private final int radiusInMeter;
    @ColorRes
    private final int fillColor;
    /**
     * Held apart from fillColor, which is a resource id rather than a color value, so the fill's
     * alpha cannot be carried inside it.
     */
    private final int fillColorAlpha;
    @ColorRes
    private final int strokeColor;

    public MapCircleViewModel(@NonNull final Coordinate center, final int radiusInMeter, @ColorRes final
    int fillColor, final int fillColorAlpha, @ColorRes final int strokeColor) {
        this.center = center;
        this.radiusInMeter = radiusInMeter;
        this.fillColor = fillColor;
        this.fillColorAlpha = fillColorAlpha;
        this.strokeColor = strokeColor;
    }

    @NonNull
    public Coordinate getCenter() {
        return center;
    }

    public int getRadiusInMeter() {
        return radiusInMeter;
    }

    @ColorRes
    public int getFillColor() {
        return fillColor;
    }

    public int getFillColorAlpha() {
        return fillColorAlpha;
    }

    @ColorRes
    public int getStrokeColor() {
        return strokeColor;
    }
}
