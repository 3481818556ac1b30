/*
 * Base for each app offered to the vehicle's RHMI system: createApplicationSeed bundles the
 * subclass's asset URI, handler, client config and extras into one seed. The default client config
 * answers plantability through appIsPlantable, which maps the library's vehicle to the app's own
 * vehicle by VIN, then asks the subclass's isAvailable.
 */
package de.evrirel.onetouch.rhmi.apps

import android.content.Context
import android.net.Uri
import android.os.Bundle
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.rhmi.RhmiAppManager
import de.ixmevex.logger.L
import de.ixmevex.rhmi.IRHMIClientConfig
import de.ixmevex.rhmi.RhmiApplicationSeed
import de.ixmevex.rhmi.handler.RhmiHandler
import de.ixmevex.rhmi.service.vehicledata.Vehicle

abstract class RHMIApp {

    /**
     * Calls getRhmiHandler before getClientConfig, and both get the same context and account.
     */
    fun createApplicationSeed(context: Context, userAccount: UserAccount): RhmiApplicationSeed {
        return RhmiApplicationSeed(context,
                bundleUri,
                getRhmiHandler(context, userAccount),
                getClientConfig(context, userAccount),
                applicationConfigExtras)
    }

    open val applicationConfigExtras: Bundle? = null

    abstract val bundleUri: Uri

    internal abstract fun getRhmiHandler(context: Context, userAccount: UserAccount): RhmiHandler

    internal open fun getClientConfig(context: Context, userAccount: UserAccount): IRHMIClientConfig {
        return object : IRHMIClientConfig {
            override fun isPlantable(vehicle: Vehicle): Boolean {
                return appIsPlantable(vehicle, userAccount)
            }
        }
    }

    /**
     * Example: with checks on, a null VIN or a VIN unknown to the account's vehicle manager yields
     * false; a known VIN returns isAvailable for that vehicle. The result is logged before it is
     * returned.
     */
    internal fun appIsPlantable(vehicle: Vehicle, userAccount: UserAccount): Boolean {
        val context = OneTouchApplication.getAppContext()
        return (RhmiAppManager.areAvailabilityChecksDisabled(context)
                || vehicle.vin?.let { vin ->
                    userAccount.vehicleManager.getVehicleForVin(vin)?.let { isAvailable(userAccount, it) }
                }
                ?: false).also { isPlantable ->
            L.d("RHMIClientConfig(): RHMI Service ${javaClass.simpleName} is enabled? $isPlantable")
        }
    }

    abstract fun isAvailable(userAccount: UserAccount, vehicle: de.evrirel.onetouch.vehicle.Vehicle): Boolean
}
