/*
 * Manages one vehicle's speed alert service: fetching definition lists, sending new definitions,
 * and loading or deleting recorded violations. Each operation first checks permission for a fixed
 * operation code. If the check fails, it posts an MBBInsufficientPermissionsException to the
 * callback and sends no request. The only local state is the last fetched acknowledged definition
 * list, which refresh updates, serialize stores next to the base state, and equals and hashCode
 * include. Sending definitions starts a pending action coordinator from the returned action, and
 * deserialize restores both the list and that pending action.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedAlertService extends AlertService {
    /**
     * Key shared by serialize and deserialize for the cached list; changing it orphans previously
     * stored data.
     */
    private static final String SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST = "acknowledgedDefinitionList";
    private static final long serialVersionUID = -1653498063014079188L;

    /**
     * Cache of the list last fetched with status "ACKNOWLEDGED"; null until such a fetch succeeds
     * or a stored copy is restored, and a successful fetch with a null result sets it back to
     * null.
     */
    @Nullable
    private SpeedAlertDefinitionList acknowledgedDefinitionList;

    public SpeedAlertService(@NonNull final Vehicle vehicle) {
        // The service id string is handed to the base class, which also keeps the vehicle.
        super("speedalert_v1", vehicle);
    }

    /**
     * With null input the returned service has no cached list and no pending action coordinator is
     * started. A JSONException while reading the list is only logged, leaving the list null.
     */
    @NonNull
    public static SpeedAlertService deserialize(@NonNull final Vehicle vehicle,
                                                @Nullable final JSONObject serialized) {
        final SpeedAlertService deserialized = new SpeedAlertService(vehicle);

        if (serialized != null) {
            try {
                deserialized.acknowledgedDefinitionList = SpeedAlertDefinitionList.deserialize(
                        JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST));
            } catch (final JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize speed alert service from %s.", serialized);
            }

            // Runs even when the list failed to decode, so a broken list entry does not drop a
            // stored pending action.
            deserialized.startPendingActionCoordinator(AlertAction.deserialize(getSerializedPendingAction(serialized)));
        }

        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Base fields go in first; the list key is added only when non-null, so deserialize reads
        // an absent key back as null.
        JSONObject serialized = super.serialize();
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, acknowledgedDefinitionList,
                SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST);
        return serialized;
    }

    //region Getter
    @Override
    public boolean isRefreshAllowed() {
        // Refresh is implemented as a definition fetch, so it requires exactly the same
        // permission.
        return isGetDefinitionsAllowed();
    }

    /**
     * Each permission getter passes one fixed operation code to isOperationAllowed; the codes are
     * used as they stand.
     */
    public boolean isGetDefinitionsAllowed() {
        return isOperationAllowed("G_DLIST");
    }

    public boolean isSendDefinitionsAllowed() {
        return isOperationAllowed("P_DLIST");
    }

    @Override
    public boolean isGetPendingActionStatusAllowed() {
        return isOperationAllowed("G_DLSTATUS");
    }

    public boolean isReloadViolationsAllowed() {
        return isOperationAllowed("G_ALERTS");
    }

    public boolean isDeleteViolationsAllowed() {
        return isOperationAllowed("D_ALERTS");
    }

    @Nullable
    public SpeedAlertDefinitionList getAcknowledgedDefinitionList() {
        return acknowledgedDefinitionList;
    }
    //endregion

    //region Methods
    public void getDefinitionList(@NonNull @AlertStatus final String status,
                                  @NonNull final AsyncCallback<SpeedAlertDefinitionList, MBBException> asyncCallback) {
        // Convenience overload; uses the base class's default completion handler.
        getDefinitionList(status, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Uses performScheduledRequest. Only a fetch with status "ACKNOWLEDGED" updates the cache;
     * other statuses just deliver their result to the caller.
     */
    public void getDefinitionList(@NonNull @AlertStatus final String status,
                                  @Nullable final CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<SpeedAlertDefinitionList, MBBException> asyncCallback) {
        if (isGetDefinitionsAllowed()) {
            final SpeedAlertDefinitionListRequest listRequest = new SpeedAlertDefinitionListRequest(getScope(),
                    getVehicle(), status);

            performScheduledRequest(listRequest, new AsyncCallback<SpeedAlertDefinitionList, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable final SpeedAlertDefinitionList result) {
                    // Literal string comparison, so a caller's status constant must equal
                    // "ACKNOWLEDGED" exactly for the cache to update.
                    if ("ACKNOWLEDGED".equals(status)) {
                        acknowledgedDefinitionList = result;
                    }

                    // The cache is assigned before observers are notified, so observers reading
                    // getAcknowledgedDefinitionList see the new value; the caller's result and the
                    // vehicle-wide change notice follow in that order.
                    notifyObservers();
                    AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
                    getVehicle().notifyUnderlyingDataChanged();
                }

                @AnyThread
                @Override
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            // Permission denied: the error is posted and no request is built.
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void sendDefinitions(@NonNull final List<SpeedAlertDefinition> definitions,
                                @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        sendDefinitions(definitions, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The pending-action check comes before the permission check. A second send while an action is
     * running is therefore rejected with MBBPendingActionAlreadyRunningException, whatever the
     * permissions are.
     */
    public void sendDefinitions(@NonNull final List<SpeedAlertDefinition> definitions,
                                @Nullable final CompletionHandler completionHandler,
                                @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else if (isSendDefinitionsAllowed()) {
            final SpeedAlertSetDefinitionListRequest setRequest = new SpeedAlertSetDefinitionListRequest(getScope(),
                    getVehicle(), definitions);

            performScheduledRequest(setRequest, new AsyncCallback<AlertAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable final AlertAction result) {
                    // The returned action seeds the coordinator; status polling for it uses
                    // getAlertActionStatusRequest below. The caller receives null right after the
                    // coordinator is started.
                    startPendingActionCoordinator(result);
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void getSpeedAlertViolations(@Nullable final Integer limit,
                                        @NonNull final AsyncCallback<List<SpeedAlertViolation>, MBBException> asyncCallback) {
        getSpeedAlertViolations(limit, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * A null limit is passed unchanged to the request. Results go straight to the caller through
     * performRequest, with no caching and no observer notification.
     */
    public void getSpeedAlertViolations(@Nullable final Integer limit,
                                        @Nullable final CompletionHandler completionHandler,
                                        @NonNull final AsyncCallback<List<SpeedAlertViolation>, MBBException> asyncCallback) {
        if (isReloadViolationsAllowed()) {
            SpeedAlertViolationsRequest violationsRequest = new SpeedAlertViolationsRequest(getScope(), getVehicle(),
                    limit);
            performRequest(violationsRequest, completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void deleteAlertViolation(@NonNull final SpeedAlertViolation violation,
                                     @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        deleteAlertViolation(violation, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The violation's id is the only value taken from the violation to build the delete request.
     */
    public void deleteAlertViolation(@NonNull final SpeedAlertViolation violation,
                                     @Nullable final CompletionHandler completionHandler,
                                     @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (isDeleteViolationsAllowed()) {
            SpeedAlertDeleteViolationRequest deleteViolationRequest = new SpeedAlertDeleteViolationRequest(getScope(),
                    getVehicle(), violation.getId());
            // The wrapper turns the EmptyResult into null. Because completionHandler is already
            // given to performRequest, the wrapper calls asyncCallback directly.
            performRequest(deleteViolationRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable final EmptyResult result) {
                    asyncCallback.onSuccess(null);
                }

                @AnyThread
                @Override
                public void onError(@NonNull final MBBException error) {
                    asyncCallback.onError(error);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void deleteAlertViolations(@NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        deleteAlertViolations(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Carries no id, so the request covers the vehicle's violations as a whole; it needs the same
     * delete permission as single deletion.
     */
    public void deleteAlertViolations(@Nullable final CompletionHandler completionHandler,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (isDeleteViolationsAllowed()) {
            final SpeedAlertDeleteViolationsRequest deleteViolationsRequest = new SpeedAlertDeleteViolationsRequest(getScope(),
                    getVehicle());
            performRequest(deleteViolationsRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable final EmptyResult result) {
                    asyncCallback.onSuccess(null);
                }

                @AnyThread
                @Override
                public void onError(@NonNull final MBBException error) {
                    asyncCallback.onError(error);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }
    //endregion

    //region Equality
    @Override
    public boolean equals(@Nullable final Object o) {
        // isEqual starts true so that identity counts as equal. The class must match exactly, base
        // equality must hold, and two null lists count as equal.
        boolean isEqual = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                isEqual = false;
            } else if (!super.equals(o)) {
                isEqual = false;
            } else {
                SpeedAlertService that = (SpeedAlertService) o;

                if (acknowledgedDefinitionList != null) {
                    isEqual = acknowledgedDefinitionList.equals(that.acknowledgedDefinitionList);
                } else if (that.acknowledgedDefinitionList != null) {
                    isEqual = false;
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, with 0 for a null list, so equal services hash alike.
        result = 31 * result + (acknowledgedDefinitionList != null ? acknowledgedDefinitionList.hashCode() : 0);
        return result;
    }
    //endregion

    //region To String
    @Override
    public String toString() {
        // Prints only the vehicle's VIN rather than the whole vehicle object.
        return "SpeedAlertService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", acknowledgedDefinitionList=" + acknowledgedDefinitionList +
                '}';
    }
    //endregion

    //region Internal methods
    @Override
    protected void performRefresh(@NonNull final CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Reuses the acknowledged fetch, so a refresh also updates the cache and notifies
        // observers; the list is dropped and the caller gets null.
        getDefinitionList("ACKNOWLEDGED", completionHandler,
                new AsyncCallback<SpeedAlertDefinitionList, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable final SpeedAlertDefinitionList result) {
                        asyncCallback.onSuccess(null);
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull final MBBException error) {
                        asyncCallback.onError(error);
                    }
                });
    }

    @Override
    @NonNull
    AlertActionStatusRequest getAlertActionStatusRequest(@NonNull final AlertAction alertAction) {
        // Pending actions of this service are polled through the speed alert status request,
        // scoped like the other requests.
        return new SpeedAlertActionStatusRequest(getScope(), getVehicle(), alertAction);
    }
    //endregion
}
