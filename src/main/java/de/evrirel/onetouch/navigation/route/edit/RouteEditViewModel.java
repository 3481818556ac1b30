/*
 * Holds the editable parts of a route: an origin, a vehicle and an observable list of via points
 * whose last entry is treated as the destination. The change methods do not edit in place. They
 * build a search or vehicle picker view model and pass it to observers through onShowEasySearch or
 * onShowVehiclePicker, and the callbacks handed along write the result back into these fields.
 * finishRouteEditing reports the current origin, vehicle and via points through onEditingFinished.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.route.Origin;
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.Collections;
import java.util.List;

public class RouteEditViewModel extends DefaultObservableViewModel<RouteEditViewModel.Observer> {

    /**
     * A copy of the constructor's list, so edits go to an observable list that notifies its
     * listeners and never touch the caller's list.
     */
    @NonNull
    private final ObservableList<POIViewModel> viaPoints;

    @NonNull
    private NotifyingObservableField<Origin> origin = new NotifyingObservableField<>();

    @NonNull
    private NotifyingObservableField<VehiclePOIViewModel> vehicle = new NotifyingObservableField<>();

    @NonNull
    private final NavigationContext navigationContext;

    @NonNull
    private final SearchViewModelFactory searchViewModelFactory;

    /**
     * Kept so the observer added to the current picker view model is referenced; each
     * changeVehicle call replaces it.
     */
    @Nullable
    private RouteEditVehiclePickerViewModel.Observer vehiclePickerObserver;

    public RouteEditViewModel(
            @NonNull final SearchViewModelFactory searchViewModelFactory,
            @Nullable final Origin origin,
            @Nullable final VehiclePOIViewModel vehicle,
            @NonNull final List<POIViewModel> viaPoints,
            @NonNull final NavigationContext navigationContext) {

        this.searchViewModelFactory = searchViewModelFactory;
        this.viaPoints = new ObservableArrayList<>();
        this.viaPoints.addAll(viaPoints);
        this.origin.set(origin);
        this.vehicle.set(vehicle);
        this.navigationContext = navigationContext;
    }

    public RouteEditViewModel(
            @NonNull final SearchViewModelFactory searchViewModelFactory,
            @Nullable final Origin origin,
            @Nullable final VehiclePOIViewModel vehicle,
            @NonNull final POIViewModel destination,
            @NonNull final NavigationContext navigationContext) {

        // The single destination becomes the only via point. Because the main constructor copies
        // it, the immutable singleton list does not stop later set or add calls.
        this(searchViewModelFactory, origin, vehicle, Collections.singletonList(destination), navigationContext);
    }

    @NonNull
    public NotifyingObservableField<Origin> getOrigin() {
        return origin;
    }

    @NonNull
    public NotifyingObservableField<VehiclePOIViewModel> getVehicle() {
        return vehicle;
    }

    @NonNull
    public ObservableList<POIViewModel> getViaPoints() {
        return viaPoints;
    }

    /**
     * The chosen POI is converted through Origin.fromPOI and replaces the origin only when the
     * search reports a selection.
     */
    public void changeOrigin() {
        initEasySearchViewModel(R.string.navigationtourplanning_edit_origin_search_placeholder,
                new EasySearchViewModel.ItemSelectedCallback() {
                    @Override
                    public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
                        origin.set(Origin.fromPOI(poiViewModel, navigationContext));
                    }
                }
        );
    }

    void finishRouteEditing() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                // The live via point list is passed, not a copy, so later edits here are visible
                // through the observer's reference.
                observer.onEditingFinished(origin.get(), vehicle.get(), viaPoints);
            }
        });
    }

    public void changeVehicle() {
        // With an empty car finder no picker is built and no observer hears anything; only a debug
        // log records it.
        if (!navigationContext.getCarFinderManager().getElements().isEmpty()) {
            final RouteEditVehiclePickerViewModel routeEditVehiclePickerViewModel = new RouteEditVehiclePickerViewModel(navigationContext);
            vehiclePickerObserver = new VehiclePickerObserver();
            routeEditVehiclePickerViewModel.addObserver(vehiclePickerObserver);
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull final Observer observer) {
                    observer.onShowVehiclePicker(routeEditVehiclePickerViewModel);
                }
            });
        } else {
            L.d("Cannot show vehicle picker, there are no vehicles");
        }
    }

    public void changeDestination() {
        initEasySearchViewModel(R.string.navigationtourplanning_edit_destination_search_placeholder,
                new EasySearchViewModel.ItemSelectedCallback() {
                    @Override
                    public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
                        // Replaces the last via point, the destination; with an empty list the
                        // index is -1 and ArrayList.set throws IndexOutOfBoundsException.
                        viaPoints.set(viaPoints.size() - 1, poiViewModel);
                    }
                }
        );
    }

    /**
     * Uses the factory given to the constructor and leaves showing the search to observers through
     * onShowEasySearch.
     */
    private void initEasySearchViewModel(@StringRes final int titleStringRes, @NonNull final EasySearchViewModel.ItemSelectedCallback itemSelectedCallback) {
        final EasySearchViewModel easySearchViewModel = searchViewModelFactory.createSearchViewModel(titleStringRes, itemSelectedCallback);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onShowEasySearch(easySearchViewModel);
            }
        });
    }

    /**
     * Unlike initEasySearchViewModel this uses the navigation context's factory, does not notify
     * observers, and appends the chosen POI as a new last via point.
     */
    @NonNull
    EasySearchViewModel createEasySearchViewModel() {
        return navigationContext.getSearchViewModelFactory()
                .createSearchViewModel(R.string.navigationtours_search_destination_title,
                        new EasySearchViewModel.ItemSelectedCallback() {
                            @Override
                            public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
                                viaPoints.add(poiViewModel);
                            }
                        });
    }

    private class VehiclePickerObserver implements RouteEditVehiclePickerViewModel.Observer {

        /**
         * Both a direct tap and a position set on the location screen end here, since the picker
         * fragment turns the latter into vehicleSelected.
         */
        @Override
        public void onVehicleSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
            vehicle.set(vehiclePOIViewModel);
            InAppNotificationManager.getInstance().addNotification(
                new FeedbackNotificationViewModel(
                    getString(R.string.navigationtourplanning_notification_vehicle_changed)
            ));
        }

        @Override
        public void onPositionSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
            // do nothing
        }
    }

    /**
     * A class with empty methods, so observers override only the events they need; the
     * package-private methods can only be overridden by subclasses in this package.
     */
    public static class Observer {

        public void onEditingFinished(@NonNull final Origin origin, @NonNull final VehiclePOIViewModel vehicle, @NonNull final List<POIViewModel> viaPoints) {
            // Nothing to do here
        }

        void onShowEasySearch(@NonNull final EasySearchViewModel easySearchViewModel) {
            // Nothing to do here
        }

        void onShowVehiclePicker(@NonNull final RouteEditVehiclePickerViewModel vehiclePickerViewModel) {
            // Nothing to do here
        }
    }
}
