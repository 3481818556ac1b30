/*
 * Represents one remote battery charge request tracked by the PendingAction base: an id passed to
 * the base class, the kind of request, the status string the backend reports and an optional error
 * code. The JSONObject constructor reads the backend response fields actionId, actionState and
 * errorCode. serialize and deserialize use their own keys on top of what the base class writes and
 * reads for the pending status. In deserialize, failures signalled by JSONException are logged and
 * yield null instead of propagating.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RemoteBatteryChargeAction
        extends PendingAction<RemoteBatteryChargeActionType, RemoteBatteryChargeActionError> {

    private static final long serialVersionUID = 1983497036943825402L;

    /**
     * Keys of the serialized form, distinct from the backend keys actionId, actionState and
     * errorCode read by the JSONObject constructor.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_ERROR = "error";
    private static final String SERIALIZED_ACTION_STATUS = "actionStatus";

    @NonNull
    private final RemoteBatteryChargeActionType actionType;
    @Nullable
    private final RemoteBatteryChargeActionError error;
    /**
     * Stored as received; ActionStatus lists the expected strings, but values are not checked
     * against it.
     */
    @ActionStatus
    @NonNull
    private final String actionStatus;

    RemoteBatteryChargeAction(@NonNull String id, @NonNull RemoteBatteryChargeActionType actionType,
                              @ActionStatus @NonNull String actionStatus,
                              @Nullable RemoteBatteryChargeActionError error) {
        super(id);
        this.actionType = actionType;
        this.error = error;
        this.actionStatus = actionStatus;
    }

    /**
     * errorCode is decoded only when the key is present, so a response without it yields a null
     * error; when it is present it must decode as an integer or JSONException is thrown.
     */
    RemoteBatteryChargeAction(@NonNull RemoteBatteryChargeActionType actionType,
                              @NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(STRING, jsonObject, "actionId"),
                actionType,
                JSON.decode(STRING, jsonObject, "actionState"),
                jsonObject.has("errorCode") ? new RemoteBatteryChargeActionError(JSON.decode(INTEGER, jsonObject, "errorCode")) : null);
    }

    @Nullable
    static RemoteBatteryChargeAction deserialize(@Nullable JSONObject serialized) {
        RemoteBatteryChargeAction result = null;
        if (serialized != null) {
            try {
                // The action type is stored as its action string and mapped back through
                // fromActionString. An unknown string gives null, which is turned into a
                // JSONException so the catch below returns null for the whole action.
                RemoteBatteryChargeActionType actionType = RemoteBatteryChargeActionType.fromActionString(
                        JSON.decode(STRING, serialized, SERIALIZED_ACTION_TYPE));
                if (actionType == null) {
                    throw new JSONException("Field type not found.");
                }
                result = new RemoteBatteryChargeAction(
                        JSON.decode(STRING, serialized, SERIALIZED_ID),
                        actionType,
                        JSON.decode(STRING, serialized, SERIALIZED_ACTION_STATUS),
                        RemoteBatteryChargeActionError.deserialize(
                                JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_ERROR))
                );
                // The constructor takes no pending status, so deserializePendingStatus fills it in
                // afterwards from the same object; it needs the constructed instance, which is why
                // it runs last.
                result.deserializePendingStatus(serialized);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote battery charge action from %s.", serialized);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // super.serialize supplies the starting object with whatever the base class writes, and
        // this class's fields are added to it.
        JSONObject serialized = super.serialize();
        JSON.encode(STRING, serialized, getId(), SERIALIZED_ID);
        JSON.encode(STRING, serialized, actionType.getAction(), SERIALIZED_ACTION_TYPE);
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);
        JSON.encode(STRING, serialized, actionStatus, SERIALIZED_ACTION_STATUS);
        return serialized;
    }

    @NonNull
    @Override
    public RemoteBatteryChargeActionType getActionType() {
        return actionType;
    }

    @Nullable
    @Override
    public RemoteBatteryChargeActionError getError() {
        return error;
    }

    /**
     * The action status for this action.
     *
     * @return The action status.
     */
    @NonNull
    @ActionStatus
    public String getActionStatus() {
        return actionStatus;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RemoteBatteryChargeAction that = (RemoteBatteryChargeAction) o;

        // actionType is compared with ==, so both actions must hold the same instance; the base
        // class part has already been compared by super.equals.
        return actionType == that.actionType &&
                (error != null ? error.equals(that.error) : that.error == null) &&
                actionStatus.equals(that.actionStatus);
    }

    @Override
    public int hashCode() {
        // Combines the base class hash with the three fields, and an absent error adds 0.
        int result = super.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + actionStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RemoteBatteryChargeAction{" +
                "id='" + getId() + '\'' +
                ", actionType=" + actionType +
                ", error=" + error +
                ", actionStatus='" + actionStatus + '\'' +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }

    /**
     * The action status strings the backend reports for a charge request.
     */
    @StringDef({"fetched", "queued", "delayed", "failed", "failedDelayed", "error", "unfetched", "cancelled",
            "succeeded", "succeededDelayed"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionStatus {
    }
}
