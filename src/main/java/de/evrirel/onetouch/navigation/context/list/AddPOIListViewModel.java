/*
 * Base view model for POI lists to which the user adds places through easy search. Subclasses
 * supply the search title, an optional category to exclude, and the success and failure
 * notifications. createNewAddPOISearchViewModel builds a search view model from the factory and
 * wires it to the internal callback. When the user picks a result, the callback saves it through
 * the POI manager and publishes one of the two notifications, depending on the result.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.manager.NavSuccess;
import de.evrirel.onetouch.navigation.manager.POIManager;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ViewModel for {@link ContextListFragment ContextListFragments} where pois can be added
 */
public abstract class AddPOIListViewModel<T extends POIViewModel, M extends POIManager<?>>
        extends POIListViewModel<T, M> {

    /**
     * One callback instance is shared by every search view model that the public
     * createNewAddPOISearchViewModel creates.
     */
    @NonNull
    private AddPOISearchCallback addPOISearchCallback = new AddPOISearchCallback();

    @NonNull
    protected final SearchViewModelFactory searchViewModelFactory;

    protected AddPOIListViewModel(@NonNull M poiManager,
            @NonNull SearchViewModelFactory searchViewModelFactory, @NonNull NavigationContext navigationContext) {
        super(poiManager, navigationContext);

        // Kept so both the public builder and the overload that takes its own callback use the
        // same factory.
        this.searchViewModelFactory = searchViewModelFactory;
    }

    @StringRes
    protected abstract int getEasySearchTitleRes();

    /**
     * Create and prepare easy search view model for adding pois
     */
    @NonNull
    public EasySearchViewModel createNewAddPOISearchViewModel() {
        // A single excluded category is wrapped in a one-element array, and null passes null so
        // the plain factory method is used. For example, "fuel" becomes {"fuel"} and leads to
        // createSearchViewModelExcludeCategories.
        final String exclude = getAddCategoryExclude();
        return createNewAddPOISearchViewModel(addPOISearchCallback,
                exclude != null ? new String[]{exclude} : null);
    }

    @Nullable
    protected abstract String getAddCategoryExclude();

    /**
     * Get notification to publish when adding poi was successful.
     */
    protected abstract NotificationViewModel getAddSuccessfulNotification(@NonNull POIViewModel poiViewModel);

    /**
     * Get notification to publish when adding poi was not successful.
     */
    protected abstract NotificationViewModel getAddUnsuccessfulNotification(@NonNull POIViewModel poiViewModel);

    @NonNull
    EasySearchViewModel createNewAddPOISearchViewModel(@NonNull EasySearchViewModel.ItemSelectedCallback itemSelectedCallback, @Nullable String... excludeCategoryInSearch) {
        final EasySearchViewModel searchViewModel;

        // Only an explicit null avoids the exclude path. Calling with no varargs yields an empty
        // array, which still takes the exclude branch, with zero categories.
        if (excludeCategoryInSearch != null) {
            searchViewModel = searchViewModelFactory.createSearchViewModelExcludeCategories(getEasySearchTitleRes(),
                    excludeCategoryInSearch, itemSelectedCallback);
        } else {
            searchViewModel = searchViewModelFactory.createSearchViewModel(getEasySearchTitleRes(),
                    itemSelectedCallback);
        }
        return searchViewModel;
    }

    private class AddPOISearchCallback implements EasySearchViewModel.ItemSelectedCallback {

        /**
         * navigationObjectManager is cast to a raw POIManager to call save, and the outcome
         * arrives through the Function1 passed as its second argument.
         */
        @Override
        public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
            ((POIManager) navigationObjectManager).save(poiViewModel, new Function1<NavResult, Unit>() {
                @Override
                public Unit invoke(@Nullable NavResult navResult) {
                    // Any result other than NavSuccess, including null, publishes the failure
                    // notification.
                    if (navResult instanceof NavSuccess) {
                        InAppNotificationManager.getInstance().addNotification(getAddSuccessfulNotification(poiViewModel));
                    } else {
                        InAppNotificationManager.getInstance().addNotification(getAddUnsuccessfulNotification(poiViewModel));
                    }
                    // A Kotlin Function1 called from Java has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
