/*
 * Holds the range of a vehicle's primary engine and, when present, a secondary engine and a
 * combined hybrid range. It reads this either from the backend's response JSON or from its own
 * serialized form. The JSONObject constructor parses the backend layout, where each value is
 * looked up by a key such as engineTypeFirstEngine and then content, and ranges are whole
 * kilometres. serialize and deserialize use a separate flat layout keyed by the SERIALIZED_
 * constants, and hand each engine to EngineStatus and the hybrid range to DistanceMeasurement. All
 * fields are final.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;

/**
 * Status object to represent the cruising range and hybrid range.
 */
public class CruisingRangeStatus implements JSONSerializable {

    private static final long serialVersionUID = 3563437176786610709L;

    /**
     * Keys of the flat serialized layout; they differ from the backend keys read by the JSONObject
     * constructor, so the two formats cannot be swapped.
     */
    private static final String SERIALIZED_PRIMARY_ENGINE_STATUS = "primaryEngineStatus";
    private static final String SERIALIZED_SECONDARY_ENGINE_STATUS = "secondaryEngineStatus";
    private static final String SERIALIZED_HYBRID_RANGE = "hybridRange";

    /**
     * equals and hashCode call methods on this field without a null check, so it must never be
     * null.
     */
    @NonNull
    private final EngineStatus primaryEngineStatus;
    @Nullable
    private final EngineStatus secondaryEngineStatus;
    @Nullable
    private final DistanceMeasurement hybridRange;

    CruisingRangeStatus(@NonNull EngineStatus primaryEngineStatus, @Nullable EngineStatus secondaryEngineStatus,
                        @Nullable DistanceMeasurement hybridRange) {
        this.primaryEngineStatus = primaryEngineStatus;
        this.secondaryEngineStatus = secondaryEngineStatus;
        this.hybridRange = hybridRange;
    }

    /**
     * The primary engine type is required, while each range may be absent, which gives an
     * EngineStatus with a null range; for example a primaryEngineRange content of 320 becomes a
     * DistanceMeasurement of 320 kilometres.
     */
    CruisingRangeStatus(@NonNull JSONObject jsonObject) throws JSONException {
        String primaryEngineType = JSON.decode(STRING, jsonObject, "engineTypeFirstEngine", "content");
        Integer primaryRangeInKm = JSON.decodeOptional(INTEGER, jsonObject, "primaryEngineRange", "content");
        primaryEngineStatus = new EngineStatus(primaryEngineType,
                primaryRangeInKm == null ? null : new DistanceMeasurement(primaryRangeInKm, DistanceUnit.KILOMETER));

        // The secondary engine is read only when its type key exists; once it does, the type
        // itself is required, and a failed decode throws JSONException.
        if (jsonObject.has("engineTypeSecondEngine")) {
            String secondaryEngineType = JSON.decode(STRING, jsonObject, "engineTypeSecondEngine", "content");
            Integer secondaryRangeInKm = JSON.decodeOptional(INTEGER, jsonObject, "secondaryEngineRange", "content");
            secondaryEngineStatus = new EngineStatus(secondaryEngineType,
                    secondaryRangeInKm == null ? null : new DistanceMeasurement(secondaryRangeInKm, DistanceUnit.KILOMETER));
        } else {
            secondaryEngineStatus = null;
        }

        // Checking has() first keeps hybridRange null for vehicles that send no hybrid entry; an
        // entry for which decodeOptional returns null also yields null.
        if (jsonObject.has("hybridRange")) {
            Integer hybridRangeInKm = JSON.decodeOptional(INTEGER, jsonObject, "hybridRange", "content");
            hybridRange = hybridRangeInKm == null ? null : new DistanceMeasurement(hybridRangeInKm, DistanceUnit.KILOMETER);
        } else {
            hybridRange = null;
        }

    }

    /**
     * A null JSON object gives null instead of an exception, but malformed content still throws
     * JSONException.
     */
    @Nullable
    static CruisingRangeStatus fromJson(@Nullable JSONObject jsonObject) throws JSONException {
        return jsonObject == null ? null : new CruisingRangeStatus(jsonObject);
    }

    /**
     * The primary engine entry is required, and the secondary engine is rebuilt only when its key
     * decodes to an object.
     */
    @NonNull
    static CruisingRangeStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        JSONObject serializedSecondaryEngineStatus = JSON.decodeOptional(JSON_OBJECT, serialized,
                SERIALIZED_SECONDARY_ENGINE_STATUS);
        return new CruisingRangeStatus(
                EngineStatus.deserialize(JSON.decode(JSON_OBJECT, serialized, SERIALIZED_PRIMARY_ENGINE_STATUS)),
                serializedSecondaryEngineStatus == null ? null : EngineStatus.deserialize(serializedSecondaryEngineStatus),
                DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_HYBRID_RANGE)));
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // encodeNonNull is used for the two nullable fields, matching the decodeOptional reads in
        // deserialize.
        JSONObject serialized = JSON.encode(JSON_SERIALIZABLE, primaryEngineStatus, SERIALIZED_PRIMARY_ENGINE_STATUS);
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, secondaryEngineStatus, SERIALIZED_SECONDARY_ENGINE_STATUS);
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, hybridRange, SERIALIZED_HYBRID_RANGE);
        return serialized;
    }

    /**
     * The status of the primary engine.
     *
     * @return The status of the primary engine.
     */
    @NonNull
    public EngineStatus getPrimaryEngineStatus() {
        return primaryEngineStatus;
    }

    /**
     * The status of the secondary engine (available for hybrid cars).
     *
     * @return The status of the secondary engine or null in case of non-hybrids.
     */
    @Nullable
    public EngineStatus getSecondaryEngineStatus() {
        return secondaryEngineStatus;
    }

    /**
     * The hybrid range of the current charging state.
     *
     * @return The hybrid range or null for non-hybrid vehicles.
     */
    @Nullable
    public DistanceMeasurement getHybridRange() {
        return hybridRange;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CruisingRangeStatus that = (CruisingRangeStatus) o;

        return primaryEngineStatus.equals(that.primaryEngineStatus) &&
                (secondaryEngineStatus != null ? secondaryEngineStatus.equals(that.secondaryEngineStatus) : that.secondaryEngineStatus == null) &&
                (hybridRange != null ? hybridRange.equals(that.hybridRange) : that.hybridRange == null);
    }

    @Override
    public int hashCode() {
        // Each null optional field adds 0, so a status with only a primary engine of hash h hashes
        // to 31 * (31 * h) = 961 * h.
        int result = primaryEngineStatus.hashCode();
        result = 31 * result + (secondaryEngineStatus != null ? secondaryEngineStatus.hashCode() : 0);
        result = 31 * result + (hybridRange != null ? hybridRange.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CruisingRangeStatus{" +
                "primaryEngineStatus=" + primaryEngineStatus +
                ", secondaryEngineStatus=" + secondaryEngineStatus +
                ", hybridRange=" + hybridRange +
                '}';
    }
}
