/*
 * Keeps the navigation map's POI markers in step with the car finder and favorites managers,
 * tracks the active route, and tells observers to open the search. viewAttached registers
 * observers on the map, the tour manager and both POI managers, then calls showMarkers. Any later
 * manager change calls showMarkers again, which on the backend worker handler rebuilds
 * poiViewModels from car finder vehicles, then home, work and other favorites, and hands the list
 * to the map. A dropped pin replaces that marker set until the map reports no selection.
 * viewDetached removes the registrations and clears areMarkersVisible, so queued rebuilds do
 * nothing.
 */
package de.evrirel.onetouch.navigation.searchbar;

import android.databinding.ObservableField;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager;
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.TourManager;
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager;
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.search.SearchViewModel;
import de.evrirel.onetouch.progress.ProgressManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("WeakerAccess")
public class SearchBarViewModel extends DefaultObservableViewModel<SearchBarViewModel.Observer> {
    @NonNull
    private final ActiveRouteObserver activeRouteObserver = new ActiveRouteObserver();
    @NonNull
    private final ObservableField<RouteViewModel> activeRoute = new ObservableField<>();
    @NonNull
    private final RouteMapViewViewModel mapViewViewModel;
    @NonNull
    private final MapObserver mapObserver = new MapObserver();
    /**
     * Rebuilt on the worker thread while the detail card may be iterating it in
     * filterPOIListByProvider; being copy-on-write, each iteration works on a snapshot instead of
     * failing on concurrent change.
     */
    @NonNull
    private List<POIViewModel> poiViewModels = new CopyOnWriteArrayList<>();
    /**
     * Set in viewAttached and cleared in viewDetached; showMarkers reads it only when its runnable
     * finally runs.
     */
    private boolean areMarkersVisible;
    /**
     * Non-null only while dropped-pin markers replace the normal set: set by onDropMarker, cleared
     * when the map reports no selection, and returned as the selection list for DROPPED_PIN.
     */
    @Nullable
    private List<POIViewModel> droppedPOIViewModel;
    @NonNull
    private final ContextMenuViewModel contextMenuViewModel;
    @NonNull
    private final POIDetailsCardViewModel detailCardViewModel;

    @NonNull
    private final SearchViewModel searchViewModel;
    @NonNull
    private final POIManagerObserver poiManagerObserver;
    @NonNull
    private final CarFinderManager carFinderManager;
    /**
     * May be null; every use in this class checks for null first, so favorites are simply skipped.
     */
    @Nullable
    private FavoritePOIManager favoritePOIManager;
    @NonNull
    private final NavigationContext navigationContext;
    @NonNull
    private final TourManager tourManager;

    public SearchBarViewModel(@NonNull RouteMapViewViewModel mapViewViewModel,
                              @NonNull ContextMenuViewModel contextMenuViewModel,
                              @NonNull SearchViewModel searchViewModel,
                              @NonNull NavigationContext navigationContext,
                              @NonNull POIDetailsCardViewModel.StartRoutePlanningDelegate startRoutePlanningDelegate) {
        this.mapViewViewModel = mapViewViewModel;
        this.contextMenuViewModel = contextMenuViewModel;
        this.searchViewModel = searchViewModel;
        this.poiManagerObserver = new POIManagerObserver();
        this.carFinderManager = navigationContext.getCarFinderManager();
        this.favoritePOIManager = navigationContext.getFavoritePOIManager();
        this.navigationContext = navigationContext;

        // An inner class, so the detail card reads this instance's poiViewModels and
        // droppedPOIViewModel when it builds selection lists.
        this.detailCardViewModel = new SearchBarPOIDetailViewModel(startRoutePlanningDelegate);
        TourManager tourManager = navigationContext.getTourManager();
        // Seeds the active route before any view attaches, so getActiveRoute has a value right
        // away; ActiveRouteObserver keeps it current afterwards.
        activeRoute.set(tourManager.getActiveRoute());
        this.tourManager = navigationContext.getTourManager();
    }

    @NonNull
    public ContextMenuViewModel getContextMenuViewModel() {
        return contextMenuViewModel;
    }

    @NonNull
    SearchViewModel getSearchViewModel() {
        return searchViewModel;
    }

    /**
     * Fans out to every registered Observer; this class does no search work itself.
     */
    void openSearch() {
        notifyOpenSearchObserver();
    }

    private void notifyOpenSearchObserver() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.openSearch();
            }
        });
    }

    @NonNull
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return detailCardViewModel;
    }

    @NonNull
    MapViewViewModel getMapViewViewModel() {
        return mapViewViewModel;
    }

    @NonNull
    public ObservableField<RouteViewModel> getActiveRoute() {
        return activeRoute;
    }

    @NonNull
    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    /**
     * Appends home and work only when set, then the remaining favorites, so the order is home,
     * work, others; does nothing without a favorites manager.
     */
    private void loadFavorites() {
        if (favoritePOIManager != null) {
            HomePOIViewModel home = favoritePOIManager.getHome();
            if (home.isSet()) {
                poiViewModels.add(home);
            }
            WorkPOIViewModel work = favoritePOIManager.getWork();
            if (work.isSet()) {
                poiViewModels.add(work);
            }
            poiViewModels.addAll(favoritePOIManager.getPoIsWithoutHomeWork());
        }
    }

    @NonNull
    CarFinderManager getCarFinderManager() {
        return carFinderManager;
    }

    /**
     * Always clears and reloads the whole list rather than applying changes. Car finder entries go
     * in before favorites, so they come first in the list the map receives.
     */
    private void showMarkers() {
        BackendManager.postOnWorkerHandler(new Runnable() {
            @Override
            public void run() {
                if (areMarkersVisible) {
                    poiViewModels.clear();
                    loadCarFinder();
                    loadFavorites();
                    mapViewViewModel.updatePOIViewModels(poiViewModels);
                }
            }
        });
    }

    /**
     * Does nothing if the map is already zoomed to some marker or the car finder has no next car.
     */
    public void zoomToClosestCar() {
        if (!mapViewViewModel.isZoomedToAnyMarker()) {
            VehiclePOIViewModel nextCar = carFinderManager.getNextCar();
            if (nextCar != null) {
                mapViewViewModel.zoomToMarker(nextCar, true);
            }
        }
    }

    private void loadCarFinder() {
        List<CarFinderVehiclePOIViewModel> poIs = carFinderManager.getElements();
        poiViewModels.addAll(poIs);
    }

    /**
     * Groups by kind in the order of the kinds argument, keeping each group's order from
     * poiViewModels. For HOME, WORK, FAVORITE with a list of vehicle, favorite, home, the result
     * is home, favorite. Returns an empty list when nothing matches.
     */
    @NonNull
    private List<POIViewModel> filterPOIListByProvider(@NonNull POIViewModel.Kind... kinds) {
        List<POIViewModel> result = new ArrayList<>();

        for (POIViewModel.Kind kind : kinds) {
            for (POIViewModel poiViewModel : poiViewModels) {
                if (poiViewModel.getKind().equals(kind)) {
                    result.add(poiViewModel);
                }
            }
        }

        return result;
    }

    /**
     * The flag is set before showMarkers posts its runnable, so the first rebuild is not skipped.
     */
    @AnyThread
    @Override
    public void viewAttached() {
        mapViewViewModel.addObserver(mapObserver);
        // The extra true argument's meaning lies in the tour manager.
        tourManager.addObserver(activeRouteObserver, true);
        areMarkersVisible = true;
        showMarkers();


        if (favoritePOIManager != null) {
            favoritePOIManager.addObserver(poiManagerObserver);
        }
        // The same observer is registered with both managers, so a change in either rebuilds every
        // marker.
        carFinderManager.addObserver(poiManagerObserver);

        detailCardViewModel.viewAttached();
    }

    /**
     * Does nothing when no route is active. Otherwise it asks for confirmation in a dialog whose
     * message includes the destination title; only the positive button acts.
     */
    public void finishActiveRoute() {
        final RouteViewModel activeRouteViewModel = activeRoute.get();

        if (activeRouteViewModel != null) {
            final String title = getString(R.string.navigationturnbyturn_stop_navigation_alert_title);
            final String destinationTitle = activeRoute.get().getDestination().getTitle().get();
            final String message = getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_all_button_title, destinationTitle);
            final String positiveButton = getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_button_title);
            final String negativeButton = getString(R.string.general_cancel_button_title);

            AlertDialogViewModel dialogViewModel = new AlertDialogViewModel.Builder()
                    .title(title)
                    .message(message)
                    .positiveButtonTitle(positiveButton)
                    .negativeButtonTitle(negativeButton)
                    .positiveButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // The progress overlay stays up until the tour manager calls back, and
                            // both callbacks hide it.
                            ProgressManager.getInstance().showProgress(getString(R.string.navigationtourplanning_active_tour_info_deactivation_fullscreen_progress_deactivating_message));

                            // Uses the route captured when the dialog was built, not whatever is
                            // active at click time.
                            tourManager.setActiveRoute(false, activeRouteViewModel, new AsyncCallback<RouteViewModel, Exception>() {
                                @Override
                                public void onSuccess(@Nullable RouteViewModel routeViewModel) {
                                    L.d("onSuccess() called with: routeViewModel = [%s]", routeViewModel);
                                    ProgressManager.getInstance().hideProgress();
                                }

                                @Override
                                public void onError(@NonNull Exception e) {
                                    L.d("onError() called with: e = [%s]", e);
                                    ProgressManager.getInstance().hideProgress();
                                    // Besides hiding progress, a failure is shown to the user as
                                    // an error banner.
                                    InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(
                                            getString(R.string.navigationtourplanning_active_tour_info_deactivation_error_banner_title),
                                            getString(R.string.navigationtourplanning_active_tour_info_deactivation_error)));
                                }
                            });

                        }
                    })
                    .build();
            DialogManager.getInstance().showDialog(dialogViewModel);
        }
    }

    /**
     * The flag is cleared first, so any showMarkers runnable still queued on the worker handler
     * becomes a no-op; observers are then removed from the same objects viewAttached registered
     * them with.
     */
    @AnyThread
    @Override
    public void viewDetached() {
        areMarkersVisible = false;

        if (favoritePOIManager != null) {
            favoritePOIManager.removeObserver(poiManagerObserver);
        }
        carFinderManager.removeObserver(poiManagerObserver);

        detailCardViewModel.viewDetached();
        tourManager.removeObserver(activeRouteObserver);
        mapViewViewModel.removeObserver(mapObserver);
    }

    private class MapObserver extends MapViewViewModel.Observer {

        @Override
        protected void onDropMarker(@NonNull List<POIViewModel> poiViewModels) {
            if (!poiViewModels.isEmpty()) {
                droppedPOIViewModel = poiViewModels;
                mapViewViewModel.updatePOIViewModels(poiViewModels, poiViewModels.get(0));
                mapViewViewModel.zoomToAllMarkers();
            }
        }

        @Override
        protected void onPOIViewModelsChanged(@NonNull List<POIViewModel> poiViewModels, @Nullable POIViewModel selectedPOIViewModel) {
            // Restores the normal markers once the selection is cleared after a drop. Because
            // droppedPOIViewModel is reset here, this runs once per drop; later no-selection
            // notifications fall through.
            if (selectedPOIViewModel == null && droppedPOIViewModel != null) {
                droppedPOIViewModel = null;
                mapViewViewModel.removeAllMarkers();
                showMarkers();
            }
        }
    }

    private class ActiveRouteObserver implements NavigationObjectManager.Observer {
        @Override
        public void dataSetChanged() {
            // Refreshes both the observable route and the marker set when the tour manager reports
            // a change.
            activeRoute.set(tourManager.getActiveRoute());
            showMarkers();
        }
    }

    private class POIManagerObserver implements NavigationObjectManager.Observer {
        @Override
        public void dataSetChanged() {
           showMarkers();
        }
    }

    private class SearchBarPOIDetailViewModel extends POIDetailsCardViewModel {

        SearchBarPOIDetailViewModel(@NonNull StartRoutePlanningDelegate startRoutePlanningDelegate) {
            super(mapViewViewModel, navigationContext, startRoutePlanningDelegate);
        }

        @Nullable
        @Override
        public List<POIViewModel> getPOIListForSelection(@NonNull POIViewModel poiViewModel) {
            List<POIViewModel> result;
            switch (poiViewModel.getKind()) {

                case VEHICLE:
                    result = filterPOIListByProvider(POIViewModel.Kind.VEHICLE);
                    break;

                case HOME:
                case WORK:
                case FAVORITE:
                    result = filterPOIListByProvider(POIViewModel.Kind.HOME, POIViewModel.Kind.WORK, POIViewModel.Kind.FAVORITE);
                    break;

                case DROPPED_PIN:
                    result = droppedPOIViewModel;
                    break;

                default:
                    result = Collections.singletonList(poiViewModel);
                    break;
            }
            return result;
        }
    }

    /**
     * Implemented by the view, which opens the search UI when openSearch is notified.
     */
    public interface Observer {
        void openSearch();
    }
}
