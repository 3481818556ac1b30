/*
 * Keeps one vehicle's last stored status report and instrument cluster report, reloads them, asks
 * the vehicle for a current report, and sends lock and unlock commands. Both requests return a
 * pending action that one of two coordinators then follows: the inherited one for status reports
 * and a separate one for lock/unlock. Each coordinator is driven either by polling through its
 * delegate or by a matching push notification. When a status report is ready, it is picked up,
 * stored, and announced to observers and to the vehicle. serialize persists both reports and the
 * pending lock/unlock action, and deserialize restarts both coordinators from that state.
 */
package de.ixmevex.mbb.status;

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
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.mbb.rolesandrights.OperationId;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A status-report action and a lock/unlock action can be pending at the same time. The first lives
 * in the inherited coordinator and the second in lockUnlockPendingActionCoordinator, so the busy
 * check for one never blocks the other.
 */
public class VehicleStatusReportService extends
        MBBPendingActionRefreshableVehicleService<VehicleStatusReportAction> {
    // region Static properties

    private static final String SERIALIZED_STORED_REPORT = "storedReport";
    /**
     * These JSON keys are written by serialize and read back by deserialize. Renaming one makes
     * that part of previously saved data unreadable, and deserialize then leaves the part unset.
     */
    private static final String SERIALIZED_INSTRUMENT_CLUSTER_REPORT = "instrumentClusterReport";
    private static final String SERIALIZED_PENDING_LOCK_UNLOCK_ACTION = "pendingLockUnlockAction";

    private static final long serialVersionUID = 4397523685460985246L;

    // endregion

    // region Members

    @Nullable
    private StoredReport storedReport;

    /**
     * Set only by a current-report pickup or by deserialize. performRefresh replaces storedReport
     * alone, so this value can be older than storedReport.
     */
    @Nullable
    private InstrumentClusterReport instrumentClusterReport;

    /**
     * Holds the registered observers. notifyObservers fans each change out through it, and
     * notifyImmediately serves observers added with the immediate flag.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate;

    /**
     * Completes the inherited status-report coordinator when a push carries the pending action's
     * request id.
     */
    @NonNull
    private final transient VehicleStatusReportPushNotificationListener vehicleStatusReportPushNotificationListener;

    /**
     * Polls the status of a pending lock/unlock action. It is handed to the coordinator's
     * constructor, so it must exist before lockUnlockPendingActionCoordinator is built.
     */
    @NonNull
    private final transient LockUnlockOperationRefreshDelegate pendingLockUnlockDelegate;

    /**
     * Receives pushes under the lock/unlock service id and fulfills the lock/unlock coordinator
     * directly, without waiting for a poll.
     */
    @NonNull
    private final transient LockUnlockPushNotificationListener lockUnlockPushNotificationListener;

    /**
     * Separate from the inherited coordinator, so its pending action, polling and fulfilment never
     * mix with status-report actions.
     */
    @NonNull
    private final transient PendingActionCoordinator<LockUnlockAction> lockUnlockPendingActionCoordinator;

    // endregion

    // region Constructors and deserialization

    public VehicleStatusReportService(@NonNull Vehicle vehicle) {
        // The service id given here is what getServiceId returns, so it also becomes the
        // status-report delegate's name and the status push listener's service id.
        super("statusreport_v1", vehicle);

        // Every transient helper is created in the constructor, so services made by deserialize
        // get the same listeners and coordinator as new ones.
        observerDelegate = new ServiceObserverDelegate();
        // VSR push notifications
        vehicleStatusReportPushNotificationListener = new VehicleStatusReportPushNotificationListener();
        addPushNotificationListener(vehicleStatusReportPushNotificationListener);

        // LU push notifications
        pendingLockUnlockDelegate = new LockUnlockOperationRefreshDelegate();
        lockUnlockPushNotificationListener = new LockUnlockPushNotificationListener();
        // Both listeners register on this service, but each reports its own service id, which lets
        // status pushes and lock/unlock pushes reach different handlers.
        addPushNotificationListener(lockUnlockPushNotificationListener);
        // Built last because it needs pendingLockUnlockDelegate. Built any earlier, it would
        // receive a null delegate.
        lockUnlockPendingActionCoordinator = new PendingActionCoordinator<>(pendingLockUnlockDelegate);
    }

    /**
     * Always returns a service. With a null JSON object the service has no reports and nothing
     * pending. Otherwise each part is restored when present and the pending actions are resumed.
     */
    @NonNull
    public static VehicleStatusReportService deserialize(@NonNull Vehicle vehicle,
                                                         @Nullable JSONObject serializedService) {
        VehicleStatusReportService service = new VehicleStatusReportService(vehicle);

        if (serializedService != null) {
            try {
                // The three parts are read in order inside one try. A JSONException in one part
                // leaves that part and every later one unset, while parts read earlier keep their
                // values.
                service.storedReport = StoredReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT,
                        serializedService, SERIALIZED_STORED_REPORT));
                service.instrumentClusterReport = InstrumentClusterReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT,
                        serializedService, SERIALIZED_INSTRUMENT_CLUSTER_REPORT));

                // Restarts polling for a lock/unlock action that was pending when the service was
                // saved. A missing action reaches the null guard in
                // setPendingLockUnlockActionAndStartCoordinator and starts nothing.
                service.setPendingLockUnlockActionAndStartCoordinator(LockUnlockAction.deserialize
                        (JSON.decodeOptional(Encodable.JSON_OBJECT, serializedService, SERIALIZED_PENDING_LOCK_UNLOCK_ACTION)));
            } catch (JSONException exception) {
                // The failure is only logged. The partly filled service is still returned instead
                // of the error being passed to the caller.
                L.w("deserialize(): Unable to deserialize vehicles status service from %s.", serializedService);
            }

            // Runs after the try block, so the status-report pending action is resumed even when a
            // report or the lock/unlock action failed to decode.
            service.startPendingActionCoordinator(VehicleStatusReportAction.deserialize(getSerializedPendingAction(serializedService)));
        }

        return service;
    }

    /**
     * The base class calls this to build the delegate for the inherited coordinator. Each call
     * creates a new inner-class instance bound to this service.
     */
    @Override
    @NonNull
    protected PendingActionCoordinator.Delegate<VehicleStatusReportAction> createPendingActionCoordinatorDelegate() {
        return new VehicleStatusReportPendingActionDelegate();
    }

    // endregion

    // region Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        // Extends the base class object instead of building a fresh one, so the base state and the
        // three parts below end up in a single JSON object.
        JSONObject serializedService = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serializedService, storedReport,
                SERIALIZED_STORED_REPORT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serializedService, instrumentClusterReport,
                SERIALIZED_INSTRUMENT_CLUSTER_REPORT);
        // Only the pending lock/unlock action itself is saved, not any coordinator progress.
        // deserialize restarts the coordinator from this action.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serializedService, lockUnlockPendingActionCoordinator.getPendingAction(),
                SERIALIZED_PENDING_LOCK_UNLOCK_ACTION);

        return serializedService;
    }

    // endregion

    // region Getters and setters

    @Nullable
    public StoredReport getStoredReport() {
        return storedReport;
    }

    @Nullable
    public InstrumentClusterReport getInstrumentClusterReport() {
        return instrumentClusterReport;
    }

    // endregion

    // region Observing

    public void addObserver(@NonNull Observer observer) {
        // Without the flag, a new observer hears nothing until the next change made by
        // notifyObservers.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull Observer observer, boolean shouldNotifyImmediately) {
        // With shouldNotifyImmediately true, the delegate calls notifyImmediately, so the observer
        // receives the current service state at once.
        observerDelegate.addObserver(observer, shouldNotifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    // endregion

    // region Lock unlock

    @NonNull
    public PendingActionCoordinator<LockUnlockAction> getLockUnlockPendingActionCoordinator() {
        // Exposed so callers can watch or drive lock/unlock progress; the push listener also
        // fulfills actions through this getter.
        return lockUnlockPendingActionCoordinator;
    }

    public boolean hasPendingLockUnlockAction() {
        // True while the lock/unlock coordinator holds an action. lockUnlock rejects new commands
        // during that time.
        return (getPendingLockUnlockAction() != null);
    }

    @Nullable
    public LockUnlockAction getPendingLockUnlockAction() {
        return lockUnlockPendingActionCoordinator.getPendingAction();
    }

    // endregion

    // region Permissions

    @Override
    public boolean isRefreshAllowed() {
        // Uses the one-argument form, which checks the operation on this service. The lock/unlock
        // checks below pass the other service id explicitly.
        return isOperationAllowed("G_SVDATA");
    }

    /**
     * Reports whether the vehicle has the lock/unlock service enabled. lock and unlock do not
     * consult this; they check only the per-operation rights below.
     */
    public boolean isLockUnlockServiceEnabled() {
        return getVehicle().isServiceEnabled("rlu_v1");
    }

    public boolean isLockAllowed() {
        return isOperationAllowed("rlu_v1", "LOCK");
    }

    public boolean isUnlockAllowed() {
        return isOperationAllowed("rlu_v1", "UNLOCK");
    }

    /**
     * Checked before every poll of a lock/unlock action. Without it each poll ends in
     * MBBInsufficientPermissionsException on the coordinator's callback.
     */
    public boolean isGetLockUnlockPendingActionStatusAllowed() {
        return isOperationAllowed("rlu_v1", "G_RQSTAT");
    }

    public boolean isRequestCurrentVehicleDataAllowed() {
        return isOperationAllowed("G_CVDATA");
    }

    /**
     * Checked before every poll of a status-report action in
     * VehicleStatusReportPendingActionDelegate.
     */
    public boolean isGetVehicleStatusPendingActionStatusAllowed() {
        return isOperationAllowed("G_RQSTAT");
    }

    /**
     * Checked when a current report is requested and again in pickupCurrentStatusReport. Rights
     * lost between the two steps therefore make the pickup fail.
     */
    public boolean isPickupCurrentVehicleDataAllowed() {
        return isOperationAllowed("G_CVDATAID");
    }

    public boolean isLoadLockUnlockLastActionsAllowed() {
        return isOperationAllowed("rlu_v1", "G_LACT");
    }

    /**
     * Throws when the rights needed to decide are missing. lockUnlock catches this and posts it to
     * the caller's callback.
     */
    public boolean lockRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return lockUnlockRequiresSecurePIN("LOCK");
    }

    public boolean unlockRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return lockUnlockRequiresSecurePIN("UNLOCK");
    }

    // endregion

    // region Service actions

    public void lock(@Nullable String securePIN, @NonNull AsyncCallback<Void, MBBException> callback) {
        // Uses the service's default completion handler, so results are delivered wherever that
        // handler posts them.
        lock(securePIN, getDefaultCompletionHandler(), callback);
    }

    public void lock(@Nullable String securePIN, @Nullable CompletionHandler completionHandler,
                     @NonNull AsyncCallback<Void, MBBException> callback) {
        // The permission check comes first. A denied caller gets the error without any busy check
        // or PIN handling.
        if (!isLockAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            // The operation id passed here must be one that LockUnlockActionType.fromOperationId
            // maps; otherwise performLockUnlockRequest posts MBBInvalidParametersException.
            lockUnlock(securePIN, "LOCK", completionHandler, callback);
        }
    }

    public void unlock(@Nullable String securePIN, @NonNull AsyncCallback<Void, MBBException> callback) {
        // Same as lock, but checks the unlock right and sends the unlock operation id.
        unlock(securePIN, getDefaultCompletionHandler(), callback);
    }

    public void unlock(@Nullable String securePIN, @Nullable CompletionHandler completionHandler,
                       @NonNull AsyncCallback<Void, MBBException> callback) {
        if (!isUnlockAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            lockUnlock(securePIN, "UNLOCK", completionHandler, callback);
        }
    }

    public void requestCurrentStatusReport(@NonNull AsyncCallback<Void, MBBException> callback) {
        // Delegates with the default completion handler, like the other single-callback overloads.
        requestCurrentStatusReport(getDefaultCompletionHandler(), callback);
    }

    public void requestCurrentStatusReport(@Nullable CompletionHandler completionHandler,
                                           @NonNull AsyncCallback<Void, MBBException> callback) {
        // The busy check runs before the permission check. A caller failing both therefore sees
        // MBBPendingActionAlreadyRunningException.
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, callback);
        } else if (!isPickupCurrentVehicleDataAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            // Request id and scope come from the base service. The response becomes the new
            // status-report pending action.
            CurrentReportRequest request = new CurrentReportRequest(getScope(), getVehicle());
            // performScheduledRequest takes no completion handler, so both outcomes are posted
            // onto completionHandler here.
            performScheduledRequest(request, new AsyncCallback<VehicleStatusReportAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable VehicleStatusReportAction result) {
                    // Success only means the vehicle accepted the request. The report arrives
                    // later through the coordinator's polling or a push, and observers are
                    // notified only after the pickup.
                    startPendingActionCoordinator(result);
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException exception) {
                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                }
            });
        }
    }

    public void loadLastLockUnlockVehicleActions(
            @NonNull final AsyncCallback<List<LockUnlockVehicleAction>, MBBException> callback) {
        // Delegates with the default completion handler.
        loadLastLockUnlockVehicleActions(getDefaultCompletionHandler(), callback);
    }

    public void loadLastLockUnlockVehicleActions(@Nullable CompletionHandler completionHandler,
                                                 @NonNull final AsyncCallback<List<LockUnlockVehicleAction>, MBBException> callback) {
        // The only precondition is the last-actions right. A pending lock/unlock action does not
        // block this read.
        if (!isLoadLockUnlockLastActionsAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            LockUnlockLastActionsRequest request = new LockUnlockLastActionsRequest(getScope(), getVehicle());
            // The list goes straight to the caller through performRequest. No field of this
            // service changes.
            performRequest(request, completionHandler, callback);
        }
    }

    // endregion

    // region Util

    @Override
    public boolean equals(@Nullable Object object) {
        // Besides super.equals, only the two reports are compared. The lock/unlock coordinator,
        // its pending action and the observers do not affect equality.
        boolean equals = false;

        if (this == object) {
            equals = true;
        } else {
            // Uses an exact class match instead of instanceof, so a subclass instance never equals
            // a plain VehicleStatusReportService.
            if (object != null && getClass() == object.getClass()) {
                if (super.equals(object)) {
                    VehicleStatusReportService that = (VehicleStatusReportService) object;

                    // Null-safe comparison: two null reports count as equal, while one null and
                    // one set report do not.
                    if (storedReport != null ? !storedReport.equals(that.storedReport) : that.storedReport != null)
                        equals = false;
                    else if (instrumentClusterReport != null ? !instrumentClusterReport.equals(that.instrumentClusterReport) : that.instrumentClusterReport != null)
                        equals = false;
                    else equals = true;
                }
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. With both reports null, the result is super.hashCode()
        // times 31 times 31, that is 961 times the base hash.
        int result = super.hashCode();
        result = 31 * result + (storedReport != null ? storedReport.hashCode() : 0);
        result = 31 * result + (instrumentClusterReport != null ? instrumentClusterReport.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the vehicle's VIN rather than the whole vehicle object.
        return "VehicleStatusReportService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", storedReport=" + storedReport +
                ", instrumentClusterReport=" + instrumentClusterReport +
                '}';
    }

    // endregion

    // region Private

    @Override
    protected void performRefresh(@NonNull CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<Void, MBBException> callback) {
        // A refresh loads only the stored report. The instrument cluster report keeps its last
        // picked-up or deserialized value.
        StoredReportRequest storedReportRequest = new StoredReportRequest(getScope(), getVehicle());
        performRequest(storedReportRequest, completionHandler, new AsyncCallback<StoredReport, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StoredReport result) {
                // A null result clears storedReport. Observers are then told before the callback
                // and the vehicle, the reverse of the order used in pickupCurrentStatusReport.
                storedReport = result;
                notifyObservers();
                callback.onSuccess(null);
                getVehicle().notifyUnderlyingDataChanged();
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException exception) {
                // Errors are passed through unchanged, and storedReport keeps its previous value.
                callback.onError(exception);
            }
        });
    }

    private boolean lockUnlockRequiresSecurePIN(@OperationId @NonNull String operationId) throws MBBInsufficientPermissionsException {
        // Both lock and unlock look up the PIN requirement under the lock/unlock service id, not
        // this service's id.
        return requiresSecurePIN("rlu_v1", operationId);
    }

    private void lockUnlock(@Nullable String securePIN, @OperationId @NonNull final String operationId,
                            @Nullable final CompletionHandler completionHandler,
                            @NonNull final AsyncCallback<Void, MBBException> callback) {
        // Allows only one lock/unlock action at a time, whichever command is pending. A lock sent
        // while an unlock is pending is rejected here.
        if (hasPendingLockUnlockAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, callback);
        } else {
            try {
                // There are three paths. With no PIN required, the request goes out without a
                // token. With a PIN required but securePIN blank, for example null, the call fails
                // with MBBSecurePinRequiredException before any network call. Otherwise the PIN is
                // first exchanged for a token.
                if (!lockUnlockRequiresSecurePIN(operationId)) {
                    performLockUnlockRequest(null, operationId, completionHandler, callback);
                } else if (StringUtil.isBlank(securePIN)) {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, callback);
                } else {
                    // The token from authorization becomes secureToken on the request. A failed
                    // authorization is posted to the caller, and no lock/unlock request is sent.
                    performSecurePINAuthorization(getVehicle().getVIN(), securePIN,
                            "rlu_v1", operationId, new AsyncCallback<String, MBBException>() {
                                @AnyThread
                                @Override
                                public void onSuccess(@Nullable String secureToken) {
                                    performLockUnlockRequest(secureToken, operationId, completionHandler, callback);
                                }

                                @AnyThread
                                @Override
                                public void onError(@NonNull MBBException exception) {
                                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                                }
                            });
                }
            } catch (MBBInsufficientPermissionsException exception) {
                // Comes from lockUnlockRequiresSecurePIN. It is delivered through the callback
                // instead of being thrown to the caller of lock or unlock.
                AsyncCallbackUtil.postError(exception, completionHandler, callback);
            }
        }
    }

    private void performLockUnlockRequest(@Nullable String secureToken, @OperationId @NonNull String operationId,
                                          @Nullable CompletionHandler completionHandler,
                                          @NonNull final AsyncCallback<Void, MBBException> callback) {
        // Converts the operation id into an action type. A null type means the id is not mapped,
        // and the caller receives MBBInvalidParametersException naming that id.
        LockUnlockActionType actionType = LockUnlockActionType.fromOperationId(operationId);
        if (actionType != null) {
            LockUnlockRequest request = new LockUnlockRequest(getScope(), getVehicle(), actionType, secureToken);
            performScheduledRequest(request, new AsyncCallback<LockUnlockAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable LockUnlockAction result) {
                    // The returned action starts the lock/unlock coordinator. If the result is
                    // null, nothing starts, yet the caller still receives success.
                    setPendingLockUnlockActionAndStartCoordinator(result);
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException exception) {
                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInvalidParametersException("Wrong operation id given " + operationId),
                    completionHandler, callback);
        }
    }

    private void setPendingLockUnlockActionAndStartCoordinator(@Nullable LockUnlockAction pendingAction) {
        // The null guard lets both deserialize and the request path pass results that may be
        // absent.
        if (pendingAction != null) {
            lockUnlockPendingActionCoordinator.start(pendingAction);
        }
    }

    private void pickupCurrentStatusReport(@NonNull final VehicleStatusReportAction pendingAction,
                                           @NonNull final AsyncCallback<Void, MBBException> callback) {
        // Rechecked because the status delegate and the push listener call this too. The error
        // goes to the callback directly, without a completion handler.
        if (!isPickupCurrentVehicleDataAllowed()) {
            callback.onError(new MBBInsufficientPermissionsException());
        } else {
            // The pending action's id tells the server which requested report to hand out.
            PickupReportRequest pickupReportRequest = new PickupReportRequest(getScope(), getVehicle(), pendingAction.getId());
            performScheduledRequest(pickupReportRequest, new AsyncCallback<CurrentReport, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable CurrentReport result) {
                    // One CurrentReport replaces both reports together. Its status report is
                    // wrapped in a StoredReport, so getStoredReport returns the same type whether
                    // the data came from a refresh or a pickup.
                    storedReport = new StoredReport(result.getStatusReport());
                    instrumentClusterReport = result.getInstrumentClusterReport();
                    // Here the vehicle is told first, then the callback, then the observers.
                    getVehicle().notifyUnderlyingDataChanged();
                    callback.onSuccess(null);
                    notifyObservers();
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException exception) {
                    callback.onError(exception);
                }
            });
        }
    }

    private void notifyObservers() {
        // Each call builds a fresh NotifyObserverDelegate that passes this service to every
        // registered observer.
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVehicleStatusReportServiceChanged(VehicleStatusReportService.this);
            }
        });
    }

    private class VehicleStatusReportPendingActionDelegate implements
            PendingActionCoordinator.Delegate<VehicleStatusReportAction> {

        @NonNull
        @Override
        public String getName() {
            // Named after this service's id. The lock/unlock delegate uses the lock/unlock service
            // id instead.
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull final VehicleStatusReportAction pendingAction,
                                           @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<VehicleStatusReportAction>, MBBException> callback) {
            // Without the right, the poll fails through the coordinator's callback and no request
            // is sent.
            if (!isGetVehicleStatusPendingActionStatusAllowed()) {
                callback.onError(new MBBInsufficientPermissionsException());
            } else {
                // Asks the server for the status string of this pending action.
                VehicleStatusReportActionStatusRequest actionStatusRequest = new VehicleStatusReportActionStatusRequest(getScope(), getVehicle(), pendingAction);
                performScheduledRequest(actionStatusRequest, new AsyncCallback<String, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable final String actionStatus) {
                        // A null status completes with no action and then calls refresh, so the
                        // stored report is reloaded.
                        if (actionStatus == null) {
                            callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                    1, (VehicleStatusReportAction) null, null));
                            refresh();
                        } else {
                            // The default case shares its branch with request_in_progress and
                            // request_not_found. Any unknown status string is therefore passed on
                            // as a new action with the same id and status, no error, and
                            // coordinator status 1.
                            switch (actionStatus) {
                                case "request_in_progress":
                                case "request_not_found":
                                default:
                                    VehicleStatusReportAction resultAction = new VehicleStatusReportAction(
                                            pendingAction.getId(), actionStatus, null);
                                    callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                            2, resultAction, 1));
                                    break;
                                // A failure is reported with an ACTION_FAILED error on the action
                                // and coordinator status 2.
                                case "request_fail":
                                    VehicleStatusReportAction failedAction = new VehicleStatusReportAction(
                                            pendingAction.getId(), actionStatus, new VehicleStatusReportActionError(VehicleStatusReportActionError.ErrorCode.ACTION_FAILED));
                                    callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                            2, failedAction, 2));
                                    break;
                                // A successful status alone does not finish the action; the report
                                // is picked up first. Only a successful pickup reports status 3. A
                                // failed pickup becomes PICKUP_FAILED with status 2, still
                                // delivered through onSuccess, so the coordinator gets a result
                                // either way.
                                case "request_successful":
                                    pickupCurrentStatusReport(pendingAction, new AsyncCallback<Void, MBBException>() {
                                        @AnyThread
                                        @Override
                                        public void onSuccess(@Nullable Void result) {
                                            VehicleStatusReportAction resultAction = new VehicleStatusReportAction(
                                                    pendingAction.getId(), actionStatus, null);
                                            callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                                    2, resultAction, 3));
                                        }

                                        @AnyThread
                                        @Override
                                        public void onError(@NonNull MBBException exception) {
                                            VehicleStatusReportAction resultAction = new VehicleStatusReportAction(
                                                    pendingAction.getId(), actionStatus, new VehicleStatusReportActionError(VehicleStatusReportActionError.ErrorCode.PICKUP_FAILED));
                                            callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                                    2, resultAction, 2));
                                        }
                                    });
                                    break;
                            }
                        }
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException exception) {
                        // Errors of the status request itself are forwarded unchanged to the
                        // coordinator's callback.
                        callback.onError(exception);
                    }
                });
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending status-report action is reported to the vehicle as a
            // change of its data.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    // endregion

    // region Inner classes
    //
    // Pending action coordinator delegate, push notification listener, etc (all but data models...)
    //

    private class VehicleStatusReportPushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @NonNull
        @Override
        public String getServiceId() {
            // Returns this service's id, so the listener gets status-report pushes rather than
            // lock/unlock ones.
            return VehicleStatusReportService.this.getServiceId();
        }

        @Override
        @Nullable
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification pushNotification) {
            // A push of another type is logged and dropped, with no change to the pending action.
            if (!(pushNotification instanceof VehicleStatusReportPushNotification)) {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", pushNotification);
            } else {
                final VehicleStatusReportPushNotification vsrPushNotification = (VehicleStatusReportPushNotification) pushNotification;
                final VehicleStatusReportAction vsrAction = getPendingAction();

                // Stale or foreign pushes are ignored, such as a push arriving when nothing is
                // pending or one whose request id differs from the pending action's id.
                if (vsrAction == null || !vsrAction.getId().equals(vsrPushNotification.getRequestId())) {
                    L.w("onMbbPushNotificationReceived(): No pending vsr action available or request id = %s of push does not match %s. -> Ignore.",
                            vsrPushNotification.getRequestId(), vsrAction != null ? vsrAction.getId() : null);
                } else {
                    // Only the two tasks below are handled. Any other task matches no case and
                    // leaves the action pending for polling.
                    switch (vsrPushNotification.getTask()) {
                        // Triggers the pickup. The coordinator is fulfilled FINISHED on success,
                        // or FAILED with PICKUP_FAILED if the pickup fails. Both keep the
                        // request_successful status string.
                        case "vehicle_data_ok":
                            pickupCurrentStatusReport(vsrAction, new AsyncCallback<Void, MBBException>() {
                                @Override
                                public void onSuccess(@Nullable Void result) {
                                    VehicleStatusReportAction pickedUpData = new VehicleStatusReportAction(
                                            vsrAction.getId(), "request_successful", null);
                                    getPendingActionCoordinator().fulfill(PendingStatus.FINISHED, pickedUpData);
                                }

                                @Override
                                public void onError(@NonNull MBBException exception) {
                                    VehicleStatusReportAction pickedUpData = new VehicleStatusReportAction(
                                            vsrAction.getId(), "request_successful", new VehicleStatusReportActionError(VehicleStatusReportActionError.ErrorCode.PICKUP_FAILED));
                                    getPendingActionCoordinator().fulfill(PendingStatus.FAILED, pickedUpData);
                                }
                            });
                            break;
                        // No data means the action is completed as failed with request_fail and
                        // ACTION_FAILED, without any pickup.
                        case "vehicle_data_nok":
                            VehicleStatusReportAction noData = new VehicleStatusReportAction(
                                    vsrAction.getId(), "request_fail", new VehicleStatusReportActionError(VehicleStatusReportActionError.ErrorCode.ACTION_FAILED));
                            fullFillWithPendingAction(PendingStatus.FAILED, noData);
                            break;
                    }
                }
            }
        }
    }

    private class LockUnlockOperationRefreshDelegate implements PendingActionCoordinator.Delegate<LockUnlockAction> {
        @NonNull
        @Override
        public String getName() {
            // Matches the lock/unlock push listener's service id.
            return "rlu_v1";
        }

        @Override
        public void doRefreshPendingAction(@NonNull final LockUnlockAction pendingAction,
                                           @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<LockUnlockAction>, MBBException> callback) {
            // Without the right, the poll fails through the coordinator's callback and no request
            // is sent.
            if (!isGetLockUnlockPendingActionStatusAllowed()) {
                callback.onError(new MBBInsufficientPermissionsException());
            } else {
                final LockUnlockActionStatusRequest actionStatusRequest =
                        new LockUnlockActionStatusRequest(getScope(), getVehicle(), pendingAction);
                // The server returns a whole LockUnlockAction, and its status string decides the
                // result below.
                performScheduledRequest(actionStatusRequest, new AsyncCallback<LockUnlockAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable LockUnlockAction result) {
                        // make things a bit more complicated as we also have to update
                        // the vehicle status and also our own pending action
                        //
                        LockUnlockAction updatedAction = null;
                        int pendingActionStatus;
                        // Stays null only for request_not_found, and that null also triggers the
                        // refresh after the callback.
                        Integer pendingActionCoordinatorStatus = null;

                        // Unknown status strings share the request_in_progress branch and yield
                        // coordinator status 1 with no updated action. For success and fail, the
                        // server's action replaces the pending one.
                        switch (result.getStatus().getStatus()) {
                            case "request_in_progress":
                            default:
                                pendingActionStatus = PendingStatus.FAILED;
                                pendingActionCoordinatorStatus = 1;
                                break;
                            case "request_successful":
                                pendingActionStatus = PendingStatus.FAILED;
                                pendingActionCoordinatorStatus = 3;
                                updatedAction = result;
                                break;
                            case "request_fail":
                                pendingActionStatus = PendingStatus.FAILED;
                                pendingActionCoordinatorStatus = 2;
                                updatedAction = result;
                                break;
                            case "request_not_found":
                                pendingActionStatus = PendingStatus.IN_PROGRESS;
                                break;
                        }

                        // complete async callback information
                        callback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                pendingActionStatus, updatedAction, pendingActionCoordinatorStatus));

                        // refresh the service when the action succeeded or was not found
                        if (pendingActionCoordinatorStatus == null ||
                                pendingActionCoordinatorStatus.intValue() == 3) {
                            // Runs after the coordinator has its result. It is used both for
                            // status 3 and for the null status of request_not_found.
                            refresh();
                        }
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException exception) {
                        // Errors are forwarded unchanged, leaving it to the coordinator how to
                        // continue.
                        callback.onError(exception);
                    }
                });
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending lock/unlock action is reported to the vehicle as a change
            // of its data.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    private class LockUnlockPushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @NonNull
        @Override
        public String getServiceId() {
            // Reporting the lock/unlock service id routes those pushes here instead of to the
            // status-report listener.
            return "rlu_v1";
        }

        @Override
        @Nullable
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification pushNotification) {
            // A push of another type is logged and dropped.
            if (!(pushNotification instanceof LockUnlockPushNotification)) {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", pushNotification);
            } else {
                final LockUnlockPushNotification luPushNotification = (LockUnlockPushNotification) pushNotification;
                final LockUnlockAction luAction = getPendingLockUnlockAction();

                // A push without a pending action, or for a different request id, is logged and
                // ignored.
                if (luAction == null || !luAction.getId().equals(luPushNotification.getRequestId())) {
                    L.w("onMbbPushNotificationReceived(): No pending lock/unlock action available or request id = %s of push does not match %s. -> Ignore.",
                            luPushNotification.getRequestId(), luAction != null ? luAction.getId() : null);
                } else {
                    // These stay null for tasks not handled below. The null actionStatus is what
                    // later leaves the action in progress.
                    String actionStatus = null;
                    Integer pendingActionStatus = null;
                    LockUnlockActionError actionError = null;

                    // Lock and unlock share branches, so a lock_ok and an unlock_ok both finish
                    // the action with request_successful.
                    switch (luPushNotification.getTask()) {
                        case "unlock_ok":
                        case "lock_ok":
                            pendingActionStatus = PendingStatus.FINISHED;
                            actionStatus = "request_successful";
                            break;
                        case "lock_nok_1":
                        case "lock_nok_2":
                        case "lock_nok_3":
                        case "unlock_nok_1":
                        case "unlock_nok_2":
                        case "unlock_nok_3":
                            actionStatus = "request_fail";
                            pendingActionStatus = PendingStatus.FAILED;
                            // The error code from the push is used when present. The UNKNOWN
                            // fallback covers failure pushes that carry no code.
                            Integer errorCode = luPushNotification.getErrorCode();
                            if (errorCode != null) {
                                actionError = new LockUnlockActionError(errorCode);
                            } else {
                                // this is just a fallback
                                actionError = new LockUnlockActionError(LockUnlockActionError.ErrorCode.UNKNOWN);
                            }

                            break;
                    }

                    // fulfill pending action only if we could handle the given task, otherwise leave it in progress
                    if (actionStatus != null) {
                        // Keeps the pending action's id and type and replaces only its status,
                        // with the error attached for failures.
                        LockUnlockAction fullfilledLockUnlockAction = new LockUnlockAction(luAction.getId(),
                                luAction.getActionType(), new LockUnlockActionStatus(actionStatus, actionError));
                        // Fulfilling the coordinator ends the pending state, so new lock/unlock
                        // commands are accepted again. The refresh that follows reloads the stored
                        // report.
                        getLockUnlockPendingActionCoordinator().fulfill(pendingActionStatus, fullfilledLockUnlockAction);

                        // Also start a refresh..
                        refresh();
                    }
                }
            }
        }
    }

    // endregion

    // region Observer interface

    public interface Observer {
        /**
         * Called from any thread after a refresh or pickup changes the reports, or once at
         * registration when immediate notification was requested.
         */
        @AnyThread
        void onVehicleStatusReportServiceChanged(@NonNull VehicleStatusReportService service);
    }

    // endregion

    // region Observer delegate

    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {

        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            // Called by ObserverDelegate for an observer added with the immediate flag, and passes
            // the service in its current state.
            observer.onVehicleStatusReportServiceChanged(VehicleStatusReportService.this);
        }

    }

    // endregion
}
