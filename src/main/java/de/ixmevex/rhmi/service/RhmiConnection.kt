/*
 * Runs one socket session with a remote HMI peer: it starts a sender and a receiver thread on the
 * socket, parses incoming JSON packets, negotiates a Diffie-Hellman key and sends framed plain or
 * encrypted messages. The receiver thread hands each packet to handlePacket, which routes it on a
 * thread pool. Setup runs in order: "info" sets isConnected, then "keyAgreement" creates
 * cryptMessage, then a matching encrypted "info" sets isConnectionSecured. Other packet types go
 * to the delegate. A timer periodically sends a plain subscribe message that points at the local
 * web server, and dropConnection stops the threads, pool, timer and socket, then notifies the
 * delegate.
 */
package de.ixmevex.rhmi.service

import android.content.Context
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.asMap
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.jsonutility.encodeMap
import de.ixmevex.jsonutility.isEqualTo
import de.ixmevex.logger.L
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor
import de.ixmevex.rhmi.service.httpserver.RhmiWebServer
import de.ixmevex.utility.util.IOUtils
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.util.Timer
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer
import kotlin.text.Charsets
import org.json.JSONObject

/**
 * Construction starts I/O straight away: the init block launches both socket threads and the
 * subscribe timer, so callbacks can arrive as soon as the object exists.
 */
internal class RhmiConnection(
    delegate: Delegate,
    private val socket: Socket
) : TCPConnectionDelegate, TCPReceiverThread.Delegate {

    /**
     * Held weakly, so every callback goes through get() and is skipped when the delegate has been
     * collected or cleared by dropConnection.
     */
    private val delegate: WeakReference<Delegate> = WeakReference(delegate)
    /**
     * Ten-thread pool for packet handling and failure handling; once dropConnection shuts it down,
     * handlePacket and signalTCPConnectionFailed stop scheduling work.
     */
    private val scheduledThreadPoolExecutor = PrintOnExceptionScheduledThreadPoolExecutor(10)
    private var tcpSenderThread: TCPSenderThread? = null
    private var tcpReceiverThread: TCPReceiverThread? = null
    /**
     * Stays null until a keyAgreement packet arrives; until then encrypt and decrypt throw
     * GeneralSecurityException.
     */
    private var cryptMessage: CryptMessage? = null
    private var subscribeTimer: Timer? = null

    /**
     * The first info payload received; a later encrypted info packet must equal it before the
     * connection counts as secured.
     */
    internal var infoPayload: JSONObject? = null

    @Volatile
    internal var isConnected = false
        private set

    override var shouldTCPConnectionListen: Boolean = true

    @Volatile
    internal var isConnectionSecured = false
        private set

    /**
     * Starts true and is set to false only in dropConnection; it gates all newly scheduled work.
     */
    @Volatile
    internal var isConnectionAlive: Boolean = true
        private set

    init {
        L.i("init(): Start TCP sender thread")
        tcpSenderThread = TCPSenderThread(this, socket).apply { start() }

        L.i("init(): Start TCP receiver thread")
        tcpReceiverThread = TCPReceiverThread(this, socket).apply { start() }

        startSubscribing()
    }

    override fun handlePacket(
        packet: String,
        encrypted: Boolean
    ) {
        // The pool can be shut down between this check and submit, which is why a scheduling
        // failure is caught below and ends the connection.
        if (isConnectionAlive && !scheduledThreadPoolExecutor.isShutdown) {
            try {
                // Parsing runs inside the task, so an exception from a malformed packet happens on
                // the pool thread and is not handled by the catch below, which only covers
                // scheduling.
                scheduledThreadPoolExecutor.submit(Runnable {
                    val rhmiPacket = JSONObject(packet)
                    val payload = JSON.decode(Encodable.JSON_OBJECT, rhmiPacket, "REMOTEHMI")
                    val type = JSON.decode(Encodable.STRING, payload, "type")

                    L.v("handlePacket(): Handling incoming %s packet. It was encrypted %b.", type, encrypted)

                    // "info" and "keyAgreement" drive connection setup here; every other type is
                    // passed to the delegate as a map.
                    when (type) {
                        "info" -> handleInfoPacket(payload, encrypted)
                        "keyAgreement" -> handleKeyAgreementPacket(payload)
                        else -> delegate.get()?.onPayloadReceived(payload.asMap())
                    }
                })
            } catch (e: Exception) {
                L.e(e, "handlePacket(): Unable to schedule handling packet of packet = %s, encrypted = %b. -> Drop connection.", packet, encrypted)
                dropConnection() // Signal failed connection
            }
        }
    }

    override fun decrypt(encryptedPacket: String): String =
        cryptMessage
            ?.decrypt(encryptedPacket)
            ?: throw GeneralSecurityException("No crypt message available to encrypt a message.")

    fun encrypt(message: String): String =
        cryptMessage
            ?.encrypt(message)
            ?: throw GeneralSecurityException("No crypt message available to encrypt a message.")

    override fun toString() = "RhmiConnection ${socket.inetAddress}:${socket.localPort}"

    /**
     * The drop runs as a pool task; if the pool is already shut down, a drop has already happened,
     * so the rejection is ignored.
     */
    override fun signalTCPConnectionFailed() {
        if (isConnectionAlive && !scheduledThreadPoolExecutor.isShutdown) {
            try {
                scheduledThreadPoolExecutor.submit(Runnable {
                    L.d("signalTCPConnectionFailed(): TCP connection lost. -> Drop connection.")
                    dropConnection()
                })
            } catch (e: RejectedExecutionException) {
                // ignore
            }
        }
    }

    /**
     * Calling this again is harmless for the delegate: after the first call clear() leaves get()
     * null, so onConnectionClosed is delivered only once.
     */
    fun dropConnection() {
        isConnectionAlive = false
        isConnected = false
        shouldTCPConnectionListen = false
        subscribeTimer?.cancel()
        subscribeTimer = null
        // shutdownNow also interrupts running handler tasks and discards queued ones.
        scheduledThreadPoolExecutor.shutdownNow()

        try {
            tcpSenderThread?.interrupt()
            tcpReceiverThread?.interrupt()
        } catch (e: SecurityException) {
            L.w(e, "dropConnection(): Failed to interrupt TCP threads.")
        }

        tcpSenderThread = null
        tcpReceiverThread = null
        IOUtils.closeSilently(socket)

        L.d("dropConnection(): Notify connection closed.")
        delegate.get()?.onConnectionClosed(this)
        delegate.clear()
    }

    /**
     * Frames a message as headers, a blank line and then the body, e.g. a 12-byte plain body
     * becomes "Content-Length:12\nencrypted:false\n\n" followed by the body. The length counts
     * UTF-8 bytes of the body after any encryption, not characters, so a non-ASCII letter such as
     * "ä" adds 2.
     */
    fun buildRhmiPacket(
        data: JSONObject,
        encrypted: Boolean
    ): String = buildRhmiPacket(data)
        .let {
            if (encrypted) {
                encrypt(it.toString())
            } else {
                it.toString()
            }
        }
        .let {
            val contentLength = it.toByteArray(Charsets.UTF_8).size
            "Content-Length:$contentLength\nencrypted:$encrypted\n\n$it"
        }

    /**
     * An encrypted send works only once the connection is secured; before that it logs and returns
     * false. Plain sends are never blocked here.
     */
    fun send(
        message: JSONObject,
        encrypted: Boolean
    ) = when {
        encrypted && isConnectionSecured -> sendEncrypted(message)
        !encrypted -> sendUnencrypted(message)
        else -> {
            L.w("send(): Connection not secured yet. -> Unable to send encrypted message %s.", message)
            false
        }
    }

    /**
     * True means the packet was queued on the sender thread, not that it was delivered; after
     * dropConnection the thread is null and this returns false.
     */
    fun sendUnencrypted(message: JSONObject): Boolean = try {
        val unencryptedMessage = buildRhmiPacket(message, false)

        tcpSenderThread
            ?.let {
                L.v("sendUnencrypted(): Sending message (PLAIN) = \n%s", unencryptedMessage)
                it.schedulePacket(unencryptedMessage)
                true
            }
            ?: run {
                L.w("sendUnencrypted(): No TCP sender thread available. -> Skipping message (PLAIN) = %s.", unencryptedMessage)
                false
            }
    } catch (e: GeneralSecurityException) {
        L.e(e, "sendUnencrypted(): Failed to create unencrypted message for %s.", message)
        false
    }

    /**
     * Returns false on encryption failure, for example before key agreement, or when no sender
     * thread exists.
     */
    fun sendEncrypted(message: JSONObject): Boolean {
        try {
            val encryptedMessage = buildRhmiPacket(message, true)
            tcpSenderThread?.let {
                L.v("sendEncrypted(): Sending message (ENCRYPTED) = \n%s", encryptedMessage)
                it.schedulePacket(encryptedMessage)
                return true
            } ?: run {
                L.w("sendEncrypted(): No TCP sender thread available. -> Skipping message (ENCRYPTED) = %s.", encryptedMessage)
                return false
            }
        } catch (e: GeneralSecurityException) {
            L.e(e, "sendEncrypted(): Failed to encrypt message = %s.", message)
        }

        return false
    }

    fun handleKeyAgreementPacket(packet: JSONObject) {
        L.d("handleKeyAgreementPacket(): Packet = %s.", packet)

        val root = JSON.decode(Encodable.STRING, packet, "root")
        val mode = JSON.decode(Encodable.STRING, packet, "encryptMode")
        val dhKey = JSON.decode(Encodable.STRING, packet, "dhKey")
        val prime = JSON.decode(Encodable.STRING, packet, "prime")
        // The key length comes from the mode string: a mode containing "AES128" gives 16 bytes,
        // and any other mode, such as "AES256", gives 32.
        val keyLengthInBytes = if (mode.contains("AES128")) 16 else 32

        val cryptMessage = CryptMessage(prime, root, keyLengthInBytes, dhKey)
        // Stored before the reply is sent, so encrypted packets that arrive after the peer
        // receives our key can already be decrypted.
        this.cryptMessage = cryptMessage

        // Builds the reply {"dhKey": <our public key>, "type": "keyAgreement"}; it has to go out
        // unencrypted because the peer does not have our key yet.
        val responsePacket = JSON.encode(Encodable.STRING, cryptMessage.publicKey.toString(), "dhKey")
        JSON.encode(Encodable.STRING, responsePacket, "keyAgreement", "type")

        send(responsePacket, false)
    }

    fun handleInfoPacket(
        payload: JSONObject,
        encrypted: Boolean
    ) {
        // Only the first info packet sets up the connection, whether or not it was encrypted;
        // later unencrypted info packets are ignored.
        if (infoPayload == null) {
            L.d("handleInfoPacket(): Received first info packet. -> Connection is setup. (Payload = %s).", payload)
            infoPayload = payload
            isConnected = true
            delegate.get()?.onConnectionSetup(this)
        } else {
            if (encrypted) {
                // The decrypted payload matching the stored plain one confirms that both sides
                // derived the same key; a mismatch means encrypted traffic cannot work, so the
                // connection is dropped.
                if (payload.isEqualTo(infoPayload)) {
                    L.d("handleInfoPacket(): Received valid encrypted info packet. -> Established secure connection.")
                    isConnectionSecured = true
                    delegate.get()?.onConnectionSecured(this)
                } else {
                    L.e("handleInfoPacket(): Decrypted info packet mismatch with stored one. -> Can't communicate with vehicle. -> Drop connection.")
                    dropConnection()
                }
            }
        }
    }

    /**
     * There is no secured check here; send rejects the request and returns false while the
     * connection is not secured.
     */
    fun requestAvailableData(): Boolean {
        val message = JSON.encode(Encodable.STRING, "requestAvailableValues", "type")

        return send(message, true)
    }

    fun requestData(keysToPoll: Set<String>): Boolean {
        var retValue = false

        if (isConnectionSecured && keysToPoll.isNotEmpty()) {
            L.d("requestData(): Requesting vehicle data for keys = %s.", keysToPoll)
            val message = JSON.encode(Encodable.STRING, "requestData", "type")
                .encodeCollection(Encodable.STRING, keysToPoll, "params")
            retValue = send(message, true)
        } else {
            L.d("requestData(): Connection is not secured %b or no keys specified %b. -> Ignore requesting data.", !isConnectionSecured, keysToPoll.isEmpty())
        }

        return retValue
    }

    fun subscribe(
        keysToSubscribe: Set<String>,
        timeInterval: Int
    ): Boolean {
        var retValue = false

        // Every key gets the same interval, e.g. keys {"a","b"} with 5 become params
        // {"a":5,"b":5}.
        if (isConnectionSecured && keysToSubscribe.isNotEmpty() && timeInterval > 0) {
            L.d(
                "subscribe(): Subscribing for vehicle data with keys = %s at interval %d s.",
                keysToSubscribe,
                timeInterval
            )

            val message = JSON.encode(Encodable.STRING, "subscribeData", "type")
                .encodeMap(Encodable.INTEGER, keysToSubscribe.associate { it to timeInterval }, "params")
            retValue = send(message, true)
        } else {
            L.d(
                "subscribe(): Connection is not secured %b, no keys specified %b or time interval is 0 %b. -> Ignore subscribing.",
                !isConnectionSecured, keysToSubscribe.isEmpty(), timeInterval == 0
            )
        }

        return retValue
    }

    fun unsubscribe(keysToUnsubscribe: Set<String>): Boolean {
        var retValue = false

        if (isConnectionSecured && keysToUnsubscribe.isNotEmpty()) {
            L.d("unsubscribe(): Unsubscribing from vehicle data with keys = %s", keysToUnsubscribe)
            val message = JSON.encode(Encodable.STRING, "unsubscribeData", "type")
                .encodeCollection(Encodable.STRING, keysToUnsubscribe, "params")
            retValue = send(message, true)
        } else {
            L.d("unsubscribe(): Connection is not secured %b or no keys specified %b. -> Ignore unsubscribing.", !isConnectionSecured, keysToUnsubscribe.isEmpty())
        }

        return retValue
    }

    private fun startSubscribing() {
        L.i("startSubscribing().")

        // The first subscribe is sent after 10 s and then every 10 s on the timer's own thread
        // until dropConnection cancels it.
        val delay=TimeUnit.SECONDS.toMillis(10)
        val intervall=TimeUnit.SECONDS.toMillis(10)
        subscribeTimer = timer(name = "SendSubscribingTimer", initialDelay = delay, period = intervall) {
            sendSubscribeMessage()
        }
    }

    /**
     * The subscribe message always goes out unencrypted, so it also works before key agreement.
     */
    internal fun sendSubscribeMessage() {
        buildSubscribeMessage()?.let { message ->
            L.v("sendSubscribeMessage(): Sending subscribe message.")
            sendUnencrypted(message)
        } ?: run {
            L.w("sendSubscribeMessage(): Subscribe message could not be generated. -> Skip")
        }
    }

    /**
     * Returns null when the delegate, its local address or its web server is missing, or when the
     * server port is not positive; the timer then skips that tick.
     */
    private fun buildSubscribeMessage(): JSONObject? {
        val delegate = this.delegate.get()

        val localAddress = delegate?.localAddress ?: run {
            L.w("buildSubscribeMessage(): No local ip address available for building subscribe message")
            return null
        }

        val webServer = delegate.webServer ?: run {
            L.w("buildSubscribeMessage(): No web server available for building subscribe message")
            return null
        }

        val port = webServer.port.takeIf { it > 0 } ?: run {
            L.w("buildSubscribeMessage(): No web server port available for building subscribe message")
            return null
        }

        val subscribeMessage = JSON.encode(Encodable.STRING, "subscribe", "type")
        // The URL joins the local host address, the web server port and the path "/applist"; the
        // checksum of the current app list is added next.
        JSON.encode(Encodable.STRING, subscribeMessage, "http://${localAddress.hostAddress}:$port/applist", "url")
        JSON.encode(Encodable.STRING, subscribeMessage, RhmiApplicationManager.getInstance().appList.appListChecksum, "checksum")
        return subscribeMessage
    }

    /**
     * Implemented by the owner of the connection, which supplies the address and web server for
     * subscribe messages and receives lifecycle and payload callbacks, all through the weak
     * reference.
     */
    interface Delegate {
        val localAddress: InetAddress?
        val webServer: RhmiWebServer?
        val context: Context
        fun onConnectionClosed(rhmiConnection: RhmiConnection)
        fun onConnectionSetup(rhmiConnection: RhmiConnection)
        fun onConnectionSecured(rhmiConnection: RhmiConnection)
        fun onPayloadReceived(payload: Map<String, Any>)
        fun onAdvertisementTimeout()
    }
}
