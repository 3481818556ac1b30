/*
 * Wraps one MBB service of one vehicle as a POI source. It caches the elements built by
 * updateElements() and rebuilds them while the service's refresh coordinator is idle, both at
 * construction and after each error-free coordinator change. Refreshing is delegated to an
 * MBBServiceGatedRefreshable, and errors are read from the coordinator. Enablement comes from a
 * ServiceEnabled built with the LoginManager instance, the serviceId and the operationId.
 */
package de.evrirel.onetouch.navigation.manager

import android.databinding.ObservableBoolean

import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.MBBServiceGatedRefreshable
import de.evrirel.onetouch.vehicle.ServiceEnabled
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.MBBRefreshableVehicleService
import de.ixmevex.mbb.RefreshCoordinator
import de.ixmevex.mbb.RefreshCoordinatorService
import de.ixmevex.mbb.Vehicle
import de.ixmevex.mbb.rolesandrights.OperationId
import de.ixmevex.mbb.rolesandrights.ServiceId

abstract class MBBServicePOIManager<S, T> : POIManager<T> where S : MBBRefreshableVehicleService, T : POIViewModel {

    /**
     * Throws if the vehicle has no MBB vehicle; the compound manager only builds children for
     * vehicles that have one.
     */
    val mbbVehicle: Vehicle get() = vehicle.vehicle.mbbVehicle!!
    protected val serviceId: String
    protected val service: S

    private val serviceEnabled: ServiceEnabled
    private val refreshObserver = RefreshObserver()

    private val internalElements: MutableList<T>

    val vehicle: VehicleViewModel

    override fun getRefreshError(): Throwable? =
        service.refreshCoordinator.refreshError

    protected abstract fun updateElements(): List<T>

    override val isEnabled: ObservableBoolean
        get() = serviceEnabled

    private val mbbServiceRefreshable: MBBServiceGatedRefreshable

    constructor(vehicle: VehicleViewModel,
                @ServiceId serviceId: String,
                @OperationId operationId: String?,
                navigationContext: NavigationContext, service: S,
                refreshTask: RefreshTask) : super(navigationContext) {
        this.vehicle = vehicle
        this.serviceId = serviceId
        this.service = service
        serviceEnabled = ServiceEnabled(LoginManager.getInstance(), serviceId, operationId)
        this.service.refreshCoordinator.addObserver(refreshObserver)
        internalElements = ArrayList()

        // This calls the subclass's updateElements() before the subclass's own initializers run,
        // so implementations must not rely on subclass fields.
        addElements()
        // The service must also implement RefreshCoordinatorService, or this cast throws.
        mbbServiceRefreshable = MBBServiceGatedRefreshable(service as RefreshCoordinatorService, refreshTask)

    }

    override fun performRefresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        L.d("refresh() called with: refreshTrigger = [%s], refreshRequestCallback = [%s]", refreshTrigger, refreshRequestCallback)
        mbbServiceRefreshable.refresh(refreshTrigger, refreshRequestCallback)
    }

    override fun canDeleteItem(item: POIViewModel): Boolean {
        return true
    }

    private fun addElements() {
        // While a refresh runs, the previous elements are kept and no notification is sent.
        if (!service.refreshCoordinator.isRefreshing) {
            internalElements.clear()
            internalElements.addAll(updateElements())
            notifyDataSetChanged()
        }
    }

    override fun getElements(): List<T> {
        // Returns a copy, so later rebuilds don't change a list a caller already holds.
        return ArrayList(internalElements)
    }

    protected inner class RefreshObserver : RefreshCoordinator.Observer {
        override fun onRefreshCoordinatorChanged(refreshCoordinator: RefreshCoordinator) {
            // After a failed refresh the old elements stay, and the error is exposed through
            // getRefreshError().
            if (refreshCoordinator.refreshError == null) {
                addElements()
            }
        }
    }
}
