/*
 * Route planning event toward a POI destination; Java callers may omit mode, which then defaults
 * to VEHICLE.
 */
package de.evrirel.onetouch.navigation.events

import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel.Mode

class StartRoutePlanningEvent @JvmOverloads constructor(val destination: POIViewModel,
                                                         override val mode: Mode = Mode.VEHICLE)
    : RoutePlanningEvent
