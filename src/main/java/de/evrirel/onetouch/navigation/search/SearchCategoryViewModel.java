/*
 * A view model for one section of a place search. It forwards queries to a search provider and
 * turns the provider's callbacks into a result list, a loading entry, an error entry and footer
 * entries. Every state change sets markedAsDirty, and notifyChangedIfDirty turns a batch of
 * changes into a single footer update and one asynchronous onStateChanged call. The search mode
 * decides how many results are fetched and kept, or whether the section searches at all. Each
 * callback carries the query it was started for, so results from an outdated query are dropped.
 */
package de.evrirel.onetouch.navigation.search;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.AnyThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.provider.POISearchProvider;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class SearchCategoryViewModel<S extends POISearchProvider> extends DefaultObservableViewModel<SearchCategoryViewModel.Observer> {

    /**
     * HIDDEN stops searching, LIMITED fetches the row limit plus one, and FULL passes no fetch
     * size to the provider.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SearchMode.HIDDEN, SearchMode.LIMITED, SearchMode.FULL})
    public @interface SearchMode {
        int HIDDEN = 0;
        int LIMITED = 1;
        int FULL = 2;
    }

    private static final int LIMIT_FOR_SEARCH_LIMITED_MODE = 2;

    @Nullable
    private final String sectionTitle;
    @NonNull
    private final S searchProvider;
    @Nullable
    private final POIProvider poiProvider;
    @Nullable
    private String query;
    @Nullable
    private Coordinate searchCenter;
    @NonNull
    private ObservableInt searchMode = new ObservableInt(SearchMode.LIMITED);
    @NonNull
    private ObservableBoolean isRequestingObservable = new ObservableBoolean();
    @NonNull
    List<POIViewModel> searchResultPOIViewModels = Collections.synchronizedList(new LinkedList<POIViewModel>());
    @Nullable
    private SearchErrorEntryViewModel searchErrorEntryViewModel;
    @Nullable
    private SearchLoadingEntryViewModel searchLoadingEntryViewModel;
    @NonNull
    private ObservableBoolean hasError = new ObservableBoolean(false);
    @NonNull
    final Object listLock = new Object();
    @NonNull
    private ObservableBoolean canShowMoreItems = new ObservableBoolean(false);
    @Nullable
    SearchResultFooterViewModel footerViewModel;
    /**
     * This starts true so the first pass through notifyChangedIfDirty always notifies. Any change
     * to the list, loading entry or error state sets it, and notifyChangedIfDirty resets it.
     */
    private boolean markedAsDirty = true;

    public SearchCategoryViewModel(@NonNull S searchProvider,
                                   @StringRes int sectionTitleRes,
                                   @Nullable POIProvider poiProvider) {
        this.searchProvider = searchProvider;
        this.poiProvider = poiProvider;
        // A resource id of 0 means the section has no title. Without a title, updateFooter leaves
        // the footer untouched.
        if (sectionTitleRes != 0) {
            this.sectionTitle = getString(sectionTitleRes);
        } else {
            this.sectionTitle = null;
        }
    }

    @Nullable
    public POIProvider getPoiProvider() {
        return poiProvider;
    }

    void setFooterViewModel(@Nullable SearchResultFooterViewModel footerViewModel) {
        this.footerViewModel = footerViewModel;
    }

    /**
     * An empty result list adds the title to the footer's no-results categories, and a non-empty
     * list removes it. Nothing changes while the mode is HIDDEN.
     */
    private void updateFooter() {
        L.d("updateFooter() called by section: %s", sectionTitle);
        if (searchMode.get() != SearchMode.HIDDEN) {
            if (markedAsDirty) {
                if (footerViewModel != null && sectionTitle != null) {
                    if (searchResultPOIViewModels.isEmpty()) {
                        footerViewModel.addCategoryToNoResults(sectionTitle);
                    } else {
                        footerViewModel.removeNoResultsCategory(sectionTitle);
                    }
                }
            } else {
                L.d("handleSearchResult: old and new list are empty, %s", sectionTitle);
            }
        } else {
            L.d("handleSearchResult: Ignore result, because search is hidden, %s", sectionTitle);
        }
    }

    protected int getLimitForSearchModeLimited() {
        return LIMIT_FOR_SEARCH_LIMITED_MODE;
    }

    /**
     * The query and centre are stored even in HIDDEN mode, so updateSearchMode can rerun them
     * later. A blank query that the provider cannot handle clears the local results instead of
     * calling the provider, and it only notifies if there was something to clear.
     */
    public void search(@Nullable String query, @Nullable Coordinate searchCenter) {
        L.d("%s: search() called with: query = [%s], searchCenter = [%s], searchMode = [%s]", sectionTitle, query, searchCenter, searchMode.get());
        if (searchProvider.isEnabled()) {
            this.query = query;
            this.searchCenter = searchCenter;
            if (searchMode.get() != SearchMode.HIDDEN) {
                Integer fetchSize = null;
                if (searchMode.get() == SearchMode.LIMITED) {
                    // With the default limit of 2, this asks for 3 items. Getting 3 back tells
                    // addSearchPOIs that more exist.
                    fetchSize = getLimitForSearchModeLimited() + 1; // fetch one item more, our indicator to show the plus button
                }
                if (StringUtil.isBlank(query) && !searchProvider.canProvideResultsWithoutQuery()) {
                    if (!searchResultPOIViewModels.isEmpty()) {
                        searchResultPOIViewModels.clear();
                        markedAsDirty = true;
                        notifyChangedIfDirty();
                    }
                } else {
                    searchProvider.search(query, fetchSize, searchCenter, new SearchCompletedCallback(query));
                }
            }
        }
    }

    private void performBeforeSearch() {
        handleRequesting();
        notifyChangedIfDirty();
    }

    /**
     * The requesting state is updated first so the loading entry is removed, then the list is
     * replaced, and then a single notification covers both changes.
     */
    synchronized private void handleSearchResult(@NonNull List<POIViewModel> poiViewModelList) {
        handleRequesting();
        addSearchPOIs(poiViewModelList);
        notifyChangedIfDirty();
    }

    /**
     * The flag is reset only after the footer update and the thread start, so several changes in
     * one step produce one notification.
     */
    private void notifyChangedIfDirty() {
        L.d("%s: notifyChangedIfDirty() called with markedAsDirty [%s]", sectionTitle, markedAsDirty);
        if (markedAsDirty) {
            updateFooter();
            notifyStateChangedAsync();
            markedAsDirty = false;
        }
    }

    @AnyThread
    void searchClosed() {
        searchProvider.shutdown();
        removeAllObservers();
        synchronized (listLock) {
            searchResultPOIViewModels.clear();
        }
        searchMode.set(SearchMode.LIMITED);
    }

    /**
     * In LIMITED mode with a limit of 2, a list of 3 sets canShowMoreItems and keeps the first 2,
     * while a list of 2 clears the flag and keeps both. FULL mode always sets the flag. The stored
     * list is replaced, and the section marked dirty, only when the new list differs or had to be
     * cut, so an identical result causes no notification.
     */
    @AnyThread
    private void addSearchPOIs(@NonNull List<POIViewModel> poiViewModelList) {
        L.d("%s: addSearchPOIs() called with: poiViewModels = [%s]", sectionTitle, poiViewModelList);
        synchronized (listLock) {
            int size = poiViewModelList.size();
            if (searchMode.get() == SearchMode.LIMITED) {
                if (size > getLimitForSearchModeLimited()) {
                    canShowMoreItems.set(true);
                    size = getLimitForSearchModeLimited();
                } else {
                    canShowMoreItems.set(false);
                }
            } else if (searchMode.get() == SearchMode.FULL) {
                canShowMoreItems.set(true);
            }

            if (searchMode.get() != SearchMode.HIDDEN && (!poiViewModelList.equals(searchResultPOIViewModels) || size != poiViewModelList.size())) {
                searchResultPOIViewModels.clear();
                searchResultPOIViewModels.addAll(poiViewModelList.subList(0, size));
                markedAsDirty = true;
            }
        }
    }

    @Override
    public void viewAttached() {
        // A disabled provider hides the section each time a view attaches.
        super.viewAttached();
        if (!searchProvider.isEnabled()) {
            searchMode.set(SearchMode.HIDDEN);
        }
    }

    @Nullable
    public String getSectionTitle() {
        return sectionTitle;
    }

    @NonNull
    public List<POIViewModel> getPoiViewModels() {
        synchronized (listLock) {
            // A copy is returned under the lock, so callers can iterate it while new results
            // replace the live list.
            return new LinkedList<>(searchResultPOIViewModels);
        }
    }

    synchronized public boolean isSectionVisible() {
        return searchMode.get() != SearchMode.HIDDEN && // section is not hidden at all
                (!StringUtil.isBlank(query) || searchProvider.canProvideResultsWithoutQuery()) && // query text is entered or provider can retrieve data without query text
                (!searchResultPOIViewModels.isEmpty() || // has results
                        hasError.get() || // has a search error
                        searchLoadingEntryViewModel != null);  // has a loading entry

    }

    @NonNull
    public ObservableBoolean getCanShowMoreItems() {
        return canShowMoreItems;
    }

    /**
     * Each notification runs on its own new thread, so observers are called off the calling
     * thread. Two notifications sent one after another may reach observers in either order.
     */
    private void notifyStateChangedAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchCategoryViewModel.this.notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull Observer observer) {
                        observer.onStateChanged();
                    }
                });
            }
        }).start();
    }

    @NonNull
    public ObservableBoolean isRequesting() {
        return isRequestingObservable;
    }

    @Nullable
    SearchErrorEntryViewModel getSearchErrorEntryViewModel() {
        return searchErrorEntryViewModel;
    }

    @Nullable
    synchronized SearchLoadingEntryViewModel getSearchLoadingEntryViewModel() {
        return searchLoadingEntryViewModel;
    }

    @NonNull
    public ObservableBoolean getHasError() {
        return hasError;
    }

    /**
     * The loading and error state is refreshed before the provider repeats its own last request.
     * This is the path used by the error entry, permission grants and changes to the favorites.
     */
    void retryLastSearch() {
        performBeforeSearch();
        searchProvider.retrySearch();
    }

    /**
     * A loading entry is added only while the provider is requesting, no results are shown, the
     * query is blank and no entry exists yet. It is removed as soon as the provider stops
     * requesting. A new request also clears any earlier error.
     */
    synchronized private void handleRequesting() {
        isRequestingObservable.set(searchProvider.isRequesting());

        if (isRequestingObservable.get()) {
            if (searchResultPOIViewModels.isEmpty() && StringUtil.isBlank(query) && searchLoadingEntryViewModel == null) {
                searchLoadingEntryViewModel = new SearchLoadingEntryViewModel(R.string.navigationsearch_section_loading_text);
                markedAsDirty = true;
            }
        } else {
            if (searchLoadingEntryViewModel != null) {
                searchLoadingEntryViewModel = null;
                markedAsDirty = true;
            }
        }

        if (isRequestingObservable.get() && (hasError.get() || searchErrorEntryViewModel != null)) {
            hasError.set(false);
            searchErrorEntryViewModel = null;
            markedAsDirty = true;
        }
    }

    /**
     * At most one error entry exists at a time, so repeated errors only notify if the requesting
     * state changed.
     */
    private void handleError(@Nullable Throwable throwable) {
        L.w("%s: handleError() called with: throwable = [%s]", sectionTitle, throwable);
        handleRequesting();
        if (searchErrorEntryViewModel == null && !hasError.get()) {
            searchErrorEntryViewModel = new SearchErrorEntryViewModel(this, R.string.navigationsearch_generic_error_title, R.string.navigationsearch_error_retry_subtitle);
            hasError.set(true);
            markedAsDirty = true;
        }
        notifyChangedIfDirty();
    }

    @NonNull
    public ObservableInt getSearchMode() {
        return searchMode;
    }

    /**
     * Setting the current mode again does nothing. Switching to a visible mode reruns the stored
     * query with the new fetch size, and switching to HIDDEN empties the list. A disabled provider
     * always forces HIDDEN.
     */
    void updateSearchMode(@SearchMode int searchMode) {
        if (searchProvider.isEnabled()) {
            if (this.searchMode.get() != searchMode) {
                this.searchMode.set(searchMode);
                if (this.searchMode.get() != SearchMode.HIDDEN) {
                    search(query, searchCenter);
                } else {
                    searchResultPOIViewModels.clear();
                    markedAsDirty = true;
                    notifyChangedIfDirty();
                }
            }
        } else {
            this.searchMode.set(SearchMode.HIDDEN);
        }
    }

    public interface Observer {
        @AnyThread
        void onStateChanged();
    }

    /**
     * The query captured here is compared with the section's current query. For example, if "ber"
     * is searched and then "berl", results for "ber" that arrive later are ignored. Objects.equals
     * lets two null queries match.
     */
    private class SearchCompletedCallback implements POISearchProvider.SearchCompletedCallback {
        @Nullable
        private final String query;

        private SearchCompletedCallback(@Nullable String query) {
            this.query = query;
        }

        @Override
        public void onBeforeSearch() {
            performBeforeSearch();
        }

        @AnyThread
        @Override
        public void onCompleted(@NonNull List<POIViewModel> poiViewModels) {
            if (Objects.equals(query, SearchCategoryViewModel.this.query)) {
                handleSearchResult(poiViewModels);
            } else {
                L.d("%s: onCompleted: Ignore callback, a new search query was already triggered", sectionTitle);
            }
        }

        @AnyThread
        @Override
        public void onError(@Nullable Throwable throwable) {
            if (Objects.equals(query, SearchCategoryViewModel.this.query)) {
                handleError(throwable);
            } else {
                L.d("%s: onError: Ignore callback, a new search query was already triggered", sectionTitle);
            }
        }
    }
}
