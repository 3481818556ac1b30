/*
 * Answers the RHMI service's configuration queries using the Android context and app manager it is
 * given. Application seeds are built fresh on each call, one per app known to the app manager, for
 * the logged-in account. The enabled flag is read through the app manager but stored by
 * setRemoteHMIEnabled under a persistence key. Access point and Wi-Fi checks are passed on to
 * their managers, and the remaining answers are fixed values.
 */
package de.evrirel.onetouch.rhmi

import android.content.Context

import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.ixmevex.logger.L
import de.ixmevex.measurement.TimeMeasurement
import de.ixmevex.measurement.TimeUnit
import de.ixmevex.reachability.ReachabilityManager
import de.ixmevex.reachability.WifiWhitelistManager
import de.ixmevex.rhmi.RhmiApplicationSeed
import de.ixmevex.rhmi.service.OEM
import de.ixmevex.rhmi.service.RhmiConfiguration

import java.util.ArrayList

class RhmiClientConfiguration(private val context: Context, private val rhmiAppManager: RhmiAppManager) :
    RhmiConfiguration {

    override fun getApplicationSeeds(): List<RhmiApplicationSeed>
        {
            val userAccount = LoginManager.getInstance().userAccount

            val applicationSeeds: MutableList<RhmiApplicationSeed> = ArrayList()
            // With no logged-in account, the list is returned empty and no RHMI apps are seeded;
            // otherwise there is one seed per app, in the manager's order.
            if (userAccount != null) {
                for (rhmiApp in rhmiAppManager.rhmiApps) {
                    applicationSeeds.add(rhmiApp.createApplicationSeed(context, userAccount))
                }
            }
            return applicationSeeds
        }

    override fun supportsRHMI(): Boolean {
        return true
    }

    override fun supportsHMISDK(): Boolean {
        return true
    }

    override fun getOEM(): OEM =
        OEM.AUDI

    override fun isRemoteHMIEnabled(context: Context): Boolean {
        return rhmiAppManager.isRhmiEnabled(context)
    }

    override fun setRemoteHMIEnabled(context: Context, isEnabled: Boolean) {
        L.v("setRemoteHMIEnabled: %s", isEnabled)
        PersistenceHelper.persist(context, "KEY_RHMI_SERVICES_ENABLED_SETTING", isEnabled)
    }

    override fun isTetheringEnabled(): Boolean {
        return true
    }

    override fun isAccessPointEnabled(): Boolean {
        return ReachabilityManager.isAccessPointEnabled(context)
    }

    override fun isCurrentWifiMmiEnabled(): Boolean =
        WifiWhitelistManager.getInstance().isCurrentWifiMMIEnabled(context)

    override fun shouldTimeoutWithoutConnection(): Boolean {
        // if true, the connection attempt is stopped after connectionTimeout()
        return true
    }

    override fun connectionTimeout(): TimeMeasurement? {
        // Because shouldTimeoutWithoutConnection returns true, connection attempts stop after this
        // three-minute span.
        return TimeMeasurement(3.0, TimeUnit.MINUTE)
    }
}
