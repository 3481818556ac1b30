/*
 * Holds the fields common to every alert violation and converts them to and from JSON. The JSON
 * constructor treats id, definitionId and the occurrence time as required and definitionName and
 * locationOfAlert as optional. serialize writes the same keys back, passing the optional ones
 * through encodeNonNull. Equality and hashing use all five fields and the concrete class.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of an alert violation, decoded from and serialized to JSON.
 */
public abstract class AlertViolation implements JSONSerializable {

    /**
     * These keys are shared by decoding and serialize, so renaming one breaks reading JSON that
     * was stored earlier; "occurenceDateTime" must keep this exact spelling.
     */
    static final String SERIALIZED_ID = "id";
    static final String SERIALIZED_DEFINITION_ID = "definitionId";
    static final String SERIALIZED_DEFINITION_NAME = "definitionName";
    static final String SERIALIZED_LOCATION_OF_ALERT = "locationOfAlert";
    static final String SERIALIZED_OCCURENCE_DATE_TIME = "occurenceDateTime";

    private static final long serialVersionUID = -1566737570379252273L;

    @NonNull
    private final String id;

    @NonNull
    private final String definitionId;

    @Nullable
    private final String definitionName;

    @Nullable
    private final Location location;

    @NonNull
    private final Timestamp occurrenceDate;


    AlertViolation(@NonNull String id,
                   @NonNull String definitionId,
                   @Nullable String definitionName,
                   @Nullable Location location,
                   @NonNull Timestamp occurrenceDate) {

        this.id = id;
        this.definitionId = definitionId;
        this.definitionName = definitionName;
        this.location = location;
        this.occurrenceDate = occurrenceDate;
    }

    /**
     * Reads the JSON layout that serialize produces, so a serialized violation can be rebuilt with
     * this constructor.
     */
    AlertViolation(@NonNull JSONObject serialized) throws JSONException {
        id = JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID);
        definitionId = JSON.decode(Encodable.STRING, serialized, SERIALIZED_DEFINITION_ID);
        definitionName = JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_DEFINITION_NAME);
        JSONObject locationJson = JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_LOCATION_OF_ALERT);
        // A missing location object leaves location null instead of failing the whole violation.
        location = (locationJson == null) ? null : new Location(locationJson);
        try {
            // The timestamp comes as a UTC string; a badly formatted one is logged and rethrown as
            // JSONException, so callers deal with only one exception type.
            occurrenceDate = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, serialized, SERIALIZED_OCCURENCE_DATE_TIME));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "AlertViolation(): occurrenceDate has wrong format.");
            throw new JSONException("occurrenceDate has wrong format.");
        }
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Required fields are written with encode and optional ones with encodeNonNull. The
        // TIMESTAMP encoding must produce a string that fromUtcString accepts, or a round trip
        // fails.
        JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, definitionId, SERIALIZED_DEFINITION_ID);
        JSON.encode(Encodable.TIMESTAMP, serialized, occurrenceDate, SERIALIZED_OCCURENCE_DATE_TIME);
        JSON.encodeNonNull(Encodable.STRING, serialized, definitionName, SERIALIZED_DEFINITION_NAME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, location, SERIALIZED_LOCATION_OF_ALERT);
        return serialized;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getDefinitionId() {
        return definitionId;
    }

    @Nullable
    public String getDefinitionName() {
        return definitionName;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    @NonNull
    public Timestamp getOccurrenceDate() {
        return occurrenceDate;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Comparing concrete classes means two different subclasses never compare equal, even when
        // all their shared fields match.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        AlertViolation that = (AlertViolation) other;

        if (!occurrenceDate.equals(that.occurrenceDate)) {
            return false;
        }
        if (!id.equals(that.id)) {
            return false;
        }
        if (!definitionId.equals(that.definitionId)) {
            return false;
        }
        if (definitionName != null ? !definitionName.equals(that.definitionName) : that.definitionName != null) {
            return false;
        }
        return location != null ? location.equals(that.location) : that.location == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same five fields equals compares, with null
        // optional fields contributing 0, so equal violations hash alike.
        int result = id.hashCode();
        result = 31 * result + definitionId.hashCode();
        result = 31 * result + (definitionName != null ? definitionName.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + occurrenceDate.hashCode();
        return result;
    }
}
