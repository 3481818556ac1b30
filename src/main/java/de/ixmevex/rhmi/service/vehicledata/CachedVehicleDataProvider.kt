/*
 * Wraps another provider, passing updates through and caching its location, heading and guidance.
 * After each update, any of these three that differs from its cached copy is stored and reported
 * to a delegate. Subscription and polling settings come straight from the wrapped provider.
 */
package de.ixmevex.rhmi.service.vehicledata

import java.lang.ref.WeakReference

class CachedVehicleDataProvider(
    val provider: VehicleDataProvider, aDelegate: CachedVehicleDataProviderDelegate
) : VehicleDataProvider {

    /**
     * Held weakly, so the delegate can be garbage collected; once it is, changes are still cached
     * but no callback fires.
     */
    private val internalDelegate = WeakReference(aDelegate)
    override val navigationKeysToSubscribe: List<String>
        get() = provider.navigationKeysToSubscribe
    override val shouldPollValues: Boolean
        get() = provider.shouldPollValues
    override val navigationKeysToPoll: List<String>
        get() = provider.navigationKeysToPoll

    private val delegate: CachedVehicleDataProviderDelegate?
        get() = internalDelegate.get()

    private var internalLocation: VehicleDataNavigationLocation? = null
    override val location: VehicleDataNavigationLocation?
        get() = internalLocation

    private var internalHeading: VehicleDataNavigationHeading? = null
    override val heading: VehicleDataNavigationHeading?
        get() = internalHeading

    /**
     * Starts as an empty guidance object rather than null, so the guidance getters always have
     * something to read.
     */
    private var internalGuidance: VehicleDataNavigationGuidance = VehicleDataNavigationGuidance()
    override val navigationGuidanceActive: Boolean
        get() = internalGuidance.isActive
    override val stopOvers: List<VehicleDataNavigationDestination>
        get() = internalGuidance.stopOvers
    override val nextDestinationETA: VehicleDataNavigationETA?
        get() = internalGuidance.nextDestinationETA
    override val finalDestination: VehicleDataNavigationDestination?
        get() = internalGuidance.finalDestination
    override val finalDestinationETA: VehicleDataNavigationETA?
        get() = internalGuidance.finalDestinationETA
    override val guidance: VehicleDataNavigationGuidance
        get() = internalGuidance

    override fun update(values: Map<String, Any>) {
        // The wrapped provider must process the values first, because the comparisons below read
        // its results.
        provider.update(values)

        val oldLocation = internalLocation
        val newLocation = provider.location
        // Compared with !=, which calls equals, so a new but equal object neither replaces the
        // cache nor triggers a callback.
        if (newLocation != oldLocation) {
            internalLocation = newLocation
            delegate?.onVehicleDataLocationChanged(newLocation)
        }

        val oldHeading = internalHeading
        val newHeading = provider.heading
        if (newHeading != oldHeading) {
            internalHeading = newHeading
            delegate?.onVehicleDataHeadingChanged(newHeading)
        }

        val oldGuidance = internalGuidance
        val newGuidance = provider.guidance
        if (newGuidance != oldGuidance) {
            internalGuidance = newGuidance
            delegate?.onVehicleDataGuidanceChanged(newGuidance)
        }
    }
}
