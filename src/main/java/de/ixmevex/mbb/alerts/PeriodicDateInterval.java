/*
 * Describes a date range from DateInterval, narrowed to a daily time window, a week interval and a
 * set of weekdays. The weekdays are held as a Weekdays bit mask. There are two JSON layouts. The
 * body layout is read by the JSONObject constructor and written by toJsonBody; it holds the times
 * as strings and the weekdays as an array of three-letter names under the days and day keys. The
 * storage layout is read by deserialize and written by serialize; it holds the times as TIMESTAMP
 * values and the weekdays as a serialized Weekdays object. parseWeekDaysMaskFromJson and
 * serializeWeekDays convert between the name array and the mask.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.utility.util.Timestamp;
import de.ixmevex.utility.util.Timestamp.TimestampFormatException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_ARRAY;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.encode;
import static de.ixmevex.utility.util.Timestamp.fromHourMinuteSecondUtcString;

/**
 * The generic periodic date interval class.
 */
public class PeriodicDateInterval extends DateInterval {

    /**
     * Day names used in the body layout. parseWeekDaysMaskFromJson and serializeWeekDays both
     * depend on them, so changing one breaks reading back what the other wrote.
     */
    private static final String MONDAY = "Mon";
    private static final String TUESDAY = "Tue";
    private static final String WEDNESDAY = "Wed";
    private static final String THURSDAY = "Thu";
    private static final String FRIDAY = "Fri";
    private static final String SATURDAY = "Sat";
    private static final String SUNDAY = "Sun";

    /**
     * The time-of-day and week-interval keys are shared by both layouts; the weekDays key appears
     * only in the storage layout.
     */
    private static final String SERIALIZED_START_TIME_OF_DAY = "startTimeOfDay";
    private static final String SERIALIZED_END_TIME_OF_DAY = "endTimeOfDay";
    private static final String SERIALIZED_WEEK_INTERVAL = "weekInterval";
    private static final String SERIALIZED_WEEK_DAYS = "weekDays";

    private static final long serialVersionUID = 476347790198837216L;

    @NonNull
    private Timestamp startTimeOfDay;
    @NonNull
    private Timestamp endTimeOfDay;
    private int weekInterval;
    @NonNull
    private Weekdays weekDays;

    public PeriodicDateInterval(@NonNull final Timestamp validFrom,
                                @NonNull final Timestamp validTo,
                                @NonNull final Timestamp startTimeOfDay,
                                @NonNull final Timestamp endTimeOfDay,
                                final int weekInterval,
                                @NonNull final Weekdays weekDays) {
        super(validFrom, validTo);
        this.startTimeOfDay = startTimeOfDay;
        this.endTimeOfDay = endTimeOfDay;
        this.weekInterval = weekInterval;
        this.weekDays = weekDays;
    }

    /**
     * Body-layout constructor. DateInterval reads its own part first, then this constructor reads
     * the time window, the interval and the day names.
     */
    PeriodicDateInterval(@NonNull final JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        // A badly formatted time is logged as an error and rethrown as JSONException, so callers
        // handle a single exception type.
        try {
            startTimeOfDay = fromHourMinuteSecondUtcString(decode(STRING, jsonObject, SERIALIZED_START_TIME_OF_DAY));
        } catch (TimestampFormatException e) {
            L.e(e, "PeriodicDateInterval(): %s has wrong format.", SERIALIZED_START_TIME_OF_DAY);
            throw new JSONException(SERIALIZED_START_TIME_OF_DAY + " has wrong format.");
        }

        try {
            endTimeOfDay = fromHourMinuteSecondUtcString(decode(STRING, jsonObject, SERIALIZED_END_TIME_OF_DAY));
        } catch (TimestampFormatException e) {
            L.e(e, "PeriodicDateInterval(): %s has wrong format.", SERIALIZED_END_TIME_OF_DAY);
            throw new JSONException(SERIALIZED_END_TIME_OF_DAY + " has wrong format.");
        }

        // weekInterval is taken as given, with no range check.
        weekInterval = decode(INTEGER, jsonObject, SERIALIZED_WEEK_INTERVAL);

        // decode gets the key pair days and day, the same pair toJsonBody writes with, so both
        // read and write use the same path.
        JSONArray daysJsonArray = decode(JSON_ARRAY, jsonObject, "days", "day");
        // Any unknown day name makes the whole constructor fail with JSONException.
        weekDays = parseWeekDaysMaskFromJson(daysJsonArray);
    }

    /**
     * Storage-layout reader. Any JSONException, including a null Weekdays, is logged and turns
     * into a null result instead of being thrown.
     */
    @Nullable
    static PeriodicDateInterval deserialize(@NonNull final JSONObject serialized) {
        PeriodicDateInterval deserialized = null;

        try {
            // Weekdays.deserialize may return null. That case is turned into a JSONException so it
            // ends up in the same catch as the other failures.
            Weekdays weekDays = Weekdays.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_WEEK_DAYS));

            if (weekDays == null) {
                throw new JSONException("Field " + SERIALIZED_WEEK_DAYS + " is null.");
            }

            // Here the start and end times are read as TIMESTAMP values, not as strings, because
            // the storage layout differs from the body layout.
            deserialized = new PeriodicDateInterval
                    (decode(TIMESTAMP, serialized, "from"),
                            decode(TIMESTAMP, serialized, "to"),
                            decode(TIMESTAMP, serialized, SERIALIZED_START_TIME_OF_DAY),
                            decode(TIMESTAMP, serialized, SERIALIZED_END_TIME_OF_DAY),
                            decode(INTEGER, serialized, SERIALIZED_WEEK_INTERVAL),
                            weekDays);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize periodic date interval from %s.", serialized);
        }

        return deserialized;
    }

    @NonNull
    static Weekdays parseWeekDaysMaskFromJson(@NonNull final JSONArray jsonArray) throws JSONException {
        // Builds the mask by OR-ing one bit per name. An empty array gives mask 0, and repeated
        // names are harmless: for example, Mon, Fri, Mon gives MONDAY | FRIDAY.
        int resultMask = 0;

        for (int i = 0; i < jsonArray.length(); i++) {
            String asString = jsonArray.getString(i);
            // Names are matched exactly, so a name in a different case such as mon is rejected.
            switch (asString) {
                case MONDAY:
                    resultMask |= Weekdays.Days.MONDAY;
                    break;
                case TUESDAY:
                    resultMask |= Weekdays.Days.TUESDAY;
                    break;
                case WEDNESDAY:
                    resultMask |= Weekdays.Days.WEDNESDAY;
                    break;
                case THURSDAY:
                    resultMask |= Weekdays.Days.THURSDAY;
                    break;
                case FRIDAY:
                    resultMask |= Weekdays.Days.FRIDAY;
                    break;
                case SATURDAY:
                    resultMask |= Weekdays.Days.SATURDAY;
                    break;
                case SUNDAY:
                    resultMask |= Weekdays.Days.SUNDAY;
                    break;
                default:
                    throw new JSONException("Wrong element in weekdays array");
            }
        }

        return new Weekdays(resultMask);
    }

    @NonNull
    static JSONArray serializeWeekDays(@NonNull final Weekdays weekDays) {
        // Always emits the days from Monday to Sunday, whatever order was parsed. A mask with no
        // days gives an empty array.
        JSONArray resultArray = new JSONArray();
        if (weekDays.areIncluded(Weekdays.Days.MONDAY)) {
            resultArray.put(MONDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.TUESDAY)) {
            resultArray.put(TUESDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.WEDNESDAY)) {
            resultArray.put(WEDNESDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.THURSDAY)) {
            resultArray.put(THURSDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.FRIDAY)) {
            resultArray.put(FRIDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.SATURDAY)) {
            resultArray.put(SATURDAY);
        }

        if (weekDays.areIncluded(Weekdays.Days.SUNDAY)) {
            resultArray.put(SUNDAY);
        }
        return resultArray;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from DateInterval's serialized object and adds the fields of this class to it.
        JSONObject serialized = super.serialize();

        encode(TIMESTAMP, serialized, startTimeOfDay, SERIALIZED_START_TIME_OF_DAY);
        encode(TIMESTAMP, serialized, endTimeOfDay, SERIALIZED_END_TIME_OF_DAY);
        encode(INTEGER, serialized, weekInterval, SERIALIZED_WEEK_INTERVAL);
        // The weekdays are stored as the object that Weekdays itself serializes to; deserialize
        // reads it back with Weekdays.deserialize.
        encode(JSON_SERIALIZABLE, serialized, weekDays, SERIALIZED_WEEK_DAYS);

        return serialized;
    }

    @NonNull
    public Timestamp getStartTimeOfDay() {
        return startTimeOfDay;
    }

    @NonNull
    public Timestamp getEndTimeOfDay() {
        return endTimeOfDay;
    }

    public int getWeekinterval() {
        return weekInterval;
    }

    @NonNull
    public Weekdays getWeekDays() {
        return weekDays;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The DateInterval part is compared first, then the fields of this class.
        if (!super.equals(o)) return false;

        PeriodicDateInterval that = (PeriodicDateInterval) o;
        return weekInterval == that.weekInterval
                && startTimeOfDay.equals(that.startTimeOfDay)
                && endTimeOfDay.equals(that.endTimeOfDay)
                && weekDays.equals(that.weekDays);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + startTimeOfDay.hashCode();
        result = 31 * result + endTimeOfDay.hashCode();
        result = 31 * result + weekInterval;
        result = 31 * result + weekDays.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PeriodicDateInterval{" +
                "from=" + from +
                ", to=" + to +
                ", startTimeOfDay=" + startTimeOfDay +
                ", endTimeOfDay=" + endTimeOfDay +
                ", weekInterval=" + weekInterval +
                ", weekDays=" + weekDays +
                '}';
    }

    @Override
    @NonNull
    JSONObject toJsonBody() {
        // Body layout: the times are converted to strings with getShortTimeWithSecondsUtc, and the
        // mask is converted back to day names.
        JSONObject jsonBody = super.toJsonBody();

        encode(STRING, jsonBody, startTimeOfDay.getShortTimeWithSecondsUtc(), SERIALIZED_START_TIME_OF_DAY);
        encode(STRING, jsonBody, endTimeOfDay.getShortTimeWithSecondsUtc(), SERIALIZED_END_TIME_OF_DAY);
        encode(INTEGER, jsonBody, weekInterval, SERIALIZED_WEEK_INTERVAL);
        encode(JSON_ARRAY, jsonBody, serializeWeekDays(weekDays), "days", "day");
        return jsonBody;
    }
}
