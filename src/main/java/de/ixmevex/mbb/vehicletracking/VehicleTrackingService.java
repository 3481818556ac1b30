/*
 * Keeps the last known vehicle tracking status for one vehicle and runs special-mode commands as
 * tracked pending actions. Status comes from loadStatus, which performRefresh also uses; it is
 * stored in a field, written out by serialize and restored by deserialize, and observers and the
 * vehicle are told when it changes. setSpecialMode checks in turn for a running action, for
 * permission and for a secure PIN, then sends the command and hands the returned action to the
 * pending action coordinator. The coordinator's delegate polls that action until it is executed or
 * denied. Push notifications either re-poll the matching pending action or trigger a full refresh.
 */
package de.ixmevex.mbb.vehicletracking;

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
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument VehicleTrackingAction is the kind of pending action the base class's
 * coordinator tracks and persists.
 */
public class VehicleTrackingService extends MBBPendingActionRefreshableVehicleService<VehicleTrackingAction> {
    private static final long serialVersionUID = 6040331823833608900L;

    /**
     * Transient, so Java serialization leaves it out; the JSON path in deserialize goes through
     * the constructor, so each restored service gets a fresh delegate.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();
    /**
     * Registered in the constructor, so every instance, including restored ones, listens for
     * pushes from its own creation on.
     */
    @NonNull
    private final transient PushNotificationListener   pushNotificationListener = new PushNotificationListener();

    /**
     * Key under which serialize stores the status and deserialize looks for it.
     */
    private static final String SERIALIZED_VEHICLE_TRACKING_STATUS = "vehicleTrackingStatus";
    /**
     * Null until a status load succeeds or a stored status is restored; a successful load that
     * returns null also resets it to null.
     */
    @Nullable
    private VehicleTrackingStatus vehicleTrackingStatus;

    @NonNull
    public static VehicleTrackingService deserialize(@NonNull final Vehicle vehicle, @Nullable final JSONObject serializedData) {
        final VehicleTrackingService vehicleTrackingService = new VehicleTrackingService(vehicle);

        if (serializedData != null) {
            vehicleTrackingService.startPendingActionCoordinator(VehicleTrackingAction.deserialize(getSerializedPendingAction(serializedData)));

            try {
                vehicleTrackingService.vehicleTrackingStatus = VehicleTrackingStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serializedData, SERIALIZED_VEHICLE_TRACKING_STATUS));
            } catch (final JSONException e) {
                L.w("deserialize(): Unable to deserialize vehicle tracking status from %s.", serializedData);
            }
        }

        return vehicleTrackingService;
    }

    public VehicleTrackingService(@NonNull Vehicle vehicle) {
        // Passes the service identifier string and the vehicle to the base class.
        super("vts_v1", vehicle);

        addPushNotificationListener(pushNotificationListener);
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        final JSONObject serializedData = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serializedData, vehicleTrackingStatus, SERIALIZED_VEHICLE_TRACKING_STATUS);

        return serializedData;
    }

    /**
     * May be called on any thread, so implementations must move to their own thread if they touch
     * UI or unsynchronised state.
     */
    public interface Observer {
        @AnyThread
        void onVehicleTrackingServiceChanged(@NonNull final VehicleTrackingService vehicleTrackingService);
    }

    public void addObserver(@NonNull final Observer observer) {
        observerDelegate.addObserver(observer);
    }

    public void removeObserver(@NonNull final Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public boolean isRefreshAllowed() {
        return isGetStatusAllowed();
    }

    /**
     * This and the following checks each ask the base class whether the operation with the given
     * id string is permitted for this vehicle.
     */
    public boolean isGetTrackingActionStatusAllowed() {
        return isOperationAllowed("G_VTSCOMMAND");
    }

    public boolean isGetSpecialModesAllowed() {
        return isOperationAllowed("G_VTSSPECIALMODES");
    }

    public boolean isSetSpecialModeAllowed() {
        return isOperationAllowed("P_VTSSPECIALMODES");
    }

    public boolean isGetSecureCenterAllowed() {
        return isOperationAllowed("G_VTSSOCINFO");
    }

    public boolean isGetStatusAllowed() {
        return isOperationAllowed("G_VTSSTATUS");
    }

    @Nullable
    public Operation getSetSpecialModeOperation() {
        return getOperation("P_VTSSPECIALMODES");
    }

    /**
     * Lets a caller find out before setSpecialMode whether it has to ask the user for a secure
     * PIN.
     */
    public boolean setSpecialModeRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return requiresSecurePIN("P_VTSSPECIALMODES");
    }

    @Nullable
    public VehicleTrackingStatus getVehicleTrackingStatus() {
        return vehicleTrackingStatus;
    }

    /**
     * The overloads without a completion handler fall back to the base class's default handler.
     */
    public void loadSpecialModes(@NonNull final AsyncCallback<SpecialModeList, MBBException> asyncCallback) {
        loadSpecialModes(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The result is not cached here; it goes straight to the callback. Without permission the
     * error is posted through the same handler and callback, and no request is made.
     */
    public void loadSpecialModes(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<SpecialModeList, MBBException> asyncCallback) {
        if (isGetSpecialModesAllowed()) {
            final SpecialModeListRequest specialModeListRequest = new SpecialModeListRequest(getScope(), getVehicle());
            performRequest(specialModeListRequest, completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),completionHandler, asyncCallback);
        }
    }

    public void loadSecureCenter(@NonNull final AsyncCallback<SecureCenter, MBBException> asyncCallback) {
        loadSecureCenter(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Same pattern as loadSpecialModes: no caching, and no request is made without permission.
     */
    public void loadSecureCenter(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<SecureCenter, MBBException> asyncCallback) {
        if (isGetSecureCenterAllowed()) {
            final SecureCenterRequest secureCenterRequest = new SecureCenterRequest(getScope(), getVehicle());
            performRequest(secureCenterRequest, completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),completionHandler, asyncCallback);
        }
    }

    public void loadStatus(@NonNull final AsyncCallback<VehicleTrackingStatus, MBBException> asyncCallback) {
        loadStatus(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * On success the status is stored and the vehicle is notified before the caller gets the
     * result, so the getter already returns the new value when the callback runs. Observers of
     * this service are not notified here; only performRefresh does that.
     */
    public void loadStatus(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<VehicleTrackingStatus, MBBException> asyncCallback) {
        if (isGetStatusAllowed()) {
            final VehicleTrackingStatusRequest statusRequest = new VehicleTrackingStatusRequest(getScope(), getVehicle());
            performScheduledRequest(statusRequest, new AsyncCallback<VehicleTrackingStatus, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable VehicleTrackingStatus result) {
                    vehicleTrackingStatus = result;

                    getVehicle().notifyUnderlyingDataChanged();

                    AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),completionHandler, asyncCallback);
        }
    }

    public void setSpecialMode(@NonNull final SpecialMode specialMode,
                               @Nullable final String securePIN,
                               @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        setSpecialMode(specialMode, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    public void setSpecialMode(@NonNull final SpecialMode specialMode,
                               @Nullable final String securePIN,
                               @Nullable final CompletionHandler completionHandler,
                               @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // The checks run in a fixed order: a running pending action wins even over missing
        // permission. The operation is looked up once and decides whether a PIN is needed. When it
        // is not, any given PIN is ignored and the command is sent with a null token.
        final Operation operation = getSetSpecialModeOperation();

        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else if ((operation == null || !isOperationAllowed(operation.getId()))) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else if (!operation.requiresSPIN()) {
            performSetSpecialModeRequest(specialMode, null, completionHandler, asyncCallback);
        } else {
            // A blank PIN fails early with MBBSecurePinRequiredException; the return stops the
            // authorization call below.
            if (StringUtil.isBlank(securePIN)) {
                AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
                return;
            }

            // The PIN is exchanged for a token string, bound to this VIN, service id and operation
            // id. That token becomes the security token of the set request.
            performSecurePINAuthorization(getVehicle().getVIN(), securePIN, getServiceId(), operation.getId(), new AsyncCallback<String, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable String result) {
                    performSetSpecialModeRequest(specialMode, result, completionHandler, asyncCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        }
    }

    public void disableSpecialMode(@SpecialMode.Mode final @NonNull String mode,
                                   @Nullable final String securePIN,
                                   @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        disableSpecialMode(mode, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    public void disableSpecialMode(@SpecialMode.Mode final @NonNull String mode,
                                   @Nullable final String securePIN,
                                   @Nullable final CompletionHandler completionHandler,
                                   @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Disabling is a set with the given mode and a duration of zero milliseconds, so it passes
        // through the same pending-action, permission and PIN checks.
        setSpecialMode(new SpecialMode(mode, new TimeMeasurement(0.0, TimeUnit.MILLISECOND)), securePIN, completionHandler, asyncCallback);
    }

    @Override
    protected void performRefresh(@NonNull final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        loadStatus(completionHandler, new AsyncCallback<VehicleTrackingStatus, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable VehicleTrackingStatus result) {
                vehicleTrackingStatus = result;

                notifyObservers();
                asyncCallback.onSuccess(null);

                getVehicle().notifyUnderlyingDataChanged();
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }

    @NonNull
    @Override
    protected PendingActionCoordinator.Delegate<VehicleTrackingAction> createPendingActionCoordinatorDelegate() {
        return new VehicleTrackingActionRefreshDelegate();
    }

    /**
     * The reply to the command is a VehicleTrackingAction. Starting the coordinator with it makes
     * the delegate below poll it. The caller's success therefore means only that the command was
     * accepted, not that it was carried out.
     */
    private void performSetSpecialModeRequest(@NonNull final SpecialMode specialMode,
                                              @Nullable final String securityToken,
                                              @Nullable final CompletionHandler completionHandler,
                                              @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final SetSpecialModeRequest setSpecialModeRequest = new SetSpecialModeRequest(getScope(), getVehicle(), specialMode, securityToken);
        performScheduledRequest(setSpecialModeRequest, new AsyncCallback<VehicleTrackingAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable VehicleTrackingAction result) {
                startPendingActionCoordinator(result);

                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Runs the callback for every registered observer, passing this service so one observer can
     * watch several services.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVehicleTrackingServiceChanged(VehicleTrackingService.this);
            }
        });
    }

    /**
     * Supplies the per-observer call the base delegate uses when it must notify a single observer
     * directly.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onVehicleTrackingServiceChanged(VehicleTrackingService.this);
        }
    }

    /**
     * Connects the coordinator to this service: it names the action by service id, polls the
     * action's status and reports changes to the vehicle.
     */
    private class VehicleTrackingActionRefreshDelegate implements PendingActionCoordinator.Delegate<VehicleTrackingAction> {

        @NonNull
        @Override
        public String getName() {
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull VehicleTrackingAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<VehicleTrackingAction>, MBBException> asyncCallback) {
            if (isGetTrackingActionStatusAllowed()) {
                final VehicleTrackingActionStatusRequest vehicleTrackingActionStatusRequest = new VehicleTrackingActionStatusRequest(getScope(), getVehicle(), pendingAction);
                performScheduledRequest(vehicleTrackingActionStatusRequest, new AsyncCallback<VehicleTrackingAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable VehicleTrackingAction result) {
                        final int pendingActionStatus;

                        if (result.getError() != null) {
                            pendingActionStatus = PendingStatus.FAILED;
                        } else {
                            switch (result.getActionStatus().getState()) {
                                case "denied": {
                                    pendingActionStatus = PendingStatus.FAILED;
                                    break;
                                }
                                case "executed": {
                                    pendingActionStatus = PendingStatus.FINISHED;

                                    refresh();
                                    break;
                                }
                                case "accepted":
                                case "confirmed":
                                case "processing":
                                case "userEntered":
                                default: {
                                    pendingActionStatus = PendingStatus.IN_PROGRESS;
                                    break;
                                }
                            }
                        }

                        asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(2, result, pendingActionStatus));

                        // After a finished command the status is reloaded so the stored tracking
                        // status shows the effect of the executed command.
                        if (pendingActionStatus == PendingStatus.FINISHED) {
                            refresh();
                        }
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException error) {
                        asyncCallback.onError(error);
                    }
                });
            } else {
                // Without permission to read action status, the coordinator gets an error instead
                // of a refresh result.
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            VehicleTrackingService.this.getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * Gives this service's id and its vehicle's VIN with each push listener registration, and
     * reacts to vehicle tracking pushes.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @Override
        @NonNull
        public String getServiceId() {
            return VehicleTrackingService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return VehicleTrackingService.this.getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull final MBBPushNotification mbbPushNotification) {
            // Only VehicleTrackingPushNotification carries the task and command id used below; any
            // other type is logged and dropped.
            if (!(mbbPushNotification instanceof VehicleTrackingPushNotification)) {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
                return;
            }

            final VehicleTrackingPushNotification pushNotification = (VehicleTrackingPushNotification) mbbPushNotification;

            // "CommandFinished" only re-polls the pending action, and only when its id matches the
            // push's command id; the final state still comes from the polled status, not from the
            // push. "StateChanged" reloads the status. Every other task leaves the service
            // unchanged.
            switch(pushNotification.getTask()) {
                case "CommandFinished": {
                    final VehicleTrackingAction vehicleTrackingAction = getPendingAction();

                    if ((vehicleTrackingAction == null || !vehicleTrackingAction.getId().equals(pushNotification.getCommandId()))) {
                        L.w("onMbbPushNotificationReceived(): No pending vts action available or command id = %s of push does not match %s. -> Ignore.", pushNotification.getCommandId(), vehicleTrackingAction != null ? vehicleTrackingAction.getId() : null);
                        return;
                    }

                    refreshPendingAction();

                    break;
                }

                case "StateChanged": {
                    refresh();

                    break;
                }

                case "VTSActivated":
                case "VTSDeactivated":
                case "CertificateDataMissing":
                case "DriverCardsMissing":
                case "GarageConfimationMissing":
                case "LicenseExpirationWarning":
                case "CertificateGenerationStarted":
                case "CertificatePending":
                case "CertificateReady":
                case "VehicleNotReachable":
                case "BatteryLow":
                case "DiagnosticFail":
                default:
                    // Vehicle tracking service does not care about these notifications.

                    break;
            }
        }
    }
}
