/*
 * Derives, for the error card, a formatted error message and a loading flag from the vehicle view
 * model. One inner observer copies changes of the operation-list error string into
 * formattedDescription, and another maps the operation-list loadable's state onto isLoading. Both
 * are registered in viewAttached and removed in viewDetached, so these observables follow the
 * vehicle only while a view is attached. reloadVehicle starts a user-triggered refresh, whose
 * state changes come back through the loading observer.
 */
package de.evrirel.onetouch.operationlist

import android.databinding.Observable

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class OperationListErrorViewModel(private val vehicleViewModel: VehicleViewModel) : DefaultViewModel() {

    /**
     * True only while the loadable reports LOADING, and false for every other state.
     */
    val isLoading = NotifyingObservableBoolean(false)
    /**
     * Null when there is no error, otherwise the error text placed into the localized description
     * string.
     */
    val formattedDescription = NotifyingObservableString()

    private val loadableObserver = OperationListErrorObserver()
    private val loadingStateObserver = LoadingStateObserver()

    fun reloadVehicle() {
        vehicleViewModel.getVehicle().refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null)
    }

    override fun viewAttached() {
        super.viewAttached()
        // Each observer is held in a field so that the same instance can be removed in
        // viewDetached; the two steps must stay paired.
        vehicleViewModel.operationListLoadingError.addOnPropertyChangedCallback(loadableObserver, true)
        vehicleViewModel.getVehicle().operationListLoadable.addLoadingStateObserver(loadingStateObserver, true)
    }

    override fun viewDetached() {
        super.viewDetached()
        vehicleViewModel.operationListLoadingError.removeOnPropertyChangedCallback(loadableObserver)
        vehicleViewModel.getVehicle().operationListLoadable.removeLoadingStateObserver(loadingStateObserver)
    }

    private inner class OperationListErrorObserver : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            // The cast relies on this callback being registered only on operationListLoadingError.
            // A null value clears the description, so no earlier message stays on the card.
            var exceptionDescription = (observable as NotifyingObservableString).get()

            if (exceptionDescription != null) {
                formattedDescription.set(getString(R.string.vehicle_dashboard_operation_list_loading_failed_description, exceptionDescription))
            } else {
                formattedDescription.set(null)
            }
        }
    }

    private inner class LoadingStateObserver : LoadableWithResult.LoadingStateObserver {
        override fun loadingStateDidChange(loadingState: LoadableWithResult.LoadingState) {
            isLoading.set(loadingState == LoadableWithResult.LoadingState.LOADING)
        }
    }
}
