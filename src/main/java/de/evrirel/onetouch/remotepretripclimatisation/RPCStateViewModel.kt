/*
 * Tracks the remote pre-trip climatisation of one vehicle by turning the service report into
 * observable fields for climatisation state, remaining time, and whether remaining time is
 * supported. Each refresh goes through didRefresh, which sets those fields and then calls
 * restartRemainingTimeTimers. That method chooses between a local countdown, used when a positive
 * remaining time is known, and a 30-second polling loop, used while climatising with no usable
 * time. Both the countdown and the polling loop call refresh again, which closes the loop.
 * Detaching the view or clearing state stops both, and the class also maps action types and error
 * codes to localized text.
 */
package de.evrirel.onetouch.remotepretripclimatisation

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableInt
import de.evrirel.onetouch.observables.NotifyingObservableLong
import de.evrirel.onetouch.propertychangedcallbacks.RemainingTimeInMillisecondsOnPropertyChangedCallback
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationAction
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationActionError
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationActionType
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationState
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import java.util.Timer
import java.util.TimerTask

open class RPCStateViewModel(vehicle: Vehicle, service: RemotePretripClimatisationService) : DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, RemotePretripClimatisationService, RemotePretripClimatisationAction, RPCStateViewModel.ActionType, RemotePretripClimatisationActionError>(vehicle, service) {

    /**
     * Starts as Off so the view shows nothing running until the first report arrives.
     */
    val climatisationState: NotifyingObservableField<State> = NotifyingObservableField(State.Off)
    val remainingTimeInMilliseconds: NotifyingObservableLong = NotifyingObservableLong()
    val remainingTimeInMinutes: NotifyingObservableInt = NotifyingObservableInt()
    val remainingTimeIsSupported: NotifyingObservableBoolean = NotifyingObservableBoolean()

    init {
        // Every change to the millisecond value, including each countdown tick, is passed through
        // this callback into remainingTimeInMinutes, so only the millisecond field is ever
        // written.
        remainingTimeInMilliseconds.addOnPropertyChangedCallback(RemainingTimeInMillisecondsOnPropertyChangedCallback(remainingTimeInMilliseconds, remainingTimeInMinutes))
    }

    // One shared handler, so that removeCallbacksAndMessages also removes the runnables posted earlier
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Non-null exactly while a polling loop is active; startCyclicRefresherIfNotAlreadyRunning
     * uses that to avoid a second loop.
     */
    private var remainingTimeCyclicRefresher: RemainingTimeCyclicRefresher? = null
    private var remainingTimeCountDownTimer: CountDownTimer? = null

    public override fun updateHasInitialData() {
        // Initial data counts as present as soon as the service holds any report, even one without
        // a climater status.
        hasInitialData().set(getService().report != null)
    }

    public override fun clearState() {
        climatisationState.set(State.Off)
        remainingTimeInMilliseconds.set(0L)
        remainingTimeInMinutes.set(0)
        stopCyclicRefresherAndCountdownTimer()
    }

    public override fun didRefresh() {
        val report = getService().report

        val remainingClimateTimeSupportedParameter = getOperationListParameter("remainingClimateTimeSupported")
        // A missing parameter or value counts as supported
        val remainingTimeIsSupported = remainingClimateTimeSupportedParameter?.value ?: PARAMETER_REMAINING_CLIMATE_TIME_SUPPORTED == PARAMETER_REMAINING_CLIMATE_TIME_SUPPORTED
        this.remainingTimeIsSupported.set(remainingTimeIsSupported)

        val climatisationStatus = report?.climaterStatus?.climatisationStatus
        if (climatisationStatus != null) {
            val state = State.fromModelState(climatisationStatus.state)
            climatisationState.set(state)
            if (state != State.Off) {
                // When climatising without a reported time this stores 0, which later sends
                // restartRemainingTimeTimers into polling instead of a countdown.
                remainingTimeInMilliseconds.set(climatisationStatus.remainingClimatisationTime?.getValue(0)?.toLong() ?: 0L)
            } else {
                remainingTimeInMilliseconds.set(0L)
            }
        } else {
            climatisationState.set(State.Off)
            remainingTimeInMilliseconds.set(0L)
        }

        // Must follow the field updates, because the timer choice reads the state, support flag
        // and remaining time set above.
        restartRemainingTimeTimers()

        L.d("didRefresh(): remainingTimeIsSupported = %s; climatisationState = %s; remainingTimeInMilliseconds = %s", this.remainingTimeIsSupported.get(), climatisationState.get(), remainingTimeInMilliseconds.get())
    }

    public override fun viewAttached() {
        super.viewAttached()
        // Timers are stopped on detach, so attaching again rebuilds them from the values the
        // fields already hold.
        restartRemainingTimeTimers()
    }

    override fun viewDetached() {
        super.viewDetached()

        L.v("viewDetached(): Stopping cyclic refresher and count down timer...")
        stopCyclicRefresherAndCountdownTimer()
    }

    private fun stopCyclicRefresherAndCountdownTimer() {
        cancelCyclicRefresher()
        cancelRemainingTimeCountDownTimer()
        // Runs after both cancels, so a countdown start still queued on the handler cannot create
        // a timer after the stop.
        mainThreadHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Serialises the timer decision, so two callers cannot both pass the null check and each
     * create a polling loop.
     */
    private val restartRemainingTimeTimersLock = Any()

    protected open fun restartRemainingTimeTimers() {
        synchronized(restartRemainingTimeTimersLock) {

            // Off or unsupported means no local timing at all; the fields keep whatever didRefresh
            // stored.
            if (climatisationState.get() == State.Off || !remainingTimeIsSupported.get()) {
                L.v("restartRemainingTimeTimers(): The climatisation state is off or remaining time is not supported - stop cyclic refresher and remaining countdown timer.")
                cancelCyclicRefresher()
                cancelRemainingTimeCountDownTimer()
                return
            }

            // For example, 150000 ms restarts the countdown from 150000 ms, while 0 ms falls
            // through to polling every 30 seconds until a report brings a positive time.
            if (remainingTimeInMilliseconds.get() > 0) {
                L.v("restartRemainingTimeTimers(): The remaining time > 0 - stop cyclic refresher, start count down timer.")
                cancelCyclicRefresher()
                restartRemainingTimeCountDownTimer()
            } else {
                L.v("restartRemainingTimeTimers(): The remaining time ≤ 0 - stop count down timer, start cyclic refresher.")
                cancelRemainingTimeCountDownTimer()
                startCyclicRefresherIfNotAlreadyRunning()
            }

        }
    }

    private fun startCyclicRefresherIfNotAlreadyRunning() {
        if (remainingTimeCyclicRefresher != null) {
            L.v("startCyclicRefresherIfNotAlreadyRunning(): The cyclic refresher is already running.")
            return
        }

        L.v("startCyclicRefresherIfNotAlreadyRunning(): Starting a new running cyclic refresher.")
        // A fresh instance each time is required, since a cancelled java.util.Timer cannot
        // schedule again.
        remainingTimeCyclicRefresher = RemainingTimeCyclicRefresher()
        remainingTimeCyclicRefresher!!.start()
    }

    private fun cancelCyclicRefresher() {
        if (remainingTimeCyclicRefresher != null) {
            L.v("cancelCyclicRefresher(): Stopping the running cyclic refresher.")
            remainingTimeCyclicRefresher!!.cancel()
            remainingTimeCyclicRefresher = null
        }
    }

    private fun restartRemainingTimeCountDownTimer() {
        // Read before posting, so the countdown starts from the value at the time of this call.
        val remainingTimeInMilliseconds = this.remainingTimeInMilliseconds.get()
        L.v("restartRemainingTimeCountDownTimer(): Starting a new count down timer with remainingTimeInMilliseconds = %s.", remainingTimeInMilliseconds)

        // Creating the CountDownTimer inside this post ties it and its callbacks to the main
        // looper, whatever thread called this method.
        mainThreadHandler.post {
            cancelRemainingTimeCountDownTimer()
            remainingTimeCountDownTimer = RemainingTimeCountDownTimer(remainingTimeInMilliseconds)
            remainingTimeCountDownTimer!!.start()
        }
    }

    private fun cancelRemainingTimeCountDownTimer() {
        if (remainingTimeCountDownTimer != null) {
            L.v("cancelRemainingTimeCountDownTimer(): Stopping already running count down timer.")
            remainingTimeCountDownTimer!!.cancel()
            remainingTimeCountDownTimer = null
        }
    }

    inner class RemainingTimeCyclicRefresher {

        /**
         * java.util.Timer runs its tasks on its own background thread, so onRefresh is not called
         * on the main thread.
         */
        private val cyclicTimer = Timer()

        fun start() {
            L.v("start(): Starting cyclic refresher...")
            cyclicTimer.schedule(object : TimerTask() {
                override fun run() {
                    onRefresh()
                }
            }, 0L, CYCLIC_REFRESH_TIME_IN_MILLISECONDS)
        }

        internal fun onRefresh() {
            L.v("onRefresh(): Run cyclic refresher - refreshing...")
            refresh(Refreshable.RefreshTrigger.AUTOMATIC, null)
        }

        fun cancel() {
            L.v("cancel(): Stopping cyclic refresher...")
            cyclicTimer.cancel()
        }
    }

    private inner class RemainingTimeCountDownTimer(remainingTimeInMilliseconds: Long) : CountDownTimer(remainingTimeInMilliseconds, COUNT_DOWN_UPDATE_INTERVAL) {
        /**
         * Each tick, about once per minute, overwrites the shared millisecond field, and the
         * minutes field follows through the callback added in init.
         */
        override fun onTick(newRemainingTimeInMilliseconds: Long) = remainingTimeInMilliseconds.set(newRemainingTimeInMilliseconds)

        override fun onFinish() {
            L.d("onFinish(): The count down was finished. Trigger refresh...")
            // When the countdown finishes, the remaining time is fetched again instead of assuming
            // climatisation stopped; the new report then decides the next countdown or polling
            // loop.
            refresh(Refreshable.RefreshTrigger.AUTOMATIC, null)
        }
    }

    enum class ActionType {
        Quickstart, Quickstop;

        companion object {
            /**
             * Any action type other than start or stop maps to null, which getPendingActionType
             * passes on unchanged.
             */
            fun fromModelState(actionType: RemotePretripClimatisationActionType): ActionType? = when (actionType) {
                RemotePretripClimatisationActionType.START_CLIMATISATION -> Quickstart
                RemotePretripClimatisationActionType.STOP_CLIMATISATION -> Quickstop
                else -> null
            }
        }
    }

    enum class State {
        Off, Cooling, Heating;

        companion object {
            /**
             * Ventilation is shown as Cooling and auxiliary heating as Heating; null or any
             * unknown string counts as Off.
             */
            fun fromModelState(@RemotePretripClimatisationState state: String?) = when (state) {
                "cooling", "ventilation" -> Cooling
                "heating", "heatingAuxiliary" -> Heating
                else -> Off
            }
        }
    }

    override fun getPendingActionType(action: RemotePretripClimatisationAction?): ActionType? = action?.actionType?.let { ActionType.fromModelState(it) }
    public override fun getLocalizedSuccessTitle(): String? = null
    public override fun getLocalizedErrorTitle(): String? = null

    /**
     * Code 0 gives an empty string; a null error, the listed codes and any unlisted code such as
     * 42 all give the generic error label.
     */
    override fun getLocalizedError(actionError: RemotePretripClimatisationActionError?): String = when (actionError?.errorCode) {
        0 -> ""
        2 -> getString(R.string.rpc_action_error_timeout)
        5 -> getString(R.string.rpc_action_error_clamp15)
        10 -> getString(R.string.rpc_action_error_battery_low)
        13 -> getString(R.string.rpc_action_error_no_fuel)
        1, 3, 4, 6, 7, 8, 9, 11, 12, 14, 15, 16, 999 -> getString(R.string.rpc_pending_action_error_label_generic_error)
        else -> getString(R.string.rpc_pending_action_error_label_generic_error)
    }

    companion object {
        /**
         * 30 s between polls while no remaining time is known, and 60 s between countdown ticks.
         */
        const val CYCLIC_REFRESH_TIME_IN_MILLISECONDS: Long = 30 * 1000
        const val COUNT_DOWN_UPDATE_INTERVAL: Long = 60 * 1000
        /**
         * The only parameter value that marks remaining time as supported; it also stands in for a
         * missing value in didRefresh.
         */
        const val PARAMETER_REMAINING_CLIMATE_TIME_SUPPORTED = "1"
    }
}
