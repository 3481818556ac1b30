/*
 * Base for an asynchronous action that is tracked by a string id and a pending status starting at
 * IN_PROGRESS. Subclasses supply its action type and optional error. Only the status is written by
 * serialize, under "pendingStatus", and deserializePendingStatus restores it. Equality and hashing
 * combine id and status, which the coordinator relies on to detect changed copies.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class PendingAction<ActionType extends Serializable, Error extends Serializable> implements JSONSerializable {

    private static final long serialVersionUID = 7337664544812698317L;

    private static final String SERIALIZED_PENDING_STATUS = "pendingStatus";

    @PendingStatus
    private int pendingStatus = PendingStatus.IN_PROGRESS;

    @NonNull
    private String id;


    protected PendingAction(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The id is not part of the output; subclasses that need it must write it themselves.
        return JSON.encode(Encodable.INTEGER, pendingStatus, SERIALIZED_PENDING_STATUS);
    }

    @NonNull
    public final String getId() {
        return id;
    }

    @PendingStatus
    public final int getPendingStatus() {
        return pendingStatus;
    }

    protected void deserializePendingStatus(@NonNull JSONObject serialized) throws JSONException {
        //noinspection WrongConstant
        setPendingStatus(JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_PENDING_STATUS));
    }

    /* package */
    void setPendingStatus(@PendingStatus int pendingStatus) {
        // Package-private, so status changes come from this package, such as the coordinator's
        // fulfill.
        this.pendingStatus = pendingStatus;
    }

    @NonNull
    public abstract ActionType getActionType();

    @Nullable
    public abstract Error getError();

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PendingAction<?, ?> that = (PendingAction<?, ?>) o;

        // Two instances with the same id but different statuses are unequal. fulfill therefore
        // treats a refreshed copy with a new status as a changed action.
        return pendingStatus == that.pendingStatus && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Example: id hash h and status FAILED (2) give 31 * h + 2.
        int result = id.hashCode();
        result = 31 * result + pendingStatus;
        return result;
    }

    @Override
    public String toString() {
        return "PendingAction{" +
                "id='" + id + '\'' +
                ", pendingStatus=" + pendingStatus +
                '}';
    }
};
