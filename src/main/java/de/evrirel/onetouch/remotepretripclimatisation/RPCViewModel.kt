package de.evrirel.onetouch.remotepretripclimatisation

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.remotedeparturetime.RDTTimersViewModel
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.services.PendingActionRefreshableVehicleServiceAggregateViewModel
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver

/**
 * ViewModel for the `RemotePretripClimatisation` service. This is a combination of the
 * [RPCStateViewModel] and [RPCTimersViewModel], together with a few more elements specific to the
 * UI.
 *
 * @property rpcStateViewModel The [RPCStateViewModel] of this view model
 * @property rpcTimersViewModel The [RPCTimersViewModel] of this view model
 * @property quickstartViewModel The [RPCQuickstartViewModel] of this view model
 * @property quickstopViewModel The [RPCQuickstopViewModel] of this view model
 * @property isQuickstartAllowed Indicates if `quickstart` is currently allowed
 * @property isSendTimersAllowed Indicates if `sendTimers` is currently allowed
 * @constructor Creates a [RPCViewModel] for the given [vehicle]
 */
class RPCViewModel(vehicle: Vehicle,
                   rpcService: RemotePretripClimatisationService,
                   rdtService: RemoteDepartureTimeService) :
        PendingActionRefreshableVehicleServiceAggregateViewModel<EmptyViewModelObserver, RPCViewModel.ActionType>(vehicle) {
    /**
     * Enum representing the different action types that can be performed in this aggregate
     */
    enum class ActionType {
        /**
         * Each constant corresponds to exactly one inner action type, as mapped in
         * aggregatePendingAction; a new inner action type needs a constant here and a banner title
         * in both when blocks below.
         */
        QUICKSTART, QUICKSTOP, SENDTIMERS
    }

    /**
     * The [RPCStateViewModel] of this view model
     */
    val rpcStateViewModel = RPCStateViewModel(vehicle, rpcService)

    /**
     * The [RPCTimersViewModel] of this view model
     */
    val rpcTimersViewModel = RPCTimersViewModel(vehicle, rdtService)

    /**
     * The [RPCQuickstartViewModel] of this view model
     */
    val quickstartViewModel = RPCQuickstartViewModel(rpcService)

    /**
     * The [RPCQuickstopViewModel] of this view model
     */
    val quickstopViewModel = RPCQuickstopViewModel(rpcService)

    /**
     * Indicates if `quickstart` is currently allowed
     */
    val isQuickstartAllowed = NotifyingObservableBoolean(true)

    /**
     * Indicates if `sendTimers` is currently allowed
     */
    val isSendTimersAllowed = NotifyingObservableBoolean(true)

    init {
        // Register the inner view models with this aggregate
        setRefreshableViewModels(rpcStateViewModel, rpcTimersViewModel)
        // Only the state and timers view models take part in refresh and pending actions; the
        // quickstart and quickstop view models are not registered here.
        setPendingActionViewModels(rpcStateViewModel, rpcTimersViewModel)
        registerNestedViewModels(rpcStateViewModel, rpcTimersViewModel)
    }

    /**
     * Both flags fall back to true, matching their initial values, so a cleared model does not
     * hide quickstart or sendTimers before roles and rights are evaluated again.
     */
    override fun clearState() {
        super.clearState()
        isQuickstartAllowed.set(true)
        isSendTimersAllowed.set(true)
    }

    // Roles & Rights

    override fun updateRolesAndRights() {
        super.updateRolesAndRights()
        val electricClimatisationOperationAllowed = rpcStateViewModel.service.isStartElectricClimatisationAllowed()
        val automaticClimatisationOperationAllowed = rpcStateViewModel.service.isStartAuxAutoClimatisationAllowed()
        // Quickstart is offered when either the electric or the auxiliary automatic start is
        // permitted; it is hidden only when both are denied.
        val isQuickstartAllowed = electricClimatisationOperationAllowed || automaticClimatisationOperationAllowed
        this.isQuickstartAllowed.set(isQuickstartAllowed)

        // The two operation identifiers are checked separately and combined with OR, so permission
        // for either the electric or the automatic settings enables sendTimers.
        val electricSendTimersOperationAllowed = rpcTimersViewModel.isOperationAllowed("P_SETTINGS_EL")
        val automaticSendTimersOperationAllowed = rpcTimersViewModel.isOperationAllowed("P_SETTINGS_AU")
        val isSendTimersAllowed = electricSendTimersOperationAllowed || automaticSendTimersOperationAllowed
        this.isSendTimersAllowed.set(isSendTimersAllowed)

        L.d("updateRolesAndRights(): isQuickstartAllowed = %s; isSendTimersAllowed = %s",
                    isQuickstartAllowed, isSendTimersAllowed)
    }

    /**
     * Only quickstartViewModel is notified after a refresh; quickstopViewModel gets no
     * notification here.
     */
    override fun didRefresh() {
        quickstartViewModel.reportChanged()
    }

    // Pending Action

    override fun getAggregatePendingActionStatus()
        = PendingActionVehicleViewModel.PendingActionStatus.aggregateStatuses(rpcStateViewModel.pendingActionStatusObservable.get(),
                                                                                    rpcTimersViewModel.pendingActionStatusObservable.get())

    override fun getAggregatePendingAction() : ActionType?
        {
            val rpcPendingActionType = rpcStateViewModel.pendingActionTypeObservable.get()
            val rdtPendingActionType = rpcTimersViewModel.pendingActionTypeObservable.get()

            // A pending quickstart or quickstop on the state view model wins over a pending timer
            // send; SENDTIMERS is reported only when the state view model has no pending action.
            return if (rpcPendingActionType != null) {
                when (rpcPendingActionType) {
                    RPCStateViewModel.ActionType.Quickstart -> ActionType.QUICKSTART
                    RPCStateViewModel.ActionType.Quickstop -> ActionType.QUICKSTOP
                }
            } else if (rdtPendingActionType != null) {
                when (rdtPendingActionType) {
                    RDTTimersViewModel.ActionType.SENDTIMERS -> ActionType.SENDTIMERS
                }
            } else {
                // Null means neither inner view model has an action pending.
                null
            }
        }

    override fun didCompleteActionSuccessfully() {
    }


    // Status Message Banner Content

    override fun getLocalizedSuccessTitle()
        = when (pendingActionTypeObservable.get()) {
            ActionType.QUICKSTART -> getString(R.string.rpc_pending_action_success_banner_title_quickstart)
            ActionType.QUICKSTOP  -> getString(R.string.rpc_pending_action_success_banner_title_quickstop)
            ActionType.SENDTIMERS -> getString(R.string.rpc_pending_action_success_banner_title_send_timers)
            // A null action type still yields a value, an empty title plus a warning, so the
            // banner code never receives null.
            null                  -> {
                L.w("getLocalizedSuccessTitle(): The action type is null. This should never happen!")
                ""
            }
        }

    override fun getLocalizedErrorTitle()
        = when (pendingActionTypeObservable.get()) {
            ActionType.QUICKSTART -> getString(R.string.rpc_pending_action_error_banner_title_quickstart)
            ActionType.QUICKSTOP  -> getString(R.string.rpc_pending_action_error_banner_title_quickstop)
            ActionType.SENDTIMERS -> getString(R.string.rpc_pending_action_error_banner_title_send_timers)
            // Same fallback as the success title: an empty string plus a warning.
            null                  -> {
                L.w("getLocalizedErrorTitle(): The action type is null. This should never happen!")
                ""
            }
        }
}
