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
 * Refreshable vehicle service that tracks at most one pending action through a coordinator and
 * persists it under the "pendingAction" key.
 */
public abstract class MBBPendingActionRefreshableVehicleService<Action extends PendingAction> extends MBBRefreshableVehicleService implements PendingActionService<Action>, JSONSerializable {
    private static final String SERIALIZED_PENDING_ACTION = "pendingAction";
    private static final long serialVersionUID = -347069302556602032L;
    @NonNull
    private final transient PendingActionCoordinator<Action> pendingActionCoordinator = new PendingActionCoordinator<>(createPendingActionCoordinatorDelegate());

    protected MBBPendingActionRefreshableVehicleService(@NonNull String serviceId, @NonNull Vehicle vehicle) {
        super(serviceId, vehicle);
    }

    /**
     * Returns null when the key is absent or unreadable, so a missing stored action is not an
     * error.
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
    public final Action getPendingAction() {
        return getPendingActionCoordinator().getPendingAction();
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
     * Fulfills the given pending action with the given status via the coordinator.
     *
     * @param pendingStatus The status to set
     * @param action        The action to fulfill
     */
    protected final void fullFillWithPendingAction(@PendingStatus int pendingStatus, @NonNull Action action) {
        getPendingActionCoordinator().fulfill(pendingStatus, action);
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
        Action pendingAction = pendingActionCoordinator.getPendingAction();
        // Presumably writes no key when there is no pending action, given the encodeNonNull name,
        // so the result can be an empty object.
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, pendingAction, SERIALIZED_PENDING_ACTION);
    }
    //endregion
}
