/*
 * Holds one honk-and-flash request: its id, status, action type and last update time. It is built
 * in two ways. The JSONObject constructor reads the server format, with serviceOperationCode for
 * the type and statusCode/statusReason inside status. deserialize reads the stored format that
 * serialize writes, with actionType for the type and statusCode plus a nested error inside status.
 * Both paths reject an unknown action type, so actionType is never null. equals and hashCode
 * combine the superclass check with status, type and timestamp.
 */
package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHonkAndFlashAction extends PendingAction<RemoteHonkAndFlashActionType, RemoteHonkAndFlashActionError> {
    /**
     * Keys of the stored format; the server format read by the JSONObject constructor names the
     * type serviceOperationCode instead.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_LAST_UPDATED = "lastUpdated";

    private static final long serialVersionUID = 6164246438173098590L;

    @NonNull
    private final RemoteHonkAndFlashActionStatus status;
    @NonNull
    private final RemoteHonkAndFlashActionType actionType;
    @NonNull
    private final Timestamp lastUpdated;

    /**
     * Used by deserialize and by the status request, which rebuilds an action around a newly
     * polled status.
     */
    RemoteHonkAndFlashAction(@NonNull String id, @NonNull RemoteHonkAndFlashActionStatus status, @NonNull RemoteHonkAndFlashActionType actionType, @NonNull Timestamp lastUpdated) {
        super(id);
        this.status = status;
        this.actionType = actionType;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Parses an action as the server sends it, for example one history entry or the body under
     * honkAndFlashRequest; an unknown operation code or a badly formatted lastUpdated ends in
     * JSONException.
     */
    RemoteHonkAndFlashAction(@NonNull JSONObject jsonObject) throws JSONException {
        super(JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_ID));

        // The status object is read in server form, so its error comes from an integer
        // statusReason.
        status = new RemoteHonkAndFlashActionStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_STATUS));
        // An unknown operation code is turned into a JSONException, as in deserialize, so the
        // NonNull actionType is never null.
        RemoteHonkAndFlashActionType parsedActionType = RemoteHonkAndFlashActionType.fromActionString(JSON.decode(Encodable.STRING, jsonObject, "serviceOperationCode"));
        if (parsedActionType == null) {
            throw new JSONException("Field serviceOperationCode has unknown value.");
        }
        actionType = parsedActionType;
        // The timestamp format error is logged and rethrown as JSONException, so callers of this
        // constructor handle a single exception type.
        try {
            lastUpdated = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_LAST_UPDATED));
        } catch (Timestamp.TimestampFormatException e) {
            L.w(e, "RemoteHonkAndFlashAction(): lastUpdated has invalid format.");
            throw new JSONException("lastUpdated has invalid format.");
        }
    }

    /**
     * Never throws: returns null on null input or on any JSONException, which is logged, so
     * callers must handle a null result.
     */
    @Nullable
    static RemoteHonkAndFlashAction deserialize(@Nullable JSONObject serialized) {
        RemoteHonkAndFlashAction result = null;

        if (serialized != null) {
            try {
                RemoteHonkAndFlashActionType deserializedActionType = RemoteHonkAndFlashActionType.fromActionString(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ACTION_TYPE));
                // This exception is caught below, so an unknown type makes deserialize return
                // null.
                if (deserializedActionType == null) {
                    throw new JSONException("Field actionType not found.");
                } else {
                    result = new RemoteHonkAndFlashAction(
                            JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                            RemoteHonkAndFlashActionStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_STATUS)),
                            deserializedActionType,
                            JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_LAST_UPDATED)
                    );
                    // Lets the superclass read its own fields from the same object, mirroring
                    // super.serialize in serialize.
                    result.deserializePendingStatus(serialized);
                }
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote honk and flash action from %s.", serialized);
            }
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts from the superclass fields and adds this class's keys, so deserialize can read
        // both parts from one object.
        JSONObject serialized = super.serialize();

        JSON.encode(Encodable.STRING, serialized, getId(), SERIALIZED_ID);
        // Stores the string such as HONK_ONLY, which fromActionString maps back to the constant.
        JSON.encode(Encodable.STRING, serialized, actionType.getAction(), SERIALIZED_ACTION_TYPE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, status, SERIALIZED_STATUS);
        JSON.encode(Encodable.TIMESTAMP, serialized, lastUpdated, SERIALIZED_LAST_UPDATED);

        return serialized;
    }

    @NonNull
    @Override
    public RemoteHonkAndFlashActionType getActionType() {
        return actionType;
    }

    @Nullable
    @Override
    public RemoteHonkAndFlashActionError getError() {
        return status.getError();
    }

    @NonNull
    public RemoteHonkAndFlashActionStatus getStatus() {
        return status;
    }

    @NonNull
    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RemoteHonkAndFlashAction that = (RemoteHonkAndFlashAction) o;

        if (!status.equals(that.status)) return false;

        // Enum constants are singletons, so comparing by identity is enough.
        if (actionType != that.actionType) return false;
        return lastUpdated.equals(that.lastUpdated);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + lastUpdated.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RemoteHonkAndFlashAction{" +
                "id='" + getId() + '\'' +
                ", status=" + status +
                ", actionType=" + actionType +
                ", lastUpdated=" + lastUpdated +
                '}';
    }
}
