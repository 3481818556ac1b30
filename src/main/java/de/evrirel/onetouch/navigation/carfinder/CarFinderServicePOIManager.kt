/*
 * Adapts one vehicle's car-finder service to the service POI manager base, under the same service
 * key and operation strings as the compound manager, with a car-finder refresh task keyed by the
 * vehicle's VIN. Saving and deleting are refused, and the element list is rebuilt as a single
 * vehicle entry.
 */
package de.evrirel.onetouch.navigation.carfinder

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.mbb.carfinder.CarFinderService

class CarFinderServicePOIManager(
    vehicleViewModel: VehicleViewModel,
    navigationContext: NavigationContext,
    service: CarFinderService
) : MBBServicePOIManager<CarFinderService, CarFinderVehiclePOIViewModel>(
    vehicleViewModel,
    "carfinder_v1",
    "FIND_CAR",
    navigationContext,
    service,
    RefreshTask.CarFinder(service.vehicle.vin)
) {
    /**
     * Returns a failure result instead of throwing, so callers handle the refusal as an ordinary
     * outcome.
     */
    override suspend fun save(navigationObject: POIViewModel) = NavFail(
        this,
        navigationObject,
        "Cannot save CarFinder"
    )

    override suspend fun delete(navigationObject: POIViewModel) = NavFail(
        this,
        navigationObject,
        "Cannot delete CarFinder"
    )

    /**
     * Each call builds a new one-element list from the current vehicle.
     */
    override fun updateElements() = listOf(CarFinderVehiclePOIViewModel(vehicle, navigationContext))
}
