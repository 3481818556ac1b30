/*
 * Parses times of day onto today's date, converts between time units and works with calendar days.
 * Each parse method picks one of four SimpleDateFormat patterns and either the default zone or
 * UTC, and all of them go through parseTimeOfDay, which keeps only the parsed hour, minute and
 * second. The day helpers build on one another: getLastDateOfDay starts from getMidnightDate, and
 * the today, tomorrow and yesterday checks compare through isSameDay, with the reference day moved
 * by addDays.
 */
package de.ixmevex.utility.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Date helpers on top of the platform's {@link android.text.format.DateUtils} (whose constants and format
 * methods are reachable through this class). Day-based helpers work in the default time zone.
 */
public class DateUtils extends android.text.format.DateUtils {

    /**
     * Hours 0 to 23 with an optional leading zero, so "7:05" and "07:05" match but "24:00" does
     * not; the seconds variant adds seconds 00 to 59.
     */
    public static final Pattern TIME_24_HH_MM_PATTERN = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");
    public static final Pattern TIME_24_HH_MM_SS_PATTERN = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]");
    /**
     * Hours 1 to 12, then a single space and an AM or PM marker in any case, such as "9:30 pm".
     */
    public static final Pattern TIME_12_HH_MM_A_PATTERN = Pattern.compile("(0?[1-9]|1[0-2]):[0-5][0-9] [AaPp][Mm]");
    public static final Pattern TIME_12_HH_MM_SS_A_PATTERN = Pattern.compile("(0?[1-9]|1[0-2]):[0-5][0-9]:[0-5][0-9] [AaPp][Mm]");

    /**
     * Single-letter hour fields still parse two-digit hours such as "07".
     */
    private static final String FORMAT_24_HH_MM = "H:mm";
    private static final String FORMAT_24_HH_MM_SS = "H:mm:ss";
    private static final String FORMAT_12_HH_MM_A = "h:mm a";
    private static final String FORMAT_12_HH_MM_SS_A = "h:mm:ss a";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    // Time of day parsing: the result is the given time on today's date of the time zone, in millis.

    public static long parseHourMinuteTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_24_HH_MM, TimeZone.getDefault(), time, lenient);
    }

    public static long parseHourMinuteUtcTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_24_HH_MM, UTC, time, lenient);
    }

    public static long parseHourMinuteSecondTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_24_HH_MM_SS, TimeZone.getDefault(), time, lenient);
    }

    public static long parseHourMinuteSecondUtcTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_24_HH_MM_SS, UTC, time, lenient);
    }

    public static long parseHourMinuteAmPmTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_12_HH_MM_A, TimeZone.getDefault(), time, lenient);
    }

    public static long parseHourMinuteAmPmUtcTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_12_HH_MM_A, UTC, time, lenient);
    }

    public static long parseHourMinuteSecondAmPmTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_12_HH_MM_SS_A, TimeZone.getDefault(), time, lenient);
    }

    public static long parseHourMinuteSecondAmPmUtcTime(@NonNull String time, boolean lenient) {
        return parseTimeOfDay(FORMAT_12_HH_MM_SS_A, UTC, time, lenient);
    }

    /**
     * Parses with a fresh formatter on every call, so concurrent callers share no formatter, and
     * uses Locale.US, so the AM/PM markers are English whatever the device language. The parsed
     * date falls on the epoch day and is discarded: for "7:05", only 07:05:00 is copied onto
     * today's date in the given zone. Formats without seconds give second 0.
     */
    private static long parseTimeOfDay(String format, TimeZone timeZone, String time, boolean lenient) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        simpleDateFormat.setTimeZone(timeZone);
        // Without leniency, input such as "25:00" throws; with it, the time rolls over to 01:00 of
        // the next day, and only 01:00 is kept.
        simpleDateFormat.setLenient(lenient);
        Calendar parsed = Calendar.getInstance(timeZone);
        try {
            parsed.setTime(simpleDateFormat.parse(time.trim()));
        } catch (ParseException e) {
            // The checked ParseException becomes an IllegalArgumentException, so callers do not
            // have to catch it.
            throw new IllegalArgumentException("Unable to parse " + time + " with format " + format, e);
        }
        Calendar result = Calendar.getInstance(timeZone);
        result.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        // Cleared because getInstance starts from the current instant, whose milliseconds would
        // otherwise remain.
        result.set(Calendar.MILLISECOND, 0);
        return result.getTimeInMillis();
    }

    // Unit conversions

    public static long convertMillisToSeconds(long millis) {
        // TimeUnit truncates toward zero, so 1999 ms gives 1 second and -1999 ms gives -1.
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static long convertMillisToMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static long convertSecondsToMillis(long seconds) {
        // Values too large to fit saturate at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping
        // around.
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    // Days

    @NonNull
    public static Date addDays(@NonNull Date date, int days) {
        // Adds days in the default zone and keeps the wall-clock time. Month ends roll over, so 31
        // January plus 1 gives 1 February, and a step across a daylight-saving change can last 23
        // or 25 hours.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Returns the first millisecond (00:00:00.000) of the day the given time lies in.
     */
    public static long getMidnightDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the last millisecond (23:59:59.999) of the day the given time lies in.
     */
    public static long getLastDateOfDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMidnightDate(timeInMillis));
        // Adding a calendar day rather than 24 hours keeps the result correct on 23- and 25-hour
        // days; one millisecond before the next midnight is 23:59:59.999.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Returns the number of day boundaries between the days of the two dates (0 for the same day, 1 for the next
     * day, negative if the end lies before the start).
     */
    public static int calculateDifferenceInWeekdays(@NonNull Date startDate, @NonNull Date endDate) {
        TimeZone timeZone = TimeZone.getDefault();
        long start = getMidnightDate(startDate.getTime());
        long end = getMidnightDate(endDate.getTime());
        // Shifts each midnight by its own zone offset into local wall-clock millis. Across a
        // spring-forward day, the two midnights lie 23 hours apart, but their offsets differ by
        // one hour, so the difference becomes 24 hours and rounds to 1.
        long localDifference = (end + timeZone.getOffset(end)) - (start + timeZone.getOffset(start));
        return (int) Math.round((double) localDifference / DAY_IN_MILLIS);
    }

    public static boolean isSameDay(@NonNull Calendar first, @NonNull Calendar second) {
        // Each calendar's fields are read in that calendar's own time zone; the era check keeps a
        // year BC apart from the same year AD.
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(@NonNull Date first, @NonNull Date second) {
        // Both dates are read in the default time zone.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return isSameDay(firstCalendar, secondCalendar);
    }

    public static boolean isDateOfToday(@NonNull Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isDateOfTomorrow(@NonNull Date date) {
        // Compared with now plus one day, so any time on tomorrow's date matches.
        return isSameDay(date, addDays(new Date(), 1));
    }

    public static boolean isDateOfYesterday(@NonNull Date date) {
        return isSameDay(date, addDays(new Date(), -1));
    }
}
