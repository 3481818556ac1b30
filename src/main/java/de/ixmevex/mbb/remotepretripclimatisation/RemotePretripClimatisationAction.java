/*
 * Models one climatisation action on top of PendingAction, pairing an action type with a status
 * string and an optional error. Instances come from two sources. The package-private JSON
 * constructor reads the server's form, with keys such as actionId, actionState and errorCode.
 * deserialize reads the app's own stored form, which serialize writes with the four SERIALIZED_
 * keys. serialize and deserialize must stay in step on those keys, and deserialize also passes the
 * JSON to deserializePendingStatus so the superclass state comes back as well.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePretripClimatisationAction extends PendingAction<RemotePretripClimatisationActionType, RemotePretripClimatisationActionError> {
    private static final long serialVersionUID = 8587248123826792662L;

    /**
     * Keys for the stored form. They differ from the server keys (actionId, actionState,
     * errorCode) that the JSON constructor reads, so the two JSON shapes are not interchangeable.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_ACTION_STATE = "actionState";
    private static final String SERIALIZED_ERROR = "error";

    @ActionStatus
    @NonNull
    private final String actionStatus;
    @NonNull
    private final RemotePretripClimatisationActionType actionType;
    @Nullable
    private final RemotePretripClimatisationActionError error;

    /**
     * Used by deserialize with values that are already decoded; the fields are stored as given,
     * with no checks on the status string.
     */
    RemotePretripClimatisationAction(@NonNull final String id, @NonNull final RemotePretripClimatisationActionType actionType, @ActionStatus @NonNull final String actionStatus, @Nullable final RemotePretripClimatisationActionError error) {
        super(id);

        this.actionType = actionType;
        this.error = error;
        this.actionStatus = actionStatus;
    }

    /**
     * Builds the action from a server response object. A missing actionId or actionState throws
     * JSONException, while an absent errorCode leaves error null. The type is passed in because
     * this JSON is not read for one.
     */
    RemotePretripClimatisationAction(@NonNull final RemotePretripClimatisationActionType actionType, @NonNull final JSONObject json) throws JSONException {
        super(JSON.decode(Encodable.STRING, json, "actionId"));

        this.actionType = actionType;
        Integer decodedErrorCode = JSON.decodeOptional(Encodable.INTEGER, json, "errorCode");

        this.error = decodedErrorCode != null ? new RemotePretripClimatisationActionError(decodedErrorCode) : null;
        this.actionStatus = JSON.decode(Encodable.STRING, json, "actionState");
    }

    @Nullable
    static RemotePretripClimatisationAction deserialize(@Nullable final JSONObject json) {
        RemotePretripClimatisationAction result = null;

        if (json != null) {
            try {
                RemotePretripClimatisationActionType actionType = RemotePretripClimatisationActionType.fromActionString(JSON.decode(Encodable.STRING, json, SERIALIZED_ACTION_TYPE));

                if (actionType != null) {
                    result = new RemotePretripClimatisationAction(JSON.decode(Encodable.STRING, json, SERIALIZED_ID), actionType, JSON.decode(Encodable.STRING, json, SERIALIZED_ACTION_STATE), RemotePretripClimatisationActionError.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, json, SERIALIZED_ERROR)));
                } else {
                    throw new JSONException("Field type not found.");
                }

                // Reached only when result is set, because the else branch throws before this
                // line.
                result.deserializePendingStatus(json);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize pretrip climatisation action from %s.", json);
            }
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts from the superclass's object so these fields sit beside its own. The error key is
        // written only when error is non-null, which matches the decodeOptional read in
        // deserialize.
        JSONObject result = super.serialize();

        JSON.encode(Encodable.STRING, result, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.STRING, result, this.actionType.getAction(), SERIALIZED_ACTION_TYPE);
        JSON.encode(Encodable.STRING, result, this.actionStatus, SERIALIZED_ACTION_STATE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, result, this.error, SERIALIZED_ERROR);

        return result;
    }

    @NonNull
    @ActionStatus
    public String getActionStatus() {
        return actionStatus;
    }

    @NonNull
    @Override
    public RemotePretripClimatisationActionType getActionType() {
        return actionType;
    }

    @Nullable
    @Override
    public RemotePretripClimatisationActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final RemotePretripClimatisationAction that = (RemotePretripClimatisationAction) o;

        // Enum constants can be compared by identity.
        if (actionType != that.actionType) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        return actionStatus.equals(that.actionStatus);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + actionStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RemotePretripClimatisationAction{" +
                "id='" + getId() + '\'' +
                ", actionType=" + actionType +
                ", error=" + error +
                ", actionStatus='" + actionStatus + '\'' +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }

    /**
     * Status strings held in actionStatus. Neither constructor checks them against this set, so
     * any string in the JSON is kept as it is.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActionStatus {
        String UNFETCHED = "unfetched";
        String FETCHED = "fetched";
        String SUCCEEDED = "succeeded";
        String QUEUED = "queued";
        String CANCELLED = "cancelled";
        String FAILED = "failed";
        String DELAYED = "delayed";
        String ERROR = "error";
        String SUCCEEDED_DELAYED = "succeededDelayed";
        String FAILED_DELAYED = "failedDelayed";
    }
}
