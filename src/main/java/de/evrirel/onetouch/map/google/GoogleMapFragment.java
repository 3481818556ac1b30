/*
 * Hosts a Google MapView whose controller is built asynchronously. onCreateView creates the view
 * and requests the map. When the map is ready, the subclass's createNewGoogleMap builds the
 * controller, and waiting map-init callbacks are then notified once. Each fragment lifecycle event
 * is forwarded to the MapView, guarded by a null check in case no view was created. Until the map
 * is ready, getMapController returns null and isMapControllerInitialized is false.
 */
package de.evrirel.onetouch.map.google;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.m4b.maps.GoogleMap;

import de.evrirel.onetouch.map.MapFragment;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public abstract class GoogleMapFragment<VM extends ViewModel, GoogleMapControllerType extends GoogleMapController>
        extends MapFragment<GoogleMapControllerType, com.google.android.m4b.maps.MapView, VM> {
    @Nullable
    private GoogleMapControllerType googleMapController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This sets the inherited mapView field, which DefaultVisibleRect reads for its default
        // rect and padding.
        mapView = new com.google.android.m4b.maps.MapView(inflater.getContext());
        // The saved state is passed on so the MapView can restore what it wrote in
        // onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        // This returns at once; OnMapReadyCallback calls initMap later, once the map is ready.
        mapView.getMapAsync(new OnMapReadyCallback());

        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is torn down before the super call, the reverse of the other callbacks,
        // which call super first.
        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected boolean isMapControllerInitialized() {
        return googleMapController != null;
    }

    @Override
    public GoogleMapControllerType getMapController() {
        return googleMapController;
    }

    private void initMap(@NonNull GoogleMap googleMap) {
        // If createNewGoogleMap returns null, the controller stays uninitialized and added
        // callbacks remain queued.
        googleMapController = createNewGoogleMap(googleMap);

        if (googleMapController != null) {
            notifyMapInitObserver(googleMapController);
        }
    }

    /**
     * Called once the map is ready; its result becomes the controller returned by
     * getMapController.
     */
    protected abstract GoogleMapControllerType createNewGoogleMap(@NonNull GoogleMap googleMap);

    /**
     * The {@link com.google.android.m4b.maps.OnMapReadyCallback} that initializes the map controller once the map
     * is ready.
     */
    private class OnMapReadyCallback implements com.google.android.m4b.maps.OnMapReadyCallback {
        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            initMap(googleMap);
        }
    }
}
