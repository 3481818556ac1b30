/*
 * Drives the favorites list on top of the generic add-to-list view model, supplying the category
 * excluded from add searches, the banner shown after an add succeeds or fails, and the easy-search
 * title. Home and work entries are deleted through the favorite manager with a callback, and the
 * list reloads only when that callback reports success. It also builds the searches for setting
 * home or work, each excluding the favorites category and wired to the factory's home or work
 * observer.
 */
package de.evrirel.onetouch.navigation.context.favorite

import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.context.list.AddPOIListViewModel
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager
import de.evrirel.onetouch.navigation.manager.NavSuccess
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel
import de.ixmevex.logger.L

class FavoritePOIListViewModel(favoritePOIManager: FavoritePOIManager, searchViewModelFactory: SearchViewModelFactory, navigationContext: NavigationContext) : AddPOIListViewModel<POIViewModel, FavoritePOIManager>(favoritePOIManager, searchViewModelFactory, navigationContext) {
    /**
     * This value is also what addCategoryExclude passes to the home and work searches below.
     */
    override fun getAddCategoryExclude(): String =
        "Favorites"

    /**
     * The added POI is ignored; every successful add shows the same banner.
     */
    override fun getAddSuccessfulNotification(poiViewModel: POIViewModel): NotificationViewModel {
        return FeedbackNotificationViewModel(getString(R.string.navigationfavorites_add_successful_banner_title))
    }

    override fun getAddUnsuccessfulNotification(poiViewModel: POIViewModel): NotificationViewModel {
        return ErrorNotificationViewModel(getString(R.string.navigation_sync_favorite_error_title), getString(R.string.navigation_sync_favorite_error_description))
    }

    override fun getEasySearchTitleRes(): Int {
        return R.string.navigationfavorites_add_button_title
    }

    fun deleteHome(home: HomePOIViewModel){
        navigationObjectManager.deleteHome(home) {
            L.d("callback() called $it")
            // Only NavSuccess triggers a reload; any other result is just logged, and the list
            // stays as it was.
            when(it){
                is NavSuccess<*> -> {
                    loadItems()
                }
            }
        }
    }

    fun deleteWork(work: WorkPOIViewModel) {
        // Same flow as deleteHome, applied to the work entry.
        navigationObjectManager.deleteWork(work) {
            L.d("callback() called $it")
            when (it) {
                is NavSuccess<*> -> {
                    loadItems()
                }
            }
        }
    }

    fun createNewSetHomeSearchViewModel(): EasySearchViewModel {
        return searchViewModelFactory.createSearchViewModelExcludeCategories(R.string.navigationfavorites_home_search_placeholder, arrayOf(addCategoryExclude), searchViewModelFactory.createHomeObserver())
    }

    /**
     * Differs from the home variant only in the placeholder text and the work observer.
     */
    fun createNewSetWorkSearchViewModel(): EasySearchViewModel {
        return searchViewModelFactory.createSearchViewModelExcludeCategories(R.string.navigationfavorites_work_search_placeholder, arrayOf(addCategoryExclude), searchViewModelFactory.createWorkObserver())

    }
}
