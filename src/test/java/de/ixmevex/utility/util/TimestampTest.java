/*
 * Exercises Timestamp's string parsers under Robolectric with a plain Application. It covers
 * 24-hour and 12-hour times of day with and without seconds. It checks that the optional parser
 * gives null on bad input and that the thrown exception carries the rejected text. It also checks
 * RFC 3339 offsets written with a colon, without one, and negative.
 */
package de.ixmevex.utility.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimestampTest {

    @Test
    public void parsesTimesOfDayAndRejectsOthers() throws Timestamp.TimestampFormatException {
        assertEquals("07:30", Timestamp.fromHourMinuteUtcString("07:30").getShortTimeUtc());
        assertEquals("23:05:09", Timestamp.fromHourMinuteSecondUtcString("23:05:09").getShortTimeWithSecondsUtc());
        assertEquals("19:30", Timestamp.fromHourMinuteAmPmUtcString("07:30 PM").getShortTimeUtc());
        assertEquals("00:15:00", Timestamp.fromHourMinuteSecondAmPmUtcString("12:15:00 am").getShortTimeWithSecondsUtc());

        // The optional variant returns null instead of throwing, both for an hour out of range and
        // for a dot where the colon belongs.
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("24:00"));
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("7.30"));
        try {
            Timestamp.fromHourMinuteAmPmUtcString("13:00 PM");
            fail("13 is no 12-hour clock hour");
        } catch (Timestamp.TimestampFormatException expected) {
            assertEquals("13:00 PM", expected.getDateString());
        }
    }

    @Test
    public void parsesRfc3339WithAndWithoutColonInTheOffset() throws Timestamp.TimestampFormatException {
        long expected = Timestamp.fromUtcString("2018-06-01T08:00:00Z").getMillis();
        // Both offset spellings must give the same instant, because 10:00 at +02:00 is 08:00 UTC.
        // The next test does the same for 03:00 at -05:00.
        assertEquals(expected, Timestamp.fromRfc3339String("2018-06-01T10:00:00+02:00").getMillis());
        assertEquals(expected, Timestamp.fromRfc3339String("2018-06-01T10:00:00+0200").getMillis());
    }

    @Test
    public void parsesRfc3339WithoutMillisAndWithANegativeOffset() throws Timestamp.TimestampFormatException {
        assertEquals(Timestamp.fromUtcString("2018-06-01T08:00:00Z").getMillis(),
                Timestamp.fromRfc3339LikeString("2018-06-01T03:00:00-05:00").getMillis());
    }
}
