/*
 * Is a search list entry that holds the home and work POI view models. Through the favorites
 * category's factory, it builds easy-search view models for choosing a new home or work address.
 * Equality and hashing depend only on the two POIs.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class SearchHomeWorkResultViewModel extends DefaultObservableViewModel implements SearchItemEntryViewModel {
    @NonNull
    private final POIViewModel home;
    @NonNull
    private final POIViewModel work;
    @NonNull
    private final SearchViewModelFactory searchViewModelFactory;
    @Nullable
    private SearchViewModelFactory.SetHomeSearchCallback setHomeSearchCallback;
    @Nullable
    private SearchViewModelFactory.SetWorkSearchCallback setWorkSearchCallback;

    SearchHomeWorkResultViewModel(@NonNull HomePOIViewModel homePOIViewModel,
                                  @NonNull WorkPOIViewModel workPOIViewModel,
                                  @NonNull FavoritesSearchCategoryViewModel favoritesSearchCategoryViewModel) {
        super();
        // The factory comes from the favorites category, so the view models created below are
        // built the same way as that category's.
        this.searchViewModelFactory = favoritesSearchCategoryViewModel.getSearchViewModelFactory();
        this.home = homePOIViewModel;
        this.work = workPOIViewModel;
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    @NonNull
    public POIViewModel getWork() {
        return work;
    }

    @NonNull
    public POIViewModel getHome() {
        return home;
    }

    @NonNull
    EasySearchViewModel createNewSetHomeSearchViewModel() {
        // The "Favorites" category is excluded from this search, and the result goes to the
        // factory's home observer.
        return searchViewModelFactory.createSearchViewModelExcludeCategories(R.string.navigationfavorites_home_search_placeholder, new String[]{"Favorites"}, searchViewModelFactory.createHomeObserver());
    }

    @NonNull
    EasySearchViewModel createNewSetWorkSearchViewModel() {
        // Mirrors the home variant, using the work placeholder and the work observer.
        return searchViewModelFactory.createSearchViewModelExcludeCategories(R.string.navigationfavorites_work_search_placeholder, new String[]{"Favorites"}, searchViewModelFactory.createWorkObserver());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchHomeWorkResultViewModel that = (SearchHomeWorkResultViewModel) o;

        // Only the two POIs are compared and the factory is ignored, so entries built from the
        // same home and work are equal.
        return home.equals(that.home) && work.equals(that.work);
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the usual multiplier 31, consistent with equals.
        int result = home.hashCode();
        result = 31 * result + work.hashCode();
        return result;
    }
}
