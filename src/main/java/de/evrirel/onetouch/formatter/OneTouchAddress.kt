/*
 * Holds the parts of an address and renders them as at most two text lines.
 */
package de.evrirel.onetouch.formatter

import de.evrirel.onetouch.util.kotlin.joinToStringOrNull

class OneTouchAddress(
        val street: String?,
        val houseNumber: String?,
        val city: String?,
        val zipCode: String?,
        val country: String?) {

    /**
     * listOfNotNull drops missing parts before joining; street and house number form line one, zip
     * code and city form line two, and a newline joins the lines.
     */
    val formattedTwoLines: String?
        get() {
            val line1 = listOfNotNull(street, houseNumber).joinToStringOrNull(" ")
            val line2 = listOfNotNull(zipCode, city).joinToStringOrNull(" ")

            return listOfNotNull(line1, line2).joinToStringOrNull("\n")
        }
}
