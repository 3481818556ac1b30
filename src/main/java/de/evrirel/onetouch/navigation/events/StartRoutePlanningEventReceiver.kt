/*
 * Receives route planning events and starts planning in the navigation companion. The method
 * returns false, leaving the event unhandled, when any of these holds: the market lacks a
 * navigation area, the event is not a RoutePlanningEvent, no user is logged in, or the show
 * fragment listener is null. Otherwise it shows the root level and opens the companion in
 * ROUTE_PLANNING mode, then starts planning.
 */
package de.evrirel.onetouch.navigation.events

import android.support.annotation.MainThread
import de.evrirel.onetouch.event.Event
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.navigation.NavCompanionViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel
import de.evrirel.onetouch.root.RootFragment
import de.ixmevex.logger.L

class StartRoutePlanningEventReceiver : NavCompEventReceiver() {

    @MainThread
    override fun handleEvent(rootFragment: RootFragment, event: Event): Boolean {

        val context = rootFragment.viewModel.applicationContext
        if (!isNavigationAreaEnabled(context)) {
            return false
        }

        if (event !is RoutePlanningEvent) {
            return false
        }

        if (!LoginManager.getInstance().isLoggedIn) {
            L.w("handleEvent: Cannot handle StartRoutePlanningEvent, because user is not logged in")
            return false
        }

        val showFragmentListener = rootFragment.showFragmentListener
        if (showFragmentListener == null) {
            L.e("handleEvent: ShowFragmentListener is null!")
            return false
        }
        showRootLevel(rootFragment)
        // A null result also leads to returning false.
        val navCompViewModel = showNavCompFragment(
            rootFragment,
            NavCompanionViewModel.Mode.ROUTE_PLANNING
        ) ?: return false
        // A StartRoutePlanningEvent supplies its destination directly. Every other
        // RoutePlanningEvent is cast to StartRoutePlanningToCarEvent and its vehicle is wrapped in
        // a car finder POI built with the companion's navigation context, so any further event
        // type fails the cast.
        navCompViewModel.startRoutePlanning(
            if (event is StartRoutePlanningEvent) {
                event.destination
            } else {
                CarFinderVehiclePOIViewModel((event as StartRoutePlanningToCarEvent).vehicleViewModel, navCompViewModel.navigationContext)
            },
            event.mode
        )
        return true
    }
}
