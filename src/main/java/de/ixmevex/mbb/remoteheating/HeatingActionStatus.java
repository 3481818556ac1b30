/*
 * Holds the state string of a requested heating action plus an optional error, and is built either
 * from a server response or from its own serialized form. The server constructor reads both values
 * nested under a requestStatusResponse object and turns a bare integer error into a
 * HeatingActionError. serialize and deserialize instead use a flat object in which the error is
 * itself the object written by HeatingActionError.serialize. Because the two layouts differ,
 * server data must go through the JSONObject constructor and stored data through deserialize.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the current state of a requested heating action.
 */
public class HeatingActionStatus implements JSONSerializable {

    private static final long serialVersionUID = -7019856805133900805L;

    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_ERROR = "error";

    /**
     * Status strings the status field is expected to carry; decoding does not check them, so an
     * unlisted server value is kept verbatim.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActionStatus {
        String SUCCESSFUL = "request_successful";
        String IN_PROGRESS = "request_in_progress";
        String NOT_FOUND = "request_not_found";
        String FAILED = "request_fail";
    }

    @ActionStatus
    @NonNull
    private final String status;
    @Nullable
    private final HeatingActionError error;

    /**
     * Server layout, e.g. {"requestStatusResponse": {"status": "request_fail", "error": 5}} gives
     * status request_fail with an error of code 5. The status is read with the required decode and
     * the error with decodeOptional, so only a missing error is tolerated and then leaves error
     * null.
     */
    HeatingActionStatus(@NonNull JSONObject jsonObject) throws JSONException {
        status = JSON.decode(Encodable.STRING, jsonObject, "requestStatusResponse", SERIALIZED_STATUS);
        Integer errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "requestStatusResponse", SERIALIZED_ERROR);
        error = errorCode != null ? new HeatingActionError(errorCode) : null;
    }

    HeatingActionStatus(@ActionStatus @NonNull String status, @Nullable HeatingActionError error) {
        this.status = status;
        this.error = error;
    }

    @NonNull
    static HeatingActionStatus deserialize(@NonNull JSONObject jsonObject) throws JSONException {
        return new HeatingActionStatus(JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_STATUS),
                HeatingActionError.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_ERROR)));
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject jsonObject = JSON.encode(Encodable.STRING, status, SERIALIZED_STATUS);
        // The error key is left out when there is no error, which matches the optional read in
        // deserialize.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, error, SERIALIZED_ERROR);
        return jsonObject;
    }

    @ActionStatus
    @NonNull
    public String getStatus() {
        return status;
    }

    @Nullable
    public HeatingActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                HeatingActionStatus that = (HeatingActionStatus) o;
                if (!status.equals(that.status)) {
                    result = false;
                } else if (error != null ? !error.equals(that.error) : that.error != null) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        // A null error contributes 0, in line with equals treating two null errors as equal.
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HeatingActionStatus{" +
                "status='" + status + '\'' +
                ", error=" + error +
                '}';
    }
}
