/*
 * Decides whether the remote HMI service may run on this phone, and starts or stops it. It also
 * routes vehicle data from the head unit to the matching account vehicle. updateState sets the
 * inherited boolean to whether any listed app is available for any vehicle of the logged-in
 * account. The property-change callback registered in init then calls updateRhmiAvailability,
 * which persists that flag and either starts or stops the service. startRhmiIfAllowed gates every
 * start on isRhmiEnabled, which reads the persisted flag back. It then schedules the Wi-Fi polling
 * job, sets up the RhmiApplicationManager singleton with its observers, and starts the service
 * only when the current Wi-Fi is classified as MMI.
 */
package de.evrirel.onetouch.rhmi

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.databinding.Observable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.support.annotation.RequiresApi

import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.lastmile.LastMileRhmiEventHandler
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.evrirel.onetouch.rhmi.apps.AmazonMusicRhmiApp
import de.evrirel.onetouch.rhmi.apps.CalendarHmiSdkApp
import de.evrirel.onetouch.rhmi.apps.CalendarRhmiApp
import de.evrirel.onetouch.rhmi.apps.NapsterHmiSdkApp
import de.evrirel.onetouch.rhmi.apps.NapsterRhmiApp
import de.evrirel.onetouch.rhmi.apps.RHMIApp
import de.evrirel.onetouch.rhmi.apps.WebradioRhmiApp
import de.evrirel.onetouch.vehicle.ObservableVehicleOperations
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.logger.L
import de.ixmevex.reachability.IReachabilityConfig
import de.ixmevex.reachability.VerifyMMIWifiThread
import de.ixmevex.reachability.WifiWhitelistManager
import de.ixmevex.rhmi.service.RhmiApplicationManager
import de.ixmevex.rhmi.service.RhmiService
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationGuidance
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationHeading
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationLocation
import de.ixmevex.rhmi.service.vehicledata.VehicleDataRegistry

class RhmiAppManager(
    private val loginManager: LoginManager,
    private val marketManager: MarketManager,
    private val context: Context
) : ObservableVehicleOperations(loginManager) {

    /**
     * Account vehicle whose VIN matches the car the registry last reported as available, or null
     * when nothing matched; location, guidance and availability events are forwarded only to this
     * vehicle.
     */
    var connectedVehicle: de.evrirel.onetouch.vehicle.Vehicle? = null

    /**
     * Every app here is checked against every vehicle in updateState; adding an app to this list
     * is enough to let it switch RHMI on.
     */
    val rhmiApps: List<RHMIApp> = listOf(
        NapsterRhmiApp(),
        NapsterHmiSdkApp(),
        CalendarRhmiApp(),
        CalendarHmiSdkApp(),
        AmazonMusicRhmiApp(),
        WebradioRhmiApp()
    )

    /**
     * The flag must be persisted before startRhmiIfAllowed runs, because isRhmiEnabled reads
     * KEY_RHMI_SERVICE_EXISTS back from storage; swapping the order would make the first enable
     * read the old value.
     */
    private fun updateRhmiAvailability() {
        val context = OneTouchApplication.getAppContext()
        val rhmiEnabled = get()
        L.d("updateRhmiAvailability(): Enabled RHMI Services exist? $rhmiEnabled")
        PersistenceHelper.persist(context, KEY_RHMI_SERVICE_EXISTS, rhmiEnabled)

        if (rhmiEnabled) {
            startRhmiIfAllowed(context, RhmiStartTrigger.OPERATIONLIST_CHANGED)
        } else {
            stopRhmiService(context)
        }
    }

    /**
     * Result is true as soon as one app is available for one vehicle; for example, with two
     * vehicles where only the third app fits the second vehicle, it turns true at the third app
     * and the remaining apps are skipped by the !result guard. It stays false when there is no
     * user account or no vehicle manager.
     */
    override fun updateState() {
        val userAccount = loginManager.userAccount
        var result = false
        rhmiApps.forEach { rhmiApp ->
            if (!result)
                result = vehicleManager?.vehicles?.any { vehicle -> userAccount != null && rhmiApp.isAvailable(userAccount, vehicle) } ?: false
        }
        if(result) {
            // Before initializeRhmiApplicationManagerIfNeeded has run, getInstance throws
            // IllegalStateException, so a rebuild attempt this early is only logged and skipped.
            try {
                RhmiApplicationManager.getInstance().rebuildApplicationList()
            } catch(e: IllegalStateException) {
                L.d("updateState(): Trying to refresh application list while RhmiApps are not initalized yet.")
            }

        }
        set(result)

        // Since updateState can run many times, the none check keeps each vehicle at one
        // LastMileRhmiEventHandler instead of adding a new one on every call.
        vehicleManager?.vehicles?.forEach { vehicle ->
            if (vehicle.rhmiDataService.rhmiEventHandlers.none { it is LastMileRhmiEventHandler }) {
                vehicle.rhmiDataService.addEventHandler(LastMileRhmiEventHandler(vehicle, vehicle.rhmiDataService));
            }
        }
    }

    /**
     * Reacts to the head unit's reported car by personalizing the registry and binding
     * connectedVehicle by VIN.
     */
    private val vehicleAvailabilityObserver = object : VehicleDataRegistry.VehicleAvailabilityObserver {
        override fun onVehicleAvailable(registry: VehicleDataRegistry, vehicle: de.ixmevex.rhmi.service.vehicledata.Vehicle) {
            loginManager.userAccount?.let { userAccount ->
                val vehiclePairingCode = userAccount.vehicleManager.vehicles?.find { vehicle.vin == it.vin }?.audiVehicle?.pairingCode
                val userName = userAccount.userEmail
                val fullName = userAccount.userInfo.get()?.fullName
                // Personalization needs the email, the full name and the pairing code of the
                // account vehicle with the same VIN; if any of them is null, this step is skipped
                // without a message.
                if (userName != null && fullName != null && vehiclePairingCode != null) {
                    registry.personalizeVehicle(userName, fullName, vehiclePairingCode, true)
                }
            }

            // Falls back to the first vehicle only when availability checks are disabled
            connectedVehicle = loginManager.userAccount?.vehicleManager?.vehicles?.find { it.vin == vehicle.vin }
                ?: if (areAvailabilityChecksDisabled(context)) {
                    loginManager.userAccount?.vehicleManager?.vehicles?.firstOrNull()
                } else {
                    null
                }


            // When no account vehicle matched, connectedVehicle is null and the availability event
            // is dropped.
            connectedVehicle?.rhmiDataService?.onVehicleAvailable()
        }

        // connectedVehicle is not cleared here, so it keeps pointing at the last matched vehicle
        // until the next availability event replaces it.
        override fun onVehicleUnavailable(registry: VehicleDataRegistry, vehicle: de.ixmevex.rhmi.service.vehicledata.Vehicle) {
            connectedVehicle?.rhmiDataService?.onVehicleUnavailable()
        }
    }

    /**
     * Heading updates are ignored; location and guidance go to the connected vehicle's data
     * service and are dropped while connectedVehicle is null.
     */
    private val vehicleNavigationObserver = object : VehicleDataRegistry.VehicleNavigationObserver {
        override fun onHeadingChanged(vehicleDataRegistry: VehicleDataRegistry, heading: VehicleDataNavigationHeading?) {

        }

        override fun onLocationChanged(vehicleDataRegistry: VehicleDataRegistry, location: VehicleDataNavigationLocation?) {
            connectedVehicle?.rhmiDataService?.updateLastVehicleLocation(location)
        }

        override fun onGuidanceChanged(vehicleDataRegistry: VehicleDataRegistry, guidance: VehicleDataNavigationGuidance) {
            connectedVehicle?.rhmiDataService?.updateNavigationData(guidance)
        }
    }

    init {
        registerVehicleManagerObserver()

        // Any property change on this object, including the value written by set in updateState,
        // re-runs updateRhmiAvailability, which ties the start/stop decision to the app
        // availability result.
        this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                updateRhmiAvailability()
            }
        })
    }

    /**
     * In the code shown, the trigger is used only in log output and does not change behavior.
     */
    enum class RhmiStartTrigger {
        WIFI_PRESENCE_FOUND,
        APP_CAME_TO_FOREGROUND,
        OPERATIONLIST_CHANGED,
        RHMI_SWTICH_TURNED_ON
    }

    fun isRhmiEnabled(context: Context) : Boolean {
        return Companion.isRhmiEnabled(context, loginManager, marketManager)
   }

    fun applicationCameToForeground(appContext: Context) {
        startRhmiIfAllowed(appContext, RhmiStartTrigger.APP_CAME_TO_FOREGROUND)
    }

    /**
     * Autodetection only posts work to the main looper, so the job may be scheduled after this
     * method returns. The singleton is initialized synchronously, and the service start depends on
     * the asynchronous Wi-Fi check.
     */
    fun startRhmiIfAllowed(appContext: Context, rhmiTrigger: RhmiStartTrigger) {
        if (isRhmiEnabled(appContext)) {
            startRhmiAutodetection(loginManager, marketManager)
            initializeRhmiApplicationManagerIfNeeded()
            L.d("startRhmiIfAllowed(): Received $rhmiTrigger and rhmi is enabled - starting now!")
            startIfCurrentWlanIsMmi(appContext)
        } else {
            L.d("startRhmiIfAllowed(): Receiver $rhmiTrigger and rhmi is disabled!")
        }
    }


    /**
     * getInstance throws IllegalStateException until initialize has been called; that exception
     * serves as the "not initialized" signal. The observers are therefore added only on the first
     * successful initialization, not on every start.
     */
    private fun initializeRhmiApplicationManagerIfNeeded() {
        try {
            RhmiApplicationManager.getInstance()
        } catch (e: IllegalStateException) {
            L.d("initializeRhmiApplicationManagerIfNeeded(): The RhmiAppManager is not initialized yet, initializing!")
            RhmiApplicationManager.initialize(BackendManager.getApplicationContext(), RhmiClientConfiguration(context, this), RhmiNotificationHelper(context))
            RhmiApplicationManager.getInstance().vehicleDataRegistry.addAvailabilityObserver(vehicleAvailabilityObserver)
            RhmiApplicationManager.getInstance().vehicleDataRegistry.addNavigationObserver(vehicleNavigationObserver)
        }
    }

    private fun stopRhmiService(appContext: Context) {
        appContext.stopService(Intent(appContext, RhmiService::class.java))
    }

    /**
     * Cancels the polling job first so it cannot restart the service right after it is stopped.
     */
    fun rhmiServicesSettingTurnedOff(applicationContext: Context) {
        stopJobScheduler(applicationContext)
        stopRhmiService(applicationContext)
    }


    /**
     * VerifyMMIWifiThread classifies the current Wi-Fi connection off the calling thread. The
     * service starts only when the reported type is exactly "MMI_WIFI"; any other result leaves it
     * stopped.
     */
    private fun startIfCurrentWlanIsMmi(context: Context) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        val verifyMMIWifiThread = VerifyMMIWifiThread(context, connectionInfo, object : VerifyMMIWifiThread.VerifyMMIWifiResultListener {
            override fun handleResult(wifiType: String) {
                if (wifiType == "MMI_WIFI") {
                    startRhmiService(context)
                }
            }
        })
        verifyMMIWifiThread.start()
    }

    private fun startRhmiService(context: Context) {
        L.i("startRhmiService(): Start RHMI Service")
        // From Android O on, a background start needs startForegroundService, and the service must
        // then call startForeground within the platform's time limit. Older versions use plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startRhmiServiceApi26(context)
        } else {
            startRhmiServiceApi23(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun startRhmiServiceApi23(context: Context) {
        val serviceIntent = Intent(context, RhmiService::class.java)
        context.startService(serviceIntent)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startRhmiServiceApi26(context: Context) {
        val serviceIntent = Intent(context, RhmiService::class.java)
        context.startForegroundService(serviceIntent)
    }

    companion object {
        /**
         * Poll interval in milliseconds, used for both the job's minimum latency and its override
         * deadline, so the job runs about 7.5 s after scheduling.
         */
        private const val POLL_INTERVAL_RHMI = 7500
        /**
         * Fixed job ID shared by scheduling and cancelling; scheduling again with the same ID
         * replaces the pending job instead of adding a second one.
         */
        private const val RHMI_JOB_ID = 1
        const val SERVICE_ID_APPMEDIA = "appmedia_v1"
        const val KEY_RHMI_SERVICE_EXISTS = "rhmi_service_exists"

        /**
         * Store builds never disable the checks. Other builds disable them only when
         * "disable_availability_checks" has been persisted as true, and an unset value counts as
         * false.
         */
        fun areAvailabilityChecksDisabled(context: Context): Boolean {
            val isStore: Boolean = OneTouchApplication.buildTypeIsStore()
            val disableAvailabilityChecks: Boolean = PersistenceHelper.restore(context, "disable_availability_checks", Boolean::class.java)
                ?: false

            if (isStore) {
                return false
            } else if (disableAvailabilityChecks) {
                return true
            } else {
                return false
            }
        }

        /**
         * With checks disabled, this returns true no matter what the other inputs are. Otherwise
         * it needs market support, a login or Android system account, the persisted service-exists
         * flag and the user setting. The user setting counts as true until stored, while the
         * service-exists flag counts as false until updateRhmiAvailability has saved it. Example:
         * logged in, market supports RHMI, setting never touched, flag saved as true gives true.
         */
        fun isRhmiEnabled(context: Context, loginManager: LoginManager, marketManager: MarketManager): Boolean {
            val isAndroidSystemAccountAvailable = loginManager.isAndroidSystemAccountAvailable()
            val isLoggedIn = loginManager.isLoggedIn()

            val isRhmiServicesEnabledByUser: Boolean = PersistenceHelper.restore(
                context,
                "KEY_RHMI_SERVICES_ENABLED_SETTING",
                Boolean::class.java
            ) ?: true

            val serviceExistsInAccount: Boolean = PersistenceHelper.restore(
                context,
                KEY_RHMI_SERVICE_EXISTS,
                Boolean::class.java
            ) ?: false

            val marketConfiguration = marketManager.getStoredMarketConfiguration(context)
            val marketSupportsRhmi: Boolean = marketConfiguration.marketSupportsRHMI
            val disableAvailabilityChecks: Boolean = areAvailabilityChecksDisabled(context)

            val result: Boolean
            if (disableAvailabilityChecks) {
                result = true
            } else {
                result = marketSupportsRhmi && (isLoggedIn || isAndroidSystemAccountAvailable) && serviceExistsInAccount && isRhmiServicesEnabledByUser
            }

            L.d("isRhmiEnabled(): RHMI Enabled? $result disableAvailabilityChecks: ${disableAvailabilityChecks} marketSupportsRhmi: $marketSupportsRhmi, isRemoteHMIEnabled: $isRhmiServicesEnabledByUser, isLoggedIn? $isLoggedIn, isAndroidSystemAccountAvailable? $isAndroidSystemAccountAvailable, serviceExistsInAccount? $serviceExistsInAccount")
            return result
        }

        @JvmStatic
        fun startRhmiAutodetection(loginManager: LoginManager, marketManager: MarketManager) {
            L.d("startRhmiAutodetection(): Starting RHMI autodetection!")
            // Runs on the main thread: the whitelist manager is initialized with tethering
            // reported as enabled, and then the job is scheduled. isRhmiEnabled is checked again
            // there, because state may have changed since the post.
            Handler(Looper.getMainLooper()).post {
                WifiWhitelistManager.getInstance().initialize(
                    BackendManager.getApplicationContext(),
                    object : IReachabilityConfig {
                        override fun isTetheringEnabled() = true
                    })

                startJobSchedulerIfAllowed(BackendManager.getApplicationContext(), loginManager, marketManager)
            }

        }

        fun startJobSchedulerIfAllowed(context: Context, loginManager: LoginManager, marketManager: MarketManager) {
            if (isRhmiEnabled(context, loginManager, marketManager)) {
                L.d("startJobSchedulerIfAllowed(): Starting JobScheduler")
                startJobScheduler(context)
            } else {
                L.d("startJobSchedulerIfAllowed(): RHMI not enabled, not starting scheduler")
            }
        }

        /**
         * Builds a one-shot job, not a periodic one, that runs the Wi-Fi state service with the
         * poll interval passed as an int extra under "EXTRA_KEY_POLL_INTERVAL".
         */
        private fun startJobScheduler(context: Context) {
            val jobScheduler = getJobScheduler(context)
            val wifiStateJobBuilder = JobInfo.Builder(
                RHMI_JOB_ID,
                ComponentName(context.packageName, OneTouchWifiStateJobSchedulerService::class.java.name)
            )
            wifiStateJobBuilder.setMinimumLatency(POLL_INTERVAL_RHMI.toLong())
            wifiStateJobBuilder.setOverrideDeadline(POLL_INTERVAL_RHMI.toLong())

            val persistableBundle = PersistableBundle()
            persistableBundle.putInt("EXTRA_KEY_POLL_INTERVAL", POLL_INTERVAL_RHMI)
            wifiStateJobBuilder.setExtras(persistableBundle)

            if (jobScheduler != null) {
                // A result other than RESULT_SUCCESS is only logged; the caller is not told and no
                // retry is made.
                val resultCode = jobScheduler.schedule(wifiStateJobBuilder.build())
                if (resultCode != JobScheduler.RESULT_SUCCESS) {
                    L.i("startJobScheduler(): Failed to schedule JobScheduler")
                } else {
                    L.i("startJobScheduler(): Successfully scheduled the JobScheduler")
                }
            }
        }

        private fun getJobScheduler(context: Context): JobScheduler {
            return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        }

        private fun stopJobScheduler(appContext: Context) {
            L.i("stopJobScheduler(): Stopped the JobScheduler")
            // Cancels by the same RHMI_JOB_ID used in startJobScheduler, so only this job is
            // affected.
            getJobScheduler(appContext)?.cancel(RHMI_JOB_ID)
        }
    }
}
