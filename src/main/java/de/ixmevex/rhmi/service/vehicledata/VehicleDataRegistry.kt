package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.logger.L
import de.ixmevex.observing.ObserverDelegate
import de.ixmevex.rhmi.service.RhmiApplicationManager
import de.ixmevex.rhmi.service.RhmiService
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer

/**
 * Holds the vehicle mirror data of the connected vehicle and provides
 * an interface to personalize the connected vehicle.
 */

class VehicleDataRegistry internal constructor()
{
    //region Weak References
    private var rhmiService: WeakReference<RhmiService>? = null
    //endregion

    //region Vehicle
    internal var vehicle: Vehicle? = null
        private set

    var isVehicleAvailable: Boolean = false
        private set(isAvailable: Boolean) {
            field = isAvailable
        }
    //endregion

    //region Vehicle Data Provider
    internal var vehicleDataProvider: CachedVehicleDataProvider? = null
        private set
    //endregion

    private var pollingTimer: Timer? = null
    private val timeInterval = 5

    //region Vehicle Data Reference
    internal var availableVehicleKeys: List<String>? = null
        private set
    //endregion

    //region Register / Unregister
    @Synchronized
    internal fun registerRhmiService(rhmiService: RhmiService)
    { //If there was already an existing RhmiService it must be replaced with a new one
        // The old service's delegate is detached first so it no longer drives this registry after
        // being replaced.
        this.rhmiService?.get()?.delegate = null
        this.rhmiService?.clear()

        //Set new RhmiService
        rhmiService.delegate = rhmiServiceDelegate
        // Only a weak reference is kept, so the registry does not keep the service alive; every
        // use must cope with get() returning null.
        this.rhmiService = WeakReference(rhmiService)
    }

    @Synchronized
    internal fun unregisterRhmiService(rhmiService: RhmiService)
    { //If it is the registered service also clear the reference
        // The delegate is cleared even when the given service is not the registered one.
        rhmiService.delegate = null

        // Unregistering a stale service leaves the current registration untouched.
        if (rhmiService == this.rhmiService?.get())
        {
            this.rhmiService?.clear()
            this.rhmiService = null
        }
    }
    //endregion

    //region Polling
    internal fun stopPolling()
    {
        // Cancelling lets the current tick finish but schedules no more.
        pollingTimer?.cancel()
        pollingTimer = null
    }

    internal fun startPolling()
    {
        // Polling only starts once a provider exists, which happens in onVehicleConnected, and
        // only when that provider asks for polled values.
        if (vehicleDataProvider == null || vehicleDataProvider?.shouldPollValues == false)
        {
            return
        }

        val startDate = Date()
        // With timeInterval = 5 this gives a period of 5000 ms; the same 5 is passed as the
        // subscription interval, so polling and subscription share one cadence.
        val dueTime = TimeUnit.SECONDS.toMillis(timeInterval.toLong())
        // A previously running timer is not cancelled here, so calling startPolling twice without
        // stopPolling leaves two timers requesting data. The first tick runs immediately because
        // startAt is the current date.
        pollingTimer = timer(
            name = "VehicleDataPollingTimer",
            daemon = false,
            startAt = startDate,
            period = dueTime
        ) {
            // Runs on the timer thread, not the caller's thread, and sends nothing when the
            // intersection of available and pollable keys is empty.
            getKeysToPoll().takeIf { it.isNotEmpty() }?.let {
                rhmiService?.get()?.requestData(it)
            }
        }
    }
    //endregion

    //region Subscription
    @Throws(GeneralSecurityException::class)
    internal fun subscribeToData()
    {
        getKeysToSubscribe().takeIf { it.isNotEmpty() }?.let {
            // May throw GeneralSecurityException from the service; the caller in onMessageReceived
            // declares it as well.
            rhmiService?.get()?.subscribe(it, timeInterval)
        }
    }
    //endregion

    //region Helper Methods
    private fun getKeysToSubscribe(): Set<String>
    {
        val keysToSubscribe = vehicleDataProvider?.navigationKeysToSubscribe
        return if (keysToSubscribe == null)
        {
            emptySet()
        }
        else
        {
            // Only keys the vehicle reported as available are subscribed; if the available keys
            // are still null the result is an empty set.
            availableVehicleKeys?.intersect(keysToSubscribe).orEmpty()
        }
    }

    private fun getKeysToPoll(): Set<String>
    {
        val keysToRequest = vehicleDataProvider?.navigationKeysToPoll
        return if (keysToRequest == null)
        {
            emptySet()
        }
        else
        {
            // Same intersection as for subscription, so nothing is polled before
            // sendAvailableValues has arrived.
            availableVehicleKeys?.intersect(keysToRequest).orEmpty()
        }
    }
    //endregion

    //region Observers Notification
    private val availabilityObserverDelegate: ObserverDelegate<VehicleAvailabilityObserver> =
        object : ObserverDelegate<VehicleAvailabilityObserver>()
        {
            // Only sends onVehicleAvailable when a vehicle is set; a new observer gets no call
            // while disconnected.
            override fun notifyImmediately(observerVehicle: VehicleAvailabilityObserver)
            {
                vehicle?.let {
                    observerVehicle.onVehicleAvailable(this@VehicleDataRegistry, it)
                }
            }
        }

    private val navigationObserverDelegate: ObserverDelegate<VehicleNavigationObserver> =
        object : ObserverDelegate<VehicleNavigationObserver>()
        {
            // Each value is sent only when it is non-null, so a new observer may receive none,
            // some or all three callbacks.
            override fun notifyImmediately(observerVehicle: VehicleNavigationObserver)
            {
                vehicleDataProvider?.location?.let {
                    observerVehicle.onLocationChanged(this@VehicleDataRegistry, it)
                }
                vehicleDataProvider?.heading?.let {
                    observerVehicle.onHeadingChanged(this@VehicleDataRegistry, it)
                }
                vehicleDataProvider?.guidance?.let {
                    observerVehicle.onGuidanceChanged(this@VehicleDataRegistry, it)
                }
            }
        }
    //endregion

    //region Cache Provider Delegate
    private val vehicleDataProviderDelegate = object : CachedVehicleDataProviderDelegate
    {
        override fun onVehicleDataLocationChanged(location: VehicleDataNavigationLocation?)
        {
            navigationObserverDelegate.notifyObservers {
                it.onLocationChanged(this@VehicleDataRegistry, location)
            }
        }

        override fun onVehicleDataHeadingChanged(heading: VehicleDataNavigationHeading?)
        {
            navigationObserverDelegate.notifyObservers {
                it.onHeadingChanged(this@VehicleDataRegistry, heading)
            }
        }

        override fun onVehicleDataGuidanceChanged(guidance: VehicleDataNavigationGuidance)
        {
            navigationObserverDelegate.notifyObservers {
                it.onGuidanceChanged(this@VehicleDataRegistry, guidance)
            }
        }
    }
    //endregion

    //region RHMI Service Delegate
    private val rhmiServiceDelegate: RhmiService.Delegate = object : RhmiService.Delegate
    {
        override fun onConnectionInitiated(rhmiService: RhmiService)
        {
            L.i(
                "onConnectionInitiated(): Vehicle initiated a connection."
            )
        }

        override fun onVehicleConnected(rhmiService: RhmiService)
        { //Instantiate vehicle and data provider, then notify observers
            vehicle = createVehicleFromInfoPacket(rhmiService.infoPacket)

            L.i(
                "onVehicleConnected(): Vehicle %s connected.",
                vehicle?.vin
            )
            // The data source is chosen by HMI SDK support and the reported rhmiVersion; only the
            // exact string "1.0" selects VehicleDataHMISDKCLU23.
            vehicleDataProvider =
                if (vehicle?.supportsHMISDK == true)
                {
                    if (vehicle?.rhmiVersion == "1.0")
                    {
                        CachedVehicleDataProvider(VehicleDataHMISDKCLU23(), vehicleDataProviderDelegate)
                    }
                    else
                    {
                        CachedVehicleDataProvider(VehicleDataHMISDK(), vehicleDataProviderDelegate)
                    }
                }
                else
                {
                    CachedVehicleDataProvider(VehicleDataRHMI(), vehicleDataProviderDelegate)
                }

            // Observers are notified only when an info packet yielded a vehicle; a null vehicle
            // still gets a data provider.
            vehicle?.let { connectedVehicle ->
                availabilityObserverDelegate.notifyObservers {
                    it.onVehicleAvailable(this@VehicleDataRegistry, connectedVehicle)
                }
            }
        }

        override fun onDisconnected(rhmiService: RhmiService)
        {
            // Discard current instance and notify became unavailable
            L.i(
                "onDisconnected(): Vehicle %s. disconnected. -> Clearing instance and notify became unavailable.",
                vehicle?.vin
            )
            // Polling stops before the provider is cleared so no further timer tick sends requests
            // for a disconnected vehicle.
            stopPolling()

            vehicleDataProvider = null

            // Discard current vehicle data references
            availableVehicleKeys = null
            isVehicleAvailable = false

            // Observers get the vehicle instance that is going away, so vehicle is cleared only
            // after notifying them.
            vehicle?.let { connectedVehicle ->
                availabilityObserverDelegate.notifyObservers {
                    it.onVehicleUnavailable(this@VehicleDataRegistry, connectedVehicle)
                }
            }

            // isVehicleAvailable is reset above, before observers are notified.
            vehicle = null
        }

        @Throws(GeneralSecurityException::class)
        override fun onVehicleConnectionSecured(rhmiService: RhmiService)
        { //Request available keys
            L.d(
                "onVehicleConnectionSecured(): Vehicle connection has been secured."
            )
            // The available keys are requested only once the connection is secured; their reply
            // drives subscription and polling.
            rhmiService.requestAvailableData()
        }

        @Throws(GeneralSecurityException::class)
        override fun onMessageReceived(rhmiService: RhmiService, type: String?, params: Map<String, Any>?)
        {
            when (type)
            {
                "sendAvailableValues" -> {
                    // The available keys are the parameter names of this message; a null params
                    // map leaves the list null, which makes both key sets empty.
                    availableVehicleKeys = params?.keys?.toList()

                    L.d(
                        "onMessageReceived(): Received available vehicle keys = %s.",
                        availableVehicleKeys
                    )

                    //Check Oem
                    val expectedOem = RhmiApplicationManager.getInstance().rhmiConfiguration.oem
                    val receivedOem = vehicle?.oem
                    // Subscription, polling and the availability flag are only set up when the
                    // vehicle's oem matches the configured one; on a mismatch the available keys
                    // stay stored but nothing is requested.
                    if (receivedOem == expectedOem)
                    { //Subscribe & Start Polling if it is the correct Oem
                        subscribeToData()
                        startPolling()
                        // The flag is set here rather than on connect, so it means the oem was
                        // checked and the available keys arrived, not merely that a connection
                        // exists.
                        isVehicleAvailable = true

                        // Observers already received onVehicleAvailable in onVehicleConnected, so
                        // a matching vehicle is reported available twice.
                        vehicle?.let { connectedVehicle ->
                            availabilityObserverDelegate.notifyObservers {
                                it.onVehicleAvailable(
                                    this@VehicleDataRegistry,
                                    connectedVehicle
                                )
                            }
                        }
                    }
                    else
                    {
                        L.w(
                            "onMessageReceived(): Received invalid oem = %s, expected = %s. -> Ignore",
                            receivedOem?.name,
                            expectedOem
                        )
                    }
                }
                "deliverData", "responseData" -> {
                    // Data messages without parameters are dropped; if no provider exists yet the
                    // update is ignored.
                    if (params == null) return

                    vehicleDataProvider?.update(params)
                }
                else -> {
                    L.w(
                        "onMessageReceived(): Received not handled type = %s. -> Ignore",
                        type
                    )
                }
            }
        }

        override fun onAuthCredentialsStatesReceived(
            rhmiService: RhmiService,
            userState: RhmiService.Delegate.AuthCredentialState?,
            loginState: RhmiService.Delegate.AuthCredentialState?
        )
        {
            L.d(
                "onAuthCredentialsStatesReceived(): User state = %s, login state = %s.",
                userState?.name,
                loginState?.name
            )
        }
    }
    //endregion

    //region Personalization API
    fun personalizeVehicle(userId: String, name: String, pairingCode: String, autoLogin: Boolean)
    {
        // Credentials are silently dropped when no service is registered or it has been collected.
        val service = rhmiService?.get() ?: return
        service.sendAuthCredentials(userId, name, pairingCode, autoLogin)
    }
    //endregion

    //region Vehicle Availability Observation
    /**
     * Add an observer to the list registered as observer.
     *
     * @param vehicleAvailabilityObserver the VehicleAvailabilityObserver instance to register
     * observation for.
     * @param notifyImmediately flag to decide whether the observer is notified immediately about
     * the values of the observed key on start of the observation. By default this parameter is
     * false and observers do not receive immediate initial notification.
     */
    @JvmOverloads
    public fun addAvailabilityObserver(
        vehicleAvailabilityObserver: VehicleAvailabilityObserver,
        notifyImmediately: Boolean = false
    )
    {
        // With notifyImmediately true the observer is told about the current vehicle at once, if
        // one is set.
        availabilityObserverDelegate.addObserver(vehicleAvailabilityObserver, notifyImmediately)
    }

    /**
     * Remove registration for observation from the given observer.
     *
     * @param vehicleAvailabilityObserver the VehicleAvailabilityObserver instance to stop
     * observation for.
     */
    public fun removeAvailabilityObserver(vehicleAvailabilityObserver: VehicleAvailabilityObserver)
    {
        availabilityObserverDelegate.removeObserver(vehicleAvailabilityObserver)
    }
    //endregion

    //region Vehicle Navigation Observation
    /**
     * Add an observer to the list registered as observer.
     *
     * @param vehicleNavigationObserver the VehicleNavigationObserver instance to register
     * observation for.
     * @param notifyImmediately flag to decide whether the observer is notified immediately about
     * the values of the observed key on start of the observation. By default this parameter is
     * false and observers do not receive immediate initial notification.
     */
    @JvmOverloads
    public fun addNavigationObserver(
        vehicleNavigationObserver: VehicleNavigationObserver,
        notifyImmediately: Boolean = false
    )
    {
        // With notifyImmediately true the observer receives the cached location, heading and
        // guidance that are present.
        navigationObserverDelegate.addObserver(vehicleNavigationObserver, notifyImmediately)
    }

    /**
     * Remove registration for observation from the given observer.
     *
     * @param vehicleNavigationObserver the VehicleNavigationObserver instance to stop observation
     * for.
     */
    public fun removeNavigationObserver(vehicleNavigationObserver: VehicleNavigationObserver)
    {
        navigationObserverDelegate.removeObserver(vehicleNavigationObserver)
    }
    //endregion

    /**
     * Interface definition for callbacks to be invoked when the state of a [Vehicle] instance
     * becomes available or unavailable.
     */
    public interface VehicleAvailabilityObserver
    {
        /**
         * Callback method to be invoked when the state of a [Vehicle] instance becomes available.
         *
         * @param vehicleDataRegistry the VehicleDataRegistry instance associated with the
         * [Vehicle] instance.
         * @param vehicle the Vehicle instance that became available.
         */
        public fun onVehicleAvailable(
            vehicleDataRegistry: VehicleDataRegistry,
            vehicle: Vehicle
        )

        /**
         * Callback method to be invoked when the state of a [Vehicle] instance becomes unavailable.
         *
         * @param vehicleDataRegistry the VehicleDataRegistry instance associated with the
         * [Vehicle] instance.
         * @param vehicle the Vehicle instance that became unavailable.
         */
        public fun onVehicleUnavailable(
            vehicleDataRegistry: VehicleDataRegistry,
            vehicle: Vehicle
        )
    }

    /**
     * Interface definition for callbacks to be invoked when vehicle navigation data observed
     * by VehicleDataRegistry client changes.
     */
    public interface VehicleNavigationObserver
    {
        /**
         * Callback method to be invoked when the VehicleDataRegistry navigation data location
         * changes.
         *
         * @param vehicleDataRegistry the VehicleDataRegistry instance which contains the
         * [VehicleDataNavigationLocation].
         * @param location the vehicle navigation location [VehicleDataNavigationLocation].
         */
        public fun onLocationChanged(
            vehicleDataRegistry: VehicleDataRegistry,
            location: VehicleDataNavigationLocation?
        )

        /**
         * Callback method to be invoked when the VehicleDataRegistry navigation data heading
         * changes.
         *
         * @param vehicleDataRegistry the VehicleDataRegistry instance which contains the
         * [VehicleDataNavigationHeading].
         * @param heading the vehicle navigation heading [VehicleDataNavigationHeading].
         */
        public fun onHeadingChanged(
            vehicleDataRegistry: VehicleDataRegistry,
            heading: VehicleDataNavigationHeading?
        )

        /**
         * Callback method to be invoked when the VehicleDataRegistry navigation data guidance
         * changes.
         *
         * @param vehicleDataRegistry the VehicleDataRegistry instance which contains the
         * [VehicleDataNavigationGuidance].
         * @param guidance the vehicle navigation guidance [VehicleDataNavigationGuidance].
         */
        public fun onGuidanceChanged(
            vehicleDataRegistry: VehicleDataRegistry,
            guidance: VehicleDataNavigationGuidance
        )
    }
}
