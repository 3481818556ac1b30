/*
 * Opens the navigation companion in last-mile route planning when it receives a LastMileEvent,
 * either directly or serialized inside a PendingIntentEvent extra. It acts only if the navigation
 * area is enabled and the user is logged in. It first tries to reuse an existing route: the tour
 * manager's active route when the vehicle has destination sync enabled, otherwise one built from
 * the vehicle's active RHMI guidance. If neither yields a route, or no origin is found, it plans
 * to a single POI at the event's destination.
 */
package de.evrirel.onetouch.navigation.lastmile

import android.app.NotificationManager
import android.content.Context
import de.evrirel.onetouch.event.Event
import de.evrirel.onetouch.event.PendingIntentEvent
import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.navigation.NavCompanionViewModel
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.events.NavCompEventReceiver
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.route.Origin
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel
import de.evrirel.onetouch.rhmi.toPOIViewModel
import de.evrirel.onetouch.root.RootFragment
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.ixmevex.logger.L
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationGuidance
import org.json.JSONObject

class LastMileEventReceiver : NavCompEventReceiver() {

    /**
     * Returns true when the event was consumed. The navigation-area check comes first, so while
     * the area is disabled even a LastMileEvent returns false.
     */
    override fun handleEvent(rootFragment: RootFragment, event: Event): Boolean {
        val context = rootFragment.viewModel.applicationContext
        return when {
            !isNavigationAreaEnabled(context) -> false
            event is LastMileEvent -> {
                handleLastMileEvent(event, rootFragment)
                true
            }
            event is PendingIntentEvent -> {
                with(event.intent) {
                    // Only intents carrying the extra are consumed. The notification with that
                    // fixed id is cancelled before the payload is parsed.
                    if (hasExtra(LastMileEvent.LAST_MILE_NOTIFICATION_EXTRA_KEY)) {
                        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                            ?.cancel(685098123)
                        // The extra is parsed with LastMileEvent's JSON constructor, so it must
                        // have been produced by serialize.
                        val lastMileEvent = LastMileEvent(
                            JSONObject(
                                getStringExtra(LastMileEvent.LAST_MILE_NOTIFICATION_EXTRA_KEY)
                            )
                        )
                        handleLastMileEvent(lastMileEvent, rootFragment)
                        true
                    } else {
                        false
                    }
                }
            }
            else -> false
        }
    }

    private fun handleLastMileEvent(lastMileEvent: LastMileEvent, rootFragment: RootFragment) {
        // When the user is not logged in, only a warning is logged, yet handleEvent still reports
        // the event as handled.
        if (LoginManager.getInstance().isLoggedIn) {
            // show navcomp
                showNavCompFragment(rootFragment, NavCompanionViewModel.Mode.ROUTE_PLANNING)?.let { navCompanionViewModel ->
                    val context = navCompanionViewModel.navigationContext
                    // The vehicle is matched by the event's vin and is null if there is no
                    // account, no vehicle list or no match.
                    val vehicle = LoginManager.getInstance().userAccount?.vehicleManager?.vehicles?.firstOrNull { it.vin == lastMileEvent.vin }

                    // The vehicle's last known location is preferred, with the user's own location
                    // as fallback. Origin stays null only if both fail.
                    val origin = Origin.fromLocation(vehicle?.rhmiDataService?.lastVehicleLocation.toCoordinate(), context) ?: Origin.fromMyLocation(context)

                    if (origin != null) {
                        var routeViewModel: RouteViewModel? = context.tourManager.getActiveRoute()
                        // The active route is kept only if a matching vehicle exists whose
                        // mbbVehicle has the "nc_destsync_v1" service enabled.
                        if (routeViewModel != null &&
                            !(vehicle != null && vehicle.mbbVehicle != null && vehicle.mbbVehicle!!.isServiceEnabled("nc_destsync_v1"))) {
                            // activeRoute is dropped when destination sync is not enabled
                            routeViewModel = null
                        }
                        if (routeViewModel == null) {
                            // Falls back to the vehicle's active RHMI guidance; this stays null
                            // when there is no vehicle, no guidance or no final destination.
                            routeViewModel = origin?.let { orig ->
                                vehicle?.rhmiDataService?.activeRhmiRoute?.let {
                                    createRouteViewModel(it, orig, context)
                                }
                            }
                        }

                        if (routeViewModel != null) {
                            navCompanionViewModel.startRoutePlanning(routeViewModel, RoutePlanningViewModel.Mode.LAST_MILE)
                        } else {
                            startWithoutRouteViewModel(lastMileEvent, navCompanionViewModel)
                        }
                    } else {
                        L.w("Could not start last mile no origin was found")
                        // Without an origin, planning still starts, targeting the destination
                        // alone.
                        startWithoutRouteViewModel(lastMileEvent, navCompanionViewModel)
                    }
                }
        } else {
            L.w("handleEvent: Cannot handle event, because user is not logged in")
        }
    }

    private fun startWithoutRouteViewModel(lastMileEvent: LastMileEvent, navCompanionViewModel: NavCompanionViewModel) {
        // The POI identifier is the destination coordinate's hashCode as a string.
        val poiViewModel = POIViewModel(
            coordinate = lastMileEvent.destination,
            identifier = lastMileEvent.destination.hashCode().toString(),
            navigationContext = navCompanionViewModel.navigationContext
        )
        navCompanionViewModel.startRoutePlanning(poiViewModel, RoutePlanningViewModel.Mode.LAST_MILE)
    }

    /**
     * Returns null when the guidance has no final destination. Otherwise stop-overs keep their
     * order and the final destination is appended last, e.g. stop-overs A and B give via points
     * [A, B, destination].
     */
    private fun createRouteViewModel(guidance: VehicleDataNavigationGuidance, origin: Origin, context: NavigationContext): RouteViewModel? {
        return guidance.finalDestination?.let { finalDestination ->
            val destination = finalDestination.toPOIViewModel(context)
            val viaPoints = guidance.stopOvers.map { it.toPOIViewModel(context) }.toMutableList()
            viaPoints.add(destination)
            return RouteViewModel(
                origin,
                viaPoints
            )
        }
    }
}
