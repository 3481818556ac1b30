/*
 * Turns device calendar data into RHMI responses, each a node tree with an HTTP status, for
 * calendar list, day, range, detail, preview, infinite-list, widget and spoken-summary requests.
 * Each entry point reads its options from a Bundle of string query parameters, fetches events
 * through CalendarClient and hands the per-element formatting to CalendarNodeBuilder. Events are
 * identified across requests by a timestamped id "<eventId>_<beginMillis>", which later requests
 * send back and the code splits on "_". The caller owns the deactivatedCalendars list, which
 * calendars and toggleCalendar change in place. The infinite list keeps paging state between
 * calls.
 */
package de.ixmevex.rhmi.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import de.ixmevex.calendar.AndroidAttendee;
import de.ixmevex.calendar.AndroidCalendar;
import de.ixmevex.calendar.AndroidEvent;
import de.ixmevex.calendar.CalendarClient;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.rhmi.calendar.module.ICalendarConfig;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@SuppressWarnings("WeakerAccess") class CalendarResponseBuilder {
    private static final String QUERY_PARAM_MAXIMUM_TITLE_LENGTH = "maximumTitleLength";
    private static final String QUERY_PARAM_MAXIMUM_NOTE_LENGTH = "maximumNoteLength";
    private static final String PARAM_TIMESTAMPED_ID = "timestampedId";
    private static final String PARAM_LENGTH = "length";
    private static final String PARAM_MAX_ATTENDEES_COUNT = "maxAttendeesCount";
    private static final String PARAM_CLOCK_FORMAT = "clockFormat";
    private static final String PARAM_DAYS_COUNT = "daysCount";
    private static final String PARAM_DAYS_FUTURE = "daysFuture";
    private static final String PARAM_DAYS_PAST = "daysPast";
    private static final String PARAM_INCLUDE_DETAILS = "includeDetails";
    private static final String PARAM_START_INDEX = "startIndex";
    private static final String PARAM_REFERENCE_ID = "referenceId";
    /**
     * The only clockFormat value, compared ignoring case, that selects 12-hour time; any other or
     * blank value means 24-hour time.
     */
    private static final String CLOCK_FORMAT_12AMPM = "12ampm";
    private static final String TIME_FORMAT_HH_MM = "HH:mm";
    private static final String TIME_FORMAT_HH_MM_A = "hh:mm a";
    /**
     * The hex colour goes into hexColor, giving a 3-by-55 colour bar used as the left icon of each
     * widget list element.
     */
    private static final String FORMAT_PIPE_IMAGE_URL = "pipeImage?hexColor=%s&width=3&height=55";
    /**
     * Builds the timestamped id from an event id and its begin time in milliseconds, such as
     * "42_1700000000000"; readers split it on "_" and use element 1 as the timestamp.
     */
    private static final String FORMAT_EVENT_TIMESTAMPED_ID = "%s_%d";

    private static final String TAG_CALENDARS = "calendars";
    private static final String TAG_CALENDAR_COLOR = "calendarColor";
    private static final String TAG_CALENDAR = "calendar";
    private static final String TAG_DAYS = "days";
    private static final String TAG_DAY = "day";
    private static final String TAG_ALL_CALENDAR_COUNT = "allCalendarCount";
    private static final String TAG_CIRCLE_CHECKSUM = "circleChecksum";
    private static final String TAG_ACTIVE = "active";
    private static final String TAG_TITLE = "title";
    private static final String TAG_ICON_LEFT = "iconLeft";
    private static final String TAG_LINE_1 = "line1";
    private static final String TAG_LINE_2 = "line2";
    private static final String TAG_TTS = "tts";
    private static final String TAG_ALL = "all";
    private static final String TAG_NONE = "none";
    private static final String TAG_CIRCLE_ICON = "circleIcon";
    private static final String TAG_INDEX = "index";
    private static final String TAG_PREVIEW_LIST = "previewList";
    private static final String TAG_PREVIEW_LIST_ELEMENT = "previewListElement";
    private static final String TAG_DAY_COUNT = "dayCount";
    private static final String TAG_EVENT_COUNT = "eventCount";
    private static final String TAG_INITIAL_PREVIEW_TIMESTAMPED_ID = "firstPreviewTimestampedId";
    private static final String TAG_LAST_PREVIEW_TIMESTAMPED_ID = "lastPreviewTimestampedId";
    private static final String TAG_INDEX_OF_FIRST_EVENT = "indexOfFirstEvent";
    private static final String TAG_INDEX_OF_LAST_EVENT = "indexOfLastEvent";

    private static final String ATTRIBUTE_ID = "id";
    private static final String HMISDK_APP_KEY = "HMISDK";
    // Number of upcoming events listed in the my-screen widget
    private static final int G2_MY_SCREEN_EVENT_COUNT = 10;
    private static final String ATTRIBUTE_ICON_URL = "iconUrl";

    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_ONE = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_One";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_EVENT = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_Event";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_EVENTS = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_Events";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY = "mib2.AUDI_CONNECT_CALENDAR_DETAIL.DisplayText.text_AllDay";
    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_ATTENDEE = "CAL_DETAILS_attendee";
    private static final String TRANSLATION_KEY_PORSCHE_DETAIL_TTS_LOCATION = "CAL_DETAIL_TTS_location";
    private static final String TRANSLATION_KEY_PORSCHE_DETAIL_TTS_NOTE = "CAL_DETAIL_TTS_note";

    /**
     * Thrown by checkForPermissionAndThrow when READ_CALENDAR is not granted, and carries no
     * message. It is an inner class, so instances are tied to the builder that throws them.
     */
    @SuppressWarnings("WeakerAccess") class CalendarPermissionMissingException extends Exception {
        private static final long serialVersionUID = -4645590812922950412L;

    }

    @NonNull private final CalendarClient calendarClient;
    @NonNull private final AddressManager addressManager;
    @NonNull private final SharedPreferences sharedPreferences;
    @NonNull private final String eventNoTitleTextTranslateKey;
    @NonNull private final Locale vehicleLocale;
    @NonNull private final RhmiBundle bundle;
    @NonNull private final CalendarInfiniteList infiniteList;
    private final CalendarNodeBuilder nodeBuilder;
    @NonNull private final Context application;
    @NonNull private final String platform;

    CalendarResponseBuilder(@NonNull CalendarClient calendarClient, @NonNull ICalendarConfig calendarConfig, @NonNull AddressManager addressManager, @NonNull Context application, @NonNull String eventNoTitleTextTranslateKey, @NonNull Vehicle vehicle, @NonNull OEM oem, @NonNull RhmiBundle bundle, @NonNull Locale vehicleLocale, @NonNull String platform) {
        this.calendarClient = calendarClient;
        this.addressManager = addressManager;
        this.application = application;
        this.eventNoTitleTextTranslateKey = eventNoTitleTextTranslateKey;
        // The app's default preferences, which are passed to the node builder for event details
        // and the last resolved address.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.application);
        this.vehicleLocale = vehicleLocale;
        this.bundle = bundle;
        // The node builder gets its own ContactsClient, created from the application context, plus
        // the platform string.
        this.nodeBuilder = new CalendarNodeBuilder(calendarConfig, vehicle, oem, this.eventNoTitleTextTranslateKey, new ContactsClient(application), platform);
        // Holds paging state across infiniteListResponse calls and is reset only when a request
        // arrives without a referenceId.
        this.infiniteList = new CalendarInfiniteList(calendarClient, vehicleLocale);
        this.platform = platform;
    }

    /**
     * Returns defaultValue when the key is absent. A present but non-numeric value throws
     * NumberFormatException, which is not caught here.
     */
    private static int getInt(@NonNull Bundle params, @NonNull String key, int defaultValue) {
        int result = defaultValue;
        if (params.containsKey(key)) {
            result = Integer.parseInt(params.getString(key));
        }
        return result;
    }

    /**
     * Keeps the iteration order of the input, so position i in the result matches the i-th
     * calendar; toggleCalendar relies on this when it removes by index.
     */
    @NonNull private static List<String> getCalendarIDs(@NonNull Collection<AndroidCalendar> calendars) {
        List<String> calendarIDs = new ArrayList<>();
        for (AndroidCalendar calendar : calendars) {
            calendarIDs.add(calendar.getCalendarId());
        }
        return calendarIDs;
    }

    /**
     * FULL style in the given locale, so both the weekday and the month name are spelled out.
     */
    @NonNull static String getFormattedDateString(@NonNull Date date, @NonNull Locale locale) {
        DateFormat formatDate = DateFormat.getDateInstance(DateFormat.FULL, locale);
        return formatDate.format(date);
    }


    /**
     * Steps forward one calendar day at a time in the default time zone from startDate, keeping
     * its time of day, while before endDate. The end is exclusive: a start at 10:00 on day A and
     * an end at 15:00 on day C give A 10:00, B 10:00 and C 10:00. If start is not before end, the
     * list is empty.
     */
    @NonNull private static List<Date> getDaysInRange(@NonNull Date startDate, @NonNull Date endDate) {
        List<Date> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        Calendar stop = Calendar.getInstance();
        stop.setTime(endDate);

        while (calendar.before(stop)) {
            Date result = calendar.getTime();
            days.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Lists up to G2_MY_SCREEN_EVENT_COUNT events from now on, across every available calendar;
     * deactivated calendars are not removed here and no permission check is made.
     */
    @NonNull RHMIResponse createMyScreenWidgetResponse(@NonNull Bundle queryParams) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode calendarArray = new ArrayNode(TAG_PREVIEW_LIST, TAG_PREVIEW_LIST_ELEMENT);

        int maxTitleLength = getMaximumTitleLengthFromParams(queryParams);

        List<CalendarEvent> calendarEvents = CalendarHelper.getCalendarEvents(calendarClient.getCalendarEventsForTimeframe(getCalendarIDs(calendarClient.getAvailableCalendars()), Timestamp.createFromNow(), false, G2_MY_SCREEN_EVENT_COUNT, false, null));

        for (CalendarEvent calendarEvent : calendarEvents) {
            DictionaryNode iconLeft = new DictionaryNode(TAG_ICON_LEFT);
            // The colour string loses its first character before it goes into the pipe image URL.
            iconLeft.addAttributes(new Pair<>(ATTRIBUTE_ICON_URL, String.format(Locale.US, FORMAT_PIPE_IMAGE_URL, calendarEvent.getColorAsHexString().substring(1))));

            DictionaryNode element = new DictionaryNode(TAG_PREVIEW_LIST_ELEMENT);
            // create an id that is the composition of id and beginTime of an event:
            String eventStartMillisecondsString = String.format(Locale.US, FORMAT_EVENT_TIMESTAMPED_ID, calendarEvent.getId(), calendarEvent.getBeginTime().getMillis());

            // Hashing the id together with the begin time gives each occurrence of a repeating
            // event its own element id.
            element.addAttributes(new Pair<>(ATTRIBUTE_ID, Hash.sha1(eventStartMillisecondsString)));
            element.add(iconLeft);
            element.add(TAG_LINE_1, getTitleForEvent(calendarEvent, bundle, maxTitleLength));

            Date date = calendarEvent.getBeginTime().getDate();
            // clockFormat decides between the fixed HH:mm and hh:mm a patterns, so vehicleLocale
            // affects only the date part of line2.
            String time = getTimeFormat(shouldUse24Format(queryParams), vehicleLocale).format(date);
            // Line2 reads "<full date>, <time>", for example the full weekday date followed by ",
            // 14:30".
            String dateAndTime = String.format("%s, %s", getFormattedDateString(date, vehicleLocale), time);
            element.add(TAG_LINE_2, dateAndTime);
            calendarArray.add(element);
        }
        rootNode.add(calendarArray);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull RHMIResponse dayResponse(@NonNull Date requestDate, @NonNull Bundle params, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        // Moves the request to the start of its day, so every generated day begins at day start.
        requestDate = CalendarHelper.getDayStart(Timestamp.from(requestDate.getTime()));

        int maxTitleLength = getMaximumTitleLengthFromParams(params);
        int maxNoteLength = getMaximumNoteLengthFromParams(params);
        boolean use24HourFormat = shouldUse24Format(params);

        int dayCount;

        // An explicit daysCount takes priority; daysFuture and daysPast are then ignored and the
        // request day itself is the first day.
        if (params.containsKey(PARAM_DAYS_COUNT)) {
            dayCount = Integer.parseInt(params.getString(PARAM_DAYS_COUNT));
            L.v("daysCount: %d", dayCount);
        } else {
            int daysTotal, daysForward = 0, daysBack = 0;
            if (params.containsKey(PARAM_DAYS_FUTURE)) {
                daysForward = Integer.parseInt(params.getString(PARAM_DAYS_FUTURE));
            }
            if (params.containsKey(PARAM_DAYS_PAST)) {
                daysBack = Integer.parseInt(params.getString(PARAM_DAYS_PAST));
            }
            // Example: daysPast 2 and daysFuture 3 give 6 days, and the start moves back 2 days,
            // so the request day is the third entry.
            daysTotal = daysForward + daysBack + 1;

            // Move requestDate back daysBack days
            Calendar cal = Calendar.getInstance();
            cal.setTime(requestDate);
            cal.add(Calendar.DAY_OF_MONTH, -daysBack);
            requestDate = cal.getTime();

            dayCount = daysTotal;
            L.v("future: %d, past: %d, dayCount: %d", daysForward, daysBack, dayCount);
        }

        boolean includeDetails = false;
        // A missing includeDetails reaches parseInt as null, which throws NumberFormatException.
        // That exception, like any non-numeric value, leaves includeDetails false; only a non-zero
        // number turns it on.
        try {
            includeDetails = Integer.parseInt(params.getString(PARAM_INCLUDE_DETAILS)) != 0;
        } catch (NumberFormatException e) {
            // nothing to do
        }

        L.v("creating DayResponse: currentDate: %d, 24h: %b, dayCount: %d, includeDetails: %b", requestDate.getTime(), use24HourFormat, dayCount, includeDetails);

        // days[0] is written unconditionally, so dayCount is expected to be at least one.
        Date[] days = new Date[dayCount];
        days[0] = requestDate;
        Calendar cal = Calendar.getInstance();
        cal.setTime(requestDate);
        for (int i = 1; i < dayCount; i++) {
            // Each following day is 24 hours after the previous one.
            cal.add(Calendar.HOUR, 24);
            Date d = cal.getTime();
            days[i] = d;
        }

        DictionaryNode rootNode = DictionaryNode.rootNode();
        DictionaryNode calendarNode = new DictionaryNode(TAG_CALENDAR);
        ArrayNode daysNode = new ArrayNode(TAG_DAYS, TAG_DAY);

        CalendarEvent firstCalendarEvent = null;
        CalendarEvent lastCalendarEvent = null;
        int indexOfFirstEvent = -1;
        int indexOfLastEvent = -1;
        int eventCount = 0;
        // The cursor counts one slot per day followed by one slot per event of that day,
        // zero-based. Example: day 1 with no events and day 2 with two events put the days at 0
        // and 1 and the events at 2 and 3, so indexOfFirstEvent is 2 and indexOfLastEvent is 3.
        int cursor = 0;

        for (Date date : days) {
            cursor++;
            List<CalendarEvent> calendarEvents = eventsForDay(date, deactivatedCalendars);
            // Only the first day that has events sets the first event and its index; the last ones
            // are overwritten by every later day that has events.
            if (firstCalendarEvent == null && !calendarEvents.isEmpty()) {
                firstCalendarEvent = calendarEvents.get(0);
                indexOfFirstEvent = cursor;
            }
            eventCount += calendarEvents.size();
            cursor += calendarEvents.size();
            if (!calendarEvents.isEmpty()) {
                lastCalendarEvent = calendarEvents.get(calendarEvents.size() - 1);
                indexOfLastEvent = cursor - 1;
            }

            // eventsForDay checks the calendar permission, so a missing permission aborts the
            // whole response on the first day.
            daysNode.add(nodeBuilder.getDayNode(calendarClient, date, use24HourFormat, includeDetails, calendarEvents, vehicleLocale, bundle, maxTitleLength, maxNoteLength));
        }
        calendarNode.add(daysNode);
        calendarNode.add(TAG_EVENT_COUNT, eventCount);
        calendarNode.add(TAG_DAY_COUNT, dayCount);
        // Both indices stay -1 and both timestamped ids are empty strings when no day in the range
        // has events.
        calendarNode.add(TAG_INDEX_OF_FIRST_EVENT, indexOfFirstEvent);
        calendarNode.add(TAG_INDEX_OF_LAST_EVENT, indexOfLastEvent);
        calendarNode.add(TAG_INITIAL_PREVIEW_TIMESTAMPED_ID, firstCalendarEvent == null ? "" : String.format(Locale.US, FORMAT_EVENT_TIMESTAMPED_ID, firstCalendarEvent.getId(), firstCalendarEvent.getBeginTime().getMillis()));
        calendarNode.add(TAG_LAST_PREVIEW_TIMESTAMPED_ID, lastCalendarEvent == null ? "" : String.format(Locale.US, FORMAT_EVENT_TIMESTAMPED_ID, lastCalendarEvent.getId(), lastCalendarEvent.getBeginTime().getMillis()));
        rootNode.add(calendarNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull public RHMIResponse rangeResponse(@NonNull Bundle params, @NonNull List<AndroidCalendar> deactivatedCalendars, boolean forceSeparate) throws CalendarPermissionMissingException {
        int maxTitleLength = getMaximumTitleLengthFromParams(params);
        int maxNoteLength = getMaximumNoteLengthFromParams(params);
        // The timestamps arrive as seconds, possibly fractional, and become milliseconds:
        // "1700000000.5" gives 1700000000500.
        long startTimestamp = (long) (Double.parseDouble(params.getString("startTimestamp")) * 1000);
        long endTimestamp = (long) (Double.parseDouble(params.getString("endTimestamp")) * 1000);

        DictionaryNode rootNode = DictionaryNode.rootNode();
        DictionaryNode calendarNode = new DictionaryNode(TAG_CALENDAR);

        boolean use24HourFormat = shouldUse24Format(params);

        boolean includeDetails = false;
        try {
            includeDetails = Integer.parseInt(params.getString(PARAM_INCLUDE_DETAILS)) != 0;
        } catch (NumberFormatException e) {
            // nothing to do
        }

        Map<Date, List<CalendarEvent>> eventMap = new HashMap<>();
        List<Date> dayList = getDaysInRange(new Date(startTimestamp), new Date(endTimestamp));
        // With forceSeparate, events are grouped per day; otherwise all events of the whole range
        // go under one key, the start time.
        if (forceSeparate) {
            if (dayList.size() == 1) {
                // A single-day range queries from that day's start entry to its day end, not to
                // endTimestamp.
                List<CalendarEvent> calendarEvents = eventsForRange(dayList.get(0).getTime(), CalendarHelper.getDayEnd(dayList.get(0).getTime()), deactivatedCalendars);
                eventMap.put(dayList.get(0), calendarEvents);
            } else {
                for (int i = 0; i < dayList.size(); i++) {
                    // Each bucket runs from one day entry to the next, and the last bucket ends at
                    // endTimestamp, so the buckets cover the range without gaps.
                    long rangeEnd = i + 1 < dayList.size() ? dayList.get(i + 1).getTime() : endTimestamp;
                    List<CalendarEvent> calendarEvents = eventsForRange(dayList.get(i).getTime(), rangeEnd, deactivatedCalendars);
                    eventMap.put(dayList.get(i), calendarEvents);
                }
            }
        } else {
            List<CalendarEvent> calendarEvents = eventsForRange(startTimestamp, endTimestamp, deactivatedCalendars);
            eventMap.put(new Date(startTimestamp), calendarEvents);
        }
        ArrayNode days = nodeBuilder.getEventsNode(calendarClient, eventMap, use24HourFormat, includeDetails, vehicleLocale, bundle, maxTitleLength, maxNoteLength, forceSeparate);
        calendarNode.add(days);
        rootNode.add(calendarNode);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull public RHMIResponse eventDetails(@NonNull Bundle params, boolean includeCoordinates, boolean forceSeparate) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        int maxTitleLength = getMaximumTitleLengthFromParams(params);
        int maxNoteLength = getMaximumNoteLengthFromParams(params);
        // Without maxAttendeesCount the limit passed to the node builder is 0.
        int maxAttendeesCount = params.containsKey(PARAM_MAX_ATTENDEES_COUNT) ? Integer.parseInt(params.getString(PARAM_MAX_ATTENDEES_COUNT)) : 0;
        // The timestamped id is split into the event id (element 0) and the begin millis (element
        // 1); the event is then looked up within that whole day.
        String[] eventIDs = StringUtil.defaultString(params.getString(PARAM_TIMESTAMPED_ID)).split("_");
        String eventID = eventIDs[0];
        Date startDate = new Date(CalendarHelper.getDayStart(Long.parseLong(eventIDs[1])));
        Date endDate = new Date(CalendarHelper.getDayEnd(Long.parseLong(eventIDs[1])));
        boolean use24HourFormat = shouldUse24Format(params);

        DictionaryNode rootNode = DictionaryNode.rootNode();

        CalendarEvent calendarEvent = CalendarEvent.fromAndroidEvent(calendarClient.getCalendarEventById(eventID, Timestamp.from(startDate.getTime()), Timestamp.from(endDate.getTime())));
        Collection<AndroidAttendee> attendees = calendarClient.getAttendeesForEvent(eventID);

        // Coordinates are appended before the event node, so they come first in the root.
        if (includeCoordinates) {
            nodeBuilder.appendCoordinatesNode(rootNode, addressManager, calendarEvent);
        }

        // When no event is found, the response is still HTTP 200, with only the optional
        // coordinates or an empty root.
        if (calendarEvent != null) {
            nodeBuilder.appendEventNode(rootNode, addressManager, sharedPreferences, startDate, calendarEvent, attendees, maxAttendeesCount, bundle, vehicleLocale, use24HourFormat, true, maxTitleLength, maxNoteLength, forceSeparate);
        }
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Without the parameter the limit is Integer.MAX_VALUE, so notes are not shortened.
     */
    private int getMaximumNoteLengthFromParams(@NonNull Bundle params) {
        return params.containsKey(QUERY_PARAM_MAXIMUM_NOTE_LENGTH) ? Integer.parseInt(params.getString(QUERY_PARAM_MAXIMUM_NOTE_LENGTH)) : Integer.MAX_VALUE;
    }

    /**
     * Without the parameter the limit is Integer.MAX_VALUE, so getTitleForEvent never truncates.
     */
    private int getMaximumTitleLengthFromParams(@NonNull Bundle params) {
        return params.containsKey(QUERY_PARAM_MAXIMUM_TITLE_LENGTH) ? Integer.parseInt(params.getString(QUERY_PARAM_MAXIMUM_TITLE_LENGTH)) : Integer.MAX_VALUE;
    }

    @NonNull RHMIResponse infiniteListResponse(@NonNull Date requestDate, @NonNull Bundle params, @NonNull List<AndroidCalendar> deactivatedCalendars) throws IOException, CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        int maxTitleLength = getMaximumTitleLengthFromParams(params);
        int maxNoteLength = getMaximumNoteLengthFromParams(params);
        // Default page: start index 0 and 30 elements.
        int firstIndexAbsolute = getInt(params, PARAM_START_INDEX, 0);
        int lengthOfList = getInt(params, PARAM_LENGTH, 30);
        boolean use24HourFormat = shouldUse24Format(params);
        String referenceId = params.getString(PARAM_REFERENCE_ID);

        // Get date for first index
        if (referenceId == null) {
            infiniteList.reset();
            referenceId = String.format(Locale.US, FORMAT_EVENT_TIMESTAMPED_ID, "day", CalendarHelper.getDayStart(requestDate.getTime()));
        } else if (referenceId.length() > 0) {
            String referenceTimeString = referenceId.split("_")[1];
            requestDate = new Date(CalendarHelper.getDayStart(Long.parseLong(referenceTimeString)));
        }

        L.v("Received request for elements at indices %d to %d with index %d being mapped to %s.", firstIndexAbsolute, firstIndexAbsolute + lengthOfList, 0, referenceId);

        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();
        L.v("calendarInfiniteList(): Found %d available calendars.", ownedCalendars.size());
        // Only active calendars are listed
        ownedCalendars.removeAll(deactivatedCalendars);
        L.v("calendarInfiniteList(): %d available calendars used.", ownedCalendars.size());

        List<String> ownedCalendarIDs = getCalendarIDs(ownedCalendars);
        List<CalendarInfiniteListItem> infiniteListItemList = infiniteList.listItems(firstIndexAbsolute, lengthOfList, requestDate, ownedCalendarIDs);

        DictionaryNode rootNode = DictionaryNode.rootNode();

        // The node builder gets the total length known to the infinite list after listItems has
        // run, so the call order matters.
        DictionaryNode calendarInfiniteListNode = nodeBuilder.getInfiniteListNode(infiniteListItemList, requestDate, firstIndexAbsolute, infiniteList.getLength(), use24HourFormat, referenceId, bundle, vehicleLocale, maxTitleLength, maxNoteLength);
        rootNode.add(calendarInfiniteListNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Looks up one event occurrence by id at the given day and builds a preview node for it. The
     * day format uses vehicleLocale only in 24-hour mode and Locale.US otherwise.
     */
    @NonNull RHMIResponse createG2PreviewResponse(@NonNull String eventId, @NonNull Date day, @NonNull Locale vehicleLocale, @NonNull RhmiBundle bundle, @NonNull Boolean use24hFormat, boolean isInitialPreview, @NonNull String initialOrLastPreviewTimestampedId, @NonNull Bundle queryParams) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        int maxTitleLength = getMaximumTitleLengthFromParams(queryParams);
        int maxNoteLength = getMaximumNoteLengthFromParams(queryParams);

        // The first lookup uses the day timestamp exactly as received.
        AndroidEvent event = calendarClient.getCalendarEventById(eventId, Timestamp.from(day.getTime()));

        // Retry with the local timezone and DST offset applied
        if (event == null) {
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            long totalTimezoneAndDSTOffset = timeZone.getOffset(day.getTime());

            // Example: at an offset of +1 hour (3600000 ms) the retry looks one hour later than
            // the first lookup.
            long modifiedTimestamp = day.getTime() + totalTimezoneAndDSTOffset;

            event = calendarClient.getCalendarEventById(eventId, Timestamp.from(modifiedTimestamp));
        }

        if (event != null) {
            CalendarEvent myEvent = new CalendarEvent(event);
            String durationString = CalendarHelper.getSimplifiedEventDescription(myEvent);
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, use24hFormat ? vehicleLocale : Locale.US);
            // The one-argument overload with a non-null flag always yields the fixed HH:mm or
            // hh:mm a pattern.
            DateFormat timeFormat = getTimeFormat(use24hFormat);

            // Attendees
            Collection<AndroidAttendee> attendees = calendarClient.getAttendeesForEvent(event.getId());
            String attendeeString = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_ATTENDEE);
            // The duration, date and attendees labels are sent empty; only the attendee, location
            // and note labels are translated.
            String durationLabel = "";
            String dateLabel = "";
            String attendeesLabel = "";
            String locationLabel = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAIL_TTS_LOCATION);
            String noteLabel = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAIL_TTS_NOTE);

            DictionaryNode rootNode = DictionaryNode.rootNode();
            DictionaryNode previewNode = nodeBuilder.getPreviewNode(day, bundle, addressManager, myEvent, durationString, attendees, dateFormat, timeFormat, durationLabel, attendeeString, dateLabel, attendeesLabel, locationLabel, noteLabel, isInitialPreview, initialOrLastPreviewTimestampedId, maxTitleLength, maxNoteLength);
            rootNode.add(previewNode);

            return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
        } else {
            // An event not found by either lookup yields an empty response with HTTP 500.
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
    }

    @NonNull private List<CalendarEvent> eventsForDay(@NonNull Date date, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        // Calendars are fetched again on every call, so dayResponse queries them once per day.
        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();
        ownedCalendars.removeAll(deactivatedCalendars);
        List<String> ownedCalendarIDs = getCalendarIDs(ownedCalendars);

        List<CalendarEvent> calendarEvents = CalendarHelper.getCalendarEvents(calendarClient.getCalendarEventsForTimeframe(ownedCalendarIDs, Timestamp.from(CalendarHelper.getDayStart(date.getTime())), Timestamp.from(CalendarHelper.getDayEnd(date.getTime())), false));

        List<CalendarEvent> displayEvents = new ArrayList<>();

        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // Uses the offset of the default time zone at this date, DST included, to shift all-day
        // event times before comparing them with the local day.
        long totalTimezoneAndDSTOffset = timeZone.getOffset(date.getTime());

        for (CalendarEvent event : calendarEvents) {
            // Drops all-day events lasting at most one day whose shifted start falls on a
            // different date than the requested day.
            if (CalendarHelper.getTimespanInDays(event) <= 1 && event.isAllDay() && !DateUtils.isSameDay(date, new Date(event.getBeginTime().getMillis() - totalTimezoneAndDSTOffset))) {
                L.v("all-day event not starting on this day, skipping");
                continue;
            } else if (event.isAllDay() && (((event.getBeginTime().getMillis() - totalTimezoneAndDSTOffset) < CalendarHelper.getDayStart(date.getTime())) && (event.getEndTime().getMillis() - totalTimezoneAndDSTOffset) < CalendarHelper.getDayStart(date.getTime()))) {
                L.v("both end and start time are before this day-start, skipping");
                continue;
            }
            displayEvents.add(event);
        }

        return displayEvents;
    }

    /**
     * The same calendar filtering as eventsForDay, but events are returned unfiltered for the
     * exact millisecond range.
     */
    @NonNull private List<CalendarEvent> eventsForRange(long start, long end, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();
        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();
        ownedCalendars.removeAll(deactivatedCalendars);
        List<String> ownedCalendarIDs = getCalendarIDs(ownedCalendars);

        return CalendarHelper.getCalendarEvents(calendarClient.getCalendarEventsForTimeframe(ownedCalendarIDs, Timestamp.from(start), Timestamp.from(end), false));
    }

    @NonNull RHMIResponse calendars(@NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();
        // Starts at the total and is reduced once per deactivated calendar, becoming the active
        // count.
        int allCalendarsCount = ownedCalendars.size();

        List<AndroidCalendar> nonExistantCalendarsToRemove = new ArrayList<>();

        // Entries of deactivatedCalendars that are no longer available are removed from the
        // caller's list, so it is pruned as a side effect.
        for (AndroidCalendar deactivatedAndroidCalendar : deactivatedCalendars) {
            if (!ownedCalendars.contains(deactivatedAndroidCalendar)) {
                nonExistantCalendarsToRemove.add(deactivatedAndroidCalendar);
            }
        }
        deactivatedCalendars.removeAll(nonExistantCalendarsToRemove);
        List<String> deactivatedCalendarIDs = getCalendarIDs(deactivatedCalendars);

        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode ownedCalendarIDArray = new ArrayNode(TAG_CALENDARS, TAG_CALENDAR);

        int index = 0;

        // index is the position in the iteration order of getAvailableCalendars. It matches what
        // toggleCalendar resolves only if that method returns calendars in the same order on each
        // call.
        for (AndroidCalendar calendar : ownedCalendars) {
            boolean isActiveCalendar = true;
            if (deactivatedCalendarIDs.contains(calendar.getCalendarId())) {
                isActiveCalendar = false;
                allCalendarsCount--;
            }

            DictionaryNode calendarNode = new DictionaryNode(TAG_CALENDAR);
            calendarNode.add(TAG_TITLE, calendar.getCalendarName());
            calendarNode.add(TAG_ACTIVE, isActiveCalendar);
            // The checksum is the SHA-1 of the colour without its first character plus "circle",
            // so calendars with equal colours share a checksum.
            calendarNode.add(TAG_CIRCLE_CHECKSUM, Hash.sha1(calendar.getColorAsHex().substring(1) + "circle"));
            calendarNode.add(TAG_CALENDAR_COLOR, calendar.getColorAsHex().substring(1));
            calendarNode.add(TAG_CIRCLE_ICON, "calendarCircleImage/withColor/" + calendar.getColorAsHex().substring(1));
            calendarNode.add(TAG_INDEX, index);
            ownedCalendarIDArray.add(calendarNode);
            index++;
        }

        rootNode.add(ownedCalendarIDArray);
        // Reports the number of available calendars, not the active count. Example: with 4
        // calendars and 1 deactivated, allCalendarCount is 4, all is false and none is false.
        rootNode.add(TAG_ALL_CALENDAR_COUNT, ownedCalendars.size());
        rootNode.add(TAG_ALL, allCalendarsCount == ownedCalendars.size());
        rootNode.add(TAG_NONE, allCalendarsCount == 0);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Toggles, then returns the refreshed list, which also prunes stale entries from
     * deactivatedCalendars.
     */
    @SuppressWarnings("UnusedReturnValue") @NonNull RHMIResponse switchCalendar(int index, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        toggleCalendar(index, deactivatedCalendars);
        return calendars(deactivatedCalendars);
    }

    void toggleCalendar(int index, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        List<String> deactivatedCalendarIDs = getCalendarIDs(deactivatedCalendars);
        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();

        // The index refers to the order of getAvailableCalendars, the same order calendars
        // reports. An index outside the list makes get throw IndexOutOfBoundsException.
        AndroidCalendar androidCalendarToSwitch = new ArrayList<>(ownedCalendars).get(index);
        if (androidCalendarToSwitch != null) {
            // Matching is by calendar id, and the index into the id list equals the position in
            // deactivatedCalendars because getCalendarIDs keeps the order.
            if (deactivatedCalendarIDs.contains(androidCalendarToSwitch.getCalendarId())) {
                int indexToSwitch = deactivatedCalendarIDs.indexOf(androidCalendarToSwitch.getCalendarId());
                deactivatedCalendars.remove(indexToSwitch);
            } else {
                deactivatedCalendars.add(androidCalendarToSwitch);
            }
        }
    }

    @NonNull RHMIResponse createLastResolvedAddressResponse() {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        DictionaryNode addr = nodeBuilder.getLastResolvedAddressNode(sharedPreferences);
        rootNode.add(addr);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull RHMIResponse getDayTTSStringResponse(@NonNull Bundle params, @NonNull List<AndroidCalendar> deactivatedCalendars) throws CalendarPermissionMissingException {
        checkForPermissionAndThrow();

        int maxTitleLength = getMaximumTitleLengthFromParams(params);

        // Only the millis after "_" in timestampedId are used, reduced to the start of that day;
        // the event id part is ignored.
        long day = CalendarHelper.getDayStart(Long.parseLong(StringUtil.defaultString(params.getString(PARAM_TIMESTAMPED_ID)).split("_")[1]));

        Collection<AndroidCalendar> ownedCalendars = calendarClient.getAvailableCalendars();
        ownedCalendars.removeAll(deactivatedCalendars);
        List<CalendarEvent> eventList = CalendarHelper.getCalendarEvents(calendarClient.getCalendarEventsForTimeframe(getCalendarIDs(ownedCalendars), Timestamp.from(day), Timestamp.from(CalendarHelper.getDayEnd(day)), false));

        DateFormat hoursAndMinutesFormat = getTimeFormat(shouldUse24Format(params));
        DateFormat formatDate = DateFormat.getDateInstance(DateFormat.FULL, vehicleLocale);

        // format receives a long, which DateFormat.format(Object) accepts as a Number of
        // milliseconds.
        StringBuilder daySummarySpeakableBuilder = new StringBuilder(formatDate.format(day));

        // Exactly one event uses the singular "one event" keys. Any other count, zero included,
        // uses the count followed by the plural key.
        if (eventList.size() == 1) {
            daySummarySpeakableBuilder.append(", ").append(bundle.getTranslation().translateKey(TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_ONE)).append(" ").append(bundle.getTranslation().translateKey(TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_EVENT)).append(". ");
        } else {
            daySummarySpeakableBuilder.append(", ").append(eventList.size()).append(" ").append(bundle.getTranslation().translateKey(TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_EVENTS)).append(". ");
        }

        for (CalendarEvent event : eventList) {
            if (event.isAllDay()) {
                // All-day events are spoken as "<title>, <all-day text>. ", and others as
                // "<title>, <begin> - <end>. " in US-locale time.
                daySummarySpeakableBuilder.append(String.format("%s, %s. ", getTitleForEvent(event, bundle, maxTitleLength), bundle.getTranslation().translateKey(TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY)));
            } else {
                daySummarySpeakableBuilder.append(String.format("%s, %s - %s. ", getTitleForEvent(event, bundle, maxTitleLength), hoursAndMinutesFormat.format(event.getBeginTime().getDate()), hoursAndMinutesFormat.format(event.getEndTime().getDate())));
            }
        }

        DictionaryNode rootNode = DictionaryNode.rootNode();

        rootNode.add(TAG_TTS, daySummarySpeakableBuilder.toString());
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull private String getTitleForEvent(@NonNull CalendarEvent calendarEvent, @NonNull RhmiBundle bundle, int maxTitleLength) {
        String title = calendarEvent.getTitle();
        // An empty or missing title becomes an empty string on the HMISDK platform, and the
        // translated no-title text elsewhere.
        if (title == null || title.isEmpty()) {
            if (platform.equals(HMISDK_APP_KEY)) {
                title = "";
            } else {
                title = bundle.getTranslation().translateKey(eventNoTitleTextTranslateKey);
            }
        } else {
            // Truncates before single-line conversion: "Meeting" with maxTitleLength 5 becomes
            // "Meeti".
            if (title.length() > maxTitleLength) {
                title = title.substring(0, maxTitleLength);
            }
            title = CalendarHelper.getSingleLineDataUpdateString(title);
        }
        return title;
    }


    private void checkForPermissionAndThrow() throws CalendarPermissionMissingException {
        // Checked at every call, because the permission can be revoked while the app runs.
        if (ContextCompat.checkSelfPermission(application, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            L.w("READ_CALENDAR Permission is NOT Granted");
            throw new CalendarPermissionMissingException();
        }
    }

    /**
     * Use 12 or 24 hrs format depending on input parameter.
     *
     * @param params Parameters bundle.
     * @return Whether to use the 24hrs format.
     */

    private boolean shouldUse24Format(@NonNull Bundle params) {
        String format = params.getString(PARAM_CLOCK_FORMAT);

        // Blank or absent clockFormat means 24-hour time; only "12ampm" in any letter case selects
        // 12-hour time.
        return StringUtil.isBlank(format) || !format.equalsIgnoreCase(CLOCK_FORMAT_12AMPM);
    }

    /**
     * Passes Locale.US, which matters only when the flag is null.
     */
    @NonNull private DateFormat getTimeFormat(@Nullable Boolean use24hFormat) {
        return getTimeFormat(use24hFormat, Locale.US);
    }

    @NonNull private DateFormat getTimeFormat(@Nullable Boolean use24hFormat, @Nullable Locale locale) {
        DateFormat dateFormat;
        // null picks the locale's own SHORT time style. true always gives HH:mm in Locale.UK and
        // false gives hh:mm a in Locale.US, whatever locale is passed.
        if (use24hFormat == null) {
            dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        } else if (use24hFormat) {
            dateFormat = new SimpleDateFormat(TIME_FORMAT_HH_MM, Locale.UK);
        } else {
            dateFormat = new SimpleDateFormat(TIME_FORMAT_HH_MM_A, Locale.US);
        }
        return dateFormat;
    }
}
