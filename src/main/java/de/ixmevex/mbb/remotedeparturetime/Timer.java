/*
 * Holds one departure timer, made of its profile ID, programmed status, frequency and optional
 * date, time of day and weekday set, in final fields, and converts it between two JSON shapes. The
 * JSONObject constructor reads the server's names (profileID, timerProgrammedStatus,
 * departureDateTime and so on), and toJsonBody writes those same names for
 * SetTimersAndProfilesRequest. serialize and deserialize use a separate set of keys for local
 * storage, where for example "profileId" differs in case from "profileID", so one shape cannot
 * stand in for the other. equals and hashCode cover all six fields.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes a timer.
 */
public class Timer implements JSONSerializable {

    // region Constants

    private static final String SERIALIZED_PROGRAMMED_STATUS = "programmedStatus";
    /**
     * These keys belong to the storage shape only; the server shape uses the literal names in the
     * JSONObject constructor and toJsonBody.
     */
    private static final String SERIALIZED_FREQUENCY = "frequency";
    private static final String SERIALIZED_PROFILE_ID = "profileId";
    private static final String SERIALIZED_DEPARTURE_DATE = "departureDate";
    private static final String SERIALIZED_DEPARTURE_TIME = "departureTime";
    private static final String SERIALIZED_WEEK_DAYS = "weekDays";

    private static final long serialVersionUID = 7260809656255836995L;

    // endregion

    // region Fields (private)

    @ProgrammedStatus
    @NonNull
    private final String programmedStatus;
    @Frequency
    @NonNull
    private final String frequency;
    @NonNull
    private final TimerProfileId profileId;
    /**
     * On the server side this comes from a full UTC date-time string, while departureTime below
     * comes from an hour-minute UTC string.
     */
    @Nullable
    private final Timestamp departureDate;
    @Nullable
    private final Timestamp departureTime;
    @Nullable
    private final Weekdays weekDays;

    // endregion

    // region Instance Lifecycle

    public Timer(@NonNull TimerProfileId profileId,
                 @ProgrammedStatus @NonNull String programmedStatus,
                 @Frequency @NonNull String frequency,
                 @Nullable Timestamp departureDate,
                 @Nullable Timestamp departureTime,
                 @Nullable Weekdays weekDays) {
        // Values are stored as given; no runtime check of the status or frequency strings is made
        // here.
        this.profileId = profileId;
        this.programmedStatus = programmedStatus;
        this.frequency = frequency;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.weekDays = weekDays;
    }

    Timer(@NonNull JSONObject jsonObject) throws JSONException {
        // The profile number must map to a TimerProfileId; if fromInt yields null the whole parse
        // fails with a JSONException rather than building a timer without a profile.
        int profileIdInt = JSON.decode(Encodable.INTEGER, jsonObject, "profileID");
        TimerProfileId profileId = TimerProfileId.fromInt(profileIdInt);
        if (profileId == null) {
            throw new JSONException("Field profileID contains wrong value.");
        }
        this.profileId = profileId;
        // Status and frequency use decode and are required; the three departure fields below use
        // decodeOptional and become null when their keys are absent.
        programmedStatus = JSON.decode(Encodable.STRING, jsonObject, "timerProgrammedStatus");
        frequency = JSON.decode(Encodable.STRING, jsonObject, "timerFrequency");
        // The optional parser receives null when "departureDateTime" is missing, and departureTime
        // is handled the same way with "departureTimeOfDay".
        departureDate = Timestamp.fromDateTimeUtcStringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, "departureDateTime"));
        departureTime = Timestamp.fromHourMinuteUtcStringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, "departureTimeOfDay"));
        String weekdaysString = JSON.decodeOptional(Encodable.STRING, jsonObject, "departureWeekdayMask");
        // The weekday mask is kept in its string form inside Weekdays, and is null when the key is
        // absent.
        weekDays = weekdaysString == null ? null : new Weekdays(weekdaysString);
    }

    // endregion

    // region Static methods

    /**
     * Restores a timer from the output of {@link #serialize()}.
     *
     * @param json JSON with a serialized Timer object.
     * @return the timer, or <code>null</code> if parsing fails.
     */
    @Nullable
    static Timer deserialize(@NonNull JSONObject json) {
        // Any JSONException, including an unknown profile number, is logged as a warning and turns
        // into a null return instead of being thrown.
        Timer deserialized = null;

        try {
            // Reads the storage key "profileId", not the server's "profileID", so this only
            // accepts output of serialize.
            int profileId = JSON.decode(Encodable.INTEGER, json, SERIALIZED_PROFILE_ID);
            TimerProfileId fromInt = TimerProfileId.fromInt(profileId);
            if (fromInt == null) {
                throw new JSONException("Field profileId contains wrong value.");
            }
            deserialized = new Timer(
                    fromInt,
                    JSON.decode(Encodable.STRING, json, SERIALIZED_PROGRAMMED_STATUS),
                    JSON.decode(Encodable.STRING, json, SERIALIZED_FREQUENCY),
                    JSON.decodeOptional(Encodable.TIMESTAMP, json, SERIALIZED_DEPARTURE_DATE),
                    JSON.decodeOptional(Encodable.TIMESTAMP, json, SERIALIZED_DEPARTURE_TIME),
                    Weekdays.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, json, SERIALIZED_WEEK_DAYS)));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize timer from %s.", json);
        }

        return deserialized;
    }

    // endregion

    // region JSONSerializable

    @NonNull
    @Override
    public JSONObject serialize() {
        // Required fields are always written, while encodeNonNull leaves out each optional field
        // that is null, matching the decodeOptional reads in deserialize.
        JSONObject serialized = JSON.encode(Encodable.INTEGER, profileId.getId(), SERIALIZED_PROFILE_ID);

        JSON.encode(Encodable.STRING, serialized, programmedStatus, SERIALIZED_PROGRAMMED_STATUS);
        JSON.encode(Encodable.STRING, serialized, frequency, SERIALIZED_FREQUENCY);
        JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, departureDate, SERIALIZED_DEPARTURE_DATE);
        JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, departureTime, SERIALIZED_DEPARTURE_TIME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, weekDays, SERIALIZED_WEEK_DAYS);

        return serialized;
    }

    // endregion

    // region Getters

    /**
     * @return This timer as JSON body for {@link SetTimersAndProfilesRequest}.
     */
    @NonNull
    JSONObject toJsonBody() {
        // The departure time is written as a short UTC time string and the weekdays as their
        // string mask, the same forms the JSONObject constructor parses back.
        JSONObject jsonObject = JSON.encode(Encodable.INTEGER, profileId.getId(), "profileID");

        JSON.encode(Encodable.STRING, jsonObject, programmedStatus, "timerProgrammedStatus");
        JSON.encode(Encodable.STRING, jsonObject, frequency, "timerFrequency");

        // Each optional value is added only when present, so a timer without a date sends no
        // "departureDateTime" key at all.
        if (departureDate != null) {
            JSON.encode(Encodable.STRING, jsonObject, departureDate.toDateTimeUtcString(), "departureDateTime");
        }
        if (departureTime != null) {
            JSON.encode(Encodable.STRING, jsonObject, departureTime.getShortTimeUtc(), "departureTimeOfDay");
        }
        if (weekDays != null) {
            JSON.encode(Encodable.STRING, jsonObject, weekDays.getAsString(), "departureWeekdayMask");
        }
        return jsonObject;
    }

    @NonNull
    public TimerProfileId getProfileId() {
        return profileId;
    }

    @NonNull
    public String getProgrammedStatus() {
        return programmedStatus;
    }

    @NonNull
    public String getFrequency() {
        return frequency;
    }

    @Nullable
    public Timestamp getDepartureDate() {
        return departureDate;
    }

    @Nullable
    public Timestamp getDepartureTime() {
        return departureTime;
    }

    @Nullable
    public Weekdays getWeekDays() {
        return weekDays;
    }

    // endregion

    // region Overrides

    @Override
    public boolean equals(@Nullable Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Timer timer = (Timer) o;

        // Profile IDs are compared by reference, so two timers match only when they hold the same
        // TimerProfileId instance.
        if (profileId != timer.profileId) {
            return false;
        }
        if (!programmedStatus.equals(timer.programmedStatus)) {
            return false;
        }
        if (!frequency.equals(timer.frequency)) {
            return false;
        }
        if (departureDate != null ? !departureDate.equals(timer.departureDate) : timer.departureDate != null) {
            return false;
        }
        if (departureTime != null ? !departureTime.equals(timer.departureTime) : timer.departureTime != null) {
            return false;
        }
        return weekDays != null ? weekDays.equals(timer.weekDays) : timer.weekDays == null;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, with each null counted as 0, so equal timers always
        // get equal hashes.
        int result = profileId.hashCode();
        result = 31 * result + programmedStatus.hashCode();
        result = 31 * result + frequency.hashCode();
        result = 31 * result + (departureDate != null ? departureDate.hashCode() : 0);
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (weekDays != null ? weekDays.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Timer{" +
                "profileId=" + profileId +
                ", programmedStatus='" + programmedStatus + '\'' +
                ", frequency='" + frequency + '\'' +
                ", departureDate=" + departureDate +
                ", departureTime=" + departureTime +
                ", weekDays=" + weekDays +
                '}';
    }

    // endregion
}
