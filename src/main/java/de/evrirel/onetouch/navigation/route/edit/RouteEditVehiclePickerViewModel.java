/*
 * Backs the route edit vehicle picker with the car finder manager's elements, mapping between the
 * plain vehicle view models the list shows and the car finder POI view models that carry position
 * and distance. It relays two events to its observers: vehicleSelected sends onVehicleSelected
 * directly, while createSetVehicleLocationViewModel wires an observer so that a position chosen on
 * the location screen arrives as onPositionSelected.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager;
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.List;

class RouteEditVehiclePickerViewModel extends DefaultObservableViewModel<RouteEditVehiclePickerViewModel.Observer> {

    /**
     * Holds only the observer made by the latest createSetVehicleLocationViewModel call; each call
     * replaces it.
     */
    @Nullable
    private SetVehiclePositionObserver setVehiclePositionObserver;

    @NonNull
    private final CarFinderManager carFinderManager;

    @NonNull
    private final NavigationContext navigationContext;

    RouteEditVehiclePickerViewModel(@NonNull final NavigationContext navigationContext) {
        this.carFinderManager = navigationContext.getCarFinderManager();
        this.navigationContext = navigationContext;
    }

    /**
     * Scans every car finder element without stopping early, so when two elements hold an equal
     * vehicle the later one is returned; null means no element matches.
     */
    @Nullable
    VehiclePOIViewModel getVehiclePOIViewModel(@NonNull final VehicleViewModel vehicleViewModel) {
        VehiclePOIViewModel result = null;

        for (final CarFinderVehiclePOIViewModel vehiclePOIViewModel : carFinderManager.getElements()) {
            if (vehicleViewModel.equals(vehiclePOIViewModel.getVehicleViewModel())) {
                result = vehiclePOIViewModel;
            }
        }

        return result;
    }

    /**
     * Builds a new list in car finder order on each call, so later changes to the manager do not
     * reach a list already handed out.
     */
    List<VehicleViewModel> getVehicleViewModels() {
        final List<VehicleViewModel> result = new ArrayList<>();
        for (final CarFinderVehiclePOIViewModel vehiclePOIViewModel : carFinderManager.getElements()) {
            result.add(vehiclePOIViewModel.getVehicleViewModel());
        }

        return result;
    }

    void vehicleSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
        notifyObservers(new NotifyObserverDelegate<Observer>() {

            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onVehicleSelected(vehiclePOIViewModel);
            }
        });
    }

    /**
     * Each call makes a new location view model with a fresh SetVehiclePositionObserver on it, so
     * its onPositionSelected reaches this picker's observers.
     */
    @NonNull
    SetVehicleLocationViewModel createSetVehicleLocationViewModel(
            @NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
        final SetVehicleLocationViewModel setVehicleLocationViewModel =
                new SetVehicleLocationViewModel(vehiclePOIViewModel, navigationContext);
        setVehiclePositionObserver = new SetVehiclePositionObserver();
        setVehicleLocationViewModel.addObserver(setVehiclePositionObserver);
        return setVehicleLocationViewModel;
    }

    @Override
    public void viewAttached() {
        // Nothing to do here
    }

    @Override
    public void viewDetached() {
        // Nothing to do here
    }

    /**
     * Passes the location screen's chosen position on unchanged to this picker's observers.
     */
    private class SetVehiclePositionObserver implements SetVehicleLocationViewModel.Observer {

        @Override
        public void onPositionSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull final Observer observer) {
                    observer.onPositionSelected(vehiclePOIViewModel);
                }
            });
        }
    }

    public interface Observer {

        void onVehicleSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel);

        void onPositionSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel);
    }
}
