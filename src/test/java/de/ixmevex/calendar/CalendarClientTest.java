/*
 * Tests the calendar client against content providers registered for the calendar authority. Most
 * tests use a fake provider that returns fixed rows per table and records each query's path,
 * selection, bound arguments and sort order. Assertions can therefore check both the query the
 * client builds and how it maps cursor rows to calendars, events and attendees. The paging test
 * swaps in the real calendar provider, because it needs events that are actually stored and
 * ordered.
 */
package de.ixmevex.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import com.android.providers.calendar.CalendarProvider;

import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarClientTest {

  /** The device's calendar provider: answers each table with fixed rows and records the queries. */
  public static class FakeCalendarProvider extends ContentProvider {
    /**
     * Static so that the provider instance Robolectric creates and the test share it. Each entry
     * holds the path, the selection, the arguments joined by commas (an empty string when null)
     * and the sort order.
     */
    static final List<String[]> queries = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      queries.add(new String[] {uri.getPath(), selection, args == null ? "" : String.join(",", args), sortOrder});
      if (uri.getPath().startsWith("/calendars")) {
        // Built from the client's own projection, so the row values must line up with the columns
        // the client asks for; a projection of another length makes addRow throw.
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[] {"3", 0xFF336699, "Work", 1});
        return cursor;
      }
      if (uri.getPath().startsWith("/attendees")) {
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[] {"Ann", "ann@example.com", Attendees.RELATIONSHIP_ORGANIZER, Attendees.TYPE_REQUIRED,
            Attendees.ATTENDEE_STATUS_ACCEPTED, "11"});
        return cursor;
      }
      // Unlike the other tables, this cursor has fixed columns whatever the projection is. The
      // first row has the all-day flag set and the second does not.
      MatrixCursor cursor = new MatrixCursor(new String[] {Instances.EVENT_ID, Instances.TITLE, Instances.DESCRIPTION,
          Instances.BEGIN, Instances.END, Instances.EVENT_LOCATION, Instances.ALL_DAY, Instances.CALENDAR_COLOR,
          Instances.CALENDAR_DISPLAY_NAME, Instances.CALENDAR_ID});
      cursor.addRow(new Object[] {"11", "Review", "notes", 1000L, 2000L, "Ingolstadt", 1, 0xFF00FF00, "Work", "3"});
      cursor.addRow(new Object[] {"12", "Lunch", null, 3000L, 4000L, null, 0, 0xFF00FF00, "Work", "3"});
      return cursor;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private CalendarClient client;

  @Before
  public void setUp() {
    // Cleared before each test because the list is static and would otherwise keep earlier tests'
    // queries, breaking the get(0) and size checks.
    FakeCalendarProvider.queries.clear();
    Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
    client = new CalendarClient(RuntimeEnvironment.getApplication());
  }

  @Test
  public void calendarsCarryTheirColourAsSixHexDigits() {
    AndroidCalendar calendar = client.getAvailableCalendars().iterator().next();
    assertEquals("3", calendar.getCalendarId());
    // The color 0xFF336699 loses its alpha byte, leaving six hex digits.
    assertEquals("#336699", calendar.getColorAsHex());
    assertEquals("Work", calendar.getCalendarName());
    // The only bound argument of the calendars query is the value 1.
    assertEquals("1", FakeCalendarProvider.queries.get(0)[2]);
  }

  @Test
  public void eventsOfTheGivenCalendarsAreQueriedWithBoundIdsAndMapped() {
    List<AndroidEvent> events = new ArrayList<>(client.getCalendarEventsForTimeframe(Arrays.asList("3", "5"),
        Timestamp.from(0L), Timestamp.from(10000L), false, 5, CalendarClient.SortStrategy.ASC_BY_BEGIN_TIME, null));

    String[] query = FakeCalendarProvider.queries.get(0);
    // The begin and end millis, 0 and 10000, become path segments of the instances URI.
    assertTrue(query[0], query[0].startsWith("/instances/when/0/10000"));
    // Each calendar id gets its own bound placeholder inside an OR group that follows the
    // visibility condition.
    assertEquals("( visible = ? ) AND (( calendar_id = ? ) OR ( calendar_id = ? ))", query[1]);
    assertEquals("1,3,5", query[2]);
    // The limit of 5 is appended to the sort order, which sorts by begin time and then by event
    // id.
    assertEquals("begin, event_id ASC LIMIT 5", query[3]);

    assertEquals(2, events.size());
    AndroidEvent review = events.get(0);
    assertEquals("11", review.getId());
    assertEquals(1000L, review.getBeginTime().getMillis());
    assertEquals(2000L, review.getEndTime().getMillis());
    assertEquals("Ingolstadt", review.getLocation());
    assertTrue(review.isAllDay());
    // The all-day column value 1 maps to true and 0 maps to false.
    assertFalse(events.get(1).isAllDay());

    assertTrue(client.getCalendarEventsForTimeframe(Collections.<String>emptyList(), Timestamp.from(0L),
        Timestamp.from(1L), false).isEmpty());
    // An empty id list returns an empty result without querying the provider, so only the first
    // query is recorded.
    assertEquals(1, FakeCalendarProvider.queries.size());
  }

  @Test
  public void pagingForwardGoesOnAfterTheAnchorEvent() {
    // Registers the real calendar provider for the same authority, replacing the fake in this test
    // so that inserted rows are actually stored and ordered.
    Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    ContentValues calendar = new ContentValues();
    calendar.put(Calendars._ID, 3);
    calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Work");
    resolver.insert(Calendars.CONTENT_URI, calendar);
    // the later event is stored first, so it has the smaller id
    for (long begin : new long[] {3000L, 1000L}) {
      ContentValues event = new ContentValues();
      event.put(Events.CALENDAR_ID, 3);
      event.put(Events.DTSTART, begin);
      event.put(Events.DTEND, begin + 500L);
      resolver.insert(Events.CONTENT_URI, event);
    }

    List<String> ids = Collections.singletonList("3");
    // With a limit of 1 and no anchor, the earliest event, at 1000, comes first even though it has
    // the larger id.
    AndroidEvent first = client.getCalendarEventsForTimeframe(ids, Timestamp.from(0L), true, 1, true, null).iterator().next();
    assertEquals(1000L, first.getBeginTime().getMillis());
    // Passing that event as the anchor yields the event at 3000; paging by id alone would miss it,
    // since its id is smaller.
    Collection<AndroidEvent> next = client.getCalendarEventsForTimeframe(ids, Timestamp.from(0L), true, 1, true, first);
    assertEquals(1, next.size());
    assertEquals(3000L, next.iterator().next().getBeginTime().getMillis());
  }

  @Test
  public void attendeesOfAnEvent() {
    AndroidAttendee attendee = client.getAttendeesForEvent("11").iterator().next();
    assertEquals("Ann", attendee.getName());
    assertEquals("ann@example.com", attendee.getEmail());
    assertEquals(Attendees.RELATIONSHIP_ORGANIZER, attendee.getRelationship());
    assertEquals(Attendees.ATTENDEE_STATUS_ACCEPTED, attendee.getStatus());
    // The attendees query binds only the event id.
    assertArrayEquals(new String[] {"11"}, FakeCalendarProvider.queries.get(0)[2].split(","));
  }
}
