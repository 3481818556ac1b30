/*
 * Base for list view models over map database records that builds a month range label from
 * optional start and end timestamps. Subclasses supply the earliest and latest record dates, which
 * fill in whichever bound is missing. The month-and-year texts are compared, and the range
 * collapses to one month when both sides match.
 */
package de.evrirel.onetouch.mapsdatabase

import de.evrirel.onetouch.fragment.ListViewModel
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.StringUtil
import de.ixmevex.utility.util.Timestamp

abstract class MapsDatabaseViewModel<T> : DefaultViewModel(), ListViewModel<T> {

    companion object {
        private const val MONTH_DURATION_SEPARATOR = " - "
    }

    /**
     * These are called only when formatDuration lacks the matching bound.
     */
    abstract fun calculateMaximumRecordDate(): Timestamp
    abstract fun calculateMinimumRecordDate(): Timestamp

    /**
     * Texts, not timestamps, are compared, so two dates in the same month give one label. With
     * only a start, the end comes from calculateMaximumRecordDate. With only an end, the start
     * comes from calculateMinimumRecordDate. With neither, the result is null. For example, a
     * start in March, no end and a newest record in May give the March and May texts joined by
     * MONTH_DURATION_SEPARATOR. If the newest record is also in March, only the March text is
     * returned.
     */
    protected fun formatDuration(startDate: Timestamp?, endDate: Timestamp?): String? =
        if (startDate != null && endDate != null) {
            val startMonthText = OneTouchDateUtils.monthNameAndYearFromTimestamp(startDate)
            OneTouchDateUtils.monthNameAndYearFromTimestamp(endDate).let { endMonthText ->
                if (startMonthText != endMonthText) {
                    StringUtil.concatStringsWithSeparator(MONTH_DURATION_SEPARATOR, startMonthText, endMonthText)
                } else {
                    startMonthText
                }
            }
        } else if (startDate != null) {
            val startMonthText = OneTouchDateUtils.monthNameAndYearFromTimestamp(startDate)
            val maximumDate = calculateMaximumRecordDate()
            OneTouchDateUtils.monthNameAndYearFromTimestamp(maximumDate).let { maximumMonthText ->
                if (startMonthText != maximumMonthText) {
                    StringUtil.concatStringsWithSeparator(MONTH_DURATION_SEPARATOR, startMonthText, maximumMonthText)
                } else {
                    startMonthText
                }
            }
        } else if (endDate != null) {
            val minimumMonthText = OneTouchDateUtils.monthNameAndYearFromTimestamp(calculateMinimumRecordDate())
            OneTouchDateUtils.monthNameAndYearFromTimestamp(endDate).let { endMonthText ->
                if (minimumMonthText != endMonthText) {
                    StringUtil.concatStringsWithSeparator(MONTH_DURATION_SEPARATOR, minimumMonthText, endMonthText)
                } else {
                    minimumMonthText
                }
            }
        } else {
            null
        }

}
