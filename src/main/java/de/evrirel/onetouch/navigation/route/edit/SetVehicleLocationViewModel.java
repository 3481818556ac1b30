/*
 * Holds the state for the vehicle-position picker. It keeps a copy of the given vehicle POI under
 * an id prefixed with "tmp_", carrying the original's title, coordinate and navigation context,
 * plus a map view model built from the navigation context. The fragment moves the copy's
 * coordinate with the map. positionSelected then hands the copy to observers, and
 * discardVehiclePosition clears its coordinate, so the POI view model passed in is never written
 * here.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class SetVehicleLocationViewModel extends DefaultObservableViewModel<SetVehicleLocationViewModel.Observer> {

    @NonNull
    private final VehiclePOIViewModel vehiclePOIViewModel;
    @NonNull
    private final MapViewViewModel mapViewViewModel;

    public SetVehicleLocationViewModel(@NonNull VehiclePOIViewModel vehiclePOIViewModel,
                                       @NonNull NavigationContext navigationContext) {
        // Builds a copy rather than keeping the argument; an original id "abc" gives the copy
        // "tmp_abc", and the copy starts at the original's current coordinate.
        this.vehiclePOIViewModel = new VehiclePOIViewModel("tmp_" + vehiclePOIViewModel.getUniqueId(), vehiclePOIViewModel.getTitle().get(),
                vehiclePOIViewModel.getGeoCoordinate().get(), vehiclePOIViewModel.getNavigationContext());
        this.mapViewViewModel = MapViewViewModelFactory.createMapViewViewModel(navigationContext);
    }

    @Override
    public void viewAttached() {
        // NOP
    }

    @Override
    public void viewDetached() {
        // NOP
    }

    @NonNull
    public VehiclePOIViewModel getVehiclePOIViewModel() {
        return vehiclePOIViewModel;
    }

    @NonNull
    MapViewViewModel getMapViewViewModel() {
        return mapViewViewModel;
    }

    void discardVehiclePosition() {
        // Only the copy's coordinate is set to null, and no observer is notified.
        vehiclePOIViewModel.getGeoCoordinate().set(null);
    }

    void positionSelected() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                // Observers get the copy rather than the original, so applying the position is up
                // to them.
                observer.onPositionSelected(vehiclePOIViewModel);
            }
        });
    }

    public interface Observer {
        void onPositionSelected(@NonNull VehiclePOIViewModel vehiclePosition);
    }
}
