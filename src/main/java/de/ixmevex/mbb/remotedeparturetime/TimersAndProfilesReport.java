/*
 * Snapshot of departure timers, timer profiles and basic timer settings, together with the time it
 * was requested and the time the object was built. The package-private constructor parses a nested
 * timersAndProfiles object and turns the profile and timer lists into maps keyed by their id
 * enums. serialize and deserialize use a flatter format in which each map becomes an array of
 * one-key objects named by the numeric id. A null source gives a report holding only its two
 * dates. After construction, only requestDate can change, through setRequestDate.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote departure time timers and settings report.
 */
public class TimersAndProfilesReport implements JSONSerializable {

    /**
     * Keys of the serialize/deserialize format. They are unrelated to the timersAndProfiles keys
     * read by the parsing constructor.
     */
    private static final String SERIALIZED_PROFILES = "profiles";
    private static final String SERIALIZED_TIMERS = "timers";
    private static final String SERIALIZED_SETTINGS = "settings";
    private static final String SERIALIZED_REQUEST_DATE = "requestDate";
    private static final String SERIALIZED_REFRESH_DATE = "refreshDate";
    private static final long serialVersionUID = 7220466650827139308L;

    /**
     * The refresh date
     */
    @NonNull
    private final Timestamp refreshDate;

    /**
     * Available timer profiles, keyed by {@link TimerProfileId}.
     * Null if the report was created without data.
     */
    @Nullable
    private final Map<TimerProfileId, TimerProfile> profiles;

    /**
     * Available timers, keyed by {@link TimerId}.
     * Null if the report was created without data.
     */
    @Nullable
    private final Map<TimerId, Timer> timers;

    /**
     * The timer basic settings.
     */
    @Nullable
    private final TimerBasicSettings settings;

    /**
     * The date of the request of this report.
     */
    @NonNull
    private Timestamp requestDate;

    /**
     * @exclude
     */
    TimersAndProfilesReport(@NonNull Timestamp requestDate, @Nullable JSONObject serialized) throws JSONException {
        // refreshDate is stamped with the construction time rather than taken from the data. It
        // also takes part in equals and hashCode.
        refreshDate = Timestamp.createFromNow();
        this.requestDate = requestDate;
        if (serialized != null) {
            // The profile list sits three levels deep, at
            // timersAndProfiles.timerProfileList.timerProfile. It is read with decode, unlike the
            // settings object, which is read with decodeOptional.
            JSONArray profilesArray = JSON.decode(
                    Encodable.JSON_ARRAY,
                    serialized,
                    "timersAndProfiles",
                    "timerProfileList",
                    "timerProfile");
            // The array length is only a capacity hint. A later element with the same profileID
            // replaces an earlier one.
            profiles = new HashMap<>(profilesArray.length());
            for (int i = 0; i < profilesArray.length(); ++i) {
                JSONObject profileSerialized = profilesArray.getJSONObject(i);
                // getInt throws JSONException when profileID is missing or not an int, and an id
                // outside 1 to 10 is turned into a JSONException as well, so one bad entry aborts
                // the whole report. For example, profileID 11 makes fromInt return null, which
                // triggers the throw.
                TimerProfileId profileID = TimerProfileId.fromInt(profileSerialized.getInt("profileID"));
                if (profileID == null) {
                    throw new JSONException("invalid profileId for Timer Profile in " + profileSerialized);
                }
                profiles.put(profileID, new TimerProfile(profileSerialized));
            }

            // Timers follow the same pattern at timersAndProfiles.timerList.timer, keyed through
            // TimerId.fromInt of each element's timerID.
            JSONArray timersArray = JSON.decode(
                    Encodable.JSON_ARRAY,
                    serialized,
                    "timersAndProfiles",
                    "timerList",
                    "timer");
            timers = new HashMap<>(timersArray.length());
            for (int i = 0; i < timersArray.length(); ++i) {
                JSONObject timerSerialized = timersArray.getJSONObject(i);
                timers.put(TimerId.fromInt(timerSerialized.getInt("timerID")), new Timer(timerSerialized));
            }

            // Settings are optional: a missing timerBasicSetting leaves settings null while
            // profiles and timers are still filled.
            JSONObject settingsSerialized = JSON.decodeOptional(
                    Encodable.JSON_OBJECT,
                    serialized,
                    "timersAndProfiles",
                    "timerBasicSetting");
            settings = settingsSerialized != null ? new TimerBasicSettings(settingsSerialized) : null;
        } else {
            // Without source data, getProfiles, getTimers and getSettings all return null rather
            // than empty values, so callers must check for null.
            profiles = null;
            timers = null;
            settings = null;
        }
    }

    /**
     * Called only by deserialize, to restore a report with its stored refreshDate instead of the
     * current time.
     */
    private TimersAndProfilesReport(@NonNull Timestamp refreshDate,
                                    @Nullable Map<TimerProfileId, TimerProfile> profiles,
                                    @Nullable Map<TimerId, Timer> timers,
                                    @Nullable TimerBasicSettings settings,
                                    @NonNull Timestamp requestDate) {
        this.refreshDate = refreshDate;
        this.profiles = profiles;
        this.timers = timers;
        this.settings = settings;
        this.requestDate = requestDate;
    }

    /**
     * @exclude
     */
    @Nullable
    static TimersAndProfilesReport deserialize(@Nullable JSONObject serialized) {
        // Returns null for a null input, or after logging when any JSONException is raised. Each
        // of the profiles and timers maps is left null when its array key is absent, while
        // refreshDate and requestDate are read with decode.
        TimersAndProfilesReport deserialized = null;
        if (serialized != null) {
            try {
                JSONArray profilesArray = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_PROFILES);
                Map<TimerProfileId, TimerProfile> profiles;
                if (profilesArray != null) {
                    profiles = new HashMap<>(profilesArray.length());
                    for (int i = 0; i < profilesArray.length(); ++i) {
                        JSONObject profileSerialized = profilesArray.getJSONObject(i);
                        // Each element is a one-key object such as {"3": ...}, as written by
                        // serialize. The single key is parsed as the id and its value is handed to
                        // TimerProfile.deserialize. Because that method returns null instead of
                        // throwing, a broken profile ends up as a null map value rather than
                        // failing the report.
                        String profileId = profileSerialized.keys().next();
                        profiles.put(
                                TimerProfileId.fromInt(Integer.parseInt(profileId)),
                                TimerProfile.deserialize(profileSerialized.getJSONObject(profileId)));
                    }
                } else {
                    profiles = null;
                }

                JSONArray timersArray = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_TIMERS);
                Map<TimerId, Timer> timers;
                if (timersArray != null) {
                    timers = new HashMap<>(timersArray.length());
                    for (int i = 0; i < timersArray.length(); ++i) {
                        JSONObject timerSerialized = timersArray.getJSONObject(i);
                        // Timers use the same one-key layout, with the inner object decoded by
                        // Timer.deserialize.
                        String timerId = timerSerialized.keys().next();
                        timers.put(
                                TimerId.fromInt(Integer.parseInt(timerId)),
                                Timer.deserialize(timerSerialized.getJSONObject(timerId)));
                    }
                } else {
                    timers = null;
                }

                deserialized = new TimersAndProfilesReport(
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE),
                        profiles,
                        timers,
                        TimerBasicSettings.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_SETTINGS)),
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REQUEST_DATE)
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize timers and profiles report from %s.", serialized);
            }
        }
        return deserialized;
    }

    /**
     * @exclude
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // The three-argument encode returns a new object holding refreshDate; the remaining values
        // are added into that same object.
        JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
        JSON.encode(Encodable.TIMESTAMP, serialized, requestDate, SERIALIZED_REQUEST_DATE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, settings, SERIALIZED_SETTINGS);
        if (profiles != null) {
            JSONArray profilesArray = new JSONArray();
            // Array order follows HashMap iteration and carries no meaning. Each entry is wrapped
            // under its decimal id, so PROFILE_3 becomes {"3": encoded profile}, which is the
            // shape deserialize reads.
            for (TimerProfileId profileId : profiles.keySet()) {
                profilesArray.put(JSON.encode(Encodable.JSON_SERIALIZABLE, profiles.get(profileId), String.valueOf(profileId.getId())));
            }
            JSON.encode(Encodable.JSON_ARRAY, serialized, profilesArray, SERIALIZED_PROFILES);
        }
        if (timers != null) {
            JSONArray timersArray = new JSONArray();
            for (TimerId timerId : timers.keySet()) {
                timersArray.put(JSON.encode(Encodable.JSON_SERIALIZABLE, timers.get(timerId), String.valueOf(timerId.getId())));
            }
            JSON.encode(Encodable.JSON_ARRAY, serialized, timersArray, SERIALIZED_TIMERS);
        }
        return serialized;
    }

    @NonNull
    public Timestamp getRefreshDate() {
        return refreshDate;
    }

    @NonNull
    public Timestamp getRequestDate() {
        return requestDate;
    }

    /**
     * requestDate takes part in equals and hashCode, so changing it on a report held in a
     * hash-based collection changes the report's hash.
     */
    void setRequestDate(@NonNull Timestamp requestDate) {
        this.requestDate = requestDate;
    }

    @Nullable
    public Map<TimerProfileId, TimerProfile> getProfiles() {
        return profiles;
    }

    @Nullable
    public Map<TimerId, Timer> getTimers() {
        return timers;
    }

    @Nullable
    public TimerBasicSettings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimersAndProfilesReport that = (TimersAndProfilesReport) o;

        // refreshDate and requestDate are compared without null checks because both are non-null.
        // The maps compare entry by entry, which relies on the equals of TimerProfile and Timer.
        if (!refreshDate.equals(that.refreshDate)) return false;
        if (profiles != null ? !profiles.equals(that.profiles) : that.profiles != null)
            return false;
        if (timers != null ? !timers.equals(that.timers) : that.timers != null) return false;
        if (settings != null ? !settings.equals(that.settings) : that.settings != null)
            return false;
        return requestDate.equals(that.requestDate);

    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares with the 31 multiplier, counting null
        // maps and null settings as 0.
        int result = refreshDate.hashCode();
        result = 31 * result + (profiles != null ? profiles.hashCode() : 0);
        result = 31 * result + (timers != null ? timers.hashCode() : 0);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + requestDate.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TimersAndProfilesReport{" +
                "refreshDate=" + refreshDate +
                ", profiles=" + profiles +
                ", timers=" + timers +
                ", settings=" + settings +
                ", requestDate=" + requestDate +
                '}';
    }

}
