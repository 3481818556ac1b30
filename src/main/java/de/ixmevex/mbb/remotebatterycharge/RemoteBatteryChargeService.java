/*
 * Tracks a vehicle's remote battery charging: it keeps the last charge report fetched from the
 * backend and starts charge actions (start, stop, reset settings, request current settings). Each
 * public action first passes an operation-id permission check in performAction, is sent as a
 * scheduled request, and the returned action becomes the single pending action run by the
 * coordinator. The pending action is resolved either by the delegate polling its status or by a
 * matching push notification, and both paths can trigger a report refresh. The report is what gets
 * JSON-serialized besides the base state, and observers hear about each refresh.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.mbb.rolesandrights.OperationId;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBatteryChargeService extends MBBPendingActionRefreshableVehicleService<RemoteBatteryChargeAction> {

    /**
     * JSON key for the report; serialize and deserialize must use the same key or a stored report
     * is lost on reload.
     */
    private static final String SERIALIZED_REPORT = "report";

    private static final long serialVersionUID = 574923894036068747L;

    /**
     * Transient, so this is not part of Java serialization; the deserialize path creates a new
     * instance, so it gets a fresh delegate from the field initializer.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * Null until a refresh succeeds or deserialize restores one; a refresh whose result is null
     * sets it back to null.
     */
    @Nullable
    private RemoteBatteryChargeReport report;

    public RemoteBatteryChargeService(@NonNull Vehicle vehicle) {
        super("rbatterycharge_v1", vehicle);

        // Registered in the constructor, so every instance, including those built by deserialize,
        // receives pushes for this service and vehicle.
        addPushNotificationListener(pushNotificationListener);
    }

    /**
     * A null serializedService yields a fresh service with no report and no pending action.
     */
    @NonNull
    public static RemoteBatteryChargeService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serializedService) {
        RemoteBatteryChargeService service = new RemoteBatteryChargeService(vehicle);

        if (serializedService != null) {
            try {
                service.report = RemoteBatteryChargeReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serializedService, SERIALIZED_REPORT));
            } catch (JSONException e) {
                // On a decoding failure the report stays null, but the service is still returned
                // and its pending action is still restored below.
                L.w(e, "deserialize(): Unable to deserialize remote battery charge service from %s.", serializedService);
            }

            // Runs outside the try block, so a pending action saved with the service is resumed
            // even when the report could not be decoded.
            service.startPendingActionCoordinator(RemoteBatteryChargeAction.deserialize(getSerializedPendingAction(serializedService)));
        }

        return service;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject jsonObject = super.serialize();
        // The report is added to the base class's JSON under SERIALIZED_REPORT, which is the key
        // deserialize reads back.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, report, SERIALIZED_REPORT);

        return jsonObject;
    }

    public void addObserver(@NonNull Observer observer) {
        // Defaults to not notifying, so the observer first hears from the service after the next
        // successful refresh.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        // When notifyImmediately is true, the delegate's notifyImmediately hook in
        // ServiceObserverDelegate passes this service to the new observer right away.
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Nullable
    public RemoteBatteryChargeReport getReport() {
        return report;
    }

    @Override
    public boolean isRefreshAllowed() {
        return isOperationAllowed("G_DATA");
    }

    public boolean isGetPendingActionStatusAllowed() {
        return isOperationAllowed("G_JOBSTATUS");
    }

    /**
     * Either right is enough to start charging; startCharging then picks which operation id to
     * send through the permission check.
     */
    public boolean isStartChargingAllowed() {
        return isOperationAllowed("P_START") || isOperationAllowed("P_START_NOSET");
    }

    public boolean isStopChargingAllowed() {
        return isOperationAllowed("P_STOP");
    }

    public boolean isResetChargerSettingsAllowed() {
        return isOperationAllowed("P_RESET");
    }

    public boolean isRequestCurrentChargerSettingsAllowed() {
        return isOperationAllowed("P_CURRENT");
    }

    public boolean isRequestStatusAllowed() {
        return isOperationAllowed("G_STATUS");
    }

    public void startCharging(@NonNull AsyncCallback<Void, MBBException> callback) {
        // Uses the base class's default completion handler for delivering the callback.
        startCharging(getDefaultCompletionHandler(), callback);
    }

    public void startCharging(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback) {
        // P_START is preferred. If only P_START_NOSET is granted, the first check is false and the
        // second branch is taken, so performAction's own check still passes. Both branches send
        // the same START action type.
        if (isOperationAllowed("P_START")) {
            performAction(RemoteBatteryChargeActionType.START, "P_START", completionHandler, callback);
        } else {
            performAction(RemoteBatteryChargeActionType.START, "P_START_NOSET", completionHandler, callback);
        }
    }

    public void stopCharging(@NonNull AsyncCallback<Void, MBBException> callback) {
        stopCharging(getDefaultCompletionHandler(), callback);
    }

    public void stopCharging(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback) {
        performAction(RemoteBatteryChargeActionType.STOP, "P_STOP", completionHandler, callback);
    }

    public void resetChargerSettings(@NonNull AsyncCallback<Void, MBBException> callback) {
        resetChargerSettings(getDefaultCompletionHandler(), callback);
    }

    public void resetChargerSettings(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback) {
        performAction(RemoteBatteryChargeActionType.RESET_SETTINGS, "P_RESET", completionHandler, callback);
    }

    public void requestCurrentSettings(@NonNull AsyncCallback<Void, MBBException> callback) {
        requestCurrentSettings(getDefaultCompletionHandler(), callback);
    }

    public void requestCurrentSettings(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback) {
        performAction(RemoteBatteryChargeActionType.REQUEST_CURRENT, "P_CURRENT", completionHandler, callback);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base state must match first; after that the cached report is the only field compared,
        // and it is null-safe.
        if (!super.equals(o)) return false;

        RemoteBatteryChargeService that = (RemoteBatteryChargeService) o;

        return report != null ? report.equals(that.report) : that.report == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-based combination; a null report contributes 0, matching equals treating two
        // null reports as equal.
        result = 31 * result + (report != null ? report.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the VIN rather than the whole vehicle object.
        return "RemoteBatteryChargeService{" +
            "serviceId='" + getServiceId() + '\'' +
            ", vehicle=" + getVehicle().getVIN() +
            ", report=" + report +
            '}';
    }

    @Override
    protected void performRefresh(@NonNull CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<Void, MBBException> callback) {
        RemoteBatteryChargeReportRequest request = new RemoteBatteryChargeReportRequest(getScope(), getVehicle());
        performRequest(request, completionHandler, new AsyncCallback<RemoteBatteryChargeReport, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable RemoteBatteryChargeReport result) {
                // Replaces the cached report unconditionally, even with a null result.
                report = result;

                // Observers are notified before the caller's callback, and the vehicle is notified
                // last, so anything observing the vehicle sees the report already stored.
                notifyObservers();
                callback.onSuccess(null);
                getVehicle().notifyUnderlyingDataChanged();
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                // On error the previous report is kept unchanged.
                callback.onError(error);
            }
        });
    }

    @NonNull
    @Override
    protected PendingActionCoordinator.Delegate<RemoteBatteryChargeAction> createPendingActionCoordinatorDelegate() {
        return new RemoteBatteryChargePendingActionDelegate();
    }

    /**
     * Checks run in order, permission first and then the pending action, so a caller lacking
     * rights gets MBBInsufficientPermissionsException even while another action is running. Only
     * one pending action can exist at a time.
     */
    private void performAction(@NonNull final RemoteBatteryChargeActionType actionType,
                               @OperationId @NonNull String operationId,
                               @Nullable final CompletionHandler completionHandler,
                               @NonNull final AsyncCallback<Void, MBBException> callback) {
        if (!isOperationAllowed(operationId)) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, callback);
        } else {
            RemoteBatteryChargeActionRequest request = new RemoteBatteryChargeActionRequest(getScope(), getVehicle(), actionType);
            performScheduledRequest(request, new AsyncCallback<RemoteBatteryChargeAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable RemoteBatteryChargeAction result) {
                    // The action returned by the backend becomes the pending action. The caller's
                    // success only means the backend accepted the action; its outcome arrives
                    // later via polling or push.
                    startPendingActionCoordinator(result);

                    // The result is posted through the caller's completion handler, which may be
                    // null here.
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, callback);
                }
            });
        }
    }

    /**
     * Each observer receives this service itself rather than the report, so it can read getReport
     * and any other state.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onRemoteBatteryChargeServiceChanged(RemoteBatteryChargeService.this);
            }
        });
    }

    public interface Observer {
        @AnyThread
        void onRemoteBatteryChargeServiceChanged(@NonNull RemoteBatteryChargeService service);
    }

    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onRemoteBatteryChargeServiceChanged(RemoteBatteryChargeService.this);
        }
    }

    /**
     * The coordinator uses this delegate to poll the status of the pending action and to learn its
     * name.
     */
    private class RemoteBatteryChargePendingActionDelegate implements PendingActionCoordinator.Delegate<RemoteBatteryChargeAction> {
        @NonNull
        @Override
        public String getName() {
            return RemoteBatteryChargeService.this.getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull RemoteBatteryChargeAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<RemoteBatteryChargeAction>, MBBException> callback) {
            // Without the G_JOBSTATUS right, no request is sent and the poll fails with a
            // permission error.
            if (isGetPendingActionStatusAllowed()) {
                RemoteBatteryChargeActionStatusRequest request = new RemoteBatteryChargeActionStatusRequest(getScope(), getVehicle(), pendingAction);
                performScheduledRequest(request, new AsyncCallback<RemoteBatteryChargeAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable RemoteBatteryChargeAction result) {
                        // refresh status: 1 = failed, 2 = success
                        int refreshStatus;
                        // fulfill status: 1 = continue polling, 2 = error, 3 = success
                        @Nullable
                        Integer pendingStatus;
                        RemoteBatteryChargeAction updatedAction;

                        // A null response counts as a failed refresh: no updated action and no
                        // pending status are reported.
                        if (result == null) {
                            refreshStatus = 1;
                            pendingStatus = null;
                            updatedAction = null;
                        } else {
                            refreshStatus = 2;
                            updatedAction = result;

                            // Unknown status strings fall into default and keep polling, like the
                            // listed in-progress ones. For example, "succeededDelayed" maps to
                            // FINISHED and "unfetched" maps to FAILED.
                            switch (result.getActionStatus()) {
                                case "fetched":
                                case "queued":
                                case "delayed":
                                default:
                                    pendingStatus = PendingStatus.IN_PROGRESS;
                                    break;
                                case "failed":
                                case "failedDelayed":
                                case "error":
                                case "unfetched":
                                case "cancelled":
                                    pendingStatus = PendingStatus.FAILED;
                                    break;
                                case "succeeded":
                                case "succeededDelayed":
                                    pendingStatus = PendingStatus.FINISHED;
                                    break;
                            }
                        }

                        // The coordinator is told the outcome before any report refresh starts.
                        callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus, updatedAction, pendingStatus));

                        // A report refresh follows only a null response or a finished action. A
                        // failed or still-running action does not trigger one; for "failed",
                        // pendingStatus is FAILED and refresh is skipped.
                        if (pendingStatus == null || pendingStatus == PendingStatus.FINISHED) {
                            refresh();
                        }
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException error) {
                        callback.onError(error);
                    }
                });
            } else {
                callback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action is forwarded to the vehicle so it can notify its
            // own listeners.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * Identifies itself by service id and VIN, which the push layer uses to route notifications to
     * this service.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @NonNull
        @Override
        public String getServiceId() {
            return RemoteBatteryChargeService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification mbbPushNotification) {
            // Notifications of any other type are logged and dropped without refreshing.
            if (mbbPushNotification instanceof RemoteBatteryChargePushNotification) {
                RemoteBatteryChargePushNotification pushNotification = (RemoteBatteryChargePushNotification) mbbPushNotification;

                String actionStatus = null;
                boolean shouldRefresh = false;

                // Task names fall into three groups. Action outcome tasks carry a status and also
                // refresh; data-change tasks only refresh; A_delayed, A_fetched and unknown tasks
                // do nothing.
                switch (pushNotification.getTask()) {
                    case "A_succeeded":
                    case "A_succeededDelayed":
                    case "A_unfetched":
                    case "A_failed":
                    case "A_failedDelayed":
                    case "A_error":
                        actionStatus = pushNotification.getStatus();
                        shouldRefresh = true;
                        break;

                    case "statusDataChanged":
                    case "settingsChanged":
                    case "socChanged":
                    case "imChrgReady":
                    case "vehicleErrorRequest":
                        shouldRefresh = true;
                        break;

                    case "A_delayed":
                    case "A_fetched":
                    default:
                        break;
                }

                // Set only by the outcome tasks, and skipped when the push's status field is null.
                if (actionStatus != null) {
                    RemoteBatteryChargeAction chargeAction = getPendingAction();

                    // The push must refer to the current pending action by id. Otherwise only a
                    // warning is logged, though the refresh below still runs.
                    if (chargeAction != null && chargeAction.getId().equals(pushNotification.getActionId())) {
                        RemoteBatteryChargeAction updatedChargeAction;
                        // fulfill status: 2 = error, 3 = success
                        int pendingStatus;

                        // The outcome is decided by the status field, not the task name; any
                        // status other than the two success values is treated as a failure.
                        if ("succeeded".equals(actionStatus) || "succeededDelayed".equals(actionStatus)) {
                            pendingStatus = PendingStatus.FINISHED;
                            // A successful action carries no error; the id and action type are
                            // copied from the pending action.
                            updatedChargeAction = new RemoteBatteryChargeAction(chargeAction.getId(), chargeAction.getActionType(), actionStatus, null);
                        } else {
                            pendingStatus = PendingStatus.FAILED;
                            RemoteBatteryChargeActionError error;
                            // The error code is taken from the push and may be absent.
                            Integer errorNumber = pushNotification.getErrorCode();

                            if (errorNumber != null) {
                                error = new RemoteBatteryChargeActionError(errorNumber);
                            } else {
                                // fallback error number when the push carries no error code
                                error = new RemoteBatteryChargeActionError(ChargeErrorCode.UNKNOWN);
                            }

                            updatedChargeAction = new RemoteBatteryChargeAction(chargeAction.getId(), chargeAction.getActionType(), actionStatus, error);
                        }

                        // Hands the final status and the rebuilt action to the base class, which
                        // completes the pending action.
                        fullFillWithPendingAction(pendingStatus, updatedChargeAction);
                    } else {
                        L.w("onMbbPushNotificationReceived(): No pending charge action available or action id = %s of push does not match %s. -> Ignore.", pushNotification.getActionId(), chargeAction != null ? chargeAction.getId() : null);
                    }
                }

                // Runs after the pending action is resolved, so the refreshed report follows the
                // completed action.
                if (shouldRefresh) {
                    refresh();
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            }
        }
    }

}
