package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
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

/**
 * Converts the backend coordinate into a geokit one, passing latitude first; the result is null
 * whenever getCoordinate rejects the values.
 */
fun de.ixmevex.mbb.common.Coordinate.toCoordinate(): Coordinate? =
        Coordinate.getCoordinate(this.latitude(), this.longitude())

/**
 * This getter returns the [Destination]'s geo-coordinates and address as resolved address.
 */
fun Destination.getResolvedAddress(): ResolvedAddress? {

    // Stays null when the destination has no coordinate.
    var resolvedAddress: ResolvedAddress? = null

    //create resolved address
    this.coordinate?.let { coordinate ->
        resolvedAddress = ResolvedAddress(
                Coordinate.getCoordinate(
                        coordinate.latitude(),
                        coordinate.longitude()
                ), null, null)

        // Address fields are only added when a coordinate exists, so an address without a
        // coordinate yields null overall.
        this.address?.let { address ->
            resolvedAddress!!.addValue("COUNTRY", address.country)
            resolvedAddress!!.addValue("COUNTRY_CODE", address.countryCode)
            resolvedAddress!!.addValue("CITY", address.city)
            resolvedAddress!!.addValue("STREET", address.street)
            resolvedAddress!!.addValue("ADMINISTRATIVE_AREA_1", address.region)
            resolvedAddress!!.addValue("POSTAL_CODE", address.zipCode)
        }
    }
    return resolvedAddress
}

/**
 * This method returns the readable title of a destination. The readable title is (from first available):
 * • Last name of the POI contact.
 * • Name value.
 * • Empty string ("")
 * Without a POI contact it returns null.
 *
 * @return The readable title.
 */
fun Destination.getReadableTitle(): String? {

    var readableTitle: String? = null

    // Without a POI contact the title stays null; with one it falls back to an empty string, never
    // null.
    this.poiContact?.let {
        // last name
        readableTitle = if (it.lastName!=null && !it.lastName!!.isBlank()) {
            it.lastName
        } else {
            // name
            if (name!=null && !name!!.isBlank()) {
                name
            } else {
                ""
            }
        }
    }

    return readableTitle

}
