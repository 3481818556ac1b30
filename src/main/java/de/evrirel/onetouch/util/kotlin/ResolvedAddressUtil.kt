/*
 * Accessors that read the city, zip code and formatted address from a ResolvedAddress by key.
 */
package de.evrirel.onetouch.util.kotlin

import de.ixmevex.geokit.ResolvedAddress

fun ResolvedAddress.getCity(): String? = getValue("CITY")

fun ResolvedAddress.getZipCode(): String? = getValue("CITY_CODE")

fun ResolvedAddress.getFormattedAddress(): String? = getValue("FORMATTED_ADDRESS")
