package de.evrirel.onetouch.navigation.route.planning

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.navigation.route.active.ActiveRouteViewModel

/**
 * Title for the origin: the localized "my location" text when the origin is the current position,
 * otherwise the origin POI title, falling back to the formatted address.
 */
val RouteViewModel.titleForTmpVehicle: String
    get() = if (origin.isMyLocation) {
        getString(R.string.navigationtourplanning_edit_my_location_title)
    } else {
        origin.originPOI?.title?.valueOrEmpty ?: origin.formattedAddress.valueOrEmpty
    }

/**
 * VEHICLE planning maps to the FIRST_MILE active-route mode; LAST_MILE keeps its name.
 */
fun RoutePlanningViewModel.Mode.toActiveRouteMode(): ActiveRouteViewModel.Mode =
    when (this) {
        RoutePlanningViewModel.Mode.VEHICLE -> ActiveRouteViewModel.Mode.FIRST_MILE
        RoutePlanningViewModel.Mode.LAST_MILE -> ActiveRouteViewModel.Mode.LAST_MILE
    }
