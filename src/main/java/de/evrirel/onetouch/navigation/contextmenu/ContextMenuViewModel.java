/*
 * Supplies the context menu with one enabled flag and one list-view-model factory for each POI
 * source: favorites, recent, sent destinations and tours. All of them come from a
 * NavigationContext. Any manager may be null; its enabled getter then returns a new false
 * ObservableBoolean and its initialize method returns null, so callers must check for null before
 * showing a list. Observer declares no callbacks.
 */
package de.evrirel.onetouch.navigation.contextmenu;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.context.favorite.FavoritePOIListViewModel;
import de.evrirel.onetouch.navigation.context.list.POIListViewModel;
import de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel;
import de.evrirel.onetouch.navigation.context.tour.TourListViewModel;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.RecentPOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.TourManager;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class ContextMenuViewModel extends DefaultObservableViewModel<ContextMenuViewModel.Observer> {

    public interface Observer {
    }

    /**
     * The four managers are read once in the constructor. A null manager stands for a source that
     * is not available, and every method below checks for it.
     */
    @Nullable
    private final FavoritePOIManager favoritePOIManager;
    @Nullable
    private final RecentPOIManager recentPOIManager;
    @Nullable
    private final TourManager tourManager;
    @Nullable
    private final SentDestinationsPOIManger myAudiDestinationPOIManager;

    /**
     * Kept so it can be passed into every list view model created below.
     */
    @NonNull
    private final NavigationContext navigationContext;
    /**
     * Only the favorites list receives the search factory.
     */
    @NonNull
    private final SearchViewModelFactory searchViewModelFactory;

    public ContextMenuViewModel(@NonNull NavigationContext navigationContext) {
        favoritePOIManager = navigationContext.getFavoritePOIManager();
        recentPOIManager = navigationContext.getRecentPOIManager();
        myAudiDestinationPOIManager = navigationContext.getSentDestinationsPOIManager();
        this.navigationContext = navigationContext;
        searchViewModelFactory = navigationContext.getSearchViewModelFactory();
        tourManager = navigationContext.getTourManager();
    }

    @NonNull
    public ObservableBoolean areFavoritesEnabled() {
        // Without a manager, each call returns a new false flag that nothing ever changes, so a
        // binding to it stays false. With a manager, the manager's own flag is returned and its
        // updates reach the binding.
        return favoritePOIManager == null ? new ObservableBoolean(false) : favoritePOIManager.isEnabled();
    }

    @NonNull
    public ObservableBoolean areRecentEnabled() {
        return recentPOIManager == null ? new ObservableBoolean(false) : recentPOIManager.isEnabled();
    }

    @NonNull
    public ObservableBoolean areMyAudiDestinationsEnabled() {
        return myAudiDestinationPOIManager == null ? new ObservableBoolean(
                false) : myAudiDestinationPOIManager.isEnabled();
    }

    @NonNull
    public ObservableBoolean areToursEnabled() {
        return tourManager == null ? new ObservableBoolean(false) : tourManager.isEnabled();
    }

    @Nullable
    public FavoritePOIListViewModel initializeFavoriteListViewModel() {
        // Each call builds a new list view model, so repeated calls do not return the same
        // instance.
        return favoritePOIManager != null ? new FavoritePOIListViewModel(favoritePOIManager, searchViewModelFactory, navigationContext) : null;
    }

    @Nullable
    public POIListViewModel initializeRecentListViewModel() {
        // The recent list uses the generic POIListViewModel, with its type inferred from the
        // manager, instead of a dedicated subclass.
        return recentPOIManager != null ? new POIListViewModel<>(recentPOIManager, navigationContext) : null;
    }

    @Nullable
    public MyAudiDestinationPOIListViewModel initializeMyAudiDestinationListViewModel() {
        return myAudiDestinationPOIManager != null ? new MyAudiDestinationPOIListViewModel(myAudiDestinationPOIManager, navigationContext) : null;
    }

    @Nullable
    public TourListViewModel initializeTourListViewModel() {
        // Returns null exactly when areToursEnabled reports a constant false.
        return tourManager != null ? new TourListViewModel(tourManager, navigationContext) : null;
    }
}
