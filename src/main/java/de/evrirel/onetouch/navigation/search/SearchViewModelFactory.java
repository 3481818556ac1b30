/*
 * Builds search view models and fills each with category view models chosen by string keys, each
 * category wrapping a search provider taken from the navigation context. The public create methods
 * decide which keys apply: all of them, all but an excluded set, a caller-supplied array, or, for
 * the map search, all but the current-location category. initSearchCategories turns the keys, in
 * order, into category models and hands them to the search model. The factory also supplies
 * item-selected callbacks that save the chosen place as the home or work favorite and then show a
 * success or error notification.
 */
package de.evrirel.onetouch.navigation.search;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.RecentPOIManager;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.manager.NavSuccess;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.evrirel.onetouch.navigation.search.mapsearch.MapSearchViewModel;
import de.evrirel.onetouch.navigation.search.provider.CalendarSearchProvider;
import de.evrirel.onetouch.navigation.search.provider.ContactsSearchProvider;
import de.evrirel.onetouch.navigation.search.provider.GooglePOISearchProvider;
import de.evrirel.onetouch.navigation.search.provider.MyAudiPOIManagerSearchProvider;
import de.evrirel.onetouch.navigation.search.provider.MyLocationSearchProvider;
import de.evrirel.onetouch.navigation.search.provider.POIManagerSearchProvider;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchViewModelFactory {

    @NonNull
    private final NavigationContext navigationContext;

    public SearchViewModelFactory(@NonNull NavigationContext navigationContext) {
        this.navigationContext = navigationContext;
    }

    /**
     * The order of this array is the order in which category sections are built and searched;
     * returns a new array on every call.
     */
    @SearchCategory
    @NonNull
    private static String[] getAllCategories() {
        return new String[]{
                SearchCategory.MY_LOCATION,
                SearchCategory.FAVORITES,
                SearchCategory.CALENDAR,
                SearchCategory.RECENT,
                SearchCategory.CONTACTS,
                SearchCategory.GOOGLE,
                SearchCategory.MY_AUDI_DESTINATION
        };
    }

    @NonNull
    public EasySearchViewModel createSearchViewModel(@StringRes int titleRes, @NonNull EasySearchViewModel.ItemSelectedCallback callback) {
        return createSearchViewModelWithCategories(titleRes, getAllCategories(), callback);
    }

    @NonNull
    public EasySearchViewModel createSearchViewModelExcludeCategories(@StringRes int titleRes, @NonNull @SearchCategory String[] categories, @NonNull EasySearchViewModel.ItemSelectedCallback callback) {
        // The exclusion list is applied to the full category set, so unknown keys in it have no
        // effect.
        return createSearchViewModelWithCategories(titleRes, excludeCategories(Arrays.asList(categories)), callback);
    }

    /**
     * Keeps the full-set order and drops any key in the list; excluding only MY_LOCATION leaves
     * FAVORITES, CALENDAR, RECENT, CONTACTS, GOOGLE and MY_AUDI_DESTINATION, in that order.
     */
    @SearchCategory
    @NonNull
    private static String[] excludeCategories(@NonNull @SearchCategory final List<String> excludeCategories) {
        final List<String> categories = new ArrayList<>();
        for (String category : getAllCategories()) {
            if (!excludeCategories.contains(category)) {
                categories.add(category);
            }
        }

        return categories.toArray(new String[categories.size()]);
    }

    /**
     * The caller's array is used as given, so a repeated key yields two category models for the
     * same source, and a key matching no case is skipped.
     */
    public EasySearchViewModel createSearchViewModelWithCategories(
            @StringRes int titleRes,
            @NonNull @SearchCategory String[] categories,
            @NonNull EasySearchViewModel.ItemSelectedCallback callback) {
        // The search model is built before its categories because several categories need the
        // model's application context.
        EasySearchViewModel searchViewModel = new EasySearchViewModel(navigationContext.getLocationProvider(), titleRes, callback);
        initSearchCategories(searchViewModel, categories, navigationContext);
        return searchViewModel;
    }

    /**
     * The map search gets every category except MY_LOCATION.
     */
    public MapSearchViewModel createMapSearchViewModel(@NonNull MapViewViewModel mapViewViewModel, @NonNull POIDetailsCardViewModel.StartRoutePlanningDelegate routePlanningDelegate) {
        MapSearchViewModel mapSearchViewModel = new MapSearchViewModel(mapViewViewModel, navigationContext, routePlanningDelegate);
        initSearchCategories(mapSearchViewModel, excludeCategories(Collections.singletonList(SearchCategory.MY_LOCATION)), navigationContext);
        return mapSearchViewModel;
    }

    /**
     * Each key gets a new category model, and the whole list is passed to initCategories in one
     * call, so categories appear in the order of the key array.
     */
    private void initSearchCategories(@NonNull SearchViewModel searchViewModel, @SearchCategory @NonNull String[] categories, @NonNull NavigationContext navigationContext) {
        List<SearchCategoryViewModel> categoryViewModels = new ArrayList<>();

        for (String category : categories) {
            switch (category) {
                case SearchCategory.MY_LOCATION:
                    // This category is built with a title of 0 and a null provider tag, unlike the
                    // others, which get a title string resource.
                    categoryViewModels.add(new SearchCategoryViewModel<>(new MyLocationSearchProvider(navigationContext), 0, null));
                    break;
                case SearchCategory.FAVORITES:
                    categoryViewModels.add(createFavoritesSearchCategoryViewModel(navigationContext));
                    break;
                case SearchCategory.CALENDAR:
                    // Calendar and contacts become permission-based categories, which is what
                    // getPermissionsForCategories on the search model picks up.
                    categoryViewModels.add(createCalendarSearchCategoryViewModel(searchViewModel.getApplicationContext(), navigationContext));
                    break;
                case SearchCategory.RECENT:
                    categoryViewModels.add(createRecentSearchCategoryViewModel(navigationContext.getRecentPOIManager(), navigationContext));
                    break;
                case SearchCategory.CONTACTS:
                    categoryViewModels.add(createContactsSearchCategoryViewModel(searchViewModel.getApplicationContext(), navigationContext));
                    break;
                case SearchCategory.GOOGLE:
                    categoryViewModels.add(createGoogleSearchCategoryViewModel(searchViewModel.getApplicationContext(), navigationContext));
                    break;
                case SearchCategory.MY_AUDI_DESTINATION:
                    categoryViewModels.add(createMyAudiDestinationSearchProvider(navigationContext));
                default:
                    // do nothing
            }
        }
        searchViewModel.initCategories(categoryViewModels);
    }

    /**
     * Pairs the contacts provider with the READ_CONTACTS permission so the search model can report
     * which permission this section needs.
     */
    @NonNull
    private static PermissionSearchCategoryViewModel<ContactsSearchProvider> createContactsSearchCategoryViewModel(@NonNull Context context, @NonNull NavigationContext navigationContext) {
        ContactsSearchProvider contactsSearchProvider = new ContactsSearchProvider(context, navigationContext);
        return new PermissionSearchCategoryViewModel<>(contactsSearchProvider, R.string.navigationsearch_section_title_contacts, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Pairs the calendar provider with the READ_CALENDAR permission.
     */
    @NonNull
    private static PermissionSearchCategoryViewModel<CalendarSearchProvider> createCalendarSearchCategoryViewModel(@NonNull Context context, @NonNull NavigationContext navigationContext) {
        CalendarSearchProvider calendarSearchProvider = new CalendarSearchProvider(context, navigationContext);
        return new PermissionSearchCategoryViewModel<>(calendarSearchProvider, R.string.navigationsearch_section_title_calendar, Manifest.permission.READ_CALENDAR);
    }

    @NonNull
    private static SearchCategoryViewModel<POIManagerSearchProvider> createRecentSearchCategoryViewModel(@NonNull RecentPOIManager recentPOIManager, @NonNull NavigationContext navigationContext) {
        POIManagerSearchProvider recentDestClient = new POIManagerSearchProvider<>(recentPOIManager, navigationContext);
        return new SearchCategoryViewModel<>(recentDestClient, R.string.navigationsearch_section_title_recent_destinations, null);
    }

    /**
     * The only category tagged with a provider constant, POIProvider.GOOGLE; the others pass null.
     */
    @NonNull
    private static SearchCategoryViewModel<GooglePOISearchProvider> createGoogleSearchCategoryViewModel(@NonNull Context context, @NonNull NavigationContext navigationContext) {
        GooglePOISearchProvider googlePOISearchProvider = new GooglePOISearchProvider(context, navigationContext);
        return new SearchCategoryViewModel<>(googlePOISearchProvider, R.string.navigationsearch_section_title_google, POIProvider.GOOGLE);
    }

    /**
     * Uses the sent-destinations manager from the navigation context through a subclass of the
     * generic manager-backed provider.
     */
    @NonNull
    private static SearchCategoryViewModel<POIManagerSearchProvider> createMyAudiDestinationSearchProvider(@NonNull NavigationContext navigationContext) {
        POIManagerSearchProvider<SentDestinationsPOIManger> myAudiDestinationSearchProvider = new MyAudiPOIManagerSearchProvider(navigationContext.getSentDestinationsPOIManager(), navigationContext);
        return new SearchCategoryViewModel<>(myAudiDestinationSearchProvider, R.string.navigationsearch_section_title_my_audi_destinations, null);
    }

    /**
     * Not static, because the factory itself is passed to the favorites category.
     */
    @NonNull
    private FavoritesSearchCategoryViewModel createFavoritesSearchCategoryViewModel(@NonNull NavigationContext navigationContext) {
        //noinspection ConstantConditions
        POIManagerSearchProvider<FavoritePOIManager> favoriteSearchProvider = new POIManagerSearchProvider<>(navigationContext.getFavoritePOIManager(), navigationContext);
        // The favorite manager is passed to both the provider, for searching, and the category
        // model, together with the address manager.
        return new FavoritesSearchCategoryViewModel(favoriteSearchProvider, navigationContext.getAddressManager(), navigationContext.getFavoritePOIManager(), this);
    }

    @NonNull
    public SetHomeSearchCallback createHomeObserver() {
        return new SetHomeSearchCallback();
    }

    @NonNull
    public SetWorkSearchCallback createWorkObserver() {
        return new SetWorkSearchCallback();
    }

    /**
     * Constants on an annotation type that is also used to mark String parameters and return
     * values; these strings are the keys matched in initSearchCategories.
     */
    public @interface SearchCategory {
        String MY_LOCATION = "MyLocation";
        String FAVORITES = "Favorites";
        String CALENDAR = "Calendar";
        String RECENT = "Recent";
        String CONTACTS = "Contacts";
        String GOOGLE = "Google";
        String MY_AUDI_DESTINATION = "MyAudiDestinations";
    }

    /**
     * Saves the selected place as the work favorite.
     */
    public class SetWorkSearchCallback implements EasySearchViewModel.ItemSelectedCallback {

        @Override
        public void onItemSelected(@NonNull POIViewModel poiViewModel) {

            // The context is taken before the asynchronous save so the completion callback can
            // load notification strings.
            final Context context = poiViewModel.getApplicationContext();

            //noinspection ConstantConditions
            FavoritePOIManager favoritePOIManager = navigationContext.getFavoritePOIManager();

            favoritePOIManager.saveWork(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                @Override
                public Unit invoke(@Nullable final NavResult<? extends POIViewModel> result) {
                    // Only a NavSuccess result counts as success; any other result, including
                    // null, shows the error notification.
                    if (result instanceof NavSuccess) {
                        InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(
                                context.getString(R.string.navigationfavorites_set_work_fullscreen_overlay_message)));
                    } else {
                        InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(
                                context.getString(R.string.navigation_set_home_work_error_banner_title),
                                context.getString(R.string.navigation_sync_favorite_error_description)));
                    }
                    // Function1 requires a return value, so the Kotlin Unit singleton is returned.
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Same flow as the work callback, but saves the place as the home favorite and uses its own
     * success and error string resources.
     */
    public class SetHomeSearchCallback implements EasySearchViewModel.ItemSelectedCallback {

        @Override
        public void onItemSelected(@NonNull POIViewModel poiViewModel) {
            final Context context = poiViewModel.getApplicationContext();

            //noinspection ConstantConditions
            FavoritePOIManager favoritePOIManager = navigationContext.getFavoritePOIManager();

            favoritePOIManager.saveHome(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                @Override
                public Unit invoke(@Nullable final NavResult<? extends POIViewModel> result) {
                    // Logs the raw result before it is sorted into success or error.
                    L.d("saveHome() called with: result = [%s]", result);

                    // As in the work callback, any result other than NavSuccess, including null,
                    // gives the error notification.
                    if (result instanceof NavSuccess) {
                        InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(
                                context.getString(R.string.navigationfavorites_set_home_fullscreen_overlay_message)));
                    } else {
                        InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(
                                context.getString(R.string.navigationfavorites_set_home_work_error_banner_title),
                                context.getString(R.string.navigation_sync_favorite_error_description)));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
