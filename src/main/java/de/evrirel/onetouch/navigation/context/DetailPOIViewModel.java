/*
 * Holds the state of one POI's detail screen: its own map view model, the POI, and a details card
 * view model whose route-planning request is passed on to this class's observers. While a view is
 * attached, it shows the POI selected and zoomed on the map and watches the POI manager. When the
 * manager's elements no longer contain the POI, a placeholder copy is shown instead; when the POI
 * comes back, the original is restored. The card's selection list follows whichever of the two is
 * current.
 */
package de.evrirel.onetouch.navigation.context;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager;
import de.evrirel.onetouch.navigation.manager.POIManager;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.MapControllerViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;

import java.util.Collections;
import java.util.List;

public class DetailPOIViewModel<T extends POIManager> extends MapControllerViewModel<DetailPOIViewModel.Observer> {

    @NonNull
    POIViewModel poiViewModel;

    @NonNull
    protected final T poiManager;

    @NonNull
    private final MapViewViewModel mapViewModel;

    @NonNull
    private final NavigationContext navigationContext;

    @NonNull
    private POIDetailsCardViewModel poiDetailsCardViewModel;

    /**
     * Non-null only while the POI is missing from the manager; addAndSelectPOI clears it.
     */
    @Nullable
    private POIViewModel placeHolder;

    @NonNull
    private POIObserver poiObserver;

    public DetailPOIViewModel(@NonNull POIViewModel poiViewModel, @NonNull T poiManager, @NonNull NavigationContext navigationContext) {
        this.poiViewModel = poiViewModel;
        // mapViewModel and navigationContext must be assigned before the card is created, because
        // the DetailPOICardViewModel constructor passes both to its superclass.
        this.mapViewModel = MapViewViewModelFactory.createMapViewViewModel(navigationContext);
        this.poiManager = poiManager;
        this.navigationContext = navigationContext;
        // Each route-planning request from the card is sent to every observer of this view model;
        // the fragment turns it into an event.
        this.poiDetailsCardViewModel = createDetailPOICardViewModel(new POIDetailsCardViewModel.StartRoutePlanningDelegate() {
            @Override
            public void startRoutePlanning(@NonNull final POIViewModel poiViewModel) {
                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull Observer observer) {
                        observer.startRoutePlanning(poiViewModel);
                    }
                });
            }
        });

        poiObserver = new POIObserver();
    }

    @NonNull
    protected DetailPOICardViewModel createDetailPOICardViewModel(@NonNull POIDetailsCardViewModel.StartRoutePlanningDelegate startRoutePlanningDelegate) {
        return new DetailPOICardViewModel(startRoutePlanningDelegate);
    }

    public @NonNull
    POIViewModel getPoiViewModel() {
        return poiViewModel;
    }

    @Override
    public void viewAttached() {
        poiDetailsCardViewModel.viewAttached();
        // The real POI is shown on every attach, before observing starts; viewDetached undoes
        // these steps in reverse order.
        addAndSelectPOI();
        poiManager.addObserver(poiObserver);
    }

    @Override
    public void viewDetached() {
        poiManager.removeObserver(poiObserver);
        poiDetailsCardViewModel.viewDetached();
    }

    protected void addAndSelectPOI() {
        placeHolder = null;
        // Replaces all map POIs with this single one, then selects it and zooms to it.
        mapViewModel.updatePOIViewModels(Collections.singletonList(poiViewModel));
        mapViewModel.selectPOI(poiViewModel);
        mapViewModel.zoomToMarkers(Collections.singletonList(poiViewModel), false, false);
    }

    protected void addAndSelectPlaceholder() {
        // A copy keeping the id, provider, title, coordinate, address and context, with kind POI
        // and null in the fifth argument; unlike addAndSelectPOI, it does not zoom, so the map
        // keeps its current view.
        placeHolder = new POIViewModel(POIViewModel.Kind.POI, poiViewModel.getUniqueId(), poiViewModel.getProvider(),
                poiViewModel.getTitle(), null, poiViewModel.getGeoCoordinate().get(), poiViewModel.getAddress().get(),
                poiViewModel.getNavigationContext());
        mapViewModel.updatePOIViewModels(Collections.singletonList(placeHolder));
        mapViewModel.selectPOI(placeHolder);
    }

    @NonNull
    POIDetailsCardViewModel getPOIDetailsCardViewModel() {
        return poiDetailsCardViewModel;
    }

    @Override
    public @NonNull
    MapViewViewModel getMapViewViewModel() {
        return mapViewModel;
    }

    public interface Observer {
        void startRoutePlanning(@NonNull POIViewModel poiViewModel);
    }

    public class DetailPOICardViewModel extends POIDetailsCardViewModel {

        protected DetailPOICardViewModel(@NonNull final StartRoutePlanningDelegate startRoutePlanningDelegate) {
            super(mapViewModel, navigationContext, startRoutePlanningDelegate);
        }

        @Override
        public @Nullable
        List<POIViewModel> getPOIListForSelection(@NonNull POIViewModel poiViewModel) {
            // The argument is used only when no placeholder exists; for example, while the POI is
            // missing, selecting any POI yields a list holding just the placeholder.
            return Collections.singletonList(placeHolder == null ? poiViewModel : placeHolder);
        }
    }

    private class POIObserver implements NavigationObjectManager.Observer {

        @Override
        public void dataSetChanged() {
            List<POIViewModel> pois = poiManager.getElements();

            // contains relies on POIViewModel.equals, so a POI the manager rebuilt counts as
            // present only if it is equal to this one.
            if (pois.contains(poiViewModel)) {
                L.d("dataSetChanged: this poi was added again, remove the placeholder");
                addAndSelectPOI();
            } else {
                addAndSelectPlaceholder();
            }
        }
    }

}
