/*
 * Mirrors the lock/unlock history held by RLUHistoryService into an error observable, a visibility
 * flag and a list of actions. didRefresh reads the service's error and history loadable, updates
 * these fields and notifies observers with the list. It runs once from init and again whenever the
 * service reports a refresh, while at least one view is attached. refresh itself only delegates to
 * the service, so any change to the state arrives through that callback.
 */
package de.evrirel.onetouch.connecthistory

import android.databinding.ObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.ObservableDeactivationReason
import de.evrirel.onetouch.observables.ObservableError
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.RefreshableViewModel
import de.evrirel.onetouch.util.loadables.refreshRequestCallback
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.mbb.status.LockUnlockVehicleAction
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

class ConnectHistoryViewModel(vehicle: Vehicle, val service: RLUHistoryService)
    : DefaultObservableViewModel<ConnectHistoryViewModel.Observer>(),
        RefreshableViewModel {

    interface Observer {
        /**
         * Called when the list of LockUnlockVehicleActions was changed
         */
        fun lockUnlockVehicleActionsWasChanged(lockUnlockVehicleActions: List<LockUnlockVehicleAction>?)
    }

    val isConnectHistoryVisible = ObservableBoolean()
    val observableError = ObservableError()
    /**
     * The same list instance is kept and passed to observers, and its contents are replaced in
     * place on each refresh.
     */
    val lockUnlockVehicleActions: MutableList<LockUnlockVehicleAction> = ArrayList()

    private val refreshObserver = refreshRequestCallback { didRefresh() }

    /**
     * Number of currently attached views; two attaches register the observer once, and it is
     * removed after both views detach.
     */
    private var attachedViews = 0

    init {
        didRefresh()
    }

    /**
     * The refresh observer is registered while any view (the card, the list it opens) is attached;
     * refreshes in between are picked up by the next didRefresh call.
     */
    override fun viewAttached() {
        // Post-increment compares the old value, so registration happens only on the change from 0
        // to 1.
        if (attachedViews++ == 0) service.addRefreshObserver(refreshObserver)
    }

    override fun viewDetached() {
        // Pre-decrement compares the new value, so removal happens only on the change from 1 to 0.
        if (--attachedViews == 0) service.removeRefreshObserver(refreshObserver)
    }

    override fun updateRolesAndRights() {
        /* no implementation required */
    }

    override fun getDeactivationReason() = ObservableDeactivationReason()

    override fun getIsEnabled() = NotifyingObservableBoolean(true)

    override fun updateHasInitialData() {
        hasInitialData().set(true)
    }

    /**
     * Each call returns a new observable that is already true.
     */
    override fun hasInitialData() = NotifyingObservableBoolean(true)

    override fun getRefreshError() = observableError

    /**
     * Refresh progress is not tracked here; each call returns a new false observable.
     */
    override fun getIsRefreshing() = NotifyingObservableBoolean(false)

    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger,
                         refreshRequestCallback: Refreshable.RefreshRequestCallback?) =
            service.refresh(refreshTrigger, refreshRequestCallback)

    /**
     * Resets to a hidden, empty, error-free state without touching the service.
     */
    override fun clearState() {
        isConnectHistoryVisible.set(false)
        lockUnlockVehicleActions.clear()
        observableError.set(null)
    }

    override fun didRefresh() {
        observableError.set(service.refreshError)
        // Null while the service holds no history.
        val rluHistory = service.getRluHistoryLoadable().get()
        // Null hides the history, an empty list hides it, and a list with three actions shows it.
        isConnectHistoryVisible.set(rluHistory != null && !rluHistory.isEmpty())
        // When the history is null, the previous list stays and observers are not notified; an
        // empty history still clears the list and notifies them.
        if (rluHistory != null) {
            lockUnlockVehicleActions.clear()
            lockUnlockVehicleActions.addAll(rluHistory)
            notifyObservers(NotifyObserverDelegate {
                it.lockUnlockVehicleActionsWasChanged(lockUnlockVehicleActions)
            })
        }
    }
}
