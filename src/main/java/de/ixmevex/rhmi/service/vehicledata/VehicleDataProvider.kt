/*
 * Defines a vehicle data source: the keys to subscribe to or poll, an update method taking raw
 * key-value pairs, and typed navigation values.
 */
package de.ixmevex.rhmi.service.vehicledata

interface VehicleDataProvider {
    val navigationKeysToSubscribe: List<String>
    val navigationKeysToPoll: List<String>

    val shouldPollValues: Boolean
    val navigationGuidanceActive: Boolean
    val heading: VehicleDataNavigationHeading?
    val location: VehicleDataNavigationLocation?
    val stopOvers: List<VehicleDataNavigationDestination>
    val nextDestinationETA: VehicleDataNavigationETA?
    val finalDestination: VehicleDataNavigationDestination?
    val finalDestinationETA: VehicleDataNavigationETA?

    fun update(values: Map<String, Any>)

    /**
     * Builds a new guidance snapshot from five properties on each read; heading and location are
     * left out.
     */
    val guidance: VehicleDataNavigationGuidance
        get() = VehicleDataNavigationGuidance(navigationGuidanceActive,
                stopOvers,
                nextDestinationETA,
                finalDestination,
                finalDestinationETA)

}
