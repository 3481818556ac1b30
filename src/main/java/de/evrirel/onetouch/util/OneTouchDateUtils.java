package de.evrirel.onetouch.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.DurationFormatter;
import de.ixmevex.mbb.alerts.PeriodicDateInterval;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

/**
 * Date and time helpers of the app: day bounds, localized date, time and duration texts, weekdays.
 */
public final class OneTouchDateUtils {

    /** A timestamp before every date the app handles (the epoch). */
    public static final Timestamp DISTANT_PAST = Timestamp.from(0L);

    private static final String NO_DATE = "--";

    /** The weekday bits of {@link Weekdays}, Monday first, with the names shown for them. */
    private static final int[] WEEKDAY_BITS = {Weekdays.Days.MONDAY, Weekdays.Days.TUESDAY, Weekdays.Days.WEDNESDAY,
            Weekdays.Days.THURSDAY, Weekdays.Days.FRIDAY, Weekdays.Days.SATURDAY, Weekdays.Days.SUNDAY};
    /**
     * Parallel to WEEKDAY_BITS: same order and length, paired by index.
     */
    private static final int[] WEEKDAY_NAMES = {R.string.general_week_days_monday, R.string.general_week_days_tuesday,
            R.string.general_week_days_wednesday, R.string.general_week_days_thursday, R.string.general_week_days_friday,
            R.string.general_week_days_saturday, R.string.general_week_days_sunday};
    private static final int ALL_WEEKDAYS = 0x7f;

    /**
     * The date styles callers choose from; each is a set of {@link DateUtils} format flags.
     */
    public enum TimeFormat {
        SHORT_DATE_WITH_WEEKDAY(DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_YEAR),
        SHORT_DATE_WITH_YEAR_AND_WEEKDAY(DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR),
        /**
         * Shows only digits, in the locale's order.
         */
        NUMERICAL_DATE_MONTH_YEAR(DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);

        private final int flags;

        TimeFormat(int flags) {
            this.flags = flags;
        }
    }

    /**
     * Orders {@link TimeUnit} values from the smallest unit to the largest.
     */
    public static class TimeUnitComparator implements Comparator<Integer> {
        @Override
        public int compare(@TimeUnit Integer first, @TimeUnit Integer second) {
            // The TimeUnit constants grow with the unit, from MILLISECOND to YEAR.
            return Integer.compare(first, second);
        }
    }

    private OneTouchDateUtils() {
    }

    // Day bounds

    public static long getStartOfDayInMillis(long millis) {
        // Uses the device's default time zone, as do all the day bounds here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the last millisecond of the day
     */
    public static long getEndOfDayInMillis(long millis) {
        return getEndOfDayCalender(new Date(millis)).getTimeInMillis();
    }

    /**
     * @return a calendar at the last millisecond of the date's day
     */
    @NonNull
    public static Calendar getEndOfDayCalender(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // At 23:59:59.999 local time, the result is an inclusive upper bound for the day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * @return the end of the last day of the date's month
     */
    @NonNull
    public static Date getLastDayOfMonth(@NonNull Date date) {
        Calendar calendar = getEndOfDayCalender(date);
        // getActualMaximum follows month length and leap years, so a leap-year February gives the
        // 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    @NonNull
    public static Date toDate(@NonNull Timestamp timestamp) {
        return timestamp.getDate();
    }

    // Dates and times

    @NonNull
    public static String getFormattedDate(@NonNull Context context, @NonNull Date date, @NonNull TimeFormat timeFormat) {
        return DateUtils.formatDateTime(context, date.getTime(), timeFormat.flags);
    }

    /**
     * @param showDay  whether the date is shown, in the given format
     * @param showTime whether the time of day is shown
     */
    @NonNull
    public static String getFormattedDateTime(@NonNull Context context, @NonNull Date date, boolean showDay,
                                              boolean showTime, @NonNull TimeFormat timeFormat) {
        // With both off, an empty string is returned instead of letting formatDateTime pick the
        // fields.
        if (!showDay && !showTime) {
            return "";
        }
        int flags = (showDay ? timeFormat.flags : 0) | (showTime ? DateUtils.FORMAT_SHOW_TIME : 0);
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    @NonNull
    public static String formatDateTime(@NonNull Context context, long millis, int flags) {
        return DateUtils.formatDateTime(context, millis, flags);
    }

    /**
     * The hour of the day (00-23) as shown in the time pickers.
     */
    @NonNull
    public static String getFormattedHour(@NonNull Context context, @NonNull Date date) {
        // HH is always 24-hour, 00 to 23, whatever the device's 12/24-hour setting. A new format
        // is built on each call because formatting mutates its calendar.
        return new SimpleDateFormat("HH", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String getFormattedMinute(@NonNull Date date) {
        return new SimpleDateFormat("mm", Locale.getDefault()).format(date);
    }

    /**
     * Only the time for today, else the date as well.
     */
    @NonNull
    public static String formatSameDay(@NonNull Context context, long millis) {
        // formatSameDayTime shows just the time for today and just the date, with no time, for any
        // other day.
        return DateUtils.formatSameDayTime(millis, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString();
    }

    /**
     * Date and time of a departure or an event, e.g. "Mon, Mar 12, 14:30".
     */
    @NonNull
    public static String formatDepartureDate(@NonNull Context context, long millis) {
        // FORMAT_NO_YEAR drops the year even when the date falls in another year.
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_YEAR);
    }

    @NonNull
    public static String formatDepartureDate(@NonNull Context context, @NonNull Date date) {
        return formatDepartureDate(context, date.getTime());
    }

    /**
     * How long ago the date was, e.g. "5 minutes ago"; "--" without a date.
     */
    @NonNull
    public static String getLastUpdatedString(@NonNull Context context, @Nullable Date date) {
        if (date == null) {
            return NO_DATE;
        }
        // Resolution is whole minutes, so seconds are never shown; a future date gives a
        // forward-looking phrase instead of "ago".
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    @NonNull
    public static String monthNameAndYearFromTimestamp(@NonNull Timestamp timestamp) {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(timestamp.getDate());
    }

    @NonNull
    public static String monthNameFromDate(@NonNull Date date) {
        return new SimpleDateFormat("MMMM", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String yearNameFromDate(@NonNull Date date) {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
    }

    // Durations

    /**
     * Formats the duration with units between the two {@link TimeUnit}s, at most unitCount of them.
     *
     * @param flags the FLAG_ values of {@link DurationFormatter}
     */
    @NonNull
    public static String formatDuration(@NonNull Context context, long durationInMillis, @TimeUnit int minResolutionUnit,
                                        @TimeUnit int maxResolutionUnit, int unitCount, int flags) {
        return new DurationFormatter(durationInMillis, minResolutionUnit, maxResolutionUnit, unitCount).format(context, flags);
    }

    // Weekdays

    /**
     * @return the {@link Weekdays.Days} bit of today
     */
    public static int getActualWeekday() {
        // Sunday 1 gives (1 + 5) % 7 = 6, the last entry, SUNDAY; Monday 2 gives 0, MONDAY;
        // Saturday 7 gives 5, SATURDAY.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday (1) to Saturday (7); the bits run Monday first.
        return WEEKDAY_BITS[(dayOfWeek + 5) % 7];
    }

    /**
     * The names of the included days, Monday first; "Every day" when all are included.
     */
    @NonNull
    public static String formatWeekdays(@NonNull Context context, @NonNull Weekdays weekdays) {
        // Checked before the loop, so a full week shows one phrase instead of seven names; an
        // empty set gives an empty string.
        if (weekdays.areIncluded(ALL_WEEKDAYS)) {
            return context.getString(R.string.general_every_day);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < WEEKDAY_BITS.length; i++) {
            if (weekdays.areIncluded(WEEKDAY_BITS[i])) {
                names.add(context.getString(WEEKDAY_NAMES[i]));
            }
        }
        return android.text.TextUtils.join(", ", names);
    }

    /**
     * True if both schedules repeat on the same days, every same number of weeks, at the same
     * times of day (hours and minutes; the dates of those timestamps do not count).
     */
    public static boolean periodicSchedulesAreTheSame(@NonNull PeriodicDateInterval first, @NonNull PeriodicDateInterval second) {
        // The week interval and the weekdays must match exactly; the times compare by local minute
        // of day.
        return first.getWeekinterval() == second.getWeekinterval()
                && first.getWeekDays().equals(second.getWeekDays())
                && minuteOfDay(first.getStartTimeOfDay()) == minuteOfDay(second.getStartTimeOfDay())
                && minuteOfDay(first.getEndTimeOfDay()) == minuteOfDay(second.getEndTimeOfDay());
    }

    private static int minuteOfDay(@NonNull Timestamp timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp.getDate());
        // Seconds and the date are dropped: 07:30:00 and 07:30:45 on different days both give 7 *
        // 60 + 30 = 450.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
