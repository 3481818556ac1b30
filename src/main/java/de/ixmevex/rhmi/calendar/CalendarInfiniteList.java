/*
 * Builds a flat list of day headers and event items for the active calendars, starting at a given
 * date, and serves it in slices by index. The first request fetches up to 5000 events from the
 * calendar client, splits events that span several local days into one event per day, and sorts
 * them by begin time. It then inserts a day item before the first event of each day. The result is
 * cached in mItems and reused until reset empties it, so later calls with another date or calendar
 * set get the cached list. getLength reports 0 until the first listItems call.
 */
package de.ixmevex.rhmi.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.calendar.CalendarClient;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides access to all calendar events in {@link CalendarInfiniteListItem} form
 */
class CalendarInfiniteList {

    @NonNull
    private final CalendarClient mCalendarClient;
    @NonNull
    private final Locale mVehicleLocale;
    /**
     * Cache of the built list: null before the first build, and empty after reset or when no
     * events were found.
     */
    @Nullable
    private List<CalendarInfiniteListItem> mItems;

    CalendarInfiniteList(@NonNull CalendarClient calendarClient, @NonNull Locale vehicleLocale) {
        mCalendarClient = calendarClient;
        mVehicleLocale = vehicleLocale;
    }

    /**
     * Empties the list instead of nulling it, so getLength returns 0 and the next listItems call
     * rebuilds from its own arguments.
     */
    void reset() {
        if (mItems != null) {
            mItems.clear();
        }
    }

    @NonNull
    List<CalendarInfiniteListItem> listItems(int startIndex, int length,
                                             @NonNull Date startDate,
                                             @NonNull List<String> activeCalendarIDs) {
        // A rebuild happens only when the cache is missing or empty; when the fetch yields no
        // events, every call fetches again.
        if (mItems == null || mItems.isEmpty()) {
            initialize(startDate, activeCalendarIDs);
        }
        // The end index is clamped to the list size and the length made positive, so startIndex 10
        // with length -5 gives items 10 to 14. A negative startIndex, or one past the size, makes
        // subList throw. The result is a view over the cached ArrayList, so it cannot be used
        // after reset clears the cache.
        return mItems.subList(startIndex, Math.min(mItems.size(), Math.abs(length) + startIndex));
    }

    int getLength() {
        int length = 0;
        if (mItems != null) {
            length = mItems.size();
        }
        return length;
    }

    private void initialize(@NonNull Date startDate, @NonNull List<String> activeCalendarIDs) {

        List<CalendarEvent> events = getEventList(startDate, activeCalendarIDs);
        mItems = getListItems(events);
    }


    @NonNull
    private List<CalendarEvent> getEventList(@NonNull Date startDate, @NonNull List<String> activeCalendarIDs) {

        // Upper bound on the number of events requested from the client in one fetch.
        int maxResults = 5000;

        List<CalendarEvent> result = CalendarHelper.getCalendarEvents(mCalendarClient.getCalendarEventsForTimeframe(activeCalendarIDs, Timestamp.from(startDate.getTime()), false, maxResults, true, null));

        // Forward mode with no start item drops split parts beginning before startDate and
        // single-day events ending before it. Split parts are appended in groups per source event,
        // so the sort that follows is needed to interleave them by day.
        result = multiplyMultiDayEvents(result, startDate.getTime(), false, null);

        // sort by begin time
        Collections.sort(result, new CalendarEventBeginTimeAscendingComparator());

        return result;
    }

    /**
     * Relies on events being sorted by begin time, because a day item is emitted whenever the day
     * differs from the previous event's day. For example, Mon 9:00, Mon 14:00, Tue 8:00 yields day
     * Mon, event, event, day Tue, event. Unsorted input would repeat day headers, and empty input
     * gives an empty list.
     */
    @NonNull
    private List<CalendarInfiniteListItem> getListItems(@NonNull List<CalendarEvent> events) {
        ArrayList<CalendarInfiniteListItem> list = new ArrayList<>();
        if (!events.isEmpty()) {

            CalendarEvent previousEvent = null;
            CalendarEvent currentEvent;

            for (int i = 0; i < events.size(); i++) {

                currentEvent = events.get(i);

                if (previousEvent == null || !CalendarHelper.isSameDay(previousEvent, currentEvent)) {

                    // add a day item before the first event of each day
                    Date beginTime = CalendarHelper.getDayStart(currentEvent);
                    CalendarInfiniteListItem dayListItem = new CalendarInfiniteListItemDay(Timestamp.from(beginTime.getTime()));
                    list.add(dayListItem);
                }

                CalendarInfiniteListItem eventListItem = new CalendarInfiniteListItemEvent(currentEvent);
                list.add(eventListItem);

                previousEvent = currentEvent;
            }
        }

        return list;
    }

    /**
     * Splits each event whose start and finish fall on different local days into a first part,
     * middle whole-day parts and a last part, each a duplicate of the event; single-day events
     * pass through as they are. pagingBackwards and startListItem decide which parts are kept
     * relative to startTime.
     */
    @NonNull
    private List<CalendarEvent> multiplyMultiDayEvents(@NonNull List<CalendarEvent> calendarEventsForTimeframe, long startTime, boolean pagingBackwards, @Nullable CalendarInfiniteListItem startListItem) {
        List<CalendarEvent> multipliedEvents = new ArrayList<>();

        for (CalendarEvent event : calendarEventsForTimeframe) {

            Date startDate = event.getBeginTime().getDate();
            Date finishDate;
            if (event.isAllDay()) {
                // Taking 1 ms off an all-day end that lies exactly on midnight moves it back into
                // the previous day, so an all-day event ending at the next midnight is not seen as
                // spanning two days.
                finishDate = new Date(event.getEndTime().getMillis() - 1);
            } else {
                finishDate = event.getEndTime().getDate();
            }

            // The same-day test below compares the start and end in the local time zone.
            Calendar startEventDate = Calendar.getInstance(TimeZone.getDefault());
            startEventDate.setTime(startDate);
            Calendar finishEventDate = Calendar.getInstance(TimeZone.getDefault());
            finishEventDate.setTime(finishDate);

            if (DateUtils.isSameDay(startEventDate, finishEventDate) == false) {

                // The first part keeps the real begin time, ends at the last moment of that day,
                // and hides its end time. Its id gets the begin millis appended.
                CalendarEvent currentEvent = event.duplicate();
                currentEvent.setEndTime(Timestamp.from(DateUtils.getLastDateOfDay(currentEvent.getBeginTime().getMillis())));
                currentEvent.setShouldPrintEndTime(false);
                currentEvent.setId(StringUtil.concatStringsWithSeparator("_", currentEvent.getId(), String.valueOf(currentEvent.getBeginTime().getMillis())));

                // In forward mode, a first part beginning before startTime is left out.
                if (pagingBackwards == false && currentEvent.getBeginTime().getMillis() < startTime) {
                    // don't add the first event before the start of the requested time period
                    L.v("omitting multi start end event %s from %s to %s", currentEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(currentEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(currentEvent.getEndTime().getDate(), mVehicleLocale));
                } else {
                    L.v("adding multi start end event %s from %s to %s", currentEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(currentEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(currentEvent.getEndTime().getDate(), mVehicleLocale));
                    multipliedEvents.add(currentEvent);
                }

                int maxNumberEvents = 730; // cap of generated day events (two years)
                // The middle-day count comes from DateUtils and is capped at 730. The loop starts
                // at 1 because the first day is already covered, so a difference of 3 creates
                // parts for startDate plus 1 and plus 2 days.
                int numberEvents = Math.min(maxNumberEvents, DateUtils.calculateDifferenceInWeekdays(startDate, finishDate));
                for (int i = 1; i < numberEvents; i++) {

                    Date date = DateUtils.addDays(startDate, i);
                    CalendarEvent androidEvent = event.duplicate();
                    // Each middle part spans midnight to the end of its day, prints no times and
                    // is not all-day. It keeps the original id, and getReferenceId still tells
                    // parts apart by their begin millis.
                    androidEvent.setBeginTime(Timestamp.from(DateUtils.getMidnightDate(date.getTime())));
                    androidEvent.setEndTime(Timestamp.from(DateUtils.getLastDateOfDay(date.getTime())));
                    androidEvent.setShouldPrintBeginTime(false);
                    androidEvent.setShouldPrintEndTime(false);
                    androidEvent.setAllDay(false);

                    // Forward mode keeps middle parts beginning at or after startTime, and
                    // backward mode keeps those ending at or before it.
                    if ((pagingBackwards == false && androidEvent.getBeginTime().getMillis() >= startTime) || (pagingBackwards && androidEvent.getEndTime().getMillis() <= startTime)) {
                        multipliedEvents.add(androidEvent);
                        L.v("adding multi day mid event %s from %s to %s", androidEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(androidEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(androidEvent.getEndTime().getDate(), mVehicleLocale));
                    } else {
                        L.v("omitting multi day mid event %s from %s to %s", androidEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(androidEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(androidEvent.getEndTime().getDate(), mVehicleLocale));
                    }

                }

                // The last part begins at midnight of the day holding the event's real end and
                // keeps that end. Its id is suffixed with its own begin millis.
                currentEvent = event.duplicate();
                currentEvent.setBeginTime(Timestamp.from(DateUtils.getMidnightDate(currentEvent.getEndTime().getMillis())));
                currentEvent.setShouldPrintBeginTime(false);
                currentEvent.setId(StringUtil.concatStringsWithSeparator("_", currentEvent.getId(), String.valueOf(currentEvent.getBeginTime().getMillis())));

                // In backward mode, a last part ending after startTime is left out.
                if (pagingBackwards == true && currentEvent.getEndTime().getMillis() > startTime) {
                    // when paging backwards, skip the last part if it ends after the start time
                    L.v("omitting multi day end event %s from %s to %s", currentEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(currentEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(currentEvent.getEndTime().getDate(), mVehicleLocale));
                } else {

                    multipliedEvents.add(currentEvent);
                    L.v("adding multi day end event %s from %s to %s", currentEvent.getTitle(), CalendarResponseBuilder.getFormattedDateString(currentEvent.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(currentEvent.getEndTime().getDate(), mVehicleLocale));
                }
            } else {
                // -1 when no event item is given, so in forward mode the index check passes for
                // every event. indexOf matches by equals.
                int initialIndex = -1;
                if (startListItem instanceof CalendarInfiniteListItemEvent) {
                    initialIndex = calendarEventsForTimeframe.indexOf(((CalendarInfiniteListItemEvent) startListItem).getEvent());
                }

                // Forward mode keeps events that end at or after startTime and sit at or after the
                // start item in the input list. Backward mode keeps events that begin at or before
                // startTime.
                if ((pagingBackwards == false && event.getEndTime().getMillis() >= startTime && calendarEventsForTimeframe.indexOf(event) >= initialIndex) || (pagingBackwards && event.getBeginTime().getMillis() <= startTime)) {
                    multipliedEvents.add(event);
                    L.v("adding event  %s from %s to %s", event.getTitle(), CalendarResponseBuilder.getFormattedDateString(event.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(event.getEndTime().getDate(), mVehicleLocale));
                } else {
                    L.v("omitting event %s from %s to %s: event index %d, start index %d", event.getTitle(), CalendarResponseBuilder.getFormattedDateString(event.getBeginTime().getDate(), mVehicleLocale), CalendarResponseBuilder.getFormattedDateString(event.getEndTime().getDate(), mVehicleLocale), calendarEventsForTimeframe.indexOf(event), initialIndex);
                }

            }
        }

        return multipliedEvents;

    }

    /**
     * Orders events by begin time with nulls last. Long.signum reduces the long difference to the
     * int that compare must return, and because Collections.sort is stable, equal begin times keep
     * their input order.
     */
    private class CalendarEventBeginTimeAscendingComparator implements Comparator<CalendarEvent> {
        @Override
        public int compare(@Nullable CalendarEvent calendarEvent, @Nullable CalendarEvent otherCalendarEvent) {
            if (calendarEvent == null && otherCalendarEvent == null) {
                return 0;
            } else if (calendarEvent == null) {
                return 1;
            } else if (otherCalendarEvent == null) {
                return -1;
            } else {
                return Long.signum(calendarEvent.getBeginTime().getMillis() - otherCalendarEvent.getBeginTime().getMillis());
            }
        }
    }
}
