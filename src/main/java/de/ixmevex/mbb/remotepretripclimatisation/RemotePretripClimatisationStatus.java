/*
 * Models a vehicle's climatisation status as four optional values: state, error code, remaining
 * time and reason. The JSON constructor reads server data in which every value sits under a key's
 * "content" child. serialize and deserialize use a flat local format keyed by the SERIALIZED_
 * constants. The remaining time is kept as a TimeMeasurement, so locally it is a nested object
 * rather than the raw integer the server sends.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePretripClimatisationStatus implements JSONSerializable {
    private static final long serialVersionUID = 1724542866947833392L;

    private static final String SERIALIZED_STATE = "state";
    private static final String SERIALIZED_ERROR_CODE = "errorCode";
    private static final String SERIALIZED_REMAINING_CLIMATISATION_TIME = "remainingClimatisationTime";
    private static final String SERIALIZED_REASON = "reason";

    @RemotePretripClimatisationState
    @Nullable
    private final String state;
    /**
     * Holds a code marked with RemotePretripClimatisationActionError.ErrorCode, or null when the
     * server sent none.
     */
    @RemotePretripClimatisationActionError.ErrorCode
    @Nullable
    private final Integer errorCode;
    @Nullable
    private final TimeMeasurement remainingClimatisationTime;
    @RemotePretripClimatisationReason
    @Nullable
    private final String reason;

    private RemotePretripClimatisationStatus(@RemotePretripClimatisationState @Nullable String state,
                                            @RemotePretripClimatisationActionError.ErrorCode @Nullable Integer errorCode,
                                            @Nullable TimeMeasurement remainingClimatisationTime,
                                            @RemotePretripClimatisationReason @Nullable String reason) {
        this.state = state;
        this.errorCode = errorCode;
        this.remainingClimatisationTime = remainingClimatisationTime;
        this.reason = reason;
    }

    /**
     * Each value is read with decodeOptional, so an absent key leaves that field null instead of
     * failing. Example: {"remainingClimatisationTime":{"content":15}} gives a remaining time of 15
     * minutes, and the other three fields stay null.
     */
    RemotePretripClimatisationStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this.state = JSON.decodeOptional(Encodable.STRING, jsonObject, "climatisationState", "content");
        this.errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "climatisationStateErrorCode", "content");

        // The server sends whole minutes as an integer; a missing value stays null rather than
        // becoming a zero-length measurement.
        Integer time = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "remainingClimatisationTime", "content");
        this.remainingClimatisationTime = time != null ? new TimeMeasurement(time, TimeUnit.MINUTE) : null;

        this.reason = JSON.decodeOptional(Encodable.STRING, jsonObject, "climatisationReason", "content");
    }

    @Nullable
    static RemotePretripClimatisationStatus deserialize(@Nullable JSONObject serialized) {
        RemotePretripClimatisationStatus deserialized = null;
        if (serialized != null) {
            try {
                deserialized = new RemotePretripClimatisationStatus(
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_STATE),
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE),
                        TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_REMAINING_CLIMATISATION_TIME)),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_REASON));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize pretrip climatisation status from %s.", serialized);
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts from an empty object and writes only non-null fields, so an all-null status
        // serializes to {} and deserializes back to an equal all-null status.
        JSONObject serialized = new JSONObject();
        JSON.encodeNonNull(Encodable.STRING, serialized, state, SERIALIZED_STATE);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, errorCode, SERIALIZED_ERROR_CODE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, remainingClimatisationTime, SERIALIZED_REMAINING_CLIMATISATION_TIME);
        JSON.encodeNonNull(Encodable.STRING, serialized, reason, SERIALIZED_REASON);
        return serialized;
    }

    @RemotePretripClimatisationState
    @Nullable
    public String getState() {
        return state;
    }

    @RemotePretripClimatisationActionError.ErrorCode
    @Nullable
    public Integer getErrorCode() {
        return errorCode;
    }

    @Nullable
    public TimeMeasurement getRemainingClimatisationTime() {
        return remainingClimatisationTime;
    }

    @RemotePretripClimatisationReason
    @Nullable
    public String getReason() {
        return reason;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemotePretripClimatisationStatus that = (RemotePretripClimatisationStatus) o;

        // Compares all four fields null-aware, in the same order hashCode combines them.
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null) return false;
        if (remainingClimatisationTime != null ? !remainingClimatisationTime.equals(that.remainingClimatisationTime) : that.remainingClimatisationTime != null)
            return false;
        return reason != null ? reason.equals(that.reason) : that.reason == null;
    }

    @Override
    public int hashCode() {
        int result = state != null ? state.hashCode() : 0;
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (remainingClimatisationTime != null ? remainingClimatisationTime.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RemotePretripClimatisationStatus{" +
                "state='" + state + '\'' +
                ", errorCode=" + errorCode +
                ", remainingClimatisationTime=" + remainingClimatisationTime +
                ", reason='" + reason + '\'' +
                '}';
    }
}
