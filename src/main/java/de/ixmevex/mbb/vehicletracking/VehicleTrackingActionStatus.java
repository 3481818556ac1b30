package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default class which is used as status for an {@link VehicleTrackingAction action}.
 */
public class VehicleTrackingActionStatus implements JSONSerializable {
    /**
     * Changing this value breaks reading of instances serialized before.
     */
    private static final long serialVersionUID = -5982918996516599209L;

    private static final String SERIALIZED_STATE = "state";
    private static final String SERIALIZED_ERROR = "error";

    @NonNull
    @ActionStatus
    private final String state;

    @Nullable
    private final VehicleTrackingActionError error;

    /**
     * Parses the server form, where the error sits under "vtsError"; the serialized form uses
     * "error" instead, so the server form must not be passed to deserialize.
     */
    VehicleTrackingActionStatus(@NonNull final JSONObject jsonBody) throws JSONException {
        state = JSON.decode(Encodable.STRING, jsonBody, SERIALIZED_STATE);
        // A missing "vtsError" gives a status with no error, and no exception is thrown.
        final JSONObject jsonError = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonBody, "vtsError");
        error = jsonError == null ? null : new VehicleTrackingActionError(jsonError);
    }

    @SuppressWarnings("WeakerAccess")
    VehicleTrackingActionStatus(@ActionStatus @NonNull final String state,
                                @Nullable final VehicleTrackingActionError error) {
        this.state = state;
        this.error = error;
    }

    /**
     * Deserializes an {@link JSONObject JSONObject} into an {@link
     * VehicleTrackingActionStatus action status}.
     *
     * @param serialized The {@link JSONObject JSONObject} which you want to deserialize.
     * @return The corresponding action status.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    static VehicleTrackingActionStatus deserialize(@NonNull final JSONObject serialized)
            throws JSONException {
        // The error is optional: if it is missing or fails to parse, the status still holds the
        // state and a null error.
        return new VehicleTrackingActionStatus(JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATE),
                VehicleTrackingActionError.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized,
                        SERIALIZED_ERROR)));
    }

    /**
     * Serializes this action status.
     *
     * @return The serialized action status.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    public JSONObject serialize() {
        // The state string is written as is; it is not checked against ActionStatus.
        final JSONObject serialized = JSON.encode(Encodable.STRING, state, SERIALIZED_STATE);
        // The error key is written only when an error exists, matching the optional decode in
        // deserialize.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);
        return serialized;
    }

    /**
     * Returns the state of the action status.
     *
     * @return The state of the action status.
     * @see ActionStatus
     */
    @NonNull
    @ActionStatus
    public String getState() {
        return state;
    }

    /**
     * Returns the error of an action status.
     *
     * @return The error of the action status or <code>null</code> if the action
     * status holds no error.
     */
    @Nullable
    public VehicleTrackingActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VehicleTrackingActionStatus that = (VehicleTrackingActionStatus) o;

        if (!state.equals(that.state)) {
            return false;
        }
        return error != null ? error.equals(that.error) : that.error == null;
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VehicleTrackingActionStatus{" +
                "state='" + state + '\'' +
                ", error=" + error +
                '}';
    }

    /**
     * Defines possible action status.
     *
     * @see #getState()
     */
    @SuppressWarnings("ClassExplicitlyAnnotation")
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({
            // States as reported by the server for a command; USER_ENTERED is also the local start
            // state of a new action.
            ActionStatus.USER_ENTERED,
            ActionStatus.ACCEPTED,
            ActionStatus.PROCESSING,
            ActionStatus.EXECUTED,
            ActionStatus.CONFIRMED,
            ActionStatus.DENIED
    })
    public @interface ActionStatus {
        String USER_ENTERED = "userEntered";
        String ACCEPTED = "accepted";
        String PROCESSING = "processing";
        String EXECUTED = "executed";
        String CONFIRMED = "confirmed";
        String DENIED = "denied";
    }
}
