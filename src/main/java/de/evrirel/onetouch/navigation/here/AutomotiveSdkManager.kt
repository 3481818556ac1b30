/*
 * Drives the automotive SDK used for destination sync through its lifecycle: it initialises it for
 * an environment, connects it once a user is logged in, and synchronises it with an access token.
 * The token is requested for a scope taken from the user's vehicles. A single-thread executor runs
 * initialisation, connection and sync in submission order. refreshError keeps the last failure
 * from any of these steps. The usual path is initAutomotiveSdk, then SDK init on the executor,
 * then connectOrUpdateAutomotiveSdk, a forced refresh and reload. A login observer reconnects on
 * login and disconnects on logout.
 */
package de.evrirel.onetouch.navigation.here

import android.content.Context
import android.preference.PreferenceManager
import android.support.annotation.AnyThread
import com.here.automotive.sdk.mobile.AutomotiveSdk
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.R
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.login.SimpleLoginStateObserver
import de.evrirel.onetouch.util.Executors
import de.evrirel.onetouch.util.kotlin.flattenNotNull
import de.evrirel.onetouch.util.loadables.GatedRefreshable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.vehicle.VehicleManager
import de.ixmevex.keychain.Keychain
import de.ixmevex.logger.L
import de.ixmevex.mbb.AuthenticationToken
import de.ixmevex.mbb.exceptions.MBBException
import com.here.automotive.sdk.mobile.provider.SyncProvider
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.security.SecureRandom

/**
 * Singleton whose inherited refresh gating uses the SYNC_REFRESH staleness timeout; reload below
 * does the actual synchronisation work.
 */
object AutomotiveSdkManager : GatedRefreshable(StalenessTimeout.SYNC_REFRESH) {

    private const val AMSDK_DATABASE_KEY = "AMSDKdatabaseKey"
    /**
     * Counts UTF-16 characters, not bytes: createDatabaseKey appends 128 random chars.
     */
    private const val DATABASE_KEY_LENGTH = 128
    private const val ENCRYPT_DATABASE = false

    /**
     * Only read in non-store builds; the stored value must be an Environment enum name, or valueOf
     * throws IllegalArgumentException.
     */
    const val AUTOMOTIVE_SDK_ENVIRONMENT_PREFERENCE = "AUTOMOTIVE_SDK_ENVIRONMENT_PREFERENCE"

    /**
     * Set from executor tasks and from the token callback; only a successful synchronize clears it
     * back to null.
     */
    var refreshError: Throwable? = null
        private set

    /**
     * Lazy, so every call to hasOrObserveLogin registers the same observer instance.
     */
    private val connectSdkLoginStateObserver: ConnectSdkLoginStateObserver by lazy { ConnectSdkLoginStateObserver() }

    /**
     * Returns the first authentication scope of the first vehicle that has nc_destsync_v1 enabled
     * and any scopes; e.g. vehicles A (disabled) and B (enabled, scopes [x, y]) give "x". It
     * returns null when there is no account, vehicle manager or vehicle list, or when no vehicle
     * qualifies.
     */
    internal fun getNavSyncTokenScope(): String? {
        val vehicleManager: VehicleManager? = LoginManager.getInstance().userAccount?.vehicleManager
        val connectVehicles: List<de.ixmevex.mbb.Vehicle> = vehicleManager?.vehicles?.mapNotNull { it.mbbVehicle } ?: return null

        val navVehicles: List<de.ixmevex.mbb.Vehicle> = connectVehicles.filter { vehicle ->
            vehicle.isServiceEnabled("nc_destsync_v1")
        }

        val navSyncTokenScopes: List<List<String>> = navVehicles.mapNotNull { vehicle ->
            vehicle.getService("nc_destsync_v1")?.authenticationScopes
        }

        val tokenScopes = navSyncTokenScopes.flattenNotNull()

        return tokenScopes?.firstOrNull()
    }

    @Synchronized
    fun isConnected() = AutomotiveSdk.isConnected()

    @Synchronized
    fun initAutomotiveSdk(applicationContext: Context) {
        // Once connected, a repeated call does not re-initialise the SDK.
        if (isConnected()) {
            return
        }

        // Store builds are pinned to PRODUCTION; other builds use the preference, defaulting to
        // STAGING.
        val environment = if (OneTouchApplication.buildTypeIsStore()) {
            AutomotiveSdk.Environment.PRODUCTION
        } else {
            AutomotiveSdk.Environment.valueOf(
                PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(AUTOMOTIVE_SDK_ENVIRONMENT_PREFERENCE, AutomotiveSdk.Environment.STAGING.name)!!
            )
        }
        L.d("initAutomotiveSdk: Init AutomotiveSdk with Env: $environment")

        // The synchronized lock only covers scheduling; init happens later on the executor thread,
        // so this method returns before the SDK is initialised.
        executor.submit {
            val filesDir = applicationContext.filesDir
            // Both paths are plain concatenations with no separator added, so the string resources
            // must carry their own leading separator.
            val hereCachePath = filesDir.absolutePath + applicationContext.getString(R.string.here_maps_cache_path_internal_folder)
            val hereIntentName = applicationContext.packageName + applicationContext.getString(R.string.here_maps_intent_name)

            val sdkSettings = AutomotiveSdk.Settings.Builder().also { builder ->
                builder.setEnvironment(environment)
                builder.setMapCachePath(hereCachePath)
                builder.setMapIntentAction(hereIntentName)

                // Add databaseKey if it is available.
                if (ENCRYPT_DATABASE) {
                    createOrGetDatabaseKey(applicationContext)?.let {
                        builder.setDatabaseEncryptionKey(it)
                        builder.setDatabasePath("")
                    }
                }
            }.build()

            // This must come before connecting; the connect task queued by the next call runs only
            // after this task finishes.
            AutomotiveSdk.init(applicationContext, sdkSettings)

            connectOrUpdateAutomotiveSdk()
        }
    }

    /**
     * Returns the stored key, or a newly generated one. Read errors are logged and treated like a
     * missing key. If storing the new key fails, it returns null so the caller skips encryption
     * rather than using a key it could not save.
     */
    private fun createOrGetDatabaseKey(context: Context): String? {
        var databaseKey: String? = null
        try {
            val retrievedItem = Keychain.getInstance(context).retrieveKeychainObject(AMSDK_DATABASE_KEY, PersistingString::class.java)
            databaseKey = (retrievedItem as? PersistingString)?.string
        } catch (e: IOException) {
            L.w(e, "createOrGetDatabaseKey: ")
        } catch (e: GeneralSecurityException) {
            L.w(e, "createOrGetDatabaseKey: ")
        } catch (e: InstantiationException) {
            L.w(e, "createOrGetDatabaseKey: ")
        } catch (e: IllegalAccessException) {
            L.w(e, "createOrGetDatabaseKey: ")
        } catch (e: InvocationTargetException) {
            L.w(e, "createOrGetDatabaseKey: ")
        }

        // A missing key gets a new key that is stored under AMSDK_DATABASE_KEY for later launches.
        if (databaseKey == null) {
            databaseKey = createDatabaseKey()

            try {
                Keychain.getInstance(context).storeKeychainObject(AMSDK_DATABASE_KEY, PersistingString(databaseKey))
            } catch (e: IOException) {
                L.w(e, "createOrGetDatabaseKey: ")
                databaseKey = null
            } catch (e: GeneralSecurityException) {
                L.w(e, "createOrGetDatabaseKey: ")
                databaseKey = null
            }
        }

        return databaseKey
    }

    private fun createDatabaseKey(): String {
        val randomizer = SecureRandom()
        val sb = StringBuilder()
        for (i in 0 until DATABASE_KEY_LENGTH) {
            // nextInt(0xFFFF) yields 0..0xFFFE, so each char lies in that range.
            sb.append(randomizer.nextInt(0xFFFF).toChar())
        }
        return sb.toString()
    }

    /**
     * Returns without connecting when nobody is logged in; the registered observer calls this
     * again on login.
     */
    @AnyThread
    @Synchronized
    internal fun connectOrUpdateAutomotiveSdk() {
        if (!hasOrObserveLogin()) {
            L.w("connectOrUpdateAutomotiveSdk: Could not connect to Automotive Sdk")
            return
        }

        executor.submit {
            try {
                // A failed connect is only recorded; the forced refresh still runs and reload
                // reports it through its isConnected check.
                AutomotiveSdk.connect()
            } catch (e: Throwable) {
                L.e(e, "doInBackground: Exception while connecting AutomotiveSDK")
                refreshError = e
            }

            // The callback is null, so the outcome of this refresh is visible only through
            // refreshError.
            refresh(Refreshable.RefreshTrigger.FORCED, null)
        }
    }

    /**
     * Registers the login observer whether or not the user is logged in, so later logins and
     * logouts always reach connect or disconnect.
     */
    private fun hasOrObserveLogin(): Boolean {
        var isConnectable = false
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLoggedIn) {
            L.d("Allow connect HereSDK all user is logged in")
            isConnectable = true
        } else {
            L.d("Cannot connect HereSDK at the moment because user is not logged in.")
        }

        // Repeated calls pass the same instance; whether LoginManager keeps duplicates is up to
        // it.
        LoginManager.getInstance().addLoginStateObserver(connectSdkLoginStateObserver)

        return isConnectable
    }

    /**
     * Returns true only if the SDK reports it is disconnected afterwards; an exception from
     * disconnect is logged, not rethrown.
     */
    @Synchronized
    fun disconnect(): Boolean {
        var disconnectSuccessful = false

        try {
            AutomotiveSdk.disconnect()
        } catch (e: Exception) {
            L.e(e, "disconnect: Error while disconnecting")
        }

        if (!isConnected()) {
            disconnectSuccessful = true
        }

        return disconnectSuccessful
    }

    /**
     * Runs its checks on the executor, asks for a token asynchronously, then queues the
     * synchronize call back onto the executor.
     */
    override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        executor.submit {
            val navSyncTokenScope = getNavSyncTokenScope()

            // All three preconditions are needed: a connected SDK, a stored backend token, and a
            // scope from an enabled vehicle.
            if (!isConnected() || !BackendManager.getInstance().mbbConnector.isTokenAvailable() || navSyncTokenScope == null) {
                L.w("connectOrUpdateAutomotiveSdk: Could not connect to Automotive Sdk")
                refreshRequestCallback?.didRefresh(RefreshResult.fromError(IllegalStateException("Not connected")))
                return@submit
            }

            BackendManager.getInstance().mbbConnector.getAccessToken(navSyncTokenScope, object : OneTouchMbbWithResultFinishedCallback<AuthenticationToken>(OneTouchApplication.getAppContext()) {
                @AnyThread
                override fun requestFinished(result: AuthenticationToken?, exception: MBBException?) {
                    // A null result with no exception still counts as failure, and then fromError
                    // and refreshError receive null.
                    if (exception != null || result == null) {
                        refreshRequestCallback?.didRefresh(RefreshResult.fromError(exception))
                        refreshError = exception
                        L.e(exception, "getAccessToken() failed with exception.")
                        return
                    }
                    // The callback may arrive on any thread, so sync goes back to the executor to
                    // keep ordering with connect and init.
                    executor.submit {
                        try {
                            SyncProvider.synchronize(result.accessToken.token)
                            refreshError = null
                            refreshRequestCallback?.didRefresh(RefreshResult.Success())
                        } catch (error: Throwable) {
                            L.e(error, "run: Exception while syncing AutomotiveSDK")
                            refreshError = error
                            refreshRequestCallback?.didRefresh(RefreshResult.Fail(error))
                        }
                    }
                }
            })
        }
    }

    /**
     * One thread means init, connect and sync tasks never run at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * It is added by hasOrObserveLogin; login triggers connect-or-update and logout triggers
     * disconnect.
     */
    internal class ConnectSdkLoginStateObserver : SimpleLoginStateObserver() {
        @AnyThread
        override fun userLoggedIn() {
            L.d("userLoggedIn: connect or update automotive sdk")
            connectOrUpdateAutomotiveSdk()
        }

        @AnyThread
        override fun userLoggedOut() {
            L.d("userLoggedOut: disconnect")
            disconnect()
        }
    }
}
