/*
 * Keeps a bindable list of a vehicle's recommended maintenance tasks in step with the service
 * plan's maintenance-task loadable. Observation starts when the view attaches and stops when it
 * detaches. Each change notification rereads the loadable's current value and replaces the list
 * contents, so bound views see a clear followed by the new items.
 */
package de.evrirel.onetouch.serviceplan

import android.databinding.ObservableBoolean
import android.databinding.ObservableList

import de.evrirel.onetouch.fragment.ListViewModel
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.audiconnector.myaudi.MaintenanceTask
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class ServiceMaintenanceTasksViewModel(val vehicle: Vehicle) : DefaultViewModel(),
        LoadableWithResult.LoadableObserver<List<MaintenanceTask>>, ListViewModel<MaintenanceTask> {

    val hasInitialData: NotifyingObservableBoolean = NotifyingObservableBoolean(false)
    private val servicePlanService: ServicePlanService = vehicle.servicePlanService
    private val recommendedMaintenanceTasks = ObservableArrayList<MaintenanceTask>()

    override fun viewAttached() {
        super.viewAttached()
        servicePlanService.maintenanceTasksLoadable.addLoadableObserver(this, true)
    }

    override fun viewDetached() {
        servicePlanService.maintenanceTasksLoadable.removeLoadableObserver(this)
        super.viewDetached()
    }

    override fun loadableDidChange(result: List<MaintenanceTask>?) {
        // Reads the loadable's current value instead of the passed result, so the list shows
        // whatever the loadable holds when the notification arrives.
        updateRecommendedMaintenanceTasks(servicePlanService.maintenanceTasksLoadable.get())
    }

    private fun updateRecommendedMaintenanceTasks(maintenanceTasks: List<MaintenanceTask>?) {
        // Clearing first means a null value leaves the list empty rather than keeping stale tasks.
        recommendedMaintenanceTasks.clear()
        maintenanceTasks?.let {
            recommendedMaintenanceTasks.addAll(it)
        }
    }

    override fun getItems(): ObservableList<MaintenanceTask> {
        return recommendedMaintenanceTasks
    }

    /**
     * A new false flag is made on every call, so this list is never in edit mode.
     */
    override fun getIsInEditMode(): ObservableBoolean {
        return ObservableBoolean(false)
    }
}
