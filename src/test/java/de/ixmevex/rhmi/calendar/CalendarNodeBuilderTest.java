/*
 * Checks the calendar node builder's JSON for an endless list of days and for a single event node.
 * The first test feeds in two day items 24 hours apart. It expects each day to be keyed and titled
 * by its local midnight, and expects list data such as total length, reference id and
 * text-to-speech support to be copied into the root. The second test places an event that begins a
 * day before the shown day and ends a day after it. It expects that event to be marked as the
 * middle part of a multi-day, all-day event. Both tests build through the same constructor, with a
 * config, a vehicle, an OEM constant and a contacts client on the Robolectric application.
 */
package de.ixmevex.rhmi.calendar;

import android.app.Application;
import android.support.annotation.NonNull;

import de.ixmevex.calendar.AndroidEvent;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.rhmi.calendar.module.ICalendarConfig;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.client.response.node.ResponseRenderer;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarNodeBuilderTest {

    @Test
    public void infiniteListOfDaysHasMidnightDaysAndNoEventStartIndex() throws Exception {
        Vehicle vehicle = new Vehicle("WAUZZZ1", OEM.AUDI, "1", Locale.GERMANY, null, null, "MIB2Evo", "high", "RHMI", 800, 480);
        // Text-to-speech support is answered from the vehicle's isG22(), and every vehicle counts
        // as plantable.
        ICalendarConfig config = new ICalendarConfig() {
            @Override
            public boolean isTtsSupported(@NonNull Vehicle v) {
                return v.isG22();
            }

            @Override
            public void onRequestCalendarPermission(@NonNull CalendarPermissionCallback callback) {
            }

            @Override
            public boolean isPlantable(@NonNull Vehicle v) {
                return true;
            }
        };
        CalendarNodeBuilder builder = new CalendarNodeBuilder(config, vehicle, OEM.AUDI, "noTitle",
                new ContactsClient(RuntimeEnvironment.getApplication()), "RHMI");

        Calendar noon = Calendar.getInstance();
        // Noon with seconds set and milliseconds cleared, so the midnight below differs only in
        // the hour, minute and second fields: 12:30:15.000 becomes 00:00:00.000 of the same day.
        noon.set(2018, Calendar.JUNE, 12, 12, 30, 15);
        noon.set(Calendar.MILLISECOND, 0);
        // Cloning keeps the same time zone and the zero milliseconds, so only the time-of-day
        // fields need resetting.
        Calendar midnight = (Calendar) noon.clone();
        midnight.set(2018, Calendar.JUNE, 12, 0, 0, 0);
        // Exactly 24 hours later, giving the second day item; the expected totalLength of 2 counts
        // these two items.
        Date next = new Date(noon.getTimeInMillis() + 24L * 3600 * 1000);

        JSONObject json = new JSONObject(ResponseRenderer.render(builder.getInfiniteListNode(
                Arrays.<CalendarInfiniteListItem>asList(new CalendarInfiniteListItemDay(Timestamp.from(noon.getTimeInMillis())),
                        new CalendarInfiniteListItemDay(Timestamp.from(next.getTime()))),
                noon.getTime(), 7, 2, true, "ref-1", null, Locale.GERMANY, 3, 5), true));

        JSONObject day = json.getJSONArray("items").getJSONObject(0).getJSONObject("day");
        // The day item was built from the noon timestamp, yet its timestamp and id are those of
        // midnight in the default time zone, so each day is expected to be cut to its start.
        assertEquals(String.valueOf(midnight.getTimeInMillis()), day.getString("timestamp"));
        assertEquals("day_" + midnight.getTimeInMillis(), day.getString("id"));
        // A long weekday-and-month date, formatted for the German locale passed to the list node.
        assertEquals("Dienstag, 12. Juni 2018", day.getString("title"));
        assertEquals(0, day.getJSONArray("events").length());
        assertEquals(2, json.getJSONArray("items").length());
        // without an event in the list the fixed start index is sent instead of the optimal one
        assertFalse(json.getBoolean("hasEvents"));
        assertEquals(2500, json.getInt("startIndex"));
        assertEquals(2, json.getInt("totalLength"));
        assertEquals("ref-1", json.getString("referenceId"));
        // Expected true for this vehicle, matching the config's isG22() answer.
        assertTrue(json.getBoolean("ttsSupported"));
    }

    @Test
    public void porscheDayInsideMultiDayEventIsMiddleSegment() throws Exception {
        ICalendarConfig config = new ICalendarConfig() {
            @Override public boolean isTtsSupported(@NonNull Vehicle v) { return false; }
            @Override public void onRequestCalendarPermission(@NonNull CalendarPermissionCallback callback) { }
            @Override public boolean isPlantable(@NonNull Vehicle v) { return true; }
        };
        Vehicle vehicle = new Vehicle("WP0ZZZ1", OEM.PORSCHE, "1", Locale.GERMANY, null, null, "MIB2Evo", "high", "HMISDK", 800, 480);
        CalendarNodeBuilder builder = new CalendarNodeBuilder(config, vehicle, OEM.PORSCHE, "noTitle",
                new ContactsClient(RuntimeEnvironment.getApplication()), "HMISDK");
        Calendar day = Calendar.getInstance();
        day.set(2018, Calendar.JUNE, 12, 12, 0, 0);
        // One day in milliseconds. The event runs from noon the day before to noon the day after,
        // so the shown day lies wholly inside it.
        long dayMs = 24L * 3600 * 1000;
        CalendarEvent trip = new CalendarEvent(new AndroidEvent("7", "Trip", null, Timestamp.from(day.getTimeInMillis() - dayMs),
                Timestamp.from(day.getTimeInMillis() + dayMs), null, false, 0xff336699, null));

        DictionaryNode parent = DictionaryNode.rootNode();
        // The event node is appended to a bare root node, and rendering that root returns the
        // event under the key "event".
        builder.appendEventNode(parent, null, null, day.getTime(), trip, null, 0, null, Locale.GERMANY, true, false, 3, 5, true);
        JSONObject event = new JSONObject(ResponseRenderer.render(parent, true)).getJSONObject("event");
        assertEquals("multi-day-middle", event.getString("eventType"));
        // The middle day of a multi-day span is expected to render as all-day.
        assertTrue(event.getBoolean("isAllDay"));
    }
}
