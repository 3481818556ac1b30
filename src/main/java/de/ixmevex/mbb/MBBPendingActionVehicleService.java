package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same pending-action handling as the refreshable variant, built on a plain vehicle service.
 */
public abstract class MBBPendingActionVehicleService<Action extends PendingAction> extends MBBVehicleService implements PendingActionService<Action>, JSONSerializable {
    private static final String SERIALIZED_PENDING_ACTION = "pendingAction";
    private static final long serialVersionUID = -4072468908020236019L;
    @NonNull
    private final transient PendingActionCoordinator<Action> pendingActionCoordinator = new PendingActionCoordinator<>(createPendingActionCoordinatorDelegate());

    protected MBBPendingActionVehicleService(@NonNull String serviceId, @NonNull Vehicle vehicle) {
        super(serviceId, vehicle);
    }

    /**
     * Null for an absent or unreadable "pendingAction" entry; failures are only logged.
     */
    @Nullable
    protected static JSONObject getSerializedPendingAction(@NonNull JSONObject serialized) {
        JSONObject serializedPendingAction = null;
        try {
            serializedPendingAction = JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_PENDING_ACTION);
        } catch (JSONException e) {
            L.w(e, "getSerializedPendingAction(): Unable to get pending action from %s.", serialized);
        }
        return serializedPendingAction;
    }

    @NonNull
    protected abstract PendingActionCoordinator.Delegate<Action> createPendingActionCoordinatorDelegate();

    @NonNull
    @Override
    public PendingActionCoordinator<Action> getPendingActionCoordinator() {
        return pendingActionCoordinator;
    }

    @Override
    public boolean hasPendingAction() {
        return getPendingAction() != null;
    }

    @Nullable
    @Override
    public Action getPendingAction() {
        return getPendingActionCoordinator().getPendingAction();
    }

    /**
     * Fulfills the given pending action with the given status via the coordinator.
     *
     * @param pendingStatus The status to set
     * @param action        The action to fulfill
     */
    protected final void fullFillWithPendingAction(@PendingStatus int pendingStatus, @NonNull Action action) {
        getPendingActionCoordinator().fulfill(pendingStatus, action);
    }

    /**
     * Starts the pending action coordinator with the given pending action; a null is ignored.
     *
     * @param pendingAction The pending action to start processing, or null
     */
    protected final void startPendingActionCoordinator(@Nullable Action pendingAction) {
        if (pendingAction != null) {
            pendingActionCoordinator.start(pendingAction);
        }
    }

    /**
     * Refreshes the status of the current pending action.
     */
    protected final void refreshPendingAction() {
        pendingActionCoordinator.refreshPendingAction();
    }

    //region JSONSerializable interface

    @NonNull
    @Override
    public JSONObject serialize() {
        // serialize() reads the coordinator directly, so it ignores any override of
        // getPendingAction.
        Action pendingAction = pendingActionCoordinator.getPendingAction();
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, pendingAction, SERIALIZED_PENDING_ACTION);
    }
    //endregion
}
