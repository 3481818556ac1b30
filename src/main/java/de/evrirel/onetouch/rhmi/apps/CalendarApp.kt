/*
 * Configures the calendar RHMI app: the handler gets a places-backed address manager, availability
 * rests on two roles-and-rights services, and the library receives a calendar config answering
 * plantability and speech support per vehicle; plantability routes back through appIsPlantable to
 * this class's isAvailable.
 */
package de.evrirel.onetouch.rhmi.apps

import android.app.Application
import android.content.Context
import android.os.Bundle
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.map.AddressManagerFactory
import de.evrirel.onetouch.navigation.google.GooglePlacesClientFactory
import de.evrirel.onetouch.rhmi.RhmiAppManager
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.rhmi.calendar.CalendarRHMIHandler
import de.ixmevex.rhmi.calendar.module.ICalendarConfig

abstract class CalendarApp : RHMIApp() {

    companion object {
        private const val PARAMETER_ENABLED = "1"
        private const val PARAMETER_ID_CALENDAR_TTS_SUPPORTED = "ttsSupported"
        private const val SERVICE_ID_CALENDAR = "app_calendar_v1"
        private const val SERVICE_ID_TRAVELGUIDE = "travelguide_v1"
    }

    /**
     * Created once per instance, so every seed built from this app gets the same empty Bundle
     * instead of the base class's null.
     */
    override val applicationConfigExtras: Bundle = Bundle()

    internal override fun getRhmiHandler(context: Context, userAccount: UserAccount): CalendarRHMIHandler {
        val placesClient = GooglePlacesClientFactory.createGooglePlaceClient(context)
        val addressManager = AddressManagerFactory.createNewAddressManager(context, placesClient)
        // Calls getClientConfig itself, so the handler gets its own config object, separate from
        // the one createApplicationSeed passes alongside it.
        return CalendarRHMIHandler(context.applicationContext as Application, getClientConfig(context, userAccount), addressManager)
    }

    override fun isAvailable(userAccount: UserAccount, vehicle: Vehicle): Boolean {
        val calendarApp = vehicle.getRolesAndRightsService(SERVICE_ID_CALENDAR)
        val travelGuideApp = vehicle.getRolesAndRightsService(SERVICE_ID_TRAVELGUIDE)

        return travelGuideApp?.isEnabled ?: false || calendarApp?.isEnabled ?: false
    }

    internal override fun getClientConfig(context: Context, userAccount: UserAccount): ICalendarConfig {
        return object : ICalendarConfig {
            override fun isPlantable(vehicle: de.ixmevex.rhmi.service.vehicledata.Vehicle): Boolean {
                return appIsPlantable(vehicle, userAccount)
            }

            override fun isTtsSupported(vehicle: de.ixmevex.rhmi.service.vehicledata.Vehicle): Boolean {
                // True when availability checks are off; otherwise it needs a VIN, a matching
                // vehicle on the current login's account, not the userAccount argument, and a
                // ttsSupported parameter equal to "1"; any null on the way gives false.
                return RhmiAppManager.areAvailabilityChecksDisabled(context) || vehicle.vin?.let { vin ->
                    LoginManager.getInstance().userAccount?.vehicleManager?.getVehicleForVin(vin)?.let { vehicle ->
                        vehicle.getRolesAndRightsService("appmedia_v1")?.getParameter(PARAMETER_ID_CALENDAR_TTS_SUPPORTED)?.takeIf { it.value == PARAMETER_ENABLED }
                    }
                } != null
            }

            override fun onRequestCalendarPermission(calendarPermissionCallback: ICalendarConfig.CalendarPermissionCallback) {
                //No permission to be requested here
            }
        }
    }
}
