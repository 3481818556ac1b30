/*
 * Lets TCP worker threads poll whether to keep running and report failures.
 */
package de.ixmevex.rhmi.service

internal interface TCPConnectionDelegate {
    fun signalTCPConnectionFailed()
    var shouldTCPConnectionListen: Boolean
}
