/*
 * Supplies fixed settings to the Napster module: it is always enabled and plantable in any
 * vehicle, both icon colors are 0, and the brand is chosen by which of the two apps is installed,
 * with the default locale deciding when neither is.
 */
package de.evrirel.onetouch.rhmi

import android.content.Context

import de.ixmevex.logger.L
import de.ixmevex.rhmi.napster.module.INapsterConfig
import de.ixmevex.rhmi.service.vehicledata.Vehicle

import java.util.Locale

/**
 * [INapsterConfig] implementation
 */
class NapsterConfiguration : INapsterConfig {

    override fun isNapsterEnabled(context: Context): Boolean {
        return true
    }

    override fun getBrand(context: Context): INapsterConfig.Brand {
        val napster = INapsterConfig.Brand.NAPSTER.isInstalled(context)
        val rhapsody = INapsterConfig.Brand.RHAPSODY.isInstalled(context)
        L.i("Napster App installed: %b, Rhapsody App installed: %b", napster, rhapsody)

        // With neither app installed, a US default locale gives RHAPSODY and any other locale
        // gives NAPSTER; when both are installed, the last branch picks NAPSTER.
        return if (!napster && !rhapsody) {
            if (Locale.getDefault() == Locale.US) INapsterConfig.Brand.RHAPSODY else INapsterConfig.Brand.NAPSTER
        } else if (napster && !rhapsody) {
            INapsterConfig.Brand.NAPSTER
        } else if (!napster && rhapsody) {
            INapsterConfig.Brand.RHAPSODY
        } else {
            INapsterConfig.Brand.NAPSTER
        }
    }

    override fun getActiveIconColor(): Int {
        return 0
    }

    override fun getInactiveIconColor(): Int {
        return 0
    }

    override fun isPlantable(vehicle: Vehicle): Boolean {
        return true
    }
}
