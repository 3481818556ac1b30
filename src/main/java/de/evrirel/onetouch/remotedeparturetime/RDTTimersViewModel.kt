/*
 * Loads departure timers from the service report into one timer view model per timer and keeps a
 * derived "next scheduled timer" and a send-enabled flag up to date as the user edits them.
 * Rebuilding happens on view creation, refresh and rights updates, and always replaces the whole
 * list under a lock on that list. Edit callbacks are attached only between viewAttached and
 * viewDetached; each edit can unprogram other timers to respect the active-timer limit. Sending
 * first checks for single timers that are due within ten minutes: if any exist, it moves them one
 * day ahead and emits a signal instead of sending.
 */
package de.evrirel.onetouch.remotedeparturetime

import de.evrirel.onetouch.R
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.signal.SignalEmitter
import de.evrirel.onetouch.spin.SpinCompletionHandler
import de.evrirel.onetouch.spin.SpinViewModel
import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeAction
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeActionError
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeActionType
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService
import de.ixmevex.mbb.remotedeparturetime.Timer
import de.ixmevex.mbb.remotedeparturetime.TimerBasicSettings
import de.ixmevex.mbb.remotedeparturetime.TimerId
import de.ixmevex.mbb.remotedeparturetime.TimerProfile
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId
import de.ixmevex.mbb.remotedeparturetime.TimersAndProfilesReport
import de.ixmevex.mbb.rolesandrights.Parameter
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import de.ixmevex.utility.util.Timestamp
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

abstract class RDTTimersViewModel<TimerViewModel : RDTTimerViewModel>(
        vehicle: Vehicle,
        service: RemoteDepartureTimeService
) : DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, RemoteDepartureTimeService, RemoteDepartureTimeAction, RDTTimersViewModel.ActionType, RemoteDepartureTimeActionError>(vehicle, service),
    ServiceRequestSendingViewModel<RemoteDepartureTimeService> {

    companion object {

        const val DAYS_TO_ADD_WHEN_TIMER_TIMED_OUT = 1

        /**
         * Gives the profile used for a timer that the report lacks; only four timer IDs are
         * mapped, so any other expected ID gets no placeholder view model.
         */
        private val TIMER_PROFILE_MAPPING = TreeMap<TimerId, TimerProfileId>()

        private fun getProfileForTimerId(timerId: TimerId): TimerProfileId? {
            return TIMER_PROFILE_MAPPING[timerId]
        }

        init {
            TIMER_PROFILE_MAPPING.put(TimerId.TIMER_1, TimerProfileId.PROFILE_1)
            TIMER_PROFILE_MAPPING.put(TimerId.TIMER_2, TimerProfileId.PROFILE_2)
            TIMER_PROFILE_MAPPING.put(TimerId.TIMER_3, TimerProfileId.PROFILE_3)
            TIMER_PROFILE_MAPPING.put(TimerId.TIMER_4, TimerProfileId.PROFILE_4)
        }
    }

    enum class ActionType {
        SENDTIMERS;


        companion object {

            @JvmStatic
            fun fromModelState(actionType: RemoteDepartureTimeActionType): ActionType? {
                return when (actionType) {
                    RemoteDepartureTimeActionType.SET_TIMERS_AND_PROFILES -> ActionType.SENDTIMERS
                    else -> null
                }
            }

        }

    }

    val timerWereRefreshedSignalEmitter = SignalEmitter()
    val handleTimedOutTimerSignalEmitter = SignalEmitter()
    val nextScheduledTimer = NotifyingObservableField<TimerViewModel>()
    val sendTimersEnabled = NotifyingObservableBoolean()
    val timerViewModels = CopyOnWriteArrayList<TimerViewModel>()

    private val timerOnChangedCallback: RDTTimerViewModel.OnChangedCallback = RDTTimerViewModelOnChangedCallback()
    /**
     * True only while the view is attached; rebuilt view models get the change callback only when
     * this is set, so edits made while detached never trigger disableOtherTimers.
     */
    private var timerCallbacksAttached = false
    /**
     * Only grows: updateExpectedTimerIds never removes entries, so a later, lower allowed count
     * does not shrink an already filled set.
     */
    val expectedTimerIds = HashSet<TimerId>()

    /**
     * Request state (loading, error, completion signal) is held here and exposed through the
     * overrides below.
     */
    private val requestSendingViewModelCompositor: DefaultServiceRequestSendingViewModel<RemoteDepartureTimeService>

    init {
        updateExpectedTimerIds()
        requestSendingViewModelCompositor = DefaultServiceRequestSendingViewModel<RemoteDepartureTimeService>(service)
    }

    /**
     * With the default of 1, programming any timer unprogrammes every other timer (see
     * disableOtherTimers).
     */
    protected open val maximumNumberOfActiveTimers: Int
        get() = 1

    protected abstract val isSPINRequired: Boolean

    protected abstract val isDisclaimerRequired: Boolean

    protected abstract val defaultTimerIds: Set<TimerId>

    protected abstract val timerBasicSettings: TimerBasicSettings?

    val nextProgrammedTimer: TimerViewModel?
        get() {
            // Unlike searchNextScheduledTimer, this also includes programmed timers whose
            // wasTimerExpired is set.
            val activeTimers = timerViewModels.filter { viewModel -> viewModel.isProgrammed.get() }
            return activeTimers.sortedWith(RDTTimerViewModel.SortedByDepartureDateComparator()).firstOrNull()
        }

    override val requestCompleteSignal: SignalEmitter
        get() = requestSendingViewModelCompositor.requestCompleteSignal

    override val isLoading: NotifyingObservableBoolean
        get() = requestSendingViewModelCompositor.isLoading

    override val requestError: NotifyingObservableField<Exception>
        get() = requestSendingViewModelCompositor.requestError

    protected open val currentDate: Date
        get() = Date()

    protected abstract val timersSPinViewModel: SpinViewModel?

    protected abstract val timersDisclaimerViewModel: EngineDisclaimerViewModel?

    protected abstract val timerCountOperationListParameter: Parameter?

    override fun updateHasInitialData() {
        // Initial data counts as present as soon as the service holds any report, whatever its
        // contents.
        hasInitialData().set(service.getReport() != null)
    }

    override fun clearState() {
        // Uses the same lock as resetAndCreateTimerViewModels so a clear cannot interleave with a
        // rebuild.
        synchronized(timerViewModels) {
            timerViewModels.clear()
        }
        nextScheduledTimer.set(null)
    }

    override fun updateRolesAndRights() {
        super.updateRolesAndRights()
        updateExpectedTimerIds()
        resetAndCreateTimerViewModels()
    }

    override fun didRefresh() {
        resetAndCreateTimerViewModels()
    }

    private fun updateExpectedTimerIds() {
        val timerCountParameter = timerCountOperationListParameter
        if (timerCountParameter != null) {
            // Timer IDs are taken in the iteration order of defaultTimerIds until the set reaches
            // this count; for example, a count of 2 with three defaults keeps the first two that
            // are iterated.
            val allowedTimerCount = Integer.valueOf(timerCountParameter.value)
            for (timerId in defaultTimerIds) {
                if (expectedTimerIds.size < allowedTimerCount) {
                    expectedTimerIds.add(timerId)
                }
            }
        } else {
            // With no parameter there is no limit, and every default ID is expected.
            expectedTimerIds.addAll(defaultTimerIds)
        }
    }

    fun resetAndCreateTimerViewModels() {
        synchronized(timerViewModels) {
            timerViewModels.clear()

            val newTimerViewModels = ArrayList<TimerViewModel>()
            // Timers present in the report come first; the loop below only adds placeholders for
            // expected IDs the report did not contain, so a reported timer is never duplicated.
            newTimerViewModels.addAll(createTimerViewModels(this.service.getReport()))
            for (timerId in expectedTimerIds) {
                var found = false
                for (timerViewModel in newTimerViewModels) {
                    if (timerViewModel.timerId == timerId) {
                        found = true
                        break
                    }
                }

                if (!found) {
                    // Expected IDs without an entry in TIMER_PROFILE_MAPPING are skipped silently.
                    val profileId = getProfileForTimerId(timerId)
                    if (profileId != null) {
                        val timerViewModel = createTimerViewModel(timerId, profileId)
                        newTimerViewModels.add(timerViewModel)
                    }
                }
            }

            // Sorted by timer ID so list order is stable regardless of report order or placeholder
            // insertion.
            newTimerViewModels.sortWith(RDTTimerViewModel.SortedByTimerIdComparator())
            timerViewModels.addAll(newTimerViewModels)
            // Freshly created view models have no callback; without this, edits after a refresh
            // while attached would not update the send flag or the next timer.
            if (timerCallbacksAttached) {
                for (timerViewModel in newTimerViewModels) {
                    timerViewModel.onChangedCallback = timerOnChangedCallback
                }
            }

            val nextScheduledTimer = searchNextScheduledTimer()
            this.nextScheduledTimer.set(nextScheduledTimer)

            // Emitted inside the lock, after the list and nextScheduledTimer are both updated, so
            // observers see a consistent state.
            timerWereRefreshedSignalEmitter.emitSignal()
        }
    }

    internal fun searchNextScheduledTimer(): TimerViewModel? {
        // Keeps programmed timers that are not expired and picks the one that sorts first by
        // departure date; returns null when none qualify.
        val activeTimers = timerViewModels.filter { viewModel -> viewModel.isProgrammed.get() && !viewModel.wasTimerExpired }
        return activeTimers.sortedWith(RDTTimerViewModel.SortedByDepartureDateComparator()).firstOrNull()
    }

    protected abstract fun createTimerViewModels(report: TimersAndProfilesReport?): List<TimerViewModel>

    protected abstract fun createTimerViewModel(timerId: TimerId, profileId: TimerProfileId): TimerViewModel

    override fun viewCreated() {
        super.viewCreated()
        resetAndCreateTimerViewModels()
    }

    override fun viewAttached() {
        super.viewAttached()
        timerCallbacksAttached = true
        for (timerViewModel in timerViewModels) {
            timerViewModel.onChangedCallback = timerOnChangedCallback
        }
        updateSendTimersEnabled()
    }

    private fun updateSendTimersEnabled() {
        // Stops at the first modified timer; the flag is true if at least one timer differs from
        // its loaded state.
        var anyTimerWasModified = false
        L.d("updateSendTimersEnabled(): Checking timers are modified:")
        for (viewModel in timerViewModels) {
            if (viewModel.isModified()) {
                L.d("updateSendTimersEnabled(): Timers %s was modified.", viewModel.timerId)
                anyTimerWasModified = true
                break
            }
        }
        sendTimersEnabled.set(anyTimerWasModified)
    }

    override fun viewDetached() {
        super.viewDetached()
        timerCallbacksAttached = false
        for (timerViewModel in timerViewModels) {
            // Detaching clears the callback on every current view model so that detached edits
            // cause no side effects.
            timerViewModel.onChangedCallback = null
        }
    }

    fun sendTimers() {
        sendTimers(null, null)
    }

    protected fun sendTimers(sPin: String?, completionHandler: SpinCompletionHandler?) {
        val timedOutTimers = buildTimedOutTimersList()
        // When any timer is due too soon, nothing is sent: the timers are shifted and a signal is
        // emitted, so the caller must trigger sending again after the user has seen the change.
        if (!timedOutTimers.isEmpty()) {
            handleTimedOutTimers(timedOutTimers)
        } else {
            // Set before the request starts; it is expected to be reset through completeRequest in
            // the callback below.
            isLoading.set(true)

            val profiles = buildProfilesMap()

            val timers = buildTimerMap()

            var timerBasicSettings = timerBasicSettings

            // Send TimerBasicSettings in the setProfiles request only if any optional field in the
            // basic settings is set. If all of the optional fields are null, set the basic
            // settings field null.
            if (timerBasicSettings != null
                    && timerBasicSettings.heaterSource == null
                    && timerBasicSettings.targetTemperature == null
                    && timerBasicSettings.minimalChargeLimit == null
                    && timerBasicSettings.climaterElementSettings == null) {
                timerBasicSettings = null
            }

            service.setProfiles(profiles, timers, timerBasicSettings, sPin, object : OneTouchMbbWithoutResultFinishedCallback(applicationContext) {
                override fun requestFinished(exception: MBBException?) {
                    // A null handler counts as not having handled the error, so the compositor
                    // takes care of it.
                    val errorWasHandled = completionHandler?.requestFinished(exception) ?: false
                    completeRequest(exception, errorWasHandled)
                }
            })
        }
    }

    internal fun buildTimedOutTimersList(): List<TimerViewModel> {
        val maximumAllowedDateCalendar = Calendar.getInstance()
        maximumAllowedDateCalendar.time = currentDate
        // Threshold is now plus ten minutes; for example, at 08:00 a single timer departing 08:05
        // counts as timed out, one departing 08:15 does not.
        maximumAllowedDateCalendar.add(Calendar.MINUTE, 10)

        val timedOutTimers = ArrayList<TimerViewModel>()

        for (timerViewModel in timerViewModels) {
            // Only single-frequency timers that are programmed can time out; recurring timers are
            // never included.
            if (timerViewModel.frequency.get() == RDTTimerViewModel.RDTFrequency.SINGLE && timerViewModel.isProgrammed.get()) {
                val timedOutTimerTimestamp = timerViewModel.departureDate.get() as Timestamp?
                val timestampDate = timedOutTimerTimestamp?.date
                if (timedOutTimerTimestamp != null && timestampDate != null && timestampDate.before(maximumAllowedDateCalendar.time)) {
                    timedOutTimers.add(timerViewModel)
                }
            }
        }

        return timedOutTimers
    }

    internal fun handleTimedOutTimers(timedOutTimers: List<TimerViewModel>) {
        for (timedOutTimer in timedOutTimers) {
            val timedOutTimerTimestamp = timedOutTimer.departureDate.get() as Timestamp?
            if (timedOutTimerTimestamp != null) {
                val timedOutTimerDateCalendar = Calendar.getInstance()
                // Starts from today's date, not the timer's old date, so a timer dated several
                // days in the past still lands on tomorrow.
                timedOutTimerDateCalendar.time = currentDate

                // Copy 'Hour of Day' and minutes
                timedOutTimerDateCalendar.setFieldFromTimestamp(Calendar.HOUR_OF_DAY, timedOutTimerTimestamp)
                timedOutTimerDateCalendar.setFieldFromTimestamp(Calendar.MINUTE, timedOutTimerTimestamp)

                // Example: now Monday 08:00, departure Monday 08:05, giving Monday 08:05 after
                // copying, then Tuesday 08:05 after adding one day.
                timedOutTimerDateCalendar.add(Calendar.DAY_OF_MONTH, DAYS_TO_ADD_WHEN_TIMER_TIMED_OUT)

                val timedOutTimerNewDate = Timestamp.from(timedOutTimerDateCalendar)
                timedOutTimer.departureDate.set(timedOutTimerNewDate)
            }
        }
        // Emitted once after all timers are shifted, even when none had a timestamp.
        handleTimedOutTimerSignalEmitter.emitSignal()
    }

    protected abstract fun buildProfilesMap(): Map<TimerProfileId, TimerProfile>

    protected abstract fun buildTimerMap(): Map<TimerId, Timer>

    override fun clearRequestError() {
        requestSendingViewModelCompositor.clearRequestError()
    }

    override fun completeRequest(error: Exception?, errorWasStillHandled: Boolean) {
        requestSendingViewModelCompositor.completeRequest(error, errorWasStillHandled)
    }

    override fun getLocalizedError(actionError: RemoteDepartureTimeActionError?): String {
        if (actionError != null) {
            return when (actionError.errorCode) {
                // Codes 1, 3, 4 and 999 share the generic message with every unknown code; only
                // code 2 gets its own timeout message.
                1,
                3,
                4,
                999 -> getString(R.string.rpc_pending_action_error_label_generic_error)
                2 -> getString(R.string.rpc_departure_time_error_timeout)
                else -> getString(R.string.rpc_pending_action_error_label_generic_error)
            }
        } else {
            // A missing error object also falls back to the generic message.
            return getString(R.string.rpc_pending_action_error_label_generic_error)
        }
    }

    override fun getLocalizedSuccessTitle(): String? {
        // No title is supplied for success or error messages.
        return null
    }

    override fun getLocalizedErrorTitle(): String? {
        return null
    }

    private inner class RDTTimerViewModelOnChangedCallback : RDTTimerViewModel.OnChangedCallback {

        override fun wasChanged(timerViewModel: RDTTimerViewModel) {
            // Order matters: other timers are unprogrammed first so that the next-timer search and
            // the send flag reflect the final state.
            disableOtherTimers(timerViewModel)
            nextScheduledTimer.set(searchNextScheduledTimer())
            updateSendTimersEnabled()
        }

        private fun disableOtherTimers(changedTimerViewModel: RDTTimerViewModel) {
            val changedTimerWasProgrammed = changedTimerViewModel.isProgrammed.get()
            // Starts at 1 for the changed timer and counts every other timer in list order whether
            // it is programmed or not, so the first maximumNumberOfActiveTimers minus one others
            // keep their state and later ones are unprogrammed; for example, with a maximum of 2
            // and timers A, B, C where C changed, A is kept and B is unprogrammed.
            var activeTimerCount = 1
            for (timerViewModel in timerViewModels) {
                // Nothing happens when the changed timer was switched off; the identity check
                // skips the changed timer itself.
                if (changedTimerWasProgrammed && changedTimerViewModel !== timerViewModel) {
                    activeTimerCount++
                    if (activeTimerCount > maximumNumberOfActiveTimers) {
                        timerViewModel.isProgrammed.set(false)
                    }
                }
            }
        }

    }
}
