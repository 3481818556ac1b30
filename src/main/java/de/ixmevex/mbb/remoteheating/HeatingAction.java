/*
 * Tracks a remote-heating action the server accepted but may not have finished: a request id held
 * by PendingAction, a HeatingActionStatus and a HeatingActionType. A new action comes from the
 * (type, JSONObject) constructor after a request, starting with status "request_in_progress".
 * serialize extends the superclass JSON with id, status and type string, and deserialize rebuilds
 * the action from that object, then restores the superclass pending status from it. getError is
 * answered by the status.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatingAction extends PendingAction<HeatingActionType, HeatingActionError> {

    private static final long serialVersionUID = -8840867501900806978L;

    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_HEATING_ACTION_STATUS = "heatingActionStatus";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";

    @Nullable
    static HeatingAction deserialize(@Nullable JSONObject in) {
        HeatingAction action = null;
        if (in != null) {
            try {
                HeatingActionType actionType = HeatingActionType.fromActionString(JSON.decode(Encodable.STRING, in, SERIALIZED_ACTION_TYPE));
                if (actionType != null) {
                    action = new HeatingAction(
                            JSON.decode(Encodable.STRING, in, SERIALIZED_ID),
                            HeatingActionStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, in, SERIALIZED_HEATING_ACTION_STATUS)),
                            actionType);
                    // Needed after construction because the constructor sets only the request id
                    // on the superclass; without it the restored action loses its pending status.
                    action.deserializePendingStatus(in);
                } else {
                    throw new JSONException("Field actionType not found.");
                }
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize heating action from %s.", in);
            }
        }

        return action;
    }

    @NonNull
    private final HeatingActionStatus actionStatus;

    @NonNull
    private final HeatingActionType actionType;

    @Override
    @Nullable
    public HeatingActionError getError() {
        return this.actionStatus.getError();
    }

    HeatingAction(@NonNull String requestId, @NonNull HeatingActionStatus actionStatus, @NonNull HeatingActionType actionType) {
        super(requestId);
        this.actionStatus = actionStatus;
        this.actionType = actionType;
    }

    HeatingAction(@NonNull HeatingActionType actionType, @NonNull JSONObject input) throws JSONException {
        // A freshly accepted request has only an id; the status starts as "request_in_progress"
        // with a null second argument.
        this(JSON.decode(Encodable.STRING, input, "performActionResponse", "requestId"), new HeatingActionStatus("request_in_progress", null), actionType);
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The superclass fields and these three keys share one object, which is why deserialize
        // reads both from the same input.
        JSONObject out = super.serialize();
        JSON.encode(Encodable.STRING, out, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.JSON_SERIALIZABLE, out, this.actionStatus, SERIALIZED_HEATING_ACTION_STATUS);
        JSON.encode(Encodable.STRING, out, this.actionType.getAction(), SERIALIZED_ACTION_TYPE);
        return out;
    }

    @NonNull
    public HeatingActionStatus getStatus() {
        return this.actionStatus;
    }

    @NonNull
    @Override
    public HeatingActionType getActionType() {
        return this.actionType;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Includes the superclass comparison, so two actions with equal status and type but
        // different superclass state are not equal.
        if (!super.equals(o)) return false;

        de.ixmevex.mbb.remoteheating.HeatingAction that = (de.ixmevex.mbb.remoteheating.HeatingAction) o;

        if (!actionStatus.equals(that.actionStatus)) return false;
        return actionType == that.actionType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + actionStatus.hashCode();
        result = 31 * result + actionType.hashCode();
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "HeatingAction{" + "id='" + getId() + '\'' + ", actionStatus=" + this.actionStatus + ", actionType=" + this.actionType + ", pendingAction=" + getPendingStatus() + '}';
    }
}
