/*
 * Keeps a shared list of search categories and fans each search out to all of them on the worker
 * thread, passing the user's last known location as the search center. The categories are filled
 * once through initCategories, and all of them share one footer view model. While a view is
 * attached, an inner listener registered with the location provider records the latest location,
 * which later searches use. Attach and detach are forwarded to every category, and closing a
 * search tells each category before notifying this model's observers.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.WorkerHandler;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchViewModel extends DefaultObservableViewModel<SearchViewModel.Observer> {

    /**
     * Filled by initCategories; the list order is the order in which categories are searched,
     * notified and asked for permissions.
     */
    @NonNull
    private final List<SearchCategoryViewModel> searchCategoryViewModels;
    @NonNull
    private final SearchResultFooterViewModel footerViewModel;
    @NonNull
    private final LocationProvider locationProvider;
    /**
     * Replaced with a new instance on each viewAttached, and that same instance is removed in
     * viewDetached, so attach and detach calls must come in pairs.
     */
    @NonNull
    private SearchCenterLocationChangedListener locationChangedListener;
    /**
     * Stays null until the first location update arrives, and a null search center is passed
     * through to every category unchanged.
     */
    @Nullable
    private Coordinate lastUserLocation;

    protected SearchViewModel(@NonNull LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        footerViewModel = new SearchResultFooterViewModel();
        searchCategoryViewModels = new ArrayList<>();
        locationChangedListener = new SearchCenterLocationChangedListener();
    }

    /**
     * Reads the location at call time, so a location update arriving after this call does not
     * affect searches already posted.
     */
    public void search(@Nullable final String searchTerm) {
        search(searchTerm, lastUserLocation);
    }

    /**
     * Posts the search for every category to the worker thread.
     *
     * @param searchTerm
     */
    void search(@Nullable final String searchTerm, @Nullable final Coordinate searchCenter) {
        L.d("search: searchTerm: %s", searchTerm);
        // One runnable is posted per category, so categories search independently and results can
        // arrive in any order; with no categories nothing is posted.
        for (final SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            WorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    searchCategoryViewModel.search(searchTerm, searchCenter);
                }
            });
        }
    }

    void initCategories(@NonNull List<SearchCategoryViewModel> searchCategoryViewModels) {
        // Appends rather than replaces, so a second call adds the new categories after the
        // existing ones and sets the footer on all of them again.
        this.searchCategoryViewModels.addAll(searchCategoryViewModels);

        for (SearchCategoryViewModel searchCategoryViewModel : this.searchCategoryViewModels) {
            searchCategoryViewModel.setFooterViewModel(footerViewModel);
        }
    }

    /**
     * Collects the permission of each permission-based category in list order, giving an empty
     * array when there are none; with the factory's full set this yields the calendar permission
     * and then the contacts permission.
     */
    @NonNull
    public String[] getPermissionsForCategories() {
        final List<String> permissions = new ArrayList<>();

        for (SearchCategoryViewModel viewModel : searchCategoryViewModels) {
            if (viewModel instanceof PermissionSearchCategoryViewModel) {
                permissions.add(((PermissionSearchCategoryViewModel) viewModel).getPermission());
            }
        }

        return permissions.toArray(new String[permissions.size()]);
    }

    @NonNull
    public List<SearchCategoryViewModel> getSearchCategoryViewModels() {
        // Returns the backing list itself, not a copy.
        return searchCategoryViewModels;
    }

    @NonNull
    public SearchResultFooterViewModel getFooterViewModel() {
        return footerViewModel;
    }

    public void closeSearch() {
        // Categories are told the search closed before the close observers run.
        for (SearchCategoryViewModel viewModel : searchCategoryViewModels) {
            viewModel.searchClosed();
        }
        notifyCloseSearchObserver();
    }

    private void notifyCloseSearchObserver() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.closeSearch();
            }
        });
    }

    protected void notifyItemSelectedObserver(@NonNull final POIViewModel poiViewModel) {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onItemSelected(poiViewModel);
            }
        });
    }

    protected void addSearchCategoryObserver(@NonNull SearchCategoryViewModel.Observer observer) {
        for (SearchCategoryViewModel model : searchCategoryViewModels) {
            // Only categories present at call time get the observer, so it must be called after
            // initCategories.
            model.addObserver(observer, true);
        }
    }

    protected void removeSearchCategoryObserver(@NonNull SearchCategoryViewModel.Observer observer) {
        for (SearchCategoryViewModel<?> searchCategoryViewModel : searchCategoryViewModels) {
            searchCategoryViewModel.removeObserver(observer);
        }
    }

    @Override
    public void viewAttached() {
        locationChangedListener = new SearchCenterLocationChangedListener();
        // The listener is registered before the initial search below.
        locationProvider.addObserver(locationChangedListener, true);

        for (SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            searchCategoryViewModel.viewAttached();
        }

        // A null term runs every category with the current last location as the search center.
        search(null);
    }

    @Override
    public void viewDetached() {
        locationProvider.removeObserver(locationChangedListener);

        for (SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            searchCategoryViewModel.viewDetached();
        }
    }

    /**
     * Both callbacks are empty, so subclasses override only the events they need.
     */
    public static class Observer {
        public void closeSearch() {
        }

        public void onItemSelected(@NonNull POIViewModel poiViewModel) {
        }
    }

    private class SearchCenterLocationChangedListener implements LocationProvider.LocationChangedListener {

        @Override
        public void onLocationChanged(@NonNull Coordinate currentLocation) {
            // This is the only place that writes the stored location.
            lastUserLocation = currentLocation;
        }
    }
}
