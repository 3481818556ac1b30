/*
 * Writes queued string packets to a socket on its own thread: any thread passes packets to
 * schedulePacket, and run takes them in order and writes each one while the delegate's listen flag
 * stays set.
 */
package de.ixmevex.rhmi.service

import de.ixmevex.logger.L
import java.io.IOException
import java.net.Socket
import java.util.concurrent.LinkedBlockingDeque

internal class TCPSenderThread(private val delegate: TCPConnectionDelegate, private val socket: Socket) :
        Thread("TCPSenderThread${socket.inetAddress.toString()}:${socket.localPort}") {

    private val packetQueue: LinkedBlockingDeque<String> = LinkedBlockingDeque()

    override fun run() {
        super.run()

        L.d("run()")

        try {
            socket.getOutputStream().use { socketOutputStream ->
                while (delegate.shouldTCPConnectionListen) {
                    var packet: String? = null

                    try {
                        // take blocks until a packet arrives, so a cleared flag is noticed only
                        // after the next packet or an interrupt; an interrupt leaves packet null
                        // and the loop rechecks the flag.
                        packet = packetQueue.take()
                    } catch (e: InterruptedException) {
                        if (delegate.shouldTCPConnectionListen) {
                            L.e(e, "run(): InterruptedException while waiting for a packet.")
                        }
                    }

                    if (packet != null) {
                        try {
                            // toByteArray encodes as UTF-8; a failed write is reported only while
                            // still listening, and the loop goes on.
                            socketOutputStream.write(packet.toByteArray())
                        } catch (e: IOException) {
                            if (delegate.shouldTCPConnectionListen) {
                                L.w(e, "run(): Failed to send packet %s. -> Notify TCP Connection failed.", packet)
                                delegate.signalTCPConnectionFailed()
                            }
                        }
                    }
                }

                L.d("run(): TCPSenderThread exiting.")
            }
        } catch (e: IOException) {
            if (delegate.shouldTCPConnectionListen) {
                L.e(e, "run(): IOException while trying to get socket output stream. -> Notify TCP connection failed.")
                delegate.signalTCPConnectionFailed()
            }
        }
    }

    fun schedulePacket(packet: String) {
        // The deque is unbounded, so add never blocks and packets queued before run starts are
        // kept.
        packetQueue.add(packet)
    }
}
