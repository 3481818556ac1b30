/*
 * Wraps a GoogleMap. On construction it fixes the map's UI settings, routes the map-loaded event
 * through a proxy and ties map padding to the fragment's visible-rect delegate. When the
 * delegate's emitter fires, VisibleRectChangedSignal recomputes the padding and applies it with
 * setPadding, so the map's content area follows the visible rect. Each camera move pushes zoom,
 * bearing and center into the MapTransformWrapper. Rotation and tilt changes rebuild the current
 * camera position with one value replaced, either animated or immediately.
 */
package de.evrirel.onetouch.map.google;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;

import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapTransformWrapper;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller that should be used to manipulate the map.
 */
public class GoogleMapController implements MapController<GoogleMap> {
    /**
     * Callbacks waiting for the first map-loaded event; ProxyOnMapLoadedCallback runs them and
     * then empties the list.
     */
    @NonNull
    protected final List<GoogleMap.OnMapLoadedCallback> onMapLoadedCallbacks = new ArrayList<>();
    /**
     * Set to true by ProxyOnMapLoadedCallback and never reset in this class.
     */
    protected boolean isMapLoaded = false;

    @NonNull
    private final MapTransformWrapper mapTransformWrapper = new MapTransformWrapper();

    @NonNull
    protected final GoogleMap googleMap;

    /**
     * Source of the padding applied to the map; its signal emitter triggers updateVisibleRect.
     */
    @NonNull
    protected final MapFragment.DefaultVisibleRect visibleRectDelegate;

    @NonNull
    protected final Signal visibleRectChangedSignal;

    @NonNull
    protected final Context context;

    public GoogleMapController(@NonNull GoogleMap googleMap, @NonNull Context context,
                               @NonNull MapFragment.DefaultVisibleRect visibleRectDelegate) {
        this.googleMap = googleMap;
        this.context = context;
        this.visibleRectDelegate = visibleRectDelegate;

        // Because setupUiSettings runs inside the constructor, an override executes before the
        // subclass's own fields are initialized.
        setupUiSettings(googleMap.getUiSettings());

        // This replaces any loaded callback set on the map. Other listeners must therefore go
        // through onMapLoadedCallbacks instead of googleMap.
        googleMap.setOnMapLoadedCallback(new ProxyOnMapLoadedCallback());

        visibleRectChangedSignal = new VisibleRectChangedSignal();
        // The signal is added to the emitter that DefaultVisibleRect returns, which is its proxy
        // emitter, not a delegate's own emitter.
        visibleRectDelegate.getVisibleRectChangedSignalEmitter().addSignal(visibleRectChangedSignal);
        // The constructor never calls updateVisibleRect, so padding stays unset until the signal
        // emits or a subclass calls it.
        googleMap.setOnCameraMoveListener(new MapOnCameraMoveListener());
    }

    /**
     * Sets up the {@link UiSettings} of the map.
     *
     * @param uiSettings The {@link UiSettings} to set up.
     */
    // can be overridden to update default UI settings
    protected void setupUiSettings(@NonNull UiSettings uiSettings) {

        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setAllGesturesEnabled(true);

    }

    private class VisibleRectChangedSignal implements Signal {
        @Override
        public void emit() {
            L.d("VisibleRectChangedSignal: emit() called");
            updateVisibleRect();
        }
    }

    protected void updateVisibleRect() {
        // Padding runs left, top, right, bottom. For example, a 1080x1920 map view with visible
        // rect (0, 200, 1080, 1700) gives 0, 200, 0, 220. It is all zeros while the map view has
        // no size.
        int[] padding = visibleRectDelegate.getPadding();
        L.d("updateVisibleRect: updatePadding: %s, %s, %s, %s", padding[0], padding[1], padding[2],
                padding[3]);
        googleMap.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    @Override
    @NonNull
    public GoogleMap getMap() {
        return googleMap;
    }

    @NonNull
    @Override
    public MapTransformWrapper getMapTransformWrapper() {
        return mapTransformWrapper;
    }

    void setRotation(float rotationDegree, boolean animate) {
        CameraPosition oldCameraPosition = googleMap.getCameraPosition();

        // The builder starts from the current position, so only the bearing changes while target,
        // zoom and tilt are kept.
        CameraPosition cameraPosition = CameraPosition.builder(oldCameraPosition)
                .bearing(rotationDegree)
                .build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);

        // Both branches apply the same update; animate only chooses a gradual move over an instant
        // one.
        if (animate) {

            googleMap.animateCamera(update);
        } else {

            googleMap.moveCamera(update);
        }
    }

    void setTilt(float tiltDegree, boolean animate) {
        CameraPosition oldCameraPosition = googleMap.getCameraPosition();

        // Same pattern as setRotation, but the tilt is replaced instead of the bearing.
        CameraPosition cameraPosition = CameraPosition.builder(oldCameraPosition)
                .tilt(tiltDegree)
                .build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);

        if (animate) {

            googleMap.animateCamera(update);
        } else {

            googleMap.moveCamera(update);
        }
    }

    /**
     * Converts a GeoCoordinate to LatLng (the coordinate type used by the google maps lib).
     *
     * @param coordinate The GeoCoordinate to convert.
     * @return The LatLng coordinate.
     */
    @Nullable
    public static LatLng convertCoordinateToLatLng(@Nullable Coordinate coordinate) {
        // Null in gives null out; otherwise latitude and longitude are carried over unchanged.
        return coordinate != null ? new LatLng(coordinate.getLatitude(), coordinate.getLongitude()) : null;
    }

    /**
     * Converts a LatLng to GeoCoordinate.
     *
     * @param  latLng The LatLng coordinate to convert.
     * @return The GeoCoordinate.
     */
    @Nullable
    public static Coordinate convertLatLngToCoordinate(@Nullable LatLng latLng) {
        // Null in gives null out; otherwise the result of Coordinate.getCoordinate is returned as
        // it is.
        return latLng != null ? Coordinate.getCoordinate(latLng.latitude, latLng.longitude) : null;
    }

    private class MapOnCameraMoveListener implements GoogleMap.OnCameraMoveListener {
        @Override
        public void onCameraMove() {
            // Zoom and bearing are forwarded on every move, even when they did not change.
            mapTransformWrapper.onZoomLevelChanged(googleMap.getCameraPosition().zoom);
            mapTransformWrapper.onOrientationChanged(googleMap.getCameraPosition().bearing);

            LatLng center = googleMap.getCameraPosition().target;
            // The center is forwarded only when getCoordinate returns a non-null Coordinate.
            Coordinate geoCoordinate = Coordinate.getCoordinate(center.latitude, center.longitude);
            if (geoCoordinate != null) {
                mapTransformWrapper.onCenterChanged(geoCoordinate);
            }
        }
    }

    private class ProxyOnMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
        @Override
        public void onMapLoaded() {
            // The flag is set before the callbacks run, so a callback reading isMapLoaded already
            // sees true.
            isMapLoaded = true;
            for (GoogleMap.OnMapLoadedCallback onMapLoadedCallback : onMapLoadedCallbacks) {
                onMapLoadedCallback.onMapLoaded();
            }
            // Clearing after the loop means each queued callback runs once.
            onMapLoadedCallbacks.clear();
        }
    }
}
