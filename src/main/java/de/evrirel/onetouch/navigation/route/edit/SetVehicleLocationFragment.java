/*
 * Lets the user pick a vehicle position by panning a map. The fragment inflates a layout bound to
 * the view model's vehicle POI and adds a map child fragment. Once that map reports its
 * controller, a listener is attached that writes the map center into the POI's coordinate whenever
 * the map stops moving. A HERE map reports through a transform listener and a Google map through a
 * camera idle listener, and both end in updateMapCenter. The accept icon notifies observers and
 * pops the back stack, the navigation icon clears the coordinate first, and onDestroyView detaches
 * the listeners and unbinds the map buttons.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;
import com.here.android.mpa.mapping.MapState;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSetVehicleLocationBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.MapFragmentFactory;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.map.google.OneTouchGoogleMapController;
import de.evrirel.onetouch.map.here.HereMapController;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.navigation.here.HereMapUtil;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

public class SetVehicleLocationFragment extends ToolBarViewModelFragment<SetVehicleLocationViewModel> {
    @NonNull
    private final MapOnTransformListener onTransformListener = new MapOnTransformListener();
    @Nullable
    private FragmentSetVehicleLocationBinding binding;
    @Nullable
    private MapControllerInitCallback mapInitCallback;
    @Nullable
    private MapFragment mapFragment;
    /**
     * Stays null until onMapInit delivers the controller, and is reset to null in onDestroyView.
     */
    @Nullable
    private MapController mapController;
    @Nullable
    private MapButtonController mapButtonController;

    @NonNull
    public static SetVehicleLocationFragment newInstance(@NonNull SetVehicleLocationViewModel viewModel) {
        SetVehicleLocationFragment instance = new SetVehicleLocationFragment();
        instance.setViewModel(viewModel);
        return instance;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                                       @Nullable final Bundle savedInstanceState) {

        // The binding must be stored before the map fragment is created, because the init callback
        // reads it to bind the map buttons.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_vehicle_location, container, false);
        binding.setVehiclePOIViewModel(viewModel.getVehiclePOIViewModel());

        initMapFragment(binding);

        return binding.getRoot();
    }

    private void initMapFragment(@NonNull FragmentSetVehicleLocationBinding binding) {
        MapViewViewModel vm = viewModel.getMapViewViewModel();

        // The init callback is added before the transaction below is committed, so it is
        // registered before the map fragment is attached.
        mapFragment = MapFragmentFactory.createMapFragment(getChildFragmentManager(), vm);
        mapButtonController = new MapButtonController(viewModel.getMapViewViewModel());
        mapInitCallback = new MapControllerInitCallback();
        mapFragment.addMapInitCallback(mapInitCallback);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Uses replace rather than add, so any fragment already in the map container is swapped
        // out instead of stacked.
        fragmentTransaction.replace(R.id.frameLayout_fragment_set_vehicle_location_map_container, mapFragment,
                FragmentTagProvider.getFragmentTag(mapFragment));
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Detaches whichever listener onMapInit attached for this controller type; if the map
        // never initialized, mapController is null and neither branch runs.
        if (mapController instanceof HereMapController) {
            ((HereMapController) mapController).getMap().removeTransformListener(onTransformListener);
        } else if (mapController instanceof OneTouchGoogleMapController) {
            ((OneTouchGoogleMapController) mapController).getMap().setOnCameraIdleListener(null);
        }
        // Cleared so the controller of a destroyed view is not reused if a new view is created
        // later.
        mapController = null;
        if (mapButtonController != null) {
            mapButtonController.unbindFromView();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.navigationtours_add_position_title);
    }

    @Override
    protected void onNavigationIconClicked() {
        // Clears the coordinate of the temporary POI copy before the default navigation handling
        // runs.
        viewModel.discardVehiclePosition();
        super.onNavigationIconClicked();
    }

    @Override
    protected void onIconRightClicked() {
        // Observers receive the POI copy with the coordinate last written by a map listener; the
        // fragment then pops itself instead of calling the superclass handler.
        viewModel.positionSelected();

        popBackStack();
    }

    @Override
    protected int getIconRight() {
        return R.drawable.icon_all_accept_small_24dp;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void updateMapCenter(@NonNull Coordinate geoCoordinate) {
        // Shared by both map listeners; it writes to the observable coordinate that the layout is
        // bound to, so the shown position follows the map center.
        viewModel.getVehiclePOIViewModel().getGeoCoordinate().set(geoCoordinate);
    }

    /**
     * Runs once per map fragment: it stores the controller, binds the map buttons only while both
     * the view binding and button controller exist, hooks the listener that matches the map type,
     * and then removes itself.
     */
    private class MapControllerInitCallback implements MapFragment.MapControllerInitCallback<MapController> {
        @Override
        public void onMapInit(@NonNull MapController mapController) {
            SetVehicleLocationFragment.this.mapController = mapController;
            if (binding != null && mapButtonController != null) {
                mapButtonController.bindToView(mapController.getMapTransformWrapper(),
                        binding.includeFragmentSetVehicleLocationMapButtons, binding.includeTopMapButtons);
            }

            if (mapController instanceof HereMapController) {
                ((HereMapController) mapController).getMap()
                        .addTransformListener(onTransformListener);
            } else if (mapController instanceof OneTouchGoogleMapController) {
                OneTouchGoogleMapController googleMapController = (OneTouchGoogleMapController) mapController;
                // Each listener wraps the controller so that it can read the camera position when
                // the camera settles.
                googleMapController.getMap().setOnCameraIdleListener(new GoogleMapOnCameraIdleListener(googleMapController));
            }

            if (mapFragment != null) {
                mapFragment.removeMapInitCallback(this);
            }
        }
    }

    private class GoogleMapOnCameraIdleListener implements GoogleMap.OnCameraIdleListener {
        @NonNull
        private final OneTouchGoogleMapController map;

        GoogleMapOnCameraIdleListener(@NonNull OneTouchGoogleMapController map) {
            this.map = map;
        }

        @Override
        public void onCameraIdle() {
            // The camera target is the point at the center of the map view, which becomes the
            // vehicle position.
            LatLng latLng = map.getMap().getCameraPosition().target;
            updateMapCenter(Coordinate.getCoordinate(latLng.latitude, latLng.longitude));
        }
    }

    private class MapOnTransformListener implements com.here.android.mpa.mapping.Map.OnTransformListener {
        @Override
        public void onMapTransformStart() {
        }

        @Override
        public void onMapTransformEnd(@NonNull MapState mapState) {
            // The conversion may return null; in that case the stored coordinate is left
            // unchanged.
            Coordinate coordinate = HereMapUtil.convertToGeoCoordinateFromHere(mapState.getCenter());
            if (coordinate != null) {
                updateMapCenter(coordinate);
            }
        }
    }
}
