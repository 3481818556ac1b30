/*
 * Wraps the single error code reported for a vehicle tracking action, built either from server
 * JSON or from its own serialized form. The two paths use different keys: the server constructor
 * reads "code", while `serialize` and `deserialize` round-trip "errorCode". Server JSON therefore
 * cannot be passed to `deserialize`. Equality and hashing rest on the error code alone.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the error of an {@link VehicleTrackingAction VehicleTrackingAction}
 * which describes what failed.
 *
 * @see VehicleTrackingAction
 */
public class VehicleTrackingActionError implements JSONSerializable {
    private static final long serialVersionUID = -3162422314242377362L;

    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    @NonNull
    @ErrorCode
    private final String errorCode;

    /**
     * Reads the server's error object, where the code sits under "code". Any `JSONException` from
     * decoding propagates to the caller, unlike in `deserialize`.
     */
    VehicleTrackingActionError(@NonNull final JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "code"));
    }

    @SuppressWarnings("WeakerAccess")
    private VehicleTrackingActionError(@NonNull @ErrorCode final String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Deserializes an {@link JSONObject JSONObject} into an {@link VehicleTrackingActionError
     * action error}.
     *
     * @param serialized The {@link JSONObject JSONObject} which you want to deserialize.
     * @return The corresponding action error or <code>null</code>.
     */
    @Nullable
    static VehicleTrackingActionError deserialize(@Nullable final JSONObject serialized) {
        // Stays null both for null input and when decoding throws, so callers get null instead of
        // an exception and the failure is only logged.
        VehicleTrackingActionError error = null;

        if (serialized != null)
            try {
                error = new VehicleTrackingActionError(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ERROR_CODE));
            } catch (final JSONException e) {
                L.w(e, "failed to deserialize vehicle tracking action error from %s.", serialized);
            }

        return error;
    }

    /**
     * Serializes this action error.
     *
     * @return The serialized action error.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    public JSONObject serialize() {
        // Produces an object holding just the "errorCode" key, which is the form `deserialize`
        // reads back.
        return JSON.encode(Encodable.STRING, errorCode, SERIALIZED_ERROR_CODE);
    }

    /**
     * @return The error code of this action error.
     * @see ErrorCode
     */
    @ErrorCode
    @NonNull
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VehicleTrackingActionError that = (VehicleTrackingActionError) o;

        return errorCode.equals(that.errorCode);
    }

    @Override
    public int hashCode() {
        return errorCode.hashCode();
    }

    @Override
    public String toString() {
        return "VehicleTrackingActionError{" +
                "errorCode='" + errorCode + '\'' +
                '}';
    }

    /**
     * Defines the error codes.
     *
     * @see #getErrorCode()
     */
    @SuppressWarnings("ClassExplicitlyAnnotation")
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({
            ErrorCode.COMMUNICATION_ERROR,
            ErrorCode.DISPATCHER_FAILED,
            ErrorCode.IDENTIFICATION_ERROR,
            ErrorCode.REFUSED,
            ErrorCode.TIMED_OUT,
            ErrorCode.TIMED_OUT_BUT_SENT
    })
    public @interface ErrorCode {
        // These strings are matched exactly. `VehicleTrackingPushNotification` tags its errorCode
        // field with this same annotation.
        String IDENTIFICATION_ERROR = "mbbb.vts.command.fazit.identification";

        String COMMUNICATION_ERROR = "mbbb.vts.command.fazit.general";

        String REFUSED = "mbbb.vts.command.fazit.commandResult";

        String TIMED_OUT_BUT_SENT = "mbbb.vts.command.timedOutSMS";

        String TIMED_OUT = "mbbb.vts.command.timedOut";

        String DISPATCHER_FAILED = "mbbb.vts.command.ObdError";
    }
}
