/*
 * Turns a resolved address into display text, falling back to the coordinate's DMS string, then to
 * an empty string.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.observables.ObservableFormattedMapper
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress

internal class FormattedAddressTransformer(private val geoCoordinate: Coordinate?) : ObservableFormattedMapper.Transformer<ResolvedAddress> {

    override fun transform(address: ResolvedAddress?): String {
        // The coordinate is fixed at construction, so later coordinate changes do not affect this
        // fallback.
        return address?.getValue("FORMATTED_ADDRESS")
                ?: geoCoordinate?.toDmsString()
                ?: ""
    }
}
