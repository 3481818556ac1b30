/*
 * Manages the valet alert feature of one vehicle: it checks each operation against a permission
 * code, fetches, sends and deletes the alert definition, and lists or deletes recorded violations.
 * Only the definition fetched with status ACKNOWLEDGED is cached, and serialize and deserialize
 * persist it together with the pending action state that the base class keeps. Sending or deleting
 * a definition is refused while a pending action exists; a returned AlertAction is handed to the
 * pending action coordinator, for which getAlertActionStatusRequest builds the status request. A
 * refresh is a fetch of the acknowledged definition, and each public request method has an
 * overload that uses the default completion handler.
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

public class ValetAlertService extends AlertService {
    /**
     * Key for the cached definition inside the JSON object that serialize writes and deserialize
     * reads back.
     */
    private static final String SERIALIZED_ACKNOWLEDGED_DEFINITION = "acknowledgedDefinition";

    private static final long serialVersionUID = -7785814894286262683L;

    /**
     * Last definition fetched with status ACKNOWLEDGED; it is null before any such fetch, when
     * that fetch returns null, after a deletion that needs no pending action, or when
     * deserialization of it fails.
     */
    @Nullable
    private ValetAlertDefinition acknowledgedDefinition;

    public ValetAlertService(@NonNull Vehicle vehicle) {
        // The base class gets the service id "valetalert_v1"; the cache starts empty and no
        // pending action is tracked.
        super("valetalert_v1", vehicle);
    }

    @NonNull
    public static ValetAlertService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject jsonObject) {
        ValetAlertService valetAlertService = new ValetAlertService(vehicle);

        if (jsonObject != null) {
            try {
                // The definition is read from the nested object that serialize stores under the
                // same key.
                valetAlertService.acknowledgedDefinition = ValetAlertDefinition.deserialize(JSON.decodeOptional(
                        Encodable.JSON_OBJECT,
                        jsonObject,
                        SERIALIZED_ACKNOWLEDGED_DEFINITION
                ));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize valet alert service from %s.", jsonObject);
            }

            // This runs outside the try block, so the pending action is still restored when the
            // definition could not be read.
            valetAlertService.startPendingActionCoordinator(AlertAction.deserialize(getSerializedPendingAction(jsonObject)));
        }

        return valetAlertService;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starting from the base class JSON keeps the pending action data that deserialize reads
        // with getSerializedPendingAction in the same object as the definition.
        JSONObject jsonObject = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, acknowledgedDefinition, SERIALIZED_ACKNOWLEDGED_DEFINITION);

        return jsonObject;
    }

    @Override
    public boolean isRefreshAllowed() {
        // A refresh fetches the acknowledged definition, so it is allowed exactly when fetching
        // definitions is.
        return isGetDefinitionAllowed();
    }

    /**
     * Each isXAllowed method asks the base class about one operation code; every request method
     * below checks the matching one first and posts MBBInsufficientPermissionsException without
     * sending anything when it is false.
     */
    public boolean isGetDefinitionAllowed() {
        return isOperationAllowed("G_DEF");
    }

    public boolean isSendDefinitionsAllowed() {
        return isOperationAllowed("P_DEF");
    }

    public boolean isDeleteDefinitionAllowed() {
        return isOperationAllowed("D_DEF");
    }

    @Override
    public boolean isGetPendingActionStatusAllowed() {
        // Overrides the base check for polling the status of a pending action, using the code
        // G_DSTATUS.
        return isOperationAllowed("G_DSTATUS");
    }

    public boolean isReloadViolationsAllowed() {
        return isOperationAllowed("G_ALERTS");
    }

    public boolean isDeleteViolationsAllowed() {
        return isOperationAllowed("D_ALERTS");
    }

    @Nullable
    public ValetAlertDefinition getAcknowledgedDefinition() {
        return acknowledgedDefinition;
    }

    public void getDefinition(
            @AlertStatus @NonNull final String status,
            @NonNull final AsyncCallback<ValetAlertDefinition, MBBException> asyncCallback
    ) {
        // Delegates with the default completion handler; the caller only supplies the callback.
        getDefinition(status, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The status selects which server-side definition is fetched. The caller always receives the
     * fetched result, but only a fetch with status ACKNOWLEDGED replaces the cache.
     */
    public void getDefinition(
            @AlertStatus @NonNull final String status,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<ValetAlertDefinition, MBBException> asyncCallback
    ) {
        if (isGetDefinitionAllowed()) {
            ValetAlertDefinitionRequest definitionRequest = new ValetAlertDefinitionRequest(getScope(), getVehicle(), status);

            performScheduledRequest(definitionRequest, new AsyncCallback<ValetAlertDefinition, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable ValetAlertDefinition result) {
                    // only the ACKNOWLEDGED definition is kept in the local cache
                    if ("ACKNOWLEDGED".equals(status)) {
                        // A null result also clears the cache, so a missing acknowledged
                        // definition on the server empties the local copy.
                        acknowledgedDefinition = result;
                    }

                    // Observers are notified on every successful fetch, even when the status was
                    // not ACKNOWLEDGED and the cache did not change.
                    notifyObservers();

                    // The caller's result is posted before the vehicle is told that its data
                    // changed.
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

    public void setDefinition(
            @NonNull final ValetAlertDefinition definition,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        // Delegates with the default completion handler.
        setDefinition(definition, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The pending action check comes before the permission check, so while an action runs the
     * caller gets MBBPendingActionAlreadyRunningException even without send permission. Success
     * here means the request was accepted and an action is being tracked; the cache is not
     * updated.
     */
    public void setDefinition(
            @NonNull final ValetAlertDefinition definition,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else if (isSendDefinitionsAllowed()) {
            ValetAlertSetDefinitionRequest setDefinitionRequest = new ValetAlertSetDefinitionRequest(getScope(), getVehicle(), definition);

            performScheduledRequest(setDefinitionRequest, new AsyncCallback<AlertAction, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable AlertAction result) {
                    // no local cache update: track the returned pending action instead
                    startPendingActionCoordinator(result);

                    // The callback is typed Void, so null is the only success value.
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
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

    public void deleteDefinition(@NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Delegates with the default completion handler.
        deleteDefinition(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Same guard order as setDefinition: a running pending action is reported before missing
     * permission.
     */
    public void deleteDefinition(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else if (isDeleteDefinitionAllowed()) {
            ValetAlertDeleteDefinitionRequest setDefinitionRequest = new ValetAlertDeleteDefinitionRequest(getScope(), getVehicle());

            performScheduledRequest(setDefinitionRequest, new AsyncCallback<AlertAction, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable AlertAction result) {
                    // A non-null action means the deletion is still pending, so the cache is left
                    // as it is and only the action is tracked.
                    if (result != null) {
                        startPendingActionCoordinator(result);

                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    } else {
                        // deleted without pending action: clear the local cache and notify observers
                        acknowledgedDefinition = null;

                        notifyObservers();

                        getVehicle().notifyUnderlyingDataChanged();

                        // In this branch the result is posted after the cache is cleared and both
                        // notifications went out, so the caller already sees the empty cache.
                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    }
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

    public void getValetAlertViolations(
            @Nullable final Integer limit,
            @NonNull final AsyncCallback<List<ValetAlertViolation>, MBBException> asyncCallback
    ) {
        // Delegates with the default completion handler.
        getValetAlertViolations(limit, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The nullable limit is passed to the request unchanged. The list goes straight to the caller
     * through performRequest, and neither the cache nor any observer is touched.
     */
    public void getValetAlertViolations(
            @Nullable final Integer limit,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<List<ValetAlertViolation>, MBBException> asyncCallback
    ) {
        if (isReloadViolationsAllowed()) {
            ValetAlertViolationsRequest violationsRequest = new ValetAlertViolationsRequest(getScope(), getVehicle(), limit);

            performRequest(violationsRequest, completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void deleteAlertViolation(
            @NonNull final ValetAlertViolation violation,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        // Delegates with the default completion handler.
        deleteAlertViolation(violation, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Only the violation's id is sent; the object itself is not modified or removed from any local
     * list.
     */
    public void deleteAlertViolation(
            @NonNull final ValetAlertViolation violation,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        if (isDeleteViolationsAllowed()) {
            ValetAlertDeleteViolationRequest deleteViolationRequest = new ValetAlertDeleteViolationRequest(getScope(), getVehicle(), violation.getId());

            // The wrapper maps the empty response to null for the Void callback and calls it
            // directly, while the completion handler is passed to performRequest.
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
        // Delegates with the default completion handler.
        deleteAlertViolations(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Deletes the vehicle's violations in one request that carries no violation id. As in
     * deleteAlertViolation, the empty response becomes a null success.
     */
    public void deleteAlertViolations(
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        if (isDeleteViolationsAllowed()) {
            ValetAlertDeleteViolationsRequest deleteViolationsRequest = new ValetAlertDeleteViolationsRequest(getScope(), getVehicle());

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

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        ValetAlertService that = (ValetAlertService) o;

        // True when both definitions are null or when they are equal; a null on only one side
        // gives false.
        return !(acknowledgedDefinition != null ? !acknowledgedDefinition.equals(that.acknowledgedDefinition) : that.acknowledgedDefinition != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the definition hash into the base hash with factor 31, with 0 for an empty cache,
        // matching the fields compared in equals.
        result = 31 * result + (acknowledgedDefinition != null ? acknowledgedDefinition.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the vehicle's VIN is printed instead of the whole vehicle object.
        return "ValetAlertService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", ackonwledgedDefinition=" + acknowledgedDefinition +
                '}';
    }

    @Override
    protected void performRefresh(
            @NonNull final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        getDefinition("ACKNOWLEDGED", completionHandler, new AsyncCallback<ValetAlertDefinition, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable ValetAlertDefinition result) {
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
    AlertActionStatusRequest getAlertActionStatusRequest(@NonNull AlertAction alertAction) {
        return new ValetAlertActionStatusRequest(getScope(), getVehicle(), alertAction);
    }
}
