/*
 * Holds a snapshot of navigation guidance: whether it is on, the stop-overs, and destination and
 * ETA values, with every field defaulting to off, empty or null.
 */
package de.ixmevex.rhmi.service.vehicledata

data class VehicleDataNavigationGuidance(val isActive: Boolean = false,
                                         val stopOvers: List<VehicleDataNavigationDestination> = listOf(),
                                         val nextDestinationETA: VehicleDataNavigationETA? = null,
                                         val finalDestination: VehicleDataNavigationDestination? = null,
                                         val finalDestinationETA: VehicleDataNavigationETA? = null)
