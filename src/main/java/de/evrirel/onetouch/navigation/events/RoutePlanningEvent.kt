/*
 * Common type for events that start route planning in a given mode.
 */
package de.evrirel.onetouch.navigation.events

import de.evrirel.onetouch.event.Event
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel.Mode

interface RoutePlanningEvent : Event {
    val mode: Mode
}
