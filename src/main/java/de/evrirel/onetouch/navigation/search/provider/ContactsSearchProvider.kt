/*
 * Finds contacts whose addresses match a search text and turns each match into a contact POI for
 * navigation search. On a worker thread a search picks the contact set and resolves all of its
 * formatted addresses in one batch through the shared multi-address resolver. It then walks
 * contacts and addresses in order, keeping each resolved address with a coordinate that passes the
 * text filter, and hands the list to the callback once.
 */
package de.evrirel.onetouch.navigation.search.provider

import android.content.Context
import android.support.annotation.WorkerThread

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.ContactPOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.getReadableTitle
import de.ixmevex.contacts.AndroidContact
import de.ixmevex.contacts.ContactsClient
import de.ixmevex.geokit.Coordinate
import de.ixmevex.utility.util.StringUtil

class ContactsSearchProvider(context: Context, navigationContext: NavigationContext) : AsyncSearchProvider(navigationContext) {
    private val contactsClient = ContactsClient(context)
    private val multiAddressResolver = navigationContext.multiAddressResolver

    /**
     * Returns true because a blank query is answered with the starred contacts instead of an empty
     * list.
     */
    override fun canProvideResultsWithoutQuery(): Boolean {
        return true
    }

    @WorkerThread
    override fun performSearchAsync(query: String?, limit: Int?, searchCenter: Coordinate?, callback: POISearchProvider.SearchCompletedCallback) {
        val result = mutableListOf<POIViewModel>()
        // A null or blank query searches only starred contacts and keeps every resolved address of
        // them; any other text searches all contacts and filters them.
        val contacts = if (!StringUtil.isBlank(query)) contactsClient.contacts else contactsClient.starredContacts

        // The batch resolution runs before the loop, which then reads results from the same
        // resolver by address string.
        resolveAddresses(contacts)

        for (contact in contacts) {
            val setLimitReached = searchLocationsOfContact(query, limit, result, contact)
            // A null limit never stops the loop; with limit 3, the contact whose addresses bring
            // the list to 3 or more is the last one searched.
            if (setLimitReached)
                break
        }

        callback.onCompleted(result)
    }

    // Goes through all addresses of the contact; reports whether the limit has been reached afterwards
    private fun searchLocationsOfContact(query: String?, limit: Int?, result: MutableList<POIViewModel>, contact: AndroidContact): Boolean {
        var limitReached = false
        contact.addresses?.forEach {
            it.formattedAddress?.let { locationString ->
                addToResultsIfMatches(query, result, contact, locationString)
                if (limit != null && result.count() >= limit) {
                    limitReached = true
                }
            }
        }
        return limitReached
    }

    private fun addToResultsIfMatches(query: String?, result: MutableList<POIViewModel>, contact: AndroidContact, locationString: String) {
        val resolvedAddress = multiAddressResolver[locationString]
        resolvedAddress?.let {
            // Without a formatted value the address text is empty, so only the contact title can
            // match a non-blank query.
            val address = resolvedAddress.getValue("FORMATTED_ADDRESS") ?: ""
            val coordinate = resolvedAddress.coordinate
            // Addresses that do not resolve or lack a coordinate are dropped, whatever the query.
            if (coordinate != null) {
                if (StringUtil.isBlank(query) || containsIgnoreCase(address, query) || containsIgnoreCase(contact.getReadableTitle(), query)) {
                    val contactPOIViewModel = ContactPOIViewModel(contact, coordinate, resolvedAddress, navigationContext)
                    result += contactPOIViewModel
                }
            }
        }
    }

    @WorkerThread
    private fun resolveAddresses(contacts: Collection<AndroidContact>) {
        val addresses = contacts.mapNotNull { it.addresses }.flatten()
        val locationsToResolve = addresses.mapNotNull { it.formattedAddress }
        multiAddressResolver.resolveLocations(locationsToResolve)
    }
}
