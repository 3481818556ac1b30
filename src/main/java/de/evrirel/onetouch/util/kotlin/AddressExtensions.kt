/*
 * Converts between address types. A nullable ResolvedAddress becomes a HERE Address through
 * HereMapUtil, and a vehicle navigation destination becomes a ResolvedAddress built from its
 * location plus keyed fields.
 */
package de.evrirel.onetouch.util.kotlin

import com.here.automotive.sdk.mobile.place.Address

import de.evrirel.onetouch.navigation.here.HereMapUtil
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationDestination

/**
 * A null receiver returns null without calling HereMapUtil.
 */
fun ResolvedAddress?.toHere(): Address? = this?.let { HereMapUtil.addressFromResolvedAddress(it) }

fun VehicleDataNavigationDestination.toAddress(): ResolvedAddress {
    val position = this.location.toCoordinate()
    val destination = ResolvedAddress(position, null, null)
    destination.addValue("CITY", city)
    destination.addValue("COUNTRY", country)
    destination.addValue("FORMATTED_ADDRESS", formattedString)
    destination.addValue("STREET_NUMBER", houseNumber)
    destination.addValue("ADMINISTRATIVE_AREA_1", state)
    destination.addValue("STREET", street)
    destination.addValue("CITY_CODE", zip)
    return destination
}
