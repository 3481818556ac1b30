/*
 * Runs a foreground Android service that lets a vehicle reach the app over the local network. It
 * holds wifi and wake locks, starts an embedded web server with delayed retries, then opens a
 * server socket and sends UDP advertisements until a connection arrives. Work from onCreate and
 * onDestroy is posted to one handler thread, so teardown runs after setup. Each incoming socket
 * becomes an RhmiConnection in a list whose last entry is the active one, and connection callbacks
 * pass through an inner delegate to the external Delegate. When the last connection closes while
 * the service should still run, advertising starts again.
 */
package de.ixmevex.rhmi.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.asMap
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.logger.L
import de.ixmevex.mediaconnection.MediaConnectionState
import de.ixmevex.mediaconnection.MediaConnectionStateProducer
import de.ixmevex.mediaconnection.MediaConnectionStateType
import de.ixmevex.reachability.ReachabilityManager
import de.ixmevex.rhmi.service.httpserver.RhmiWebServer
import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no binder. Callers reach the service through RhmiApplicationManager, where it registers
 * itself in the onCreate runnable and unregisters in the destroy runnable.
 */
class RhmiService : Service() {
    // MARK: - Internal

    internal val infoPacket: Map<String, Any?>?
        get() = getActiveConnection()?.infoPayload?.asMap()

    /**
     * Receives connection, message and disconnect callbacks. The destroy runnable sends it a final
     * onDisconnected and then clears it, so callbacks after that point are dropped.
     */
    internal var delegate: Delegate? = null

    /**
     * Set to true only at the end of the onCreate runnable, after both locks are held and a web
     * server start has been tried. The retry runnable and unregisterConnection check it so nothing
     * restarts after teardown. It is volatile because the handler thread writes it while the retry
     * and connection threads read it.
     */
    internal @Volatile
    var isActive = false

    /**
     * Holds the result of the last startWebServer attempt. The destroy runnable resets it to false
     * after shutting the server down.
     */
    internal @Volatile
    var isHttpServerRunning = false

    /**
     * Created by setupIncomingConnection on a system-chosen port. If it or localAddress is null,
     * startAnnouncing runs that setup again. The destroy runnable closes it and sets it to null.
     */
    internal var incomingSocket: ServerSocket? = null
    /**
     * Once found, setupIncomingConnection reuses this address instead of searching again.
     */
    internal var localAddress: InetAddress? = null

    /**
     * Assigned by getWifiApIpAddress to the hotspot interface it picked. The wifi-client path in
     * getAddressInLocalNetwork does not set it.
     */
    internal var multicastInterface: NetworkInterface? = null

    // MARK: - Private

    private val connectionDelegate = RhmiConnectionDelegate()

    /**
     * Created on the first announcement and reused afterwards. Its isAnnouncing flag feeds
     * isRunning.
     */
    private var udpAdvertiseSender: UDPAdvertiseSender? = null
    /**
     * Lets only one startAnnouncing setup thread run at a time. A call made while one is in
     * progress is ignored, not queued.
     */
    private val isStartingConnection = AtomicBoolean(false)
    /**
     * Replaced only when no thread exists yet or the previous one is no longer alive.
     */
    private var connectionListenerThread: ConnectionListenerThread? = null

    /**
     * Runs the onCreate and onDestroy runnables in order on RhmiServiceHandlerThread. The
     * quitSafely call at the end of the destroy runnable ends this thread.
     */
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    private var webServer: RhmiWebServer? = null
    /**
     * A separate thread for delayed web server retries, so retry waits never hold up the lifecycle
     * handler.
     */
    private var startWebServerHandler: Handler? = null
    private var startWebServerHandlerThread: HandlerThread? = null
    /**
     * The counter starts at 1 and each failure waits count × 10 s: 10, 20, … 60 s. After the first
     * try, at most six retries run (210 s of waiting in all), and retries stop once the count
     * reaches 7.
     */
    private val maxRetryStartWebServerCount = 6
    private val retryStartWebServerCount = AtomicInteger(1)
    /**
     * tryToStartWebServer posts this with a delay. If the server came up in the meantime, it
     * resets the counter and announces. Otherwise it raises the counter before retrying, which
     * lengthens the next delay and eventually ends the retries.
     */
    private val retryStartWebServerRunnable = object : Runnable {
        override fun run() {
            if (isActive && webServer?.isRunning == true) {
                L.i("retryStartWebServerRunnable(): Web server has been started now. -> Starting announcing.")
                retryStartWebServerCount.set(1)
                startAnnouncing()
            } else if (isActive) {
                L.i(
                    "retryStartWebServerRunnable(): Web server still not running. -> Try to start web server. Retry count = %d.",
                    retryStartWebServerCount.incrementAndGet()
                )
                tryToStartWebServer()
            } else {
                L.i("retryStartWebServerRunnable(): Service is not active any more. -> Skip.")
            }
        }
    }

    /**
     * Both locks are acquired in the onCreate runnable and released near the end of the destroy
     * runnable. This keeps wifi and the CPU awake for the service's whole life.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null

    private val isConnected: Boolean
        get() = getActiveConnection() != null

    private val isAnnouncing: Boolean
        get() = udpAdvertiseSender?.isAnnouncing == true

    /**
     * True while a vehicle connection exists or advertising is active. startAnnouncing uses it to
     * avoid advertising over a live connection.
     */
    private val isRunning: Boolean
        get() = isConnected || isAnnouncing

    /**
     * Set to true when announcing starts and to false on destroy. unregisterConnection restarts
     * advertising only while it is true.
     */
    @Volatile
    private var shouldRun = false

    /**
     * Copy-on-write, so closeConnections can iterate while close callbacks remove entries.
     * Insertion order matters because the active connection is the last element.
     */
    private val connections = CopyOnWriteArrayList<RhmiConnection>()

    /**
     * Locks the service itself, the same lock used by registerConnection and unregisterConnection,
     * so the active connection is read consistently with list changes. An empty list returns null,
     * which makes every forwarding method below do nothing.
     */
    @Synchronized
    private fun getActiveConnection(): RhmiConnection? {
        // The most recently registered connection is the active one.
        return connections.lastOrNull()
    }

    /**
     * Only the notification and the handler thread are set up on the main thread. Everything else
     * is queued on the handler thread, so onDestroy's runnable on the same queue runs after this
     * setup.
     */
    @SuppressLint("WakelockTimeout")
    override fun onCreate() {
        super.onCreate()

        L.d("onCreate(): Create notification and start as foreground service.")
        createAndBindToNotification()

        L.d("onCreate(): Create rhmi handler thread.")
        handlerThread = HandlerThread("RhmiServiceHandlerThread").apply { start() }

        L.d("onCreate(): Create rhmi handler.")
        // Must be assigned before onCreate returns, because onDestroy checks it to decide whether
        // teardown is posted.
        handler = Handler(handlerThread!!.looper)

        L.v("onCreate(): Creating and submitting onCreate runnable.")
        handler?.post(object : Runnable {
            override fun run() {
                L.v("onCreate(): Registering at rhmi application manager.")
                val rhmiApplicationManager = RhmiApplicationManager.getInstance()
                rhmiApplicationManager.registerService(this@RhmiService)

                L.v("onCreate(): Registering at vehicle data registry.")
                rhmiApplicationManager.getVehicleDataRegistry().registerRhmiService(this@RhmiService)

                L.v("onCreate(): Creating start web server handler thread.")
                startWebServerHandlerThread = HandlerThread("StartWebServerHandlerThread").apply { start() }

                L.v("onCreate(): Creating start web server handler.")
                startWebServerHandler = Handler(startWebServerHandlerThread!!.looper)

                // If either the wifi manager or the power manager is missing, the service stops
                // itself and isActive stays false.
                val wifiManager = ReachabilityManager.getWifiManager(applicationContext)
                if (wifiManager != null) {
                    L.i("onCreate(): > ***** Create wifi lock")
                    wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "rhmiWifiLock")
                    L.i("onCreate(): > ***** Acquire wifi lock")
                    wifiLock?.acquire()
                    L.i("onCreate(): > ***** Acquired wifi lock")

                    val powerManager = getSystemService(POWER_SERVICE) as PowerManager?

                    if (powerManager != null) {
                        L.i("onCreate(): > ***** Create wake lock")
                        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rhmiWakeLock")
                        L.i("onCreate(): > ***** Acquire wake lock")
                        wakeLock?.acquire()
                        L.i("onCreate(): > ***** Acquired wake lock")

                        L.v("onCreate(): Start web server.")
                        // Either announces at once or schedules the first retry on
                        // startWebServerHandler, which is why that handler is created above first.
                        tryToStartWebServer()

                        // Stays false if a manager is missing. The cleanup posted by onDestroy
                        // then finds no locks to release.
                        isActive = true
                        L.d("onCreate(): Service started.")
                    } else {
                        L.w("onCreate(): Power manger not found. -> Unable to acquire wake lock. -> Stop self.")
                        stopSelf()
                    }
                } else {
                    L.w("onCreate(): Wifi manger not found. -> Unable to acquire wifi lock. -> Stop self.")
                    stopSelf()
                }
            }
        })
    }

    /**
     * shouldRun is cleared at once so a connection closing now cannot restart advertising. The
     * real cleanup is posted to the handler thread and runs after super.onDestroy has returned.
     */
    override fun onDestroy() {
        L.i("onDestroy()")

        shouldRun = false

        if (isActive || handler != null) {
            if (handler != null) {
                handler!!.post(object : Runnable {
                    override fun run() {
                        // Cleared again on the handler thread, in case an announcement that
                        // started in between set it back to true.
                        shouldRun = false

                        L.v("onDestroy(): Notify disconnected..")
                        // The delegate is told and cleared before connections are dropped, so
                        // onDisconnected calls from unregisterConnection after this find no
                        // delegate.
                        delegate?.onDisconnected(this@RhmiService)
                        delegate = null

                        L.v("onDestroy(): Close connections.")
                        closeConnections()

                        L.v("onDestroy(): Close server socket.")
                        try {
                            incomingSocket?.close()
                        } catch (e: Exception) {
                            L.w(e, "onDestroy(): Unable to close server socket.")
                        }
                        incomingSocket = null

                        L.v("onDestroy(): Remove web server retry runnable.")
                        // Cancels a pending retry before its thread quits, then sets the counter
                        // to 0.
                        startWebServerHandler?.removeCallbacksAndMessages(null)
                        startWebServerHandler = null

                        L.v("onDestroy(): Stop web server handler thread.")
                        startWebServerHandlerThread?.quit()
                        retryStartWebServerCount.set(0)

                        val rhmiApplicationManager = RhmiApplicationManager.getInstance()

                        L.d("onDestroy(): Unregister from rhmi application manager.")
                        rhmiApplicationManager.unregisterService(this@RhmiService)

                        L.d("onDestroy(): Unregister from vehicle data registry.")
                        rhmiApplicationManager.getVehicleDataRegistry().unregisterRhmiService(this@RhmiService)

                        L.v("onDestroy(): Update connection state.")
                        // Reports DISCONNECTED when remote HMI is still enabled in the
                        // configuration, and DEACTIVATED otherwise.
                        MediaConnectionStateProducer.getInstance().setConnectionState(
                            MediaConnectionStateType.ONLINEMUSIC,
                            if (rhmiApplicationManager.getRhmiConfiguration().isRemoteHMIEnabled(this@RhmiService)) {
                                MediaConnectionState.DISCONNECTED
                            } else {
                                MediaConnectionState.DEACTIVATED
                            }
                        )

                        L.i("onDestroy(): < ***** Release wifi lock")
                        wifiLock?.release()
                        wifiLock = null
                        L.i("onDestroy(): < ***** Released wifi lock")
                        L.i("onDestroy(): < ***** Release wake lock")
                        wakeLock?.release()
                        wakeLock = null
                        L.i("onDestroy(): < ***** Released wake lock")

                        L.v("onDestroy(): Stop web server.")
                        webServer?.shutdown()
                        isHttpServerRunning = false

                        L.v("onDestroy(): Stop foreground and remove notification.")
                        stopForeground(true)

                        // isActive is cleared before the looper quits. quitSafely still lets
                        // messages already queued finish, so this runnable is the last lifecycle
                        // step.
                        isActive = false
                        L.v("onDestroy(): Quit handler thread.")
                        handlerThread?.quitSafely()

                        L.d("onDestroy(): Service destroyed.")
                    }
                })
            } else {
                L.w("onDestroy(): Handler not set. -> Invalid life time state.")
            }
        } else {
            // Reached only when isActive is false and handler is null.
            L.w("onDestroy(): Already inactive. -> Stop foreground and remove the notification and ignore the rest.")
            stopForeground(true)
        }

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Does nothing when no connection is active.
     */
    fun sendSubscribe() {
        getActiveConnection()?.sendSubscribeMessage()
    }

    /**
     * Needs a non-blank eventName and a non-null, non-blank contextId, and only logs a warning
     * otherwise. It builds a message with event, context, type "requestEventTrigger" and optional
     * data, then sends it on the active connection. The message is silently dropped if there is
     * none. A JSONException while encoding or converting the payload is logged and nothing is
     * sent.
     */
    fun sendEvent(eventName: String, contextId: String?, payload: Map<String, Any?>?) {
        if (eventName.isNotBlank() && contextId?.isNotBlank() == true) {
            L.d(
                "sendEvent(): Sending event with name = %s, context id = %s, payload = %s.",
                eventName,
                contextId,
                payload
            )

            try {
                var eventJSON = JSON.encode(Encodable.STRING, eventName, "event")

                eventJSON = eventJSON.encode(Encodable.STRING, contextId, "context")

                eventJSON = eventJSON.encode(Encodable.STRING, "requestEventTrigger", "type")

                // A null payload gives a null dataObj, which is handed to encodeNonNull for the
                // "data" key.
                val dataObj = if (payload != null) JSONObject(payload) else null
                eventJSON = eventJSON.encodeNonNull(Encodable.JSON_OBJECT, dataObj, "data")

                getActiveConnection()?.send(eventJSON, true)
            } catch (e: JSONException) {
                L.e(
                    "sendEvent(): Unable to create JSON from %s. -> Unable to send event %s.",
                    payload,
                    eventName
                )
            }
        } else {
            L.w(
                "sendEvent(): Event name %s or context id %s is blank. -> Unable to send event.",
                eventName,
                contextId
            )
        }
    }

    /**
     * Prefers the wifi client address. Only when that is null and tethering is enabled does it
     * fall back to the hotspot interface address. It may still return null, and
     * setupIncomingConnection then keeps looping.
     */
    internal fun setupLocalAddress(): InetAddress? {
        var localAddress: InetAddress? = getAddressInLocalNetwork()
        val manager = RhmiApplicationManager.getInstance()

        if (localAddress == null && manager.getRhmiConfiguration().isTetheringEnabled) {
            localAddress = getWifiApIpAddress()
        }

        return localAddress
    }

    /**
     * Returns null unless there is a connected active network, a WifiManager and a non-zero wifi
     * IP. Any kind of active network passes the first check, but the address itself is always read
     * from the wifi connection info.
     */
    private fun getAddressInLocalNetwork(): InetAddress? {
        val cm: ConnectivityManager? = ReachabilityManager.getConnectivityManager(this)

        if (cm != null) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

            if (activeNetwork != null && activeNetwork.isConnected) {
                val wm: WifiManager? = ReachabilityManager.getWifiManager(this)

                if (wm != null) {
                    val wifiInfo: WifiInfo = wm.connectionInfo
                    val ipAddress: Int = wifiInfo.ipAddress

                    if (ipAddress != 0) {
                        // WifiInfo.ipAddress stores the IPv4 address in little-endian order, so
                        // the four bytes are reversed. For example, 0x0100A8C0 gives bytes 01 00
                        // A8 C0, which are swapped to C0 A8 00 01, that is 192.168.0.1.
                        val bytes: ByteArray = BigInteger.valueOf(ipAddress.toLong()).toByteArray()
                        var temp: Byte
                        temp = bytes[0]
                        bytes[0] = bytes[3]
                        bytes[3] = temp
                        temp = bytes[1]
                        bytes[1] = bytes[2]
                        bytes[2] = temp

                        try {
                            return InetAddress.getByAddress(bytes)
                        } catch (e: UnknownHostException) {
                            L.e(e, "getAddressInLocalNetwork(): UnknownHostException while getting network address")
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Picks the first interface whose name contains "wlan", then its first non-loopback address
     * that is 4 bytes long (IPv4). Returns null if either is missing or if listing interfaces
     * throws a SocketException. On success it also stores the interface as multicastInterface.
     */
    private fun getWifiApIpAddress(): InetAddress? {
        try {
            val networkInterface = NetworkInterface.getNetworkInterfaces()
                ?.toList()
                ?.firstOrNull {
                    it.name.contains("wlan")
                } ?: return null

            val address = networkInterface.inetAddresses
                ?.toList()
                ?.firstOrNull {
                    !it.isLoopbackAddress && it.address.size == 4
                } ?: return null

            L.d("getWifiApIpAddress(): %s", address)
            multicastInterface = networkInterface
            return address
        } catch (e: SocketException) {
            L.e(e, "getWifiApIpAddress(): Socket Exception")
        }

        return null
    }

    @Throws(GeneralSecurityException::class)
    internal fun requestAvailableData() {
        getActiveConnection()?.requestAvailableData()
    }

    internal fun requestData(keysToPoll: Set<String>) {
        getActiveConnection()?.requestData(keysToPoll)
    }

    @Throws(GeneralSecurityException::class)
    internal fun subscribe(keysToSubscribe: Set<String>, timeInterval: Int) {
        getActiveConnection()?.subscribe(keysToSubscribe, timeInterval)
    }

    /**
     * Sends only over a connection that reports itself secured, and only when userId, name and
     * pairingCode are all non-blank. The message carries the pairing code, user id, name,
     * autoLogin flag and the "vin" from the active connection's info payload. The vin is passed as
     * null if it is missing or not a String.
     */
    internal fun sendAuthCredentials(userId: String, name: String, pairingCode: String, autoLogin: Boolean) {
        val activeConnection = getActiveConnection()

        if (activeConnection?.isConnectionSecured == true && userId.isNotBlank() && name.isNotBlank() && pairingCode.isNotBlank()) {
            L.d("sendAuthCredentials(): Personalizing vehicle for user %s and autoLogin %b.", userId, autoLogin)

            // The active connection is looked up again here. If it went away after the check
            // above, nothing is sent.
            getActiveConnection()?.let {
                var message = JSON.encode(Encodable.STRING, "sendAuthCredentials", "type")

                message = message.encode(Encodable.STRING, pairingCode, "pairingCode")

                message = message.encode(Encodable.STRING, userId, "portalUser")

                message = message.encode(Encodable.STRING, name, "portalName")

                message = message.encode(Encodable.STRING, infoPacket?.get("vin") as? String, "vin")

                message = message.encode(Encodable.BOOLEAN, autoLogin, "autoLogin")

                it.send(message, true)
            }
        } else {
            L.d(
                "sendAuthCredentials(): Connection is not secured (%b), userId is blank (%b), name is blank (%b) or paringCode is blank (%b). -> Ignore sending credentials.",
                getActiveConnection()?.isConnectionSecured != true,
                userId.isBlank(),
                name.isBlank(),
                pairingCode.isBlank()
            )
        }
    }

    /**
     * Runs on a new thread because setupIncomingConnection can block. The order matters: the
     * address and server socket must exist before the listener thread starts and before the UDP
     * sender advertises. isStartingConnection is reset in finally, so a failed setup still allows
     * a later call.
     */
    private fun startAnnouncing() {
        L.d("startAnnouncing()")

        if (isStartingConnection.compareAndSet(false, true)) {
            thread {
                try {
                    if (localAddress == null || incomingSocket == null) {
                        L.d("startAnnouncing(): Connection has not been setup. -> Try to setup it.")

                        if (!setupIncomingConnection()) {
                            L.w("startAnnouncing(): Failed to setup incoming connection.")
                            return@thread
                        }
                    }

                    if (connectionListenerThread?.isAlive != true) {
                        L.d("startAnnouncing(): Listening for incoming connections.")
                        connectionListenerThread = ConnectionListenerThread(this@RhmiService)
                        connectionListenerThread?.start()
                    }

                    shouldRun = true
                    // Skips advertising while a connection is active or advertising is already
                    // running, but shouldRun has been set either way.
                    if (!isRunning) {
                        if (udpAdvertiseSender == null) {
                            udpAdvertiseSender = UDPAdvertiseSender(this@RhmiService)
                        }

                        L.d("startAnnouncing(): Starting announcing.")
                        udpAdvertiseSender?.start()
                    }
                } finally {
                    isStartingConnection.set(false)
                }
            }
        }
    }

    private fun stopAnnouncing() {
        L.d("stopAnnouncing()")
        udpAdvertiseSender?.stop()
    }

    /**
     * A new socket always replaces the active connection. The old one is dropped (logged as an
     * error if still connected), the new one is appended so it becomes last, advertising stops,
     * and the delegate gets onConnectionInitiated. The lock keeps this sequence whole against
     * unregisterConnection.
     */
    @Synchronized
    internal fun registerConnection(socket: Socket) {
        L.i("registerConnection(): Connection = %s.", socket.inetAddress)

        val connection = RhmiConnection(connectionDelegate, socket)

        getActiveConnection()?.let {
            if (it.isConnected) {
                L.e("registerConnection(): (!)* New incoming connection while still having another open connection!")
            }

            L.d("run(): Replacing active connection. -> Drop active connection.")
            it.dropConnection()
        }

        connections.addIfAbsent(connection)

        stopAnnouncing()

        delegate?.onConnectionInitiated(this@RhmiService)
    }

    @Synchronized
    private fun unregisterConnection(connection: RhmiConnection) {
        L.i("unregisterConnection(): Connection = %s.", connection)
        connections.remove(connection)

        delegate?.onDisconnected(this@RhmiService)

        if (connections.isEmpty() && shouldRun && isActive) {
            L.d("unregisterConnection(): No connections left, but should still run. -> Start announcing.")
            startAnnouncing()
        }
    }

    /**
     * Reached through RhmiConnectionDelegate. Stopping the service leads to onDestroy and the full
     * cleanup runnable.
     */
    internal fun onAdvertisementTimeout() {
        L.d("onAdvertisementTimeout() -> Stop self.")
        stopSelf()
    }

    /**
     * Blocks its thread until a local address is found, sleeping 300 ms after each exception. A
     * cached address skips the loop. It then binds a server socket to a port the system picks. It
     * returns false only when creating the socket fails, and the address stays cached either way.
     */
    private fun setupIncomingConnection(): Boolean {
        L.d("setupIncomingConnection(): Setting up local address.")

        var localAddress = this.localAddress
        while (localAddress == null) {
            try {
                localAddress = setupLocalAddress()
            } catch (e: Exception) {
                L.w(e, "setupIncomingConnection(): Couldn't find local address: %s. Retrying in 300ms")
                SystemClock.sleep(300)
            }
        }
        this.localAddress = localAddress

        incomingSocket = try {
            ServerSocket(0)
        } catch (e: Exception) {
            L.e("setupConnectionHandler(): Unable to set up server socket. -> Return false")
            return false
        }

        return true
    }

    /**
     * Creates the server only once and reuses it on retries. The IPv4 preference properties are
     * set before the first creation. A null server counts as not started.
     */
    private fun startWebServer(): Boolean {
        if (webServer == null) {
            System.setProperty("java.net.preferIPv4Stack", "true")
            System.setProperty("java.net.preferIPv6Addresses", "false")
            webServer = RhmiWebServer(applicationContext)
        }
        return webServer?.startIfNotRunning() ?: false
    }

    /**
     * Runs on the handler thread from onCreate and on the retry thread from the retry runnable.
     * Success resets the counter and starts announcing. On failure with count 3, the retry waits 3
     * × 10000 = 30000 ms. Once the count passes 6, or if the retry handler is already gone,
     * nothing more is scheduled.
     */
    private fun tryToStartWebServer() {
        L.v("tryToStartWebServer()")

        isHttpServerRunning = startWebServer()

        if (isHttpServerRunning) {
            retryStartWebServerCount.set(1)
            L.i("tryToStartWebServer(): Web server has been started. -> Start announcing.")
            startAnnouncing()
        } else if (retryStartWebServerCount.get() <= maxRetryStartWebServerCount) {
            val delay = retryStartWebServerCount.get() * TimeUnit.SECONDS.toMillis(10L)
            L.i(
                "tryToStartWebServer(): Web server could not be started, current retry count = %d, retry in %d ms.",
                retryStartWebServerCount.get(),
                delay
            )

            startWebServerHandler?.postDelayed(retryStartWebServerRunnable, delay)
        }
    }

    /**
     * Without a default launch activity, startForeground is never called and only a warning is
     * logged.
     */
    private fun createAndBindToNotification() {
        val notificationHelper = RhmiApplicationManager.getInstance().getNotificationHelper()
        val message = getString(R.string.rhmi_notification_message)
        val launchActivity: String? = notificationHelper.defaultLaunchActivity

        if (launchActivity != null) {
            notificationHelper.addNotification(
                message,
                launchActivity,
                true,
                "RHMINotificationTag"
            )

            val notification: Notification = notificationHelper.getNotification()

            startForeground(notificationHelper.getNotificationID(), notification)
        } else {
            L.w("createAndBindToNotification(): No default launch activity set. -> Can't create notification and start foreground RHMIService")
        }
    }

    /**
     * Stops advertising first, then calls dropConnection on every connection in the list.
     */
    private fun closeConnections() {
        L.d("closeConnections(): Stop announcing.")
        stopAnnouncing()

        L.d("closeConnections(): Drop connections.")
        connections.forEach {
            it.dropConnection()
        }
    }

    // MARK: - Nested Type: Delegate

    internal interface Delegate {
        fun onConnectionInitiated(rhmiService: RhmiService)

        fun onVehicleConnected(rhmiService: RhmiService)

        /**
         * A GeneralSecurityException thrown here propagates out of
         * RhmiConnectionDelegate.onConnectionSecured.
         */
        @Throws(GeneralSecurityException::class)
        fun onVehicleConnectionSecured(rhmiService: RhmiService)

        /**
         * Called for a "sendAuthResult" payload. Either state is null when its field is missing,
         * is not an Int, or holds an unknown code.
         */
        fun onAuthCredentialsStatesReceived(
            rhmiService: RhmiService,
            userState: AuthCredentialState?,
            loginState: AuthCredentialState?
        )

        /**
         * Called for every other payload, including one with no type (null). params is null when
         * it is missing or not a map.
         */
        @Throws(GeneralSecurityException::class)
        fun onMessageReceived(rhmiService: RhmiService, type: String?, params: Map<String, Any>?)

        /**
         * Called for each closed connection and once more from the destroy runnable.
         */
        fun onDisconnected(rhmiService: RhmiService)

        // MARK: - Nested Type: AuthCredentialState

        enum class AuthCredentialState(val value: Int) {
            OK(0x00),
            WRONG_PIN(0x01),
            NO_CONNECTION(0x02),
            BACKEND_NOT_AVAILABLE(0x03),
            MU_SERVICE_NOT_AVAILABLE(0x04),
            AUTH_SCHEME_NOT_SUPPORTED(0x05),
            TIMEOUT(0x06),
            CANCELLED(0x07);

            companion object {
                /**
                 * Returns null for a null value or one that matches no constant. For example,
                 * from(0x02) gives NO_CONNECTION and from(9) gives null.
                 */
                fun from(value: Int?): AuthCredentialState? {
                    return values().firstOrNull { value != null && it.value == value }
                }
            }
        }
    }

    // MARK: - Nested Type: RhmiConnectionDelegate

    private inner class RhmiConnectionDelegate : RhmiConnection.Delegate {
        // MARK: - RhmiConnectionDelegate

        override val context: Context
            get() = this@RhmiService

        /**
         * Read live from the service field, so connections see the address that
         * setupIncomingConnection cached.
         */
        override val localAddress: InetAddress?
            get() = this@RhmiService.localAddress

        /**
         * Null until startWebServer has run once.
         */
        override val webServer: RhmiWebServer?
            get() = this@RhmiService.webServer

        override fun onConnectionSetup(rhmiConnection: RhmiConnection) {
            this@RhmiService.delegate?.onVehicleConnected(this@RhmiService)
        }

        @Throws(GeneralSecurityException::class)
        override fun onConnectionSecured(rhmiConnection: RhmiConnection) {
            this@RhmiService.delegate?.onVehicleConnectionSecured(this@RhmiService)
        }

        /**
         * This is the only path in this class into unregisterConnection.
         */
        override fun onConnectionClosed(rhmiConnection: RhmiConnection) {
            unregisterConnection(rhmiConnection)
        }

        /**
         * A "sendAuthResult" payload is handled here and then returns. It never reaches
         * onMessageReceived, even when no delegate is set. All other payloads are forwarded with
         * their "params" entry.
         */
        @Throws(Exception::class)
        override fun onPayloadReceived(payload: Map<String, Any>) {
            L.d("onPayloadReceived(): Payload = %s.", payload)

            val type: String? = payload["type"] as? String

            when (type) {
                "sendAuthResult" -> {
                    delegate?.let { delegate ->
                        val userState = Delegate.AuthCredentialState.from(payload["createUserState"] as? Int)
                        val loginState = Delegate.AuthCredentialState.from(payload["loginState"] as? Int)

                        delegate.onAuthCredentialsStatesReceived(this@RhmiService, userState, loginState)
                    }
                    return
                }
            }

            delegate?.onMessageReceived(this@RhmiService, type, payload["params"] as? Map<String, Any>)
        }

        override fun onAdvertisementTimeout() {
            this@RhmiService.onAdvertisementTimeout()
        }
    }

}
