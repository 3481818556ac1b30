/*
 * Gates a vehicle's remote honk and flash operations on permissions, sends action requests with
 * optional secure-PIN authorization, fetches the action history and tracks the single running
 * action. Requests post their results to the caller's callback through a completion handler, or
 * through the default handler in the shorter overloads. A successful action request hands the
 * returned action to the pending-action coordinator. Its outcome then arrives in one of two ways:
 * the coordinator delegate polls the action status, or the push listener matches an incoming
 * notification by request id. Both paths map the server's status to a PendingStatus value.
 */
package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionVehicleService;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements remote honk and flash.
 * <p>
 * <b>Important information</b>
 * <p>
 * Calling any API methods on this class should be performed only after
 * {@link RemoteHonkAndFlashService#isOperationAllowed(String)} or {@link RemoteHonkAndFlashService
 * #requiresSecurePIN(String)} has been called with the specific operation name (e.g. <i>P_VREQ</i>)
 * in case the user does not have the specific permissions.
 *
 * @see Vehicle
 */
public class RemoteHonkAndFlashService
        extends MBBPendingActionVehicleService<RemoteHonkAndFlashAction> {

    private static final long serialVersionUID = 2791120252713529490L;

    /**
     * Marked transient, so Java serialization leaves the listener out; the JSON deserialize path
     * builds a new service, and the constructor registers a fresh listener there.
     */
    @NonNull
    private final transient PushNotificationListener pushNotificationListener =
            new PushNotificationListener();

    /**
     * Constructor that creates the object with the given vehicle.
     *
     * @param vehicle the vehicle.
     */
    public RemoteHonkAndFlashService(@NonNull final Vehicle vehicle) {
        // "rhonk_v1" is the same service id that RemoteHonkAndFlashPushNotification reports and
        // that the secure-PIN authorization below sends.
        super("rhonk_v1", vehicle);

        // Registered in the constructor, so every instance, including one built by deserialize,
        // receives push notifications as soon as it exists.
        addPushNotificationListener(pushNotificationListener);
    }

    /**
     * Deserializes an object from json.
     *
     * @param vehicle    the vehicle to whom the object belongs to.
     * @param serialized the serialized object.
     * @return the deserialized object.
     */
    @NonNull
    public static RemoteHonkAndFlashService deserialize(@NonNull final Vehicle vehicle,
                                                        @Nullable final JSONObject serialized) {
        // The service is always built through the constructor so that its push listener is
        // registered before any pending action is restored.
        final RemoteHonkAndFlashService deserialized = new RemoteHonkAndFlashService(vehicle);
        // A null input yields a service with no pending action; otherwise the stored pending
        // action is rebuilt and the coordinator restarts tracking it.
        if (serialized != null) {
            deserialized.startPendingActionCoordinator(
                    RemoteHonkAndFlashAction.deserialize(getSerializedPendingAction(serialized)));
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        return super.serialize();
    }

    /**
     * The coordinator delegate checks this before every status poll.
     */
    public boolean isGetHonkAndFlashPendingActionStatusAllowed() {
        return isOperationAllowed("G_REQSTATUS");
    }

    public boolean isPerformRequestAllowed() {
        return isOperationAllowed("P_VREQ");
    }

    public boolean isRequestHistoryAllowed() {
        return isOperationAllowed("G_RHIST");
    }

    /**
     * Throws MBBInsufficientPermissionsException, which performServiceRequest catches and posts to
     * the callback.
     */
    public boolean serviceRequestRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return requiresSecurePIN("P_VREQ");
    }

    /**
     * Performs a remote honk and flash request with the supplied secure PIN.
     *
     * @param serviceRequest the service request.
     * @param securePIN      the secure PIN to send along in request.
     * @param asyncCallback  the async callback.
     */
    public void performServiceRequest(@NonNull final ServiceRequest serviceRequest,
                                      @Nullable final String securePIN,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        performServiceRequest(serviceRequest, securePIN, getDefaultCompletionHandler(),
                asyncCallback);
    }

    /**
     * Performs a remote honk and flash request with the supplied secure PIN.
     *
     * @param serviceRequest  the service request.
     * @param securePIN       the secure PIN to send along in request.
     * @param completionHandler the completion handler on which the {@code asyncCallback} will be called.
     * @param asyncCallback   the async callback.
     */
    public void performServiceRequest(@NonNull final ServiceRequest serviceRequest,
                                      @Nullable final String securePIN,
                                      @Nullable final CompletionHandler completionHandler,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // The checks run in a fixed order: permission, then no running action, then the secure
        // PIN. The first failure posts its error and sends no request, so at most one action is
        // started while another is pending.
        if (!isPerformRequestAllowed()) {
            //noinspection NewExceptionWithoutArguments
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),
                    completionHandler, asyncCallback);
        } else if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(),
                    completionHandler, asyncCallback);
        } else {
            try {
                // Example: the request is allowed, nothing is pending and a PIN is required, but
                // securePIN is null or blank by StringUtil.isBlank. The caller gets
                // MBBSecurePinRequiredException and no network call is made.
                if (!serviceRequestRequiresSecurePIN()) {
                    performServiceRequestRequest(serviceRequest, null, completionHandler,
                            asyncCallback);
                } else if (StringUtil.isBlank(securePIN)) {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(),
                            completionHandler, asyncCallback);
                } else {
                    // The PIN is exchanged for a security token scoped to this VIN, service id and
                    // the P_VREQ operation. The token, not the PIN, goes into the action request.
                    performSecurePINAuthorization(getVehicle().getVIN(), securePIN, "rhonk_v1",
                            "P_VREQ", new AsyncCallback<String, MBBException>() {
                                @Override
                                public void onSuccess(@Nullable final String securityToken) {
                                    performServiceRequestRequest(serviceRequest, securityToken,
                                            completionHandler, asyncCallback);
                                }

                                @Override
                                public void onError(@NonNull final MBBException error) {
                                    // Authorization errors are forwarded unchanged, so the caller
                                    // cannot tell a PIN failure from other MBBException errors by
                                    // path alone.
                                    AsyncCallbackUtil.postError(error, completionHandler,
                                            asyncCallback);
                                }
                            });
                }
            } catch (final MBBInsufficientPermissionsException e) {
                // Only serviceRequestRequiresSecurePIN can throw here; the error reaches the
                // caller like any other failure.
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        }
    }

    /**
     * Tries to fetch the honk and flash request history of this service for the associated vehicle.
     *
     * @param historyLimit  most recent X recent history entries that will be returned.
     * @param asyncCallback the async callback.
     */
    public void requestHonkAndFlashHistory(
            final int historyLimit,
            @NonNull AsyncCallback<List<RemoteHonkAndFlashAction>, MBBException> asyncCallback) {
        requestHonkAndFlashHistory(historyLimit, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Tries to fetch the honk and flash request history of this service for the associated vehicle.
     *
     * @param historyLimit      most recent X recent history entries that will be returned.
     * @param completionHandler the completion handler on which the {@code asyncCallback} will be called.
     * @param asyncCallback     the async callback.
     */
    public void requestHonkAndFlashHistory(
            final int historyLimit,
            @Nullable final CompletionHandler completionHandler,
            @NonNull AsyncCallback<List<RemoteHonkAndFlashAction>, MBBException> asyncCallback) {
        // The history request uses the G_RHIST permission, which is separate from P_VREQ.
        // historyLimit is passed into the request unchanged, with no range check.
        if (isRequestHistoryAllowed()) {
            final RemoteHonkAndFlashHistoryRequest historyRequest =
                    new RemoteHonkAndFlashHistoryRequest(getScope(), getVehicle(), historyLimit);
            performRequest(historyRequest, completionHandler, asyncCallback);
        } else {
            //noinspection NewExceptionWithoutArguments
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(),
                    completionHandler, asyncCallback);
        }
    }

    @Override
    public String toString() {
        // Shows only the VIN, not the whole vehicle, keeping the output short.
        return "RemoteHonkAndFlashService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                '}';
    }

    @Override
    @NonNull
    protected PendingActionCoordinator.Delegate<RemoteHonkAndFlashAction> createPendingActionCoordinatorDelegate() {
        // Each call returns a new delegate, an inner class bound to this service, so its polls use
        // this service's scope, vehicle and permissions.
        return new RemoteHonkAndFlashPendingActionDelegate();
    }

    private void performServiceRequestRequest(@NonNull final ServiceRequest serviceRequest,
                                              @Nullable final String securityToken,
                                              @Nullable CompletionHandler completionHandler,
                                              @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // securityToken is null when no PIN was required, and the authorization token otherwise.
        final RemoteHonkAndFlashActionRequest request =
                new RemoteHonkAndFlashActionRequest(getScope(), getVehicle(), serviceRequest, securityToken);
        performScheduledRequest(request, new AsyncCallback<RemoteHonkAndFlashAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable final RemoteHonkAndFlashAction result) {
                // The coordinator must start before the result is posted, so a caller that reacts
                // to success already sees hasPendingAction() as true. The null result only
                // confirms that the request was accepted; the action's outcome is reported later.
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

    private class RemoteHonkAndFlashPendingActionDelegate
            implements PendingActionCoordinator.Delegate<RemoteHonkAndFlashAction> {

        @NonNull
        @Override
        public String getName() {
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(
                @NonNull final RemoteHonkAndFlashAction pendingAction,
                @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<RemoteHonkAndFlashAction>, MBBException> asyncCallback) {
            // Without G_REQSTATUS the refresh fails at once with
            // MBBInsufficientPermissionsException, and no status request is sent.
            if (isGetHonkAndFlashPendingActionStatusAllowed()) {
                final RemoteHonkAndFlashActionStatusRequest statusRequest =
                        new RemoteHonkAndFlashActionStatusRequest(getScope(), getVehicle(),
                                pendingAction);
                performScheduledRequest(statusRequest, new AsyncCallback<RemoteHonkAndFlashAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable final RemoteHonkAndFlashAction result) {
                        final int refreshStatus;
                        final Integer pendingStatus;
                        final RemoteHonkAndFlashAction updatedAction;
                        // An empty response gives refresh code 1 with no action and no pending
                        // status; a returned action gives code 2 with both set.
                        if (result == null) {
                            refreshStatus = 1;
                            pendingStatus = null;
                            updatedAction = null;
                        } else {
                            refreshStatus = 2;
                            updatedAction = result;
                            // Only REQUEST_SUCCESSFUL and REQUEST_FAIL end the action. Every other
                            // code, including unknown ones, maps to IN_PROGRESS, so the action is
                            // treated as still running.
                            switch (result.getStatus().getStatusCode()) {
                                case "REQUEST_SUCCESSFUL":
                                    pendingStatus = PendingStatus.FINISHED;
                                    break;

                                case "REQUEST_FAIL":
                                    pendingStatus = PendingStatus.FAILED;
                                    break;

                                case "REQUEST_STARTED":
                                case "REQUEST_IN_PROGRESS":
                                default:
                                    pendingStatus = PendingStatus.IN_PROGRESS;
                                    break;
                            }
                        }
                        asyncCallback.onSuccess(
                                new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus,
                                        updatedAction, pendingStatus));
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull final MBBException error) {
                        // Errors from the status request are passed straight to the coordinator,
                        // not through a completion handler.
                        asyncCallback.onError(error);
                    }
                });
            } else {
                //noinspection NewExceptionWithoutArguments
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action is reported to the vehicle as a change to its data.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * The service id and VIN it returns identify which pushes belong to this service instance.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {

        @Override
        @NonNull
        public String getServiceId() {
            return RemoteHonkAndFlashService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return RemoteHonkAndFlashService.this.getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(
                @NonNull final MBBPushNotification mbbPushNotification) {
            // Pushes of other notification types are only logged.
            if (mbbPushNotification instanceof RemoteHonkAndFlashPushNotification) {
                final RemoteHonkAndFlashPushNotification pushNotification =
                        (RemoteHonkAndFlashPushNotification) mbbPushNotification;
                final RemoteHonkAndFlashAction remoteHonkAndFlashAction = getPendingAction();

                // A push is applied only if an action is pending and its id equals the
                // notification's rId. A push for an older or unknown request is logged and
                // dropped.
                if (remoteHonkAndFlashAction != null &&
                        remoteHonkAndFlashAction.getId().equals(pushNotification.getRequestId())) {
                    String actionStatus = null;
                    Integer pendingStatus = null;
                    RemoteHonkAndFlashActionError error = null;
                    final String task = pushNotification.getTask();
                    // Any task not named in the cases leaves actionStatus null, so the pending
                    // action stays unchanged.
                    switch (task) {
                        case RemoteHonkAndFlashPushNotification.Task.A_SUCCESSFUL:
                            actionStatus = "REQUEST_SUCCESSFUL";
                            pendingStatus = PendingStatus.FINISHED;
                            error = null;
                            break;

                        // Validation of the notification requires "rs" only for A_FAIL. A_TIMEOUT
                        // and A_ABORTED usually carry no error code, and a non-numeric "rs" also
                        // gives a null code; those cases fall back to ErrorCode.UNKNOWN.
                        case RemoteHonkAndFlashPushNotification.Task.A_TIMEOUT:
                        case RemoteHonkAndFlashPushNotification.Task.A_ABORTED:
                        case RemoteHonkAndFlashPushNotification.Task.A_FAIL:
                            actionStatus = "REQUEST_FAIL";
                            pendingStatus = PendingStatus.FAILED;
                            final Integer errorCode = pushNotification.getErrorCode();
                            if (errorCode != null) {
                                error = new RemoteHonkAndFlashActionError(errorCode);
                            } else {
                                error = new RemoteHonkAndFlashActionError(RemoteHonkAndFlashActionError.ErrorCode.UNKNOWN);
                            }
                            break;

                        // A_STARTED confirms a state the pending action already has, so nothing is
                        // updated.
                        case RemoteHonkAndFlashPushNotification.Task.A_STARTED:
                            // Ignore
                            break;
                    }
                    if (actionStatus != null) {
                        // The updated action keeps the pending action's id and action type but
                        // gets the new status and the current time. The notification's occurrence
                        // time is not used.
                        final RemoteHonkAndFlashAction updatedRemoteHonkAndFlashAction =
                                new RemoteHonkAndFlashAction(remoteHonkAndFlashAction.getId(),
                                        new RemoteHonkAndFlashActionStatus(actionStatus, error),
                                        remoteHonkAndFlashAction.getActionType(),
                                        Timestamp.createFromNow());
                        // The mapped pending status (FINISHED or FAILED) and the rebuilt action
                        // are handed to the base class together.
                        fullFillWithPendingAction(pendingStatus, updatedRemoteHonkAndFlashAction);
                    }
                } else {
                    L.w("onMbbPushNotificationReceived(): No pending honk and flash " +
                                    "action available or request id = %s of push does not match %s. -> Ignore.",
                            pushNotification.getRequestId(),
                            remoteHonkAndFlashAction != null ? remoteHonkAndFlashAction.getId() :
                                    null);
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification " +
                        "%s.", mbbPushNotification);
            }
        }

    }
}
