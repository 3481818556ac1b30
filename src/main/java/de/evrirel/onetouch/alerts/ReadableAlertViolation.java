/*
 * Pairs an alert violation with an unread flag and stores both as JSON. serialize places the
 * violation's own JSON object under the "id" key and writes the flag under "isUnread".
 * deserializeSpeedAlertViolation reverses this for speed violations only, and throws a
 * JSONException when the nested object cannot be rebuilt. Both fields are final.
 */
package de.evrirel.onetouch.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.alerts.AlertViolation;
import de.ixmevex.mbb.alerts.SpeedAlertViolation;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadableAlertViolation<Violation extends AlertViolation> implements JSONSerializable {
    private static final String PERSISTENCE_KEY_ID = "id";
    private static final String PERSISTENCE_KEY_IS_UNREAD = "isUnread";

    @NonNull
    private final Violation alertViolation;

    private final boolean isUnread;

    public ReadableAlertViolation(@NonNull Violation alertViolation, boolean isUnread) {
        this.alertViolation = alertViolation;
        this.isUnread = isUnread;
    }

    @NonNull
    public Violation getAlertViolation() {
        return alertViolation;
    }

    public boolean isUnread() {
        return isUnread;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The whole serialized violation is nested under the "id" key, not just an identifier, and
        // the deserializer reads the same key back as a JSON object.
        JSONObject jsonObject = JSON.encode(Encodable.JSON_SERIALIZABLE, alertViolation, PERSISTENCE_KEY_ID);
        JSON.encode(Encodable.BOOLEAN, jsonObject, isUnread, PERSISTENCE_KEY_IS_UNREAD);
        return jsonObject;
    }

    @NonNull
    public static ReadableAlertViolation<SpeedAlertViolation> deserializeSpeedAlertViolation(@NonNull JSONObject serialized) throws JSONException {
        SpeedAlertViolation speedAlertViolation = SpeedAlertViolation.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, PERSISTENCE_KEY_ID));
        // A null from SpeedAlertViolation.deserialize becomes a JSONException, so callers handle
        // one failure type for any bad input.
        if (speedAlertViolation == null) {
            throw new JSONException("failed to deserialize ReadableAlertViolation<SpeedAlertViolation> from " + serialized);
        }
        boolean isUnread = JSON.decode(Encodable.BOOLEAN, serialized, PERSISTENCE_KEY_IS_UNREAD);
        return new ReadableAlertViolation<>(speedAlertViolation, isUnread);
    }
}
