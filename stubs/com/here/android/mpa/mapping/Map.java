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
 * settings, and tells its transform listeners of each camera change. Nothing is drawn; screen
 * points map to coordinates through the camera, and a tap finds the markers near it.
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

    /**
     * The animation argument is ignored: the camera jumps at once and each transform listener
     * hears both start and end before this returns, where the SDK can animate the change.
     */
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
        // The width and height arguments are ignored as well; only the orientation is applied, and
        // the tilt is kept.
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

    /**
     * The coordinate under a point of the view: the camera's center lies at the transform center (the
     * view's middle unless set) in a Mercator world of 256 * 2^zoom pixels turned by the orientation;
     * null while the view has no size.
     */
    public GeoCoordinate pixelToGeo(PointF point) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        PointF middle = transformCenter != null ? transformCenter : new PointF(width / 2f, height / 2f);
        double turn = Math.toRadians(orientation);
        double dx = point.x - middle.x;
        double dy = point.y - middle.y;
        double worldSize = 256 * Math.pow(2, zoomLevel);
        double x = worldX(center) + dx * Math.cos(turn) - dy * Math.sin(turn);
        double y = worldY(center) + dx * Math.sin(turn) + dy * Math.cos(turn);
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new GeoCoordinate(latitude, longitude);
    }

    /** The markers whose coordinate lies within a finger's width (24 px) of the point, topmost last added. */
    public List<ViewObject> getSelectedObjects(PointF point) {
        // Only markers, including those inside containers, can be returned; circles, routes and
        // places drawn by the map itself are never selected here, as they can be in the SDK.
        GeoCoordinate touched = pixelToGeo(point);
        List<ViewObject> selected = new ArrayList<>();
        if (touched != null) {
            for (MapMarker marker : markers(mapObjects, new ArrayList<MapMarker>())) {
                if (marker.getCoordinate() == null) {
                    continue;
                }
                double dx = worldX(marker.getCoordinate()) - worldX(touched);
                double dy = worldY(marker.getCoordinate()) - worldY(touched);
                if (Math.hypot(dx, dy) <= 24) {
                    selected.add(0, marker);
                }
            }
        }
        return selected;
    }

    private static List<MapMarker> markers(List<MapObject> objects, List<MapMarker> into) {
        for (MapObject object : objects) {
            if (object instanceof MapMarker) {
                into.add((MapMarker) object);
            } else if (object instanceof MapContainer) {
                markers(((MapContainer) object).getAllMapObjects(), into);
            }
        }
        return into;
    }

    private double worldX(GeoCoordinate coordinate) {
        return (coordinate.getLongitude() + 180) / 360 * 256 * Math.pow(2, zoomLevel);
    }

    private double worldY(GeoCoordinate coordinate) {
        double latitude = Math.toRadians(coordinate.getLatitude());
        return (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * 256 * Math.pow(2, zoomLevel);
    }

    public List<ViewObject> getSelectedObjectsNearby(PointF point) {
        // Always empty in this stub, where the SDK returns the objects around the point.
        return Collections.emptyList();
    }
}
