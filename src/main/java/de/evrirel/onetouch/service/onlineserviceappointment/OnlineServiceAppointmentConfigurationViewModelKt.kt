/*
 * Extension helpers that extract the phone or email string from a ContactInfo for the form and
 * convert a Dealer into a ServicePartner.
 */
@file:JvmName("OnlineServiceAppointmentConfigurationViewModelKt")

package de.evrirel.onetouch.service.onlineserviceappointment

import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.mbb.serviceappointment.ContactInfo
import de.ixmevex.mbb.serviceappointment.EmailContact
import de.ixmevex.mbb.serviceappointment.PhoneContact
import de.ixmevex.mbb.serviceappointment.ServicePartner

fun ContactInfo.phoneNumber(): String? {
    return when (this) {
        is PhoneContact -> phoneNumber
        else -> null
    }
}

fun ContactInfo.emailAddress(): String? {
    return when (this) {
        is EmailContact -> email
        else -> null
    }
}

fun Dealer.toServicePartner(): ServicePartner? {
    // Returns null when the dealer has no country or that country has no market. The brand is
    // always AUDI.
    return country?.market?.let { ServicePartner(id, it, ServicePartner.Brand.AUDI) }
}
