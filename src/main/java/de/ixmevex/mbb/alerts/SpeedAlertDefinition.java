/*
 * Holds one speed alert rule (an optional name, an active flag, a speed limit and an optional
 * schedule) and converts it to and from two JSON shapes. The JSONObject constructor reads the wire
 * shape and toJsonBody writes it: the limit is a plain integer in km/h and the name goes through
 * MBBStringUtil. deserialize and serialize handle a second shape, where the limit is a nested
 * serialized SpeedMeasurement and the name is stored as is. A single schedule field holds either
 * interval kind, and its runtime class picks the periodicSchedule or simpleSchedule key on output.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.util.MBBStringUtil;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedAlertDefinition extends AlertDefinition {
    private static final long serialVersionUID = -6257466675365833499L;

    /**
     * Keys for the serialize/deserialize shape; their text matches the literal keys used by the
     * wire constructor and toJsonBody.
     */
    private static final String SERIALIZED_DEFINITION_NAME = "definitionName";
    private static final String SERIALIZED_IS_ACTIVE = "isActive";
    private static final String SERIALIZED_SPEED_LIMIT = "speedLimit";
    private static final String SERIALIZED_SIMPLE_SCHEDULE = "simpleSchedule";
    private static final String SERIALIZED_PERIODIC_SCHEDULE = "periodicSchedule";

    @Nullable
    private final String definitionName;
    private final boolean isActive;
    @NonNull
    private final SpeedMeasurement speedLimit;
    /**
     * Either a plain DateInterval or a PeriodicDateInterval, or null for no schedule; the getters
     * and both writers branch on instanceof to tell them apart.
     */
    @Nullable
    private final DateInterval schedule;

    public SpeedAlertDefinition(@Nullable String definitionName, boolean isActive,
                                @NonNull SpeedMeasurement speedLimit, @Nullable DateInterval schedule) {
        // Definitions built here carry a null id; only deserialize passes an id through the
        // private constructor.
        this(null, definitionName, isActive, speedLimit, schedule);
    }

    private SpeedAlertDefinition(@Nullable String id, @Nullable String definitionName, boolean isActive,
                                 @NonNull SpeedMeasurement speedLimit, @Nullable DateInterval schedule) {
        super(id);
        this.definitionName = definitionName;
        this.isActive = isActive;
        this.speedLimit = speedLimit;
        this.schedule = schedule;
    }

    SpeedAlertDefinition(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        String name = JSON.decodeOptional(Encodable.STRING, jsonObject, "definitionName");
        // MBB-decoded here, matching toJsonBody, which MBB-encodes it again before sending.
        this.definitionName = name == null ? null : MBBStringUtil.decodeMBBString(name);
        this.isActive = JSON.decode(Encodable.BOOLEAN, jsonObject, "isActive");

        int decodedLimit = JSON.decode(Encodable.INTEGER, jsonObject, "speedLimit");
        // The wire value is a whole number that is always read as km/h, for example 120 becomes
        // 120 km/h.
        this.speedLimit = new SpeedMeasurement(decodedLimit, SpeedUnit.KM_PER_H);

        JSONObject periodicSchedule = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "periodicSchedule");

        // periodicSchedule is checked first, so if both keys are present the simpleSchedule object
        // is ignored.
        if (periodicSchedule != null) {
            this.schedule = new PeriodicDateInterval(periodicSchedule);
        } else {
            JSONObject simpleSchedule = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "simpleSchedule");
            if (simpleSchedule != null) {
                this.schedule = new DateInterval(simpleSchedule);
            } else {
                this.schedule = null;
            }
        }
    }

    @NonNull
    static SpeedAlertDefinition deserialize(@NonNull JSONObject serialized) throws JSONException {
        DateInterval schedule = null;
        // Here simpleSchedule is checked before periodicSchedule; serialize writes only one of the
        // two keys, so the order matters only for input carrying both.
        if (serialized.has(SERIALIZED_SIMPLE_SCHEDULE)) {
            JSONObject scheduleJSON = JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SIMPLE_SCHEDULE);
            schedule = DateInterval.deserialize(scheduleJSON);
        } else if (serialized.has(SERIALIZED_PERIODIC_SCHEDULE)) {
            JSONObject scheduleJSON = JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_PERIODIC_SCHEDULE);
            schedule = PeriodicDateInterval.deserialize(scheduleJSON);
        }

        SpeedMeasurement deserializeSpeed = SpeedMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SPEED_LIMIT));
        // A null result is turned into a JSONException so that callers see a single failure type
        // for a bad limit.
        if (deserializeSpeed == null) {
            throw new JSONException("Field speedLimit not found.");
        }

        // The id is optional, and the name is taken without MBB decoding because serialize stores
        // the raw name.
        return new SpeedAlertDefinition(
                JSON.decodeOptional(Encodable.STRING, serialized, "id"),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_DEFINITION_NAME),
                JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_IS_ACTIVE),
                deserializeSpeed,
                schedule
        );
    }


    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = super.serialize();

        JSON.encodeNonNull(Encodable.STRING, serialized, this.definitionName, SERIALIZED_DEFINITION_NAME);
        JSON.encode(Encodable.BOOLEAN, serialized, this.isActive, SERIALIZED_IS_ACTIVE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.speedLimit, SERIALIZED_SPEED_LIMIT);

        // The else branch also receives a null schedule, which goes to encodeNonNull under the
        // simpleSchedule key.
        if (this.schedule instanceof PeriodicDateInterval) {
            JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, schedule, SERIALIZED_PERIODIC_SCHEDULE);
        } else {
            JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, schedule, SERIALIZED_SIMPLE_SCHEDULE);
        }
        return serialized;
    }


    @Override
    @NonNull
    public JSONObject toJsonBody() {
        JSONObject json = super.toJsonBody();

        if (definitionName == null) {
            // A null name is still passed to encodeNonNull under definitionName rather than
            // skipped here.
            JSON.encodeNonNull(Encodable.STRING, json, null, "definitionName");
        } else {
            JSON.encodeNonNull(Encodable.STRING, json, MBBStringUtil.encodeMBBString(definitionName), "definitionName");
        }

        JSON.encode(Encodable.BOOLEAN, json, this.isActive, "isActive");

        // The cast truncates toward zero, so 99.9 km/h is sent as 99; the wire constructor reads
        // it back as an integer, so a fractional limit loses its fraction.
        int roundedSpeed = (int) speedLimit.getValue(SpeedUnit.KM_PER_H);
        JSON.encode(Encodable.INTEGER, json, roundedSpeed, "speedLimit");

        // With no schedule, neither schedule key is written.
        if (schedule != null) {
            if (schedule instanceof PeriodicDateInterval) {
                JSON.encode(Encodable.JSON_OBJECT, json, schedule.toJsonBody(), "periodicSchedule");
            } else {
                JSON.encode(Encodable.JSON_OBJECT, json, schedule.toJsonBody(), "simpleSchedule");
            }
        }

        return json;
    }



    @Nullable
    public String getDefinitionName() {
        return definitionName;
    }

    public boolean isActive() {
        return isActive;
    }

    @NonNull
    public SpeedMeasurement getSpeedLimit() {
        return speedLimit;
    }

    /**
     * At most one of the two schedule getters returns non-null for a given definition.
     */
    @Nullable
    public DateInterval getSimpleSchedule() {
        return schedule instanceof PeriodicDateInterval ? null : schedule;
    }


    @Nullable
    public PeriodicDateInterval getPeriodicSchedule() {
        return schedule instanceof PeriodicDateInterval ? (PeriodicDateInterval) schedule : null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Matching on getClass means a subclass instance never equals this class; super.equals
        // compares the base-class state.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

        SpeedAlertDefinition that = (SpeedAlertDefinition) o;

        if (isActive != that.isActive) return false;
        if (!speedLimit.equals(that.speedLimit)) return false;
        if (definitionName != null ? !definitionName.equals(that.definitionName) : that.definitionName != null)
            return false;
        return schedule != null ? schedule.equals(that.schedule) : that.schedule == null;

    }



    @Override
    public int hashCode() {
        // Mixes in the same fields that equals compares, so equal definitions get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (definitionName != null ? definitionName.hashCode() : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + speedLimit.hashCode();
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SpeedAlertDefinition{" +
                "id='" + getId() + '\'' +
                ", definitionName='" + definitionName + '\'' +
                ", isActive=" + isActive +
                ", speedLimit=" + speedLimit +
                ", schedule=" + schedule +
                '}';
    }
}
