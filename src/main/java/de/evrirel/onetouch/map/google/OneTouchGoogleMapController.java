/*
 * Keeps a Google map in step with a MapViewViewModel. Each observer callback posts work to the UI
 * thread, which adds, moves or removes markers for POI view models and circles for circle view
 * models, applies the selected layer and selection highlight, and rotates, tilts or frames the
 * camera. Taps, long presses and Google POI taps flow back as selectPOI or drop-marker calls on
 * the view model. A custom marker and accuracy circle show the user's position, fed by an
 * AALLocationManager on the main looper once fine location permission is granted.
 * startLocationUpdates and stopLocationUpdates bracket those updates.
 */
package de.evrirel.onetouch.map.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.Circle;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PointOfInterest;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.map.LocationManagerFactory;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.viewmodel.MapCircleViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.GooglePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.UIThreadUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.locationkit.AALLocationManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.DrawableUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OneTouchGoogleMapController extends GoogleMapController {
    private final static long LOCATION_INTERVAL_IN_MILLIS = 1000L; // 1 sec
    private final static int LOCATION_DISPLACEMENT_METERS = 1;
    /**
     * Thirty percent opacity on the 0–255 alpha scale: 0.3 × 255 = 76.5, which the int cast
     * truncates to 76.
     */
    private final static int POSITION_INDICATOR_ALPHA = (int) (0.3f * 255f);

    /**
     * Records that updates are wanted even while permission is missing, so the permission observer
     * knows whether to start them once permission arrives.
     */
    private boolean isLocationManagerRunning = false;
    @NonNull
    private final MapViewViewModel mapViewViewModel;
    @NonNull
    private final HashMap<POIViewModel, Marker> mapMarkers;
    @NonNull
    private final HashMap<MapCircleViewModel, Circle> mapCircles;
    @NonNull
    private final MapViewViewModelObserver mapViewViewModelObserver;
    @NonNull
    private Marker myPositionMarker;
    @NonNull
    private Circle myPositionAccuracy;
    @NonNull
    private final PositionIndicatorLocationListener locationListener;
    /**
     * The POI view model currently highlighted. updatePOIViewModels clears it when that POI leaves
     * the list.
     */
    @Nullable
    private POIViewModel selectedMarker;
    /**
     * Non-null only while a permission result is awaited, which stops startLocationUpdates from
     * registering a second observer.
     */
    private LocationPermissionRequestObserver permissionRequestObserver;
    @NonNull private final AALLocationManager aalLocationManager;

    public OneTouchGoogleMapController(@NonNull Context context, @NonNull GoogleMap googleMap, @NonNull MapViewViewModel mapViewViewModel,
            @NonNull MapFragment.DefaultVisibleRect visibleRectDelegate) {
        super(googleMap, context, visibleRectDelegate);
        this.mapViewViewModel = mapViewViewModel;
        this.aalLocationManager = LocationManagerFactory.createNewLocationManager(context);

        this.mapViewViewModelObserver = new MapViewViewModelObserver();
        this.mapMarkers = new HashMap<>();
        this.mapCircles = new HashMap<>();

        googleMap.setOnMarkerClickListener(new OnMarkerClickListener());
        this.locationListener = new PositionIndicatorLocationListener();

        // The position marker must exist before zoomToMyLocation reads it. With no last-known fix,
        // the camera starts at (0, 0) with zoom 14.
        setupMyPositionMarker();
        zoomToMyLocation(false);
        setupUiSettings(googleMap.getUiSettings());

        googleMap.setOnMapLongClickListener(new MapPinDropListener());
        googleMap.setOnPoiClickListener(new MapPOIClickListener());
        googleMap.setOnMapClickListener(new OnMapClickListener());

        // Registered last, after every listener and the position marker exist, because observer
        // callbacks touch them.
        this.mapViewViewModel.addObserver(mapViewViewModelObserver, true);
    }

    /**
     * Seeds the marker and accuracy circle from the most recent fix if there is one. Otherwise
     * both are added hidden at (0, 0), so later fixes only need to move them and show them.
     */
    private void setupMyPositionMarker() {
        @Nullable Location lastLocation = aalLocationManager.getMostRecentLocation(context);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(DrawableUtil.getBitmap(context, R.drawable.icon_all_my_position_marker)));
        // Anchors the icon's centre on the coordinate rather than the default bottom-centre point.
        markerOptions.anchor(0.5f, 0.5f);

        final int circleColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(this.context, R.color.red), POSITION_INDICATOR_ALPHA);
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(circleColor)
                .strokeWidth(0F)
                .clickable(false);

        if (lastLocation != null) {
            LatLng position = convertCoordinateToLatLng(Coordinate.getCoordinate(lastLocation.getLatitude(), lastLocation.getLongitude()));

            markerOptions.visible(true).position(position);

            // A missing or zero accuracy would give a circle with no area, so the circle is hidden
            // in that case.
            if (lastLocation.hasAccuracy() && lastLocation.getAccuracy() != 0) {
                circleOptions.visible(true).center(position).radius(lastLocation.getAccuracy());
            } else {
                circleOptions.visible(false).center(new LatLng(0.0, 0.0));
            }

        } else {
            LatLng position = convertCoordinateToLatLng(Coordinate.getCoordinate(0.0, 0.0));

            markerOptions.visible(false).position(position);
            circleOptions.visible(false).center(new LatLng(0.0, 0.0));
        }

        myPositionMarker = googleMap.addMarker(markerOptions);
        myPositionAccuracy = googleMap.addCircle(circleOptions);

        try {
            // setMyLocationEnabled may throw SecurityException when location permission is
            // missing. That exception is only logged, and the custom marker still works.
            googleMap.setMyLocationEnabled(false); // We provide our own position indicator
        } catch (SecurityException exception) {
            L.w(exception, "setupMyPositionMarker:");
        }
    }

    /**
     * Marks updates as wanted first. Without fine permission, it waits for a permission result
     * instead, and the null check stops repeated calls from stacking observers.
     */
    protected void startLocationUpdates() {
        isLocationManagerRunning = true;
        if (PermissionManager.hasLocationFinePermission()) {
            requestLocationUpdates();
        } else if (this.permissionRequestObserver == null) {
            this.permissionRequestObserver = new LocationPermissionRequestObserver();
            PermissionManager.getInstance().addPermissionRequestObserver(this.permissionRequestObserver);
        }
    }

    private void requestLocationUpdates() {
        // Asks for a fix about every 1000 ms or 1 m of movement, delivered on the main looper so
        // the listener can change map objects directly.
        this.aalLocationManager.requestLocationUpdates(this.context, 0, LOCATION_INTERVAL_IN_MILLIS, LOCATION_DISPLACEMENT_METERS, this.locationListener, Looper.getMainLooper());
    }

    /**
     * Clearing the flag stops a later permission grant from starting updates.
     */
    protected void stopLocationUpdates() {
        isLocationManagerRunning = false;
        this.aalLocationManager.stopLocationUpdates(this.context);
    }

    /**
     * Traffic follows the view model flag. Satellite is shown as hybrid, meaning imagery plus
     * labels. If neither normal nor satellite is flagged, the current map type stays.
     */
    private void updateLayers(@NonNull MapViewViewModel mapViewViewModel) {
        googleMap.setTrafficEnabled(mapViewViewModel.isTrafficMapLayoutVisible());

        if (mapViewViewModel.isNormalMapLayoutVisible()) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (mapViewViewModel.isSatelliteMapLayoutVisible()) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
    }

    /**
     * Centres on the position marker at zoom 14. Before any fix, that position is (0, 0).
     */
    @MainThread
    public void zoomToMyLocation(boolean animated) {
        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(myPositionMarker.getPosition(), 14.0f);

        if (animated) {
            googleMap.animateCamera(zoom);
        } else {
            googleMap.moveCamera(zoom);
        }
    }

    /**
     * Moves the position marker and accuracy circle to each fix and shows them. Any non-AVAILABLE
     * status hides both until the next fix shows them again.
     */
    private class PositionIndicatorLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            Coordinate coordinate = Coordinate.getCoordinate(location.getLatitude(), location.getLongitude());
            LatLng position = convertCoordinateToLatLng(coordinate);

            OneTouchGoogleMapController.this.myPositionMarker.setPosition(position);
            OneTouchGoogleMapController.this.myPositionMarker.setVisible(true);

            OneTouchGoogleMapController.this.myPositionAccuracy.setCenter(position);
            OneTouchGoogleMapController.this.myPositionAccuracy.setRadius(location.getAccuracy());
            OneTouchGoogleMapController.this.myPositionAccuracy.setVisible(true);
        }

        @Override
        public void onStatusChanged(@NonNull String provider, int status, @Nullable Bundle extras) {
            if (status != LocationProvider.AVAILABLE) {
                OneTouchGoogleMapController.this.myPositionMarker.setVisible(false);
                OneTouchGoogleMapController.this.myPositionAccuracy.setVisible(false);
            }
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {

        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {

        }
    }

    /**
     * Nothing happens for an empty list unless the user position is requested. A single object
     * alone is framed directly: a POI at zoom 17, or a circle by its bounds. Any other mix needs a
     * loaded map and frames a bounds box with zero padding around the POIs, circle bounds and, if
     * visible, the user's marker. If the map is not loaded yet, the same call is queued for
     * onMapLoaded. Example: two POIs plus a visible user marker give a box around those three
     * points.
     */
    @MainThread
    private void zoomToMapObjects(final List<?> mapObjects, final boolean includeUserPosition, final boolean animated) {
        L.d("zoomToMapObjects() called with: mapObjects = [%s], includeUserPosition = [%s], withAnimation = [%s]", mapObjects,
                includeUserPosition, animated);

        if (mapObjects.size() > 0 || includeUserPosition) {
            CameraUpdate cameraUpdate = null;
            // The user position counts only while its marker is visible. A hidden marker sits at
            // (0, 0) or at an old spot and would stretch the box.
            final boolean shouldAndCanIncludeUserPosition = includeUserPosition && myPositionMarker.isVisible();

            // With includeUserPosition true, even one object takes the bounds path. If the user
            // marker is hidden, that box then holds only that object.
            if (mapObjects.size() == 1 && !includeUserPosition) {
                Object mapObject = mapObjects.get(0);
                if (mapObject instanceof POIViewModel) {
                    Coordinate coordinate = ((POIViewModel) mapObject).getGeoCoordinate().get();
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(convertCoordinateToLatLng(coordinate), 17.0f);
                } else if (mapObject instanceof MapCircleViewModel) {
                    // Uses the circle already drawn for this view model, so updateCircleViewModels
                    // must have added it first.
                    Circle circle = mapCircles.get(mapObject);
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(GoogleMapUtil.getBounds(circle), 0);
                }
            } else if (isMapLoaded) {
                // multiple map objects and/or the user position
                LatLngBounds.Builder build = LatLngBounds.builder();
                boolean hasBounds = false;

                for (Object mapObject : mapObjects) {
                    if (mapObject instanceof POIViewModel) {
                        Coordinate coordinate = ((POIViewModel) mapObject).getGeoCoordinate().get();
                        @Nullable LatLng latLng = convertCoordinateToLatLng(coordinate);
                        if (latLng != null) {
                            build.include(latLng);
                            hasBounds = true;
                        }
                    } else if (mapObject instanceof MapCircleViewModel) {
                        Circle circle = mapCircles.get(mapObject);

                        LatLngBounds bounds = GoogleMapUtil.getBounds(circle);
                        // Adding the two corners makes the box cover the whole circle, not just
                        // its centre.
                        build.include(bounds.northeast);
                        build.include(bounds.southwest);
                        hasBounds = true;
                    }
                }

                if (shouldAndCanIncludeUserPosition) {
                    build.include(myPositionMarker.getPosition());
                    hasBounds = true;
                }

                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, so the build is skipped then and the camera does not move.
                if (hasBounds) {
                    LatLngBounds bounds = build.build();
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    L.d("zoomToMapObjects: CameraUpdate: %s", bounds);
                }
            } else {
                // Replays the same arguments once the map reports it has loaded. cameraUpdate
                // stays null, so nothing moves now.
                onMapLoadedCallbacks.add(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        zoomToMapObjects(mapObjects, includeUserPosition, animated);
                    }
                });
            }

            if (cameraUpdate != null) {
                updateVisibleRect();

                if (animated) {
                    googleMap.animateCamera(cameraUpdate);
                } else {
                    googleMap.moveCamera(cameraUpdate);
                }
            }
        }
    }

    /**
     * Reconciles markers with the given list. A POI still in the list keeps its marker, moved to
     * its current coordinate. A POI no longer listed has its marker removed, gets viewDetached,
     * and drops the selection if it was selected. A new POI with a coordinate gets a marker and
     * viewAttached. Results go into a separate map that replaces mapMarkers at the end, so
     * mapMarkers is not changed while it is being iterated.
     */
    @MainThread
    private void updatePOIViewModels(@NonNull final List<POIViewModel> list) {
        L.d("updatePOIViewModels() called with: list = [%s]", list);

        Map<POIViewModel, Marker> resultingMap = new HashMap<>();

        for (Map.Entry<POIViewModel, Marker> poiViewModelEntry : mapMarkers.entrySet()) {
            // contains is a linear scan, so the work grows with markers × list size.
            if (list.contains(poiViewModelEntry.getKey())) {

                Marker marker = poiViewModelEntry.getValue();
                Coordinate coordinate = poiViewModelEntry.getKey().getGeoCoordinate().get();

                if (coordinate != null) {
                    @Nullable LatLng latLng = convertCoordinateToLatLng(coordinate);
                    marker.setPosition(latLng);
                    resultingMap.put(poiViewModelEntry.getKey(), marker);
                }
            } else {

                // Clearing the selection here means updateSelectedMarker will not try to restore a
                // marker that has just been removed.
                if (poiViewModelEntry.getKey().equals(selectedMarker)) {
                    selectedMarker = null;
                }

                poiViewModelEntry.getValue().remove();
                poiViewModelEntry.getKey().viewDetached();
            }
        }

        for (POIViewModel poiViewModel : list) {
            if (!resultingMap.containsKey(poiViewModel)) {
                MarkerOptions options = createMapMarkerForPoiViewModel(poiViewModel);

                if (options != null) {
                    // viewAttached is paired with adding a marker and only happens when options
                    // exist, meaning the POI has a coordinate.
                    poiViewModel.viewAttached();
                    Marker marker = googleMap.addMarker(options);
                    resultingMap.put(poiViewModel, marker);
                }
            }
        }

        this.mapMarkers.clear();
        this.mapMarkers.putAll(resultingMap);
    }

    /**
     * The same reconcile as for POIs, but a kept circle is only re-centred. Its radius and colours
     * stay as they were when the circle was created.
     */
    private void updateCircleViewModels(final List<MapCircleViewModel> list) {
        L.d("updateCircleViewModels() called with: list = [%s]", list);

        Map<MapCircleViewModel, Circle> resultingMap = new HashMap<>();

        for (Map.Entry<MapCircleViewModel, Circle> circleViewModelEntry : mapCircles.entrySet()) {
            if (list.contains(circleViewModelEntry.getKey())) {
                Circle circle = circleViewModelEntry.getValue();
                Coordinate center = circleViewModelEntry.getKey().getCenter();

                @Nullable LatLng latLng = convertCoordinateToLatLng(center);
                circle.setCenter(latLng);
                resultingMap.put(circleViewModelEntry.getKey(), circle);
            } else {
                circleViewModelEntry.getValue().remove();
                circleViewModelEntry.getKey().viewDetached();
            }
        }

        for (MapCircleViewModel mapCircleViewModel : list) {
            if (!resultingMap.containsKey(mapCircleViewModel)) {
                CircleOptions options = createMapCircleForCircleViewModel(mapCircleViewModel);
                mapCircleViewModel.viewAttached();
                Circle circle = googleMap.addCircle(options);
                resultingMap.put(mapCircleViewModel, circle);
            }
        }

        this.mapCircles.clear();
        this.mapCircles.putAll(resultingMap);
    }

    /**
     * The fill takes the resource colour with the view model's alpha. The stroke uses its resource
     * colour unchanged, with a width read in pixels from a dimension resource.
     */
    @NonNull
    private CircleOptions createMapCircleForCircleViewModel(@NonNull final MapCircleViewModel mapCircleViewModel) {
        final int fillColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(this.context, mapCircleViewModel.getFillColor()),
                mapCircleViewModel.getFillColorAlpha());
        final int strokeColor = ContextCompat.getColor(this.context, mapCircleViewModel.getStrokeColor());

        return new CircleOptions()
                .center(convertCoordinateToLatLng(mapCircleViewModel.getCenter()))
                .radius(mapCircleViewModel.getRadiusInMeter())
                .fillColor(fillColor)
                .strokeColor(strokeColor)
                .strokeWidth(this.context.getResources().getDimension(R.dimen.map_circle_stroke_width));
    }

    /**
     * Acts only when the selection changes. The new marker's icon is recoloured from black to red
     * and raised to z-index 1 so it draws above the others, and the previous marker gets its plain
     * icon back at z-index 0. The new value is stored even when no marker exists. Example: going
     * from A to null finds no marker for null, so it logs a warning, restores A's plain icon and
     * stores null.
     */
    @MainThread
    private void updateSelectedMarker(@Nullable POIViewModel selectedPOIViewModel) {
        Marker selectedPoiMarker = this.mapMarkers.get(selectedPOIViewModel);

        if (!Objects.equals(selectedPOIViewModel, this.selectedMarker)) {
            if (selectedPoiMarker != null) {
                Bitmap bitmap = DrawableUtil.getBitmap(selectedPOIViewModel.getMarkerIcon().get());
                DrawableUtil.replaceColor(this.context, bitmap, R.color.black, R.color.red);

                selectedPoiMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                selectedPoiMarker.setZIndex(1.0f);
            } else {
                L.w("updateSelectedMarker: the given POIViewModel is not added, to the mapController");
            }

            if (this.selectedMarker != null) {
                Marker oldMarker = this.mapMarkers.get(this.selectedMarker);

                if (oldMarker != null) {
                    Bitmap oldBitmap = DrawableUtil.getBitmap(this.selectedMarker.getMarkerIcon().get());
                    oldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(oldBitmap));
                    oldMarker.setZIndex(0.0f);
                }
            }
        }

        this.selectedMarker = selectedPOIViewModel;
    }

    /**
     * Returns null when the POI has no coordinate, and callers then skip that POI.
     */
    @Nullable
    private MarkerOptions createMapMarkerForPoiViewModel(@NonNull POIViewModel poiViewModel) {
        Coordinate coordinate = poiViewModel.getGeoCoordinate().get();
        MarkerOptions markerOptions = null;
        if (coordinate != null) {
            final LatLng markerPosition = convertCoordinateToLatLng(coordinate);

            markerOptions = new MarkerOptions()
                    .position(markerPosition)
                    .icon(BitmapDescriptorFactory.fromBitmap(DrawableUtil.getBitmap(poiViewModel.getMarkerIcon().get())))
                    .visible(true);
        }

        return markerOptions;
    }

    /**
     * Each callback may arrive on any thread, so it hops to the UI thread before touching map
     * objects, which Google Maps requires.
     */
    private class MapViewViewModelObserver extends MapViewViewModel.Observer {

        @Override
        @AnyThread
        public void onMapLayerChanged(@NonNull final MapViewViewModel mapViewViewModel) {
            L.d("onMapLayerChanged() called with: mapViewViewModel = [%s]", mapViewViewModel);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateLayers(mapViewViewModel);
                }
            });
        }

        @Override
        @AnyThread
        protected void onPOIViewModelsChanged(@NonNull final List<POIViewModel> list, @Nullable final POIViewModel selectedPOIViewModel) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePOIViewModels(list);
                    // Selection is applied after markers are reconciled, so a newly listed POI
                    // already has a marker to highlight.
                    updateSelectedMarker(selectedPOIViewModel);
                }
            });
        }

        @Override
        protected void onMapCirclesChanged(@NonNull final List<MapCircleViewModel> list) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCircleViewModels(list);
                }
            });
        }

        @Override
        @AnyThread
        protected void onViewportChanged(@NonNull final List<?> mapObjects, final boolean includeUserPosition, final boolean animated) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    zoomToMapObjects(mapObjects, includeUserPosition, animated);
                }
            });
        }

        @Override
        protected void onRotate(final double orientation) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRotation((float) orientation, true);
                }
            });
        }

        @Override
        protected void onTilt(final double tilt) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTilt((float) tilt, true);
                }
            });
        }
    }

    /**
     * Finds the POI by scanning the entries for the tapped marker. Returning true consumes the
     * tap, so the map's default info window and camera move do not happen. A tap on the position
     * marker finds no POI and only logs a warning.
     */
    private class OnMarkerClickListener implements GoogleMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            POIViewModel targetViewModel = null;

            for (Map.Entry<POIViewModel, Marker> target : mapMarkers.entrySet()) {
                if (target.getValue().equals(marker)) {
                    targetViewModel = target.getKey();
                }
            }

            if (targetViewModel != null) {
                mapViewViewModel.selectPOI(targetViewModel);
            } else {
                L.w("onMarkerClick: for the given marker [%s], was no POIViewModel found", marker);
            }

            return true;
        }
    }

    private class OnMapClickListener implements GoogleMap.OnMapClickListener {
        @Override
        public void onMapClick(@NonNull LatLng latLng) {
            // A tap on empty map clears the selection.
            mapViewViewModel.selectPOI(null);
        }
    }

    private class MapPinDropListener implements GoogleMap.OnMapLongClickListener {
        @Override
        public void onMapLongClick(@NonNull LatLng latLng) {
            // A long press drops a pin at the pressed coordinate.
            mapViewViewModel.onDropMarker(convertLatLngToCoordinate(latLng));
        }
    }

    private class MapPOIClickListener implements GoogleMap.OnPoiClickListener {
        @Override
        public void onPoiClick(@NonNull PointOfInterest pointOfInterest) {
            // Wraps the tapped Google place as a DROPPED_PIN view model with its place id, name
            // and position, then passes it on as a one-element list.
            GooglePOIViewModel droppedViewModel = new GooglePOIViewModel(POIViewModel.Kind.DROPPED_PIN, pointOfInterest.placeId, pointOfInterest.name, convertLatLngToCoordinate(pointOfInterest.latLng), mapViewViewModel.getNavigationContext(), mapViewViewModel.getNavigationContext().getGooglePlaceClient());
            mapViewViewModel.onDropMarkers(Collections.singletonList((POIViewModel) droppedViewModel));
        }
    }

    private class LocationPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Checks the permission again instead of reading grantResults. Once granted, it starts
            // updates only if they are still wanted, then unregisters itself and clears the field
            // so a later start can register again. While permission is denied, it stays
            // registered.
            if (PermissionManager.hasLocationFinePermission()) {
                if (OneTouchGoogleMapController.this.isLocationManagerRunning) {
                    requestLocationUpdates();
                }
                PermissionManager.getInstance().removePermissionRequestObserver(this);
                OneTouchGoogleMapController.this.permissionRequestObserver = null;
            }
        }
    }
}
