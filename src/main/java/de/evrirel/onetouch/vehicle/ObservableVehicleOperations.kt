package de.evrirel.onetouch.vehicle

import android.databinding.ObservableBoolean

import de.evrirel.onetouch.login.LoginManager
import de.evrirel.onetouch.login.SimpleLoginStateObserver
import de.ixmevex.mbb.rolesandrights.OperationList

/**
 * [ObservableVehicleOperations] is an observable wrapper for the "definitive" list of
 * operations for every relevant service of a vehicle.
 *
 * Usage:
 *
 *  * Initially register all observers by calling [registerVehicleManagerObserver]
 *  * Provide your own [ObservableVehicleOperations.updateState] implementation for the state to be reported
 *
 */
abstract class ObservableVehicleOperations(
        /**
         * Reference to the [LoginManager], remembered to enable fast registration/unregistration of listeners
         */
        private val loginManager: LoginManager) : ObservableBoolean() {

    /**
     * Kept as a field so the same instance can be removed from the vehicle manager again.
     */
    private val vehicleListObserver: VehicleListObserver
    /**
     * Observer to the operation lists of all connected vehicles
     */
    private val operationListObserver: OperationListObserver

    /**
     * Observer to the login state
     */
    private val loginStateObserver: LoginStateObserver

    /**
     * Reference to the [VehicleManager] of the current user, or null
     * to a fast registration/unregistration of listeners
     */
    protected var vehicleManager: VehicleManager? = null

    init {
        //Initialize the observers
        vehicleListObserver = VehicleListObserver()
        operationListObserver = OperationListObserver()
        loginStateObserver = LoginStateObserver()
    }

    /**
     * Register to the vehicle manager and to the login state.
     * To be called by the implementation
     */
    fun registerVehicleManagerObserver() {
        //Get the vehicle manager of the currently logged-in user, if logged in
        val userAccount = loginManager.userAccount
        // When nobody is logged in, only the login observer is registered; userLoggedIn runs this
        // method again later.
        if (userAccount != null) {
            vehicleManager = userAccount.vehicleManager
            // The true flag is passed to the observer on registration; its effect depends on
            // VehicleManager.
            vehicleManager?.addObserver(vehicleListObserver, true)
        }

        // Calling this again, as userLoggedIn does, adds the login observer again unless
        // LoginManager ignores repeats.
        loginManager.addLoginStateObserver(loginStateObserver)
    }

    /**
     * Unregister only from the vehicle manager
     */
    private fun unregisterVehicleManagerObserver() {
        val userAccount = loginManager.userAccount
        if (userAccount != null) {
            // Reads the manager from the current account, so it only works while a user account is
            // still available.
            vehicleManager = userAccount.vehicleManager
            vehicleManager?.removeObserver(vehicleListObserver)
        }
    }

    private fun updateVehicleObserver() {
        //Register the operation list observer for all available vehicles
        vehicleManager?.vehicles?.forEach {
            // Runs on every vehicle list change, so vehicles seen before are added again; repeats
            // are handled by the mbb vehicle.
            it.mbbVehicle?.addOperationListObserver(operationListObserver, true) }

        // Trigger an update directly when there are no vehicles to observe
        if (vehicleManager?.vehicles?.size == 0) {
            updateState()
        }
    }

    /**
     * Update the current state of this observable and notify its listeners
     */
    abstract fun updateState()

    /**
     * Listener that is triggered whenever the vehicle manager's list of vehicles changed.
     * It adds the operation list observer to all vehicles
     */
    private inner class VehicleListObserver : VehicleManager.Observer() {
        override fun vehicleListDidChange(vehicles: MutableList<out Vehicle>?) {
            updateVehicleObserver()
        }
    }

    /**
     * Listener that is triggered whenever the list of available operations
     * changes for a vehicle
     */
    private inner class OperationListObserver : de.ixmevex.mbb.Vehicle.OperationListObserver {
        override fun onOperationListChanged(operationList: OperationList?) {
            // Any vehicle's operation list change recomputes the state for all vehicles.
            updateState()
        }
    }

    /**
     * Observer to the login state
     */
    private inner class LoginStateObserver : SimpleLoginStateObserver() {

        override fun userLoggedIn() {
            //On login, we have to re-add the registrations to the vehicle manager
            registerVehicleManagerObserver()
        }

        override fun userLoggedOut() {
            //Update the state and unregister the listeners
            updateState()
            unregisterVehicleManagerObserver()
        }
    }

}
