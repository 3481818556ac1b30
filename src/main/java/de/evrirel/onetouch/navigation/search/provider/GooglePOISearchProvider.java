package de.evrirel.onetouch.navigation.search.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.GooglePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.google.places.GooglePlaceClient;
import de.ixmevex.google.places.Place;
import de.ixmevex.google.places.SearchLocation;
import de.ixmevex.google.places.SearchPlacesQuery;
import de.ixmevex.google.places.SearchResult;
import de.ixmevex.google.places.exceptions.GooglePlacesException;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A search provider which looks up POIs and addresses at Google. The google places SDK is used for communication with the Google servers.
 */
public class GooglePOISearchProvider extends POISearchProvider {

    private static final int GOOGLE_SEARCH_RADIUS = 30000;

    @NonNull
    private GooglePlaceClient googlePlaceClient;

    @NonNull
    private final Context context;

    /**
     * Creates a new google search provider
     *
     * @param context           the context
     * @param navigationContext the {@link NavigationContext} which holds global navigation objects
     */
    public GooglePOISearchProvider(@NonNull final Context context,
                                   @NonNull final NavigationContext navigationContext) {
        super(navigationContext);
        this.googlePlaceClient = navigationContext.getGooglePlaceClient();
        this.context = context;
    }

    /**
     * Sends a request to the google servers and searches for POIs that matches with the search query
     *
     * @param query          the search query which should be resolved
     * @param limit          the limit of results, null for no limit
     * @param searchCenter   the search center
     * @param searchCallback the callback to post the result on
     */
    @Override
    public void performSearch(@Nullable final String query,
                              @Nullable final Integer limit,
                              @Nullable final Coordinate searchCenter,
                              @NonNull final SearchCompletedCallback searchCallback) {

        // A blank or null query returns without calling the callback, so onCompleted and onError
        // never fire and the request count raised in search() is not lowered here.
        if (StringUtil.isBlank(query)) {
            L.w("search: Cannot search at Google without query");
            return;
        }

        // Falls back to "en-GB" when no language code has been stored for the market.
        String storedLanguageCode = MarketManager.getInstance().getStoredLanguageCode(context);

        if (storedLanguageCode == null) {
            storedLanguageCode = "en-GB";
        }

        final SearchPlacesQuery searchPlaceQuery = new SearchPlacesQuery(query, storedLanguageCode);

        if (searchCenter != null) {
            // Builds the Places SDK coordinate type from the geokit coordinate; the bias radius is
            // GOOGLE_SEARCH_RADIUS, 30000, passed as-is to SearchLocation.
            final SearchLocation location = new SearchLocation(new de.ixmevex.google.places.Coordinate(searchCenter.getLatitude(), searchCenter.getLongitude()), GOOGLE_SEARCH_RADIUS);
            searchPlaceQuery.searchLocation(location);
        }
        googlePlaceClient.searchPlaces(searchPlaceQuery, new AsyncCallback<SearchResult, GooglePlacesException>() {

            @Override
            public void onSuccess(@Nullable final SearchResult result) {
                if (result != null) {
                    final List<Place> places = result.getPlaces();
                    final List<POIViewModel> poiViewModels = new ArrayList<>();

                    for (final Place place : places) {
                        final POIViewModel poiViewModel = new GooglePOIViewModel(place, navigationContext, googlePlaceClient);
                        poiViewModels.add(poiViewModel);
                    }

                    // The limit is applied after all places are wrapped, so the Google request
                    // itself is not limited.
                    searchCallback.onCompleted(subList(poiViewModels, limit));
                } else {
                    // A null result only logs; the callback is not invoked in this case.
                    L.w("searchPlaces(): Got null while successfully loading SearchPlaces");
                }
            }

            @Override
            public void onError(@NonNull final GooglePlacesException exception) {
                searchCallback.onError(exception);
            }
        });
    }

    @Override
    public void shutdown() {
        // Resets the shared request counter so isRequesting() reports false after shutdown, even
        // if responses are still pending.
        getRequestCount().set(0);
    }

    /**
     * Google provider can only provide results with a query
     *
     * @return false
     */
    @Override
    public boolean canProvideResultsWithoutQuery() {
        return false;
    }

    /**
     * Is enabled if the market supports google places
     *
     * @return true if the market supports google places
     */
    @Override
    public boolean isEnabled() {
        // Reads the stored market configuration on every call, so a market change takes effect on
        // the next check.
        return MarketManager.getInstance().getStoredMarketConfiguration(context).getMarketSupportsGooglePlaces();
    }
}
