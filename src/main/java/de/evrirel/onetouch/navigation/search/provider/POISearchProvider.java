package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for all POI search provider. A search provider returns a list of POIs that match a given search query. The list can be ordered and have a
 * maximum limit of results.
 */
public abstract class POISearchProvider {

    @NonNull
    protected final NavigationContext navigationContext;

    @Nullable
    private SearchCompletedCallback callback;

    @Nullable
    private String query;

    @Nullable
    private Integer limit;

    @Nullable
    private Coordinate searchCenter;

    @NonNull
    private final AtomicInteger requestCount;

    /**
     * Creates a new POI search provider
     *
     * @param navigationContext the {@link NavigationContext} which holds global navigation objects
     */
    POISearchProvider(@NonNull final NavigationContext navigationContext) {
        this.navigationContext = navigationContext;
        requestCount = new AtomicInteger();
    }

    /**
     * @return true if the provider is currently requesting for a search result
     */
    public boolean isRequesting() {
        return requestCount.get() > 0;
    }

    @NonNull
    protected AtomicInteger getRequestCount() {
        return requestCount;
    }

    /**
     * Starts the search for a given query and the maximum number of searchresults.
     *
     * @param query          the query that is searched
     * @param limit          the maximum number of returned {@link POIViewModel}s. null for no maximum limit
     * @param searchCenter   a location which should be taken into the account when searching for the query. May be ignored by the provider.
     * @param searchCallback callback where the searchresult is posted to.
     */
    @AnyThread
    @CallSuper
    public final void search(@Nullable final String query,
                             @Nullable final Integer limit,
                             @Nullable final Coordinate searchCenter,
                             @NonNull final SearchCompletedCallback searchCallback) {
        //store parameters for possible later retry
        this.query = query;
        // Parameters are stored before the search starts so retrySearch() can repeat the last
        // request; a later search overwrites them.
        this.limit = limit;
        this.searchCenter = searchCenter;
        this.callback = searchCallback;

        final ProxySearchCompletedCallback proxySearchCompletedCallback = new ProxySearchCompletedCallback(searchCallback);
        // Increments the request count before performSearch, so isRequesting() is true even if the
        // provider completes synchronously inside performSearch.
        proxySearchCompletedCallback.onBeforeSearch();
        performSearch(query, limit, searchCenter, proxySearchCompletedCallback);
    }

    /**
     * Please use {@link POISearchProvider#search(String, Integer, Coordinate, SearchCompletedCallback)} with a given limit instead if possible.
     */
    @AnyThread
    @CallSuper
    public final void search(@Nullable final String query,
                             @Nullable final Coordinate searchCenter,
                             @NonNull final SearchCompletedCallback searchCallback) {
        //By default, we assume, that the result is limitless
        search(query, null, searchCenter, searchCallback);
    }

    /**
     * Retries the last search request. If no request has been made yet, the call is ignored
     */
    @AnyThread
    public void retrySearch() {
        if (callback != null) {
            // Reuses the original callback, which is wrapped again by a new proxy, so the count is
            // raised once more for the retry.
            search(query, limit, searchCenter, callback);
        }
        else {
            L.d("retrySearch: no callback set");
        }
    }

    /**
     * Implementation of the search.
     *
     * @param query          the search query
     * @param limit          the maximum number of results. null for no maximum
     * @param searchCenter   the search center
     * @param searchCallback the callback where the result is to be posted on
     */
    protected abstract void performSearch(@Nullable final String query,
                                          @Nullable final Integer limit,
                                          @Nullable final Coordinate searchCenter,
                                          @NonNull final SearchCompletedCallback searchCallback);

    /**
     * Enables/disables a search provider
     *
     * @return true if the provider should be included in search request
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Whether the given search provider can provide results without a given query. E.g. "myLocation" or the "last routes" can be shown without specifying
     * a query.
     *
     * @return true if its possible to search for only a search center without a query
     */
    public abstract boolean canProvideResultsWithoutQuery();

    /**
     * This method is called when the search is no longer needed. It should hold all actions for a clean shutdown. Override this method to shutdown
     * services or others.
     */
    @AnyThread
    public abstract void shutdown();

    boolean containsIgnoreCase(@Nullable final String value, @Nullable final String searchText) {
        // A null value never matches and a null search text always matches; both sides are
        // lowercased with the default locale.
        return value != null && (searchText == null || value.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault())));
    }

    static List<POIViewModel> subList(@NonNull final List<POIViewModel> poiViewModels, @Nullable final Integer limitMaxNumberOfResults) {
        List<POIViewModel> result = poiViewModels;

        // Copies only when the list holds at least the limit, e.g. 10 items with limit 3 gives
        // items 0 to 2; shorter lists are returned as the same instance.
        if (limitMaxNumberOfResults != null && poiViewModels.size() >= limitMaxNumberOfResults) {
            result = new ArrayList<>();

            for (int i = 0; i < limitMaxNumberOfResults; i++) {
                result.add(poiViewModels.get(i));
            }
        }

        return result;
    }

    /**
     * Wraps the caller's callback so every start raises requestCount and every completion or error
     * lowers it; a provider that never calls back leaves the count raised.
     */
    private class ProxySearchCompletedCallback implements SearchCompletedCallback {

        @NonNull
        private final SearchCompletedCallback searchCompletedCallback;

        ProxySearchCompletedCallback(@NonNull final SearchCompletedCallback searchCompletedCallback) {
            this.searchCompletedCallback = searchCompletedCallback;
        }

        @AnyThread
        @Override
        public void onBeforeSearch() {
            requestCount.incrementAndGet();
            searchCompletedCallback.onBeforeSearch();
        }

        @AnyThread
        @Override
        public void onCompleted(@NonNull final List<POIViewModel> results) {
            // The count is lowered before the caller is notified, so the caller already sees the
            // updated isRequesting() state.
            requestCount.decrementAndGet();
            searchCompletedCallback.onCompleted(results);
        }

        @AnyThread
        @Override
        public void onError(@Nullable final Throwable throwable) {
            requestCount.decrementAndGet();
            searchCompletedCallback.onError(throwable);
        }
    }

    /**
     * Callback for a search request.
     */
    public interface SearchCompletedCallback {

        /**
         * Called just before the search is started.
         */
        @AnyThread
        void onBeforeSearch();

        /**
         * The search is completed and the result is returned as a list of POIViewModels.
         *
         * @param results the list of resulting {@link POIViewModel}s
         */
        @AnyThread
        void onCompleted(@NonNull final List<POIViewModel> results);

        /**
         * An error has occured while searching
         *
         * @param throwable the exception
         */
        @AnyThread
        void onError(@Nullable final Throwable throwable);
    }
}
