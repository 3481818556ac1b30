/*
 * Represents one departure timer action as a pending action: its type, the service's action state,
 * an optional error and optional timer ids. The JSON constructor parses a service reply, as
 * ActionRequest does after posting, and reads the id, state and error code under the action key.
 * serialize writes the parent's data first and then these fields into the same object. deserialize
 * rebuilds these fields and then restores the parent's pending status from that object, so the two
 * methods must stay in step.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDepartureTimeAction extends PendingAction<RemoteDepartureTimeActionType, RemoteDepartureTimeActionError> {
    private static final long serialVersionUID = -4439813051513625695L;
    /**
     * Local form keys shared by serialize and deserialize; both must change together.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ACTION_STATUS = "actionStatus";
    private static final String SERIALIZED_TIMER_IDS = "timerIds";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_ERROR = "error";

    /**
     * Allowed actionStatus values; the JSON constructor stores the service's actionState without
     * checking it against this list.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({ActionStatus.QUEUED, ActionStatus.ERROR, ActionStatus.DELAYED, ActionStatus.CANCELLED, ActionStatus.UNFETCHED,
            ActionStatus.FETCHED, ActionStatus.SUCCEEDED, ActionStatus.FAILED, ActionStatus.SUCCEEDED_DELAYED, ActionStatus.FAILED_DELAYED})
    public @interface ActionStatus {
        String QUEUED = "queued";
        String ERROR = "error";
        String DELAYED = "delayed";
        String CANCELLED = "cancelled";
        String UNFETCHED = "unfetched";
        String FETCHED = "fetched";
        String SUCCEEDED = "succeeded";
        String FAILED = "failed";
        String SUCCEEDED_DELAYED = "succeededDelayed";
        String FAILED_DELAYED = "failedDelayed";
    }

    @NonNull
    private final RemoteDepartureTimeActionType actionType;

    @NonNull
    @ActionStatus
    private final String actionStatus;

    @Nullable
    private final RemoteDepartureTimeActionError error;

    /**
     * Null when no timer ids are known; ActionRequest.createResult passes null.
     */
    @Nullable
    private final Set<TimerId> timerIds;

    /**
     * Used by deserialize with values it has already decoded.
     */
    RemoteDepartureTimeAction(@NonNull String id, @NonNull RemoteDepartureTimeActionType actionType, @ActionStatus @NonNull String actionStatus,
                              @Nullable RemoteDepartureTimeActionError error, @Nullable Set<TimerId> timerIds) {
        super(id);
        this.error = error;
        this.actionType = actionType;
        this.actionStatus = actionStatus;
        this.timerIds = timerIds;
    }

    /**
     * Parses a service reply; action/actionId becomes the parent id. timerIds comes from the
     * caller, because the reply is not read for them.
     */
    RemoteDepartureTimeAction(@NonNull RemoteDepartureTimeActionType actionType, @Nullable Set<TimerId> timerIds, @NonNull JSONObject jsonObject) throws JSONException {
        super(JSON.decode(Encodable.STRING, jsonObject, "action", "actionId"));
        this.actionType = actionType;
        this.actionStatus = JSON.decode(Encodable.STRING, jsonObject, "action", "actionState");
        // errorCode is optional: when it is absent there is no error, and a present code is
        // wrapped as is.
        Integer errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "action", "errorCode");
        this.error = errorCode != null ? new RemoteDepartureTimeActionError(errorCode) : null;
        this.timerIds = timerIds;
    }

    @SuppressWarnings({"SimplifiableIfStatement"})
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's equality check runs first, so objects equal on these fields can still
        // differ on what the parent compares.
        if (!super.equals(o)) return false;

        RemoteDepartureTimeAction that = (RemoteDepartureTimeAction) o;

        if (actionType != that.actionType) return false;
        if (!actionStatus.equals(that.actionStatus)) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        return timerIds != null?timerIds.equals(that.timerIds):that.timerIds == null;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash, matching equals, which also includes super.equals.
        int result = super.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + actionStatus.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (timerIds != null ? timerIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RemoteDepartureTimeAction{" +
                "id='" + getId() + '\'' +
                ", actionType=" + actionType +
                ", actionStatus='" + actionStatus + '\'' +
                ", error=" + error +
                ", timerIds=" + timerIds +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }

    /**
     * Returns null for a null input or for any JSONException, which is logged. Steps run in this
     * order: action type, timer ids, the object, then the pending status.
     */
    @Nullable
    static RemoteDepartureTimeAction deserialize(@Nullable JSONObject serialized) {
        if (serialized != null) {
            try {
                // An action string that fromActionString does not know gives null, which is
                // reported below as a missing field.
                RemoteDepartureTimeActionType actionType = RemoteDepartureTimeActionType.fromActionString(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ACTION_TYPE));
                if (actionType != null) {
                    Set<TimerId> timerIds;
                    JSONArray timerIdsJsonArray = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_TIMER_IDS);
                    if (timerIdsJsonArray != null) {
                        timerIds = new HashSet<>();
                        for (int i = 0; i < timerIdsJsonArray.length(); i++) {
                            // Each entry must be an int that TimerId.fromInt knows; a single
                            // unknown id fails the whole action. Duplicate ids collapse into one
                            // set entry.
                            int timerIdInt = timerIdsJsonArray.getInt(i);
                            TimerId timerId = TimerId.fromInt(timerIdInt);
                            if (timerId == null) {
                                throw new JSONException("Field " + SERIALIZED_TIMER_IDS + " contains wrong value.");
                            } else {
                                timerIds.add(timerId);
                            }
                        }
                    } else {
                        timerIds = null;
                    }
                    // A missing error key gives no error, and so does a malformed error object,
                    // because RemoteDepartureTimeActionError.deserialize logs the problem and
                    // returns null instead of failing the action.
                    RemoteDepartureTimeAction departureTimeAction = new RemoteDepartureTimeAction(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID), actionType,
                            JSON.decode(Encodable.STRING, serialized, SERIALIZED_ACTION_STATUS), RemoteDepartureTimeActionError.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ERROR)), timerIds);
                    // Must run on the same object that serialize built on top of
                    // super.serialize(), so the parent's pending status is restored.
                    departureTimeAction.deserializePendingStatus(serialized);
                    return departureTimeAction;
                } else {
                    throw new JSONException("Field " + SERIALIZED_ACTION_TYPE + " not found.");
                }
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote departure action time from %s.", serialized);
            }
        }
        return null;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the parent's output so both sets of fields share one object; the keys below
        // must not clash with the parent's keys.
        JSONObject serialized = super.serialize();
        JSON.encode(Encodable.STRING, serialized, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, actionStatus, SERIALIZED_ACTION_STATUS);
        JSON.encode(Encodable.STRING, serialized, actionType.getAction(), SERIALIZED_ACTION_TYPE);
        // Skipped when error is null; deserialize treats the missing key as no error.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);

        // Written only when non-null, so null and an empty set stay distinct in a round trip;
        // array order follows the set's iteration.
        if (timerIds != null) {
            JSONArray timersJsonArray = new JSONArray();
            for (TimerId timerId : timerIds) {
                int id = timerId.getId();
                timersJsonArray.put(id);
            }
            JSON.encode(Encodable.JSON_ARRAY, serialized, timersJsonArray, SERIALIZED_TIMER_IDS);
        }
        return serialized;
    }

    @Override
    @NonNull
    public RemoteDepartureTimeActionType getActionType() {
        return actionType;
    }

    @Override
    @Nullable
    public RemoteDepartureTimeActionError getError() {
        return error;
    }

    @NonNull
    @ActionStatus
    public String getActionStatus() {
        return actionStatus;
    }

    @Nullable
    public Set<TimerId> getTimerIds() {
        return timerIds;
    }
}
