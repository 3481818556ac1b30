/*
 * Represents one car-finder request that is still pending, as an immutable value holding its
 * request id, the last status reported for it and the location once one is known. The JSON
 * constructor builds the first state from a reply that carries only a requestId, fixing the status
 * to request_in_progress and leaving the location null. CarFinderActionStatusRequest later builds
 * a fresh instance with the same id plus the polled status and location. Equality and hashing
 * combine the base class's comparison with the status and the location.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.PendingAction;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFinderAction extends PendingAction<CarFinderActionType, Serializable> {
    private static final long serialVersionUID = -4131681756546391813L;
    @NonNull
    private final CarFinderActionStatus actionStatus;
    @Nullable
    private final CarFinderLocation location;

    CarFinderAction(@NonNull final JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "requestId"),
                new CarFinderActionStatus("request_in_progress"), null);
    }

    CarFinderAction(@NonNull final String id,
                    @NonNull final CarFinderActionStatus carFinderActionStatus,
                    @Nullable final CarFinderLocation location) {
        super(id);
        this.actionStatus = carFinderActionStatus;
        this.location = location;
    }

    @Override
    @NonNull
    public CarFinderActionType getActionType() {
        // Every instance reports the same type, since the enum has only this one constant.
        return CarFinderActionType.CURRENT_LOCATION;
    }

    @Override
    @Nullable
    public Serializable getError() {
        // No error object is ever carried, so a failed request can only be seen through the action
        // status string.
        return null;
    }

    @NonNull
    public CarFinderActionStatus getActionStatus() {
        return actionStatus;
    }

    @Nullable
    public CarFinderLocation getLocation() {
        return location;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        final boolean isEqual;
        // Matching requires the exact same class rather than instanceof, so a subclass instance
        // never equals a CarFinderAction, and the base class's equals is checked before status and
        // location.
        if (this == o)
            isEqual = true;
        else if (o == null || getClass() != o.getClass() || !super.equals(o))
            isEqual = false;
        else {
            final CarFinderAction that = (CarFinderAction) o;

            if (!actionStatus.equals(that.actionStatus))
                isEqual = false;
            else if (location != null)
                isEqual = location.equals(that.location);
            else
                isEqual = that.location == null;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + actionStatus.hashCode();
        // A null location hashes as 0, which fits equals treating two null locations as equal.
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CarFinderAction{" +
                "id='" + getId() + '\'' +
                ", pendingStatus=" + getPendingStatus() +
                ", actionStatus=" + actionStatus +
                ", location=" + location +
                '}';
    }
}
