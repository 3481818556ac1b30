/*
 * Pairs the textual state of a lock or unlock request with an optional error, and converts both to
 * and from JSON under the keys status and error. It is embedded in LockUnlockAction, which
 * delegates getError here. LockUnlockAction creates it as IN_PROGRESS for a new request, and
 * LockUnlockActionStatusRequest creates it from a poll response.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class LockUnlockActionStatus implements JSONSerializable {

    private static final long serialVersionUID = -4582922773320156377L;

    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_ERROR = "error";

    @ActionStatus
    @NonNull
    private final String status;

    @Nullable
    private final LockUnlockActionError error;

    /**
     * Unlike the other deserialize methods, this one throws instead of returning null, so
     * LockUnlockAction's catch turns a bad status into a null action. A broken error object only
     * becomes a null error, because LockUnlockActionError.deserialize handles its own failures.
     */
    @NonNull
    static LockUnlockActionStatus deserialize(@NonNull JSONObject serialized)
        throws JSONException {
        return new LockUnlockActionStatus(
            JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS),
            LockUnlockActionError.deserialize(
                JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ERROR)
            )
        );
    }

    /**
     * The poll response's status text is stored without being checked against these constants, so
     * an unknown value is kept as received.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActionStatus {
        String SUCCESSFUL = "request_successful";
        String FAIL = "request_fail";
        String NOT_FOUND = "request_not_found";
        String IN_PROGRESS = "request_in_progress";
    }

    LockUnlockActionStatus(@ActionStatus @NonNull String status, @Nullable LockUnlockActionError error) {
        this.status = status;
        this.error = error;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, status, SERIALIZED_STATUS);
        // The error key is left out when there is no error, so an error-free status serializes to
        // an object holding only status.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);

        return serialized;
    }

    @ActionStatus
    @NonNull
    public String getStatus() {
        return status;
    }

    @Nullable
    public LockUnlockActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LockUnlockActionStatus that = (LockUnlockActionStatus) o;

        if (!status.equals(that.status)) {
            return false;
        }
        // Two statuses without an error are equal when their status texts match.
        return error != null ? error.equals(that.error) : that.error == null;

    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LockUnlockActionStatus{" +
            "status='" + status + '\'' +
            ", error=" + error +
            '}';
    }
}
