/*
 * Turns a vehicle navigation destination into a POI view model of kind POI from the EXTERNAL
 * provider, carrying its coordinate, its address and the given navigation context.
 */
@file:JvmName("RhmiDataServiceKt")

package de.evrirel.onetouch.rhmi

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.kotlin.toAddress
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationDestination

fun VehicleDataNavigationDestination.toPOIViewModel(navigationContext: NavigationContext) : POIViewModel {
    return POIViewModel(
        POIViewModel.Kind.POI,
        this.hashCode().toString(),
        POIProvider.EXTERNAL,
        null,
        this.location.toCoordinate(),
        this.toAddress(),
        navigationContext
    )
}
