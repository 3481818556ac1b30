/*
 * A search section for favorite places that runs its last search again whenever the favorites
 * manager reports a change, but only while a view is attached. It passes no place provider to the
 * base section, and in limited mode it shows two more rows than the base section does.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager;
import de.evrirel.onetouch.navigation.search.provider.POIManagerSearchProvider;
import de.ixmevex.geokit.AddressManager;

public class FavoritesSearchCategoryViewModel extends SearchCategoryViewModel<POIManagerSearchProvider<FavoritePOIManager>> {
    @NonNull
    private final FavoritesChangedObserver favoritesChangedObserver = new FavoritesChangedObserver();
    @NonNull
    private final FavoritePOIManager favoritePOIManager;
    @NonNull
    private final SearchViewModelFactory searchViewModelFactory;

    public FavoritesSearchCategoryViewModel(@NonNull POIManagerSearchProvider<FavoritePOIManager> favoritesSearchProvider,
                                            @NonNull AddressManager addressManager,
                                            @NonNull FavoritePOIManager favoritePOIManager,
                                            @NonNull SearchViewModelFactory searchViewModelFactory) {
        super(favoritesSearchProvider, R.string.navigationsearch_section_title_favorites, null);
        this.favoritePOIManager = favoritePOIManager;
        this.searchViewModelFactory = searchViewModelFactory;
    }

    @Override
    protected int getLimitForSearchModeLimited() {
        // The base limit is 2, so this returns 4. The base search then asks the provider for 5
        // items and uses the fifth only to decide whether more rows can be shown.
        return super.getLimitForSearchModeLimited() + 2;
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // This is paired with the removal in viewDetached, so edits to the favorites only trigger
        // a search while a view is attached.
        favoritePOIManager.addObserver(favoritesChangedObserver);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        favoritePOIManager.removeObserver(favoritesChangedObserver);
    }

    @NonNull
    FavoritePOIManager getFavoritePOIManager() {
        return favoritePOIManager;
    }

    @NonNull
    SearchViewModelFactory getSearchViewModelFactory() {
        return searchViewModelFactory;
    }

    /**
     * Each change to the favorites reruns the provider's last search through retryLastSearch,
     * which first refreshes the loading and error state.
     */
    private class FavoritesChangedObserver implements NavigationObjectManager.Observer {
        @Override
        public void dataSetChanged() {
            retryLastSearch();
        }
    }
}
