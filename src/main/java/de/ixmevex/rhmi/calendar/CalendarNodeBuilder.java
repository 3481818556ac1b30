/*
 * Turns calendar data (events, their attendees, phone contacts and geocoded event locations) into
 * trees of RHMI response nodes for day lists, event details, previews, the infinite list and
 * coordinate lookups. appendEventNode is the hub: getDayNode and getEventsNode call it once per
 * event, and it classifies multi-day segments, formats dates and times and, when extra detail is
 * requested, adds TTS text, notes, attendees and an optional resolved location. Most wording
 * depends on the OEM and platform fixed at construction: one tested OEM gets translated
 * placeholders where others get empty strings, and the HMISDK platform gets empty fallback texts
 * in event nodes. Each geocoding request blocks the calling thread on a CountDownLatch for up to
 * four seconds. A successful lookup in the detail path also saves its coordinates to
 * SharedPreferences and sends a refresh event.
 */
package de.ixmevex.rhmi.calendar;

import android.content.SharedPreferences;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.calendar.AndroidAttendee;
import de.ixmevex.calendar.CalendarClient;
import de.ixmevex.contacts.AndroidContact;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.jsonutility.JSONUtil;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.rhmi.calendar.module.ICalendarConfig;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.BooleanNode;
import de.ixmevex.rhmi.client.response.node.ContainerNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.client.response.node.NumberNode;
import de.ixmevex.rhmi.client.response.node.StringNode;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from appendLocationDecoderCallback, every field is final and set once in the constructor.
 * Everything that varies per request is passed into each method: the bundle used for translations,
 * the locale, the length limits, the geocoder and the preferences.
 */
class CalendarNodeBuilder {
    /**
     * Name of the event that EventLocationResolvingCallback sends through RhmiApplicationManager
     * after it resolves an address with a coordinate. The payload is the JSON location object
     * built in onSuccess, converted to a map.
     */
    private static final String EVENT_REFRESH_EVENT_COORDINATES = "event.refreshEventCoordinates";

    private static final String TAG_TOTAL_LENGTH = "totalLength";
    private static final String TAG_TITLE = "title";
    private static final String TAG_IS_ALL_DAY = "isAllDay";

    //Image Status Keys
    private static final String VALUE_IMAGE_STATUS_UNKNOWN = "unknown";
    /**
     * These values become image file names in appendPreviewAttendeesNodes, so an accepted attendee
     * gets the URL pic/yes.png and an unknown status gets pic/unknown.png. Each value is paired
     * there with one of the checksum constants below.
     */
    private static final String VALUE_IMAGE_STATUS_YES = "yes";
    private static final String VALUE_IMAGE_STATUS_NO = "no";
    private static final String VALUE_IMAGE_STATUS_MAYBE = "maybe";

    // Attendee status values
    private static final String VALUE_STATUS_ACCEPTED = "accepted";
    /**
     * Status strings written by getStatusForAttendee into each attendee node. A tentative attendee
     * is reported as maybe, and any status code other than accepted, declined or tentative becomes
     * unknown.
     */
    private static final String VALUE_STATUS_DECLINED = "declined";
    private static final String VALUE_STATUS_MAYBE = "maybe";
    private static final String VALUE_STATUS_UNKNOWN = "unknown";

    private static final String TAG_ERROR = "error";
    private static final String TAG_MAIL = "mail";
    private static final String TAG_STATUS = "status";
    private static final String TAG_PHONE_COUNT = "phoneCount";
    private static final String TAG_DESCRIPTION_TEXT = "descriptionText";
    private static final String TAG_DESCRIPTION_TEXT_2 = "descriptionText2";
    private static final String TAG_LOCATION = "location";
    private static final String TAG_PREVIEW = "preview";
    private static final String TAG_BUTTON_PHONE_CALL = "buttonPhoneCall";
    private static final String TAG_ATTENDEE = "attendee";
    private static final String TAG_ITEM = "item";
    private static final String TAG_ID = "id";
    private static final String TAG_NAMED_TITLE = "namedTitle";
    private static final String TAG_PREVIEW_MAP = "previewMap";
    private static final String TAG_COORDINATES = "coordinates";
    private static final String TAG_BUTTON_NAV_LOCATION = "buttonNavLocation";
    private static final String TAG_NAME = "name";
    private static final String TAG_LATITUDE = "latitude";
    private static final String TAG_LONGITUDE = "longitude";
    private static final String TAG_COUNTRY_CODE = "countryCode";
    private static final String TAG_STREET = "street";
    private static final String TAG_STREET_WITH_HOUSE_NUMBER = "streetWithHouseNumber";

    private static final String TAG_ADDRESS = "address";
    private static final String TAG_ADDRESS_LINE = "addressLine";
    private static final String TAG_ADDRESS_LINE_2 = "addressLine2";

    private static final String TAG_BREADCRUMB = "breadcrumb";
    private static final String TAG_COMMENT = "comment";
    private static final String TAG_COMMENT_LIST = "commentList";
    private static final String TAG_PHONES = "phones";
    private static final String TAG_ATTENDEE_COUNT = "attendeeCount";
    private static final String TAG_ATTENDEE_TTS = "attendeesTTS";
    private static final String TAG_NUMBER = "number";
    private static final String TAG_START_DATE = "startDate";
    private static final String TAG_END_DATE = "endDate";
    private static final String TAG_START_TIME_WITHOUT_PERIOD = "startTimeWithoutPeriod";
    private static final String TAG_END_TIME_WITHOUT_PERIOD = "endTimeWithoutPeriod";
    private static final String TAG_PERIOD_OF_START_TIME = "periodOfStartTime";
    private static final String TAG_PERIOD_OF_END_TIME = "periodOfEndTime";
    private static final String TAG_ORGANIZER = "organizer";
    private static final String TAG_START_TIME_STAMP = "startTimestamp";
    private static final String TAG_END_TIME_STAMP = "endTimestamp";
    private static final String TAG_TTS = "tts";
    private static final String TAG_TTS_CONTENT = "ttsContent";
    private static final String TAG_CALENDAR = "calendar";
    private static final String TAG_CALENDAR_COLOR = "calendarColor";
    private static final String TAG_CIRCLE_ICON = "circleIcon";
    private static final String TAG_CALENDAR_COLOR_PIXEL_IMAGE_URL = "calendarColorPixelImageURL";
    private static final String TAG_CIRCLE_CHECKSUM = "circleChecksum";
    private static final String TAG_PIPE_ICON = "pipeIcon";
    private static final String TAG_PIPE_CHECKSUM = "pipeChecksum";

    private static final String TAG_EVENT_TYPE = "eventType";
    private static final String TAG_ATTENDEES = "attendees";
    private static final String TAG_ITEMS = "items";
    private static final String TAG_START_TIME = "startTime";
    private static final String TAG_END_TIME = "endTime";
    private static final String TAG_HAS_EVENTS = "hasEvents";
    private static final String TAG_DAY = "day";
    private static final String TAG_EVENTS = "events";
    private static final String TAG_EVENT = "event";
    private static final String TAG_TTS_SUPPORTED = "ttsSupported";
    private static final String TAG_START_INDEX = "startIndex";
    private static final String TAG_DATE_STRING = "dateString";
    private static final String TAG_NOTES = "notes";
    private static final String TAG_NOTES_TTS = "ttsNotes";
    private static final String TAG_REFERENCE_ID = "referenceId";
    private static final String TAG_LOCATION_AVAILABLE = "locationAvailable";
    private static final String TAG_TIMESTAMP = "timestamp";

    /**
     * Patterns used by getTimeFormat. The 24-hour pattern is built with Locale.UK and the 12-hour
     * one with Locale.US, so 14:05 renders as 14:05 or as 02:05 PM whatever the vehicle locale is.
     */
    private static final String TIME_FORMAT_HH_MM = "HH:mm";
    private static final String TIME_FORMAT_HH_MM_A = "hh:mm a";

    /**
     * Values of the eventType field. appendEventNode picks one per event and per day shown, so one
     * event spanning three days can appear as start, middle and end on successive day nodes.
     */
    private static final String EVENT_TYPE_NORMAL = "normal";
    private static final String EVENT_TYPE_MULTI_DAY_START = "multi-day-start";
    private static final String EVENT_TYPE_MULTI_DAY_MIDDLE = "multi-day-middle";
    private static final String EVENT_TYPE_MULTI_DAY_END = "multi-day-end";

    /**
     * FORMAT_TTS takes seven strings in this order: title, date-time text, location label,
     * location, note label, note text, attendee text. Callers pass empty strings for label and
     * value slots they want to leave blank.
     */
    private static final String FORMAT_BEGINTIME_ENDTIME = "%s - %s";
    private static final String FORMAT_DATE_TIME = "%s, %s";
    private static final String FORMAT_TTS = "%s, %s. %s: %s. %s: %s. %s";

    /**
     * Hard upper bound on note length. getTrimmedDescription applies it before the caller's own
     * limit, and ttsString applies it again after URL replacement, since that replacement can
     * lengthen the text.
     */
    private static final int NOTES_MAX_LENGTH = 10000;

    // Checksums of the attendee status images
    private static final String AMCCalendarAcceptedImageChecksum = "97b024eaa28c23ab25b4c8dc7274e199";
    /**
     * Opaque checksums sent as imageChecksum next to the matching pic/<status>.png URL in
     * appendPreviewAttendeesNodes. Read together with the constant above, the order is accepted,
     * declined (no), tentative (maybe) and unknown.
     */
    private static final String AMCCalendarNoImageChecksum = "05f081c598fe53445cfeba026e47b613";
    private static final String AMCCalendarMaybeImageChecksum = "2ff845a626be73c8ca538e303bae747c";
    private static final String AMCCalendarUnknownChecksum = "db66470524f5f9cf3930cd0ff09f5a4a";

    //Tags for audi calendar detail view
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_NO_NOTES = "mib2.AUDI_CONNECT_CALENDAR_DETAIL.DisplayText.text_NoNotes";
    /**
     * Keys translated only when oem equals the tested OEM. The texts fill the missing-notes,
     * missing-attendees and missing-location placeholders, the attendee label, the location label
     * and the all-day text; the from-to key's text is used as a format string with two arguments.
     */
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_NO_ATTENDEES = "mib2.AUDI_CONNECT_CALENDAR_DETAIL.DisplayText.text_NoAttendees";
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ATTENDEES = "mib2.AUDI_CONNECT_CALENDAR_DETAIL.DisplayText.text_Attendees";
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY = "mib2.AUDI_CONNECT_CALENDAR_DETAIL.DisplayText.text_AllDay";
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_TTS_DISPLAY_TEXT_TEXT_FROM_TO = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_FromTo";
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_LIST_DISPLAY_TEXT_TEXT_NO_LOCATION = "mib2.AUDI_CONNECT_CALENDAR_LIST.DisplayText.text_NoLocation"; //also for event detail tts
    private static final String TRANSLATE_KEY_AUDI_CALENDAR_TTS_DISPLAY_TEXT_TEXT_LOCATION = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_Location";

    //Tags for attendee ttsContent
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_ACCEPTED = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_StatusAccepted";
    /**
     * The translations of these status keys are used as format strings in getAttendeeTTSString,
     * with the attendee name as their single argument. The link key instead supplies the word that
     * ttsString puts in place of each URL, with a space on each side.
     */
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_NO = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_StatusNo";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_MAYBE = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_StatusMaybe";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_UNKNOWN = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_StatusUnknown";
    private static final String TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_LINK = "mib2.AUDI_CONNECT_CALENDAR_TTS.DisplayText.text_Link";

    //Tags for porsche calendar detail view
    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_ALLDAY = "DETAILS_allday";
    /**
     * Keys used for OEMs other than the tested one. DETAILS_allday, DETAILS_unknownattendee and
     * CAL_DETAILS_attendee are also used whatever the OEM: for the preview all-day text, for the
     * unnamed-attendee fallback and for the preview attendee header.
     */
    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_NOATTENDEES = "DETAILS_noattendees";
    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_UNKNOWNATTENDEE = "DETAILS_unknownattendee";

    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_ATTENDEE = "CAL_DETAILS_attendee";

    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_NONOTES = "CAL_DETAILS_nonotes";
    private static final String TRANSLATION_KEY_DETAIL_TTS_NOTE = "CAL_DETAIL_TTS_note";

    private static final String TRANSLATION_KEY_PORSCHE_DETAILS_NOLOCATION = "CAL_DETAILS_nolocation";
    private static final String TRANSLATION_KEY_PORSCHE_DETAIL_TTS_LOCATION = "CAL_DETAIL_TTS_location";

    //Tags for porsche calendar list view
    private static final String TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_TODAY = "LIST_subtitle_today";
    /**
     * Subtitle keys picked by formatDateToSubtitle for today, tomorrow and yesterday. They are
     * used for every OEM; any other date falls back to the full formatted date.
     */
    private static final String TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_TOMORROW = "LIST_subtitle_tomorrow";
    private static final String TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_YESTERDAY = "LIST_subtitle_yesterday";

    //Platform tags
    private static final String HMISDK_APP_KEY = "HMISDK";

    /**
     * Used only in getInfiniteListNode, where isTtsSupported(vehicle) fills the ttsSupported flag.
     */
    @NonNull
    private final ICalendarConfig calendarConfig;
    @NonNull
    private final Vehicle vehicle;
    /**
     * Compared with equals against one OEM constant throughout. That OEM gets translated
     * placeholders for missing notes, location and attendees, and its own event-type rules in
     * appendEventNode; any other value takes the other branch.
     */
    @NonNull
    private final OEM oem;
    /**
     * Translation key for the placeholder title of events with a null or empty title, used on
     * every platform except HMISDK.
     */
    @NonNull
    private final String eventNoTitleTextTranslateKey;
    /**
     * Queried by attendee email in generateAttendeeNodeByTag and by organizer email in
     * appendPreviewAttendeesNodes to find phone numbers. Both callers catch the SecurityException
     * a lookup may throw and go on without phones.
     */
    @NonNull
    private final ContactsClient contactClient;
    /**
     * Compared with the HMISDK key. On that platform untitled events get an empty title, and
     * appendEventNode and appendBaseEventNodes use empty strings instead of translated fallback
     * texts.
     */
    @NonNull
    private final String platform;

    /**
     * Set freshly on each appendLocationNodes call and read back by that same call after its wait.
     * It is cleared only when an address arrived. After a timeout it still references the
     * callback, which can finish later, save coordinates and send the refresh event on its own. A
     * second call on the same builder replaces it.
     */
    @Nullable
    private EventLocationResolvingCallback appendLocationDecoderCallback;

    /**
     * SharedPreferences keys holding the last resolved latitude and longitude as raw double bits.
     * EventLocationResolvingCallback writes them and getLastResolvedAddressNode reads them.
     */
    private static final String KEY_LAST_RESOLVED_ADDRESS_LATITUDE = "CALENDAR_RHMI_LAST_RESOLVED_ADDRESS_LATITUDE";
    private static final String KEY_LAST_RESOLVED_ADDRESS_LONGITUDE = "CALENDAR_RHMI_LAST_RESOLVED_ADDRESS_LONGITUDE";

    // Node attributes
    private static final String ATTRIBUTE_GRID_ID = "gridId";
    /**
     * Names of attributes set through addAttributes on preview, comment, navigation and map nodes,
     * as opposed to the TAG constants, which name child nodes.
     */
    private static final String ATTRIBUTE_PROFILE_NAME = "profileName";
    private static final String ATTRIBUTE_IMAGE_URL = "imageUrl";
    private static final String ATTRIBUTE_IMAGE_CHECKSUM = "imageChecksum";
    private static final String ATTRIBUTE_RRD_ACTIVE = "rrdActive";
    private static final String ATTRIBUTE_LAT = "lat";
    private static final String ATTRIBUTE_LON = "lon";
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_COUNTRY = "country";
    private static final String ATTRIBUTE_CITY = "city";
    private static final String ATTRIBUTE_ZIP = "zip";

    /**
     * Checks today first, then tomorrow, then yesterday, each through DateUtils, and uses the
     * matching translated word. Any other date gets the full date text from getFormattedDateString
     * in the vehicle locale.
     */
    @NonNull
    private static String formatDateToSubtitle(@NonNull final Date date, @NonNull Locale vehicleLocale, @NonNull RhmiBundle bundle) {
        String datePartOfSubtitle;
        if (DateUtils.isDateOfToday(date)) {
            datePartOfSubtitle = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_TODAY);
        } else if (DateUtils.isDateOfTomorrow(date)) {
            datePartOfSubtitle = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_TOMORROW);
        } else if (DateUtils.isDateOfYesterday(date)) {
            datePartOfSubtitle = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_LIST_SUBTITLE_YESTERDAY);
        } else {
            datePartOfSubtitle = getFormattedDateString(date, vehicleLocale);
        }

        return datePartOfSubtitle;
    }

    /**
     * Shared by day titles, subtitles and the start and end date strings of events. The FULL style
     * is fixed and only the locale differs between callers; getDayNode, for example, passes
     * Locale.US when event times are not shown in 24-hour form.
     */
    @NonNull
    private static String getFormattedDateString(@NonNull Date date, @NonNull Locale vehicleLocale) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, vehicleLocale); // use full date format to generate dates like "Monday, 12 June 2017"
        return dateFormat.format(date);
    }

    CalendarNodeBuilder(@NonNull final ICalendarConfig calendarConfig, @NonNull final Vehicle vehicle, @NonNull final OEM oem, @NonNull final String eventNoTitleTextTranslateKey, @NonNull final ContactsClient contactClient, @NonNull String platform) {
        this.vehicle = vehicle;
        this.calendarConfig = calendarConfig;
        this.oem = oem;
        this.eventNoTitleTextTranslateKey = eventNoTitleTextTranslateKey;
        this.contactClient = contactClient;
        this.platform = platform;
    }

    /**
     * Splits attendees into an organizer node placed directly on parentNode and an attendees array
     * that holds at most maxAttendeesCount non-organizers. A maxAttendeesCount of zero or less
     * means no limit. An empty collection still yields attendeeCount 0 and an empty array.
     */
    private void appendAttendeesNodes(@NonNull ContainerNode parentNode, @NonNull Collection<AndroidAttendee> attendees, int maxAttendeesCount, @NonNull RhmiBundle bundle) {
        ArrayNode sub = new ArrayNode(TAG_ATTENDEES, TAG_ATTENDEE);
        int attendeesCount = attendees.size();
        // Worked values with 5 attendees: a max of 3 gives a limit of 3, a max of 0 gives 5, and a
        // max of 10 gives 5, because a limit above the size is pointless.
        int attendeesLimit = ((maxAttendeesCount > 0 && maxAttendeesCount < attendeesCount) ? maxAttendeesCount : attendeesCount);
        if (attendeesLimit > 0) {
            for (AndroidAttendee androidAttendee : attendees) {
                // The organizer is placed beside the array, not inside it, and does not use up the
                // limit. With 5 attendees including the organizer and a limit of 3, the result is
                // one organizer node and 3 array entries.
                if (CalendarContract.Attendees.RELATIONSHIP_ORGANIZER == androidAttendee.getRelationship()) {
                    // FIXME: Organizer presently always emitted even if maxAttendeesCount already reached
                    DictionaryNode dict = generateAttendeeNodeByTag(androidAttendee, TAG_ORGANIZER, bundle);
                    parentNode.add(dict);
                } else if (attendeesLimit > 0) {
                    sub.add(generateAttendeeNodeByTag(androidAttendee, TAG_ATTENDEE, bundle));
                    attendeesLimit--;
                }
            }
        }

        // The count is the size of the whole collection, including the organizer and anyone cut by
        // the limit. In the example above the count is 5 while the array holds 3 entries.
        parentNode.add(new NumberNode(TAG_ATTENDEE_COUNT, attendeesCount));
        parentNode.add(sub);
    }

    @NonNull
    private DictionaryNode generateAttendeeNodeByTag(@NonNull AndroidAttendee androidAttendee, @NonNull String tag, @NonNull RhmiBundle bundle) {
        String attendeeStatus = getStatusForAttendee(androidAttendee);
        String attendeeMail = androidAttendee.getEmail();
        final String attendeeName = getNameForAttendee(androidAttendee, bundle);
        Collection<AndroidContact> contacts = null;
        // A null email skips the contact lookup entirely. A SecurityException from the lookup is
        // logged and leaves contacts null, so the node is still built with a phone count of zero.
        if (null != attendeeMail) {
            try {
                contacts = contactClient.getContactsByEmailAddress(attendeeMail);
            } catch (SecurityException e) {
                L.e(e, "contact permission missing, not emitting contact phone");
            }
        }
        List<AndroidContact.Phone> phoneNumbers = new ArrayList<>();
        // Only the first contact the lookup returns is used, even when several contacts share the
        // email.
        if (contacts != null && contacts.size() > 0) {
            AndroidContact concact = contacts.iterator().next();
            Collection<AndroidContact.Phone> phones = concact.getPhoneNumbers();
            if (phones != null) {
                phoneNumbers.addAll(phones);
            }
        }

        int phoneCount = 0;
        ArrayNode phoneItems = new ArrayNode(TAG_PHONES, TAG_ITEM);

        if (phoneNumbers.size() > 0) {
            for (AndroidContact.Phone phone : phoneNumbers) {
                String normalizedPhone = phone.getNormalizedNumber();
                String rawPhone = phone.getNumber();
                // Each phone contributes its normalized number if that is not blank, otherwise its
                // raw number. A phone with both blank is skipped and not counted, so phoneCount
                // always matches the number of items in the array.
                if (!StringUtil.isBlank(normalizedPhone)) {
                    DictionaryNode item = new DictionaryNode(TAG_ITEM);
                    item.add(new StringNode(TAG_NUMBER, normalizedPhone));
                    phoneItems.add(item);
                    phoneCount++;
                } else if (!StringUtil.isBlank(rawPhone)) {
                    DictionaryNode item = new DictionaryNode(TAG_ITEM);
                    item.add(new StringNode(TAG_NUMBER, rawPhone));
                    phoneItems.add(item);
                    phoneCount++;
                }
            }
        }

        // The phone count is written as a string, for example "2", next to the phones array that
        // holds the same number of items.
        DictionaryNode attendeeNode = new DictionaryNode(tag);
        attendeeNode.add(TAG_MAIL, attendeeMail);
        attendeeNode.add(TAG_NAME, attendeeName);
        attendeeNode.add(TAG_STATUS, attendeeStatus);
        attendeeNode.add(TAG_PHONE_COUNT, String.valueOf(phoneCount));
        attendeeNode.add(phoneItems);
        return attendeeNode;
    }

    @NonNull
    private String getStatusForAttendee(AndroidAttendee androidAttendee) {
        String attendeeStatus;
        switch (androidAttendee.getStatus()) {
            case CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED:
                attendeeStatus = VALUE_STATUS_ACCEPTED;
                break;
            case CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED:
                attendeeStatus = VALUE_STATUS_DECLINED;
                break;
            case CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE:
                attendeeStatus = VALUE_STATUS_MAYBE;
                break;
            default:
                attendeeStatus = VALUE_STATUS_UNKNOWN;
        }
        return attendeeStatus;
    }

    @NonNull
    private String getNameForAttendee(@NonNull AndroidAttendee androidAttendee, @NonNull RhmiBundle bundle) {
        String attendeeName;
        if (!StringUtil.isBlank(androidAttendee.getName())) {
            attendeeName = CalendarHelper.getSingleLineDataUpdateString(androidAttendee.getName());
        } else if (!StringUtil.isBlank(androidAttendee.getEmail())) {
            attendeeName = androidAttendee.getEmail();
        } else {
            attendeeName = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_UNKNOWNATTENDEE);
        }
        return attendeeName;
    }

    @NonNull
    DictionaryNode getDayForListNode(@NonNull Date currentDate, @NonNull Locale vehicleLocale) {

        Calendar adjustedCalendar = Calendar.getInstance();
        adjustedCalendar.setTime(currentDate);
        // Clears hour, minute and second in the default time zone. The millisecond field stays as
        // taken from currentDate through setTime.
        adjustedCalendar.set(adjustedCalendar.get(Calendar.YEAR), adjustedCalendar.get(Calendar.MONTH), adjustedCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long currentDateInMillis = adjustedCalendar.getTimeInMillis();

        DictionaryNode day = new DictionaryNode(TAG_DAY);
        // The id and the timestamp use the same millisecond value. For a value of 86400000 the id
        // is day_86400000 and the timestamp is 86400000.
        day.add(TAG_ID, String.valueOf(TAG_DAY + "_" + currentDateInMillis));
        day.add(TAG_TIMESTAMP, String.valueOf(currentDateInMillis));
        day.add(TAG_TITLE, getFormattedDateString(new Date(currentDateInMillis), vehicleLocale));
        day.add(new ArrayNode(TAG_EVENTS, TAG_EVENT));
        DictionaryNode item = new DictionaryNode(TAG_ITEM);
        item.add(day);
        return item;
    }

    @NonNull
    private StringNode getTTSNode(@NonNull RhmiBundle bundle, @NonNull CalendarEvent event, @NonNull Date eventStartDate, @NonNull Date eventEndDate, @NonNull DateFormat dateFormat, @NonNull DateFormat timeFormat, @NonNull String ttsLocationTranslationKey, @NonNull String noLocationTranslationKey, @NonNull String ttsNoteTranslationKey, @NonNull String noNoteTranslationKey, @NonNull String attendees, int maxTitleLength, int maxNoteLength) {
        String dateTimeString;
        // For a same-day event the result is one date plus either the all-day text or begin and
        // end joined by " - ", for example "<full date>, 09:00 - 10:30".
        if (DateUtils.isSameDay(eventStartDate, eventEndDate)) {
            String timeString;
            if (event.isAllDay()) {
                timeString = bundle.getTranslation().translateKey((oem.equals(OEM.AUDI)) ? TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY : TRANSLATION_KEY_PORSCHE_DETAILS_ALLDAY);
            } else {
                timeString = String.format(FORMAT_BEGINTIME_ENDTIME, timeFormat.format(eventStartDate), timeFormat.format(eventEndDate));
            }
            dateTimeString = String.format(FORMAT_DATE_TIME, dateFormat.format(eventStartDate), timeString);
        } else {
            String beginTimeString;
            String endTimeString;
            if (event.isAllDay()) {
                beginTimeString = bundle.getTranslation().translateKey((oem.equals(OEM.AUDI)) ? TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY : TRANSLATION_KEY_PORSCHE_DETAILS_ALLDAY);
                endTimeString = bundle.getTranslation().translateKey((oem.equals(OEM.AUDI)) ? TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ALL_DAY : TRANSLATION_KEY_PORSCHE_DETAILS_ALLDAY);
            } else {
                beginTimeString = timeFormat.format(eventStartDate);
                endTimeString = timeFormat.format(event.getEndTime().getMillis());
            }
            String beginDateTimeString = String.format(FORMAT_DATE_TIME, dateFormat.format(event.getBeginTime().getMillis()), beginTimeString);
            String endDateTimeString = String.format(FORMAT_DATE_TIME, dateFormat.format(event.getEndTime().getMillis()), endTimeString);

            String fromToTranslation;
            // For the tested OEM the translated from-to text is the format string and receives the
            // begin and end strings as its two arguments. Other OEMs join them with " - ".
            if (oem.equals(OEM.AUDI)) {
                fromToTranslation = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_TTS_DISPLAY_TEXT_TEXT_FROM_TO);
            } else {
                fromToTranslation = FORMAT_BEGINTIME_ENDTIME;
            }
            dateTimeString = String.format(fromToTranslation, beginDateTimeString, endDateTimeString);
        }

        // Uses the event's raw description, trimmed to the note limits. appendEventNode's notes
        // field uses the simplified description instead.
        String description = getTrimmedDescription(event.getDescription(), maxNoteLength);
        String location = event.getLocation();

        boolean validNote = !StringUtil.isBlank(description);
        boolean validLocation = !StringUtil.isBlank(location);

        // The label slots are filled for the tested OEM or when a value exists. The value slots
        // use the real location or ttsString of the note, then the tested OEM's fallback text,
        // then an empty string.
        String text = String.format(FORMAT_TTS, getTitleForEvent(event, bundle, maxTitleLength), dateTimeString, (oem.equals(OEM.AUDI) || validLocation) ? ttsLocationTranslationKey : "", validLocation ? location : (oem.equals(OEM.AUDI) ? noLocationTranslationKey : ""), (oem.equals(OEM.AUDI) || validNote) ? ttsNoteTranslationKey : "", validNote ? ttsString(description, bundle) : (oem.equals(OEM.AUDI) ? noNoteTranslationKey : ""), attendees);
        return new StringNode(TAG_TTS, text);
    }

    @NonNull
    private String getAttendeeTTSString(@NonNull RhmiBundle bundle, @NonNull Collection<AndroidAttendee> androidAttendees) {
        String ttsString = "";

        for (AndroidAttendee attendee : androidAttendees) {
            String status;
            String attendeeString;
            switch (attendee.getStatus()) {
                case CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED:
                    status = TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_ACCEPTED;
                    break;
                case CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED:
                    status = TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_NO;
                    break;
                case CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE:
                    status = TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_MAYBE;
                    break;
                default:
                    status = TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_STATUS_UNKNOWN;
            }

            attendeeString = bundle.getTranslation().translateKey(status);
            // getNameForAttendee supplies the name, so attendees without a name are spoken as
            // their email or the unknown-attendee text.
            ttsString += String.format(attendeeString, getNameForAttendee(attendee, bundle)).concat(". ");
        }
        return ttsString;
    }

    /**
     * Starts a geocoding request for the event location, waits for it and then adds the location
     * text, the coordinates when resolved and two address lines. The callback class also saves the
     * coordinates and sends a refresh event; that part happens inside the callback, not here.
     */
    private void appendLocationNodes(@NonNull ContainerNode parentNode, @NonNull RhmiBundle bundle, @NonNull CalendarEvent event, @NonNull AddressManager geocoder, @NonNull String noLocationTranslationKey, @NonNull SharedPreferences sharedPreferences) {
        ResolvedAddress address = null;
        CountDownLatch countDownLatch;
        if (!StringUtil.isBlank(event.getLocation())) {
            countDownLatch = new CountDownLatch(1);
            // The callback is kept in the field so the wait below can read its result after the
            // latch is released.
            appendLocationDecoderCallback = new EventLocationResolvingCallback(countDownLatch, sharedPreferences, bundle);
            geocoder.decodeAddress(event.getLocation(), 1, appendLocationDecoderCallback);
            try {
                // Blocks for at most 4 seconds. await's false return on timeout is ignored, and an
                // interrupt is only logged, so in both cases the code carries on with whatever the
                // callback has stored so far, possibly null.
                countDownLatch.await(4, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                L.e(ex, "Interrupted while waiting for resolved address");
            }
            // The callback stores an address only when its first result has a coordinate, so a
            // non-null address here always carries one.
            address = appendLocationDecoderCallback.getResolvedAddress();
            if (address != null) {
                appendLocationDecoderCallback = null;
            }
        }

        // A null or empty location falls back to the given no-location text; a non-empty one is
        // passed through CalendarHelper.getSingleLineDataUpdateString.
        String descriptionText = event.getLocation() != null && !event.getLocation().isEmpty() ? CalendarHelper.getSingleLineDataUpdateString(event.getLocation()) : noLocationTranslationKey;
        parentNode.add(new StringNode(TAG_LOCATION, descriptionText));

        String formattedAddress = null;
        // Latitude and longitude are added only for a resolved address, which is why consumers
        // must accept these fields being absent.
        if (address != null && address.getCoordinate() != null) {
            formattedAddress = address.getValue("FORMATTED_ADDRESS");
            parentNode.add(new StringNode(TAG_LATITUDE, String.valueOf(address.getCoordinate().getLatitude())));
            parentNode.add(new StringNode(TAG_LONGITUDE, String.valueOf(address.getCoordinate().getLongitude())));
        }

        // addressLine is always present, as an empty string when nothing was resolved or the
        // FORMATTED_ADDRESS value is blank, and addressLine2 is always empty.
        if (StringUtil.isBlank(formattedAddress)) {
            formattedAddress = "";
        }
        parentNode.add(new StringNode(TAG_ADDRESS_LINE, formattedAddress));
        parentNode.add(new StringNode(TAG_ADDRESS_LINE_2, ""));
    }

    @NonNull
    private String getTitleForEvent(@NonNull CalendarEvent event, @NonNull RhmiBundle bundle, int maxTitleLength) {
        String title;
        if (event.getTitle() != null && !event.getTitle().isEmpty()) {
            title = CalendarHelper.getSingleLineDataUpdateString(event.getTitle());
        } else { // HMISDK gets an empty title, RHMI a translated placeholder
            if (platform.equals(HMISDK_APP_KEY)) {
                title = "";
            } else {
                title = bundle.getTranslation().translateKey(eventNoTitleTextTranslateKey);
            }
        }
        // Truncates to maxTitleLength characters, so a 14-character title with a limit of 10 keeps
        // its first 10. A negative limit makes substring throw, so callers must pass zero or more.
        if (title.length() > maxTitleLength) {
            title = title.substring(0, maxTitleLength);
        }
        return title;
    }

    @NonNull
    DictionaryNode getPreviewNode(@NonNull Date currentDate, @NonNull RhmiBundle bundle, @NonNull AddressManager geocoder, @NonNull CalendarEvent event, @Nullable String pEventDescription, @NonNull Collection<AndroidAttendee> attendees, @NonNull DateFormat dateFormat, @NonNull DateFormat timeFormat, @NonNull String noAttendeesTranslationKey, @NonNull String plurarAttendeeTranslationKey, @NonNull String noNotesTranslationKey, @NonNull String noLocationTranslationKey, @NonNull String locationTranslationKey, @NonNull String notesTranslationKey, boolean isInitialElement, @NonNull String idForPreviewElement, int maxTitleLength, int maxNoteLength) {
        DictionaryNode preview = new DictionaryNode(TAG_PREVIEW);

        // The initial element always uses the fixed gridId previous; every other element uses the
        // id the caller supplies.
        preview.addAttributes(new Pair<>(ATTRIBUTE_GRID_ID, isInitialElement ? "previous" : idForPreviewElement));

        preview.add(TAG_TITLE, getTitleForEvent(event, bundle, maxTitleLength));

        String startTimeTTSString;
        // The time comes from currentDate and the date from the event's begin. For non-all-day
        // events the two are joined as "date - time"; all-day events use the DETAILS_allday
        // translation instead, for every OEM.
        String beginTimeString = timeFormat.format(currentDate);
        String beginDateString = dateFormat.format(event.getBeginTime().getDate());
        if (event.isAllDay()) {
            startTimeTTSString = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_ALLDAY);
        } else {
            startTimeTTSString = String.format(FORMAT_BEGINTIME_ENDTIME, beginDateString, beginTimeString);
        }

        String attendeeString;
        // With attendees, the count and the plural label go through
        // StringUtil.concatStringsWithWhitespace. Without attendees, only the tested OEM gets its
        // no-attendees text; others get "".
        if (attendees.size() == 0) {
            attendeeString = (oem.equals(OEM.AUDI)) ? noAttendeesTranslationKey : "";
        } else {
            attendeeString = StringUtil.concatStringsWithWhitespace(String.valueOf(attendees.size()), plurarAttendeeTranslationKey);
        }

        // Uses the description passed in by the caller, not event.getDescription, trimmed by the
        // same two limits as elsewhere.
        String description = getTrimmedDescription(pEventDescription, maxNoteLength);
        String eventLocation = event.getLocation();

        boolean validNote = !StringUtil.isBlank(description);
        boolean validLocation = !StringUtil.isBlank(eventLocation);

        // The note value here goes through CalendarHelper.escapePipe, not ttsString, so URLs and
        // angle brackets stay in this TTS text.
        String ttsText = String.format(FORMAT_TTS, getTitleForEvent(event, bundle, maxTitleLength), startTimeTTSString, (oem.equals(OEM.AUDI) || validLocation) ? locationTranslationKey : "", validLocation ? eventLocation : (oem.equals(OEM.AUDI) ? noLocationTranslationKey : ""), (oem.equals(OEM.AUDI) || validNote) ? notesTranslationKey : "",
                validNote ? CalendarHelper.escapePipe(description) : (oem.equals(OEM.AUDI) ? noNotesTranslationKey : ""), attendeeString);
        preview.add(TAG_TTS_CONTENT, ttsText);

        // descriptionText2 holds the same note value as the TTS slot, or the no-notes text for the
        // tested OEM, or "".
        String previewDescription = validNote ? CalendarHelper.escapePipe(description) : (oem.equals(OEM.AUDI) ? noNotesTranslationKey : "");
        preview.add(TAG_DESCRIPTION_TEXT_2, previewDescription);

        // The location title attribute reuses getTitleForEvent with the same length limit as the
        // preview title.
        appendPreviewLocationNodes(preview, event, geocoder, bundle, maxTitleLength);

        // The attendee comment list is added only when there is at least one attendee, so previews
        // of events without attendees have no commentList.
        if (attendees.size() > 0) {
            appendPreviewAttendeesNodes(preview, attendees, bundle);
        }
        return preview;
    }

    @NonNull
    DictionaryNode getLastResolvedAddressNode(@NonNull SharedPreferences sharedPreferences) {
        DictionaryNode coordinates = new DictionaryNode(TAG_COORDINATES);
        double lat = Double.longBitsToDouble(sharedPreferences.getLong(KEY_LAST_RESOLVED_ADDRESS_LATITUDE, 0L));
        double lon = Double.longBitsToDouble(sharedPreferences.getLong(KEY_LAST_RESOLVED_ADDRESS_LONGITUDE, 0L));
        coordinates.add(TAG_LATITUDE, String.valueOf(lat));
        coordinates.add(TAG_LONGITUDE, String.valueOf(lon));
        return coordinates;
    }

    /**
     * Builds the commentList: a header comment, then one comment per attendee with a status image,
     * its checksum and the name. If an organizer with an email is found, it also adds a
     * buttonPhoneCall node with the organizer's first usable phone number.
     */
    private void appendPreviewAttendeesNodes(@NonNull ContainerNode parentNode, @NonNull Collection<AndroidAttendee> attendees, @NonNull RhmiBundle bundle) {
        AndroidAttendee organizer = null;
        final ArrayNode androidAttendees = new ArrayNode(TAG_COMMENT_LIST, TAG_COMMENT);

        // The header's profileName is the translated attendee label. It is added only for a
        // non-empty collection, so an empty input yields an empty commentList.
        if (attendees.size() > 0) {
            DictionaryNode headerComment = new DictionaryNode(TAG_COMMENT);
            headerComment.addAttributes(new Pair<>(ATTRIBUTE_PROFILE_NAME, bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_ATTENDEE)));
            androidAttendees.add(headerComment);
        }

        for (AndroidAttendee attendee : attendees) {
            String attendeeImage;
            String attendeeImageChecksum;
            switch (attendee.getStatus()) {
                case CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED:
                    attendeeImage = VALUE_IMAGE_STATUS_YES;
                    attendeeImageChecksum = AMCCalendarAcceptedImageChecksum;
                    break;
                case CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED:
                    attendeeImage = VALUE_IMAGE_STATUS_NO;
                    attendeeImageChecksum = AMCCalendarNoImageChecksum;
                    break;
                case CalendarContract.Attendees.ATTENDEE_STATUS_TENTATIVE:
                    attendeeImage = VALUE_IMAGE_STATUS_MAYBE;
                    attendeeImageChecksum = AMCCalendarMaybeImageChecksum;
                    break;
                default:
                    attendeeImage = VALUE_IMAGE_STATUS_UNKNOWN;
                    attendeeImageChecksum = AMCCalendarUnknownChecksum;
            }

            DictionaryNode attendeeDict = new DictionaryNode(TAG_COMMENT);
            // The image URL is built from the status value, for example pic/maybe.png for a
            // tentative attendee, with the checksum from the same switch case.
            attendeeDict.addAttributes(new Pair<>(ATTRIBUTE_IMAGE_URL, "pic/" + attendeeImage + ".png"), new Pair<>(ATTRIBUTE_IMAGE_CHECKSUM, attendeeImageChecksum), new Pair<>(ATTRIBUTE_PROFILE_NAME, getNameForAttendee(attendee, bundle)));
            androidAttendees.add(attendeeDict);

            // Organizers stay in the comment list. If several attendees are marked as organizer,
            // the last one in iteration order is used for the phone button.
            if (CalendarContract.Attendees.RELATIONSHIP_ORGANIZER == attendee.getRelationship()) {
                organizer = attendee;
            }
        }

        parentNode.add(androidAttendees);

        // An organizer without an email gets no phone button. A missing contacts permission is
        // logged and the button is skipped.
        if (organizer != null && organizer.getEmail() != null) {
            final Collection<AndroidContact> contacts;
            try {
                contacts = contactClient.getContactsByEmailAddress(organizer.getEmail());
                if (!contacts.isEmpty()) {
                    final AndroidContact contact = contacts.iterator().next();
                    if (contact != null && contact.getPhoneNumbers() != null) {
                        for (final AndroidContact.Phone phone : contact.getPhoneNumbers()) {
                            final String phoneNumber = phone.getNormalizedNumber();
                            final String phoneNumberRaw = phone.getNumber();
                            if (!StringUtil.isBlank(phoneNumber)) {
                                parentNode.add(new StringNode(TAG_BUTTON_PHONE_CALL, phoneNumber));
                                // Stops at the first phone that has a non-blank normalized or raw
                                // number, so at most one buttonPhoneCall node is added.
                                break;
                            } else if (!StringUtil.isBlank(phoneNumberRaw)) {
                                parentNode.add(new StringNode(TAG_BUTTON_PHONE_CALL, phoneNumberRaw));
                                break;
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                L.v("Contact permission missing, not adding phone number");
            }
        }
    }

    /**
     * Geocodes the event location, blocking up to 4 seconds, and uses only the first result to add
     * descriptionText, a buttonNavLocation node and, when the result has a coordinate, a
     * previewMap node. When nothing resolves, no location nodes are added at all.
     */
    private void appendPreviewLocationNodes(@NonNull ContainerNode parentNode, @NonNull CalendarEvent event, @NonNull AddressManager geocoder, @NonNull RhmiBundle bundle, int maxTitleLength) {
        List<ResolvedAddress> addresses = new ArrayList<>();
        CountDownLatch countDownLatch;
        if (!StringUtil.isBlank(event.getLocation())) {
            countDownLatch = new CountDownLatch(1);
            // Both callbacks count the latch down so the wait below ends early on success or
            // error. A null result list simply adds nothing.
            geocoder.decodeAddress(event.getLocation(), 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                @Override
                public void onSuccess(@Nullable List<ResolvedAddress> resolvedAddresses) {
                    if (resolvedAddresses != null) {
                        addresses.addAll(resolvedAddresses);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError(@NonNull Exception e) {
                    L.e(e, "failed to resolve address");
                    countDownLatch.countDown();
                }
            });
            try {
                // On timeout or interrupt the code continues with whatever results have been
                // collected, possibly none.
                countDownLatch.await(4, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                L.e(ex, "Interrupted while waiting for resolved address");
            }
        }

        // Unlike appendLocationNodes, the first result is used even without a coordinate. In that
        // case the nav node has no lat or lon attributes and no preview map is added.
        if (addresses.size() > 0) {
            ResolvedAddress address = addresses.get(0);
            String address1Text = address.getValue("FORMATTED_ADDRESS");
            if (StringUtil.isBlank(address1Text)) {
                address1Text = "";
            }
            parentNode.add(new StringNode(TAG_DESCRIPTION_TEXT, address1Text));

            //Handle navigation preview node
            final List<Pair<String, String>> attributes = new ArrayList<>();
            // The nav node always has a name from the event title and rrdActive set to "true".
            // Lat, lon, country, city and zip are added only when present, so each attribute other
            // than name and rrdActive may be missing.
            attributes.add(new Pair<>(ATTRIBUTE_NAME, getTitleForEvent(event, bundle, maxTitleLength)));

            if (address.getCoordinate() != null) {
                attributes.add(new Pair<>(ATTRIBUTE_LAT, String.valueOf(address.getCoordinate().getLatitude())));
                attributes.add(new Pair<>(ATTRIBUTE_LON, String.valueOf(address.getCoordinate().getLongitude())));
            }
            attributes.add(new Pair<>(ATTRIBUTE_RRD_ACTIVE, String.valueOf(true)));
            if (address.getCountry() != null) {
                attributes.add(new Pair<>(ATTRIBUTE_COUNTRY, address.getCountry()));
            }
            if (address.getValue("CITY") != null) {
                attributes.add(new Pair<>(ATTRIBUTE_CITY, address.getValue("CITY")));
            }
            if (address.getPostalCode() != null) {
                attributes.add(new Pair<>(ATTRIBUTE_ZIP, address.getPostalCode()));
            }

            final DictionaryNode navNode = new DictionaryNode(TAG_BUTTON_NAV_LOCATION);
            navNode.addAttributes(attributes);
            parentNode.add(navNode);

            //Handle position preview node
            if (address.getCoordinate() != null) {
                // The preview map repeats the coordinate already put on the nav node, as lat and
                // lon attributes of its own node.
                final DictionaryNode previewMap = new DictionaryNode(TAG_PREVIEW_MAP);
                previewMap.addAttributes(new Pair<>(ATTRIBUTE_LAT, String.valueOf(address.getCoordinate().getLatitude())), new Pair<>(ATTRIBUTE_LON, String.valueOf(address.getCoordinate().getLongitude())));
                parentNode.add(previewMap);
            }
        }
    }

    @NonNull
    DictionaryNode getDayNode(@NonNull CalendarClient pCalendarManager, @NonNull Date currentDate, boolean showEventTime, boolean showMoreEvents, @NonNull List<CalendarEvent> calendarEvents, @NonNull Locale vehicleLocale, @NonNull RhmiBundle bundle, int maxTitleLength, int maxNoteLength) {
        ArrayNode events = new ArrayNode(TAG_EVENTS, TAG_EVENT);
        Collection<AndroidAttendee> attendees;

        for (CalendarEvent event : calendarEvents) {
            // Short all-day events, spanning at most one day by CalendarHelper.getTimespanInDays,
            // appear only on the day they begin. Longer all-day events and timed events are kept
            // on every day they are listed for.
            if (CalendarHelper.getTimespanInDays(event) <= 1 && event.isAllDay() && !DateUtils.isSameDay(currentDate, event.getBeginTime().getDate())) {
                // if the current day is not the date this all-day event starts at, then skip it for this node
                L.v("all-day pEvent not starting on this day, skipping");
                continue;
            }

            // Attendees are fetched only for detailed output. A null result then makes
            // appendEventNode add error=true and skip the event body, while the null passed in the
            // other case is never read.
            if (showMoreEvents) {
                attendees = pCalendarManager.getAttendeesForEvent(event.getId());
            } else {
                attendees = null;
            }

            // The null geocoder and null preferences mean appendEventNode never adds location
            // nodes for day views.
            appendEventNode(events, null, null, currentDate, event, attendees, 0, bundle, vehicleLocale, showEventTime, showMoreEvents, maxTitleLength, maxNoteLength, true);
        }
        DictionaryNode dayNode = new DictionaryNode(TAG_DAY);
        // The title uses the vehicle locale in 24-hour mode and Locale.US otherwise, while the
        // named subtitle always uses the vehicle locale.
        Locale formatLocale = showEventTime ? vehicleLocale : Locale.US;
        // The id and timestamp use currentDate's own milliseconds without truncation, so a caller
        // passing a midnight date gets a midnight id such as day_86400000.
        dayNode.add(TAG_ID, String.format(Locale.US, "day_%d", currentDate.getTime()));
        dayNode.add(TAG_TIMESTAMP, String.valueOf(currentDate.getTime()));
        dayNode.add(TAG_TITLE, getFormattedDateString(currentDate, formatLocale));
        dayNode.add(TAG_NAMED_TITLE, formatDateToSubtitle(currentDate, vehicleLocale, bundle));
        dayNode.add(events);
        return dayNode;
    }

    @NonNull
    ArrayNode getEventsNode(@NonNull CalendarClient pCalendarManager, @NonNull Map<Date, List<CalendarEvent>> pCalendarEvents, boolean showEventTime, boolean showMoreEvents, @NonNull Locale vehicleLocale, @NonNull RhmiBundle bundle, int maxTitleLength, int maxNoteLength, boolean splitEvent) {
        ArrayNode events = new ArrayNode(TAG_EVENTS, TAG_EVENT);

        Iterator<Date> iterator = pCalendarEvents.keySet().iterator();
        Collection<AndroidAttendee> eventAttendees;

        Date currentKey;
        while (iterator.hasNext()) {
            currentKey = iterator.next();

            List<CalendarEvent> currentEvents = pCalendarEvents.get(currentKey);
            for (CalendarEvent event : currentEvents) {
                if (showMoreEvents) {
                    eventAttendees = pCalendarManager.getAttendeesForEvent(event.getId());
                } else {
                    eventAttendees = null;
                }

                appendEventNode(events, null, null, currentKey, event, eventAttendees, 0, bundle, vehicleLocale, showEventTime, showMoreEvents, maxTitleLength, maxNoteLength, splitEvent);
            }
        }
        return events;
    }

    /**
     * Renders one event for the day pDate and appends it to pParentNode. The steps are: the error
     * flag check, the choice of fallback texts, the day bounds, the event-type rules per OEM, time
     * strings split from their AM/PM part, the base fields and, when pShowMoreEvents is set, TTS,
     * notes, attendees and an optional location. maxAttendees of zero or less means no limit.
     */
    void appendEventNode(@NonNull ContainerNode pParentNode, @Nullable AddressManager pGeocoder, @Nullable SharedPreferences pSharedPreferences, @NonNull Date pDate, @NonNull CalendarEvent pEvent, @Nullable Collection<AndroidAttendee> pEventAttendees, int maxAttendees, @NonNull RhmiBundle bundle, @NonNull Locale currentVehicleLocale,
                          boolean pUse24hFormat, boolean pShowMoreEvents, int maxTitleLength, int maxNoteLength, boolean shouldSplitEvent) {

        Calendar calendar = Calendar.getInstance();
        // In detailed mode an error flag is always added first. A null attendee collection returns
        // right after it, leaving only error=true in the parent. In list mode no error flag is
        // added and null attendees are allowed.
        boolean error = pEventAttendees == null;
        if (pShowMoreEvents) {
            pParentNode.add(new BooleanNode(TAG_ERROR, error));
            if (error) {
                return;
            }
        }

        String TTSNotes;
        String TTSNoAttendees;
        String TTSAttendee;
        String TTSNoLocation;
        String TTSLocation;
        String TTSNotesWithPrefix;
        String attendeesString;
        Date eventInfoDate = pEvent.getBeginTime().getDate();
        // Fallback texts come from the tested OEM's keys, from the other OEM's keys, or are all
        // empty on HMISDK. Only the other OEM gets a note label; for the tested OEM it stays "".
        if (!platform.equals(HMISDK_APP_KEY)) {
            if (oem.equals(OEM.AUDI)) {
                TTSNotes = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_NO_NOTES);
                TTSNoAttendees = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_NO_ATTENDEES);
                TTSAttendee = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_DETAIL_DISPLAY_TEXT_TEXT_ATTENDEES);
                TTSNoLocation = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_LIST_DISPLAY_TEXT_TEXT_NO_LOCATION);
                TTSLocation = bundle.getTranslation().translateKey(TRANSLATE_KEY_AUDI_CALENDAR_TTS_DISPLAY_TEXT_TEXT_LOCATION);
                attendeesString = "";
                TTSNotesWithPrefix = "";
            } else { //porsche
                TTSNotes = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_NONOTES);
                TTSNoAttendees = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_NOATTENDEES);
                TTSAttendee = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_ATTENDEE);
                TTSNoLocation = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAILS_NOLOCATION);
                TTSLocation = bundle.getTranslation().translateKey(TRANSLATION_KEY_PORSCHE_DETAIL_TTS_LOCATION);
                TTSNotesWithPrefix = bundle.getTranslation().translateKey(TRANSLATION_KEY_DETAIL_TTS_NOTE);
                attendeesString = "";
            }
        } else { //HMISDK
            TTSNotes = "";
            TTSNoAttendees = "";
            TTSAttendee = "";
            TTSNoLocation = "";
            TTSLocation = "";
            TTSNotesWithPrefix = "";
            attendeesString = "";
        }

        // With attendees, the text is the count, a space and the attendee label, for example "3 "
        // plus the label. The breadcrumb uses the event's begin date, not pDate.
        if (pShowMoreEvents) { // check for additional Data
            if (pEventAttendees.size() == 0) {
                attendeesString = (oem.equals(OEM.AUDI)) ? TTSNoAttendees : "";
            } else {
                attendeesString = pEventAttendees.size() + " " + TTSAttendee;
            }
            pParentNode.add(new StringNode(TAG_BREADCRUMB, formatDateToSubtitle(eventInfoDate, currentVehicleLocale, bundle)));
        }

        // The day runs from 00:00:00.001 to 23:59:59.999 of pDate in the default time zone. These
        // bounds drive the multi-day checks and the clipping below.
        calendar.setTime(pDate);

        calendar.set(Calendar.MILLISECOND, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        Date startOfDay = calendar.getTime();

        calendar.setTime(pDate);
        calendar.set(Calendar.MILLISECOND, 999);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        Date endOfDay = calendar.getTime();

        String eventType = EVENT_TYPE_NORMAL;
        Date eventStartDate = pEvent.getBeginTime().getDate();
        Date eventEndDate = pEvent.getEndTime().getDate();
        boolean isAllDay = pEvent.isAllDay();

        // For the tested OEM in list mode, the type comes only from the event's
        // shouldPrintBeginTime and shouldPrintEndTime flags. Neither flag on a non-all-day event
        // gives middle, only the end flag gives end, only the begin flag gives start, and both
        // give normal. In detailed mode any event whose begin and end fall on different days is
        // marked start.
        if (oem.equals(OEM.AUDI)) {
            if (!pShowMoreEvents) {
                if (!pEvent.shouldPrintBeginTime() && !pEvent.shouldPrintEndTime() && !pEvent.isAllDay()) {
                    eventType = EVENT_TYPE_MULTI_DAY_MIDDLE;
                }
                if (!pEvent.shouldPrintBeginTime() && pEvent.shouldPrintEndTime()) {
                    eventType = EVENT_TYPE_MULTI_DAY_END;
                }
                if (pEvent.shouldPrintBeginTime() && !pEvent.shouldPrintEndTime()) {
                    eventType = EVENT_TYPE_MULTI_DAY_START;
                }
            } else {
                if (!DateUtils.isSameDay(pEvent.getBeginTime().getDate(), pEvent.getEndTime().getDate())) {
                    eventType = EVENT_TYPE_MULTI_DAY_START;
                }

            }
        } else { // porsche
            // For the other OEM, a timed event that covers the whole day becomes a middle segment
            // shown as all-day. The next two checks set the start or end type but keep the middle
            // type. An event that both starts before and ends after this day stays
            // multi-day-middle, with both bounds clipped when splitting is on.
            if (pEvent.getBeginTime().getMillis() < startOfDay.getTime() && pEvent.getEndTime().getMillis() > endOfDay.getTime() && !pEvent.isAllDay()) {
                isAllDay = true;
                eventType = EVENT_TYPE_MULTI_DAY_MIDDLE;
            }

            // Example: an event from 22:00 the previous day to 02:00 on pDate becomes
            // multi-day-end, and with splitting its start is moved to startOfDay. All-day events
            // never match here or below, so they stay normal and unclipped.
            if (pEvent.getBeginTime().getMillis() < startOfDay.getTime() && !pEvent.isAllDay()) {
                if (shouldSplitEvent) {
                    eventStartDate = startOfDay;
                }
                eventType = EVENT_TYPE_MULTI_DAY_MIDDLE.equals(eventType) ? eventType : EVENT_TYPE_MULTI_DAY_END;
            }

            // Example: an event from 22:00 on pDate to 02:00 the next day becomes multi-day-start,
            // and with splitting its end is moved to endOfDay, so the shown end time is 23:59.
            if (pEvent.getEndTime().getMillis() > endOfDay.getTime() && !pEvent.isAllDay()) {
                if (shouldSplitEvent) {
                    eventEndDate = endOfDay;
                }
                eventType = EVENT_TYPE_MULTI_DAY_MIDDLE.equals(eventType) ? eventType : EVENT_TYPE_MULTI_DAY_START;
            }
        }

        // The 24-hour flag picks HH:mm or hh:mm a. The "a" pattern in Locale.US always yields AM
        // or PM, so the period fields are filled even in 24-hour mode.
        DateFormat timeFormat = getTimeFormat(pUse24hFormat);
        DateFormat periodOfDayFormat = new SimpleDateFormat("a", Locale.US);

        String eventStartDateString = getFormattedDateString(eventStartDate, currentVehicleLocale);
        String eventEndDateString = getFormattedDateString(eventEndDate, currentVehicleLocale);
        String eventStartTimeString = timeFormat.format(eventStartDate);
        String eventEndTimeString = timeFormat.format(eventEndDate);
        String startPeriodOfDay = periodOfDayFormat.format(eventStartDate);
        String endPeriodOfDay = periodOfDayFormat.format(eventEndDate);
        String eventStartTimeWithoutPeriodOfDay;
        String eventEndTimeWithoutPeriodOfDay;

        // In 12-hour mode "02:05 PM" splits into "02:05" and "PM". In 24-hour mode "14:05" does
        // not split, so the time without period stays "14:05" and the period keeps the value from
        // the "a" format.
        if (startPeriodOfDay != null && !startPeriodOfDay.isEmpty()) {
            String[] splittedEventTimesWithoutPeriodOfDay = eventStartTimeString.split(" ");
            if (splittedEventTimesWithoutPeriodOfDay.length == 2) {
                eventStartTimeWithoutPeriodOfDay = splittedEventTimesWithoutPeriodOfDay[0];
                startPeriodOfDay = splittedEventTimesWithoutPeriodOfDay[1];
            } else {
                eventStartTimeWithoutPeriodOfDay = eventStartTimeString;
            }
        } else {
            eventStartTimeWithoutPeriodOfDay = eventStartTimeString;
        }

        if (endPeriodOfDay != null && !endPeriodOfDay.isEmpty()) {
            String[] splittedEventTimesWithoutPeriodOfDay = eventEndTimeString.split(" ");
            if (splittedEventTimesWithoutPeriodOfDay.length == 2) {
                eventEndTimeWithoutPeriodOfDay = splittedEventTimesWithoutPeriodOfDay[0];
                endPeriodOfDay = splittedEventTimesWithoutPeriodOfDay[1];
            } else {
                eventEndTimeWithoutPeriodOfDay = eventEndTimeString;
            }
        } else {
            eventEndTimeWithoutPeriodOfDay = eventEndTimeString;
        }

        DictionaryNode event = new DictionaryNode(TAG_EVENT);
        appendBaseEventNodes(event, pEvent, isAllDay, bundle, eventType, eventStartDateString, eventEndDateString, eventStartTimeString, eventEndTimeString, startPeriodOfDay, endPeriodOfDay, eventStartTimeWithoutPeriodOfDay, eventEndTimeWithoutPeriodOfDay, maxTitleLength);
        // Timestamps are sent in whole seconds, using the possibly clipped start and end. For
        // example, 5500 ms becomes 5.
        event.add(TAG_START_TIME_STAMP, eventStartDate.getTime() / 1000);
        event.add(TAG_END_TIME_STAMP, eventEndDate.getTime() / 1000);

        if (pShowMoreEvents) {
            // For the TTS text the full date format follows the vehicle locale only in 24-hour
            // mode and uses Locale.US otherwise. The medium dateString below follows the same
            // rule.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, pUse24hFormat ? currentVehicleLocale : Locale.US);
            event.add(getTTSNode(bundle, pEvent, eventStartDate, eventEndDate, dateFormat, timeFormat, TTSLocation, TTSNoLocation, TTSNotesWithPrefix, TTSNotes, attendeesString, maxTitleLength, maxNoteLength));

            // Notes use CalendarHelper.getSimplifiedEventDescription. When the trimmed result is
            // not blank, notes is the pipe-escaped text and ttsNotes the ttsString form; otherwise
            // notes is the no-notes text, which is "" for the other OEM's fallback set on HMISDK,
            // and ttsNotes is omitted.
            String eventDescription = CalendarHelper.getSimplifiedEventDescription(pEvent);
            String trimmedDescription = getTrimmedDescription(eventDescription, maxNoteLength);
            if (!StringUtil.isBlank(trimmedDescription)) {
                event.add(TAG_NOTES, CalendarHelper.escapePipe(trimmedDescription));
                event.add(TAG_NOTES_TTS, ttsString(trimmedDescription, bundle));
            } else {
                event.add(TAG_NOTES, TTSNotes);
            }

            DateFormat _dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, !pUse24hFormat ? Locale.US : currentVehicleLocale);

            event.add(TAG_DATE_STRING, _dateFormat.format(eventStartDate));
            // Attendee nodes and the attendee TTS sentences come from the same non-null
            // collection; the attendee limit applies only to the nodes, not to the spoken list.
            appendAttendeesNodes(event, pEventAttendees, maxAttendees, bundle);
            event.add(TAG_ATTENDEE_TTS, getAttendeeTTSString(bundle, pEventAttendees));
            // Location nodes need both a geocoder and preferences. getDayNode and getEventsNode
            // pass null for both, so only direct callers of this method can trigger the blocking
            // lookup.
            if (pGeocoder != null && pSharedPreferences != null) {
                appendLocationNodes(event, bundle, pEvent, pGeocoder, TTSNoLocation, pSharedPreferences);
            }
        }

        pParentNode.add(event);
    }

    @Nullable
    private String getTrimmedDescription(@Nullable String eventDescription, int maxNoteLength) {
        String description = eventDescription;
        if (description != null && description.length() > NOTES_MAX_LENGTH) {
            description = description.substring(0, NOTES_MAX_LENGTH);
        }
        if (description != null && description.length() > maxNoteLength) {
            description = description.substring(0, maxNoteLength);
        }
        return description;
    }

    /**
     * Prepares note text for speech. URLs are replaced by the translated link word with a space on
     * each side, < and > are removed and each | becomes ". ", so "a|b" becomes "a. b". The result
     * is capped at 10000 characters again because the replacements can make it longer.
     */
    private String ttsString(@NonNull String pEventDescription, @NonNull RhmiBundle rhmiBundle) {
        String linkText = " " + rhmiBundle.getTranslation().translateKey(TRANSLATION_KEY_MIB2_AUDI_CONNECT_CALENDAR_TTS_DISPLAY_TEXT_TEXT_LINK) + " ";
        String description = CalendarHelper.replaceURLs(pEventDescription, linkText);
        description = description.replace("<", "").replace(">", "").replace("|", ". ");
        if (description.length() > NOTES_MAX_LENGTH) {
            description = description.substring(0, NOTES_MAX_LENGTH);
        }
        return description;
    }

    @NonNull
    DictionaryNode getInfiniteListNode(@NonNull List<CalendarInfiniteListItem> infiniteListItems, @NonNull Date requestDate, int optimalStartIndex, int eventCount, boolean use24hFormat, @NonNull String referenceId, @NonNull RhmiBundle rhmiBundle, @NonNull Locale vehicleLocale, int maxTitleLength, int maxNoteLength) {
        DictionaryNode calendar = new DictionaryNode(TAG_CALENDAR);
        ArrayNode items = new ArrayNode(TAG_ITEMS, TAG_ITEM);

        boolean legacyModeWithEvents = false;

        for (CalendarInfiniteListItem item : infiniteListItems) {
            items.add(item.getNode(this, rhmiBundle, vehicleLocale, use24hFormat, requestDate, maxTitleLength, maxNoteLength));
            if (!legacyModeWithEvents && item instanceof CalendarInfiniteListItemEvent) {
                legacyModeWithEvents = true;
            }
        }

        calendar.add(items);
        calendar.add(TAG_HAS_EVENTS, legacyModeWithEvents);
        calendar.add(TAG_REFERENCE_ID, referenceId);
        // With events, the caller's optimal start index is used; without any, the fixed value 2500
        // is sent. totalLength is the caller's eventCount, not the number of items built here.
        calendar.add(TAG_START_INDEX, legacyModeWithEvents ? optimalStartIndex : 2500);
        calendar.add(TAG_TOTAL_LENGTH, eventCount);
        calendar.add(TAG_TTS_SUPPORTED, calendarConfig.isTtsSupported(vehicle));
        return calendar;
    }

    /**
     * Adds the fields every event node shares: id, title, type, all-day flag, times and dates with
     * and without the period, location text and the calendar color fields. The location fallback
     * is the translated no-location text, or "" on HMISDK.
     */
    private void appendBaseEventNodes(@NonNull ContainerNode event, @NonNull CalendarEvent calendarEvent, boolean pIsAllDay, @NonNull RhmiBundle bundle, @NonNull String eventType, @NonNull String eventStartDateString, @NonNull String eventEndDateString, @NonNull String eventStartTimeString, @NonNull String eventEndTimeString, @NonNull String eventStartPeriodOfDayString, @NonNull String eventEndPeriodOfDayString, @NonNull String eventStartTimeWithoutPeriodOfDayString, @NonNull String eventEndTimeWithoutPeriodOfDayString, int maxTitleLength) {

        String locationFallback = "";
        if (!platform.equals(HMISDK_APP_KEY)) {
            locationFallback = bundle.getTranslation().translateKey((oem.equals(OEM.AUDI)) ? TRANSLATE_KEY_AUDI_CALENDAR_LIST_DISPLAY_TEXT_TEXT_NO_LOCATION : TRANSLATION_KEY_PORSCHE_DETAILS_NOLOCATION);
        }

        // For event id 7 with a begin of 5000 ms the id is 7_5000, so repeated occurrences of one
        // event get distinct ids.
        event.add(new StringNode(TAG_ID, String.format(Locale.US, "%s_%d", calendarEvent.getId(), calendarEvent.getBeginTime().getMillis()))); // the begin time keeps the id unique
        event.add(new StringNode(TAG_TITLE, getTitleForEvent(calendarEvent, bundle, maxTitleLength)));
        event.add(new StringNode(TAG_EVENT_TYPE, eventType));
        event.add(new BooleanNode(TAG_IS_ALL_DAY, pIsAllDay));
        event.add(new StringNode(TAG_START_TIME, eventStartTimeString));
        event.add(new StringNode(TAG_END_TIME, eventEndTimeString));
        event.add(new StringNode(TAG_START_DATE, eventStartDateString));
        event.add(new StringNode(TAG_END_DATE, eventEndDateString));
        event.add(new StringNode(TAG_START_TIME_WITHOUT_PERIOD, eventStartTimeWithoutPeriodOfDayString));
        event.add(new StringNode(TAG_END_TIME_WITHOUT_PERIOD, eventEndTimeWithoutPeriodOfDayString));
        event.add(new StringNode(TAG_PERIOD_OF_START_TIME, eventStartPeriodOfDayString));
        event.add(new StringNode(TAG_PERIOD_OF_END_TIME, eventEndPeriodOfDayString));

        // As in appendLocationNodes, a null or empty location uses the fallback; otherwise the
        // location is passed through CalendarHelper.getSingleLineDataUpdateString.
        String descriptionText = (calendarEvent.getLocation() != null && !calendarEvent.getLocation().isEmpty()) ? CalendarHelper.getSingleLineDataUpdateString(calendarEvent.getLocation()) : locationFallback;
        event.add(new StringNode(TAG_LOCATION, descriptionText));

        // Each color field drops the first character of getColorAsHexString, so "#3366CC" gives
        // 3366CC. The checksums are SHA-1 hashes of pipe_ or circle_ followed by that value, so
        // they change only when the color changes.
        event.add(new StringNode(TAG_PIPE_CHECKSUM, Hash.sha1(("pipe_" + calendarEvent.getColorAsHexString().substring(1)))));
        event.add(new StringNode(TAG_PIPE_ICON, "pipeImage?hexColor=" + calendarEvent.getColorAsHexString().substring(1)));
        event.add(new StringNode(TAG_CALENDAR, calendarEvent.getCalendarName()));
        event.add(new StringNode(TAG_CALENDAR_COLOR, calendarEvent.getColorAsHexString().substring(1)));
        event.add(new StringNode(TAG_CIRCLE_ICON, "circleImage?hexColor=" + calendarEvent.getColorAsHexString().substring(1)));
        // The pixel image URL embeds the color and the formatted start and end times, for example
        // calendar/pixelImage/3366CC/startTime/09:00/endTime/10:30.
        event.add(new StringNode(TAG_CALENDAR_COLOR_PIXEL_IMAGE_URL, "calendar/pixelImage/" + calendarEvent.getColorAsHexString().substring(1) + "/startTime/" + eventStartTimeString + "/endTime/" + eventEndTimeString));
        event.add(new StringNode(TAG_CIRCLE_CHECKSUM, Hash.sha1(("circle_" + calendarEvent.getColorAsHexString().substring(1)))));
    }

    @NonNull
    private DateFormat getTimeFormat(@Nullable Boolean use24hFormat) {
        return getTimeFormat(use24hFormat, Locale.US);
    }

    @NonNull
    private DateFormat getTimeFormat(@Nullable Boolean use24hFormat, @NonNull Locale locale) {

        DateFormat timeFormat;
        if (use24hFormat == null) {
            timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        } else if (use24hFormat) {
            timeFormat = new SimpleDateFormat(TIME_FORMAT_HH_MM, Locale.UK);
        } else {
            timeFormat = new SimpleDateFormat(TIME_FORMAT_HH_MM_A, Locale.US);
        }
        return timeFormat;
    }

    /**
     * Geocodes the event location, waiting up to 4 seconds, and adds an address node and a
     * coordinates node when the first result has a coordinate. locationAvailable is always added
     * as the string "true" or "false", including for a null event or a blank location.
     */
    void appendCoordinatesNode(@NonNull DictionaryNode rootNode, @NonNull AddressManager geocoder, @Nullable CalendarEvent event) {
        List<ResolvedAddress> addresses = new ArrayList<>();
        CountDownLatch countDownLatch;
        boolean locationAvailable = false;
        if (event != null && !StringUtil.isBlank(event.getLocation())) {
            countDownLatch = new CountDownLatch(1);
            geocoder.decodeAddress(event.getLocation(), 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                @Override
                public void onSuccess(@Nullable List<ResolvedAddress> resolvedAddresses) {
                    if (resolvedAddresses != null) {
                        addresses.addAll(resolvedAddresses);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError(@NonNull Exception e) {
                    L.e(e, "failed to resolve address");
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await(4, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                L.e(ex, "Interrupted while waiting for resolved address");
            }

            // Only the first result counts. A first result without a coordinate yields "false"
            // even if later results have one.
            if (addresses.size() > 0 && addresses.get(0).getCoordinate() != null) {

                ResolvedAddress address = addresses.get(0);
                DictionaryNode coords = new DictionaryNode(TAG_COORDINATES);
                DictionaryNode naviAddress = new DictionaryNode(TAG_ADDRESS);
                coords.add(TAG_LATITUDE, String.valueOf(address.getCoordinate().getLatitude()));
                coords.add(TAG_LONGITUDE, String.valueOf(address.getCoordinate().getLongitude()));

                naviAddress.add(new StringNode(TAG_ADDRESS_LINE, StringUtil.defaultString(address.getValue("FORMATTED_ADDRESS"))));
                naviAddress.add(new StringNode(TAG_ADDRESS_LINE_2, ""));
                rootNode.add(naviAddress);
                rootNode.add(coords);
                locationAvailable = true;

            }
        }

        rootNode.add(new StringNode(TAG_LOCATION_AVAILABLE, String.valueOf(locationAvailable)));
    }

    /**
     * Geocoding callback for appendLocationNodes. It stores the first result that has a
     * coordinate, saves that coordinate, sends the refresh event, and always counts down the latch
     * so the waiting thread resumes.
     */
    private class EventLocationResolvingCallback implements AsyncCallback<List<ResolvedAddress>, Exception> {

        /**
         * Stays null unless onSuccess received a first result with a coordinate; the caller reads
         * it after the latch wait.
         */
        @Nullable
        private ResolvedAddress resolvedAddress = null;
        @NonNull
        private final CountDownLatch countDownLatch;
        @NonNull
        private final SharedPreferences sharedPreferences;
        @NonNull
        private final RhmiBundle rhmiBundle;

        private EventLocationResolvingCallback(@NonNull CountDownLatch countDownLatch, @NonNull SharedPreferences sharedPreferences, @NonNull RhmiBundle rhmiBundle) {
            this.countDownLatch = countDownLatch;
            this.sharedPreferences = sharedPreferences;
            this.rhmiBundle = rhmiBundle;
        }

        @Nullable
        private ResolvedAddress getResolvedAddress() {
            return resolvedAddress;
        }

        /**
         * Only the first result is considered. A null or empty list, or a first result without a
         * coordinate, is logged and ignored. The latch is counted down only after the preferences
         * write and the event send, so the waiting thread resumes after both.
         */
        @Override
        public void onSuccess(@Nullable List<ResolvedAddress> results) {
            if (results != null && results.size() > 0 && results.get(0).getCoordinate() != null) {
                resolvedAddress = results.get(0);
                L.v("onSuccess(): Resolved address for event location = %s -> Save location and send event to unit.", resolvedAddress);

                JSONObject location = new JSONObject();
                Coordinate coordinate = resolvedAddress.getCoordinate();
                try {
                    if (coordinate != null) {
                        // doubleToLongBits stores the exact bit pattern, so the longBitsToDouble
                        // call in getLastResolvedAddressNode reads back the identical double.
                        sharedPreferences.edit() //NOTE: Save last resolved address
                                .putLong(KEY_LAST_RESOLVED_ADDRESS_LATITUDE, Double.doubleToLongBits(coordinate.getLatitude())).putLong(KEY_LAST_RESOLVED_ADDRESS_LONGITUDE, Double.doubleToLongBits(coordinate.getLongitude())).apply();

                        location.put(TAG_LATITUDE, coordinate.getLatitude());
                        location.put(TAG_LONGITUDE, coordinate.getLongitude());
                    }

                    // Missing address parts go through StringUtil.defaultString, so every key is
                    // present in the payload.
                    location.put(ATTRIBUTE_COUNTRY, StringUtil.defaultString(resolvedAddress.getCountry()));
                    location.put(TAG_COUNTRY_CODE, StringUtil.defaultString(resolvedAddress.getCountryCode()));
                    location.put(ATTRIBUTE_CITY, StringUtil.defaultString(resolvedAddress.getValue("CITY")));
                    location.put(ATTRIBUTE_ZIP, StringUtil.defaultString(resolvedAddress.getPostalCode()));
                    location.put(TAG_STREET, StringUtil.defaultString(resolvedAddress.getValue("STREET")));

                    // The street_address value is preferred. When it is blank, STREET and
                    // STREET_NUMBER are joined with a space and trimmed, so a missing number
                    // leaves just the street name.
                    String streetNode = resolvedAddress.getValue("street_address");
                    if (StringUtil.isBlank(streetNode)) {
                        streetNode = StringUtil.concatStringsWithSeparator(" ", StringUtil.defaultString(resolvedAddress.getValue("STREET")), StringUtil.defaultString(resolvedAddress.getValue("STREET_NUMBER")));
                    }
                    location.put(TAG_STREET_WITH_HOUSE_NUMBER, streetNode.trim());
                } catch (JSONException ex) {
                    L.e(ex, "onSuccess(): Error occurred trying to create location object");
                }

                // The refresh event is sent only when the bundle has RhmiInfo; without it the
                // coordinate is still saved to preferences.
                RhmiInfo info = rhmiBundle.getInfo();
                if (info != null) {
                    RhmiApplicationManager.getInstance().sendEvent(EVENT_REFRESH_EVENT_COORDINATES, info, JSONUtil.asMap(location));
                }
            } else {
                L.v("onSuccess(): Resolved address was null or has no locaton. -> Ignore.");
            }
            countDownLatch.countDown();
        }

        @Override
        public void onError(@NonNull Exception e) {
            L.e(e, "Exception while resolving event location.");
            countDownLatch.countDown();
        }
    }
}
