/*
 * Callbacks fired by CachedVehicleDataProvider.update, one per value, only when that value differs
 * from its cached copy.
 */
package de.ixmevex.rhmi.service.vehicledata

interface CachedVehicleDataProviderDelegate {
    fun onVehicleDataLocationChanged(location: VehicleDataNavigationLocation?)
    fun onVehicleDataHeadingChanged(heading: VehicleDataNavigationHeading?)
    fun onVehicleDataGuidanceChanged(guidance: VehicleDataNavigationGuidance)
}
