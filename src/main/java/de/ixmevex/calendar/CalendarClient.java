/*
 * Reads calendars, event instances and attendees from the Android calendar content provider
 * through one ContentResolver taken from the Context at construction. Each query builds a
 * projection, a selection string whose ? placeholders are bound to selection arguments, and a sort
 * order, then walks the returned Cursor row by row, turning each row into an AndroidCalendar,
 * AndroidEvent or AndroidAttendee. Event queries go through the Instances table, whose URI carries
 * the begin and end of a time window as two appended path ids, so a recurring event comes back as
 * one row per occurrence in that window. When the provider returns a null cursor, a list method
 * gives an empty collection and a lookup by id gives null.
 */
package de.ixmevex.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.IOUtils;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps no state besides the resolver, so one instance can run any number of queries, each
 * independent of the others.
 */
public class CalendarClient {

	/**
	 * The span, from now on, of the event queries in getCalendarEventById and
	 * getCalendarEventsForCalendarId.
	 */
	public static final int EVENT_LIST_TIMESPAN_IN_DAYS = 10000;

	/**
	 * Picks the sort order in the seven-argument getCalendarEventsForTimeframe, and with it
	 * whether the firstEvent paging filter is added.
	 */
	@SuppressWarnings({"WeakerAccess", "unused"})
	@Retention(RetentionPolicy.RUNTIME)
	@IntDef({SortStrategy.ASC_BY_BEGIN_TIME, SortStrategy.DESC_BY_END_TIME})
	public @interface SortStrategy{
		// Sorts by begin and then by event id, and is the only value under which the firstEvent
		// anchor filter is applied.
		int ASC_BY_BEGIN_TIME = 1;
		// Sorts by end time, latest first; with this value a passed firstEvent adds no filter to
		// the selection.
		int DESC_BY_END_TIME = 2;
	}

	/**
	 * Every query in this class goes through this resolver, fetched once from the Context in the
	 * constructor.
	 */
	@NonNull
	private final ContentResolver contentResolver;

	public CalendarClient(@NonNull Context context) {
		this.contentResolver = context.getContentResolver();
	}

	@NonNull
	public Collection<AndroidCalendar> getAvailableCalendars() {

		final Uri calendarsURI = CalendarContract.Calendars.CONTENT_URI;
		final String[] projection = new String[]{CalendarContract.Calendars._ID,
			CalendarContract.Calendars.CALENDAR_COLOR,
			CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
			CalendarContract.Calendars.VISIBLE};
		// Binds the single ? in the VISIBLE = ? selection below.
		final String[] selectionArgs = {"1"};
		final Set<AndroidCalendar> calendars = new HashSet<>();

		Cursor calendarCursor = null;
		try {
			calendarCursor = contentResolver.query(calendarsURI, projection,
					"(" + CalendarContract.Calendars.VISIBLE + " = ?)", selectionArgs, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " ASC");
			// Testing for null in the loop condition means a null cursor ends the loop at once and
			// an empty set is returned.
			while (calendarCursor != null && calendarCursor.moveToNext()) {
				String calID = calendarCursor.getString(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID));
				int intColor = calendarCursor.getInt(calendarCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR));
				// Masks off the alpha byte and prints the low 24 bits as six uppercase hex digits,
				// so 0xFF3F51B5 becomes "#3F51B5" and 0x00FF00 becomes "#00FF00".
				String color = String.format("#%06X", 0xFFFFFF & intColor);
				String displayName = calendarCursor.getString(calendarCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
				AndroidCalendar current = new AndroidCalendar(calID, color, displayName);
				calendars.add(current);
			}
		} finally {
			// Runs on every exit path, including when getColumnIndex or a constructor throws; the
			// cursor is still null here if the query itself threw.
			IOUtils.closeSilently(calendarCursor);
		}

		return calendars;
	}

	@Nullable
	public AndroidEvent getCalendarEventById(@NonNull String eventId) {

		Calendar cal = Calendar.getInstance();
		Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// Window start is the current moment in milliseconds.
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis());
		// The window runs from now to 10000 days ahead, which is 864,000,000,000 ms (about 27
		// years). The 24L literal keeps the product in long arithmetic.
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis() + EVENT_LIST_TIMESPAN_IN_DAYS * 24L * 60 * 60 * 1000);

		String projection[] = new String[]{CalendarContract.Instances.EVENT_ID,
			CalendarContract.Instances.TITLE,
			CalendarContract.Instances.DESCRIPTION,
			CalendarContract.Instances.BEGIN,
			CalendarContract.Instances.END,
			CalendarContract.Instances.EVENT_LOCATION,
			CalendarContract.Instances.ALL_DAY,
			CalendarContract.Instances.CALENDAR_COLOR,
			CalendarContract.Instances.CALENDAR_DISPLAY_NAME
		};

		final String[] selectionArgs = new String[]{eventId};

		AndroidEvent event = null;

		// The event id is bound through the ? placeholder, while the VISIBLE test compares against
		// the literal 1 spliced into the string.
		Cursor eventCur = contentResolver.query(eventsUriBuilder.build(), projection,
				"(( " + CalendarContract.Instances.VISIBLE + " = ( 1 )) AND ( ? = " + CalendarContract.Instances.EVENT_ID + " ) )", selectionArgs, "begin ASC");
		try {
			if (eventCur!=null) {
				// Only the first row is read; with "begin ASC" that is the earliest-beginning
				// instance, and any later occurrences are ignored.
				if (eventCur.moveToFirst()) {

					String eventID = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
					String title = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.TITLE));
					String description = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
					long begin = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.BEGIN));
					long end = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.END));
					String location = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
					// ALL_DAY is read as an int and turned into a boolean below, where any nonzero
					// value counts as all-day.
					int isAllDay = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.ALL_DAY));
					int calendarColor = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR));
					String calendarDisplayName = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME));

					event = new AndroidEvent(eventID, title, description,
							Timestamp.from(begin), Timestamp.from(end),
							location, isAllDay != 0, calendarColor, calendarDisplayName);
				}
			}
		} finally {
			IOUtils.closeSilently(eventCur);
		}

		return event;
	}

	@Nullable
	public AndroidEvent getCalendarEventById(@NonNull String eventId, @NonNull Timestamp startTime, @NonNull Timestamp endTime) {
		//get from - 1 to to + 1 in case the time is exact this allows to get or or more days, depending on the timezones
		Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// With startTime = endTime = 1000 ms the window becomes 999 to 1001 ms.
		ContentUris.appendId(eventsUriBuilder, startTime.getMillis() - 1);
		ContentUris.appendId(eventsUriBuilder, endTime.getMillis() + 1);
		String projection[] = new String[]{CalendarContract.Instances.EVENT_ID,
			CalendarContract.Instances.TITLE,
			CalendarContract.Instances.DESCRIPTION,
			CalendarContract.Instances.BEGIN,
			CalendarContract.Instances.END,
			CalendarContract.Instances.EVENT_LOCATION,
			CalendarContract.Instances.ALL_DAY,
			CalendarContract.Instances.CALENDAR_COLOR,
			CalendarContract.Instances.CALENDAR_DISPLAY_NAME
		};
		String selection = "(( " + CalendarContract.Instances.VISIBLE + " = 1) AND ( ? = " + CalendarContract.Instances.EVENT_ID + " ))";
		final String[] selectionArgs = new String[]{eventId};
		AndroidEvent event = null;
		Cursor eventCur = null;
		try {
			eventCur = contentResolver.query(eventsUriBuilder.build(), projection, selection, selectionArgs, "begin ASC");
			// moveToFirst returns false on an empty cursor, so no matching instance leaves event
			// null.
			if (eventCur != null && eventCur.moveToFirst()) {
				String eventID = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
				String title = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.TITLE));
				String description = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
				Long begin = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.BEGIN));
				Long end = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.END));
				String location = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
				int isAllDay = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.ALL_DAY));
				int calendarColor = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR));
				String calendarDisplayName = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME));
				event = new AndroidEvent(eventID, title, description, Timestamp.from(begin), Timestamp.from(end), location,
						isAllDay != 0, calendarColor, calendarDisplayName);
			}
		} finally {
			IOUtils.closeSilently(eventCur);
		}
		return event;
	}

	@Nullable
	public AndroidEvent getCalendarEventById(@NonNull String eventId, @NonNull Timestamp startTime) {

		return getCalendarEventById(eventId, startTime, startTime);
	}

	@NonNull
	public Collection<AndroidEvent> getCalendarEvents(boolean hideOnGoing, int lookaheadIntervalInDays) {

		Collection<AndroidEvent> eventList = new ArrayList<>();
		Calendar cal = Calendar.getInstance();
		// These calls move the window start to 00:00:01.000 local time on the current day.
		cal.set(Calendar.MILLISECOND, 0);
		//todo hack
		cal.set(Calendar.SECOND, 1);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);

		Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis());
		// With lookaheadIntervalInDays = 7 this adds 604,800,000 ms; the 24L literal keeps the
		// product in long arithmetic.
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis() + 24L * 60 * 60 * 1000 * lookaheadIntervalInDays);

		String projection[] = new String[]{CalendarContract.Instances.EVENT_ID,
			CalendarContract.Instances.TITLE,
			CalendarContract.Instances.DESCRIPTION,
			CalendarContract.Instances.BEGIN,
			CalendarContract.Instances.END,
			CalendarContract.Instances.EVENT_LOCATION,
			CalendarContract.Instances.ALL_DAY,
			CalendarContract.Instances.CALENDAR_COLOR,
			CalendarContract.Instances.CALENDAR_DISPLAY_NAME
		};

		// The opening "((" is balanced by the ")" appended after the optional clause, so the
		// string stays well formed whether or not hideOnGoing adds its part.
		String selection = "(( " + CalendarContract.Instances.VISIBLE + " = ( 1 ))";

		if (hideOnGoing)
			selection += " AND ( begin > " + cal.getTimeInMillis() + " )";
		selection += ")";

		Cursor eventCur = contentResolver.query(eventsUriBuilder.build(), projection, selection, null, "begin ASC");

		if (eventCur != null) {
			// getCount is checked first because the do-while reads a row before testing
			// moveToNext, so it needs at least one row.
			int eventCounter = eventCur.getCount();
			if (eventCounter > 0) {
				eventCur.moveToFirst();
				do {
					String eventID = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
					String title = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.TITLE));
					String description = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));

					Long begin = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.BEGIN));
					Long end = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.END));
					String location = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
					int isAllDay = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.ALL_DAY));
					int calendarColor = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR));
					String calendarDisplayName = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME));

					AndroidEvent event = new AndroidEvent(eventID, title, description, Timestamp.from(begin), Timestamp.from(end), location,
							isAllDay != 0, calendarColor, calendarDisplayName);
					eventList.add(event);

				} while (eventCur.moveToNext());
			}

			// Here the cursor is closed directly, and only when it is not null.
			eventCur.close();

		}

		return eventList;
	}

	@SuppressWarnings("unused")
	@NonNull
	public Collection<AndroidEvent> getCalendarEventsForTimeframe(@NonNull Collection<String> calendarIds, @NonNull Timestamp startTime,
			@NonNull Timestamp endTime, boolean hideOnGoing) {
		return getCalendarEventsForTimeframe(calendarIds, startTime, endTime, hideOnGoing, 0, SortStrategy.ASC_BY_BEGIN_TIME, null);
	}

	@SuppressWarnings("unused")
	@NonNull
	public Collection<AndroidEvent> getCalendarEventsForTimeframe(@NonNull Collection<String> calendarIds, @NonNull Timestamp startTime, boolean hideOnGoing,
			int maxResults, boolean pagingForward, @Nullable AndroidEvent firstEvent) {
		Collection<AndroidEvent> calendarEvents;
		if (pagingForward) {
			calendarEvents = getCalendarEventsForTimeframe(calendarIds, startTime, Timestamp.from(Long.MAX_VALUE), hideOnGoing,
					maxResults, SortStrategy.ASC_BY_BEGIN_TIME, firstEvent);
		} else {
			calendarEvents = getCalendarEventsForTimeframe(calendarIds, Timestamp.from(0L), startTime, hideOnGoing,
					maxResults, SortStrategy.DESC_BY_END_TIME, firstEvent);
		}
		return calendarEvents;
	}

	@NonNull
	public Collection<AndroidEvent> getCalendarEventsForTimeframe(@NonNull Collection<String> calendarIds, @NonNull Timestamp startTime,
			@NonNull Timestamp endTime, boolean hideOnGoing, @SuppressWarnings("SameParameterValue") int maxResults,
			@SortStrategy int sortStrategy, @Nullable AndroidEvent firstEvent) {

		Collection<AndroidEvent> eventList = new ArrayList<>();

		// Returning early also keeps an empty "()" calendar group out of the SQL.
		if (calendarIds.isEmpty()) {
			return eventList;
		}

		Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		ContentUris.appendId(eventsUriBuilder, startTime.getMillis());
		ContentUris.appendId(eventsUriBuilder, endTime.getMillis());

		String projection[] = new String[]{CalendarContract.Instances.EVENT_ID,
			CalendarContract.Instances.TITLE,
			CalendarContract.Instances.DESCRIPTION,
			CalendarContract.Instances.BEGIN,
			CalendarContract.Instances.END,
			CalendarContract.Instances.EVENT_LOCATION,
			CalendarContract.Instances.ALL_DAY,
			CalendarContract.Instances.CALENDAR_COLOR,
			CalendarContract.Instances.CALENDAR_DISPLAY_NAME,
			CalendarContract.Instances.CALENDAR_ID
		};

		List<String> selectionArgList = new ArrayList<>();
		final StringBuilder stringBuilder = new StringBuilder();
		// Each clause ends with " AND ", which is safe because the calendar group always follows;
		// for two ids and hideOnGoing the result is "( visible = ? ) AND ( begin > ? ) AND ((
		// calendar_id = ? ) OR ( calendar_id = ? ))" with arguments "1", the start, and both ids.
		stringBuilder.append("( ").append(CalendarContract.Instances.VISIBLE).append(" = ? )").append(" AND ");
		selectionArgList.add(String.valueOf(1));

		if (hideOnGoing) {
			stringBuilder.append("( begin > ? )").append(" AND ");
			// The begin filter is bound to the start in milliseconds, as the begin column holds.
			selectionArgList.add(String.valueOf(startTime.getMillis()));
		}
		stringBuilder.append("(");
		// The counter puts " OR " between terms but not after the last one, so three ids give
		// exactly two ORs.
		int i = 0;
		for (String calendarId : calendarIds) {
			stringBuilder.append("( ").append(CalendarContract.Instances.CALENDAR_ID).append(" = ? )");
			selectionArgList.add(calendarId);
			if(i < calendarIds.size() - 1) {
				stringBuilder.append(" OR ");
			}
			i++;
		}
		stringBuilder.append(")");

		if(firstEvent != null && sortStrategy == SortStrategy.ASC_BY_BEGIN_TIME) {
			// Paging goes on after the anchor event in the sort order: a later begin, or the same
			// begin and a larger event id.
			stringBuilder.append(" AND ").append("( ").append(CalendarContract.Instances.BEGIN).append(" > ?  OR ( ").append(CalendarContract.Instances.BEGIN).
					append(" = ? AND ").append(CalendarContract.Instances.EVENT_ID).append(" > ?))");
			// These three arguments must be added in this order to match the placeholders: begin,
			// begin again, then event id.
			selectionArgList.add(String.valueOf(firstEvent.getBeginTime().getMillis()));
			selectionArgList.add(String.valueOf(firstEvent.getBeginTime().getMillis()));
			selectionArgList.add(String.valueOf(firstEvent.getId()));

		}

		String sortOrder = "";
		switch (sortStrategy) {
			case SortStrategy.ASC_BY_BEGIN_TIME:
				// ASC here applies to event_id, while begin sorts ascending by default; this pair
				// matches the begin-then-id anchor filter above.
				sortOrder = CalendarContract.Instances.BEGIN + ", " + CalendarContract.Instances.EVENT_ID + " ASC";
				break;
			case SortStrategy.DESC_BY_END_TIME:
				sortOrder = CalendarContract.Instances.END + " DESC";
				break;
		}

		if(maxResults > 0) {
			// The limit rides on the sort order string, so maxResults = 20 gives "begin, event_id
			// ASC LIMIT 20"; zero or a negative value adds no limit.
			sortOrder += " LIMIT " + maxResults;
		}

		Cursor eventCur = null;
		try {
			// The argument list is turned into an array in the same order the placeholders were
			// appended.
			eventCur = contentResolver.query(eventsUriBuilder.build(), projection, stringBuilder.toString(), selectionArgList.toArray(new String[selectionArgList.size()]), sortOrder);

			if (eventCur != null && eventCur.moveToFirst()) {
				do {
					String eventID = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
					String title = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.TITLE));
					String description = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));

					Long begin = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.BEGIN));
					Long end = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.END));
					String location = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
					int isAllDay = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.ALL_DAY));
					int calendarColor = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR));
					String calendarDisplayName = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME));

					AndroidEvent event = new AndroidEvent(eventID, title, description, Timestamp.from(begin), Timestamp.from(end), location,
							isAllDay != 0, calendarColor, calendarDisplayName);
					eventList.add(event);

				} while (eventCur.moveToNext());

			}
		} finally {
			IOUtils.closeSilently(eventCur);
		}

		return eventList;
	}

	@NonNull
	public Collection<AndroidEvent> getCalendarEventsForCalendarId(@NonNull String calendarId, boolean hideOnGoing) {

		Collection<AndroidEvent> eventList = new ArrayList<>();
		Calendar cal = Calendar.getInstance();

		Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis());
		ContentUris.appendId(eventsUriBuilder, cal.getTimeInMillis() + EVENT_LIST_TIMESPAN_IN_DAYS * 24L * 60 * 60 * 1000);

		String projection[] = new String[]{CalendarContract.Instances.EVENT_ID,
			CalendarContract.Instances.TITLE,
			CalendarContract.Instances.DESCRIPTION,
			CalendarContract.Instances.BEGIN,
			CalendarContract.Instances.END,
			CalendarContract.Instances.EVENT_LOCATION,
			CalendarContract.Instances.ALL_DAY,
			CalendarContract.Instances.CALENDAR_COLOR,
			CalendarContract.Instances.CALENDAR_DISPLAY_NAME,
			CalendarContract.Instances.CALENDAR_ID
		};

		String selection = "(( " + CalendarContract.Instances.VISIBLE + " = ( 1 ))";
		if (hideOnGoing)
			selection += " AND ( begin > " + cal.getTimeInMillis() + " )";

		// Closes the VISIBLE group and adds the calendar filter, giving for example "(( visible =
		// ( 1 )) AND ( begin > 1700000000000 )) AND ( calendar_id = ?)".
		selection += ") AND ( calendar_id = ?)";

		final String[] selectionArgs = new String[]{calendarId};

		Cursor eventCur = contentResolver.query(eventsUriBuilder.build(), projection, selection, selectionArgs, "begin ASC");

		try {
			if (eventCur != null) {
				// An empty cursor makes moveToFirst false and leaves the list empty.
				if (eventCur.moveToFirst()) {
					do {
						String eventID = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_ID));
						String title = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.TITLE));
						String description = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.DESCRIPTION));

						Long begin = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.BEGIN));
						Long end = eventCur.getLong(eventCur.getColumnIndex(CalendarContract.Instances.END));
						String location = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
						int isAllDay = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.ALL_DAY));
						int calendarColor = eventCur.getInt(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_COLOR));
						String calendarDisplayName = eventCur.getString(eventCur.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME));

						AndroidEvent event = new AndroidEvent(eventID, title, description, Timestamp.from(begin), Timestamp.from(end), location,
								isAllDay != 0, calendarColor, calendarDisplayName);
						eventList.add(event);

					} while (eventCur.moveToNext());

				}
			}
		} finally {
			IOUtils.closeSilently(eventCur);
		}

		return eventList;
	}

	@NonNull
	public Collection<AndroidAttendee> getAttendeesForEvent(@NonNull String eventId) {

		Collection<AndroidAttendee> attendeeList = new ArrayList<>();

		String projectionAttendees[] = new String[]{CalendarContract.Attendees.ATTENDEE_NAME,
			CalendarContract.Attendees.ATTENDEE_EMAIL,
			CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
			CalendarContract.Attendees.ATTENDEE_TYPE,
			CalendarContract.Attendees.ATTENDEE_STATUS,
			CalendarContract.Attendees.EVENT_ID,
		};

		final String[] selectionArgs = new String[]{eventId};

		// The event id is bound through the single ? so it is not spliced into the SQL.
		Cursor atendeesCursor = contentResolver.query(CalendarContract.Attendees.CONTENT_URI, projectionAttendees, "( " + CalendarContract.Attendees.EVENT_ID + " = ?)", selectionArgs, "attendeeName ASC");
		try {
			if (atendeesCursor != null) {
				if (atendeesCursor.moveToFirst()) {
					do {
						String attendeeName = atendeesCursor.getString(atendeesCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME));
						String attendeeEmail = atendeesCursor.getString(atendeesCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL));
						int attendeeRelationship = atendeesCursor.getInt(atendeesCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP));
						int attendeeType = atendeesCursor.getInt(atendeesCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_TYPE));
						int attendeeStatus = atendeesCursor.getInt(atendeesCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_STATUS));
						// Each row becomes one attendee in cursor order, so the list keeps the
						// name sort of the query.
						AndroidAttendee attendee = new AndroidAttendee(attendeeName, attendeeEmail, attendeeRelationship, attendeeType, attendeeStatus);
						attendeeList.add(attendee);
					} while (atendeesCursor.moveToNext());
				}
			}
		} finally {
			IOUtils.closeSilently(atendeesCursor);
		}

		return attendeeList;
	}
}
