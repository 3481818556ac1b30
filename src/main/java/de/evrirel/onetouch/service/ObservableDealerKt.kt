@file:JvmName("ObservableDealerKt")

package de.evrirel.onetouch.service

import de.ixmevex.audidealersearch.Dealer

/**
 * Whether the dealer offers online appointments.
 */
fun Dealer.supportsOTV(): Boolean {
    // Null services count as false, not as an error.
    return (this.services?.any { it == Dealer.Service.ONLINE_APPOINTMENTS } == true)
}
