/*
 * Plugs a web radio handler, built with a location manager, WebRadioConfiguration and
 * RadioDeHostInfo, into the RHMI app base, and gates it on its own or the shared media
 * roles-and-rights service.
 */
package de.evrirel.onetouch.rhmi.apps

import android.app.Application
import android.content.Context
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.map.LocationManagerFactory
import de.evrirel.onetouch.rhmi.WebRadioConfiguration
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.radiode.api.partnerv3.RadioDeHostInfo
import de.ixmevex.rhmi.handler.RhmiHandler
import de.ixmevex.rhmi.webradio.WebRadioHandler

abstract class WebradioApp : RHMIApp() {

    internal override fun getRhmiHandler(context: Context, userAccount: UserAccount): RhmiHandler {
        // A new location manager is created for each handler.
        val locationManager = LocationManagerFactory.createNewLocationManager(context)
        return WebRadioHandler(context as Application, locationManager, WebRadioConfiguration(), RadioDeHostInfo())
    }

    override fun isAvailable(userAccount: UserAccount, vehicle: Vehicle): Boolean {
        val webradioApp = vehicle.getRolesAndRightsService(SERVICE_ID_WEBRADIO)
        val streamApp = vehicle.getRolesAndRightsService("appmedia_v1")

        // Either enabled service is enough; a service the vehicle lacks reads as disabled.
        return streamApp?.isEnabled ?: false || webradioApp?.isEnabled ?: false
    }

    companion object {
        val SERVICE_ID_WEBRADIO = "app_radiode_v1"
    }

}
