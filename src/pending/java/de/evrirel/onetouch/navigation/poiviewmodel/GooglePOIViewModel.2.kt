package de.evrirel.onetouch.navigation.poiviewmodel

import android.text.TextUtils
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.google.places.Place

/**
 * The street name comes first and the number is appended after a space, so "Main St" with number
 * "5" gives "Main St 5"; with no number there is no trailing space.
 */
private fun Place.getStreet(): String {
    val streetNumber = getAddressComponentLongName("street_number")
    var streetName = getAddressComponentLongName("street_address")
    // A "street_address" component is preferred, and "route" is used only when it is missing or
    // empty.
    if (TextUtils.isEmpty(streetName)) {
        streetName = getAddressComponentLongName("route")
    }
    return streetName + if (TextUtils.isEmpty(streetNumber)) "" else " $streetNumber"
}

private fun Place.getZipCode(): String {
    return getAddressComponentLongName("postal_code")
}

private fun Place.getCity(): String {
    return getAddressComponentLongName("locality")
}

private fun Place.getCountry(): String {
    return getAddressComponentLongName("country")
}

/**
 * Takes the first component whose types list contains the type, and gives an empty string when
 * there are no components or no match, so callers never get null.
 */
private fun Place.getAddressComponentLongName(type: String): String {
    return addressComponents?.firstOrNull { it.types.contains(type) }?.longName ?: ""
}

private fun Place.getResolvedAddress(): ResolvedAddress {
    val resolvedAddress = ResolvedAddress(coordinate, null, null)
    resolvedAddress.addValue("STREET", getStreet())
    resolvedAddress.addValue("POSTAL_CODE", getZipCode())
    resolvedAddress.addValue("CITY", getCity())
    resolvedAddress.addValue("COUNTRY", getCountry())
    resolvedAddress.addValue("FORMATTED_ADDRESS", formattedAddress)

    return resolvedAddress
}

/**
 * This is null when the place has no geometry or no coordinate, and the resolved address then
 * carries a null coordinate.
 */
private val Place.coordinate: Coordinate?
    get() = geometry?.coordinate?.let {
        Coordinate.getCoordinate(
                it.latitude,
                it.longitude
        )
    }

// Substitutes a NullPointerException for a missing throwable.
private val Throwable?.nonNull: Throwable
    get() = this ?: NullPointerException()
