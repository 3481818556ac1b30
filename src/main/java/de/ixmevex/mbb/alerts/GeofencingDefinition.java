/*
 * An alert definition for a geofence, made of an optional name, an active flag, an area and an
 * optional schedule. The schedule is either a plain DateInterval or a PeriodicDateInterval. Both
 * kinds share one field and are told apart by instanceof when writing JSON and in the two schedule
 * getters. The body form (JSONObject constructor and toJsonBody) carries the name through
 * MBBStringUtil encoding. The serialized form (deserialize and serialize) stores the name as is.
 * When both schedule keys are present, each reader keeps only the periodic schedule.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.util.MBBStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.BOOLEAN;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.decodeOptional;
import static de.ixmevex.jsonutility.JSON.encode;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;

public class GeofencingDefinition extends AlertDefinition {
    private static final long serialVersionUID = -5112367005524211506L;

    private static final String SERIALIZED_DEFINITION_NAME = "definitionName";
    private static final String SERIALIZED_IS_ACTIVE = "isActive";
    private static final String SERIALIZED_AREA = "area";
    private static final String SERIALIZED_SIMPLE_SCHEDULE = "simpleSchedule";
    private static final String SERIALIZED_PERIODIC_SCHEDULE = "periodicSchedule";

    @Nullable
    private final String definitionName;

    private final boolean isActive;

    @NonNull
    private final Area area;

    /**
     * One field for both schedule kinds. Use getSimpleSchedule and getPeriodicSchedule to get the
     * one that matches its runtime type.
     */
    @Nullable
    private final DateInterval schedule;


    public GeofencingDefinition(@Nullable String definitionName, boolean isActive, @NonNull Area area, @Nullable DateInterval schedule) {
        // Definitions built by callers have no id. Only deserialize, through the private
        // constructor, passes one in.
        this(null, definitionName, isActive, area, schedule);
    }

    private GeofencingDefinition(@Nullable String id, @Nullable String definitionName, boolean isActive, @NonNull Area area, @Nullable DateInterval schedule) {
        super(id);
        this.definitionName = definitionName;
        this.isActive = isActive;
        this.area = area;
        this.schedule = schedule;
    }


    GeofencingDefinition(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        String definitionNameEncoded = JSON.decodeOptional(STRING, jsonObject, "definitionName");
        // Body names arrive MBB-encoded and are decoded here. This mirrors the encoding done in
        // toJsonBody.
        this.definitionName = definitionNameEncoded == null ? null : MBBStringUtil.decodeMBBString(definitionNameEncoded);

        this.isActive = JSON.decode(BOOLEAN, jsonObject, "isActive");
        this.area = new Area(JSON.decode(JSON_OBJECT, jsonObject, "area"));

        PeriodicDateInterval periodicSchedule = null;
        JSONObject periodicScheduleJson = JSON.decodeOptional(JSON_OBJECT, jsonObject, "periodicSchedule");
        // The periodic schedule is checked first. If it is present, simpleSchedule is not even
        // read.
        if (periodicScheduleJson != null) periodicSchedule = new PeriodicDateInterval(periodicScheduleJson);

        DateInterval simpleSchedule = null;
        if (periodicScheduleJson == null) {
            JSONObject simpleScheduleJson = JSON.decodeOptional(JSON_OBJECT, jsonObject, "simpleSchedule");
            if (simpleScheduleJson != null) simpleSchedule = new DateInterval(simpleScheduleJson);
        }

        this.schedule = periodicSchedule != null ? periodicSchedule : simpleSchedule;
    }

    @NonNull
    static GeofencingDefinition deserialize(@NonNull JSONObject serialized) throws JSONException {
        DateInterval schedule = null;
        // Same precedence in the serialized form. DateInterval.deserialize returns null on bad
        // data, which leaves the definition unscheduled instead of failing.
        if (serialized.has(SERIALIZED_PERIODIC_SCHEDULE))
            schedule = PeriodicDateInterval.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_PERIODIC_SCHEDULE));
        else if (serialized.has(SERIALIZED_SIMPLE_SCHEDULE))
            schedule = DateInterval.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_SIMPLE_SCHEDULE));

        return new GeofencingDefinition(
                decodeOptional(STRING, serialized, "id"),
                decodeOptional(STRING, serialized, SERIALIZED_DEFINITION_NAME),
                decode(BOOLEAN, serialized, SERIALIZED_IS_ACTIVE),
                Area.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_AREA)),
                schedule
        );
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = super.serialize();
        encode(BOOLEAN, serialized, isActive, SERIALIZED_IS_ACTIVE);
        encode(JSON_SERIALIZABLE, serialized, area, SERIALIZED_AREA);
        // Name and schedule go through encodeNonNull because either may be null.
        encodeNonNull(STRING, serialized, definitionName, SERIALIZED_DEFINITION_NAME);

        // A null schedule is not a PeriodicDateInterval, so it takes the else branch and relies on
        // encodeNonNull.
        if (schedule instanceof PeriodicDateInterval)
            encodeNonNull(JSON_SERIALIZABLE, serialized, schedule, SERIALIZED_PERIODIC_SCHEDULE);
        else
            encodeNonNull(JSON_SERIALIZABLE, serialized, schedule, SERIALIZED_SIMPLE_SCHEDULE);

        return serialized;
    }

    @NonNull
    @Override
    public JSONObject toJsonBody() {
        JSONObject jsonBody = super.toJsonBody();

        encode(BOOLEAN, jsonBody, isActive, SERIALIZED_IS_ACTIVE);
        encode(JSON_OBJECT, jsonBody, area.toJsonBody(), SERIALIZED_AREA);
        // The name is MBB-encoded only in the body form. serialize writes it plain.
        encodeNonNull(STRING, jsonBody,
                definitionName == null ? null : MBBStringUtil.encodeMBBString(definitionName),
                SERIALIZED_DEFINITION_NAME);

        // Needed because toJsonBody is called on the schedule, unlike serialize, which hands the
        // object itself to encodeNonNull.
        if (this.schedule != null) {
            if (schedule instanceof PeriodicDateInterval)
                encode(JSON_OBJECT, jsonBody, schedule.toJsonBody(), SERIALIZED_PERIODIC_SCHEDULE);
            else
                encode(JSON_OBJECT, jsonBody, schedule.toJsonBody(), SERIALIZED_SIMPLE_SCHEDULE);
        }

        return jsonBody;
    }

    @Nullable
    public String getDefinitionName() {
        return definitionName;
    }

    public boolean isActive() {
        return isActive;
    }

    @NonNull
    public Area getArea() {
        return area;
    }

    @Nullable
    public DateInterval getSimpleSchedule() {
        // Example: with a periodic schedule this returns null and getPeriodicSchedule returns the
        // cast value. With a plain interval the results are the other way round. With no schedule,
        // both return null.
        return schedule instanceof PeriodicDateInterval ?
                null
                : schedule;
    }

    @Nullable
    public PeriodicDateInterval getPeriodicSchedule() {
        return schedule instanceof PeriodicDateInterval ?
                ((PeriodicDateInterval) schedule)
                : null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // super.equals covers the AlertDefinition part before this class's own fields are
        // compared.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        GeofencingDefinition that = (GeofencingDefinition) o;

        if (isActive != that.isActive) {
            return false;
        }

        if (definitionName != null ? !definitionName.equals(that.definitionName) : that.definitionName != null) {
            return false;
        }

        if (!area.equals(that.area)) {
            return false;
        }

        // Because DateInterval.equals compares classes, a periodic and a plain schedule with equal
        // times do not match.
        return schedule != null ? schedule.equals(that.schedule) : that.schedule == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Null name and null schedule contribute 0, matching the null-safe checks in equals.
        result = 31 * result + (definitionName != null ? definitionName.hashCode() : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + area.hashCode();
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GeofencingDefinition{" +
                "id='" + getId() + '\'' +
                ", definitionName='" + definitionName + '\'' +
                ", isActive=" + isActive +
                ", area=" + area +
                ", schedule=" + schedule +
                '}';
    }
}
