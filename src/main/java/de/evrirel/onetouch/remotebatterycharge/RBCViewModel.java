/*
 * Turns the raw charging readings of one vehicle into a single display state and a charge-button
 * mode, and aggregates pending remote actions from a charge-state model and a departure-timer
 * model. It builds three child models when constructed. While a view is attached, one shared
 * callback listens to six charge-state observables and the next scheduled timer. Any change
 * re-reads all seven inputs, runs them through getRBCState and getRBCActionMode, and publishes the
 * results through the state and actionMode observables. The pending-action status, the action type
 * and the success or error banner titles are all derived from the two child models' pending-action
 * observables.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCChargeErrorCode;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCChargingReason;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCChargingState;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCExternalPowerSupplyState;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCPlugLockState;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel.RBCPlugState;
import de.evrirel.onetouch.remotedeparturetime.RDTTimersViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.PendingActionRefreshableVehicleServiceAggregateViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

/**
 * Combines the charge-state and timer child models under one refreshable, pending-action view
 * model whose action type is ActionType.
 */
public class RBCViewModel extends PendingActionRefreshableVehicleServiceAggregateViewModel<EmptyViewModelObserver, RBCViewModel.ActionType> {
    /**
     * Kinds of pending action this model reports; getAggregatePendingAction maps the child models'
     * action types onto these values.
     */
    public enum ActionType {
        quickstart,
        quickstop,
        sendTimers
    }

    /**
     * Which charge control the view should offer, with a per-constant enabled flag that
     * getRBCActionMode rewrites on every call.
     */
    public enum RBCActionMode {
        immediateChargeMode(false),
        timerShiftedChargeMode(false);

        /**
         * Held on the enum constant itself, and enum constants are singletons, so every setEnabled
         * call changes what every holder of that constant reads.
         */
        private boolean enabled;

        RBCActionMode(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Display state computed by getRBCState; every constant starts with a null error code, and
     * only error ever receives one.
     */
    enum RBCState {
        chargingActive(null),
        conservationCharging(null),
        timerChargingActive(null),
        notPluggedIn(null),
        plugNotLocked(null),
        powerSupplyUnavailable(null),
        readyForCharge(null),
        fullyCharged(null),
        waitingForTimer(null),
        error(null),
        undefined(null);

        @Nullable
        private RBCStateViewModel.RBCChargeErrorCode errorCode;

        RBCState(@Nullable RBCStateViewModel.RBCChargeErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        @Nullable
        public RBCStateViewModel.RBCChargeErrorCode getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(@Nullable RBCStateViewModel.RBCChargeErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }

    @NonNull
    private RBCStateViewModel rbcStateViewModel;
    @NonNull
    private RBCTimersViewModel rbcTimersViewModel;
    @NonNull
    private RBCChargeViewModel chargeViewModel;

    @NonNull
    private final Observable.OnPropertyChangedCallback rbcStatesChangedCallback = new RBCStatesChangedCallback();

    @NonNull
    private final NotifyingObservableField<RBCState> state = new NotifyingObservableField<>(RBCState.undefined);
    @NonNull
    private final NotifyingObservableField<RBCActionMode> actionMode = new NotifyingObservableField<>(RBCActionMode.immediateChargeMode);

    @NonNull
    private final NotifyingObservableBoolean isQuickstartAllowed = new NotifyingObservableBoolean(true);

    @NonNull
    private final NotifyingObservableBoolean isSendTimersAllowed = new NotifyingObservableBoolean(true);

    // MARK: - Init

    public RBCViewModel(@NonNull Vehicle vehicle, @NonNull RemoteBatteryChargeService rbcService, @NonNull RemoteDepartureTimeService rdtService) {
        super(vehicle);
        // Called from the constructor body, so the final fields above are already initialised when
        // the children are built.
        initializeViewModels(vehicle, rbcService, rdtService);
    }

    @SuppressWarnings("ConstantConditions")
    protected void initializeViewModels(@NonNull Vehicle vehicle, @NonNull RemoteBatteryChargeService rbcService, @NonNull RemoteDepartureTimeService rdtService) {
        // The charge model receives this aggregate as its second argument, so it must be created
        // after the aggregate's own fields exist.
        rbcStateViewModel = new RBCStateViewModel(vehicle, rbcService);
        rbcTimersViewModel = new RBCTimersViewModel(vehicle, rdtService);
        chargeViewModel = new RBCChargeViewModel(rbcService, this);

        // Only the state and timer models are refreshed and tracked for pending actions; the
        // charge model is registered purely as a nested model next to the timers.
        setRefreshableViewModels(rbcStateViewModel, rbcTimersViewModel);
        setPendingActionViewModels(rbcStateViewModel, rbcTimersViewModel);

        registerNestedViewModels(rbcTimersViewModel, chargeViewModel);
    }

    // MARK: - Clear and Refresh

    @Override
    public void clearState() {
        super.clearState();

        // Resets the derived outputs to their defaults; the enum constants' enabled flags and
        // error codes are left as they are.
        state.set(RBCState.undefined);
        actionMode.set(null);

        isQuickstartAllowed.set(true);
        isSendTimersAllowed.set(true);
    }

    @Override
    public void updateRolesAndRights() {
        super.updateRolesAndRights();

        // Quickstart permission comes straight from the charge service held by the state child
        // model.
        boolean isQuickstartAllowed = rbcStateViewModel.getService().isStartChargingAllowed();
        this.isQuickstartAllowed.set(isQuickstartAllowed);

        boolean electricSendTimersOperationAllowed = rbcTimersViewModel.isOperationAllowed("P_SETTINGS_EL");
        boolean automaticSendTimersOperationAllowed = rbcTimersViewModel.isOperationAllowed("P_SETTINGS_AU");
        // Sending timers is allowed when either of the two operation keys is permitted.
        boolean isSendTimersAllowed = electricSendTimersOperationAllowed || automaticSendTimersOperationAllowed;
        this.isSendTimersAllowed.set(isSendTimersAllowed);

        L.d("updateRolesAndRights(): isQuickstartAllowed = %s; isSendTimersAllowed = %s", isQuickstartAllowed, isSendTimersAllowed);
    }

    @Override
    public void didRefresh() {
        // Nothing to do here...
    }

    // MARK: - View attached and detached

    @Override
    public void viewAttached() {
        super.viewAttached();

        registerStatesChangedCallback();
    }

    /**
     * The six charge readings and the next timer all feed both derived values, so each of them
     * must trigger a recalculation; only the timer registration passes true as its second
     * argument.
     */
    private void registerStatesChangedCallback() {
        rbcStateViewModel.getChargingState().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);
        rbcStateViewModel.getExternalPowerSupplyState().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);
        rbcStateViewModel.getChargeErrorCode().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);
        rbcStateViewModel.getPlugState().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);
        rbcStateViewModel.getPlugLockState().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);
        rbcStateViewModel.getChargingReason().addOnPropertyChangedCallback(rbcStatesChangedCallback, false);

        rbcTimersViewModel.getNextScheduledTimer().addOnPropertyChangedCallback(rbcStatesChangedCallback, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        unregisterStatesChangedCallback();
    }

    /**
     * Mirrors registerStatesChangedCallback, so no recalculation runs while no view is attached.
     */
    private void unregisterStatesChangedCallback() {
        rbcStateViewModel.getChargingState().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
        rbcStateViewModel.getExternalPowerSupplyState().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
        rbcStateViewModel.getChargeErrorCode().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
        rbcStateViewModel.getPlugState().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
        rbcStateViewModel.getPlugLockState().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
        rbcStateViewModel.getChargingReason().removeOnPropertyChangedCallback(rbcStatesChangedCallback);

        rbcTimersViewModel.getNextScheduledTimer().removeOnPropertyChangedCallback(rbcStatesChangedCallback);
    }

    // MARK - RBC State and ActionMode

    @NonNull
    RBCState getRBCState(@Nullable RBCChargingState chargingState,
                         @Nullable RBCExternalPowerSupplyState externalPowerSupplyState,
                         @Nullable RBCChargeErrorCode chargeErrorCode,
                         @Nullable RBCPlugState plugState,
                         @Nullable RBCPlugLockState plugLockState,
                         @Nullable RBCChargingReason chargingReason,
                         boolean isTimerProgrammed) {
        // Stays undefined when chargingState is null, and also when it is a value none of the
        // cases below handles.
        RBCState rbcState = RBCState.undefined;

        if (chargingState != null) {
            switch (chargingState) {
                // Checks in order: plug connected, then plug locked, then power supply; the first
                // check that fails decides the state. A null plugState or plugLockState fails its
                // check, so missing plug data reads as notPluggedIn.
                case off: {
                    boolean isPlugConnected = plugState == RBCPlugState.connected;
                    boolean isPlugLocked = plugLockState == RBCPlugLockState.locked;

                    if (!isPlugConnected) {
                        rbcState = RBCState.notPluggedIn;
                    } else if (!isPlugLocked) {
                        rbcState = RBCState.plugNotLocked;
                    } else {
                        // For example: off, connected, locked, power stationConnected and a timer
                        // programmed gives waitingForTimer; the same inputs with power unavailable
                        // give powerSupplyUnavailable, whatever the timer.
                        boolean isExternalPowerSupplyAvailable = externalPowerSupplyState == RBCExternalPowerSupplyState.available || externalPowerSupplyState == RBCExternalPowerSupplyState.stationConnected;

                        if (isExternalPowerSupplyAvailable) {
                            if (isTimerProgrammed) {
                                rbcState = RBCState.waitingForTimer;
                            } else {
                                rbcState = RBCState.readyForCharge;
                            }
                        } else {
                            rbcState = RBCState.powerSupplyUnavailable;
                        }
                    }
                    break;
                }
                case charging: {
                    // Charging is shown as timer-driven only when the reason is timer1 or timer2;
                    // a null or any other reason gives chargingActive.
                    boolean isChargingTimerbased = chargingReason == RBCChargingReason.timer1 || chargingReason == RBCChargingReason.timer2;

                    if (isChargingTimerbased) {
                        rbcState = RBCState.timerChargingActive;
                    } else {
                        rbcState = RBCState.chargingActive;
                    }
                    break;
                }
                case conservationCharging:
                    rbcState = RBCState.conservationCharging;
                    break;
                case completed:
                    rbcState = RBCState.fullyCharged;
                    break;
                case error:
                    rbcState = RBCState.error;
                    // Stores the code on the shared error constant, so each later read of
                    // RBCState.error sees this code, and a null code clears it.
                    rbcState.setErrorCode(chargeErrorCode);
                    break;
            }
        }

        return rbcState;
    }

    @NonNull
    @SuppressWarnings("ConstantConditions")
    RBCActionMode getRBCActionMode(@Nullable RBCChargingState chargingState,
                                   @Nullable RBCExternalPowerSupplyState externalPowerSupplyState,
                                   @Nullable RBCPlugState plugState,
                                   @Nullable RBCPlugLockState lockState,
                                   @Nullable RBCChargingReason chargingReason,
                                   boolean isTimerProgrammed) {
        // Any input that fails the plug, lock or power check ends in a disabled immediate mode;
        // only the state switch below can enable a mode or pick timer-shifted.
        RBCActionMode rbcActionMode = RBCActionMode.immediateChargeMode;
        // Uses the same power-availability rule as getRBCState, with available and
        // stationConnected both counting as power present.
        boolean isExternalPowerSupplyAvailable = externalPowerSupplyState == RBCExternalPowerSupplyState.available || externalPowerSupplyState == RBCExternalPowerSupplyState.stationConnected;

        if (plugState == RBCPlugState.connected && lockState == RBCPlugLockState.locked && isExternalPowerSupplyAvailable) {
            if (chargingState != null) {
                switch (chargingState) {
                    case off:
                        rbcActionMode = RBCActionMode.immediateChargeMode;
                        rbcActionMode.setEnabled(true);
                        break;
                    // For example: connected, locked, power available, charging for a reason other
                    // than timer1 or timer2, and no timer programmed gives timerShiftedChargeMode
                    // disabled; with a timer programmed it is the same mode, enabled.
                    case charging:
                        boolean isChargingTimerbased = chargingReason == RBCChargingReason.timer1 || chargingReason == RBCChargingReason.timer2;

                        if (isChargingTimerbased) {
                            rbcActionMode = RBCActionMode.immediateChargeMode;
                            rbcActionMode.setEnabled(true);
                        } else {
                            if (isTimerProgrammed) {
                                rbcActionMode = RBCActionMode.timerShiftedChargeMode;
                                rbcActionMode.setEnabled(true);
                            } else {
                                rbcActionMode = RBCActionMode.timerShiftedChargeMode;
                                rbcActionMode.setEnabled(false);
                            }
                        }
                        break;
                    case conservationCharging:
                        rbcActionMode = RBCActionMode.immediateChargeMode;
                        rbcActionMode.setEnabled(true);
                        break;
                    // A completed charge keeps immediate mode but disables it.
                    case completed:
                        rbcActionMode = RBCActionMode.immediateChargeMode;
                        rbcActionMode.setEnabled(false);
                        break;
                    // Reached by the states listed in RBCChargingState that have no case here,
                    // such as error, and gives an enabled immediate mode.
                    default:
                        rbcActionMode = RBCActionMode.immediateChargeMode;
                        rbcActionMode.setEnabled(true);
                }
            } else {
                // Plug, lock and power are fine but the charging state is unknown, so immediate
                // mode is offered disabled.
                rbcActionMode = RBCActionMode.immediateChargeMode;
                rbcActionMode.setEnabled(false);
            }
        } else {
            rbcActionMode = RBCActionMode.immediateChargeMode;
            rbcActionMode.setEnabled(false);
        }

        return rbcActionMode;
    }

    // MARK: - Getters

    @NonNull
    public RBCStateViewModel getRBCStateViewModel() {
        return rbcStateViewModel;
    }

    @NonNull
    RBCTimersViewModel getRBCTimersViewModel() {
        return rbcTimersViewModel;
    }

    @NonNull
    RBCChargeViewModel getChargeViewModel() {
        return chargeViewModel;
    }

    @NonNull
    NotifyingObservableField<RBCState> getState() {
        return state;
    }

    @NonNull
    public NotifyingObservableField<RBCActionMode> getActionMode() {
        return actionMode;
    }

    @NonNull
    public NotifyingObservableBoolean getIsQuickstartAllowed() {
        return isQuickstartAllowed;
    }

    @NonNull
    public NotifyingObservableBoolean getIsSendTimersAllowed() {
        return isSendTimersAllowed;
    }

    // MARK: - Pending Actions

    @Nullable
    @Override
    @SuppressWarnings("ConstantConditions")
    public PendingActionVehicleViewModel.PendingActionStatus getAggregatePendingActionStatus() {
        // Merges the two children's current statuses; how they are combined is decided by
        // aggregateStatuses.
        return PendingActionVehicleViewModel.PendingActionStatus.aggregateStatuses(rbcStateViewModel.getPendingActionStatusObservable().get(),
                rbcTimersViewModel.getPendingActionStatusObservable().get());
    }

    @Nullable
    @Override
    public ActionType getAggregatePendingAction() {
        // The charge-state child takes precedence: when it has any pending action, the timer
        // child's action is not looked at.
        RBCStateViewModel.ActionType rbcPendingActionType = rbcStateViewModel.getPendingActionTypeObservable().get();
        RDTTimersViewModel.ActionType rdtPendingActionType = rbcTimersViewModel.getPendingActionTypeObservable().get();
        ActionType actionType = null;

        if (rbcPendingActionType != null) {
            // A charge-state action type other than quickstart or quickstop leaves the result
            // null, even when a timer action is pending.
            switch (rbcPendingActionType) {
                case quickstart:
                    actionType = ActionType.quickstart;
                    break;
                case quickstop:
                    actionType = ActionType.quickstop;
                    break;
            }
        } else if (rdtPendingActionType != null) {
            switch (rdtPendingActionType) {
                case SENDTIMERS:
                    actionType = ActionType.sendTimers;
                    break;
            }
        }

        return actionType;
    }

    @Override
    public void didCompleteActionSuccessfully() {
        // Nothing to do here...
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public String getLocalizedSuccessTitle() {
        // Returns an empty string when no pending action type is set; a warning is logged in that
        // case.
        String localizedSuccessMessage = "";

        // Reads this aggregate's own pending action type, which the base class maintains, not
        // either child's.
        ActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case quickstart:
                    localizedSuccessMessage = getString(R.string.rbc_pending_action_success_banner_title_start_charging);
                    break;
                case quickstop:
                    localizedSuccessMessage = getString(R.string.rbc_pending_action_success_banner_title_stop_charging);
                    break;
                case sendTimers:
                    localizedSuccessMessage = getString(R.string.rbc_pending_action_success_banner_title_send_timers);
                    break;
            }
        } else {
            L.w("getLocalizedSuccessTitle(): The action type is null. This should never happen!");
        }

        return localizedSuccessMessage;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public String getLocalizedErrorTitle() {
        // Follows the same mapping as getLocalizedSuccessTitle, using the error banner strings,
        // and returns an empty string on a null action type.
        String localizedErrorTitle = "";

        ActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case quickstart:
                    localizedErrorTitle = getString(R.string.rbc_pending_action_error_banner_title_start_charging);
                    break;
                case quickstop:
                    localizedErrorTitle = getString(R.string.rbc_pending_action_error_banner_title_stop_charging);
                    break;
                case sendTimers:
                    localizedErrorTitle = getString(R.string.rbc_pending_action_error_banner_title_send_timers);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The action type is null. This should never happen!");
        }

        return localizedErrorTitle;
    }

    // MARK: - StatesChangedCallback

    private class RBCStatesChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            RBCChargingState chargingState = rbcStateViewModel.getChargingState().get();
            RBCExternalPowerSupplyState externalPowerSupplyState = rbcStateViewModel.getExternalPowerSupplyState().get();
            RBCChargeErrorCode chargeErrorCode = rbcStateViewModel.getChargeErrorCode().get();
            RBCPlugState plugState = rbcStateViewModel.getPlugState().get();
            RBCPlugLockState plugLockState = rbcStateViewModel.getPlugLockState().get();
            RBCChargingReason chargingReason = rbcStateViewModel.getChargingReason().get();
            // A timer counts as programmed whenever the timers model reports a non-null next
            // scheduled timer.
            boolean isTimerProgrammed = rbcTimersViewModel.getNextScheduledTimer().get() != null;

            RBCState state = getRBCState(chargingState, externalPowerSupplyState, chargeErrorCode, plugState, plugLockState, chargingReason, isTimerProgrammed);
            RBCViewModel.this.state.set(state);
            // notifyChange follows set so observers are told even when set receives the same enum
            // constant as before, because the constant's error code or enabled flag may have
            // changed since then.
            RBCViewModel.this.state.notifyChange();

            RBCActionMode actionMode = getRBCActionMode(chargingState, externalPowerSupplyState, plugState, plugLockState, chargingReason, isTimerProgrammed);
            // Built from the same snapshot as the state above, so state and actionMode always
            // describe the same set of inputs.
            RBCViewModel.this.actionMode.set(actionMode);
            RBCViewModel.this.actionMode.notifyChange();

            L.d("RBCStatesChangedCallback: state = %s; actionMode = %s", state, actionMode);
        }
    }
}
