package de.ixmevex.rhmi.service

import de.ixmevex.logger.L
import java.io.IOException

/**
 * Accepts the vehicle's TCP connections on the service's incoming socket and hands each one to the
 * service, until the socket is closed or accepting fails.
 */
internal class ConnectionListenerThread(private val rhmiService: RhmiService) : Thread("ConnectionListenerThread") {
    override fun run() {
        // Without an incoming socket, the thread ends at once.
        val serverSocket = rhmiService.incomingSocket ?: return

        while (!serverSocket.isClosed) {
            try {
                rhmiService.registerConnection(serverSocket.accept())
            } catch (e: IOException) {
                // Closing the socket from another thread makes accept throw, which ends listening.
                // The loop condition is checked only between accepts.
                L.w(e, "run(): Unable to accept a connection. -> Stop listening.")
                return
            }
        }
    }
}
