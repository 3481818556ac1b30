/*
 * Extension functions that turn dealer search types into geokit coordinates and addresses and into
 * localized labels for dealer services. The JvmName annotation fixes the Java class name that
 * holds them. Services with no matching label map to null, which callers drop with mapNotNull.
 */
@file:JvmName("DealerPOIViewModelKt")

package de.evrirel.onetouch.service

import android.content.Context

import de.evrirel.onetouch.R
import de.ixmevex.audidealersearch.Address
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress

fun Address.toResolvedAddress(): ResolvedAddress? {
    // Only non-null address parts are added. The supplementary street field is stored under
    // STREET_NUMBER, and line breaks in the displayable address become commas, so "Main St
    // 1\n12345 Town" is stored as "Main St 1, 12345 Town".
    return ResolvedAddress(coordinate.toGeoKitCoordinate(), null, null).apply {
        zip?.let { addValue("POSTAL_CODE", it) }
        city?.let { addValue("CITY", it) }
        street?.let { addValue("STREET", it) }
        streetSupplementary?.let { addValue("STREET_NUMBER", it) }
        displayableAddress?.let { addValue("FORMATTED_ADDRESS", it.replace("\n", ", ")) }
    }
}

fun de.ixmevex.audidealersearch.Coordinate.toGeoKitCoordinate(): Coordinate? = Coordinate.getCoordinate(latitude, longitude)

/**
 * Both R8 services share one category label, so distinct in the details collapses them into one
 * entry.
 */
fun Dealer.Service.toCategory(context: Context): String? {
    return when (this) {
        Dealer.Service.SALES -> context.getString(R.string.dealersearch_services_category_sales_partner)
        Dealer.Service.SERVICE -> context.getString(R.string.dealersearch_services_category_service_partner)
        Dealer.Service.R8_SERVICE -> context.getString(R.string.dealersearch_services_category_r8)
        Dealer.Service.R8_SALES -> context.getString(R.string.dealersearch_services_category_r8)
        Dealer.Service.ONLINE_APPOINTMENTS -> context.getString(R.string.dealersearch_services_type_service_online_appointments)
        else -> null
    }
}

/**
 * Unlike toCategory, each R8 service gets its own label here.
 */
fun Dealer.Service.toServices(context: Context): String? {
    return when (this) {
        Dealer.Service.SALES -> context.getString(R.string.dealersearch_services_type_sales)
        Dealer.Service.SERVICE -> context.getString(R.string.dealersearch_services_type_service)
        Dealer.Service.R8_SERVICE -> context.getString(R.string.dealersearch_services_type_service_r8)
        Dealer.Service.R8_SALES -> context.getString(R.string.dealersearch_services_type_sales_r8)
        Dealer.Service.ONLINE_APPOINTMENTS -> context.getString(R.string.dealersearch_services_category_online_appointments)
        else -> null
    }
}
