/*
 * Static helpers for calendar events: day boundaries, description and text formatting, event
 * length in days, URL replacement and bulk conversion from AndroidEvent. The day-boundary methods
 * build a Calendar from Calendar.getInstance, so they work in the device's default time zone. Each
 * pair of methods, the Date one and the long one, performs the same steps.
 */
package de.ixmevex.rhmi.calendar.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import de.ixmevex.calendar.AndroidEvent;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CalendarHelper {

    public static final int AMC_MODEL_RANGE_START = 0;
    public static final int AMC_MODEL_RANGE_MID = 2500;
    public static final int AMC_MODEL_RANGE_MAX = 5000;
    public static final int AMC_INFINITE_LIST_LENGTH = 30;
    public static final int AMC_INFINITE_LIST_CAPACITY = 100;
    private static final int FIRST_HOUR = 0;
    private static final int FIRST_MINUTE = 0;
    private static final int FIRST_SECOND = 0;
    private static final int LAST_HOUR = 23;
    private static final int LAST_MINUTE = 59;
    private static final int LAST_SECOND = 59;

    private CalendarHelper() {
    }

    /**
     * Only the begin times are compared. An event running from 23:00 to 01:00 therefore counts as
     * being on the day it starts.
     */
    public static boolean isSameDay(@NonNull CalendarEvent eventA, @NonNull CalendarEvent eventB) {
        Date dayStartA = getDayStart(eventA);
        Date dayStartB = getDayStart(eventB);
        return dayStartA.equals(dayStartB);
    }

    public static Date getDayStart(@NonNull CalendarEvent event) {
        return getDayStart(event.getBeginTime());
    }

    /**
     * Sets hour, minute and second to 0 and also clears milliseconds, so 14:35:12.250 becomes
     * 00:00:00.000 on the same date.
     */
    public static Date getDayStart(@NonNull Timestamp timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(timestamp.getDate());
        cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                FIRST_HOUR, FIRST_MINUTE, FIRST_SECOND);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static long getDayStart(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                FIRST_HOUR, FIRST_MINUTE, FIRST_SECOND);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Sets 23:59:59 but does not clear milliseconds, so an input of 10:00:00.750 yields
     * 23:59:59.750 on the same day.
     */
    @NonNull
    public static Date getDayEnd(@NonNull Timestamp timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(timestamp.getDate());
        cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                LAST_HOUR, LAST_MINUTE, LAST_SECOND);
        return cal.getTime();
    }

    /**
     * As with the Date version, the millisecond part of the input is kept.
     */
    public static long getDayEnd(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                LAST_HOUR, LAST_MINUTE, LAST_SECOND);
        return cal.getTimeInMillis();
    }

    /**
     * A null description stays null, and one made only of spaces and line feeds becomes "". Any
     * other text loses at most one trailing line feed, so "Agenda\n\n" becomes "Agenda\n".
     */
    @Nullable
    public static String getSimplifiedEventDescription(@NonNull CalendarEvent event) {
        String result = null;
        String description = event.getDescription();
        if (description != null) {
            // Only spaces and '\n' count as blank here, so a description holding just a tab or
            // '\r' is kept as is.
            if (description.replace(" ", "").replace("\n", "").length() == 0) {
                result = "";
            } else {
                result = description;
            }
        }
        // strip a single trailing line break
        if (result != null && result.length() > 0 && result.charAt(result.length() - 1) == '\n') {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * @return string, pipe-escaped and with all line breaks replaced by ", " (comma and space)
     */
    @NonNull
    public static String getSingleLineDataUpdateString(@NonNull String string) {
        // For example, "a|b\nc" becomes "a||b, c".
        return escapePipe(string).replace("\n", ", ");
    }

    @NonNull
    public static String escapePipe(@NonNull String string) {
        // a pipe is escaped by doubling it
        return string.replace("|", "||");
    }

    /**
     * Rounds the length up to whole days. A 23-hour event gives 1 and a 25-hour event gives 2, a
     * zero-length event gives 0, and an end before the begin gives zero or a negative count.
     */
    public static int getTimespanInDays(@NonNull CalendarEvent event) {
        long ms = event.getEndTime().getMillis() - event.getBeginTime().getMillis();
        return (int) Math.ceil(ms / (double) DateUtils.DAY_IN_MILLIS);
    }

    @NonNull
    public static String replaceURLs(@NonNull String description, @NonNull String replacement) {
        return description.replaceAll("((((https?)|(ftp))://)|(www\\.))[^\\s]+", replacement);
    }

    @NonNull
    public static List<CalendarEvent> getCalendarEvents(
            @NonNull Collection<AndroidEvent> androidEvents) {
        // The list is sized to the collection and follows its iteration order. A null element
        // throws, because the public constructor is used here rather than fromAndroidEvent.
        List<CalendarEvent> calendarEvents = new ArrayList<>(androidEvents.size());
        for (AndroidEvent androidEvent : androidEvents) {
            calendarEvents.add(new CalendarEvent(androidEvent));
        }
        return calendarEvents;
    }
}
