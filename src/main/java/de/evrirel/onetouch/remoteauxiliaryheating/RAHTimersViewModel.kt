/*
 * Keeps the departure timers and heater mode for remote auxiliary heating and sends them to the
 * RemoteHeatingService. The init block first fixes which timer ids are expected, using the
 * operation parameter climateTimerCount. Each rebuild then reads the service's heating report,
 * keeps only the reported timers whose ids are expected, and adds unprogrammed timers for any
 * expected id the report lacks. While a view is attached, change callbacks keep only one timer
 * programmed, track the next scheduled timer, and enable sending once anything differs from the
 * report. Sending first moves timers that are already due to the next day and sends nothing; only
 * when no timer is due does it send the timer map with the heater mode and an optional S-PIN.
 */
package de.evrirel.onetouch.remoteauxiliaryheating

import android.databinding.Observable

import de.evrirel.onetouch.R
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.remotedeparturetime.setFieldFromTimestamp
import de.evrirel.onetouch.signal.SignalEmitter
import de.evrirel.onetouch.spin.SpinCompletionHandler
import de.evrirel.onetouch.spin.SpinViewModel
import de.evrirel.onetouch.spin.spinViewModel
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException
import de.ixmevex.mbb.remoteheating.DepartureTimer
import de.ixmevex.mbb.remoteheating.HeaterMode
import de.ixmevex.mbb.remoteheating.RemoteHeatingService
import de.ixmevex.mbb.remoteheating.TimerId
import de.ixmevex.utility.util.Timestamp

import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * rahViewModel supplies the operation parameters that decide how many timers are shown; the
 * service supplies the heating report and performs the sends.
 */
open class RAHTimersViewModel(service: RemoteHeatingService, private val rahViewModel: RAHViewModel) :
        DefaultServiceRequestSendingViewModel<RemoteHeatingService>(service) {

    enum class RAHHeaterMode {
        Heat,
        Defrost;

        companion object {
            /**
             * A null or unrecognised string maps to Heat, so a missing report reads as Heat.
             */
            fun fromModelState(@HeaterMode heaterMode: String?): RAHHeaterMode {
                return when (heaterMode) {
                    "comfort" -> Heat
                    "economy" -> Defrost
                    else -> Heat
                }
            }

            @HeaterMode
            fun toModelState(heaterMode: RAHHeaterMode?): String {
                // A null mode is written as "economy", the same as Defrost.
                return when (heaterMode) {
                    Heat -> "comfort"
                    Defrost -> "economy"
                    null -> "economy"
                }
            }
        }
    }

    // region Fields and Properties

    val heaterMode = NotifyingObservableField(RAHHeaterMode.Defrost)
    /**
     * Emitted after timers that are already due have been moved, so the view can reload their
     * dates.
     */
    val handleTimedOutTimerSignalEmitter = SignalEmitter()
    /**
     * Rebuilds lock on this list itself; other readers iterate without the lock and see a
     * snapshot, because the list copies on write.
     */
    val timerViewModels = CopyOnWriteArrayList<RAHTimerViewModel>()
    /**
     * The earliest timer that is programmed and not expired, or null; refreshed after each rebuild
     * and after each timer change.
     */
    val nextScheduledTimer = NotifyingObservableField<RAHTimerViewModel>()
    /**
     * True when any timer reports a change or the heater mode differs from the report's mode.
     */
    val sendTimersEnabled = NotifyingObservableBoolean(false)

    /**
     * Ids are only added by updateExpectedTimerIds and only removed by clearState, so a second
     * call without clearState keeps the ids already present.
     */
    private val expectedTimerIds = HashSet<TimerId>()

    private val timerOnChangedCallback = RAHTimerViewModelOnChangedCallback()
    /**
     * Lets a rebuild that happens while the view is attached hand the callback to the newly
     * created timers.
     */
    private var timerCallbacksAttached = false
    private val heaterModeOnChangedCallback = HeaterModeOnChangedCallback()

    /**
     * Unlike nextScheduledTimer, this also counts expired timers and is recomputed on every read.
     */
    val nextProgrammedTimer: RAHTimerViewModel?
        get() {
            return timerViewModels
                    .filter { it.isProgrammed.get() }
                    .sortedWith(RAHTimerViewModel.SortedByDepartureDateComparator())
                    .firstOrNull()
        }

    /**
     * Each read builds a new spin view model; the entered S-PIN goes to sendTimers together with a
     * completion handler wrapping that view model.
     */
    val timersSPinViewModel: SpinViewModel
        get() = spinViewModel(
                getString(R.string.rah_timer_send_spin_entry_prompt)
        ) { self, sPin -> sendTimers(sPin, SpinCompletionHandler(self)) }

    /**
     * The date text is that of the earliest programmed timer, or null when none is programmed.
     */
    val timersDisclaimerViewModel
        get() = EngineDisclaimerViewModel(
                getString(R.string.rah_disclaimer_title_text),
                getString(R.string.rah_disclaimer_accept_button_title),
                nextProgrammedTimer?.let { RAHTimerViewModel.formatDepartureTimerDate(applicationContext, it) }
        )

    // endregion

    // region Initialization

    init {
        // Runs at construction, so the expected ids exist before the first rebuild in viewCreated.
        updateExpectedTimerIds()
    }

    // endregion

    // region Logic

    protected open val currentDate: Date
        get() = Date()

    /**
     * Also resets heater mode to Defrost and clears the timer list and the next scheduled timer.
     */
    open fun clearState() {
        heaterMode.set(RAHHeaterMode.Defrost)

        synchronized(timerViewModels) {
            timerViewModels.clear()
        }

        expectedTimerIds.clear()
        updateExpectedTimerIds()
        sendTimersEnabled.set(false)
        nextScheduledTimer.set(null)
    }

    /**
     * Ids are recomputed before the rebuild so the rebuild filters and fills against the new ids.
     */
    fun updateRolesAndRights() {
        updateExpectedTimerIds()
        resetAndCreateTimerViewModels()
    }

    open fun didRefresh() {
        resetAndCreateTimerViewModels()
    }

    /**
     * Keys come from a TreeMap, so they are taken in its sorted order. With climateTimerCount "1"
     * on an empty set, only the first key is added; with "3", both keys are added because only two
     * exist. A missing value fails the !! check, and a non-numeric value fails toInt.
     */
    private fun updateExpectedTimerIds() {
        val defaultTimerIds = TIMER_NUMBER_MAPPING.keys

        val climateTimerCountParameter = rahViewModel.getOperationListParameter(
                "climateTimerCount"
        )

        if (climateTimerCountParameter != null) {
            val allowedTimerCount = climateTimerCountParameter.getValue()!!.toInt()

            // take the default timer ids in order until the allowed count is reached
            defaultTimerIds.forEach {
                // The size includes ids already in the set, so existing entries use up part of the
                // allowed count.
                if (expectedTimerIds.size < allowedTimerCount) {
                    expectedTimerIds.add(it)
                }
            }
        } else {
            // no timer count available, add all default timer ids
            expectedTimerIds += defaultTimerIds
        }
    }

    /**
     * The shared list is emptied first and refilled in one addAll after the new timers are built
     * and sorted, so an observer may briefly see it empty.
     */
    fun resetAndCreateTimerViewModels() {
        synchronized(timerViewModels) {
            timerViewModels.clear()

            val newTimerViewModels = LinkedList<RAHTimerViewModel>()

            // first get the existing/known timer's
            service.heatingReport
                    ?.departureTimersReport
                    ?.let {

                        // Entries whose key or value is null are only logged and skipped.
                        it.timers.forEach { timerEntry ->
                            timerEntry.key.let { timerId ->
                                timerEntry.value.let { departureTimer ->

                                    if (timerId != null && departureTimer != null) {
                                        // Reported timers whose id is not expected are dropped and
                                        // never sent back.
                                        if (expectedTimerIds.contains(timerId)) {
                                            newTimerViewModels.add(RAHTimerViewModel(timerId, departureTimer))
                                        }
                                    } else {
                                        L.w(
                                                "resetAndCreateTimerViewModels(): The timer id or departure timer is null - this should never happen (properly the backend sends implausible/invalid data!"
                                        )
                                    }
                                }
                            }
                        }

                        // update the heater mode
                        val heaterMode = RAHHeaterMode.fromModelState(it.heaterMode)
                        // The heater mode is only taken from a report that exists; without one,
                        // the current mode stays.
                        this@RAHTimersViewModel.heaterMode.set(heaterMode)
                    }

            // now create not existing/known timers
            for (timerId in expectedTimerIds) {
                val existingTimerViewModel = newTimerViewModels.firstOrNull { it.timerId == timerId }
                if (existingTimerViewModel == null) {
                    // make up a timestamp "now" for the departure date - a required departure timer must have a departure timestamp
                    val timestamp = Timestamp.createFromNow()
                    // Same constructor as in buildTimerMap, where the second argument carries
                    // isProgrammed, so a filled-in timer starts unprogrammed.
                    val newDepartureTimer = DepartureTimer(timestamp, false)

                    val newTimerViewModel = RAHTimerViewModel(timerId, newDepartureTimer)
                    newTimerViewModels += newTimerViewModel
                }
            }

            // order the timer viewmodels by the timer number (ascending)
            Collections.sort(newTimerViewModels, RAHTimerViewModel.SortedByTimerNumberComparator())

            // last add all timer viewmodels to the final collection
            if (timerCallbacksAttached) {
                // The callback is set before the timers join the shared list, so none of them can
                // change without being reported.
                newTimerViewModels.forEach { it.onChangedCallback = timerOnChangedCallback }
            }
            this@RAHTimersViewModel.timerViewModels.addAll(newTimerViewModels)

            // update the next scheduled timer
            val nextScheduledTimer = searchNextScheduledTimer()
            // Computed only after the shared list is refilled, because the search reads that list.
            this@RAHTimersViewModel.nextScheduledTimer.set(nextScheduledTimer)
        }
    }

    /**
     * Unlike nextProgrammedTimer, this also excludes timers whose getWasTimerExpired is true.
     */
    internal fun searchNextScheduledTimer(): RAHTimerViewModel? {
        return timerViewModels
                .filter { it.isProgrammed.get() && !it.getWasTimerExpired() }
                .sortedWith(RAHTimerViewModel.SortedByDepartureDateComparator())
                .firstOrNull()
    }

    /**
     * Callbacks are not attached yet at this point, so the send state is computed once by hand.
     */
    override fun viewCreated() {
        super.viewCreated()

        // create the initial timer view models and update the send buttons
        resetAndCreateTimerViewModels()
        updateSendTimersEnabled()
    }

    /**
     * The callbacks are attached to the view models that exist at this point. Timers rebuilt
     * later while attached get the timer callback when they are created.
     */
    override fun viewAttached() {
        // From here on, heater mode changes and timer changes both re-evaluate sendTimersEnabled.
        super.viewAttached()

        // register on changed callback - to get changes about the timer data, enabled and so on to update button states
        heaterMode.addOnPropertyChangedCallback(heaterModeOnChangedCallback)

        timerCallbacksAttached = true

        for (timerViewModel in timerViewModels) {
            timerViewModel.onChangedCallback = timerOnChangedCallback
        }
    }

    /**
     * The callbacks are removed from the heater mode and from every timer so that nothing updates
     * the view's state while it is detached.
     */
    override fun viewDetached() {
        super.viewDetached()

        // unregister on changed callback
        heaterMode.removeOnPropertyChangedCallback(heaterModeOnChangedCallback)

        timerCallbacksAttached = false

        for (timerViewModel in timerViewModels) {
            timerViewModel.onChangedCallback = null
        }
    }

    /**
     * With no completion handler, completeRequest receives errorWasHandled = false.
     */
    fun sendTimers() {
        sendTimers(sPin = null, completionHandler = null)
    }

    /**
     * When any timer is already due, nothing is sent and isLoading stays untouched; the user sees
     * the moved dates and must send again.
     */
    private fun sendTimers(sPin: String?, completionHandler: SpinCompletionHandler?) {
        // safety check first: if a timer is timed out, just modify the timer by one day instead of sending
        val timedOutTimers = buildTimedOutTimersList()

        if (timedOutTimers.any()) {
            // handle timed out timers (also notify the view by signal to update the UI data)
            handleTimedOutTimers(timedOutTimers)
        } else {
            isLoading.set(true)

            val departureTimers = buildTimerMap()
            val heaterMode = RAHHeaterMode.toModelState(this.heaterMode.get())

            // send the updated departure data
            service.sendTimer(
                    departureTimers,
                    heaterMode,
                    sPin,
                    object : OneTouchMbbWithoutResultFinishedCallback(applicationContext) {
                        override fun requestFinished(exception: MBBException?) {
                            // The handler's return value says whether it already dealt with the
                            // error; completeRequest gets that flag.
                            var errorWasHandled = false

                            completionHandler?.let {
                                errorWasHandled = it.requestFinished(exception)
                            }

                            completeRequest(exception, errorWasHandled)
                        }
                    }
            )
        }
    }

    /**
     * With a current date of 12:00, the cutoff is 12:10: a programmed timer at 12:05 counts as
     * timed out, one at 12:15 does not. Unprogrammed timers and departure dates that are not
     * Timestamps never count.
     */
    internal fun buildTimedOutTimersList(): List<RAHTimerViewModel> {
        // a programmed timer departing before now plus a buffer of 10 minutes counts as timed out
        val maximumAllowedDateCalendar = Calendar.getInstance().also {
            it.time = currentDate
            it.add(Calendar.MINUTE, 10)
        }

        return timerViewModels.filter {
            if (it.isProgrammed.get()) {
                val timestamp = it.departureDate.get() as? Timestamp
                val date = timestamp?.date

                date != null && date.before(maximumAllowedDateCalendar.time)
            } else {
                false
            }
        }
    }

    /**
     * The calendar starts at currentDate, takes HOUR_OF_DAY and MINUTE through
     * setFieldFromTimestamp, then moves one day ahead. A due timer at 08:00, handled at 12:00
     * today, becomes tomorrow at 08:00. Timers whose date is not a Timestamp are left unchanged,
     * but the signal is still emitted.
     */
    internal fun handleTimedOutTimers(timedOutTimers: List<RAHTimerViewModel>) {
        timedOutTimers.forEach { timedOutTimer ->
            val timedOutTimerTimestamp = timedOutTimer.departureDate.get() as? Timestamp

            timedOutTimerTimestamp?.let {
                val timedOutTimerDateCalendar = Calendar.getInstance().also {
                    it.time = currentDate
                }

                timedOutTimerDateCalendar.setFieldFromTimestamp(Calendar.HOUR_OF_DAY, timedOutTimerTimestamp)
                timedOutTimerDateCalendar.setFieldFromTimestamp(Calendar.MINUTE, timedOutTimerTimestamp)

                // the date has expired, but to not give no feedback, increase the day
                timedOutTimerDateCalendar.add(Calendar.DAY_OF_MONTH, DAYS_TO_ADD_WHEN_TIMER_TIMED_OUT)

                val timedOutTimerNewDate = Timestamp.from(timedOutTimerDateCalendar)

                timedOutTimer.departureDate.set(timedOutTimerNewDate)
            }
        }

        // notify the view that the data has changed
        handleTimedOutTimerSignalEmitter.emitSignal()
    }

    /**
     * Timers with a null timestamp are left out, so the map can hold fewer entries than the list.
     */
    private fun buildTimerMap(): Map<TimerId, DepartureTimer> {
        val departureTimerMap = HashMap<TimerId, DepartureTimer>()

        timerViewModels.forEach {
            val departureTimer: DepartureTimer?
            // this should not be the case, because we add a timestamp if the backend doesn't send it, but to be on the safe side...
            val departureTimerTimestamp = it.departureDate.get() as Timestamp?

            departureTimer = if (departureTimerTimestamp != null) {
                DepartureTimer(departureTimerTimestamp, it.isProgrammed.get())
            } else {
                L.w(
                        "buildTimerMap(): The timestamp of the departure timer is null! Skip timer. This should never happen!"
                )

                null
            }

            departureTimer?.let { timer ->
                departureTimerMap[it.timerId] = timer
            }
        }

        return departureTimerMap
    }

    /**
     * Called from viewCreated and from both change callbacks.
     */
    private fun updateSendTimersEnabled() {
        // if any timer viewmodels is modified or the heater mode was modified, activate the send button
        val sendTimersEnabled = timerViewModels.any { it.isModified() } || isHeaterModeModified()
        this.sendTimersEnabled.set(sendTimersEnabled)
    }

    /**
     * When no report exists, the initial mode is Heat, so the Defrost default set by clearState
     * counts as modified.
     */
    private fun isHeaterModeModified(): Boolean {
        val initialHeaterMode = RAHHeaterMode.fromModelState(
                service.heatingReport
                        ?.departureTimersReport
                        ?.heaterMode
        )

        return initialHeaterMode != heaterMode.get()
    }

    // endregion

    // region Helpers

    fun isSPINRequired(): Boolean {
        // Returns false when the service refuses the check for insufficient permissions.
        var isSPINRequired = false

        try {
            val departureTimers = buildTimerMap()
            isSPINRequired = service.timersRequireSecurePIN(departureTimers)
        } catch (ex: MBBInsufficientPermissionsException) {
            L.e(ex, "isSPINRequired(): The operation is not permitted, thus the check could not be done!")
        }

        return isSPINRequired
    }

    /**
     * Requires the operation parameter auxDisclaimerRequired to equal SERVICE_DISCLAIMER_REQUIRED;
     * a missing parameter or a permissions error gives false.
     */
    fun isDisclaimerRequired(): Boolean {
        var isDisclaimerRequired = false

        try {
            val departureTimers = buildTimerMap()

            val sendTimersOperationParameter =
                    service.getOperationForTimers(departureTimers).getParameter("auxDisclaimerRequired")
            isDisclaimerRequired = sendTimersOperationParameter?.value == SERVICE_DISCLAIMER_REQUIRED
        } catch (ex: MBBInsufficientPermissionsException) {
            L.e(
                    ex,
                    "isDisclaimerRequired(): The operation is not permitted, thus the check could not be done!"
            )
        }

        return isDisclaimerRequired
    }

    // endregion

    // region Helper Classes

    private inner class RAHTimerViewModelOnChangedCallback : RAHTimerViewModel.OnChangedCallback {

        /**
         * Other timers are switched off before the search, so nextScheduledTimer reflects at most
         * one programmed timer.
         */
        override fun wasChanged(timerViewModel: RAHTimerViewModel) {
            // disable all other timers, when one timer was enabled
            disableOtherTimers(timerViewModel)

            val nextScheduledTimer = searchNextScheduledTimer()
            this@RAHTimersViewModel.nextScheduledTimer.set(nextScheduledTimer)

            updateSendTimersEnabled()
        }

        /**
         * Only acts when the changed timer is now programmed; turning one off leaves the rest
         * untouched.
         */
        private fun disableOtherTimers(changedTimerViewModel: RAHTimerViewModel) {
            val changedTimerWasProgrammed = changedTimerViewModel.isProgrammed.get()

            timerViewModels
                    .filter { changedTimerWasProgrammed && changedTimerViewModel !== it }
                    .forEach { it.isProgrammed.set(false) }
        }
    }

    /**
     * Any heater mode change re-evaluates whether sending is enabled.
     */
    private inner class HeaterModeOnChangedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            updateSendTimersEnabled()
        }
    }

    // endregion

    companion object {

        internal val TIMER_DRAWABLE_MAPPING: MutableMap<TimerId, Int> = HashMap<TimerId, Int>()
        /**
         * The TreeMap's key order decides which ids updateExpectedTimerIds takes first, and its
         * keys are the full set of default ids.
         */
        internal val TIMER_NUMBER_MAPPING: MutableMap<TimerId, Int> = TreeMap<TimerId, Int>()

        /**
         * Compared with the value of the auxDisclaimerRequired operation parameter.
         */
        const val SERVICE_DISCLAIMER_REQUIRED = "1"

        /**
         * Number of days a timer that is already due is moved forward in handleTimedOutTimers.
         */
        const val DAYS_TO_ADD_WHEN_TIMER_TIMED_OUT = 1

        init {
            TIMER_DRAWABLE_MAPPING[TimerId.TIMER_1] = R.drawable.icon_timer_1_small_24dp
            TIMER_DRAWABLE_MAPPING[TimerId.TIMER_2] = R.drawable.icon_timer_2_small_24dp

            TIMER_NUMBER_MAPPING[TimerId.TIMER_1] = 1
            TIMER_NUMBER_MAPPING[TimerId.TIMER_2] = 2
        }

    }
}
