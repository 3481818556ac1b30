/*
 * Turns the remote heating service's report into a climatisation state and a remaining time,
 * counts that time down locally, and maps pending heating actions and their errors to localized
 * text. didRefresh reads the report and sets the state and the remaining milliseconds, then
 * restartRemainingTimeTimers chooses what runs next. If the end time is known and still ahead, a
 * countdown ticks every 30 seconds and refreshes when it ends. If heating or cooling is on but no
 * time is left or the end time is missing, a background timer triggers a refresh every 30 seconds.
 * A callback keeps the minute value in step with the millisecond value, and the timers start on
 * refresh and view attach and stop on view detach or clearState. The quickstart, quickstop and
 * timers view models share the same service, but only the timers one is registered as nested and
 * receives forwarded clearState, updateRolesAndRights and didRefresh calls.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.observables.NotifyingObservableLong;
import de.evrirel.onetouch.propertychangedcallbacks.RemainingTimeInMillisecondsOnPropertyChangedCallback;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.remoteheating.ClimatisationStateReport;
import de.ixmevex.mbb.remoteheating.HeatingAction;
import de.ixmevex.mbb.remoteheating.HeatingActionError;
import de.ixmevex.mbb.remoteheating.HeatingActionType;
import de.ixmevex.mbb.remoteheating.HeatingReport;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;
import de.ixmevex.utility.util.Timestamp;

import java.util.Timer;
import java.util.TimerTask;

public class RAHViewModel
        extends DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, RemoteHeatingService, HeatingAction, HeatingActionType, HeatingActionError> {

    /**
     * Serializes restartRemainingTimeTimers so that two overlapping calls cannot both see no
     * refresher and start two of them, or cancel and restart the countdown in an interleaved way.
     */
    @NonNull
    private final Object restartRemainingTimeTimersLock = new Object();
    @NonNull
    private final RAHQuickstartViewModel quickstartViewModel;
    @NonNull
    private final RAHQuickstopViewModel quickstopViewModel;
    @NonNull
    private final RAHTimersViewModel timersViewModel;

    @NonNull
    private final NotifyingObservableField<State> climatisationState = new NotifyingObservableField<>(State.Off);
    /**
     * Source value for the remaining time; the callback registered in the constructor derives
     * remainingTimeInMinutes from it on every change, so only this field is written directly
     * outside clearState.
     */
    @NonNull
    private final NotifyingObservableLong remainingTimeInMilliseconds = new NotifyingObservableLong();
    @NonNull
    private final NotifyingObservableInt remainingTimeInMinutes = new NotifyingObservableInt();

    /**
     * Non-null only while a countdown exists; it is always created and started inside a runnable
     * posted to mainThreadHandler, so the CountDownTimer belongs to the main looper.
     */
    @Nullable
    private CountDownTimer remainingTimeCountDownTimer;
    /**
     * Non-null only while a cyclic refresher exists; startCyclicRefresherIfNotAlreadyRunning
     * checks this before creating one, so at most one is kept here at a time.
     */
    @Nullable
    private RemainingTimeCyclicRefresher remainingTimeCyclicRefresher;
    @NonNull
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as true and is reset to true by clearState; updateRolesAndRights overwrites it with
     * the service's actual rights.
     */
    @NonNull
    private final NotifyingObservableBoolean isQuickstartAndQuickstopAllowed = new NotifyingObservableBoolean(true);
    @NonNull
    private final NotifyingObservableBoolean isSendTimersAllowed = new NotifyingObservableBoolean(true);

    public RAHViewModel(@NonNull Vehicle vehicle, @NonNull RemoteHeatingService service) {
        super(vehicle, service);

        // Registered before any value is set, so every later change to the milliseconds, including
        // the countdown ticks, is reflected in the minutes observable.
        remainingTimeInMilliseconds.addOnPropertyChangedCallback(new RemainingTimeInMillisecondsOnPropertyChangedCallback(remainingTimeInMilliseconds, remainingTimeInMinutes));

        quickstartViewModel = new RAHQuickstartViewModel(service);
        quickstopViewModel = new RAHQuickstopViewModel(service);
        // Unlike the quickstart and quickstop view models, the timers view model also receives
        // this parent instance.
        timersViewModel = new RAHTimersViewModel(service, this);

        // Only the timers view model is registered here; the quickstart and quickstop view models
        // are just created and exposed through getters.
        registerNestedViewModels(timersViewModel);
    }

    public enum State {
        Off,
        Cooling,
        Heating;

        @NonNull
        public static State fromModelState(@de.ixmevex.mbb.remoteheating.State @Nullable String climatisationState) {
            State result;

            if (climatisationState != null) {
                switch (climatisationState) {
                    case "heating":
                    case "heating_auxiliary":
                        result = Heating;
                        break;

                    case "cooling":
                    case "ventilation":
                        result = Cooling;
                        break;

                    default:
                        result = Off;
                }
            } else {
                result = Off;
            }

            return result;
        }
    }

    @Override
    public void clearState() {
        // Resets every observable to the same defaults used at construction, so a cleared view
        // model looks like a new one.
        this.climatisationState.set(State.Off);
        remainingTimeInMilliseconds.set(0);
        remainingTimeInMinutes.set(0);
        this.isQuickstartAndQuickstopAllowed.set(true);
        this.isSendTimersAllowed.set(true);

        // Also removes runnables still queued on mainThreadHandler, so a countdown start posted
        // before the clear cannot start a timer afterwards.
        stopCyclicRefresherAndCountdownTimer();

        timersViewModel.clearState();
    }

    @Override
    public void updateHasInitialData() {
        RemoteHeatingService service = getService();

        // True only when both the heating report and its climatisation state report exist; either
        // one missing gives false.
        boolean hasReport = false;

        HeatingReport serviceReport = service.getHeatingReport();
        if (serviceReport != null) {
            ClimatisationStateReport climatisationStateReport = serviceReport.getClimatisationStateReport();
            if (climatisationStateReport != null) {
                hasReport = true;
            }

        }

        hasInitialData().set(hasReport);
    }

    @Override
    public void updateRolesAndRights() {
        super.updateRolesAndRights();

        final RemoteHeatingService service = getService();

        // Quickstart and quickstop share one flag, so both rights are needed; for example,
        // quickstart allowed but quickstop refused gives false.
        boolean isQuickstartAndQuickstopAllowed = service.isQuickStartAllowed() && service.isQuickStopAllowed();
        this.isQuickstartAndQuickstopAllowed.set(isQuickstartAndQuickstopAllowed);

        // Sending timers needs both the plain and the deactivated-timers right; either one refused
        // gives false.
        boolean isSendTimersAllowed = service.isSendTimersAllowed() && service.isSendDeactivatedTimersAllowed();
        this.isSendTimersAllowed.set(isSendTimersAllowed);
        L.d("updateRolesAndRights(): isQuickstartAndQuickstopAllowed = %s; isSendTimersAllowed = %s", isQuickstartAndQuickstopAllowed, isSendTimersAllowed);

        timersViewModel.updateRolesAndRights();
    }

    @Override
    public void didRefresh() {
        RemoteHeatingService service = getService();

        HeatingReport serviceReport = service.getHeatingReport();
        // When the service has no heating report at all, the state and remaining time keep their
        // previous values; only a missing climatisation sub-report resets them to Off and zero.
        if (serviceReport != null) {
            ClimatisationStateReport climatisationStateReport = serviceReport.getClimatisationStateReport();
            if (climatisationStateReport != null) {
                // Climatisation state.
                String climatisationStateModelRepresentation = climatisationStateReport.getClimatisationState();
                State climatisationState = State.fromModelState(climatisationStateModelRepresentation);
                this.climatisationState.set(climatisationState);

                // Remaining time.
                Timestamp climatisationEndTime = climatisationStateReport.getClimatisationEndTime();
                if (climatisationEndTime != null) {
                    long climatisationEndTimeInMilliseconds = climatisationEndTime.getMillis();
                    // Derived against the device clock; for example, an end time 600000 ms after
                    // the current time gives 600000, and an end time already passed gives a
                    // negative value, which the next branch turns into 0.
                    long remainingTimeInMilliseconds = climatisationEndTimeInMilliseconds - System.currentTimeMillis();
                    if (remainingTimeInMilliseconds > 0) {
                        // A positive remaining time is kept only while heating or cooling is on;
                        // with state Off it is forced to 0 so no countdown starts.
                        if (climatisationState != State.Off) {
                            this.remainingTimeInMilliseconds.set(remainingTimeInMilliseconds);
                        } else {
                            this.remainingTimeInMilliseconds.set(0);
                        }
                    } else {
                        this.remainingTimeInMilliseconds.set(0);
                    }
                } else {
                    L.d("didRefresh(): The climatisationEndTime is null!");
                    this.remainingTimeInMilliseconds.set(0);
                }
            } else {
                this.climatisationState.set(State.Off);
                this.remainingTimeInMilliseconds.set(0);
            }
        }

        // Runs after both values are written, so the choice between countdown and cyclic refresher
        // uses the fresh report.
        restartRemainingTimeTimers();

        L.d("didRefresh(): climatisationState = %s; remainingTimeInMilliseconds = %s", this.climatisationState.get(), this.remainingTimeInMilliseconds.get());

        timersViewModel.didRefresh();
        quickstartViewModel.reportChanged();
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        // Needed because viewDetached cancels both timers; reattaching restarts whichever one
        // matches the current state and remaining time.
        restartRemainingTimeTimers();
    }

    private void restartRemainingTimeTimers() {
        synchronized (restartRemainingTimeTimersLock) {
            // Off stops everything. With the state on, a positive time uses the local countdown,
            // and zero uses server polling until a refresh returns an end time still ahead.
            if (climatisationState.get() != State.Off) {
                if (remainingTimeInMilliseconds.get() > 0) {
                    L.v("restartRemainingTimeTimers(): The remaining time > 0 - stop cyclic refresher, start count down timer.");
                    cancelCyclicRefresher();
                    restartRemainingTimeCountDownTimer();
                } else {
                    L.v("restartRemainingTimeTimers(): The remaining time \u2264 0 - stop count down timer, start cyclic refresher.");
                    cancelRemainingTimeCountDownTimer();
                    startCyclicRefresherIfNotAlreadyRunning();
                }
            } else {
                L.v("restartRemainingTimeTimers(): The climatisation state is off - stop cyclic refresher and remaining countdown timer.");
                cancelCyclicRefresher();
                cancelRemainingTimeCountDownTimer();
            }
        }
    }

    private void restartRemainingTimeCountDownTimer() {
        // Captured now, so the posted runnable starts the countdown from this value even if the
        // field changes before the runnable runs.
        final long remainingTimeInMilliseconds = this.remainingTimeInMilliseconds.get();

        L.v("restartRemainingTimeCountDownTimer(): Starting a new count down timer with remainingTimeInMilliseconds = %s.", remainingTimeInMilliseconds);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels any countdown started by an earlier post before replacing it, so
                // repeated restarts never leave two countdowns ticking.
                cancelRemainingTimeCountDownTimer();
                remainingTimeCountDownTimer = new RemainingTimeCountDownTimer(remainingTimeInMilliseconds);
                remainingTimeCountDownTimer.start();
            }
        });
    }

    private void cancelRemainingTimeCountDownTimer() {
        if (remainingTimeCountDownTimer != null) {
            L.v("cancelRemainingTimeCountDownTimer(): Stopping already running count down timer.");
            remainingTimeCountDownTimer.cancel();
            remainingTimeCountDownTimer = null;
        }
    }

    /**
     * Idempotent, so repeated refreshes that keep the remaining time at zero reuse the running
     * refresher instead of stacking new ones.
     */
    private void startCyclicRefresherIfNotAlreadyRunning() {
        if (remainingTimeCyclicRefresher != null) {
            L.v("startCyclicRefresherIfNotAlreadyRunning(): The cyclic refresher is already running.");
        } else {
            L.v("startCyclicRefresherIfNotAlreadyRunning(): Starting a new running cyclic refresher.");
            remainingTimeCyclicRefresher = new RemainingTimeCyclicRefresher();
            remainingTimeCyclicRefresher.start();
        }
    }

    private void cancelCyclicRefresher() {
        if (remainingTimeCyclicRefresher != null) {
            L.v("cancelCyclicRefresher(): Stopping the running cyclic refresher.");
            remainingTimeCyclicRefresher.cancel();
            // The instance is discarded because a cancelled java.util.Timer cannot schedule tasks
            // again; a later start creates a new refresher.
            remainingTimeCyclicRefresher = null;
        }
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        L.v("viewDetached(): Stopping cyclic refresher and count down timer...");
        stopCyclicRefresherAndCountdownTimer();
    }

    private void stopCyclicRefresherAndCountdownTimer() {
        cancelCyclicRefresher();
        cancelRemainingTimeCountDownTimer();
        // Passing null removes every pending runnable on this handler, including queued countdown
        // starts, which would otherwise recreate a timer after detach.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    @NonNull
    RAHQuickstartViewModel getQuickstartViewModel() {
        return quickstartViewModel;
    }

    @NonNull
    RAHQuickstopViewModel getQuickstopViewModel() {
        return quickstopViewModel;
    }

    @NonNull
    RAHTimersViewModel getTimersViewModel() {
        return timersViewModel;
    }

    @NonNull
    public NotifyingObservableField<State> getClimatisationState() {
        return climatisationState;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public NotifyingObservableInt getRemainingTimeInMinutes() {
        return remainingTimeInMinutes;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    NotifyingObservableBoolean getIsQuickstartAndQuickstopAllowed() {
        return isQuickstartAndQuickstopAllowed;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public NotifyingObservableBoolean getIsSendTimersAllowed() {
        return isSendTimersAllowed;
    }

    // DefaultPendingActionRefreshableVehicleServiceViewModel overrides.
    @Override
    @Nullable
    public HeatingActionType getPendingActionType(@Nullable HeatingAction pendingAction) {
        // A null pending action gives a null type rather than an exception.
        HeatingActionType actionType;

        if (pendingAction != null) {
            actionType = pendingAction.getActionType();
        } else {
            actionType = null;
        }

        return actionType;
    }

    @Override
    @NonNull
    public String getLocalizedError(@Nullable HeatingActionError heatingActionError) {
        String localizedError;

        // The five listed codes select specific labels. Code 0 gives an empty string rather than a
        // generic message, while any other code, or a null error, falls back to the generic error
        // label.
        if (heatingActionError != null) {
            int errorCode = heatingActionError.getErrorCode();
            switch (errorCode) {
                case 10:
                    localizedError = getString(R.string.rah_pending_action_error_label_vehicle_battery_level_low);
                    break;

                case 9:
                    localizedError = getString(R.string.rah_pending_action_error_label_vehicle_control_device_error);
                    break;

                case 5:
                    localizedError = getString(R.string.rah_pending_action_error_label_vehicle_ignition_on);
                    break;

                case 13:
                    localizedError = getString(R.string.rah_pending_action_error_label_vehicle_fuel_level_low);
                    break;

                case 0:
                    localizedError = "";
                    break;

                default:
                    localizedError = getString(R.string.rah_pending_action_error_label_generic_error);
                    break;
            }
        } else {
            localizedError = getString(R.string.rah_pending_action_error_label_generic_error);
        }

        return localizedError;
    }

    @Override
    @NonNull
    public String getLocalizedSuccessTitle() {
        // Stays empty when the pending action type is null or is none of the three handled types.
        String localizedSuccessMessage = "";

        HeatingActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case QUICK_START:
                    localizedSuccessMessage = getString(R.string.rah_pending_action_success_banner_title_quickstart);
                    break;
                case QUICK_STOP:
                    localizedSuccessMessage = getString(R.string.rah_pending_action_success_banner_title_quickstop);
                    break;
                case SET_TIMERS:
                    localizedSuccessMessage = getString(R.string.rah_pending_action_success_banner_title_send_timers);
                    break;
            }
        } else {
            L.w("getLocalizedSuccessTitle(): The HeatingActionType is null. This should never happen!");
        }

        return localizedSuccessMessage;
    }

    @Override
    @NonNull
    public String getLocalizedErrorTitle() {
        // Same selection as getLocalizedSuccessTitle, but with the error banner titles; it returns
        // an empty string in the same cases.
        String localizedErrorTitle = "";

        HeatingActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case QUICK_START:
                    localizedErrorTitle = getString(R.string.rah_pending_action_error_banner_title_quickstart);
                    break;
                case QUICK_STOP:
                    localizedErrorTitle = getString(R.string.rah_pending_action_error_banner_title_quickstop);
                    break;
                case SET_TIMERS:
                    localizedErrorTitle = getString(R.string.rah_pending_action_error_banner_title_send_timers);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The HeatingActionType is null. This should never happen!");
        }

        return localizedErrorTitle;
    }

    // Inner classes.
    private class RemainingTimeCountDownTimer
            extends CountDownTimer {

        /**
         * Tick period in milliseconds; the remaining time shown therefore moves in 30-second
         * steps, and the minute value changes at most once per tick.
         */
        private static final long COUNT_DOWN_UPDATE_INTERVAL = 30000;

        RemainingTimeCountDownTimer(long remainingTimeInMilliseconds) {
            super(remainingTimeInMilliseconds, COUNT_DOWN_UPDATE_INTERVAL);
        }

        @Override
        public void onTick(long newRemainingTimeInMilliseconds) {
            // CountDownTimer passes the time left until its end, so the field stays close to the
            // server's end time without a network call.
            remainingTimeInMilliseconds.set(newRemainingTimeInMilliseconds);
        }

        @Override
        public void onFinish() {
            L.d("onFinish(): The count down was finished. Trigger refresh...");
            // The refresh leads back to didRefresh, which either starts a fresh countdown from a
            // new end time or, if the time is now zero while still on, switches to the cyclic
            // refresher.
            refresh(null);
        }
    }

    /**
     * Polls the service when the end of climatisation is unknown. Its Timer runs tasks on its own
     * background thread, not on the main thread.
     */
    private class RemainingTimeCyclicRefresher {

        @SuppressWarnings("SpellCheckingInspection")
        private static final long CYCLIC_REFRESH_TIME_IN_MILLISECONDS = 30000;

        @NonNull
        private final Timer cyclicTimer;

        RemainingTimeCyclicRefresher() {
            cyclicTimer = new Timer();
        }

        public void start() {
            L.v("start(): Starting cyclic refresher...");
            // An initial delay of 0 refreshes at once, then every 30 seconds at a fixed delay
            // until cancel is called.
            cyclicTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 0, CYCLIC_REFRESH_TIME_IN_MILLISECONDS);
        }

        private void onRefresh() {
            L.v("onRefresh(): Run cyclic refresher - refreshing...");
            refresh(null);
        }

        public void cancel() {
            L.v("cancel(): Stopping cyclic refresher...");
            cyclicTimer.cancel();
        }

    }
}
