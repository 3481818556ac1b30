/*
 * Wraps a HERE SDK Map so that markers, routes and the camera follow what the caller passes in.
 * POI markers live in one container added to the map at construction. Whole routes, each a list of
 * segments, are added to or removed from the map as collections change. The camera is fitted to
 * markers, routes and circles inside a rect supplied by a delegate. While the user drags or zooms,
 * a background thread polls the map state and feeds center, orientation and zoom into a
 * MapTransformWrapper. Only onMapLoaded marks the map ready; until then, ready callbacks and zoom
 * requests wait in a queue that it drains.
 */
package de.evrirel.onetouch.map.here;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapState;
import com.here.android.mpa.mapping.MapTransitLayer;
import com.here.android.mpa.mapping.PositionIndicator;

import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapTransformWrapper;
import de.evrirel.onetouch.navigation.here.HereMapUtil;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HereMapController implements MapController<Map> {
    /**
     * Orientation passed by setCenterWithDefaultValues and setCenterWithTilt, so those calls
     * always turn the map's rotation back to 0.
     */
    private static final int DEFAULT_ORIENTATION = 0;

    @NonNull
    private final Map map;

    /**
     * Values accepted by setMapScheme; any other int leaves the current scheme unchanged.
     */
    @interface MapScheme {
        int NORMAL = 0;
        int SATELLITE = 1;
    }

    /**
     * Zoom used when the camera centers on one point: a single marker, the user's current
     * position, or setCenterWithTilt.
     */
    private final int singlePOIZoomLevel;

    /**
     * Source of the screen rect used for zoom fitting and the transform center; zoomToMapObjects
     * checks it for null, updateTransformCenter does not.
     */
    @Nullable
    private MapFragment.VisibleRectDelegate visibleRectDelegate;

    @NonNull
    protected final Context context;

    @NonNull
    private final MapTransformWrapper mapTransformWrapper = new MapTransformWrapper();

    /**
     * Holds every POI marker shown by updateMarkers; it is added to the map once in the
     * constructor and is expected to contain only MapMarkers.
     */
    @NonNull
    private MapContainer markerContainer;

    /**
     * At most one marker is selected at a time; it is the one raised to z-index 1.
     */
    @Nullable
    private MapMarker selectedMarker;

    /**
     * Routes currently on the map, each stored as the list of its segments; lookups use
     * List.equals, so a new list with the same segments counts as already shown.
     */
    @NonNull
    private Collection<List<MapRoute>> currentRoutes = new ArrayList<>();

    /**
     * Set only in onMapLoaded and never reset.
     */
    private boolean isMapReady = false;

    @NonNull
    private final List<OnMapReadyCallback> onMapReadyCallbacks = new ArrayList<>();

    public interface OnMapReadyCallback {
        void onMapReady();
    }

    /**
     * Starts a fresh poll thread on each transform start; the thread runs until onMapTransformEnd
     * clears the shared flag.
     */
    private class MapOnTransformListener implements Map.OnTransformListener {
        /**
         * Used as the sleep time in milliseconds, so the loop polls about 30 times per second
         * (1000 / 33).
         */
        private static final int MAX_FRAMES_PER_SECOND = 33;

        @Nullable
        private Thread pollThread;

        /**
         * Written on the listener's thread and read by the poll thread, so it must be visible
         * across threads.
         */
        @NonNull
        private AtomicBoolean transformRunning = new AtomicBoolean(false);

        @Override
        public void onMapTransformStart() {
            L.d("onMapTransformStart() called");

            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (transformRunning.get()) {
                        // HERE uses its own GeoCoordinate type, convert it to the geokit Coordinate
                        final com.here.android.mpa.common.GeoCoordinate center = HereMapController.this.map.getMapState().getCenter();
                        final Coordinate convertedCenter = HereMapUtil.convertToGeoCoordinateFromHere(center);
                        if (convertedCenter != null) {
                            mapTransformWrapper.onCenterChanged(convertedCenter);
                        }

                        mapTransformWrapper.onOrientationChanged(HereMapController.this.map.getMapState().getOrientation());
                        mapTransformWrapper.onZoomLevelChanged(HereMapController.this.map.getMapState().getZoomLevel());
                        // An interrupt is only logged; the loop keeps going until the flag is
                        // cleared.
                        try {
                            Thread.sleep(MAX_FRAMES_PER_SECOND);
                        } catch (InterruptedException e) {
                            L.d(e, "run: MapTransform poll Thread");
                        }
                    }
                }
            });

            // The flag is set before start so that the thread's first loop check sees true and
            // does not exit at once.
            transformRunning.set(true);
            pollThread.start();
        }

        @Override
        public void onMapTransformEnd(@NonNull final MapState mapState) {
            L.d("onMapTransformEnd() called with: mapState = [%s]", mapState);

            // The poll loop stops after its current sleep; the thread is not joined.
            transformRunning.set(false);
        }
    }

    /**
     * Adds the marker container and the transform listener to the map at once, so markers and
     * polling work before the map reports ready.
     */
    public HereMapController(@NonNull Context context, @NonNull final Map map, @NonNull final MapFragment.VisibleRectDelegate visibleRectDelegate, final int singlePOIZoomLevel) {
        this.context = context;
        this.map = map;
        this.singlePOIZoomLevel = singlePOIZoomLevel;

        // Container holding the markers
        markerContainer = new MapContainer();
        this.map.addMapObject(markerContainer);

        this.visibleRectDelegate = visibleRectDelegate;

        map.addTransformListener(new MapOnTransformListener());
    }

    /**
     * Callbacks run in order of registration from a copy, and the list is cleared before they
     * run, so each one runs at most once.
     */
    protected void onMapLoaded() {
        // The flag is set before callbacks run, so a callback that calls addOnMapReadyCallback or
        // zoomToMapObjects acts at once instead of queuing into the just-cleared list.
        isMapReady = true;

        setupMyPositionMarkerInternal(map);

        final List<OnMapReadyCallback> callbacks = new ArrayList<>(onMapReadyCallbacks);
        onMapReadyCallbacks.clear();

        for (OnMapReadyCallback onMapReadyCallback: callbacks) {
            onMapReadyCallback.onMapReady();
        }
    }

    /**
     * Drops queued callbacks, including pending zoom retries, so none of them run after teardown.
     */
    protected void onDestroy() {
        onMapReadyCallbacks.clear();
    }

    private void setupMyPositionMarkerInternal(@NonNull final Map map) {
        PositionIndicator positionIndicator = map.getPositionIndicator();
        setupMyPositionMarker(positionIndicator);
    }

    /**
     * Hook for subclasses to style the position indicator; the default only makes it visible.
     */
    protected void setupMyPositionMarker(@NonNull final PositionIndicator positionIndicator) {

        positionIndicator.setVisible(true);
    }

    /**
     * Runs the callback synchronously on the caller's thread when the map is ready; otherwise it
     * is queued, and queuing the same callback twice makes it run twice.
     */
    public void addOnMapReadyCallback(@NonNull final OnMapReadyCallback onMapReadyCallback) {
        if (isMapReady) {
            onMapReadyCallback.onMapReady();
        }
        else {
            onMapReadyCallbacks.add(onMapReadyCallback);
        }
    }

    /**
     * Affects only callbacks still waiting; after onMapLoaded the queue is already empty.
     */
    public void removeOnMapReadyCallback(@NonNull final OnMapReadyCallback onMapReadyCallback) {
        onMapReadyCallbacks.remove(onMapReadyCallback);
    }

    @Override
    @NonNull
    public Map getMap() {
        return map;
    }

    protected int getSinglePoiZoomLevel() {
        return singlePOIZoomLevel;
    }

    /**
     * Uses only a currently valid fix, not the last known position, and centers at the single-POI
     * zoom with a bow animation.
     */
    private void zoomToMyLocation() {
        if (PositioningManager.getInstance() != null && PositioningManager.getInstance().hasValidPosition()) {
            setCenterWithDefaultValues(PositioningManager.getInstance().getPosition().getCoordinate(), Map.Animation.BOW, getSinglePoiZoomLevel());
        }
        else {
            L.v("Could not zoom to my Location");
        }
    }

    /**
     * Fits the camera to the given objects and, if asked and available, the user's last known
     * position; an empty list falls back to the user's current location.
     */
    public void zoomToMapObjects(@NonNull final List<? extends MapObject> mapObjects, final boolean includeUserPosition, final boolean withAnimation) {
        L.d("zoomToMapObjects() called with: mapObjects = [%s], includeUserPosition = [%s], withAnimation = [%s]", mapObjects, includeUserPosition, withAnimation);

        // The user position counts if there is a valid fix or any last known position, but the
        // point added later is always the last known one.
        final boolean shouldAndCanIncludeUserPosition = includeUserPosition && (PositioningManager.getInstance().hasValidPosition() || PositioningManager.getInstance().getLastKnownPosition() != null);

        L.d("zoomToMapObjects: shouldAndCanIncludeUserPosition=[%s]", shouldAndCanIncludeUserPosition);

        if (!mapObjects.isEmpty()) {
            final Map.Animation animation;
            if (withAnimation) {
                animation = Map.Animation.BOW;
            }
            else {
                animation = Map.Animation.NONE;
            }

            // A lone marker gets centered at the fixed single-POI zoom, since a box around one
            // point has no size to fit.
            if (mapObjects.size() == 1 && mapObjects.get(0) instanceof MapMarker && !shouldAndCanIncludeUserPosition) {
                final MapMarker mapMarker = (MapMarker) mapObjects.get(0);
                setCenterWithDefaultValues(mapMarker.getCoordinate(), animation, getSinglePoiZoomLevel());
            }
            else {
                // Markers contribute points and routes and circles contribute boxes; the two are
                // merged into one box below.
                List<GeoCoordinate> coordinates = new ArrayList<>();
                List<GeoBoundingBox> geoBoundingBoxes = new ArrayList<>();

                for (MapObject mapObject: mapObjects) {
                    if (mapObject instanceof MapMarker) {
                        MapMarker mapMarker = (MapMarker) mapObject;
                        coordinates.add(mapMarker.getCoordinate());
                    }
                    else if (mapObject instanceof MapRoute) {
                        MapRoute route = (MapRoute) mapObject;
                        geoBoundingBoxes.add(route.getRoute().getBoundingBox());
                    }
                    else if (mapObject instanceof MapCircle) {
                        MapCircle mapCircle = (MapCircle) mapObject;
                        // The circle becomes a square box of side equal to its diameter around its
                        // center, e.g. radius 250 gives a 500 by 500 box.
                        float diameter = (float) (2 * mapCircle.getRadius());
                        GeoBoundingBox circleBoundingBox = new GeoBoundingBox(mapCircle.getCenter(), diameter, diameter);
                        geoBoundingBoxes.add(circleBoundingBox);
                    }
                    else {
                        // Other object types are logged and left out of the box.
                        L.w("zoomToMarkers: Unknown mapController object %s", mapObject);
                    }
                }

                if (shouldAndCanIncludeUserPosition) {
                    coordinates.add(PositioningManager.getInstance().getLastKnownPosition().getCoordinate());
                }

                GeoBoundingBox geoRec;

                if (!coordinates.isEmpty()) {
                    GeoBoundingBox markerBoundingBox = HereMapUtil.getGeoBoundingBox(coordinates);

                    if (!geoBoundingBoxes.isEmpty()) {
                        GeoBoundingBox routeBoundingBox = GeoBoundingBox.mergeBoxes(geoBoundingBoxes);
                        geoRec = markerBoundingBox.merge(routeBoundingBox);
                    }
                    else {
                        geoRec = markerBoundingBox;
                    }
                }
                else {
                    geoRec = GeoBoundingBox.mergeBoxes(geoBoundingBoxes);
                }

                // The transform center is moved to the middle of the visible rect before zooming,
                // as the setCenter methods below also do.
                updateTransformCenter();

                // Zooming needs a sized map, a non-empty visible rect and a ready map; otherwise
                // the request is queued. That queue is drained only by onMapLoaded.
                if (map.getHeight() > 0 && map.getWidth() >= 0 && visibleRectDelegate != null && !visibleRectDelegate.getVisibleRect().isEmpty() && isMapReady) {
                    Rect mapZoomRect = visibleRectDelegate.getVisibleRect();

                    // Fits the box into the visible rect's width and height and passes 0 as the
                    // orientation.
                    map.zoomTo(geoRec, mapZoomRect.width(), mapZoomRect.height(), animation, 0);
                }
                else {
                    onMapReadyCallbacks.add(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady() {
                            // The retry runs without animation, whatever the original call asked
                            // for.
                            zoomToMapObjects(mapObjects, includeUserPosition, false);
                        }
                    });
                }
            }
        }
        else if (includeUserPosition) {
            zoomToMyLocation();
        }
    }

    /**
     * Once the map is ready, visibleRectDelegate must be non-null, because this branch
     * dereferences it without a check.
     */
    public void updateTransformCenter() {
        if (isMapReady) {
            Rect visibleRect = visibleRectDelegate.getVisibleRect();
            this.map.setTransformCenter(new PointF(visibleRect.centerX(), visibleRect.centerY()));
        }
        else {
            L.d("updateTransformCenter: could not update Transform center mapController or mapZoomRect are null.");
        }
    }

    /**
     * Resets orientation to 0 and tilt to the map's minimum while applying the given center and
     * zoom.
     */
    public void setCenterWithDefaultValues(@NonNull final GeoCoordinate geoCoordinate, @NonNull final Map.Animation animation, float zoomLevel) {
        updateTransformCenter();
        map.setCenter(geoCoordinate, animation, zoomLevel, DEFAULT_ORIENTATION, map.getMinTilt());
    }

    /**
     * Keeps the current center and zoom but replaces the orientation, and resets tilt to the
     * minimum.
     */
    public void setRotation(@NonNull final Map.Animation animation, float rotation) {
        updateTransformCenter();
        map.setCenter(map.getCenter(), animation, getMap().getZoomLevel(), rotation, map.getMinTilt());
    }

    /**
     * Keeps the current center, zoom and orientation and changes only the tilt.
     */
    public void setTilt(@NonNull final Map.Animation animation, float tilt) {
        updateTransformCenter();
        map.setCenter(map.getCenter(), animation, getMap().getZoomLevel(), getMap().getOrientation(), tilt);
    }

    /**
     * Moves to the single-POI zoom and orientation 0 with the given tilt.
     */
    public void setCenterWithTilt(@NonNull final GeoCoordinate geoCoordinate, @NonNull final Map.Animation animation, float tilt) {
        updateTransformCenter();
        map.setCenter(geoCoordinate, animation, getSinglePoiZoomLevel(), DEFAULT_ORIENTATION, tilt);
    }

    public void setTrafficInfoVisible(boolean trafficVisible) {
        map.setTrafficInfoVisible(trafficVisible);
    }

    /**
     * The transit layer is either fully shown or fully hidden; there is no partial mode here.
     */
    public void setPublicTransportLayerVisible(boolean transportLayerVisible) {
        if (transportLayerVisible) {
            map.getMapTransitLayer().setMode(MapTransitLayer.Mode.EVERYTHING);
        }
        else {
            map.getMapTransitLayer().setMode(MapTransitLayer.Mode.NOTHING);
        }
    }

    public void setMapScheme(@MapScheme int mapScheme) {
        if (mapScheme == MapScheme.NORMAL) {
            map.setMapScheme("normal.day");
        }
        else if (mapScheme == MapScheme.SATELLITE) {
            map.setMapScheme("hybrid.day");
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onRouteSelected(@Nullable MapRoute mapRoute) {
    }

    public void onMarkerSelected(@Nullable MapMarker mapMarker) {
        updateSelectedMarker(mapMarker);
    }

    /**
     * The old marker is always unselected first, so passing null clears the selection, and passing
     * the same marker lowers then raises it again.
     */
    public void updateSelectedMarker(@Nullable MapMarker mapMarker) {
        unSelectMarkerInternal();

        if (mapMarker != null) {
            selectMarkerInternal(mapMarker);
        }
    }

    private void selectMarkerInternal(@NonNull final MapMarker mapMarker) {
        L.d("selectMarker() called with: mapMarker = [%s]", mapMarker);

        selectedMarker = mapMarker;
        selectMarker(selectedMarker);
    }

    /**
     * Hook for subclasses; the default lifts the marker above unselected ones at z-index 0.
     */
    protected void selectMarker(@NonNull MapMarker mapMarker){
        mapMarker.setZIndex(1);
    }

    private void unSelectMarkerInternal() {
        L.d("unSelectMarker() called");

        if (selectedMarker != null) {
            unSelectMarker(selectedMarker);
            selectedMarker = null;
        }
    }

    /**
     * Hook for subclasses; the default puts the marker back to z-index 0.
     */
    protected void unSelectMarker(@NonNull MapMarker mapMarker){
        mapMarker.setZIndex(0);
    }

    /**
     * Syncs the container in two passes. For example, if it holds A and B and the input is B and
     * C, A is removed, C is added and B stays untouched.
     */
    public void updateMarkers(@NonNull Collection<MapMarker> poiMarkerCollection) {
        Collection<MapObject> mapObjectCollection = markerContainer.getAllMapObjects();

        for (MapObject mapObject: mapObjectCollection) {
            if (mapObject instanceof MapMarker) {
                MapMarker mapMarker = (MapMarker) mapObject;
                if (!poiMarkerCollection.contains(mapMarker)) {
                    markerContainer.removeMapObject(mapMarker);
                }
            }
            else {
                L.e("Only mapController mapObjects are allowed here! (%s)", mapObject);
            }
        }

        for (MapObject mapMarker: poiMarkerCollection) {
            // Checked against the live container each time, so a marker repeated in the input is
            // added only once.
            if (!markerContainer.getAllMapObjects().contains(mapMarker)) {
                markerContainer.addMapObject(mapMarker);
            }
        }
    }

    /**
     * Synchronized so that two updates cannot interleave their changes to currentRoutes. For
     * example, if R1 and R2 are shown and the input holds R2 and R3, R1's segments are removed and
     * R3's are added.
     */
    public synchronized void updateRoutes(@NonNull final Collection<List<MapRoute>> routeCollection) {
        // start: remove routes that are no longer in the given collection
        List<List<MapRoute>> toRemove = new ArrayList<>();
        for (List<MapRoute> route: currentRoutes) {
            if (!routeCollection.contains(route)) {
                toRemove.add(route);
            }
        }

        currentRoutes.removeAll(toRemove);

        for (List<MapRoute> wholeRoute: toRemove) {
            for (MapRoute routeSegments: wholeRoute) {
                map.removeMapObject(routeSegments);
            }
        }
        // end: remove routes that are no longer in the given collection

        // start: add new routes, if route is not displayed already
        for (List<MapRoute> wholeRoute: routeCollection) {
            if (!currentRoutes.contains(wholeRoute)) {
                currentRoutes.add(wholeRoute);
                for (MapRoute routeSegment: wholeRoute) {
                    map.addMapObject(routeSegment);
                }
            }
        }
        // end: add new routes, if route is not displayed already
    }

    /**
     * The same wrapper that the poll thread feeds during transforms.
     */
    @Override
    @NonNull
    public MapTransformWrapper getMapTransformWrapper() {
        return mapTransformWrapper;
    }

    /**
     * Empty hook for subclasses; nothing here calls it.
     */
    protected void onLongPress(@NonNull GeoCoordinate geoCoordinate) {
    }
}
