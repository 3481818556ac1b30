/*
 * Models one pending alert operation: an id, an alert status string and an AlertActionType, on top
 * of the pending state kept by PendingAction. Instances are built in three ways: directly, from a
 * response object whose status sits under "status", or through deserialize. deserialize reads the
 * stored form that serialize writes, where the status sits under "alertStatus" and the type under
 * "actionType". That stored form also holds the superclass fields, which deserializePendingStatus
 * reads back from the same object.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertAction extends PendingAction<AlertActionType, Serializable> {
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ALERT_STATUS = "alertStatus";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final long serialVersionUID = 5121264935133186487L;

    @AlertStatus
    @NonNull
    private final String alertStatus;
    @NonNull
    private final AlertActionType actionType;

    AlertAction(@NonNull String fid, @AlertStatus @NonNull String alertStatus, @NonNull AlertActionType actionType) {
        super(fid);
        this.alertStatus = alertStatus;
        this.actionType = actionType;
    }

    /**
     * Reads the status from "status", not from "alertStatus", so this constructor fits response
     * bodies and cannot read the output of serialize; any JSONException from decoding goes to the
     * caller.
     */
    AlertAction(@NonNull AlertActionType actionType, @NonNull JSONObject json) throws JSONException {
        this(JSON.decode(Encodable.STRING, json, SERIALIZED_ID), JSON.decode(Encodable.STRING, json, "status"), actionType);
    }

    @Nullable
    static AlertAction deserialize(@Nullable JSONObject json) {
        AlertAction result = null;

        if (json != null) {
            try {
                // An unknown action string makes fromActionString return null, and that null is
                // turned into a JSONException so it reaches the same catch as any other malformed
                // field.
                AlertActionType actionType = AlertActionType.fromActionString(JSON.decode(Encodable.STRING, json, SERIALIZED_ACTION_TYPE));

                if (actionType == null) {
                    throw new JSONException("Field " + SERIALIZED_ACTION_TYPE + " not found.");
                }

                result = new AlertAction(JSON.decode(Encodable.STRING, json, SERIALIZED_ID), JSON.decode(Encodable.STRING, json, SERIALIZED_ALERT_STATUS), actionType);
                // Runs after construction because it needs the new instance; it reads the pending
                // fields from the same object that holds the id, status and type.
                result.deserializePendingStatus(json);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize alert action from %s.", json);
            }
        }

        return result;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the superclass JSON so the pending fields and this class's three fields end
        // up in one object.
        JSONObject result = super.serialize();
        JSON.encode(Encodable.STRING, result, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.STRING, result, alertStatus, SERIALIZED_ALERT_STATUS);
        JSON.encode(Encodable.STRING, result, actionType.getAction(), SERIALIZED_ACTION_TYPE);

        return result;
    }

    @Override
    @NonNull
    public AlertActionType getActionType() {
        return actionType;
    }

    @Override
    @Nullable
    public Serializable getError() {
        // Alert actions carry no error payload.
        return null;
    }

    @AlertStatus
    @NonNull
    public String getAlertStatus() {
        return alertStatus;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        // Equality also needs the superclass state to match; actionType is an enum, so identity
        // comparison is enough.
        if (!super.equals(object)) return false;

        AlertAction that = (AlertAction) object;

        return alertStatus.equals(that.alertStatus) && actionType == that.actionType;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal actions hash alike.
        int result = super.hashCode();
        result = 31 * result + alertStatus.hashCode();
        result = 31 * result + actionType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AlertAction{" +
                "id='" + getId() + '\'' +
                ", status='" + alertStatus + '\'' +
                ", actionType=" + actionType +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }
}
