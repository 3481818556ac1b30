/*
 * Pairs the remaining distance with the arrival time. The parent reader always fills the distance
 * in meters.
 */
package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.utility.util.Timestamp

data class VehicleDataNavigationETA(
        val distance: DistanceMeasurement,
        val estimatedTimeOfArrival: Timestamp
)
