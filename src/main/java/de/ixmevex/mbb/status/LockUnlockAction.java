/*
 * Tracks one lock or unlock request sent to the vehicle. It holds the request id through
 * PendingAction, the action type, and the latest status with an optional error. The JSONObject
 * constructor reads the requestId nested under rluActionResponse and starts the action as
 * IN_PROGRESS. Later, LockUnlockActionStatusRequest builds a fresh instance with the same id and
 * type and the polled status. serialize extends the object produced by PendingAction, and
 * deserialize reads the same keys back, restoring the base pending status last.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import org.json.JSONException;
import org.json.JSONObject;

public class LockUnlockAction extends PendingAction<LockUnlockActionType, LockUnlockActionError> {

    private static final long serialVersionUID = 6157964003074056913L;

    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_STATUS = "status";

    @NonNull
    private final LockUnlockActionType actionType;
    @NonNull
    private final LockUnlockActionStatus status;

    /**
     * The response body supplies only the id, so the new action starts without an error.
     */
    LockUnlockAction(@NonNull LockUnlockActionType actionType, @NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "rluActionResponse", "requestId"), actionType,
            new LockUnlockActionStatus(LockUnlockActionStatus.ActionStatus.IN_PROGRESS, null));
    }

    LockUnlockAction(@NonNull String id, @NonNull LockUnlockActionType actionType,
        @NonNull LockUnlockActionStatus status) {
        super(id);
        this.actionType = actionType;
        this.status = status;
    }

    /**
     * Null input yields null without logging. An unknown action string, a missing id, or a missing
     * or malformed status object is logged and yields null. The action type is checked first, so
     * an unknown type never reaches the constructor.
     */
    @Nullable
    static LockUnlockAction deserialize(@Nullable JSONObject serialized) {
        LockUnlockAction lockUnlockAction = null;

        if (serialized != null) {
            try {
                String actionString = JSON.decode(Encodable.STRING, serialized, SERIALIZED_ACTION_TYPE);
                LockUnlockActionType deserializedActionType = LockUnlockActionType.fromActionString(actionString);
                if (deserializedActionType == null) {
                    throw new JSONException("Field " + SERIALIZED_ACTION_TYPE +
                        " could not be deserialized lock unlock action type.");
                }

                lockUnlockAction = new LockUnlockAction(
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                    deserializedActionType,
                    LockUnlockActionStatus.deserialize(
                        JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_STATUS)
                    )
                );

                // This runs after construction because the constructor passes only the id to
                // PendingAction. Any pending state must therefore be read back separately.
                lockUnlockAction.deserializePendingStatus(serialized);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize lock unlock action from %s.", serialized);
            }
        }

        return lockUnlockAction;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the base class object so that its keys travel alongside the keys added here.
        // The id is written under id, which is the key deserialize reads.
        JSONObject serialized = super.serialize();
        JSON.encode(Encodable.STRING, serialized, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, actionType.getAction(), SERIALIZED_ACTION_TYPE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, status, SERIALIZED_STATUS);

        return serialized;
    }

    @Override
    @NonNull
    public LockUnlockActionType getActionType() {
        return actionType;
    }

    @Override
    @Nullable
    public LockUnlockActionError getError() {
        // The error lives inside the status. It is null whenever the status carries none, as in a
        // freshly created IN_PROGRESS action.
        return status.getError();
    }

    @NonNull
    public LockUnlockActionStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The base class comparison runs before the local fields. Comparing actionType with != is
        // enough because enum constants are singletons.
        if (!super.equals(o)) {
            return false;
        }

        LockUnlockAction that = (LockUnlockAction) o;

        if (actionType != that.actionType) {
            return false;
        }
        return status.equals(that.status);

    }

    @Override
    public int hashCode() {
        // Mixes in the base class hash so the result stays consistent with equals, which also
        // defers to the base class.
        int result = super.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + status.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LockUnlockAction{" +
            "id='" + getId() + '\'' +
            ", actionType=" + actionType +
            ", status=" + status +
            ", pendingStatus=" + getPendingStatus() +
            '}';
    }
}
