package de.evrirel.onetouch.navigation.context.list

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.context.ContextListViewModel
import de.evrirel.onetouch.navigation.context.DetailPOIViewModel
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager
import de.evrirel.onetouch.navigation.manager.POIManager
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel

/**
 * A viewmodel to show a list of POIs
 */
open class POIListViewModel<T : POIViewModel, M : POIManager<*>>(navigationObjectManager: M, navigationContext: NavigationContext) : ContextListViewModel<T, M>(navigationObjectManager, navigationContext) {

    /**
     * creates a viewmodel for detailed information of a POI
     * @param viewModel The POI as a POIViewModel
     */
    open fun createDetailViewModel(viewModel: POIViewModel): DetailPOIViewModel<M> = DetailPOIViewModel(viewModel, navigationObjectManager, navigationContext)
}
