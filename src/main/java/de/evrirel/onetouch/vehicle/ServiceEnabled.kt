/*
 * Tracks whether any vehicle of the vehicle manager has a given service enabled and, when an
 * operation id is given, permission for that operation, and sets that boolean as its observable
 * state. Construction registers the observer, and each updateState recomputes the value from the
 * current vehicle list.
 */
package de.evrirel.onetouch.vehicle

import de.evrirel.onetouch.login.LoginManager
import de.ixmevex.logger.L

open class ServiceEnabled @JvmOverloads constructor(
    loginManager: LoginManager,
    private val serviceId: String,
    private val operationId: String? = null
) : ObservableVehicleOperations(loginManager) {

    init {
        registerVehicleManagerObserver()
    }

    override fun updateState() {
        val vehicles = vehicleManager?.vehicles
        // With no vehicle manager or no vehicles the result is false, and a vehicle without
        // mbbVehicle never counts.
        val shouldEnableService = vehicles?.any { vehicle ->
            val serviceIsEnabled = vehicle.mbbVehicle?.isServiceEnabled(serviceId) ?: false
            // Without an operation id, only the service itself must be enabled.
            val operationIsEnabled = (operationId == null) ||
                    vehicle.mbbVehicle?.isPermissionGrantedForOperation(serviceId, operationId) ?: false
            serviceIsEnabled && operationIsEnabled
        } ?: false
        L.d("updateState() %s (operation %s) is updated to %s", serviceId, operationId, shouldEnableService)
        set(shouldEnableService)
    }
}
