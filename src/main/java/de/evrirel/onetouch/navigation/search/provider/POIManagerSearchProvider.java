package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.manager.POIManager;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A search provider that uses a POIManager for the search. In general it searches for the search query in the name and the formatted address of all POIs
 * provided by the POIManager.
 *
 * @param <T> the type of the POIManager
 */
public class POIManagerSearchProvider<T extends POIManager> extends AsyncSearchProvider {

    @NonNull
    private final T poiManager;

    /**
     * Creates a new search provider for the given poi manager.
     *
     * @param poiManager        the poi manager for the search
     * @param navigationContext the navigation context
     */
    public POIManagerSearchProvider(@NonNull final T poiManager,
                                    @NonNull final NavigationContext navigationContext) {
        super(navigationContext);
        this.poiManager = poiManager;
    }

    /**
     * Searches all POIs provided by the POIManager. The search term is contained in the name or the formatted address of the POI. If the query is blank or
     * null, all POIs are returned.
     *
     * @param query          the search query
     * @param limit          the limit for the result, null for no limit
     * @param searchCenter   a search center. Not used for this search implementation
     * @param searchCallback the callback with the result
     */
    @WorkerThread
    @Override
    public void performSearchAsync(@Nullable final String query, @Nullable final Integer limit, @Nullable final Coordinate searchCenter,
                                   @NonNull final SearchCompletedCallback searchCallback) {
        final List<POIViewModel> pois = getElements();
        List<POIViewModel> result;

        // With a query, POIs without a coordinate are dropped; without one, all POIs are returned,
        // including those lacking coordinates.
        if (!StringUtil.isBlank(query)) {
            List<POIViewModel> filteredPOIViewModels = new ArrayList<>();

            for (POIViewModel poiViewModel : pois) {
                final Coordinate coordinate = poiViewModel.getGeoCoordinate().get();
                final String title = poiViewModel.getTitle().get();
                final String address = poiViewModel.getFormattedAddress().get();

                if (coordinate != null && (containsIgnoreCase(title, query) || containsIgnoreCase(address, query))) {
                    filteredPOIViewModels.add(poiViewModel);

                    // Stops scanning once the limit is reached, so only the first matching POIs in
                    // manager order are kept.
                    if (limit != null && filteredPOIViewModels.size() >= limit) {
                        break;
                    }
                }
            }

            result = filteredPOIViewModels;
        }
        else if (limit != null) {
            // Unlike the query path, this trims the full list by position.
            result = subList(pois, limit);
        }
        else {
            result = pois;
        }

        searchCallback.onCompleted(result);
    }

    /**
     * Elements which are searched within this provider
     *
     * @return all elements of the POI manager
     */
    @NonNull
    public List<POIViewModel> getElements() {
        return poiManager.getElements();
    }

    /**
     * Manager can provide results without query
     *
     * @return true
     */
    @Override
    public boolean canProvideResultsWithoutQuery() {
        return true;
    }

    /**
     * The underlying POIManager needs to be enabled
     *
     * @return true if the POIManager is enabled
     */
    @Override
    public boolean isEnabled() {
        // Reads the current value of the manager's enabled state on each call.
        return poiManager.isEnabled().get();
    }
}
