/*
 * View model for the online service appointment screen: it exposes availability and permission
 * flags, a deactivation reason, and three request-sending view models that track loading, saving
 * and deactivating. The flags are copied from the optional service whenever a view attaches, and
 * the deactivation reason is read from the vehicle's service status at construction. Each action
 * sets its request view model to loading and then calls the service asynchronously. The callbacks
 * complete that same request view model with a Success or Fail result, unless
 * BackendExceptionUtil.handleTokenExceptions reports that it dealt with the error.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.ObservableDeactivationReason
import de.evrirel.onetouch.service.dealersearch.ASRDealerSearchViewModel
import de.evrirel.onetouch.service.dealersearch.DealerSearchViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.vehicle.getServiceStatus
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehicle.services.DashboardViewModel
import de.evrirel.onetouch.vehicle.services.DefaultRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.RequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.completeRequestWithResult
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.serviceappointment.Configuration
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class OnlineServiceAppointmentViewModel(
    internal val onlineServiceAppointmentService: OnlineServiceAppointmentService?,
    val vehicleViewModel: VehicleViewModel,
    val userAccount: UserAccount,
    val navigationContext: NavigationContext
) : DefaultViewModel(), DashboardViewModel {

    /**
     * Written only in viewAttached, from the service's isAvailable; it stays false there when the
     * service is null.
     */
    val appointmentsAreAvailable = NotifyingObservableBoolean()

    val appointmentsActivationAllowed = NotifyingObservableBoolean()

    val appointmentsEditingAllowed = NotifyingObservableBoolean()

    /**
     * Filled by updateRolesAndRights; exposed through getDeactivationReason so the dashboard can
     * show why the service is unavailable.
     */
    private val deactivationReason = ObservableDeactivationReason()
    override fun getDeactivationReason() = deactivationReason

    ///////////////////////////////////////////////////////////////////////////
    // Request sending view models

    val loadConfigurationRequestSendingViewModel: RequestSendingViewModel =
        DefaultRequestSendingViewModel()

    /**
     * Tracks the save started in saveConfiguration; the real save outcome arrives here, not
     * through that method's Boolean.
     */
    val saveConfigurationRequestSendingViewModel: RequestSendingViewModel =
        DefaultRequestSendingViewModel()

    /**
     * Tracks only deactivateService; kept apart from the load and save trackers so each operation
     * reports its own state.
     */
    val deactivateConfigurationRequestSendingViewModel: RequestSendingViewModel =
        DefaultRequestSendingViewModel()

    /**
     * Property initializers and init blocks run in declaration order, so deactivationReason above
     * is already built when updateRolesAndRights writes to it; moving this block above it would
     * write to an unset field.
     */
    init {
        updateRolesAndRights()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Convenience properties

    val currentConfiguration: Configuration?
        get() = onlineServiceAppointmentService?.configurationLoadable?.get()

    /**
     * Null when the service or its dealer loadable is null; after reloadConfiguration this holds
     * the dealer reloaded following the configuration.
     */
    val currentConfigurationDealer: Dealer?
        get() = onlineServiceAppointmentService?.dealerLoadable?.get()

    val vehicleName: String?
        get() = vehicleViewModel.vehicleName.get()

    ///////////////////////////////////////////////////////////////////////////
    // State

    override fun getIsEnabled(): NotifyingObservableBoolean = NotifyingObservableBoolean(true)

    override fun clearState() {}

    override fun viewAttached() {
        super.viewAttached()
        // With a null service, all three flags become false, so the screen offers neither
        // activation nor editing.
        appointmentsAreAvailable.set(onlineServiceAppointmentService?.isAvailable ?: false)
        appointmentsActivationAllowed.set(onlineServiceAppointmentService?.isActivationAllowed ?: false)
        appointmentsEditingAllowed.set(onlineServiceAppointmentService?.isEditingAllowed ?: false)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Validates [customerContactData] and, if it is valid, saves it.
     * @return [Boolean] that is true, if validation was successful, otherwise false
     */
    fun saveConfiguration(customerContactData: OnlineServiceAppointmentConfigurationViewModel): Boolean {
        // The returned Boolean reflects validation only: it is true even when toModelValue yields
        // null or the service is null, in which case no request is sent.
        return if (customerContactData.validate()) {
            val configurationData = customerContactData.toModelValue()
            if (configurationData != null) {
                saveConfigurationRequestSendingViewModel.isLoading.set(true)
                onlineServiceAppointmentService?.saveConfigurationData(
                        configurationData, object : AsyncCallback<Nothing?, MBBException> {
                    override fun onSuccess(result: Nothing?) {
                        saveConfigurationRequestSendingViewModel.completeRequestWithResult(
                                Success(result))
                    }

                    override fun onError(error: MBBException?) {
                        // When handleTokenExceptions returns true, this callback does not complete
                        // the save request.
                        if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                            saveConfigurationRequestSendingViewModel.completeRequestWithResult(Fail<Nothing?, MBBException>(error))
                        }
                    }
                })
            }
            true
        } else {
            false
        }

    }

    /**
     * Reloads the current configuration and afterwards its dealer.
     */
    fun reloadConfiguration() {
        // Loading covers both steps: the configuration reload and the dealer reload that follows
        // it.
        loadConfigurationRequestSendingViewModel.isLoading.set(true)
        onlineServiceAppointmentService?.reloadConfiguration(object : AsyncCallback<Configuration, MBBException> {
            override fun onSuccess(result: Configuration?) {
                val result = Success<Configuration, MBBException>(result)
                // The dealer is reloaded only after the configuration succeeds, and the load
                // request completes with the dealer as its result, so observers see a single
                // completion for both steps. The !! assertions throw if the service or its dealer
                // loadable is null.
                onlineServiceAppointmentService!!.dealerLoadable!!.reload(object : AsyncCallback<Dealer?, Exception> {
                    override fun onSuccess(result: Dealer?) {
                        loadConfigurationRequestSendingViewModel.completeRequestWithResult(
                                Success(result))
                    }

                    override fun onError(error: Exception?) {
                        // An error here comes from the dealer reload, after the configuration
                        // itself loaded.
                        if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                            loadConfigurationRequestSendingViewModel.completeRequestWithResult(Fail<Dealer?, Exception>(error))
                        }
                    }
                })
            }

            override fun onError(error: MBBException?) {
                // Token errors handled by the utility leave the load request uncompleted by this
                // callback.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val result: AsyncCallbackResult<*, *> = Fail<Configuration, MBBException>(error)
                    if (result is Success<*, *>) {
                        onlineServiceAppointmentService!!.dealerLoadable!!.reload(object : AsyncCallback<Dealer?, Exception> {
                            override fun onSuccess(result: Dealer?) {
                                loadConfigurationRequestSendingViewModel.completeRequestWithResult(
                                        Success(result))
                            }

                            override fun onError(error: Exception?) {
                                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                                    loadConfigurationRequestSendingViewModel.completeRequestWithResult(Fail<Dealer?, Exception>(error))
                                }
                            }
                        })
                    } else {
                        // Completes the load request from the error held in the Fail, passing
                        // false as the second argument.
                        loadConfigurationRequestSendingViewModel.completeRequest(
                                (result as Fail<*, *>).error as Exception, false)
                    }
                }
            }
        })
    }

    /**
     * Deactivates the car service
     */
    fun deactivateService() {
        deactivateConfigurationRequestSendingViewModel.isLoading.set(true)
        // The service reports success with a Void result, so the Success carries no data, only the
        // fact of completion.
        onlineServiceAppointmentService?.deactivateService(object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                deactivateConfigurationRequestSendingViewModel.completeRequestWithResult(Success(result))
            }

            override fun onError(error: MBBException?) {
                // As with the other actions, handled token errors skip completing the deactivate
                // request.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    deactivateConfigurationRequestSendingViewModel.completeRequestWithResult(Fail<Void, MBBException>(error))
                }
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // ViewModel generation

    fun createDealerSearchViewModel(configurationViewModel: OnlineServiceAppointmentConfigurationViewModel): DealerSearchViewModel {
        // Each call builds a new dealer search view model from this one's account and navigation
        // context, bound to the given configuration view model.
        return ASRDealerSearchViewModel(userAccount, navigationContext,
                configurationViewModel)
    }

    override fun updateRolesAndRights() {
        val vehicle = vehicleViewModel.vehicle
        // Looks up the status under the key "dealerappoint_v1"; if the vehicle has no such status,
        // the reason is set to null.
        val serviceStatus = vehicle.getServiceStatus("dealerappoint_v1")
        deactivationReason.set(serviceStatus?.reason)
    }

}
