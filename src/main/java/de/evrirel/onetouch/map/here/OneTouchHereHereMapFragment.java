/*
 * Binds the HERE map fragment to a route map view model and builds a OneTouchHereMapController. A
 * gesture listener is added after each map view resume and removed on pause. A tap first reports
 * routes and markers at the point, then nearby carto markers, and otherwise a null marker
 * selection; a long press passes the tapped geo coordinate to the controller.
 */
package de.evrirel.onetouch.map.here;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCartoMarker;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.mapping.MapView;

import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

public class OneTouchHereHereMapFragment extends HereMapFragment<RouteMapViewViewModel, OneTouchHereMapController> {

    /**
     * Priority used when the gesture listener is registered on each map view resume.
     */
    private static final int GESTURE_LISTENER_PRIORITY = 1;
    @NonNull
    public static OneTouchHereHereMapFragment newInstance(@NonNull RouteMapViewViewModel mapViewViewModel) {
        OneTouchHereHereMapFragment hereMapFragment = new OneTouchHereHereMapFragment();
        hereMapFragment.setViewModel(mapViewViewModel);
        return hereMapFragment;
    }

    /**
     * One instance is kept so the listener removed in onPause is the same one that was added.
     */
    @NonNull
    private final MapOnGestureListener gestureListener = new MapOnGestureListener();

    @Override
    public void onResumeMapView(@NonNull MapView mapView) {
        super.onResumeMapView(mapView);
        // Added on every map view resume and removed in onPause, so registrations do not pile up
        // across resume cycles.
        mapView.getMapGesture().addOnGestureListener(gestureListener, GESTURE_LISTENER_PRIORITY, true);
    }

    @Override
    public void onPause() {
        // The superclass pauses the map view first; the gesture listener is removed afterwards,
        // guarded against a null MapGesture.
        super.onPause();

        if (mapView != null)  {
            MapGesture mapGesture = mapView.getMapGesture();
            if (mapGesture != null) {
                mapGesture.removeOnGestureListener(gestureListener);
            }
        }
    }

    @Override
    @NonNull
    protected OneTouchHereMapController createMap(@NonNull Map map) {
        return new OneTouchHereMapController(map, viewModel, visibleRectDelegate);
    }

    private class MapOnGestureListener extends MapGesture.OnGestureListener.OnGestureListenerAdapter {
        @Override
        public boolean onTapEvent(@NonNull PointF pointF) {
            L.d("onTapEvent() called with: pointF = [%s]", pointF);
            boolean handled = false;
            List<ViewObject> list = mapController.getMap().getSelectedObjects(pointF);
            for (ViewObject viewObject : list) {
                if (viewObject instanceof MapRoute) {
                    mapController.onRouteSelected((MapRoute) viewObject);
                    handled = true;
                } else if (viewObject instanceof MapMarker) {
                    MapMarker marker = (MapMarker) viewObject;
                    handled = true;
                    mapController.onMarkerSelected(marker);
                    break;
                }
            }
            //if there was no marker or route selected on tap, show possible carto marker
            if (!handled) {
                // The nearby search runs only when nothing was hit at the exact point, and all
                // carto markers found go to the controller in one call.
                List<ViewObject> carto = mapController.getMap().getSelectedObjectsNearby(pointF);
                List<MapCartoMarker> selectedMapMarkers = new ArrayList<>();
                for (ViewObject viewObject : carto) {
                    if (viewObject instanceof MapCartoMarker) {
                        MapCartoMarker marker = (MapCartoMarker) viewObject;
                        selectedMapMarkers.add(marker);
                    }
                }
                if (!selectedMapMarkers.isEmpty()) {
                    mapController.onMapCartoMarkersSelected(selectedMapMarkers);
                    handled = true;
                }
            }
            if (!handled) {
                // With nothing hit at all, the controller is given a null marker.
                mapController.onMarkerSelected(null);
            }
            // The tap is always reported as consumed, whatever was found.
            return true;
        }

        @Override
        public boolean onLongPressEvent(@NonNull PointF pointF) {
            if (mapController != null) {
                // The screen point is converted to a map coordinate before it is passed to the
                // controller.
                GeoCoordinate geoPoint = mapController.getMap().pixelToGeo(pointF);
                mapController.onLongPress(geoPoint);
            }
            return true;
        }
    }
}
