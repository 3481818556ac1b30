/*
 * Merges one MBBServicePOIManager per vehicle into a single fused manager. A child is created only
 * for a vehicle whose MBB service with the given serviceId is enabled and, when an operationId is
 * set, permitted. The vehicle picker drives which children exist: they are built from its list at
 * construction, then added or removed by VIN each time that list changes. Each child's data-set
 * changes are passed on as this manager's own, and isEnabled is an OR over the children's values.
 */
package de.evrirel.onetouch.navigation.manager

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.observables.CompoundObservableBoolean
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.MBBRefreshableVehicleService
import de.ixmevex.mbb.Vehicle as MBBVehicle
import de.ixmevex.mbb.rolesandrights.OperationId
import de.ixmevex.mbb.rolesandrights.ServiceId

import java.util.LinkedList

abstract class MBBCompoundPOIManager<T, S> : FusedPOIManager<T, MBBServicePOIManager<out S, out T>> where T : POIViewModel, S : MBBRefreshableVehicleService {

    private val serviceId: String
    private val operationId: String?

    override val isEnabled: CompoundObservableBoolean
    private val childObserver: ChildObserver = ChildObserver()
    private val vehicleListObserver: VehicleListObserver = VehicleListObserver()

    val vehicles: List<VehicleViewModel>

    constructor(@ServiceId serviceId: String, @OperationId operationId: String?, navigationContext: NavigationContext, vehiclePickerViewModel: VehiclePickerViewModel) : super(navigationContext, emptyList()) {

        this.serviceId = serviceId
        this.operationId = operationId

        // This must exist before the addService calls below, because add() feeds each child's
        // isEnabled into it.
        this.isEnabled = CompoundObservableBoolean(CompoundObservableBoolean.BoolOp.OR)

        vehiclePickerViewModel.addObserver(vehicleListObserver)

        vehicles = LinkedList()

        for (vehicleViewModel in vehiclePickerViewModel.vehicleViewModels) {
            addService(vehicleViewModel)
        }
    }

    /**
     * Passing a null operationId skips the per-operation permission check.
     */
    constructor(@ServiceId serviceId: String, navigationContext: NavigationContext, vehiclePickerViewModel: VehiclePickerViewModel) : this(serviceId, null, navigationContext, vehiclePickerViewModel)

    private fun addService(vehicleViewModel: VehicleViewModel) {
        val vehicle = vehicleViewModel.vehicle.mbbVehicle
        vehicle?.getMBBService()?.let {
            // With a null operationId only the service-enabled check applies; otherwise both
            // checks must pass. If either fails, no child is made, and the vehicle is checked
            // again on the next list change.
            if (vehicle.isServiceEnabled(serviceId) && (operationId == null || vehicle.isPermissionGrantedForOperation(serviceId, operationId))) {
                val poiManager = createMBBServicePOIManager(it, operationId, vehicleViewModel)
                // add() also puts the child into the refreshable and its isEnabled into the OR.
                add(poiManager)

                poiManager.addObserver(childObserver)
            }
        }
    }

    /**
     * Called once for each eligible vehicle, with the service already matched by serviceId.
     */
    protected abstract fun createMBBServicePOIManager(service: S, operationId: String?, vehicleViewModel: VehicleViewModel): MBBServicePOIManager<S, T>

    private inner class VehicleListObserver : VehiclePickerViewModel.Observer {
        override fun vehicleListDidChange(vehicleViewModels: List<VehicleViewModel>) {
            L.d("vehicleListDidChange() called with: vehicleViewModels = [%s]", vehicleViewModels)
            vehicleViewModels.forEach { vehicleModel ->
                val vehicle = vehicleModel.vehicle.mbbVehicle
                vehicle?.let {
                    val poiManager = getPOIManager(vehicle)
                    if (poiManager == null) {
                        addService(vehicleModel)
                    }
                }
            }

            // Example: with children for VINs A and B, a new list of A and C adds a child for C if
            // it is eligible and removes B. filter builds a separate list, so removing in the loop
            // below does not alter what is being iterated.
            val poiManagersToDelete = poiManagers.filter { vehicleViewModels.find { vehicleViewModel -> vehicleViewModel.vehicle.mbbVehicle?.vin == it.mbbVehicle.vin } == null }
            // Removed children must also leave the refreshable and the OR and stop forwarding
            // changes, or a vanished vehicle could keep being refreshed and the compound enabled.
            poiManagersToDelete.forEach {
                remove(it)

                it.removeObserver(childObserver)
            }
        }
    }

    /**
     * Matches by VIN only and returns the first hit, or null when the vehicle has no child.
     */
    private fun getPOIManager(vehicle: MBBVehicle): MBBServicePOIManager<*, *>? {
        return poiManagers.find { it.mbbVehicle.vin == vehicle.vin }
    }

    @Suppress("UNCHECKED_CAST")
    private fun MBBVehicle.getMBBService(): S? {
        return services.find { it.serviceId == this@MBBCompoundPOIManager.serviceId } as? MBBRefreshableVehicleService as S?
    }

    private inner class ChildObserver : NavigationObjectManager.Observer {
        override fun dataSetChanged() {
            notifyDataSetChanged()
        }
    }

}
