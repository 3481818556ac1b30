/*
 * Holds one vehicle tracking status reading: an optional number of driver cards and a required
 * system state string. It is built either from a server reply or from stored JSON, and written
 * back with the same keys, so serialize and deserialize round-trip. Equality and hashing cover
 * both fields.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleTrackingStatus implements JSONSerializable {
    /**
     * The same keys are used for server replies, for serialize and for deserialize, so stored data
     * has the same shape as the server's.
     */
    private static final String SERIALIZED_NUMBER_OF_DRIVER_CARDS = "numberOfDriverCards";
    private static final String SERIALIZED_SYSTEM_STATE = "systemState";

    private static final long serialVersionUID = 3348149468468923025L;

    @Nullable
    private final Integer numberOfDriverCards;

    @SystemState
    @NonNull
    private final String systemState;

    /**
     * Used for server replies. The card count is read with decodeOptional, while systemState is
     * read with JSON.decode and is required.
     */
    VehicleTrackingStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decodeOptional(Encodable.INTEGER, jsonObject, SERIALIZED_NUMBER_OF_DRIVER_CARDS),
                JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_SYSTEM_STATE));
    }

    private VehicleTrackingStatus(@Nullable Integer numberOfDriverCards, @SystemState @NonNull String systemState) {
        this.numberOfDriverCards = numberOfDriverCards;
        this.systemState = systemState;
    }

    @Nullable
    static VehicleTrackingStatus deserialize(@Nullable JSONObject serializedData) {
        VehicleTrackingStatus vehicleTrackingStatus = null;

        if (serializedData != null) {
            try {
                vehicleTrackingStatus = new VehicleTrackingStatus(JSON.decodeOptional(Encodable.INTEGER, serializedData, SERIALIZED_NUMBER_OF_DRIVER_CARDS),
                        JSON.decode(Encodable.STRING, serializedData, SERIALIZED_SYSTEM_STATE));
            } catch (JSONException e) {
                L.w(e, "failed to deserialize vehicle tracking status from %s.", serializedData);
            }
        }

        return vehicleTrackingStatus;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // systemState is always written. The count is written only when non-null, which matches
        // the optional read of that key.
        final JSONObject serializedData = JSON.encode(Encodable.STRING, systemState, SERIALIZED_SYSTEM_STATE);

        JSON.encodeNonNull(Encodable.INTEGER, serializedData, numberOfDriverCards, SERIALIZED_NUMBER_OF_DRIVER_CARDS);

        return serializedData;
    }

    @Nullable
    public Integer getNumberOfDriverCards() {
        return numberOfDriverCards;
    }

    @SystemState
    @NonNull
    public String getSystemState() {
        return systemState;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleTrackingStatus that = (VehicleTrackingStatus) o;

        // The count is compared null-safely; systemState can be compared directly because it is
        // non-null.
        return (numberOfDriverCards != null ? numberOfDriverCards.equals(that.numberOfDriverCards) : that.numberOfDriverCards == null)
                && systemState.equals(that.systemState);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with 0 standing in for a null count, so equal
        // statuses hash alike.
        int result = numberOfDriverCards != null ? numberOfDriverCards.hashCode() : 0;
        result = 31 * result + systemState.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VehicleTrackingStatus{" +
                "numberOfDriverCards=" + numberOfDriverCards +
                ", systemState='" + systemState + '\'' +
                '}';
    }
}
