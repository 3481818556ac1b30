/*
 * Waits five seconds after a click, reads the last known GPS location and asks the first vehicle's
 * LastMileRhmiEventHandler to simulate the last mile to it. It differs from
 * SimulateHereLastMileGemSettingViewModel only in how it picks the vehicle, with no service check.
 * If the first vehicle has no such handler, the attempt ends even when a later vehicle has one.
 */
package de.evrirel.onetouch.gem.map

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.navigation.lastmile.LastMileRhmiEventHandler
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver

import java.util.concurrent.TimeUnit

class SimulateLastMileGemSettingViewModel :
    ClickableGemSettingViewModel<EmptyViewModelObserver>(R.string.gem_setting_simulate_last_mile) {

    @SuppressLint("MissingPermission")
    override fun onClick(
        fragmentShowing: ViewModelFragment<*>,
        showFragmentListener: OneTouchShowFragmentListener?
    ) {
        // Both arguments go unused; the click only schedules this delayed task.
        WorkerHandler.postDelayed(5, TimeUnit.SECONDS) {
            // Null when the service isn't a LocationManager or no GPS location is cached.
            val coordinate =
                (applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                    ?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?.toCoordinate()

            if (coordinate != null) {
                // Always uses the first vehicle; an empty list yields null.
                val simulated = LoginManager.getInstance().userAccount?.vehicleManager?.vehicles
                    ?.firstOrNull()
                    ?.rhmiDataService?.rhmiEventHandlers
                    ?.find { it is LastMileRhmiEventHandler }
                    ?.let {
                        (it as? LastMileRhmiEventHandler)
                            ?.simulateLastMile(coordinate)
                    }
                // A null result, from any broken link in the chain or from simulateLastMile
                // itself, falls through to the debug log below.
                if (simulated != null) {
                    return@postDelayed
                }
            }
            L.d("Could not simulate Last Mile, because no user location was found.")
        }
    }

    /**
     * Returns the same string resource that is passed to the superclass constructor.
     */
    override fun toString(): String {
        return applicationContext.getString(R.string.gem_setting_simulate_last_mile)
    }
}
