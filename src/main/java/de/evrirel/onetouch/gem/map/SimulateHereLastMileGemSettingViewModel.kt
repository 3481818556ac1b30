/*
 * A clickable setting that waits five seconds after a click and then reads the last known GPS
 * location. It asks the LastMileRhmiEventHandler of the first vehicle with the nc_destsync_v1
 * service enabled to simulate the last mile to that coordinate. The location, account and vehicle
 * list are all read inside the delayed task, so they reflect the state five seconds after the
 * click, not at the click itself.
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

class SimulateHereLastMileGemSettingViewModel : ClickableGemSettingViewModel<EmptyViewModelObserver>(
    R.string.gem_setting_simulate_here_last_mile
) {

    @SuppressLint("MissingPermission")
    override fun onClick(
        fragmentShowing: ViewModelFragment<*>,
        showFragmentListener: OneTouchShowFragmentListener?
    ) {
        // The fragment and listener arguments are not used; the click only schedules this task.
        WorkerHandler.postDelayed(5, TimeUnit.SECONDS) {
            // Null when the service isn't a LocationManager or no GPS location is cached.
            val coordinate =
                (applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                    ?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?.toCoordinate()

            if (coordinate != null) {
                // firstOrNull yields null when no vehicle has nc_destsync_v1 enabled,
                // just as an empty chain yields null.
                val simulated = LoginManager.getInstance().userAccount?.vehicleManager?.vehicles
                    ?.firstOrNull { it.mbbVehicle?.isServiceEnabled("nc_destsync_v1") == true }
                    ?.rhmiDataService?.rhmiEventHandlers
                    ?.find { it is LastMileRhmiEventHandler }
                    ?.let {
                        (it as? LastMileRhmiEventHandler)
                            ?.simulateLastMile(coordinate)
                    }
                // Only a non-null result from simulateLastMile ends the task here; every other
                // path reaches the debug log below.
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
        return applicationContext.getString(R.string.gem_setting_simulate_here_last_mile)
    }
}
