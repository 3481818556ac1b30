/*
 * Route planning event targeting a vehicle's position; Java callers may omit mode, defaulting to
 * VEHICLE.
 */
package de.evrirel.onetouch.navigation.events

import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel.Mode
import de.evrirel.onetouch.vehicle.VehicleViewModel

class StartRoutePlanningToCarEvent @JvmOverloads constructor(val vehicleViewModel: VehicleViewModel,
                                                              override val mode: Mode = Mode.VEHICLE)
    : RoutePlanningEvent
