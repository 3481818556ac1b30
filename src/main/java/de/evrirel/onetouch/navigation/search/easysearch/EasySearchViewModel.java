/*
 * Holds a search whose field hint is a string resource and which passes every selected result to
 * an ItemSelectedCallback given at construction. EasySearchFragment reads the hint through
 * getTitleRes.
 */
package de.evrirel.onetouch.navigation.search.easysearch;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.SearchViewModel;

public class EasySearchViewModel extends SearchViewModel {
    @StringRes private final int titleRes;
    @NonNull private final ItemSelectedCallback itemSelectedCallback;

    public EasySearchViewModel(@NonNull final LocationProvider locationProvider,
                               @StringRes final int titleRes,
                               @NonNull final ItemSelectedCallback itemSelectedCallback) {
        super(locationProvider);

        this.titleRes = titleRes;
        this.itemSelectedCallback = itemSelectedCallback;
    }


    @Override
    protected void notifyItemSelectedObserver(@NonNull final POIViewModel poiViewModel) {
        super.notifyItemSelectedObserver(poiViewModel);
        // The callback runs only after the base class has handled the selection.
        itemSelectedCallback.onItemSelected(poiViewModel);

    }

    @StringRes
    int getTitleRes() {
        return titleRes;
    }

    public interface ItemSelectedCallback {
        void onItemSelected(@NonNull final POIViewModel poiViewModel);
    }
}
