package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents an action which was triggered at the <i>vts</i> service.
 * <p/>
 * Actions hold the {@link VehicleTrackingAction#getActionStatus() action status} of a triggered
 * action, which may carry an {@link VehicleTrackingActionError action error} with an
 * {@link VehicleTrackingActionError.ErrorCode error code}.
 */
public class VehicleTrackingAction extends PendingAction<VehicleTrackingActionType, VehicleTrackingActionError> {
    /**
     * Changing this value breaks reading of instances serialized before.
     */
    private static final long serialVersionUID = -2256014709865202099L;

    /**
     * Keys used by serialize and deserialize; they must stay the same, or actions stored earlier
     * can no longer be read.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_ACTION_STATUS = "actionStatus";

    @NonNull
    private final VehicleTrackingActionStatus actionStatus;

    /**
     * Built from the server response to a newly sent command: only the "id" is read, and the
     * status starts as USER_ENTERED with no error until a status request updates it.
     */
    VehicleTrackingAction(@NonNull final JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "id"),
                new VehicleTrackingActionStatus(VehicleTrackingActionStatus.ActionStatus.USER_ENTERED, null));
    }

    VehicleTrackingAction(@NonNull final String id,
                          @NonNull final VehicleTrackingActionStatus actionStatus) {
        super(id);

        this.actionStatus = actionStatus;
    }

    /**
     * Deserializes an {@link JSONObject JSONObject} into an {@link VehicleTrackingAction action}.
     *
     * @param serialized The {@link JSONObject JSONObject} which you want to deserialize.
     * @return The corresponding action or <code>null</code>.
     */
    @Nullable
    static VehicleTrackingAction deserialize(@Nullable final JSONObject serialized) {
        // Returns null both for a null input and for input that fails to parse, so callers cannot
        // tell the two apart.
        VehicleTrackingAction action = null;

        if (serialized != null)
            try {
                action = new VehicleTrackingAction(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                        VehicleTrackingActionStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_ACTION_STATUS)));
                // The pending status is restored after construction, because the constructors do
                // not take it.
                action.deserializePendingStatus(serialized);
            } catch (final JSONException e) {
                L.w(e, "failed to deserialize vehicle tracking action from %s.", serialized);
            }
        return action;
    }

    /**
     * Serializes this action.
     *
     * @return The serialized action.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the superclass output so that the pending status is kept alongside the id
        // and action status.
        final JSONObject serializedAction = super.serialize();

        JSON.encode(Encodable.STRING, serializedAction, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serializedAction, actionStatus,
                SERIALIZED_ACTION_STATUS);

        return serializedAction;
    }

    /**
     * Returns the type.
     *
     * @return The type of the action.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    public VehicleTrackingActionType getActionType() {
        // Only one action type exists, so every action reports SET_SPECIAL_MODE.
        return VehicleTrackingActionType.SET_SPECIAL_MODE;
    }

    /**
     * Returns the error of the action's status.
     *
     * @return The error of the action's status or <code>null</code>.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @Nullable
    public VehicleTrackingActionError getError() {
        return actionStatus.getError();
    }

    /**
     * Returns the current action status of the action.
     *
     * @return The current action status of the action.
     */
    @NonNull
    public VehicleTrackingActionStatus getActionStatus() {
        return actionStatus;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Includes the superclass state (id and pending status) before comparing the action
        // status; hashCode mirrors this order.
        if (!super.equals(o)) {
            return false;
        }

        final VehicleTrackingAction that = (VehicleTrackingAction) o;

        return actionStatus.equals(that.actionStatus);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + actionStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VehicleTrackingAction{" +
                "id='" + getId() + '\'' +
                ", actionStatus=" + actionStatus +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }
}
