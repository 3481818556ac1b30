/*
 * Extension helpers choosing a contact's title and its first non-null phone number, email address
 * and website, each null when the list is missing or has no non-null entry.
 */
@file:JvmName("ContactPOIViewModelKt")

package de.evrirel.onetouch.navigation.poiviewmodel

import de.ixmevex.contacts.AndroidContact

/**
 * Order: non-blank name, then non-blank company, then first non-null street, then "".
 */
fun AndroidContact.getReadableTitle(): String =
        name.takeIf { !it.isNullOrBlank() } ?:
                company.takeIf { !it.isNullOrBlank() } ?:
                addresses?.mapNotNull { it.street }?.firstOrNull() ?: ""

internal fun AndroidContact.getPhoneNumber(): String? = phoneNumbers?.mapNotNull { it.number }?.firstOrNull()

internal fun AndroidContact.getEmailAddress(): String? = emailAddresses?.mapNotNull { it.address }?.firstOrNull()

internal fun AndroidContact.getWebsite(): String? = websites?.mapNotNull { it.url }?.firstOrNull()
