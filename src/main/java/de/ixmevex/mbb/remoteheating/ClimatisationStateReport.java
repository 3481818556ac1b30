/*
 * Holds one snapshot of vehicle climatisation: a state string, a status code and, only while
 * heating or ventilation runs, a duration with derived start and end times. Two paths build it.
 * The package-private JSONObject constructor parses a server response whose field names differ
 * from the stored form. The static deserialize reads back exactly what serialize writes, and both
 * use the SERIALIZED_* keys, so a key renamed in one must be renamed in the other. All fields are
 * final, and equals, hashCode and toString cover every one of them.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class ClimatisationStateReport implements JSONSerializable {

    private static final long serialVersionUID = -7508599869089146259L;

    /**
     * Keys of the locally stored form only; the server-response constructor reads
     * "climateStatusCode" and "remainingClimateTime" instead and names its other keys as literals.
     */
    private static final String SERIALIZED_CLIMATISATION_STATE = "climatisationState";
    private static final String SERIALIZED_STATUS_CODE = "statusCode";
    private static final String SERIALIZED_CLIMATISATION_DURATION = "climatisationDuration";
    private static final String SERIALIZED_CLIMATISATION_START_TIME = "climatisationStartTime";
    private static final String SERIALIZED_CLIMATISATION_END_TIME = "climatisationEndTime";

    @State
    @NonNull
    private final String climatisationState;

    @StatusCode
    private final int statusCode;

    /**
     * Null unless the server reported an active heating or ventilation run with a duration, or
     * when the stored form had no such key.
     */
    @Nullable
    private final TimeMeasurement climatisationDuration;

    /**
     * Derived from the device clock at parse time, not sent by the server; null under the same
     * conditions as the duration.
     */
    @Nullable
    private final Timestamp climatisationStartTime;

    @Nullable
    private final Timestamp climatisationEndTime;

    @Nullable
    static ClimatisationStateReport deserialize(@Nullable JSONObject in) {
        ClimatisationStateReport report = null;
        if (in != null) {
            try {
                report = new ClimatisationStateReport(
                        JSON.decode(Encodable.STRING, in, SERIALIZED_CLIMATISATION_STATE),
                        JSON.decode(Encodable.INTEGER, in, SERIALIZED_STATUS_CODE),
                        TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, in,
                                SERIALIZED_CLIMATISATION_DURATION)),
                        JSON.decodeOptional(Encodable.TIMESTAMP, in, SERIALIZED_CLIMATISATION_START_TIME),
                        JSON.decodeOptional(Encodable.TIMESTAMP, in, SERIALIZED_CLIMATISATION_END_TIME));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize climatisation state report from %s.", in);
            }
        }
        return report;
    }

    /**
     * Status code falls back to StatusCode.UNKNOWN when "climateStatusCode" is absent, while a
     * missing "climatisationState" throws JSONException.
     */
    ClimatisationStateReport(@NonNull JSONObject in) throws JSONException {
        this.climatisationState = JSON.decode(Encodable.STRING, in, "climatisationState");
        if (in.has("climateStatusCode")) {
            this.statusCode = JSON.decode(Encodable.INTEGER, in, "climateStatusCode");
        } else {
            this.statusCode = StatusCode.UNKNOWN;
        }
        // Timing fields are filled only when the state is exactly "heating" or "ventilation" and a
        // duration is present; e.g. state "off" with a duration, or "heating" without one, leaves
        // all three null.
        if (!("heating".equals(this.climatisationState)
                || "ventilation".equals(this.climatisationState)) || !in.has("climatisationDuration")) {
            this.climatisationDuration = null;
            this.climatisationStartTime = null;
            this.climatisationEndTime = null;
        } else {
            // Both server values are whole minutes; once a duration is present
            // "remainingClimateTime" is required too, and its absence aborts the constructor with
            // JSONException.
            this.climatisationDuration = new TimeMeasurement(JSON.decode(Encodable.INTEGER, in, "climatisationDuration"), TimeUnit.MINUTE);
            TimeMeasurement remainingClimateTime = new TimeMeasurement(
                    JSON.decode(Encodable.INTEGER, in, "remainingClimateTime"), TimeUnit.MINUTE);
            // End time is now plus the remaining time, start time lies the full duration before it
            this.climatisationEndTime = Timestamp.from(System.currentTimeMillis() + (long) remainingClimateTime.getValue(TimeUnit.MILLISECOND));
            // Example: duration 30, remaining 10, now T ms gives end T + 600000 and start T +
            // 600000 − 1800000 = T − 1200000, i.e. 20 minutes ago; parsing the same response at
            // another moment yields times that differ, so the two reports are not equal.
            this.climatisationStartTime = Timestamp.from(this.climatisationEndTime.getMillis() - (long) this.climatisationDuration.getValue(TimeUnit.MILLISECOND));
        }
    }

    public ClimatisationStateReport(@NonNull String climatisationState, @StatusCode int statusCode,
            @Nullable TimeMeasurement climatisationDuration, @Nullable Timestamp climatisationStartTime,
            @Nullable Timestamp climatisationEndTime) {
        this.climatisationState = climatisationState;
        this.statusCode = statusCode;
        this.climatisationDuration = climatisationDuration;
        this.climatisationStartTime = climatisationStartTime;
        this.climatisationEndTime = climatisationEndTime;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The two required fields are always written; the three nullable ones go through
        // encodeNonNull, matching the optional reads in deserialize.
        JSONObject out = JSON.encode(Encodable.STRING, this.climatisationState, SERIALIZED_CLIMATISATION_STATE);
        JSON.encode(Encodable.INTEGER, out, this.statusCode, SERIALIZED_STATUS_CODE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, out, this.climatisationDuration, SERIALIZED_CLIMATISATION_DURATION);
        JSON.encodeNonNull(Encodable.TIMESTAMP, out, this.climatisationStartTime, SERIALIZED_CLIMATISATION_START_TIME);
        JSON.encodeNonNull(Encodable.TIMESTAMP, out, this.climatisationEndTime, SERIALIZED_CLIMATISATION_END_TIME);
        return out;
    }

    @NonNull
    public String getClimatisationState() {
        return this.climatisationState;
    }

    @StatusCode
    public int getStatusCode() {
        return this.statusCode;
    }

    @Nullable
    public TimeMeasurement getClimatisationDuration() {
        return this.climatisationDuration;
    }

    @Nullable
    public Timestamp getClimatisationStartTime() {
        return this.climatisationStartTime;
    }

    @Nullable
    public Timestamp getClimatisationEndTime() {
        return this.climatisationEndTime;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The three nullable fields are compared null-aware: two nulls count as equal, a null and
        // a value as different.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        de.ixmevex.mbb.remoteheating.ClimatisationStateReport that = (de.ixmevex.mbb.remoteheating.ClimatisationStateReport) o;

        if (statusCode != that.statusCode) return false;
        if (!climatisationState.equals(that.climatisationState)) return false;
        if (climatisationDuration != null ? !climatisationDuration.equals(that.climatisationDuration) : that.climatisationDuration != null)
            return false;
        if (climatisationStartTime != null ? !climatisationStartTime.equals(that.climatisationStartTime) : that.climatisationStartTime != null)
            return false;
        return climatisationEndTime != null ? climatisationEndTime.equals(that.climatisationEndTime) : that.climatisationEndTime == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the 31 multiplier, a null adding 0, so
        // equal reports hash alike.
        int result = climatisationState.hashCode();
        result = 31 * result + statusCode;
        result = 31 * result + (climatisationDuration != null ? climatisationDuration.hashCode() : 0);
        result = 31 * result + (climatisationStartTime != null ? climatisationStartTime.hashCode() : 0);
        result = 31 * result + (climatisationEndTime != null ? climatisationEndTime.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "ClimatisationStateReport{" + "climatisationState='" + this.climatisationState + '\''
                + ", statusCode=" + this.statusCode + ", climatisationDuration=" + this.climatisationDuration
                + ", climatisationStartTime=" + this.climatisationStartTime + ", climatisationEndTime=" + this.climatisationEndTime + '}';
    }
}
