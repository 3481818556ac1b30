/*
 * Gives a vehicle's geofencing service its client operations: fetching and sending definition
 * lists, listing and deleting zone violations, and persisting the last acknowledged definition
 * list. Each operation first checks an operation code through isOperationAllowed. When the code is
 * not allowed, it posts MBBInsufficientPermissionsException to the callback without sending a
 * request. Sending definitions yields an AlertAction for the pending action coordinator, and a new
 * send is refused while an action is pending. acknowledgedDefinitionList is the only state added
 * here: deserialize and ACKNOWLEDGED fetches (refresh included) set it, serialize writes it and
 * equals compares it.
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

public class GeofencingService extends AlertService {
    private static final long serialVersionUID = -8474148580032179927L;

    /**
     * Key for the acknowledged list inside the serialized service JSON; serialize and deserialize
     * use the same key.
     */
    private static final String SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST = "acknowledgedDefinitionList";

    /**
     * Last list fetched with ACKNOWLEDGED status, or restored by deserialize; null until then.
     */
    @Nullable
    private GeofencingDefinitionList acknowledgedDefinitionList;

    public GeofencingService(@NonNull Vehicle vehicle) {
        // The service id matches GeofencingPushNotification.getServiceId.
        super("geofence_v1", vehicle);
    }

    @NonNull
    public static GeofencingService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serializedService) {
        GeofencingService deserializedInstance = new GeofencingService(vehicle);

        if (serializedService != null) {
            try {
                deserializedInstance.acknowledgedDefinitionList = GeofencingDefinitionList.deserialize(JSON.decodeOptional(
                        Encodable.JSON_OBJECT,
                        serializedService,
                        SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST)
                );
            } catch (JSONException e) {
                L.w(e,
                        "deserialize(): Unable to deserialize geofencing service from %s.",
                        serializedService);
            }

            deserializedInstance.startPendingActionCoordinator(
                    AlertAction.deserialize(getSerializedPendingAction(serializedService)));
        }

        return deserializedInstance;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Adds the acknowledged list to the base JSON only when one is present; a null list leaves
        // the key out, so deserialize restores no list.
        JSONObject serializedService = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serializedService, acknowledgedDefinitionList, SERIALIZED_ACKNOWLEDGED_DEFINITION_LIST);

        return serializedService;
    }

    @Override
    public boolean isRefreshAllowed() {
        // Refresh fetches only the acknowledged definition list, so it needs the same permission
        // as getDefinitionList.
        return isGetDefinitionsAllowed();
    }

    public boolean isGetDefinitionsAllowed() {
        // Each of these checks asks the base whether the service grants one operation code.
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
    public GeofencingDefinitionList getAcknowledgedDefinitionList() {
        return this.acknowledgedDefinitionList;
    }

    /**
     * Uses the base default completion handler; the other short overloads below do the same.
     */
    public void getDefinitionList(@AlertStatus @NonNull final String status,
                                  @NonNull final AsyncCallback<GeofencingDefinitionList, MBBException> asyncCallback) {
        getDefinitionList(status, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The status selects which list the server returns; without G_DLIST the error is posted and no
     * request is made. Definition fetches go through performScheduledRequest, whereas violation
     * reads and deletes use performRequest.
     */
    public void getDefinitionList(@AlertStatus @NonNull final String status,
                                  @Nullable final CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<GeofencingDefinitionList, MBBException> asyncCallback) {
        if (isGetDefinitionsAllowed()) {
            GeofencingDefinitionListRequest request = new GeofencingDefinitionListRequest(getScope(), getVehicle(), status);
            performScheduledRequest(request, new AsyncCallback<GeofencingDefinitionList, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable GeofencingDefinitionList result) {
                    // With ACKNOWLEDGED status a null result clears the stored list. The field is
                    // set before observers are notified and the result is posted, so both see the
                    // new list, and the vehicle is notified last. Other statuses still notify
                    // observers but leave the field as it was.
                    if ("ACKNOWLEDGED".equals(status)) {
                        // Only store acknowledged definition lists
                        acknowledgedDefinitionList = result;
                    }
                    notifyObservers();
                    AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
                    getVehicle().notifyUnderlyingDataChanged();
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void sendDefinitions(@NonNull final List<GeofencingDefinition> geofencingDefinitions, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        sendDefinitions(geofencingDefinitions, getDefaultCompletionHandler(), asyncCallback);
    }

    public void sendDefinitions(@NonNull final List<GeofencingDefinition> geofencingDefinitions,
                                @Nullable final CompletionHandler completionHandler,
                                @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // The pending action check comes before the permission check, so a running action yields
        // MBBPendingActionAlreadyRunningException even without P_DLIST.
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(),
                    completionHandler, asyncCallback);
        } else if (isSendDefinitionsAllowed()) {
            GeofencingSetDefinitionListRequest request = new GeofencingSetDefinitionListRequest(getScope(),
                    getVehicle(), geofencingDefinitions);
            performScheduledRequest(request, new AsyncCallback<AlertAction, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable AlertAction result) {
                    // The returned AlertAction goes to the pending action coordinator before the
                    // caller hears of success, so it is already tracked when the caller is called
                    // back. The caller gets null, and the acknowledged list is not changed here.
                    startPendingActionCoordinator(result);
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),
                    completionHandler, asyncCallback);
        }
    }

    /**
     * A null limit is passed through unchanged to the request.
     */
    public void getGeofencingViolations(@Nullable final Integer limit, @NonNull final AsyncCallback<List<GeofencingViolation>, MBBException> asyncCallback) {
        getGeofencingViolations(limit, getDefaultCompletionHandler(), asyncCallback);
    }

    public void getGeofencingViolations(@Nullable final Integer limit,
                                        @Nullable final CompletionHandler completionHandler,
                                        @NonNull final AsyncCallback<List<GeofencingViolation>, MBBException> asyncCallback) {
        if (isReloadViolationsAllowed()) {
            GeofencingViolationsRequest request = new GeofencingViolationsRequest(getScope(),
                    getVehicle(), limit);
            // The caller's callback is passed straight through, so it receives the request's list
            // of violations as is.
            performRequest(request, completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void deleteAlertViolation(@NonNull final GeofencingViolation violation, final @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        deleteAlertViolation(violation, getDefaultCompletionHandler(), asyncCallback);
    }

    public void deleteAlertViolation(@NonNull final GeofencingViolation violation,
                                     @Nullable final CompletionHandler completionHandler,
                                     @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (isDeleteViolationsAllowed()) {
            // Only the violation's id is used to build the request.
            GeofencingDeleteViolationRequest deleteViolationRequest = new GeofencingDeleteViolationRequest(getScope(), getVehicle(), violation.getId());
            // The completion handler goes to performRequest, so this wrapper calls the caller's
            // callback directly, turning EmptyResult into a null Void result.
            performRequest(deleteViolationRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable EmptyResult result) {
                    asyncCallback.onSuccess(null);
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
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

    public void deleteAlertViolations(@Nullable final CompletionHandler completionHandler,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Shares D_ALERTS with single deletes and wraps the result the same way.
        if (isDeleteViolationsAllowed()) {
            GeofencingDeleteViolationsRequest deleteViolationsRequest = new GeofencingDeleteViolationsRequest(getScope(), getVehicle());
            performRequest(deleteViolationsRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable EmptyResult result) {
                    asyncCallback.onSuccess(null);
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    asyncCallback.onError(error);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    // MARK: - Object

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GeofencingService that = (GeofencingService) o;

        // Adds the acknowledged list to the base comparison; two null lists count as equal.
        return acknowledgedDefinitionList != null
                ? acknowledgedDefinitionList.equals(that.acknowledgedDefinitionList)
                : that.acknowledgedDefinitionList == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a base hash of 3 and a list hashing to 5, the result is 31 * 3 + 5 = 98; a null
        // list adds 0.
        result = 31 * result + (acknowledgedDefinitionList != null
                ? acknowledgedDefinitionList.hashCode()
                : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only the vehicle's VIN rather than the whole vehicle.
        return "GeofencingService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", acknowledgedDefinitionList=" + acknowledgedDefinitionList +
                '}';
    }

    // MARK: - Overrides

    @Override
    protected void performRefresh(@NonNull CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Only load the acknowledged list on a refresh.
        getDefinitionList("ACKNOWLEDGED",
                completionHandler,
                new AsyncCallback<GeofencingDefinitionList, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable GeofencingDefinitionList result) {
                // The list is dropped here because getDefinitionList has already stored it;
                // refresh only reports success or failure.
                asyncCallback.onSuccess(null);
            }

            @Override
            @AnyThread
            public void onError(@NonNull MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }

    @Override
    @NonNull
    AlertActionStatusRequest getAlertActionStatusRequest(@NonNull AlertAction action) {
        // Builds the geofencing status request for a pending action from this service's scope and
        // vehicle.
        return new GeofencingActionStatusRequest(getScope(), getVehicle(), action);
    }
}
