/*
 * Represents one geofencing violation, adding the zone event type to the common AlertViolation
 * fields. Server JSON goes through the package constructor, which reads the type from alertType.
 * Persisted JSON goes through deserialize, which reads it from violationType, the key serialize
 * writes. equals, hashCode and toString extend the base versions with the type.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofencingViolation extends AlertViolation {
    /**
     * String constants for the four zone events: entering or leaving an allowed (green) or a
     * restricted (red) zone. The field tagged with this annotation may also be null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ViolationType {
        String ENTER_ALLOWED_ZONE = "ENTER_GREENZONE";
        String ENTER_RESTRICTED_ZONE = "ENTER_REDZONE";
        String EXIT_ALLOWED_ZONE = "EXIT_GREENZONE";
        String EXIT_RESTRICTED_ZONE = "EXIT_REDZONE";
    }

    private static final long serialVersionUID = 6068423269323251115L;

    private static final String SERIALIZED_VIOLATION_TYPE = "violationType";

    /**
     * Null when the source JSON had no type; it is then left out of serialize output and compared
     * as null in equals.
     */
    @ViolationType
    @Nullable
    private final String violationType;

    private GeofencingViolation(@NonNull String id,
                                @NonNull String definitionId,
                                @Nullable String definitionName,
                                @Nullable Location location,
                                @NonNull Timestamp occurrenceDate,
                                @ViolationType @Nullable String violationType) {
        super(id, definitionId, definitionName, location, occurrenceDate);
        this.violationType = violationType;
    }

    /**
     * Server form: the base reads the common fields, and the type comes from alertType, not
     * violationType.
     */
    GeofencingViolation(@NonNull JSONObject data) throws JSONException {
        super(data);

        this.violationType = JSON.decodeOptional(Encodable.STRING, data, "alertType");
    }

    // MARK: - Serialization

    @Nullable
    public static GeofencingViolation deserialize(@NonNull JSONObject serializedAlertViolation) {
        // Returns null, after logging, if any decode throws JSONException. definitionName,
        // location and type are optional and may come back null, while id, definitionId and the
        // occurrence time are read with decode. The timestamp key is spelled occurenceDateTime.
        GeofencingViolation deserializedInstance = null;

        try {
            deserializedInstance = new GeofencingViolation(
                    JSON.decode(Encodable.STRING, serializedAlertViolation, "id"),
                    JSON.decode(Encodable.STRING, serializedAlertViolation, "definitionId"),
                    JSON.decodeOptional(Encodable.STRING, serializedAlertViolation, "definitionName"),
                    Location.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serializedAlertViolation, "locationOfAlert")),
                    JSON.decode(Encodable.TIMESTAMP, serializedAlertViolation, "occurenceDateTime"),
                    JSON.decodeOptional(Encodable.STRING, serializedAlertViolation, SERIALIZED_VIOLATION_TYPE)
            );
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize geofencing violation from %s.", serializedAlertViolation);
        }

        return deserializedInstance;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serializedAlertViolation = super.serialize();

        // Written only when non-null, so a null type stays null after a round trip through
        // deserialize.
        JSON.encodeNonNull(Encodable.STRING, serializedAlertViolation, violationType, SERIALIZED_VIOLATION_TYPE);

        return serializedAlertViolation;
    }

    @Nullable
    public String getViolationType() {
        return violationType;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GeofencingViolation that = (GeofencingViolation) o;

        // Violations that are equal in their base fields match only if both types are null or the
        // strings are equal.
        return violationType != null ? violationType.equals(that.violationType) : that.violationType == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a base hash of 7 and a null type the result is 31 * 7 + 0 = 217.
        result = 31 * result + (violationType != null ? violationType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GeofencingViolation{" +
                "id='" + getId() + '\'' +
                ", definitionId='" + getDefinitionId() + '\'' +
                ", location=" + getLocation() +
                ", occurrenceDate=" + getOccurrenceDate() +
                ", violationType='" + violationType + '\'' +
                ", definitionName='" + getDefinitionName() + '\'' +
                '}';
    }
}
