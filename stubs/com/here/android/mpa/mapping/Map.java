// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No renderer: the map keeps its camera (center, zoom, orientation, tilt), its objects and
 * settings, and tells its transform listeners of each camera change. Nothing is drawn, so no
 * object is ever found at a screen point.
 */
public class Map {
    public enum Animation {
        NONE, BOW, LINEAR
    }

    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState mapState);
    }

    public interface OnSchemeChangedListener {
        void onMapSchemeChanged(String mapScheme);
    }

    private final List<MapObject> mapObjects = new ArrayList<>();
    private final List<OnTransformListener> transformListeners = new ArrayList<>();
    private final List<OnSchemeChangedListener> schemeChangedListeners = new ArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private final MapTransitLayer mapTransitLayer = new MapTransitLayer();
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 2;
    private float orientation;
    private float tilt;
    private String mapScheme = "normal.day";
    private boolean trafficInfoVisible;
    private PointF transformCenter;
    int width;
    int height;

    public boolean addMapObject(MapObject mapObject) {
        return mapObjects.add(mapObject);
    }

    public boolean removeMapObject(MapObject mapObject) {
        return mapObjects.remove(mapObject);
    }

    public void addTransformListener(OnTransformListener listener) {
        transformListeners.add(listener);
    }

    public void removeTransformListener(OnTransformListener listener) {
        transformListeners.remove(listener);
    }

    public void addSchemeChangedListener(OnSchemeChangedListener listener) {
        schemeChangedListeners.add(listener);
    }

    public void removeSchemeChangedListener(OnSchemeChangedListener listener) {
        schemeChangedListeners.remove(listener);
    }

    public void setCenter(GeoCoordinate center, Animation animation, double zoomLevel, float orientation, float tilt) {
        for (OnTransformListener listener : new ArrayList<>(transformListeners)) {
            listener.onMapTransformStart();
        }
        this.center = center;
        this.zoomLevel = zoomLevel;
        this.orientation = orientation;
        this.tilt = tilt;
        MapState state = getMapState();
        for (OnTransformListener listener : new ArrayList<>(transformListeners)) {
            listener.onMapTransformEnd(state);
        }
    }

    /** Centres the box; without a renderer the zoom stays as it is. */
    public void zoomTo(GeoBoundingBox boundingBox, int width, int height, Animation animation, float orientation) {
        GeoCoordinate topLeft = boundingBox.getTopLeft();
        GeoCoordinate bottomRight = boundingBox.getBottomRight();
        setCenter(new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2), animation, zoomLevel, orientation, tilt);
    }

    public MapState getMapState() {
        return new MapState(center, zoomLevel, orientation, tilt);
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public float getOrientation() {
        return orientation;
    }

    public float getMinTilt() {
        return 0f;
    }

    public void setTransformCenter(PointF transformCenter) {
        this.transformCenter = transformCenter;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    public MapTransitLayer getMapTransitLayer() {
        return mapTransitLayer;
    }

    public void setTrafficInfoVisible(boolean visible) {
        trafficInfoVisible = visible;
    }

    public void setMapScheme(String mapScheme) {
        this.mapScheme = mapScheme;
        for (OnSchemeChangedListener listener : new ArrayList<>(schemeChangedListeners)) {
            listener.onMapSchemeChanged(mapScheme);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Nothing is drawn, so no point maps to a coordinate. */
    public GeoCoordinate pixelToGeo(PointF point) {
        return null;
    }

    public List<ViewObject> getSelectedObjects(PointF point) {
        return Collections.emptyList();
    }

    public List<ViewObject> getSelectedObjectsNearby(PointF point) {
        return Collections.emptyList();
    }
}
