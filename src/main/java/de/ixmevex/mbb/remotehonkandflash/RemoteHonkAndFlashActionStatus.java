/*
 * Holds the state of a honk-and-flash request: a status string meant to be one of the ActionStatus
 * values, and an optional error. The JSONObject constructor reads the server form, with the error
 * code as an integer statusReason. deserialize and serialize use the stored form, with the error
 * nested as an object under error. Equality and hash cover both fields, and two missing errors
 * count as equal.
 */
package de.ixmevex.mbb.remotehonkandflash;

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

public class RemoteHonkAndFlashActionStatus implements JSONSerializable {
    private static final String SERIALIZED_STATUS_CODE = "statusCode";
    private static final String SERIALIZED_ERROR = "error";

    private static final long serialVersionUID = 642551834466997849L;

    @ActionStatus
    @NonNull
    private final String statusCode;
    @Nullable
    private final RemoteHonkAndFlashActionError error;

    /**
     * Example: {"statusCode":"REQUEST_FAIL","statusReason":5} gives an error with code 5; when
     * decodeOptional yields null, error stays null.
     */
    RemoteHonkAndFlashActionStatus(@NonNull JSONObject jsonObject) throws JSONException {
        statusCode = JSON.decode(Encodable.STRING, jsonObject, "statusCode");
        Integer errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "statusReason");
        error = errorCode == null ? null : new RemoteHonkAndFlashActionError(errorCode);
    }

    RemoteHonkAndFlashActionStatus(@ActionStatus @NonNull String statusCode, @Nullable RemoteHonkAndFlashActionError error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @NonNull
    static RemoteHonkAndFlashActionStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new RemoteHonkAndFlashActionStatus(
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS_CODE),
                RemoteHonkAndFlashActionError.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ERROR)));
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, statusCode, SERIALIZED_STATUS_CODE);

        // The error is written as a nested object, the same form deserialize hands to
        // RemoteHonkAndFlashActionError.deserialize.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);

        return serialized;
    }

    @NonNull
    public String getStatusCode() {
        return statusCode;
    }

    @Nullable
    public RemoteHonkAndFlashActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteHonkAndFlashActionStatus that = (RemoteHonkAndFlashActionStatus) o;

        if (!statusCode.equals(that.statusCode)) return false;
        return error != null ? error.equals(that.error) : that.error == null;
    }

    @Override
    public int hashCode() {
        int result = statusCode.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RemoteHonkAndFlashActionStatus{" +
                "statusCode='" + statusCode + '\'' +
                ", error=" + error +
                '}';
    }

    /**
     * Known status strings; statusCode is not checked against them, so any string from the server
     * is kept.
     */
    @StringDef({
            ActionStatus.SUCCESSFUL,
            ActionStatus.IN_PROGRESS,
            ActionStatus.FAILED,
            ActionStatus.STARTED
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActionStatus {
        String SUCCESSFUL = "REQUEST_SUCCESSFUL";
        String IN_PROGRESS = "REQUEST_IN_PROGRESS";
        String FAILED = "REQUEST_FAIL";
        String STARTED = "REQUEST_STARTED";
    }
}
