/*
 * Gathers the results of all search categories into one flat list, passes that list to the map
 * view model, and serves the same list as the choices for its detail card. The list is rebuilt
 * whenever any category's state changes and is guarded by a lock, and readers get copies of it.
 * viewAttached registers the category observer and attaches the detail card; viewDetached removes
 * both and clears the map markers.
 */
package de.evrirel.onetouch.navigation.search.mapsearch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.SearchCategoryViewModel;
import de.evrirel.onetouch.navigation.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model which holds all the data to be displayed in the {@link MapSearchFragment} (including a detail card)
 */
public class MapSearchViewModel extends SearchViewModel {

    @NonNull
    private MapViewViewModel mapViewModel;
    @NonNull
    private final POIDetailsCardViewModel detailCardViewModel;
    /**
     * Rebuilds the flat result list on each category state change.
     */
    @NonNull
    private final SearchResultsObserver   searchResultsObserver;
    /**
     * Changed only in fetchPOIs while holding the lock; readers get copies taken under the same
     * lock, so none sees the list mid-rebuild.
     */
    @NonNull private List<POIViewModel> searchResultsPOIViewModels = new ArrayList<>();
    @NonNull private final Object searchResultsPOIViewModelsLock = new Object();

    public MapSearchViewModel(@NonNull final MapViewViewModel mapViewViewModel,
                              @NonNull final NavigationContext navigationContext,
                              @NonNull final POIDetailsCardViewModel.StartRoutePlanningDelegate startRoutePlanningDelegate) {
        super(navigationContext.getLocationProvider());

        this.mapViewModel = mapViewViewModel;
        // mapViewModel must already be assigned here, because SearchDetailsCardViewModel passes
        // the enclosing mapViewModel to its super constructor.
        this.detailCardViewModel = new SearchDetailsCardViewModel(navigationContext, startRoutePlanningDelegate);
        this.searchResultsObserver = new SearchResultsObserver();
    }

    @Override
    public void viewAttached() {
        // Registered before the base class attaches and removed after it detaches, so the observer
        // covers the whole attached period.
        addSearchCategoryObserver(searchResultsObserver);
        super.viewAttached();
        detailCardViewModel.viewAttached();
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        removeSearchCategoryObserver(searchResultsObserver);
        // Detaching clears the markers, and the next rebuild after attach fills them in again.
        mapViewModel.removeAllMarkers();
        detailCardViewModel.viewDetached();
    }

    /**
     * Handle selection of the given {@link POIViewModel}.
     *
     * @param poiViewModel the selected {@link POIViewModel}.
     */
    @Override
    protected void notifyItemSelectedObserver(@NonNull final POIViewModel poiViewModel) {
        // The map selects the POI before the base class handles the selection.
        mapViewModel.selectPOI(poiViewModel);

        super.notifyItemSelectedObserver(poiViewModel);
    }

    @NonNull
    public MapViewViewModel getMapViewModel() {
        return mapViewModel;
    }

    @NonNull
    public List<POIViewModel> getSearchResultsPOIViewModels(){
        synchronized (searchResultsPOIViewModelsLock) {
            // Returns a copy, so callers such as the zoom button can use it while results are
            // rebuilt.
            return new ArrayList<POIViewModel>(searchResultsPOIViewModels);
        }
    }

    @NonNull
    POIDetailsCardViewModel getDetailCardViewModel() {
        return detailCardViewModel;
    }

    private class SearchDetailsCardViewModel extends POIDetailsCardViewModel {
        SearchDetailsCardViewModel(@NonNull final NavigationContext navigationContext, @NonNull final StartRoutePlanningDelegate startRoutePlanningDelegate) {
            super(mapViewModel, navigationContext, startRoutePlanningDelegate);
        }

        @Nullable
        @Override
        public List<POIViewModel> getPOIListForSelection(@NonNull final POIViewModel poiViewModel) {
            // Ignores the given POI and returns a copy of all current results as the selectable
            // list.
            synchronized (searchResultsPOIViewModelsLock){
                return new ArrayList<POIViewModel>(searchResultsPOIViewModels);
            }
        }
    }

    private class SearchResultsObserver implements SearchCategoryViewModel.Observer {
        @Override
        public void onStateChanged() {
            fetchPOIs();
        }

        private void fetchPOIs() {
            synchronized (searchResultsPOIViewModelsLock) {
                // Rebuilt from scratch in category order. For example, categories with 3, 0 and 2
                // results give a list of 5, and the empty category is skipped.
                searchResultsPOIViewModels.clear();
                for(final SearchCategoryViewModel<?> searchCategoryViewModel : getSearchCategoryViewModels()) {
                    if(!searchCategoryViewModel.getPoiViewModels().isEmpty()) {
                        searchResultsPOIViewModels.addAll(searchCategoryViewModel.getPoiViewModels());
                    }
                }

                // Done while still holding the lock, so the map gets the list exactly as it was
                // just built.
                mapViewModel.updatePOIViewModels(searchResultsPOIViewModels);
            }

            // Runs after the lock is released. It zooms to all markers only when the map is not
            // already zoomed to a marker, so an existing marker zoom survives result updates.
            if(!mapViewModel.isZoomedToAnyMarker()) mapViewModel.zoomToAllMarkers();
        }
    }
}
