/*
 * Keeps the vehicle data that comes in over RHMI, the active route guidance and a history of
 * vehicle locations, and passes each change to registered observers through an ObservableDelegate.
 * The internal update methods store the incoming value first and then notify. When the vehicle
 * becomes unavailable, observers are told first and the route is cleared afterwards. Event
 * handlers are kept in their own list and are also registered as observers, so they get the same
 * callbacks.
 */
package de.evrirel.onetouch.rhmi

import android.location.Location
import de.evrirel.onetouch.util.Observable
import de.evrirel.onetouch.util.ObservableDelegate
import de.evrirel.onetouch.util.PersistenceDelegate
import de.evrirel.onetouch.util.kotlin.toLocation
import de.evrirel.onetouch.vehicle.services.PersistingService
import de.ixmevex.logger.L
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationGuidance
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationLocation

class RhmiDataService : PersistingService, Observable<RhmiDataService.Observer> {

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface Observer {
        fun onVehicleAvailableChanged(isAvailable: Boolean) {}
        fun onVehicleLocation(location: Location) {}
        fun onRouteChanged(vehicleDataNavigationGuidance: VehicleDataNavigationGuidance?) {}
    }

    interface RhmiEventHandler : Observer

    override var persistenceDelegate: PersistenceDelegate? = null
    private val observableDelegate = ObservableDelegate<Observer>()

    var activeRhmiRoute: VehicleDataNavigationGuidance? = null

    /**
     * Each converted location is appended at the end, so the list grows by one per accepted update
     * and lastVehicleLocation is null only while it is empty.
     */
    val lastVehicleLocations: MutableList<Location> = arrayListOf()
    val lastVehicleLocation: Location?
        get() {
            return lastVehicleLocations.lastOrNull()
        }

    val rhmiEventHandlers: MutableList<RhmiEventHandler> = arrayListOf()

    internal fun updateNavigationData(vehicleDataNavigationGuidance: VehicleDataNavigationGuidance) {
        L.d("updateNavigationData() called with %s", vehicleDataNavigationGuidance)
        this.activeRhmiRoute = vehicleDataNavigationGuidance

        notifyObservers {
            it.onRouteChanged(vehicleDataNavigationGuidance)
        }
    }


    internal fun updateLastVehicleLocation(vehicleDataNavigationLocation: VehicleDataNavigationLocation?) {
        L.d("updateLastVehicleLocation() called with %s", vehicleDataNavigationLocation)
        // A null input, or a conversion that yields null, skips both storing and notifying.
        vehicleDataNavigationLocation?.toLocation()?.let { location ->
            lastVehicleLocations.add(location)

            notifyObservers {
                it.onVehicleLocation(location)
            }
        }
    }

    internal fun onVehicleAvailable() {
        L.d("onVehicleAvailable() called")
        notifyObservers { it.onVehicleAvailableChanged(true) }
    }
    internal fun onVehicleUnavailable() {
        L.d("onVehicleUnavailable() called")
        // Observers run before the route is reset, so during onVehicleAvailableChanged(false)
        // activeRhmiRoute still holds the old guidance; the location history is left untouched.
        notifyObservers { it.onVehicleAvailableChanged(false) }
        // reset the data
        activeRhmiRoute  = null
    }

    /**
     * The handler goes into both rhmiEventHandlers and the observer delegate; removeEventHandler
     * undoes both.
     */
    fun addEventHandler(rhmiEventHandler: RhmiEventHandler) {
        rhmiEventHandlers.add(rhmiEventHandler)
        addObserver(rhmiEventHandler)
    }

    fun removeEventHandler(rhmiEventHandler: RhmiEventHandler) {
        rhmiEventHandlers.remove(rhmiEventHandler)
        removeObserver(rhmiEventHandler)
    }

    override fun addObserver(observer: Observer) {
        observableDelegate.addObserver(observer)
    }

    override fun addObserver(observer: Observer, notfiyOnAdd: Boolean) {
        observableDelegate.addObserver(observer, notfiyOnAdd)
    }

    override fun notifyObservers(delegate: (Observer) -> Unit) {
        observableDelegate.notifyObservers(delegate)
    }

    override fun removeObserver(observer: Observer) {
        observableDelegate.removeObserver(observer)
    }
}
