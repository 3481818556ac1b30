package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.mbb.destinationimport.Destination

/**
 * The id joins the vehicle csid and destination id with no separator, so it is unique per vehicle
 * as well as per destination.
 */
class MyAudiDestinationPOIViewModel(val destination: Destination,
                                    val vehicle: VehicleViewModel,
                                    navigationContext: NavigationContext?)
    : POIViewModel(
        POIViewModel.Kind.MY_AUDI,
        vehicle.csid + destination.id,
        POIProvider.EXTERNAL,
        destination.getReadableTitle(),
        destination.coordinate?.toCoordinate(),
        destination.getResolvedAddress(),
        navigationContext
) {

    override fun toString(): String {
        return "MyAudiDestinationPOIViewModel{" +
                "destination=" + destination +
                "vehicle=" + vehicle +
                "} " + super.toString()
    }
}
