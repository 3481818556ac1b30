package de.evrirel.onetouch.map

import android.content.Context
import de.ixmevex.locationkit.AALLocationManager
import de.ixmevex.locationkit.BaseLocationProvider

/**
 * object for creating LocationManager instances. A BaseLocationProvider is added
 * to each new manager.
 *
 */
object LocationManagerFactory {

    @JvmStatic fun createNewLocationManager(context: Context): AALLocationManager {
        val locationManager = AALLocationManager()

        // Every manager gets its own new BaseLocationProvider; providers are not shared between
        // managers.
        locationManager.addLocationProvider(BaseLocationProvider())

        return locationManager
    }
}
