/*
 * Supplies car-finder points of interest by giving a compound POI manager the service key and
 * operation strings, building the per-vehicle service manager the base class asks for, and
 * choosing the nearest vehicle that has a location.
 */
package de.evrirel.onetouch.navigation.carfinder

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.manager.MBBCompoundPOIManager
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel
import de.ixmevex.mbb.carfinder.CarFinderService

class CarFinderManager(
    navigationContext: NavigationContext,
    vehiclePickerViewModel: VehiclePickerViewModel
) :
    MBBCompoundPOIManager<CarFinderVehiclePOIViewModel, CarFinderService>(
        "carfinder_v1",
        "FIND_CAR",
        navigationContext,
        vehiclePickerViewModel
    ) {

    override fun createMBBServicePOIManager(
        service: CarFinderService,
        operationId: String?,
        vehicleViewModel: VehicleViewModel
    ): MBBServicePOIManager<CarFinderService, CarFinderVehiclePOIViewModel> {
        // Takes the service from the vehicle's MBB record, not from the service parameter; !!
        // throws NullPointerException when that record is null.
        return CarFinderServicePOIManager(vehicleViewModel, navigationContext, (vehicleViewModel.vehicle.mbbVehicle)!!.carFinderService)
    }

    //get closest Car with geoCoordinates to user
    fun getNextCar(): VehiclePOIViewModel? {
        // Elements without a coordinate are dropped, and a missing distance value ranks as
        // Double.MAX_VALUE, so such cars are picked only if no other car has a distance.
        return getElements()
            .filter { (it.geoCoordinate.get() != null) }
            .minBy { it.distance.baseObject?.getValue(1) ?: Double.MAX_VALUE }
    }
}
