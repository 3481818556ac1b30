/*
 * Specializes the manager to points of interest: it lists T but saves and deletes any
 * POIViewModel, and adds a deletability check and a refresh-error accessor.
 */
package de.evrirel.onetouch.navigation.manager

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel

abstract class POIManager<T : POIViewModel>(navigationContext: NavigationContext) : NavigationObjectManager<T, POIViewModel>(navigationContext) {
    abstract fun canDeleteItem(item: POIViewModel): Boolean
    abstract fun getRefreshError(): Throwable?
}
