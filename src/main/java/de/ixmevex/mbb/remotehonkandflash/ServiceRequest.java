package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.util.CoordinateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A honk and flash service request.
 */
public class ServiceRequest implements JSONSerializable {

    private static final long serialVersionUID = 8175135959500660240L;
    private static final String SERIALIZED_OPERATION = "operation";
    private static final String SERIALIZED_DURATION = "duration";
    private static final String SERIALIZED_LATITUDE = "latitude";
    private static final String SERIALIZED_LONGITUDE = "longitude";

    @NonNull
    private final RemoteHonkAndFlashActionType operation;
    @Nullable
    private final Integer duration;
    /**
     * Stored as integer micro degrees, for example 48.137154 becomes 48137154.
     */
    private final int latitude;
    private final int longitude;

    /**
     * Constructor that creates the object using its JSON representation.
     *
     * @param serviceRequest the JSON representation.
     * @throws JSONException if JSON access fails.
     */
    ServiceRequest(@NonNull final JSONObject serviceRequest) throws JSONException {
        // Reads the server shape used in toJsonBody, which differs from the keys used by
        // serialize.
        operation = RemoteHonkAndFlashActionType
                .fromActionString(JSON.decode(Encodable.STRING, serviceRequest, "serviceOperationCode"));
        duration = JSON
                .decodeOptional(Encodable.INTEGER, serviceRequest, "serviceDuration");
        latitude = JSON.decode(Encodable.INTEGER, serviceRequest, "userPosition", "latitude");
        longitude = JSON.decode(Encodable.INTEGER, serviceRequest, "userPosition", "longitude");
    }

    /**
     * Creates a new instance without a duration.
     *
     * @param operation The operation that should be performed.
     * @param latitude  The latitude of <code>currentUserLocation</code>.
     * @param longitude The longitude of <code>currentUserLocation</code>.
     */
    public ServiceRequest(@NonNull final RemoteHonkAndFlashActionType operation,
                          final double latitude, final double longitude) {
        this(operation, null, latitude, longitude);
    }

    /**
     * Creates a new instance.
     *
     * @param operation The operation that should be performed.
     * @param duration  The duration of the action.
     * @param latitude  The latitude of <code>currentUserLocation</code>.
     * @param longitude The longitude of <code>currentUserLocation</code>.
     */
    public ServiceRequest(@NonNull final RemoteHonkAndFlashActionType operation,
                          @Nullable final Integer duration, final double latitude,
                          final double longitude) {
        this.operation = operation;
        this.duration = duration;
        // Converts decimal degrees to micro degrees; precision beyond six digits is lost.
        this.latitude = CoordinateUtil.microDegrees(latitude);
        this.longitude = CoordinateUtil.microDegrees(longitude);
    }

    /**
     * Package-private constructor used by the deserialize method.
     *
     * @param operation The operation that should be performed.
     * @param duration  The duration of the action.
     * @param latitude  The latitude of <code>currentUserLocation</code> in micro degrees.
     * @param longitude The longitude of <code>currentUserLocation</code> in micro degrees.
     */
    ServiceRequest(@NonNull final RemoteHonkAndFlashActionType operation,
                   @Nullable final Integer duration,
                   final int latitude, final int longitude) {
        this.operation = operation;
        this.duration = duration;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Creates a new instance from a <code>JSONObject</code>.
     *
     * @param serialized The serialized JSONObject.
     * @return A new ServiceRequest instance or <code>null</code> if the deserialization failed.
     */
    @Nullable
    static ServiceRequest deserialize(@Nullable final JSONObject serialized) {
        ServiceRequest deserialized = null;
        if (serialized != null) {
            try {
                final String actionString = JSON.decode(Encodable.STRING, serialized, SERIALIZED_OPERATION);
                final RemoteHonkAndFlashActionType operation = RemoteHonkAndFlashActionType.fromActionString(actionString);
                // An unknown operation string is turned into a JSONException so it goes through
                // the same null return as other decode failures.
                if (operation != null) {
                    deserialized = new ServiceRequest(operation,
                            JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_DURATION),
                            JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_LATITUDE),
                            JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_LONGITUDE)
                    );
                } else {
                    throw new JSONException("Field " + SERIALIZED_OPERATION + " could not be deserialized to remote honk and flash action type.");
                }
            } catch (final JSONException e) {
                // Any decode failure is logged and the method returns null instead of throwing.
                L.w(e, "deserialize(): Unable to deserialize service request from %s.",
                        serialized);
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Uses flat keys for local storage; deserialize reads the same keys back.
        final JSONObject serialized = JSON.encode(Encodable.INTEGER, latitude, SERIALIZED_LATITUDE);
        JSON.encode(Encodable.INTEGER, serialized, longitude, SERIALIZED_LONGITUDE);
        JSON.encode(Encodable.STRING, serialized, operation.getAction(), SERIALIZED_OPERATION);
        // Duration is written only when set, matching decodeOptional when read back.
        JSON.encodeNonNull(Encodable.INTEGER, serialized, duration, SERIALIZED_DURATION);
        return serialized;
    }

    /**
     * Returns the action type.
     *
     * @return the action type.
     */
    @NonNull
    public RemoteHonkAndFlashActionType getOperation() {
        return operation;
    }

    /**
     * The length of the action, or <code>null</code> if it was left out on creation.
     *
     * @return The length or <code>null</code>.
     */
    @Nullable
    public Integer getDuration() {
        return duration;
    }

    /**
     * Latitude as decimal degrees with 6 digit precision.
     *
     * @return Latitude value.
     */
    public double getLatitude() {
        // Converts stored micro degrees back, so values round-trip only to six decimals.
        return CoordinateUtil.locationDegrees(latitude);
    }

    /**
     * Longitude as decimal degrees with 6 digit precision.
     *
     * @return Longitude value.
     */
    public double getLongitude() {
        return CoordinateUtil.locationDegrees(longitude);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServiceRequest that = (ServiceRequest) o;

        // Compares the integer micro degree values, so coordinates equal after rounding count as
        // equal.
        return latitude == that.latitude && longitude == that.longitude &&
                operation == that.operation && (duration != null ? duration.equals(that.duration) :
                that.duration == null);
    }

    @Override
    public int hashCode() {
        int result = operation.hashCode();
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + latitude;
        result = 31 * result + longitude;
        return result;
    }

    @Override
    public String toString() {
        return "ServiceRequest{" +
                "operation=" + operation +
                ", duration=" + duration +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        // Builds the request body nested under "honkAndFlashRequest", with the position under
        // "userPosition" in micro degrees.
        JSONObject requestBody = JSON.encode(Encodable.INTEGER, latitude, "honkAndFlashRequest", "userPosition", "latitude");
        JSON.encode(Encodable.INTEGER, requestBody, longitude, "honkAndFlashRequest", "userPosition", "longitude");
        JSON.encodeNonNull(Encodable.INTEGER, requestBody, duration, "honkAndFlashRequest", "serviceDuration");
        JSON.encode(Encodable.STRING, requestBody, operation.getAction(), "honkAndFlashRequest", "serviceOperationCode");
        return requestBody;
    }
}
