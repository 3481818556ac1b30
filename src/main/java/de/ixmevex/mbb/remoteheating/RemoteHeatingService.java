/*
 * Runs the remote heating service of one vehicle. It checks the vehicle's role-and-right
 * operations and, when an operation needs one, trades a secure PIN for a token. It then sends
 * quick start, quick stop or departure timer requests and hands each returned HeatingAction to the
 * pending action coordinator. Push notifications and coordinator status polls decide when that
 * action finishes or fails, and both can trigger a refresh. A refresh stores a new HeatingReport,
 * notifies observers and tells the vehicle its data changed. No command is sent while an action is
 * pending; each command posts MBBPendingActionAlreadyRunningException instead.
 */
package de.ixmevex.mbb.remoteheating;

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
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteHeatingService extends MBBPendingActionRefreshableVehicleService<HeatingAction> {
    /**
     * JSON key for the heating report; serialize writes it and deserialize reads the same key.
     */
    private static final String SERIALIZED_HEATING_REPORT = "heatingReport";
    private static final long serialVersionUID = 6503853309089981174L;

    /**
     * Transient, so Java serialization skips it; deserialize goes through the constructor, which
     * creates a new delegate with no observers.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    /**
     * Inner-class listener tied to this instance; it is registered once in the constructor.
     */
    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * Null until a refresh or deserialize supplies a report; a refresh whose result is null clears
     * it again.
     */
    @Nullable
    private HeatingReport heatingReport;

    public RemoteHeatingService(@NonNull final Vehicle vehicle) {
        super("rheating_v1", vehicle);
        // Registering here means every instance, including one built by deserialize, receives push
        // notifications.
        addPushNotificationListener(pushNotificationListener);
    }

    /**
     * A null jsonObject yields a service with no pending action and no report. The pending action
     * is restored before the report is parsed, so a malformed report still leaves the pending
     * action running; the report then stays null and the JSONException is only logged.
     */
    @NonNull
    public static RemoteHeatingService deserialize(@NonNull final Vehicle vehicle, @Nullable final JSONObject jsonObject) {
        final RemoteHeatingService service = new RemoteHeatingService(vehicle);
        if (jsonObject != null) {
            service.startPendingActionCoordinator(HeatingAction.deserialize(getSerializedPendingAction(jsonObject)));
            try {
                service.heatingReport = HeatingReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_HEATING_REPORT));
            } catch (final JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote heating service from %s.", jsonObject);
            }
        }
        return service;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        final JSONObject jsonObject = super.serialize();
        // The report key is written only when a report exists; the read side uses decodeOptional,
        // so a missing key simply restores no report.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, heatingReport, SERIALIZED_HEATING_REPORT);
        return jsonObject;
    }

    @Override
    public boolean isRefreshAllowed() {
        // A refresh needs the G_STAT operation.
        return isOperationAllowed("G_STAT");
    }

    public boolean isGetPendingActionStatusAllowed() {
        // Polling the status of a pending action needs G_RQSTAT; doRefreshPendingAction checks
        // this before every poll.
        return isOperationAllowed("G_RQSTAT");
    }

    public boolean isQuickStartAllowed() {
        return isOperationAllowed("P_QSACT");
    }

    public boolean isQuickStopAllowed() {
        return isOperationAllowed("P_QSTOPACT");
    }

    public boolean isSendTimersAllowed() {
        return isOperationAllowed("P_DTACT");
    }

    /**
     * Sending timers with none programmed needs P_DTDEACT rather than P_DTACT.
     */
    public boolean isSendDeactivatedTimersAllowed() {
        return isOperationAllowed("P_DTDEACT");
    }

    /**
     * Returns null when the vehicle's rights do not contain the quick start operation.
     */
    @Nullable
    public Operation getQuickStartOperation() {
        return getOperation("P_QSACT");
    }

    /**
     * Picks P_DTACT as soon as one timer is programmed and P_DTDEACT otherwise, including for an
     * empty map, because deactivateTimer starts as true. Example: timer 1 not programmed and timer
     * 2 programmed, so the loop stops at timer 2 and P_DTACT is used. Throws when the vehicle does
     * not offer the chosen operation.
     */
    @NonNull
    public Operation getOperationForTimers(@NonNull final Map<TimerId, DepartureTimer> timers) throws MBBInsufficientPermissionsException {
        boolean deactivateTimer = true;
        for (final DepartureTimer departureTimer : timers.values()) {
            if (departureTimer.isProgrammed()) {
                deactivateTimer = false;
                break;
            }
        }

        final Operation operation = getOperation(deactivateTimer ? "P_DTDEACT" : "P_DTACT");
        if (operation == null) {
            throw new MBBInsufficientPermissionsException();
        }
        return operation;
    }

    public boolean timersRequireSecurePIN(@NonNull final Map<TimerId, DepartureTimer> timers) throws MBBInsufficientPermissionsException {
        // Throws like getOperationForTimers when the chosen operation is missing.
        return getOperationForTimers(timers).requiresSPIN();
    }

    public boolean quickStartRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        // Declared to throw MBBInsufficientPermissionsException, which quickStart catches and
        // posts to the caller.
        return requiresSecurePIN("P_QSACT");
    }

    public boolean quickStopRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return requiresSecurePIN("P_QSTOPACT");
    }

    /**
     * Uses the base class's default completion handler.
     */
    public void quickStart(@Nullable final String securePIN, @NonNull final TimeMeasurement climatisationDuration, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        quickStart(securePIN, climatisationDuration, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Checks run in this order: pending action, then permission, then PIN. A blank PIN fails with
     * MBBSecurePinRequiredException before any request is made. Results and errors always reach
     * the caller through AsyncCallbackUtil with the given completion handler.
     */
    public void quickStart(@Nullable final String securePIN, @NonNull final TimeMeasurement climatisationDuration, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final Operation operation = getQuickStartOperation();

        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else if ((operation != null) && isOperationAllowed(operation.getId())) {
            try {
                if (!quickStartRequiresSecurePIN()) {
                    performQuickStartRequest(climatisationDuration, null, completionHandler, asyncCallback);
                } else if (StringUtil.isBlank(securePIN)) {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
                } else {
                    // The authorization returns a security token, which is passed on to the quick
                    // start request in place of the PIN.
                    performSecurePINAuthorization(getVehicle().getVIN(), securePIN, "rheating_v1", operation.getId(), new AsyncCallback<String, MBBException>() {
                        @AnyThread
                        @Override
                        public void onSuccess(@Nullable final String result) {
                            performQuickStartRequest(climatisationDuration, result, completionHandler, asyncCallback);
                        }

                        @AnyThread
                        @Override
                        public void onError(@NonNull final MBBException error) {
                            AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                        }
                    });
                }
            } catch (final MBBInsufficientPermissionsException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    /**
     * Uses the base class's default completion handler.
     */
    public void quickStop(@Nullable final String securePIN, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        quickStop(securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Unlike quickStart, the permission check comes before the pending check here. A caller
     * without P_QSTOPACT gets MBBInsufficientPermissionsException even while an action is pending.
     */
    public void quickStop(@Nullable final String securePIN, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isQuickStopAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else {
            try {
                if (!quickStopRequiresSecurePIN()) {
                    performQuickStopRequest(null, completionHandler, asyncCallback);
                } else if (StringUtil.isBlank(securePIN)) {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
                } else {
                    // The operation id is given as a literal here, because quickStop does not look
                    // up an Operation object.
                    performSecurePINAuthorization(getVehicle().getVIN(), securePIN, "rheating_v1", "P_QSTOPACT", new AsyncCallback<String, MBBException>() {
                        @Override
                        public void onSuccess(@Nullable final String secureToken) {
                            performQuickStopRequest(secureToken, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(@NonNull final MBBException e) {
                            AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                        }
                    });
                }
            } catch (final MBBInsufficientPermissionsException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        }
    }

    /**
     * Uses the base class's default completion handler.
     */
    public void sendTimer(@NonNull final Map<TimerId, DepartureTimer> timers, @NonNull @HeaterMode final String heaterMode, @Nullable final String securePIN, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        sendTimer(timers, heaterMode, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    public void sendTimer(@NonNull final Map<TimerId, DepartureTimer> timers, @NonNull @HeaterMode final String heaterMode, @Nullable final String securePIN, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else {
            try {
                // Throws when the vehicle lacks the operation for these timers; the catch below
                // posts that to the caller.
                final Operation operation = getOperationForTimers(timers);
                if (!isOperationAllowed(operation.getId())) {
                    AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
                } else if (!operation.requiresSPIN()) {
                    performTimerRequest(timers, heaterMode, null, completionHandler, asyncCallback);
                } else if (!StringUtil.isBlank(securePIN)) {
                    performSecurePINAuthorization(getVehicle().getVIN(), securePIN, "rheating_v1", operation.getId(), new AsyncCallback<String, MBBException>() {
                        @AnyThread
                        @Override
                        public void onSuccess(@Nullable final String result) {
                            performTimerRequest(timers, heaterMode, result, completionHandler, asyncCallback);
                        }

                        @AnyThread
                        @Override
                        public void onError(@NonNull final MBBException error) {
                            AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                        }
                    });
                } else {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
                }
            } catch (final MBBInsufficientPermissionsException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        }
    }

    public void addObserver(@NonNull final Observer observer) {
        // Adds the observer without notifying it at once.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull final Observer observer, final boolean notifyImmediately) {
        // The flag is passed to the delegate, whose notifyImmediately override reports this
        // service to the new observer.
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull final Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Nullable
    public HeatingReport getHeatingReport() {
        return heatingReport;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass never equals an instance of
        // this class.
        if ((o == null) || (getClass() != o.getClass())) return false;

        final RemoteHeatingService that = (RemoteHeatingService) o;
        // Two services are equal when the base state matches and the reports are both null or
        // equal.
        return super.equals(that)
                && (heatingReport != null ? heatingReport.equals(that.heatingReport) : that.heatingReport == null);
    }

    @Override
    public int hashCode() {
        // Mixes the report into the base hash with the usual factor 31; a null report contributes
        // 0, which matches equals.
        return 31 * super.hashCode() + (heatingReport != null ? heatingReport.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Shows only the VIN of the vehicle, not the whole vehicle.
        return "RemoteHeatingService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", heatingReport=" + heatingReport +
                '}';
    }

    /**
     * The success steps run in a set order. The report is stored first, so observers and the
     * caller both read the new value; only then is the vehicle told its data changed. On error the
     * previous report is kept and the error is passed on unchanged.
     */
    @Override
    protected void performRefresh(@NonNull final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final HeatingReportRequest request = new HeatingReportRequest(getScope(), getVehicle());
        performRequest(request, completionHandler, new AsyncCallback<HeatingReport, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable final HeatingReport result) {
                heatingReport = result;
                notifyObservers();
                asyncCallback.onSuccess(null);
                getVehicle().notifyUnderlyingDataChanged();
            }

            @AnyThread
            @Override
            public void onError(@NonNull final MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }

    @NonNull
    @Override
    protected PendingActionCoordinator.Delegate<HeatingAction> createPendingActionCoordinatorDelegate() {
        // The base class uses this delegate to poll the status of the pending action.
        return new RemoteHeatingPendingActionDelegate();
    }

    /**
     * Calls every registered observer with this service; it is used after each successful refresh.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onRemoteHeatingServiceChanged(RemoteHeatingService.this);
            }
        });
    }

    /**
     * securityToken is null when the operation needs no PIN. The returned action is handed to the
     * pending action coordinator before success is posted. Push notifications or status polls then
     * settle that action.
     */
    private void performQuickStartRequest(@NonNull final TimeMeasurement climatisationDuration, @Nullable final String securityToken, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final QuickStartRequest request = new QuickStartRequest(getScope(), getVehicle(), climatisationDuration, securityToken);
        performScheduledRequest(request, new AsyncCallback<HeatingAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable final HeatingAction result) {
                startPendingActionCoordinator(result);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull final MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Same flow as the quick start request: the returned action starts the coordinator, then
     * success is posted with no value.
     */
    private void performQuickStopRequest(@Nullable final String securityToken, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final QuickStopRequest request = new QuickStopRequest(getScope(), getVehicle(), securityToken);
        performScheduledRequest(request, new AsyncCallback<HeatingAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable final HeatingAction result) {
                startPendingActionCoordinator(result);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull final MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Sends every timer in the map together with the heater mode. The returned action starts the
     * coordinator, as for the other commands.
     */
    private void performTimerRequest(@NonNull final Map<TimerId, DepartureTimer> timers, @HeaterMode @NonNull final String heaterMode, @Nullable final String securityToken, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final DepartureTimersRequest request = new DepartureTimersRequest(getScope(), getVehicle(), timers, heaterMode, securityToken);
        performScheduledRequest(request, new AsyncCallback<HeatingAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable final HeatingAction result) {
                startPendingActionCoordinator(result);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull final MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Called after each successful refresh, and when an observer is added with notifyImmediately
     * set.
     */
    public interface Observer {
        void onRemoteHeatingServiceChanged(@NonNull RemoteHeatingService service);
    }

    /**
     * Reports this service's id and the vehicle's VIN as its identity, and turns push tasks into
     * pending action updates and refreshes.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @NonNull
        @Override
        public String getServiceId() {
            return RemoteHeatingService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull final MBBPushNotification mbbPushNotification) {
            if (mbbPushNotification instanceof RemoteHeatingPushNotification) {
                final RemoteHeatingPushNotification pushNotification = (RemoteHeatingPushNotification) mbbPushNotification;
                boolean shouldRefresh = false;
                String actionStatus = null;
                Integer pendingStatus = null;
                HeatingActionError heatingActionError = null;
                // Each *_ok task marks the action successful and FINISHED. Each *_nok task marks
                // it failed and FAILED and adds an error. Status-change tasks only refresh.
                // climasettings_changed and any task not listed do nothing. Example: qstart_nok_2
                // without an error code gives HeatingActionError(StatusCode.UNKNOWN), which is
                // 999.
                switch (pushNotification.getTask()) {
                    case "qstart_ok":
                    case "qstop_ok":
                    case "dtimer_ok": {
                        shouldRefresh = true;
                        actionStatus = "request_successful";
                        pendingStatus = PendingStatus.FINISHED;
                        break;
                    }
                    case "qstart_nok_1":
                    case "qstart_nok_2":
                    case "qstart_nok_4":
                    case "qstop_nok_1":
                    case "qstop_nok_2":
                    case "qstop_nok_4":
                    case "qstartstop_nok_3":
                    case "dtimer_nok_1":
                    case "dtimer_nok_2":
                    case "dtimer_nok_3":
                    case "dtimer_nok_4": {
                        shouldRefresh = true;
                        actionStatus = "request_fail";
                        pendingStatus = PendingStatus.FAILED;
                        final Integer errorCode = pushNotification.getErrorCode();
                        if (errorCode != null) {
                            heatingActionError = new HeatingActionError(errorCode);
                        } else {
                            heatingActionError = new HeatingActionError(StatusCode.UNKNOWN);
                        }
                        break;
                    }
                    case "climastatus_changed":
                    case "climastatus_completed":
                    case "timerstatus_changed": {
                        shouldRefresh = true;
                        break;
                    }
                    case "climasettings_changed": {
                        shouldRefresh = false;
                        break;
                    }
                }
                // Only tasks that end an action set actionStatus. The update is applied only when
                // the push's request id equals the pending action's id. The new action keeps that
                // id and action type and replaces only the status.
                if (actionStatus != null) {
                    final HeatingAction heatingAction = getPendingAction();
                    if ((heatingAction != null) && heatingAction.getId().equals(pushNotification.getRequestId())) {
                        final HeatingAction newHeatingAction = new HeatingAction(heatingAction.getId(), new HeatingActionStatus(actionStatus, heatingActionError), heatingAction.getActionType());
                        fullFillWithPendingAction(pendingStatus, newHeatingAction);
                    } else
                        L.w("onMbbPushNotificationReceived(): No pending heating action available or request id = %s of push does not match %s. -> Ignore.", pushNotification.getRequestId(), heatingAction != null ? heatingAction.getId() : null);
                }
                // Refreshes even when the request id did not match, so the report still catches
                // up.
                if (shouldRefresh) {
                    refresh();
                }
            } else
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
        }
    }

    /**
     * Feeds the coordinator: each poll sends a status request and maps the returned status string
     * to a pending status.
     */
    private class RemoteHeatingPendingActionDelegate implements PendingActionCoordinator.Delegate<HeatingAction> {
        @NonNull
        @Override
        public String getName() {
            return RemoteHeatingService.this.getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull final HeatingAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<HeatingAction>, MBBException> asyncCallback) {
            // Without G_RQSTAT the poll fails at once with MBBInsufficientPermissionsException.
            if (isGetPendingActionStatusAllowed()) {
                final StatusRequest request = new StatusRequest(getScope(), getVehicle(), pendingAction);
                performScheduledRequest(request, new AsyncCallback<HeatingAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable final HeatingAction result) {
                        // refreshStatus stays 2 except for request_not_found, which sets it to 1
                        // and leaves both pendingStatus and heatingAction null.
                        int refreshStatus = 2;
                        Integer pendingStatus = null;
                        HeatingAction heatingAction = null;

                        switch (result.getStatus().getStatus()) {
                            case "request_successful": {
                                pendingStatus = PendingStatus.FINISHED;
                                heatingAction = result;
                                break;
                            }
                            case "request_fail": {
                                pendingStatus = PendingStatus.FAILED;
                                heatingAction = result;
                                break;
                            }
                            case "request_not_found": {
                                refreshStatus = 1;
                                break;
                            }
                            // Any status string not listed is treated the same as in progress, so
                            // the coordinator keeps the action pending.
                            case "request_in_progress":
                            default: {
                                pendingStatus = PendingStatus.IN_PROGRESS;
                                heatingAction = result;
                                break;
                            }
                        }

                        asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus, heatingAction, pendingStatus));
                        // Refreshes only after a not-found or a finished result; failed and
                        // in-progress results do not refresh. Example: request_fail gives FAILED,
                        // so no refresh follows, unlike a failure push, which does refresh.
                        if ((pendingStatus == null) || (pendingStatus == PendingStatus.FINISHED)) {
                            refresh();
                        }
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull final MBBException error) {
                        asyncCallback.onError(error);
                    }
                });
            } else {
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action is also reported to the vehicle, the same call a
            // refresh makes.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * Observer bookkeeping; the override supplies the immediate callback used by addObserver.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull final Observer observer) {
            observer.onRemoteHeatingServiceChanged(RemoteHeatingService.this);
        }
    }
}
