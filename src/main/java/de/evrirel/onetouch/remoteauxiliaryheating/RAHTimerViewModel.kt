/*
 * Wraps one stored departure timer for editing. On construction the stored departure time is moved
 * into a window that runs from now plus 15 minutes to six days after the end-of-day calendar for
 * today. If the stored time already lies before that window, the programmed flag is cleared. The
 * two observables hold the edited state, and both report changes through onChangedCallback once it
 * is set. isModified compares that edited state against the unchanged DepartureTimer, and the
 * nested comparators order instances by timer number or by departure date.
 */
package de.evrirel.onetouch.remoteauxiliaryheating

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.remotedeparturetime.setFieldFromTimestamp
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.ixmevex.logger.L
import de.ixmevex.mbb.remoteheating.DepartureTimer
import de.ixmevex.mbb.remoteheating.TimerId
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.Timestamp

import java.io.Serializable
import java.util.Calendar
import java.util.Comparator
import java.util.Date

/**
 * timerId selects the number and icon mappings, and departureTimer is never written here, so it
 * stays the baseline that the modified checks compare against.
 */
open class RAHTimerViewModel(val timerId: TimerId, val departureTimer: DepartureTimer) : DefaultViewModel() {
    interface OnChangedCallback {
        fun wasChanged(timerViewModel: RAHTimerViewModel)
    }

    companion object {
        /**
         * Days added to the end-of-day calendar for today to give the latest allowed departure.
         */
        const val TIMER_MAXIMUM_FUTURE_DAYS = 6
        /**
         * Lead time over now that an accepted departure needs; getWasTimerExpired uses the same
         * cutoff.
         */
        const val TIMER_MINIMUM_FUTURE_MINUTES = 15
        const val ABSOLUTE_TIMER_MINIMUM_FUTURE_MINUTES = 10
        const val DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED = 1

        @JvmStatic fun formatDepartureTimerDate(context: Context, timerViewModel: RAHTimerViewModel?): String {
            // Returned when there is no view model or it holds no departure date.
            var formattedDepartureDate = "--"
            val departureDateOfViewModel = timerViewModel?.departureDate?.get()
            if (departureDateOfViewModel != null) {
                formattedDepartureDate = OneTouchDateUtils.formatDepartureDate(context, departureDateOfViewModel.date)
            }
            return formattedDepartureDate
        }
    }

    /**
     * The init block's own sets run while this is still null, so a callback assigned afterwards
     * only sees later changes.
     */
    var onChangedCallback: OnChangedCallback? = null
    /**
     * The callback fires on every set call, whether or not the value actually changed.
     */
    val isProgrammed: NotifyingObservableBoolean = object : NotifyingObservableBoolean() {
        override fun set(value: Boolean) {
            super.set(value)
            onChangedCallback?.wasChanged(this@RAHTimerViewModel)
        }
    }
    /**
     * Unlike isProgrammed, only sets with notifyOnChange true reach the callback, so silent
     * updates go unreported.
     */
    val departureDate: NotifyingObservableField<Timestamp> = object : NotifyingObservableField<Timestamp>() {
        override fun set(value: Timestamp?, notifyOnChange: Boolean) {
            super.set(value, notifyOnChange)
            if (notifyOnChange) {
                onChangedCallback?.wasChanged(this@RAHTimerViewModel)
            }
        }
    }

    /**
     * Null when timerId has no entry in TIMER_NUMBER_MAPPING.
     */
    val timerNumber: Int?
        get() {
            return RAHTimersViewModel.TIMER_NUMBER_MAPPING[timerId]
        }

    val formattedTimerNumber: String?
        get() {
            var formattedTimerNumber: String? = null
            val timerNumberOfViewModel = RAHTimersViewModel.TIMER_NUMBER_MAPPING[timerId]
            if (timerNumberOfViewModel != null) {
                formattedTimerNumber = String.format(getString(R.string.rah_timers_title_timer_number), timerNumberOfViewModel)
            }
            return formattedTimerNumber
        }

    /**
     * Each read loads a new drawable; unmapped ids give null.
     */
    val timerIcon: Drawable?
        get() {
            var departureviewmodelIcon: Drawable? = null
            val timerDrawableOfViewModel = RAHTimersViewModel.TIMER_DRAWABLE_MAPPING[timerId]
            if (timerDrawableOfViewModel != null) {
                departureviewmodelIcon = ContextCompat.getDrawable(applicationContext, timerDrawableOfViewModel)
            }
            return departureviewmodelIcon
        }

    /**
     * Example at 10:00 with a programmed timer stored for yesterday 10:10: the date becomes
     * tomorrow 10:10 and isProgrammed becomes false, so isModified reports true right after
     * construction.
     */
    init {
        val departureDateOfTimer = departureTimer.departureTime
        val dateToSet = getDepartureDateWithinLimits(departureDateOfTimer)
        departureDate.set(dateToSet)
        isProgrammed.set(departureTimer.isProgrammed && !getWasTimerExpired())
    }

    /**
     * Checks the raw stored time, not the adjusted departureDate, against now plus 15 minutes.
     */
    fun getWasTimerExpired(): Boolean {
        val departureDateOfTimer = departureTimer.departureTime
        val minimumFutureDate = getMinimumDepartureDate()
        return departureDateOfTimer.isBefore(minimumFutureDate)
    }

    /**
     * Single clock source for both limits and the adjustment below, so overriding it moves all of
     * them together.
     */
    open fun getCurrentDate(): Date {
        return Date()
    }

    open fun getMinimumDepartureDate(): Timestamp {
        val timerMinimumFutureDate = Calendar.getInstance()
        timerMinimumFutureDate.time = getCurrentDate()
        timerMinimumFutureDate.add(Calendar.MINUTE, TIMER_MINIMUM_FUTURE_MINUTES)
        return Timestamp.from(timerMinimumFutureDate)
    }

    open fun getMaximumDepartureDate(): Timestamp {
        val timerMaximumFutureDate = OneTouchDateUtils.getEndOfDayCalender(getCurrentDate())
        timerMaximumFutureDate.add(Calendar.DAY_OF_MONTH, TIMER_MAXIMUM_FUTURE_DAYS)
        return Timestamp.from(timerMaximumFutureDate)
    }

    private fun getDepartureDateWithinLimits(departureDateGiven: Timestamp): Timestamp {
        var departureDate = departureDateGiven
        // Times before now plus 15 minutes are moved and times after the maximum are clamped;
        // anything in between is returned unchanged.
        if (departureDate < getMinimumDepartureDate()) {
            // handle past departure time: keep its time of day, moved to today or the next day
            val calendarSetToMinimumDepartureTime = Calendar.getInstance()
            calendarSetToMinimumDepartureTime.time = getCurrentDate()
            calendarSetToMinimumDepartureTime.setFieldFromTimestamp(Calendar.HOUR_OF_DAY, departureDate)
            calendarSetToMinimumDepartureTime.setFieldFromTimestamp(Calendar.MINUTE, departureDate)

            // departure time should be today but should be after the minimum departure date
            val departureTimeMinutesEqualsToTheMinimumDepartureTimeMinutes = (calendarSetToMinimumDepartureTime.time < getMinimumDepartureDate().date)
            // Example at 10:00, where the minimum is 10:15: a stored 10:10 becomes tomorrow 10:10,
            // while a stored 18:00 stays today at 18:00.
            if (departureTimeMinutesEqualsToTheMinimumDepartureTimeMinutes) {
                calendarSetToMinimumDepartureTime.add(Calendar.DAY_OF_MONTH, DAYS_TO_ADD_WHEN_TIMER_IS_EXPIRED)
            }
            // Until these lines run, seconds and milliseconds still carry the current time's
            // values.
            calendarSetToMinimumDepartureTime.set(Calendar.SECOND, 0)
            calendarSetToMinimumDepartureTime.set(Calendar.MILLISECOND, 0)
            departureDate = Timestamp.from(calendarSetToMinimumDepartureTime)
        } else if (departureDate > getMaximumDepartureDate()) {
            // Replaces the date with the limit itself rather than keeping the stored time of day.
            departureDate = getMaximumDepartureDate()
        }
        return departureDate
    }

    fun isModified(): Boolean {
        val dateModified = isDepartureDateModified()
        val programmedStateModified = isProgrammedModified()
        val modified = dateModified || programmedStateModified
        L.d("isModified(): %s: isDepartureDateModified = %s; isProgrammedModified = %s;", timerId, dateModified, programmedStateModified)
        return modified
    }

    fun isDepartureDateModified(): Boolean {
        // Compares the Timestamp objects, so a date adjusted in init already counts as a change.
        return departureDate.get() != departureTimer.departureTime
    }

    fun isProgrammedModified(): Boolean {
        return isProgrammed.get() != departureTimer.isProgrammed
    }

    override fun viewCreated() {
        // Each of these lifecycle overrides throws, so a host that forwards view lifecycle events
        // to this view model would crash.
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    override fun viewAttached() {
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    override fun viewDetached() {
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    override fun viewDestroyed() {
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    override fun viewPaused() {
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    override fun viewResumed() {
        throw RuntimeException("This method must not be implemented because the viewmodel is never used in a ViewModelFragment!")
    }

    class SortedByTimerNumberComparator : Comparator<RAHTimerViewModel>, Serializable {
        companion object {
            private const val serialVersionUID = 7337213124472746732L
        }

        override fun compare(e1: RAHTimerViewModel?, e2: RAHTimerViewModel?): Int {
            // Null elements or unmapped timer ids count as 0, which puts them ahead of any
            // positive timer number.
            val timerNumberOfElement1 = e1?.timerNumber ?: 0
            val timerNumberOfElement2 = e2?.timerNumber ?: 0
            return timerNumberOfElement1.compareTo(timerNumberOfElement2)
        }
    }

    class SortedByDepartureDateComparator : Comparator<RAHTimerViewModel>, Serializable {
        companion object {
            private const val serialVersionUID = 7337213124812698317L
        }

        override fun compare(e1: RAHTimerViewModel?, e2: RAHTimerViewModel?): Int {
            // A null element or a missing date counts as epoch millisecond 0, so it sorts before
            // any later date.
            val departureDateOfElement1 = e1?.departureDate?.get() ?: Timestamp.from(0L)
            val departureDateOfElement2 = e2?.departureDate?.get() ?: Timestamp.from(0L)
            return departureDateOfElement1.millis.compareTo(departureDateOfElement2.millis)
        }
    }
}
