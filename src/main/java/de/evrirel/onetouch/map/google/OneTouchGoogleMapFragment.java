/*
 * Hosts the OneTouch map controller: newInstance attaches the view model, createNewGoogleMap
 * builds the controller with the view model's application context, and the controller's location
 * updates run only between onResume and onPause.
 */
package de.evrirel.onetouch.map.google;

import android.support.annotation.NonNull;

import com.google.android.m4b.maps.GoogleMap;

import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;

public class OneTouchGoogleMapFragment extends GoogleMapFragment<MapViewViewModel, OneTouchGoogleMapController> {
    public static OneTouchGoogleMapFragment newInstance(@NonNull MapViewViewModel mapViewViewModel) {
        OneTouchGoogleMapFragment mapFragment = new OneTouchGoogleMapFragment();

        mapFragment.setViewModel(mapViewViewModel);

        return mapFragment;
    }

    @Override
    protected OneTouchGoogleMapController createNewGoogleMap(@NonNull GoogleMap map) {
        return new OneTouchGoogleMapController(viewModel.getApplicationContext(), map, viewModel, this.visibleRectDelegate);
    }

    @Override
    public void onResume() {
        super.onResume();

        final OneTouchGoogleMapController googleMapController = getMapController();
        // getMapController may return null, in which case no updates start here.
        if (googleMapController != null) {
            googleMapController.startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final OneTouchGoogleMapController googleMapController = getMapController();
        if (googleMapController != null) {
            googleMapController.stopLocationUpdates();
        }
    }
}
