/*
 * Multicasts this device's advertisement over UDP every 10 seconds while announcing, and stops
 * with a timeout callback when no connection follows in time. start schedules sendMulticastMessage
 * on a timer; each tick lazily creates and binds the multicast socket, takes the local address and
 * TCP server socket from rhmiService, and sends the packet under a Wi-Fi multicast lock.
 * advertiserStart and lastAdvertisingHash carry the timeout clock between ticks, and stop cancels
 * the timer and closes the socket so a later start rebuilds it.
 */
package de.ixmevex.rhmi.service

import android.net.wifi.WifiManager
import android.text.format.DateUtils
import de.ixmevex.logger.L
import de.ixmevex.reachability.ReachabilityManager
import de.ixmevex.utility.hash.Hash
import de.ixmevex.utility.util.Timestamp
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer

/**
 * This class deals with multicast packets and keeps track of how long and to what configuration we are sending advertising messages
 *
 * @hide
 */
internal class UDPAdvertiseSender(private val rhmiService: RhmiService) {
    private var multicastSocket: MulticastSocket? = null
    private var multicastAddress: InetAddress? = null

    private var advertiserTimer: Timer? = null
    private var advertiserStart: Timestamp? = null

    private var lastAdvertisingHash: String? = null

    internal val isAnnouncing: Boolean
        get() = advertiserTimer != null

    fun start() {
        // Announcing means a timer exists, so repeated start calls add no second timer.
        if (isAnnouncing) return

        L.d("start()")

        // Clearing both makes the first tick measure zero runtime and treat its packet as changed.
        advertiserStart = null
        lastAdvertisingHash = null

        val timerDelay = TimeUnit.SECONDS.toMillis(10)

        // Non-daemon timer: first run at once (delay 0), then every 10,000 ms, all on that one
        // timer thread.
        advertiserTimer = timer("AdvertiserTimer", false, 0, timerDelay) {
            sendMulticastMessage()
        }
    }

    fun stop() {
        // Closing and clearing the socket forces setupMulticastSocket on the first tick after the
        // next start.
        advertiserTimer?.cancel()
        advertiserTimer = null

        try {
            multicastSocket?.close()
            multicastSocket = null
        } catch (e: SocketException) {
            // Nothing to do.
        }
    }

    private fun sendMulticastMessage() {
        // Calculate seconds since last timer start
        val currentMillis = System.currentTimeMillis()
        // Runtime is measured from the previous advertiserStart, so the first tick after start
        // reports 0 and then sets the clock; with advertiserStart 25 s ago the tick logs "00:25".
        val advertiserRuntimeMillis = advertiserStart?.let { currentMillis - it.millis } ?: 0L

        val formattedElapsedTime = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(advertiserRuntimeMillis))
        L.d("sendMulticastMessage(): %s.", formattedElapsedTime)

        // We have just started advertising
        if (advertiserStart == null) {
            advertiserStart = Timestamp.createFromNow()
        }

        val rhmiConfiguration = RhmiApplicationManager.getInstance().rhmiConfiguration

        // If we should timeout and our connection has timed out
        if (rhmiConfiguration.shouldTimeoutWithoutConnection()) {
            val connectionTimeout = rhmiConfiguration.connectionTimeout()

            if (connectionTimeout != null) {
                // Runtime is compared with connectionTimeout.getValue(0) as returned; when
                // exceeded the service is told first, then the timer and socket are shut down.
                if (advertiserRuntimeMillis > connectionTimeout.getValue(0)) {
                    L.e("sendMulticastMessage(): Advertiser thread timed out. -> Notify delegate and shutdown.")

                    rhmiService.onAdvertisementTimeout()
                    stop()
                }
            } else {
                L.w("sendMulticastMessage(): Should time out but no connection timeout specified. -> Keep running")
            }
        }

        // Socket setup is retried on each tick until it succeeds; the early returns below skip
        // only this tick, and the timer keeps firing.
        if (multicastSocket == null) {
            setupMulticastSocket()
        }
        val multicastAddress = multicastAddress ?: run {
            L.w("sendMulticastMessage(): No context available. -> Unable to send advertisement message.")
            return
        }
        val multicastSocket = multicastSocket ?: run {
            L.w("sendMulticastMessage(): No context available. -> Unable to send advertisement message.")
            return
        }

        val localAddress = rhmiService.setupLocalAddress() ?: run {
            L.w("sendMulticastMessage(): No local address. -> Unable to send advertisement message.")
            return
        }

        val incomingSocketTCP = rhmiService.incomingSocket ?: run {
            L.w("sendMulticastMessage(): Incoming incoming socket set up. -> Unable to send advertisement message.")
            return
        }

        val advertisement = rhmiService.buildAdvertisementPacket(incomingSocketTCP, localAddress)

        // With timeouts enabled, any change in the advertised JSON, such as a new IP, port or
        // capability list, gives a different SHA-1 and restarts the clock; the first tick after
        // start always does, since the stored hash was cleared.
        val advertisementHash = Hash.sha1(advertisement.toString())

        // If the advertisement has changed since the last time we sent it, we should reset our timer
        if (rhmiConfiguration.shouldTimeoutWithoutConnection() && advertisementHash != lastAdvertisingHash) {
            L.i("sendMulticastMessage(): Advertising packet has changed. -> Resetting timer.")

            lastAdvertisingHash = advertisementHash
            advertiserStart = Timestamp.createFromNow()
        }

        val rhmiMulticastPacket = buildRhmiPacket(advertisement)
        val buf = rhmiMulticastPacket.toString().toByteArray()
        // The whole REMOTEHMI-wrapped JSON goes out as one UTF-8 datagram to port 9111 of the
        // multicast group.
        val multicastDatagramPacket = DatagramPacket(buf, buf.size, multicastAddress, 9111)

        val wifiManager: WifiManager = ReachabilityManager.getWifiManager(rhmiService) ?: run {
            L.w("sendMulticastMessage(): No wifi manager available. -> Unable to send advertisement message.")
            return
        }

        // A new lock is created on every call
        val lock: WifiManager.MulticastLock = wifiManager.createMulticastLock("multicastLock")
        // Reference counting pairs each acquire with one release; the finally block releases while
        // held, so the lock does not stay acquired after the send attempt.
        lock.setReferenceCounted(true)

        L.i("sendMulticastMessage(): > ***** Acquire multicast lock")
        lock.acquire()
        L.i("sendMulticastMessage(): > ***** Acquired multicast lock")

        try {
            multicastSocket.send(multicastDatagramPacket)

            L.v("sendMulticastMessage(): (%s) Sent multicast packet = %s", DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(advertiserRuntimeMillis)), advertisement)
        } catch (e: IOException) {
            L.w(e, "sendMulticastMessage(): (%s) Couldn't send advertising multicast packet. (isActive = %b)", DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(advertiserRuntimeMillis)), rhmiService.isActive)
        } finally {
            if (lock.isHeld) {
                lock.release()
            }
        }
    }

    private fun setupMulticastSocket() {
        try {
            // A literal IP address needs no lookup; if this throws, no socket is made on this
            // tick.
            multicastAddress = InetAddress.getByName("239.255.255.239")
        } catch (e: Exception) {
            L.e(e, "setupMulticastSocket(): Unable to get multi cast group. -> Return")
            return
        }

        L.d("setupMulticastSocket(): Setting up multi cast socket.")

        try {
            val newSocket = MulticastSocket()
            val socketBound = bindMulticastSocket(newSocket)
            // Only a bound socket is stored; otherwise it is closed, and the next tick retries
            // with a fresh socket.
            if (socketBound) multicastSocket = newSocket
            else {
                newSocket.close()
                L.w("setupMulticastSocket(): Unable to bind multicast socket. -> Setup of multi cast socket incomplete")
            }
        } catch (e: Exception) {
            L.e(e, "setupMulticastSocket(): Failed to setup multi cast socket.")
        }
    }

    /**
     * Sets the socket's outgoing multicast interface and local address, then reports whether it is
     * bound; a missing local address or any failed step returns false.
     */
    private fun bindMulticastSocket(multicastSocket: MulticastSocket): Boolean {
        val localAddress = rhmiService.localAddress
        if (localAddress == null) {
            L.e("bindMulticastSocket(): No local address found. -> Return false")
            return false
        }

        val multicastNetworkInterface = rhmiService.multicastInterface
        if (multicastNetworkInterface != null) {
            try {
                // The network interface is optional and set first; setInterface below then picks
                // the outgoing address.
                multicastSocket.networkInterface = multicastNetworkInterface
            } catch (e: IOException) {
                L.e(e, "bindMulticastSocket(): Failed to set network interface to multicast socket. -> Return false")
                return false
            }
        }
        try {
            multicastSocket.setInterface(localAddress)
        } catch (e: SocketException) {
            L.e(e, "bindMulticastSocket(): Failed to set interface to multicast socket. -> Return false")
            return false
        }

        // An explicit bind to the local address and the TCP server's port happens only for an
        // unbound socket when incomingSocket exists; otherwise the result is the socket's existing
        // bound state.
        if (!multicastSocket.isBound) {
            val incomingSocket = rhmiService.incomingSocket
            if (incomingSocket != null) {
                val localPort = incomingSocket.localPort
                try {
                    multicastSocket.bind(InetSocketAddress(localAddress, localPort))
                } catch (e: SocketException) {
                    L.e(e, "bindMulticastSocket(): Failed to bind local address and incoming socket to multicast socket. -> Return false")
                    return false
                }
            }
        }

        return multicastSocket.isBound
    }
}
