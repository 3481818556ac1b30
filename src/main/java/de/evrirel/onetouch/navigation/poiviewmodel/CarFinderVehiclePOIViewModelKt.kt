/*
 * Helpers giving a vehicle POI its start coordinate, or null without a service location, and a
 * display name.
 */
@file:JvmName("CarFinderVehiclePOIViewModelKt")

package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.geokit.Coordinate

internal fun VehicleViewModel.createVehicleCoordinate(): Coordinate? =
        carFinderViewModel?.carFinderLocationFromService?.let { Coordinate.getCoordinate(it.coordinate.latitude(), it.coordinate.longitude()) }

internal fun VehicleViewModel.vehicleNameNonNull(): String {
    val value = vehicleName.get()
    // A null or blank name such as "  " falls back to csid.
    return if (value.isNullOrBlank()) csid else value!!
}
