package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.MyLocationPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;

import java.util.Collections;

/**
 * A search provider which searches for "My Location"
 */
public class MyLocationSearchProvider extends POISearchProvider {

    /**
     * Creates a new provider which searches for "My Location".
     *
     * @param navigationContext the navigation context
     */
    public MyLocationSearchProvider(@NonNull final NavigationContext navigationContext) {
        super(navigationContext);
    }

    /**
     * This searches for the query ignoring the search center. It returns "my location" if the query is contained within the name or the formatted
     * address.
     *
     * @param query          the search query
     * @param limit          the limit of results. Not used.
     * @param searchCenter   the searchcenter. Not used.
     * @param searchCallback the callback with the "my location" POI.
     */
    @Override
    protected void performSearch(@Nullable final String query,
                                 @Nullable final Integer limit,
                                 @Nullable final Coordinate searchCenter,
                                 @NonNull final SearchCompletedCallback searchCallback) {
        final POIViewModel poiViewModel = new MyLocationPOIViewModel(navigationContext);

        boolean queryContainedInName = false;

        final String title = poiViewModel.getTitle().get();
        final String formattedAddress = poiViewModel.getFormattedAddress().get();

        // A null query matches any non-null title or address, so "My Location" is returned without
        // a query.
        if (containsIgnoreCase(title, query) || containsIgnoreCase(formattedAddress, query)) {
            queryContainedInName = true;
        }

        // Without a current coordinate the POI cannot be used, so an empty list is returned even
        // when the name matches.
        if (poiViewModel.getGeoCoordinate().get() == null || !queryContainedInName) {
            searchCallback.onCompleted(Collections.<POIViewModel>emptyList());
            return;
        }

        searchCallback.onCompleted(Collections.singletonList(poiViewModel));
    }

    @Override
    public void shutdown() {
        //nothing to do here
    }

    /**
     * "My Location" can be found without a query
     *
     * @return true.
     */
    @Override
    public boolean canProvideResultsWithoutQuery() {
        return true;
    }
}
