/*
 * Connects a route-aware map view model to a HERE map and keeps the map's markers, route lines and
 * circles in step with it. A private observer receives view-model changes (POIs, routes, circles,
 * layers, viewport, rotation, tilt, turn-by-turn) and sends each to a reconcile method that keeps
 * one HERE object per view model in the mapMarkers, mapRoutes and mapCircles maps. Taps travel the
 * other way: a tapped marker, route or carto marker is looked up in those maps and reported back
 * through selectPOI, selectRoute or onDropMarkers. markersLock guards mapMarkers, which the
 * observer, selection, viewport and per-POI property callbacks all read or change. The nested
 * HereLocationDataSource feeds PositioningManager from an AALLocationManager and waits for
 * fine-location permission before it starts.
 */
package de.evrirel.onetouch.map.here;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.MapCartoMarker;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapContainer;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.PositionIndicator;
import com.here.android.mpa.routing.Route;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.map.LocationManagerFactory;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.viewmodel.MapCircleViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel;
import de.evrirel.onetouch.navigation.here.HereMapUtil;
import de.evrirel.onetouch.navigation.poiviewmodel.HereMapMarkerPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.route.RouteSegmentViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.drawableutility.BitmapHelper;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.locationkit.AALLocationManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.DrawableUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class OneTouchHereMapController extends HereMapController {
    /**
     * Alpha on the 0–255 scale of ColorUtils.setAlphaComponent; 76 gives the red accuracy circle
     * about 30% opacity (76 / 255 ≈ 0.30).
     */
    private static final int POSITION_INDICATOR_ALPHA = 76;

    /**
     * Update interval passed to requestLocationUpdates in HereLocationDataSource.start; 1000 ms
     * asks for roughly one fix per second.
     */
    private static final long LOCATION_INTERVAL_IN_MILLIS = 1000;

    private static final int LOCATION_DISPLACEMENT_METERS = 1;

    /**
     * Zoom level for a selected point of interest.
     */
    private static final int SINGLE_POI_ZOOM_LEVEL = 16;

    /**
     * Holds the callback registered on each marker-backed POI so that detachPOIViewModel can
     * remove the same instance from both observable fields it was added to.
     */
    @NonNull
    private final HashMap<POIViewModel, MarkerOnPropertyChangedCallback> poiViewModelBindings = new HashMap<>();
    /**
     * Taken by updatePOIViewModels, onMarkerSelected, viewPortChanged, onPOIViewModelsChanged and
     * the marker property callback, all of which read or change mapMarkers.
     */
    @NonNull
    private final Object markersLock = new Object();
    /**
     * Existing entries are reused across updates, so a POI that stays listed keeps its MapMarker
     * and its current selection icon instead of being rebuilt.
     */
    @NonNull
    private final HashMap<POIViewModel, MapMarker> mapMarkers;
    /**
     * Each value is a list because createMapRouteForRoute builds one MapRoute per route segment.
     */
    @NonNull
    private final HashMap<RouteViewModel, List<MapRoute>> mapRoutes;
    @NonNull
    private final HashMap<MapCircleViewModel, MapCircle> mapCircles;

    /**
     * Added to the map once in the constructor; updateMapCircles only adds or removes circles
     * inside this container, never on the map itself.
     */
    @NonNull
    private final MapContainer mapCircleContainer;

    @NonNull
    private final MapViewViewModelObserver mapViewViewModelObserver;

    @NonNull
    private final RouteMapViewViewModel mapViewViewModel;

    /**
     * The observer is registered as the last step, so any callback it triggers already finds the
     * three maps, the circle container and mapViewViewModel set.
     */
    public OneTouchHereMapController(@NonNull com.here.android.mpa.mapping.Map map, @NonNull RouteMapViewViewModel mapViewViewModel, @NonNull MapFragment.VisibleRectDelegate visibleRectDelegate) {
        super(mapViewViewModel.getApplicationContext(), map, visibleRectDelegate, SINGLE_POI_ZOOM_LEVEL);

        // The data source is installed into PositioningManager before the initial centring below
        // reads that manager's last known position.
        AALLocationManager locationManager = LocationManagerFactory.createNewLocationManager(mapViewViewModel.getApplicationContext());
        setupLocationManager(locationManager);

        mapMarkers = new HashMap<>();
        mapRoutes = new HashMap<>();
        mapCircles = new HashMap<>();

        mapCircleContainer = new MapContainer();
        map.addMapObject(mapCircleContainer);

        mapViewViewModelObserver = new MapViewViewModelObserver();

        this.mapViewViewModel = mapViewViewModel;

        // Opens without animation on the last known position, at the single-POI zoom level handed
        // to the base controller.
        setCenterWithDefaultValues(PositioningManager.getInstance().getLastKnownPosition().getCoordinate(), com.here.android.mpa.mapping.Map.Animation.NONE, getSinglePoiZoomLevel());

        mapViewViewModel.addObserver(mapViewViewModelObserver, true);
    }

    /**
     * Traffic and public-transport layers follow their own flags. The scheme becomes 0 for the
     * normal layout or 1 for satellite; if both flags are set, normal wins, and if neither is set,
     * the scheme stays as it was.
     */
    private void updateLayers(@NonNull MapViewViewModel mapViewViewModel) {
        setTrafficInfoVisible(mapViewViewModel.isTrafficMapLayoutVisible());
        setPublicTransportLayerVisible(mapViewViewModel.isPublicTransportMapLayoutVisible());

        if (mapViewViewModel.isNormalMapLayoutVisible()) {
            setMapScheme(0);
        } else if (mapViewViewModel.isSatelliteMapLayoutVisible()) {
            setMapScheme(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the base teardown, so view-model changes no longer reach
        // this controller while the map is being torn down.
        mapViewViewModel.removeObserver(mapViewViewModelObserver);
        super.onDestroy();
    }

    @Override
    protected void setupMyPositionMarker(@NonNull PositionIndicator myPositionMarker) {
        // The base setup runs first, and the image, accuracy circle and z-index set below override
        // it. If the drawable cannot be loaded, an Image without a bitmap is still set as the
        // marker.
        super.setupMyPositionMarker(myPositionMarker);

        Image myPositionMarkerImage = new Image();
        Drawable myPositionDrawable = ContextCompat.getDrawable(context, R.drawable.icon_all_my_position_marker);
        if (myPositionDrawable != null) {
            myPositionMarkerImage.setBitmap(BitmapHelper.drawableToBitmap(myPositionDrawable));
        }
        myPositionMarker.setMarker(myPositionMarkerImage);

        myPositionMarker.setAccuracyIndicatorVisible(true);
        int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.red), POSITION_INDICATOR_ALPHA);
        myPositionMarker.setAccuracyIndicatorColor(color);

        myPositionMarker.setZIndex(0);
    }

    @Override
    protected void selectMarker(@NonNull MapMarker selectedMaker) {
        // Recolours the current icon bitmap from black to red and sets it as a new Image.
        // unSelectMarker applies the reverse swap, so the two must keep the same pair of colours
        // for icons to return to their original look.
        super.selectMarker(selectedMaker);
        Bitmap selectedBitmap = DrawableUtil.replaceColor(context, selectedMaker.getIcon().getBitmap(), android.R.color.black, R.color.red);

        Image selectedImage = new Image();
        selectedImage.setBitmap(selectedBitmap);
        selectedMaker.setIcon(selectedImage);
    }

    @Override
    protected void unSelectMarker(@NonNull MapMarker markerToUnSelect) {
        super.unSelectMarker(markerToUnSelect);
        Bitmap selectedBitmap = DrawableUtil.replaceColor(context, markerToUnSelect.getIcon().getBitmap(), R.color.red, R.color.black);

        Image selectedImage = new Image();
        selectedImage.setBitmap(selectedBitmap);
        markerToUnSelect.setIcon(selectedImage);
    }

    /**
     * Reconciles markers with the new list in two passes under markersLock. The first pass keeps
     * or detaches existing entries and the second creates markers for the rest. The field's
     * contents are then replaced and every marker is passed to the base updateMarkers.
     */
    private void updatePOIViewModels(@NonNull List<POIViewModel> list) {
        L.d("updateMarkers() called with: list = [%s]", list);
        synchronized (markersLock) {
            java.util.Map<POIViewModel, MapMarker> resultingMap = new HashMap<>();
            // Update MapMarker coordinates.
            for (java.util.Map.Entry<POIViewModel, MapMarker> poiViewModelEntry : mapMarkers.entrySet()) {
                // list.contains and the map lookups rely on POIViewModel equals and hashCode, so a
                // view model that compares equal to an existing key reuses that key's marker.
                if (list.contains(poiViewModelEntry.getKey())) {
                    MapMarker value = poiViewModelEntry.getValue();
                    Coordinate geoCoordinate = poiViewModelEntry.getKey().getGeoCoordinate().get();
                    // A listed view model whose coordinate is now null is left out of resultingMap
                    // here, so the second pass tries to build a marker for it. It is added only if
                    // createMapMarkerForPoiViewModel returns one.
                    if (geoCoordinate != null) {
                        // Update coordinate only if geo coordinate is not null this prevents marker coordinate from being orphaned.
                        updateCoordinateOfMarker(value, geoCoordinate);
                        resultingMap.put(poiViewModelEntry.getKey(), value);
                    }
                } else {
                    POIViewModel poiViewModel = poiViewModelEntry.getKey();
                    // A view model that is no longer listed is detached and drops out because it
                    // is not copied into resultingMap.
                    detachPOIViewModel(poiViewModel);
                }
            }

            // Create and add new MapMarkers.
            for (POIViewModel poiViewModel : list) {
                // Example: mapMarkers holds A and B and the list is [B, C]. A was detached above,
                // B kept its marker with a refreshed coordinate, and C gets a new marker here.
                if (!resultingMap.containsKey(poiViewModel)) {
                    MapMarker mapMarker = createMapMarkerForPoiViewModel(poiViewModel);
                    if (mapMarker != null) {
                        resultingMap.put(poiViewModel, mapMarker);

                        // One callback listens to both the coordinate and the icon fields.
                        // viewAttached is called only after both listeners are in place.
                        MarkerOnPropertyChangedCallback callback = new MarkerOnPropertyChangedCallback(mapMarker, poiViewModel);
                        poiViewModelBindings.put(poiViewModel, callback);
                        poiViewModel.getGeoCoordinate().addOnPropertyChangedCallback(callback);
                        poiViewModel.getMarkerIcon().addOnPropertyChangedCallback(callback);
                        poiViewModel.viewAttached();
                    }
                }
            }

            // The contents are swapped rather than the reference, because the field is final and
            // shared with the other locked paths.
            mapMarkers.clear();
            mapMarkers.putAll(resultingMap);

            // apply changed to the map.
            updateMarkers(mapMarkers.values());
        }
    }

    /**
     * Uses the callback stored in poiViewModelBindings at creation, so the same instance is
     * removed from the icon and coordinate fields.
     */
    private void detachPOIViewModel(@NonNull POIViewModel poiViewModel) {
        poiViewModel.viewDetached();
        MarkerOnPropertyChangedCallback callback = poiViewModelBindings.get(poiViewModel);
        poiViewModel.getMarkerIcon().removeOnPropertyChangedCallback(callback);
        poiViewModel.getGeoCoordinate().removeOnPropertyChangedCallback(callback);
    }

    /**
     * Same two-pass reconcile as for markers, but without markersLock. Existing circles are kept
     * as they are; only view models not yet present get a MapCircle built from their current
     * centre, radius and colours.
     */
    private void updateMapCirclesViewModels(@NonNull List<MapCircleViewModel> mapCircleViewModels) {
        L.d("updateMapCirclesViewModels() called with: mapCircleViewModels = [%s]", mapCircleViewModels);
        java.util.Map<MapCircleViewModel, MapCircle> resultingMap = new HashMap<>();
        // Keep existing MapCircles.
        for (java.util.Map.Entry<MapCircleViewModel, MapCircle> mapCircleEntry : mapCircles.entrySet()) {
            if (mapCircleViewModels.contains(mapCircleEntry.getKey())) {
                MapCircle value = mapCircleEntry.getValue();
                resultingMap.put(mapCircleEntry.getKey(), value);
            } else {
                mapCircleEntry.getKey().viewDetached();
            }
        }

        // Create and add new MapCircles.
        for (MapCircleViewModel mapCircleViewModel : mapCircleViewModels) {
            if (!resultingMap.containsKey(mapCircleViewModel)) {
                MapCircle mapCircle = createMapCircleForViewModel(mapCircleViewModel);
                resultingMap.put(mapCircleViewModel, mapCircle);
                mapCircleViewModel.viewAttached();
            }
        }

        mapCircles.clear();
        mapCircles.putAll(resultingMap);

        // apply changed to the map.
        updateMapCircles(mapCircles.values());
    }

    /**
     * Diffs the container against the wanted circles: first it removes every circle not in
     * circles, then it adds every wanted circle not already inside. Any object that is not a
     * MapCircle is logged as an error and left in place.
     */
    private void updateMapCircles(@NonNull Collection<MapCircle> circles) {
        L.d("updateMapCircles() called with: circles = [%s]", circles);
        for (MapObject mapObject : mapCircleContainer.getAllMapObjects()) {
            if (mapObject instanceof MapCircle) {
                MapCircle mapCircle = (MapCircle) mapObject;
                if (!circles.contains(mapCircle)) {
                    mapCircleContainer.removeMapObject(mapCircle);
                }
            } else {
                L.e("Only mapCircles are allowed here! (%s)", mapObject);
            }
        }

        for (MapObject mapCircle : circles) {
            if (!mapCircleContainer.getAllMapObjects().contains(mapCircle)) {
                mapCircleContainer.addMapObject(mapCircle);
            }
        }
    }

    @NonNull
    private MapCircle createMapCircleForViewModel(@NonNull MapCircleViewModel mapCircleViewModel) {
        // Radius is in metres and the centre is converted to a HERE coordinate. The colour values
        // are resource ids, resolved against the context.
        MapCircle mapCircle = new MapCircle(
                mapCircleViewModel.getRadiusInMeter(),
                HereMapUtil.convertToHereGeoCoordinate(mapCircleViewModel.getCenter()));

        // Fill alpha comes from the view model; for example, alpha 64 makes the fill about one
        // quarter opaque, while the outline uses the stroke colour unchanged.
        int fillColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, mapCircleViewModel.getFillColor()), mapCircleViewModel.getFillColorAlpha());
        mapCircle.setFillColor(fillColor);
        mapCircle.setLineColor(ContextCompat.getColor(context, mapCircleViewModel.getStrokeColor()));
        // getDimension returns pixels as a float and the cast truncates it; for example, 2.6 px
        // becomes a line width of 2.
        mapCircle.setLineWidth((int) context.getResources().getDimension(R.dimen.map_circle_stroke_width));

        return mapCircle;
    }

    @Nullable
    private MapMarker createMapMarkerForPoiViewModel(@NonNull POIViewModel poiViewModel) {
        // Returns null when the converted coordinate is null, and updatePOIViewModels then leaves
        // that POI without a marker.
        MapMarker mapMarker = null;
        ObservableField<Coordinate> observableGeoCoordinate = poiViewModel.getGeoCoordinate();
        com.here.android.mpa.common.GeoCoordinate geoCoordinate = HereMapUtil.convertToHereGeoCoordinate(observableGeoCoordinate.get());
        if (geoCoordinate != null) {
            ObservableField<Drawable> markerIcon = poiViewModel.getMarkerIcon();
            mapMarker = new MapMarker(geoCoordinate, HereMapUtil.createMarkerImage(markerIcon.get()));
            // The anchor is the icon's bottom centre, so that point sits on the coordinate; for
            // example, a 40×60 icon gets anchor (20, 60).
            float x = mapMarker.getIcon().getWidth() / 2.0f;
            float y = mapMarker.getIcon().getHeight();
            mapMarker.setAnchorPoint(new PointF(x, y));
        }
        return mapMarker;
    }

    private void updateCoordinateOfMarker(@NonNull MapMarker value, @NonNull Coordinate geoCoordinate) {
        value.setCoordinate(HereMapUtil.convertToHereGeoCoordinate(geoCoordinate));
    }

    /**
     * Builds one MapRoute per non-null segment; a null segment list gives an empty list. Only car
     * segments show traffic, and a type outside the three cases keeps MapRoute's default colour.
     */
    private List<MapRoute> createMapRouteForRoute(@NonNull RouteViewModel routeViewModel) {
        List<MapRoute> mapRoutes = new ArrayList<>();
        if (routeViewModel.getRouteSegmentViewModels() != null) {
            for (RouteSegmentViewModel segment : routeViewModel.getRouteSegmentViewModels()) {
                if (segment != null) {
                    Route route = segment.getRoute();
                    MapRoute mapRoute = new MapRoute(route);

                    switch (segment.getTransitType()) {
                        case "CAR":
                            mapRoute.setColor(ContextCompat.getColor(context, R.color.routeCar));
                            mapRoute.setTrafficEnabled(true);
                            break;
                        case "PEDESTRIAN":
                            mapRoute.setColor(ContextCompat.getColor(context, R.color.routePedestrian));
                            break;
                        case "PUBLIC_TRANSPORT":
                            mapRoute.setColor(ContextCompat.getColor(context, R.color.routePublicTransport));
                            break;
                        default:
                    }

                    mapRoutes.add(mapRoute);
                }
            }
        }

        return mapRoutes;
    }

    /**
     * Unlike markers and circles, every MapRoute is rebuilt on each change, after the field is
     * cleared. The loop's local mapRoutes hides the field, hence this.mapRoutes inside it. The
     * last call passes the field's values, one list per route, to the base updateRoutes overload.
     */
    private void updateRoutes(@NonNull List<RouteViewModel> routeViewModels) {
        mapRoutes.clear();

        for (RouteViewModel routeViewModel : routeViewModels) {
            List<MapRoute> mapRoutes = createMapRouteForRoute(routeViewModel);
            this.mapRoutes.put(routeViewModel, mapRoutes);
        }

        updateRoutes(mapRoutes.values());
    }

    @Override
    public void onMarkerSelected(@Nullable MapMarker selectedMarker) {
        // Maps a tapped marker back to its view model by scanning mapMarkers under the lock. A
        // null marker, or one not in the map, gives null, and selectPOI is called after the lock
        // is released.
        POIViewModel selectedPOIViewModel = null;
        synchronized (markersLock) {
            if (selectedMarker != null) {
                for (java.util.Map.Entry<POIViewModel, MapMarker> entry : mapMarkers.entrySet()) {
                    if (selectedMarker.equals(entry.getValue())) {
                        selectedPOIViewModel = entry.getKey();
                        break;
                    }
                }
            }
        }
        mapViewViewModel.selectPOI(selectedPOIViewModel);
    }

    @Override
    public void onRouteSelected(@Nullable MapRoute selectedMapRoute) {
        // Matching any segment selects the whole RouteViewModel, because each entry's full segment
        // list is searched. A null or unknown route selects null.
        RouteViewModel selectedRouteViewModel = null;
        if (selectedMapRoute != null) {
            for (java.util.Map.Entry<RouteViewModel, List<MapRoute>> entry : mapRoutes.entrySet()) {
                if (entry.getValue().contains(selectedMapRoute)) {
                    selectedRouteViewModel = entry.getKey();
                    break;
                }
            }
        }
        mapViewViewModel.selectRoute(selectedRouteViewModel);
    }

    /**
     * Turns a mixed list of view models into HERE objects for zooming. POIs map to their marker,
     * routes to all their segments and circles to their circle; entries without a map object are
     * skipped. For example, [poiA, routeR] with R in 3 segments gives 4 objects.
     */
    private void viewPortChanged(@NonNull List<?> mapObjects, boolean includeUserPosition, boolean withAnimation) {
        synchronized (markersLock) {
            List<MapObject> hereMapObjects = new ArrayList<>();
            for (Object mapObject : mapObjects) {
                if (mapObject instanceof POIViewModel) {
                    MapObject mapMarker = mapMarkers.get(mapObject);
                    if (mapMarker != null) {
                        hereMapObjects.add(mapMarker);
                    }
                } else if (mapObject instanceof RouteViewModel) {
                    List<MapRoute> mapRoutes = this.mapRoutes.get(mapObject);
                    if (mapRoutes != null) {
                        hereMapObjects.addAll(mapRoutes);
                    }
                } else if (mapObject instanceof MapCircleViewModel) {
                    MapObject mapCircle = mapCircles.get(mapObject);
                    if (mapCircle != null) {
                        hereMapObjects.add(mapCircle);
                    }
                } else {
                    LogFacadeGuard.warnUnknown(mapObject);
                }
            }

            zoomToMapObjects(hereMapObjects, includeUserPosition, withAnimation);
        }
    }

    /**
     * PositioningManager then takes locations from the AAL manager through this source. If
     * setDataSource returns false, this is only logged and construction continues.
     */
    private void setupLocationManager(@NonNull AALLocationManager aalLocationManager) {
        LocationDataSource locationDataSource = new HereLocationDataSource(aalLocationManager, context);
        boolean successful = PositioningManager.getInstance().setDataSource(locationDataSource);
        if (!successful) {
            L.d("setupLocationManager: setDataSource was not successful");
        }
    }

    @Override
    protected void onLongPress(@NonNull GeoCoordinate coordinate) {
        // Converts the long-pressed HERE coordinate to the app's Coordinate type before passing it
        // to onDropMarker.
        mapViewViewModel.onDropMarker(HereMapUtil.convertToGeoCoordinateFromHere(coordinate));
    }

    /**
     * Wraps each carto marker in a new HereMapMarkerPOIViewModel bound to the navigation context
     * and reports them together in one call; an empty input sends an empty list.
     */
    void onMapCartoMarkersSelected(@NonNull List<MapCartoMarker> mapCartoMarkers) {
        List<POIViewModel> hereMapMarkerPOIViewModels = new ArrayList<>();
        for (MapCartoMarker mapCartoMarker : mapCartoMarkers) {
            HereMapMarkerPOIViewModel hereMapMarkerPOIViewModel = new HereMapMarkerPOIViewModel(mapCartoMarker, mapViewViewModel.getNavigationContext());
            hereMapMarkerPOIViewModels.add(hereMapMarkerPOIViewModel);
        }
        mapViewViewModel.onDropMarkers(hereMapMarkerPOIViewModels);
    }

    private class MapViewViewModelObserver extends RouteMapViewViewModel.Observer {

        @AnyThread
        @Override
        public void onMapLayerChanged(@NonNull MapViewViewModel mapViewViewModel) {
            L.d("onMapLayerChanged() called with: mapViewViewModel = [%s]", mapViewViewModel);
            updateLayers(mapViewViewModel);
        }

        @Override
        protected void onPOIViewModelsChanged(@NonNull List<POIViewModel> poiViewModels, @Nullable POIViewModel selectedPOIViewModel) {
            // Markers are reconciled first, so the selected POI's marker exists before it is
            // looked up. HashMap.get(null) returns null, so no selection, or a POI without a
            // marker, passes null to updateSelectedMarker.
            updatePOIViewModels(poiViewModels);
            synchronized (markersLock) {
                updateSelectedMarker(mapMarkers.get(selectedPOIViewModel));
            }
        }

        @Override
        protected void onRouteViewModelsChanged(@NonNull List<RouteViewModel> routeViewModels, @Nullable RouteViewModel selectedRoute) {
            // The selected route is not used here; only the drawn routes are replaced.
            updateRoutes(routeViewModels);
        }

        @Override
        protected void onViewportChanged(@NonNull List<?> mapObjects, boolean includeUserPosition, boolean withAnimation) {
            viewPortChanged(mapObjects, includeUserPosition, withAnimation);
        }

        @Override
        protected void onStartTurnByTurn(@NonNull NavigationManager navigationManager, @NonNull Coordinate geoCoordinate) {
            // Centres on the start coordinate with a tilt of 70, without animation, before handing
            // the map to the navigation manager.
            setCenterWithTilt(HereMapUtil.convertToHereGeoCoordinate(geoCoordinate), com.here.android.mpa.mapping.Map.Animation.NONE, 70);
            navigationManager.setMap(getMap());
        }

        @Override
        protected void onEndTurnByTurn(@NonNull NavigationManager navigationManager) {
            // Guidance is detached from the map first; the view then returns to tilt 0 around the
            // current centre with a bow animation.
            navigationManager.setMap(null);   // NavigationManager does not need a Map anymore
            setCenterWithTilt(getMap().getCenter(), com.here.android.mpa.mapping.Map.Animation.BOW, 0);
        }

        @Override
        protected void onMapCirclesChanged(@NonNull List<MapCircleViewModel> mapCircleViewModels) {
            updateMapCirclesViewModels(mapCircleViewModels);
        }

        @Override
        protected void onRotate(double orientation) {
            // Orientation and tilt arrive as doubles and are narrowed to float for the map.
            setRotation(com.here.android.mpa.mapping.Map.Animation.LINEAR, (float) orientation);
        }

        @Override
        protected void onTilt(double tilt) {
            setTilt(com.here.android.mpa.mapping.Map.Animation.LINEAR, (float) tilt);
        }
    }

    /**
     * Pairs one MapMarker with its POIViewModel and is registered on both the coordinate and the
     * icon fields.
     */
    private class MarkerOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @NonNull
        private final MapMarker mapMarker;
        @NonNull
        private final POIViewModel poiViewModel;

        MarkerOnPropertyChangedCallback(@NonNull MapMarker mapMarker, @NonNull POIViewModel poiViewModel) {
            this.mapMarker = mapMarker;
            this.poiViewModel = poiViewModel;
        }

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // Any change re-reads both the coordinate and the icon, so an icon change also re-sets
            // the coordinate. If the coordinate is null, the POI is removed and detached under the
            // lock and the remaining markers are sent again; it gets a marker again only when a
            // later updatePOIViewModels lists it with a coordinate.
            Coordinate geoCoordinate = poiViewModel.getGeoCoordinate().get();
            if (geoCoordinate != null) {
                mapMarker.setCoordinate(HereMapUtil.convertToHereGeoCoordinate(geoCoordinate));
                mapMarker.setIcon(HereMapUtil.createMarkerImage(poiViewModel.getMarkerIcon().get()));
            } else {
                synchronized (markersLock) {
                    mapMarkers.remove(poiViewModel);
                    detachPOIViewModel(poiViewModel);
                    updateMarkers(mapMarkers.values());
                }
            }
        }
    }

    /**
     * A DataSource which can be set to the {@link com.here.android.mpa.common.PositioningManager} to help it fetch the users position.
     */
    private static class HereLocationDataSource extends LocationDataSource implements LocationListener {
        @NonNull
        private final AALLocationManager aalLocationManager;
        @NonNull
        private final Context context;
        /**
         * Set by start and cleared by stop, so a permission grant that arrives later starts
         * updates only while HERE still wants them.
         */
        private boolean isRunning = false;
        /**
         * Non-null only while waiting for a permission result; this stops repeated start calls
         * from registering a second observer.
         */
        @Nullable
        private LocationPermissionRequestObserver permissionRequestObserver;

        /**
         * @param aalLocationManager an instance of the aal-location-manager
         * @param context An instance of android context.
         */
        HereLocationDataSource(@NonNull AALLocationManager aalLocationManager, @NonNull Context context) {
            this.aalLocationManager = aalLocationManager;
            this.context = context;
        }

        @Override
        public boolean start(@NonNull PositioningManager.LocationMethod locationMethod) {
            // Always reports success to HERE, even without permission, and then leaves the actual
            // start to the permission observer. locationMethod is not used.
            isRunning = true;
            if (PermissionManager.hasLocationFinePermission()) {
                // Start the aal-location-manager, to get its updates.
                start();
            } else {
                if (permissionRequestObserver == null) {
                    // Observe the permission request result, if we are not already observing it.
                    permissionRequestObserver = new LocationPermissionRequestObserver();
                    PermissionManager.getInstance().addPermissionRequestObserver(permissionRequestObserver);
                }
            }
            return true;
        }

        private class LocationPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {
            @Override
            public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // The observer stays registered until fine location is granted, so a denied
                // request leaves it waiting for later results.
                if (PermissionManager.hasLocationFinePermission()) {
                    // Now we have the permission and can start the aal-location-manager,
                    // if our start method was previously called.
                    if (isRunning) {
                        start();
                    }
                    PermissionManager.getInstance().removePermissionRequestObserver(this);
                    permissionRequestObserver = null;
                }
            }
        }

        /**
         * Starts the aal-location-manager.
         */
        private void start() {
            // Updates arrive on the main looper at LOCATION_INTERVAL_IN_MILLIS, with this source
            // as the listener.
            aalLocationManager.requestLocationUpdates(context, 0, LOCATION_INTERVAL_IN_MILLIS,
                1.0f, this, Looper.getMainLooper());
        }

        /**
         * Stops the aal-location-manager.
         */
        @Override
        public void stop() {
            isRunning = false;
            aalLocationManager.stopLocationUpdates(context);
        }

        @Override
        public int getGpsStatus() {
            // GPS and network are always reported as available and indoor as out of service,
            // whatever the AAL manager's actual state.
            return LocationProvider.AVAILABLE;
        }

        @Override
        public int getNetworkStatus() {
            return LocationProvider.AVAILABLE;
        }

        @Override
        public int getIndoorStatus() {
            return LocationProvider.OUT_OF_SERVICE;
        }

        @Override
        public Location getLastKnownLocation() {
            return aalLocationManager.getMostRecentLocation(context);
        }

        @Override
        public void onLocationChanged(@NonNull final Location location) {
            // Forward the location-updates to Here.
            // Execute in background
            new Thread(new Runnable() {
                public void run() {
                    PositioningManager.LocationMethod locationMethod = locationMethodForProvider(location.getProvider());
                    L.d("onLocationChanged() called with: location = [%s]", location);
                    onLocationUpdated(locationMethod, location);
                }
            }).start();
        }

        @NonNull
        private static PositioningManager.LocationMethod locationMethodForProvider(@NonNull String locationProvider) {
            PositioningManager.LocationMethod locationMethod;
            switch (locationProvider) {
                case LocationManager.GPS_PROVIDER:
                    locationMethod = PositioningManager.LocationMethod.GPS;
                    break;

                case LocationManager.NETWORK_PROVIDER:
                    locationMethod = PositioningManager.LocationMethod.NETWORK;
                    break;

                case LocationManager.PASSIVE_PROVIDER:
                    //Passive simply means that it does not ask for locations directly; it is treated as NETWORK.
                    locationMethod = PositioningManager.LocationMethod.NETWORK;
                    break;

                default:
                    locationMethod = PositioningManager.LocationMethod.GPS_NETWORK;
            }
            return locationMethod;
        }

        @Override
        public void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras) {
            // Status changes are forwarded with the provider mapped the same way as for locations.
            onStatusUpdated(locationMethodForProvider(provider), status);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {

        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {

        }
    }
}
