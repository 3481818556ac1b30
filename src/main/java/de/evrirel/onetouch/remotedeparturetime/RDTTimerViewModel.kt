/*
 * Holds the editable state of one remote departure timer: init copies frequency, programmed flag
 * and departure date from the model Timer into observable fields, and the isModified checks
 * compare those fields back against the model. Writes to isProgrammed, and to departureDate when
 * notifying, are reported through onChangedCallback. Single timers get a date clamped between
 * minimumDepartureDate and maximumDepartureDate, while cyclic timers get today's or tomorrow's
 * date at their time of day. Both kinds drop seconds and milliseconds. Two serializable
 * comparators order view models by timer id ordinal or by departure millis.
 */
package de.evrirel.onetouch.remotedeparturetime

import android.content.Context
import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.ixmevex.logger.L
import de.ixmevex.mbb.remotedeparturetime.Frequency
import de.ixmevex.mbb.remotedeparturetime.Timer
import de.ixmevex.mbb.remotedeparturetime.TimerId
import de.ixmevex.mbb.remotedeparturetime.TimerProfile
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.Timestamp
import java.io.Serializable
import java.util.Calendar
import java.util.Comparator
import java.util.Date

/**
 * timer and profile may be null, and then the model-based defaults are used, such as the 08:00
 * date from defaultDepartureDate.
 */
abstract class RDTTimerViewModel(
    val timerId: TimerId,
    val timer: Timer?,
    val profileId: TimerProfileId,
    val profile: TimerProfile?
) : DefaultViewModel() {

    override fun viewCreated() {
    }

    override fun viewDestroyed() {
    }

    override fun viewAttached() {
    }

    override fun viewDetached() {
    }

    override fun viewResumed() {
    }

    override fun viewPaused() {
    }

    /**
     * Fired by isProgrammed on every set, and by departureDate only on sets with notifyOnChange.
     */
    interface OnChangedCallback {
        fun wasChanged(timerViewModel: RDTTimerViewModel)
    }

    //
    // Timer basics
    //

    var onChangedCallback: OnChangedCallback? = null

    abstract val formattedTimerNumber: String?
    val frequency: NotifyingObservableField<RDTFrequency> = NotifyingObservableField()
    /**
     * The callback fires after every set, whether or not the value changed.
     */
    val isProgrammed: NotifyingObservableBoolean = object : NotifyingObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            this@RDTTimerViewModel.onChangedCallback?.wasChanged(this@RDTTimerViewModel)
        }
    }
    val departureDate: NotifyingObservableField<Timestamp> = object : NotifyingObservableField<Timestamp>() {
        override fun set(value: Timestamp?, notifyOnChange: Boolean) {
            super.set(value, notifyOnChange)

            if (notifyOnChange) {
                this@RDTTimerViewModel.onChangedCallback?.wasChanged(this@RDTTimerViewModel)
            }
        }
    }

    /**
     * Order matters: wasTimerExpired reads frequency, so frequency must be set first.
     * onChangedCallback is still null here, so these sets reach no listener.
     */
    init {
        // Initialize the editable state from the model timer
        val frequency = RDTFrequency.fromModel(this.timer?.frequency)
        this.frequency.set(frequency)
        // An expired single timer starts unprogrammed even if the model says "programmed", so
        // isProgrammedModified reports true right away.
        this.isProgrammed.set(this.timer?.programmedStatus == "programmed" && !wasTimerExpired)
        this.departureDate.set(calculateDepartureDateForFrequency(this.timer, frequency))
    }

    /**
     * With no model timer there is nothing to compare against, so the answer is always true.
     */
    open fun isModified(): Boolean {

        if (timer != null) {

            val isDepartureDateModified = isDepartureDateModified()
            val isProgrammedModified = isProgrammedModified()
            val isFrequencyModified = isFrequencyModified()

            // All three checks run before combining, so each result appears in the log.
            val modified = isDepartureDateModified || isProgrammedModified || isFrequencyModified

            L.d(
                "isModified(): %s: isDepartureDateModified = %s; isProgrammedModified = %s; isFrequencyModified = %s;", timerId,
                isDepartureDateModified, isProgrammedModified, isFrequencyModified
            )

            return modified
        }
        else {

            L.d("isModified(): Timer is null - can't detect modification, assuming it was modified.")
            return true
        }
    }

    fun isDepartureDateModified(): Boolean {

        val timerFrequency = this.frequency.get()
        val timerDepartureDate = this.departureDate.get()

        if (this.timer != null && timerFrequency != null) {

            // The original is derived using the current, possibly edited frequency. For a cyclic
            // timer it is recomputed from now, so it matches the init value unless the date has
            // rolled over.
            val originalDepartureDate = when (timerFrequency) {
                RDTFrequency.SINGLE -> getDepartureDateTimeFromSingleTimer(this.timer)
                RDTFrequency.CYCLIC -> calculateDepartureDateForCyclicTimer(this.timer)
            }

            // For single timers the original date is the raw model value, while departureDate holds
            // the adjusted and truncated value, so a clamped date counts as modified.
            return originalDepartureDate != timerDepartureDate
        }
        else {
            L.w("isDepartureDateModified(): The timer/timer frequency is null, thus can't determine timer modification - this should never happen!")
            return true
        }
    }

    fun isProgrammedModified(): Boolean {

        return when {
            this.timer == null -> true
            // Compares with the raw model status and ignores expiry.
            this.isProgrammed.get() != (this.timer.programmedStatus == "programmed") -> true
            else -> false
        }
    }

    fun isFrequencyModified(): Boolean {

        return when {
            this.timer == null -> true
            // Unknown or null model frequencies count as SINGLE, the same value init derives from
            // them.
            this.frequency.get() != RDTFrequency.fromModel(this.timer.frequency) -> true
            else -> false
        }
    }

    //
    // Profile specific settings
    //

    val wasTimerExpired: Boolean
        get() = if (this.frequency.get() == RDTFrequency.SINGLE) {

            // "Expired" means before now plus 15 minutes, so a timer due in 10 minutes already
            // counts. With a null timer the default date, tomorrow at 08:00, is used.
            getDepartureDateTimeFromSingleTimer(this.timer).isBefore(this.minimumDepartureDate)
        }
        else {
            false
        }

    fun defaultProfileName() = ""

    /**
     * Example: now is Mon 14:20, so the result is Tue 08:00:00.000.
     */
    fun defaultDepartureDate(): Timestamp {

        val cal = Calendar.getInstance()
        cal.time = this.currentDate
        cal.add(Calendar.DATE, DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED)
        cal.set(Calendar.HOUR_OF_DAY, 8)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return Timestamp.from(cal)
    }

    protected abstract fun createProfile(): TimerProfile
    protected abstract fun createTimer(): Timer
    abstract val maximumDepartureDate: Timestamp

    //
    // Timer calculation
    //

    open val currentDate: Date
        get() = Date()

    /**
     * Example: now 14:20 gives 14:35. Single timers below this are moved forward.
     */
    open val minimumDepartureDate: Timestamp
        get() {
            val dateCalender = Calendar.getInstance()
            dateCalender.time = this.currentDate
            dateCalender.add(Calendar.MINUTE, TIMER_MINIMUM_FUTURE_MINUTES)
            return Timestamp.from(dateCalender)
        }

    internal fun calculateDepartureDateForFrequency(timer: Timer?, frequency: RDTFrequency): Timestamp {

        return when (frequency) {
            RDTFrequency.SINGLE -> calculateDepartureDateForSingleTimer(timer)
            RDTFrequency.CYCLIC -> calculateDepartureDateForCyclicTimer(timer)
        }
    }

    private fun calculateDepartureDateForSingleTimer(timer: Timer?): Timestamp {

        val departureDateTime = getDepartureDateTimeFromSingleTimer(timer)

        // If the date is too far in the future we just take the max.
        val departureDateTimeWithinLimits = if (departureDateTime.compareTo(this.minimumDepartureDate) < 0) {

            // Timer is already expired or will expire soon
            // Calculate the new date from current date so we use the same day again instead of taking the date from the original departure date
            val dateCalender = Calendar.getInstance()
            // The date comes from today and the hour and minute come from the model. Example:
            // model Mon 07:30 and now Tue 14:20 give Tue 07:30.
            dateCalender.time = this.currentDate

            // Set the original/model departure time, so we don't have to calculate this ourselves
            dateCalender.setFieldFromTimestamp(Calendar.HOUR_OF_DAY, departureDateTime)
            dateCalender.setFieldFromTimestamp(Calendar.MINUTE, departureDateTime)

            // if, due to us not caring about calc'd date's time, we calc a date before the minimum departure date, we have to kick it one day into the future.
            if (dateCalender.time.compareTo(this.minimumDepartureDate.date) < 0) {
                // Continuing the example, Tue 07:30 is before the 14:35 minimum, so it becomes Wed
                // 07:30. The shifted result is not checked against the maximum.
                dateCalender.add(Calendar.DATE, DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED)
            }
            Timestamp.from(dateCalender)
        }
        else if (departureDateTime.compareTo(this.maximumDepartureDate) > 0) {

            // Date is too far in the future
            this.maximumDepartureDate
        }
        else {
            // Calculated date is already in the future with minimum minutes
            departureDateTime
        }

        // Reset seconds and milliseconds
        val singleDepartureTimeCalendar = Calendar.getInstance()
        // Runs for every branch, including the maximum, and drops the seconds that currentDate
        // carried into the expired branch.
        singleDepartureTimeCalendar.time = departureDateTimeWithinLimits.date
        singleDepartureTimeCalendar.set(Calendar.SECOND, 0)
        singleDepartureTimeCalendar.set(Calendar.MILLISECOND, 0)
        return Timestamp.from(singleDepartureTimeCalendar)
    }

    private fun getDepartureDateTimeFromSingleTimer(timer: Timer?): Timestamp {

        return timer?.departureDate ?: defaultDepartureDate()
    }

    /**
     * Only the model's time of day is used. Example: now 14:20 with 07:30 gives tomorrow 07:30,
     * and with 18:00 it gives today 18:00.
     */
    private fun calculateDepartureDateForCyclicTimer(timer: Timer?): Timestamp {

        val departureTime = getDepartureTimeFromCyclicTimer(timer)

        val dateCalender = Calendar.getInstance()
        dateCalender.time = this.currentDate

        // Set the original/model departure time, so we don't have to calculate this ourselves
        dateCalender.setFieldFromTimestamp(Calendar.HOUR_OF_DAY, departureTime)
        dateCalender.setFieldFromTimestamp(Calendar.MINUTE, departureTime)

        // Recycle cyclic timer
        // If a cyclic timer already passed in the past kick it to the future
        if (dateCalender.time.compareTo(this.currentDate) < 0) {
            dateCalender.add(Calendar.DATE, DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED)
        }

        // Reset seconds and milliseconds
        dateCalender.set(Calendar.SECOND, 0)
        dateCalender.set(Calendar.MILLISECOND, 0)
        return Timestamp.from(dateCalender)
    }

    /**
     * A null timer falls back to the default date, so its time of day is 08:00.
     */
    private fun getDepartureTimeFromCyclicTimer(timer: Timer?): Timestamp {

        return timer?.departureTime ?: defaultDepartureDate()
    }

    //
    // Sorting
    //

    class SortedByTimerIdComparator : Comparator<RDTTimerViewModel?>, Serializable {
        override fun compare(e1: RDTTimerViewModel?, e2: RDTTimerViewModel?): Int {
            // A null view model gets ordinal 0, so it ties with the first TimerId constant.
            val first = e1?.timerId?.ordinal ?: 0
            val second = e2?.timerId?.ordinal ?: 0
            return first.compareTo(second)
        }

        companion object {
            private const val serialVersionUID = 7337213224472746732L
        }
    }

    class SortedByDepartureDateComparator : Comparator<RDTTimerViewModel?>, Serializable {
        override fun compare(e1: RDTTimerViewModel?, e2: RDTTimerViewModel?): Int {
            // A missing view model or date is treated as epoch 0, so it sorts first.
            val date1 = e1?.departureDate?.get() ?: Timestamp.from(0L)
            val date2 = e2?.departureDate?.get() ?: Timestamp.from(0L)
            return date1.millis.compareTo(date2.millis)
        }

        companion object {
            private const val serialVersionUID = 7343213124812698317L
        }
    }


    //
    // Other
    //

    enum class RDTFrequency {
        SINGLE,
        CYCLIC;

        fun getLocalized(context: Context): String {
            return when (this) {
                SINGLE -> context.getString(R.string.rbc_timer_title_single)
                CYCLIC -> context.getString(R.string.rbc_timer_title_cyclic)
            }
        }

        companion object {
            /**
             * Null and unrecognised strings both fall back to SINGLE.
             */
            fun fromModel(@Frequency frequency: String?): RDTFrequency {
                return when (frequency) {
                    "cyclic" -> CYCLIC
                    "single" -> SINGLE
                    else -> SINGLE
                }
            }

            @Frequency
            fun toModel(frequency: RDTFrequency?): String {
                // A null frequency maps to "single", mirroring fromModel.
                return when (frequency) {
                    CYCLIC -> "cyclic"
                    SINGLE -> "single"
                    else -> "single"
                }
            }
        }
    }

    companion object {

        /**
         * Get a formatted string that is used to display the departure timer date
         */
        @JvmStatic
        fun formatDepartureTimerDate(context: Context, timerViewModel: RDTTimerViewModel?): String {

            // A null view model or an unset date both produce the "--" placeholder.
            val departureDate = timerViewModel?.departureDate?.get()

            return if (departureDate != null) {
                OneTouchDateUtils.formatDepartureDate(context, departureDate.date)
            }
            else {
                "--"
            }
        }

        /**
         * Used by minimumDepartureDate, and through it by wasTimerExpired and single-timer
         * clamping.
         */
        const val TIMER_MINIMUM_FUTURE_MINUTES = 15
        const val ABSOLUTE_TIMER_MINIMUM_FUTURE_MINUTES = 10
        /**
         * The shift applied to the default date, to expired single timers and to cyclic times
         * already past.
         */
        const val DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED = 1
    }

}
