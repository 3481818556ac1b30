/*
 * Reads framed packets from a connected socket on its own thread and hands each to a delegate. A
 * packet is a block of "key:value" header lines ended by an empty line, then a body whose length
 * in characters comes from Content-Length; an "encrypted" header sends the body through
 * delegate.decrypt first. Read, parse and handling errors are reported through
 * signalTCPConnectionFailed only while shouldTCPConnectionListen is still true, so a shutdown that
 * clears the flag stays quiet.
 */
package de.ixmevex.rhmi.service

import de.ixmevex.logger.L
import java.io.BufferedReader
import java.io.IOException
import java.io.InvalidObjectException
import java.net.Socket
import java.util.LinkedList

internal class TCPReceiverThread(private val delegate: Delegate, private val socket: Socket) :
        Thread("TCPReceiverThread${socket.inetAddress}:${socket.localPort}") {

    /**
     * Adds decryption and packet handling to the shared flag and failure callback; a throw from
     * handlePacket is reported as a connection failure.
     */
    interface Delegate : TCPConnectionDelegate {
        @Throws(Exception::class)
        fun decrypt(encryptedPacket: String): String

        @Throws(Exception::class)
        fun handlePacket(packet: String, encrypted: Boolean)
    }

    override fun run() {
        super.run()

        L.d("run()")

        try {
            // use closes the reader when the loop ends or an exception escapes; the flag is
            // checked only between packets, so the thread can stay blocked in a read until data
            // arrives or the stream ends.
            socket.getInputStream().bufferedReader().use { socketInputStream ->
                while (delegate.shouldTCPConnectionListen) {
                    var receivedPacket: Pair<String, Boolean>?

                    try {
                        receivedPacket = receivePacket(socketInputStream)
                    } catch (e: IOException) {
                        receivedPacket = null

                        if (delegate.shouldTCPConnectionListen) {
                            L.e(e, "run(): Receiving packet failed. -> Notify TCP connection failed.")
                            delegate.signalTCPConnectionFailed()
                        }
                    }

                    if (receivedPacket != null) {
                        try {
                            val (packet, encrypted) = receivedPacket

                            delegate.handlePacket(packet, encrypted)
                        } catch (e: Exception) {
                            if (delegate.shouldTCPConnectionListen) {
                                L.e(e, "run(): Handling the packet failed. -> Notify TCP connection failed.")
                                delegate.signalTCPConnectionFailed()
                            }
                        }
                    }
                }

                L.d("run(): TCPReceiverThread exiting.")
            }
        } catch (e: IOException) {
            if (delegate.shouldTCPConnectionListen) {
                L.e(e, "run(): IOException while trying to get socket input stream. -> Notify TCP connection failed.")
                delegate.signalTCPConnectionFailed()
            }
        }
    }

    @Throws(IOException::class)
    private fun receivePacket(reader: BufferedReader): Pair<String, Boolean> {
        //     read packet     //

        val headerFields: MutableList<String> = LinkedList()
        // Lines up to the first empty one are headers; a stream that ends before that empty line
        // raises IOException, which run reports as a failure.
        var finishedReadingHeaders = false

        while (!finishedReadingHeaders) {
            val newLine = reader.readLine() ?: throw IOException("Couldn't read from TCP connection.")

            if (newLine == "")
                finishedReadingHeaders = true
            else
                headerFields.add(newLine)
        }

        val headers: MutableMap<String, String> = mutableMapOf()

        for (headerField in headerFields) {
            // Splitting on every colon means a line with no colon or several, such as "a:b:c",
            // rejects the whole packet; keys and values stay untrimmed. InvalidObjectException is
            // an IOException, so run reports it like a read failure.
            val keyValuePairs = headerField.split(":")

            if (keyValuePairs.size != 2) throw InvalidObjectException("RHMI header contains invalid key/value pair: $headerField")

            headers.put(keyValuePairs[0], keyValuePairs[1])
        }

        val contentLengthHeader = headers["Content-Length"]
        // A missing, non-numeric or negative Content-Length throws; "0" is accepted and yields an
        // empty body.
        val packetLength = contentLengthHeader?.toIntOrNull()?.takeIf { it >= 0 } ?: throw InvalidObjectException("Content length header provided no numeric value: ${headers["Content-Length"]}")

        // No header means plain; toBoolean accepts "true" in any case and treats any other value
        // as false.
        val encrypted = headers["encrypted"]?.toBoolean() ?: false

        val packetBuilder = StringBuilder()
        // The buffer is capped at 8192 chars, so Content-Length 20000 is read in chunks of at most
        // 8192, 8192 and 3616, fewer if read returns less.
        val buffer = CharArray(minOf(packetLength, 8192))
        var totalNumCharsRead = 0

        while (totalNumCharsRead < packetLength) {
            val numCharsRead = reader.read(buffer, 0, minOf(buffer.size, packetLength - totalNumCharsRead))
            // End of stream before the full length stops reading and keeps the shorter body
            // collected so far.
            if (numCharsRead == -1) break

            packetBuilder.append(buffer, 0, numCharsRead)
            totalNumCharsRead += numCharsRead
        }

        var packet = packetBuilder.toString()

        if (encrypted) {
            try {
                packet = delegate.decrypt(packet)

                L.d("receivePacket(): Got packet = %s. (DECRYPTED)", packet)
            } catch (e: Exception) {
                L.e(e, "receivePacket(): Failed to decrypt packet %s.", packet)

                delegate.signalTCPConnectionFailed()
            }
        } else {
            L.d("receivePacket(): Got packet = %s. (PLAIN)", packet)
        }

        return Pair(packet, encrypted)
    }
}
