/*
 * Wraps a vehicle's service appointment backend. It loads the appointment configuration and, from
 * it, the configured service partner as a Dealer through dealer search, and it offers flags and
 * calls to save, activate and deactivate. The dealer loader reads the configuration loader's
 * current value, so the configuration has to be present before the dealer is loaded. The
 * availability and status flags read rolesAndRightsService on mbbService cast to
 * MBBVehicleService. Saving uses isEditingAllowed to choose between a direct write and activating
 * first, then writing.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.NamedLoadable
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.isPrimaryUser
import de.evrirel.onetouch.vehicle.rolesAndRightsService
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audidealersearch.DealerSearch
import de.ixmevex.audidealersearch.DealerSearchException
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.mbb.MBBVehicleService
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.serviceappointment.Configuration
import de.ixmevex.mbb.serviceappointment.ServiceAppointmentService
import org.json.JSONObject

class OnlineServiceAppointmentService(val vehicle: Vehicle, private val mbbService: ServiceAppointmentService, internal val dealerSearch: DealerSearch?) : JSONSerializable {

    val configurationLoadable: LoadableWithResult<Configuration, MBBException>

    val dealerLoadable: LoadableWithResult<Dealer?, Exception>

    /**
     * The cast requires mbbService to also be an MBBVehicleService. The result is true only when a
     * roles-and-rights service exists and the vehicle reports a primary user.
     */
    val isAvailable: Boolean
        get() = (mbbService as MBBVehicleService?)?.rolesAndRightsService() != null
                && vehicle.isPrimaryUser()

    /**
     * True only for status "disabled" with reason "deactivated". Any other reason, an enabled
     * status or a missing status gives false.
     */
    val isActivationAllowed: Boolean
        get() {
            val status = (mbbService as MBBVehicleService?)?.rolesAndRightsService()?.serviceStatus
            return if (status?.status == "disabled") {
                (mbbService as MBBVehicleService?)?.rolesAndRightsService()?.serviceStatus?.reason == "deactivated"
            } else false
        }

    /**
     * A missing status counts as not enabled, which sends saveConfigurationData down the
     * activation path.
     */
    val isEditingAllowed: Boolean
        get() {
            val status = (mbbService as MBBVehicleService?)?.rolesAndRightsService()?.serviceStatus
            return status?.status == "enabled"
        }

    override fun serialize(): JSONObject {
        return JSONObject()
    }

    init {
        // The configuration is fetched with getConfiguration, and results are delivered on the
        // handler from WorkerHandler.
        this.configurationLoadable = NamedLoadable("ServiceAppointmentConfiguration", null, object : LoadableWithResult.LoadingHandler<Configuration, MBBException> {
            override fun load(callback: AsyncCallback<Configuration, MBBException>) {
                mbbService.getConfiguration(WorkerHandler.getCompletionHandler(), callback)
            }
        })
        this.dealerLoadable = NamedLoadable("ASRDealer", null, object : LoadableWithResult.LoadingHandler<Dealer?, Exception> {
            override fun load(callback: AsyncCallback<Dealer?, Exception>) {
                // If this yields null, the dealer load fails in the else branch below instead of
                // reporting "no dealer".
                val configuration = configurationLoadable.get()

                if (configuration != null) {
                    val servicePartner = configuration.servicePartner
                    if (servicePartner != null) {
                        if (dealerSearch != null) {
                            // Looks up the partner by its id. A successful lookup, including a
                            // null dealer, is passed straight on.
                            dealerSearch.dealer(servicePartner.id, callback = object : AsyncCallback<Dealer, DealerSearchException> {
                                override fun onSuccess(dealer: Dealer?) {
                                    callback.onSuccess(dealer)
                                }

                                override fun onError(error: DealerSearchException) {
                                    // Errors for which handleTokenExceptions returns true are not
                                    // forwarded, so callback is not called for them. Other errors
                                    // are wrapped as Fail and reach callback.onError.
                                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                                        val outcome: AsyncCallbackResult<*, *> = Fail<Dealer, DealerSearchException>(error)
                                        when (outcome) {
                                            is Success<*, *> -> {
                                                callback.onSuccess(outcome.result as Dealer?)
                                            }
                                            is Fail<*, *> -> {
                                                val exception = outcome.error as DealerSearchException?
                                                if (exception != null) {
                                                    callback.onError(exception)
                                                } else {
                                                    callback.onError(DealerNotLoadableException())
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            // Returning here stops the null-success fallback below from also
                            // firing while the lookup is still running.
                            return
                        }
                    }
                    // no service partner configured or no dealer search available
                    callback.onSuccess(null)
                } else {
                    // With no configuration, the dealer cannot be decided, so the load reports an
                    // error instead of a null dealer.
                    callback.onError(DealerNotLoadableException())
                }
            }
        })
    }

    /**
     * Only the configuration loader is reloaded; the callback receives its result.
     */
    fun reloadConfiguration(callback: AsyncCallback<Configuration, MBBException>) {
        configurationLoadable.reload(callback)
    }

    /**
     * When the service is already switched on, only the configuration is written. Otherwise the
     * service is activated first.
     */
    fun saveConfigurationData(configurationData: Configuration, callback: AsyncCallback<Nothing?, MBBException>) {

        // Only status "enabled" writes directly. For example, status "disabled" or no status at
        // all goes through activateService first.
        if (isEditingAllowed) {
            mbbService.setConfiguration(configurationData, WorkerHandler.getCompletionHandler(), callback)
        } else {
            activateService(configurationData, callback)
        }
    }

    /**
     * Chains activate and then setConfiguration, so the caller's callback receives
     * setConfiguration's outcome. If activation fails, no configuration is written.
     */
    private fun activateService(configurationData: Configuration, callback: AsyncCallback<Nothing?, MBBException>) {
        mbbService.activate(object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                mbbService.setConfiguration(configurationData, WorkerHandler.getCompletionHandler(), callback)
            }

            override fun onError(error: MBBException) {
                // Same error path as the dealer lookup: errors consumed by the token handler never
                // reach callback, and all other errors go to callback.onError.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val outcome: AsyncCallbackResult<*, *> = Fail<Void, MBBException>(error)
                    when (outcome) {
                        is Success<*, *> -> {
                            mbbService.setConfiguration(configurationData, WorkerHandler.getCompletionHandler(), callback)
                        }
                        is Fail<*, *> -> {
                            val exception = outcome.error as MBBException?
                            if (exception != null) {
                                callback.onError(exception)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Passed straight to the backend service; the status flags read the updated status on their
     * next access.
     */
    fun deactivateService(callback: AsyncCallback<Void, MBBException>) {
        mbbService.deactivate(callback)
    }
}
