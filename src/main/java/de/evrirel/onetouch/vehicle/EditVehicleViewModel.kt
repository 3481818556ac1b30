/*
 * Holds an editable copy of a vehicle's nickname and tracks whether it differs from the stored
 * name. It sends the change through the vehicle's Audi object and reports progress through the
 * inherited request-sending state.
 */
package de.evrirel.onetouch.vehicle

import android.databinding.ObservableBoolean

import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.vehicle.services.DefaultRequestSendingViewModel
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.logger.L

class EditVehicleViewModel(internal val vehicleViewModel: VehicleViewModel) : DefaultRequestSendingViewModel() {

    val wasChanged = ObservableBoolean()
    /**
     * Each set compares against the stored name, so typing 'Car' over a stored 'Car' leaves
     * wasChanged false, 'Cars' sets it true, and deleting back to 'Car' clears it again.
     */
    val vehicleName = object : NotifyingObservableString() {
        override fun set(value: String?) {
            super.set(value)
            val wasVehicleNameChanged = value != vehicleViewModel.vehicleName.get()
            wasChanged.set(wasVehicleNameChanged)
        }
    }

    init {
        // Seeding with the stored name makes the first comparison equal, so wasChanged starts
        // false.
        vehicleName.set(vehicleViewModel.vehicleName.get())
    }

    internal fun saveVehicleNickname() {
        // A null name skips the request entirely and leaves isLoading untouched.
        vehicleName.get()?.let { vehicleNickname ->
            isLoading.set(true)

            val vehicle: Vehicle = vehicleViewModel.vehicle
            val audiVehicle = vehicle.audiVehicle

            audiVehicle.setNickname(vehicleNickname, object : AsyncCallback<Void, AudiException> {
                override fun onSuccess(aVoid: Void?) {
                    L.d("onSuccess(): Successfully set nickname '$vehicleNickname' for " +
                            "vehicle with VIN '${vehicleViewModel.vin}'.")
                    val reloadedVehicle: Vehicle = vehicleViewModel.vehicle
                    // After the server has accepted the new name, the vehicle's nickname loadable
                    // is reloaded.
                    reloadedVehicle.nicknameLoadable.reload()

                    completeRequest(null, false)
                }

                override fun onError(exception: AudiException) {
                    L.e(exception, "onError(): The nickname '$vehicleNickname' for vehicle with " +
                            "VIN '${vehicleViewModel.vin}' could not be set!")

                    completeRequest(exception, false)
                    requestError.set(exception)
                }
            })
        }
    }
}
