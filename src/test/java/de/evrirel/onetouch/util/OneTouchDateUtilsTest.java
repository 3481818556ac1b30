/*
 * Exercises OneTouchDateUtils with dates built in the default time zone through a cleared
 * Calendar. It checks the bounds of days and months, duration formatting through DurationFormatter
 * with the colon and short-unit flags, and whether two periodic schedules count as equal. It runs
 * on a plain Application class instead of the app's own.
 */
package de.evrirel.onetouch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import de.evrirel.onetouch.formatter.DurationFormatter;
import de.ixmevex.mbb.alerts.PeriodicDateInterval;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTouchDateUtilsTest {

    /**
     * The month is a zero-based Calendar constant, and the year is fixed at 2024. Calling clear()
     * zeroes the seconds and milliseconds, so the results compare exactly.
     */
    private static Date date(int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void boundsOfDaysAndMonths() {
        // 12:30 on 10 February; both day bounds below are taken from this instant.
        long noon = date(Calendar.FEBRUARY, 10, 12, 30).getTime();
        assertEquals(date(Calendar.FEBRUARY, 10, 0, 0).getTime(), OneTouchDateUtils.getStartOfDayInMillis(noon));
        // The end of the day is its last millisecond: midnight of the 11th minus 1.
        assertEquals(date(Calendar.FEBRUARY, 11, 0, 0).getTime() - 1, OneTouchDateUtils.getEndOfDayInMillis(noon));
        // 2024 is a leap year: the cost book's end filter runs to the end of 29 February.
        assertEquals(date(Calendar.MARCH, 1, 0, 0).getTime() - 1,
                OneTouchDateUtils.getLastDayOfMonth(new Date(noon)).getTime());
    }

    @Test
    public void formatsDurationsThroughTheDurationFormatter() {
        Context context = RuntimeEnvironment.getApplication();
        // 90 × 60 × 1000 = 5,400,000 ms, formatted from MINUTE up to HOUR with the colon and
        // short-unit flags, gives "1:30 hrs".
        long ninetyMinutes = 90 * 60 * 1000L;
        assertEquals("1:30 hrs", OneTouchDateUtils.formatDuration(context, ninetyMinutes, TimeUnit.MINUTE, TimeUnit.HOUR, 2,
                DurationFormatter.FLAG_FORMAT_COLON | DurationFormatter.FLAG_UNIT_SHORT));
        // 1 h 59 min 30 s rounds up to two hours, not to "1:60".
        assertEquals("2:00 hrs", OneTouchDateUtils.formatDuration(context, (119 * 60 + 30) * 1000L, TimeUnit.MINUTE, TimeUnit.HOUR, 2,
                DurationFormatter.FLAG_FORMAT_COLON | DurationFormatter.FLAG_UNIT_SHORT));
    }

    @Test
    public void comparesPeriodicSchedulesByDaysAndTimesOfDay() {
        // Both schedules share the same validity range, from 1 January to 1 December.
        Timestamp from = Timestamp.from(date(Calendar.JANUARY, 1, 0, 0).getTime());
        Timestamp to = Timestamp.from(date(Calendar.DECEMBER, 1, 0, 0).getTime());
        // The baseline schedule runs from 08:00 to 09:00 on Mondays, with a repeat value of 1.
        PeriodicDateInterval first = new PeriodicDateInterval(from, to, Timestamp.from(date(Calendar.JANUARY, 1, 8, 0).getTime()),
                Timestamp.from(date(Calendar.JANUARY, 1, 9, 0).getTime()), 1, new Weekdays(Weekdays.Days.MONDAY));
        // Same times on another date: the same schedule.
        PeriodicDateInterval sameTimes = new PeriodicDateInterval(from, to, Timestamp.from(date(Calendar.MAY, 5, 8, 0).getTime()),
                Timestamp.from(date(Calendar.MAY, 5, 9, 0).getTime()), 1, new Weekdays(Weekdays.Days.MONDAY));
        // The dates and times are the same as in the first schedule; only the weekday differs.
        PeriodicDateInterval otherDay = new PeriodicDateInterval(from, to, Timestamp.from(date(Calendar.JANUARY, 1, 8, 0).getTime()),
                Timestamp.from(date(Calendar.JANUARY, 1, 9, 0).getTime()), 1, new Weekdays(Weekdays.Days.TUESDAY));
        // Equal despite the May dates, because only the weekdays and the times of day decide.
        assertTrue(OneTouchDateUtils.periodicSchedulesAreTheSame(first, sameTimes));
        // The weekday alone makes the two schedules differ.
        assertFalse(OneTouchDateUtils.periodicSchedulesAreTheSame(first, otherDay));
    }
}
