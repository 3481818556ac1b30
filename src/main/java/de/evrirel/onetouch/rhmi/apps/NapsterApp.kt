/*
 * Plugs another music streaming handler, set up with NapsterConfiguration, into the RHMI app base
 * and makes it available when its own or the shared media roles-and-rights service is enabled.
 */
package de.evrirel.onetouch.rhmi.apps

import android.app.Application
import android.content.Context
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.rhmi.NapsterConfiguration
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.rhmi.handler.RhmiHandler
import de.ixmevex.rhmi.napster.NapsterHandler

abstract class NapsterApp : RHMIApp() {

    internal override fun getRhmiHandler(context: Context, userAccount: UserAccount): RhmiHandler {
        return NapsterHandler(context.applicationContext as Application, NapsterConfiguration())
    }

    override fun isAvailable(userAccount: UserAccount, vehicle: Vehicle): Boolean {

        val napsterApp = vehicle.getRolesAndRightsService(SERVICE_ID_NAPSTER)
        val streamApp = vehicle.getRolesAndRightsService("appmedia_v1")

        // A missing service counts as disabled, since each elvis applies before the ||.
        return streamApp?.isEnabled ?: false || napsterApp?.isEnabled ?: false
    }

    companion object {
        private val SERVICE_ID_NAPSTER = "app_napster_v1"
    }
}
