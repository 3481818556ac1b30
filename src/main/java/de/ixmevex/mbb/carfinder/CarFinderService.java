/*
 * Keeps the latest car position report for one vehicle and offers two ways to get one. refresh()
 * runs FindCarRequest and replaces the stored report directly. requestCurrentPosition runs
 * CurrentPositionRequest, whose CarFinderAction becomes the pending action. Push notifications
 * (through PushNotificationListener) and status polls (through
 * CarFinderPendingActionCoordinatorDelegate) then move that action on, and a successful poll
 * builds a new report from its location. Whenever the report is replaced, observers are told and
 * the vehicle is notified that its data changed; serialize and deserialize carry only the report
 * beyond the base class state.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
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
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFinderService extends MBBPendingActionRefreshableVehicleService<CarFinderAction> implements JSONSerializable {

    /**
     * JSON key under which serialize stores the report and deserialize looks for it; both must use
     * the same key or a saved report is not found on load.
     */
    private static final String SERIALIZED_CAR_FINDER_REPORT = "carFinderReport";

    private static final long serialVersionUID = 8903460061375577069L;

    /**
     * Transient, so registered observers are not part of the saved state.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    /**
     * Registered in the constructor; it supplies this service's id and the vehicle's VIN alongside
     * its handler for incoming push notifications.
     */
    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * Null until a refresh, a successful status poll or deserialize provides one; a report from
     * FindCarRequest may itself have a null location.
     */
    @Nullable
    private CarFinderReport carFinderReport;

    public CarFinderService(@NonNull Vehicle vehicle) {
        super("carfinder_v1", vehicle);

        // Registering here means every instance, including ones built by deserialize, gets push
        // notifications for its pending actions.
        addPushNotificationListener(pushNotificationListener);
    }

    @NonNull
    public static CarFinderService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serialized) {
        CarFinderService carFinderService = new CarFinderService(vehicle);

        // A null input yields a service without a report rather than an error.
        if (serialized != null) {
            try {
                carFinderService.carFinderReport = CarFinderReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CAR_FINDER_REPORT));
            } catch (JSONException e) {
                // A malformed report is logged and dropped; the caller still gets a usable service
                // whose report is null.
                L.w(e, "deserialize(): Unable to deserialize car finder service from %s.", serialized);
            }
        }

        return carFinderService;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the base class's JSON so its fields are kept next to the report.
        JSONObject serialized = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, carFinderReport, SERIALIZED_CAR_FINDER_REPORT);

        return serialized;
    }

    public void addObserver(@NonNull Observer observer) {
        // Defaults to not calling the new observer until the next change.
        addObserver(observer, false);
    }

    /**
     * Passing true makes ServiceObserverDelegate call the observer once right away with this
     * service.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    public void requestCurrentPosition(@NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Uses the base class's default completion handler for delivering the result.
        requestCurrentPosition(getDefaultCompletionHandler(), asyncCallback);
    }

    public void requestCurrentPosition(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Only one pending action may run at a time, so a second request fails at once with
        // MBBPendingActionAlreadyRunningException and no request is sent.
        if (hasPendingAction()) {
            // This error and the permission error below go straight to the callback on the calling
            // thread, while the request's own outcome is delivered through AsyncCallbackUtil with
            // the completion handler.
            asyncCallback.onError(new MBBPendingActionAlreadyRunningException());
        } else if (isGetCurrentPositionAllowed()) {
            performRequest(
                    new CurrentPositionRequest(getScope(), getVehicle()),
                    completionHandler,
                    new AsyncCallback<CarFinderAction, MBBException>() {
                        @Override
                        public void onSuccess(@Nullable CarFinderAction carFinderAction) {
                            // The returned action becomes the pending action. Its outcome arrives
                            // later through push notifications or status polls, so this callback
                            // only confirms that the request was accepted.
                            startPendingActionCoordinator(carFinderAction);

                            AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(@NonNull MBBException e) {
                            AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                        }
                    }
            );
        } else {
            asyncCallback.onError(new MBBInsufficientPermissionsException());
        }
    }

    @Nullable
    public CarFinderReport getCarFinderReport() {
        return carFinderReport;
    }

    /**
     * Refresh, status polls and position requests are each gated by a separate operation code
     * checked by the base class.
     */
    @Override
    public boolean isRefreshAllowed() {
        return isOperationAllowed("FIND_CAR");
    }

    public boolean isRequestCurrentStatusAllowed() {
        return isOperationAllowed("G_RQSTAT");
    }

    public boolean isGetCurrentPositionAllowed() {
        return isOperationAllowed("G_CPOS");
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Services with equal base state and equal reports (both null counts as equal) are equal;
        // hashCode below mixes in the same fields, so equal objects hash alike.
        if (!super.equals(o)) return false;

        CarFinderService that = (CarFinderService) o;

        return carFinderReport != null ? carFinderReport.equals(that.carFinderReport) : that.carFinderReport == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (carFinderReport != null ? carFinderReport.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the vehicle's VIN, not the whole vehicle.
        return "CarFinderService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                ", carFinderReport=" + carFinderReport +
                '}';
    }

    @Override
    @NonNull
    protected PendingActionCoordinator.Delegate<CarFinderAction> createPendingActionCoordinatorDelegate() {
        // The base class asks for this delegate, which polls the status of the pending
        // CarFinderAction.
        return new CarFinderPendingActionCoordinatorDelegate();
    }

    @Override
    protected void performRefresh(
            @NonNull CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        FindCarRequest locationRequest = new FindCarRequest(getScope(), getVehicle());

        performRequest(
                locationRequest,
                completionHandler,
                new AsyncCallback<CarFinderReport, MBBException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable CarFinderReport result) {
                        // The report from FindCarRequest replaces any previous one, even when its
                        // location is null after a 204 reply.
                        carFinderReport = result;
                        // Observers are told before the caller's callback runs, and the vehicle is
                        // notified last.
                        notifyObservers();

                        asyncCallback.onSuccess(null);

                        getVehicle().notifyUnderlyingDataChanged();
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull MBBException error) {
                        asyncCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Acts on car finder push notifications only while a pending action exists; other
     * notifications, or ones arriving with no pending action, are logged and ignored.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @Override
        @NonNull
        public String getServiceId() {
            return CarFinderService.this.getServiceId();
        }

        @Override
        @Nullable
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification mbbPushNotification) {
            if (mbbPushNotification instanceof CarFinderPushNotification) {
                CarFinderPushNotification pushNotification = (CarFinderPushNotification) mbbPushNotification;
                CarFinderAction carFinderAction = getPendingAction();

                if (carFinderAction != null) {
                    boolean shouldRefreshPendingAction = false;
                    String actionStatus = null;
                    Integer pendingStatus = null;

                    // 'geopos_data_nok' ends the pending action as failed right away.
                    // 'geopos_data_ok' carries no location that is read here, so a status poll
                    // fetches the result. Any other task changes nothing.
                    switch (pushNotification.getTask()) {
                        case "geopos_data_nok":
                            actionStatus = "request_fail";
                            pendingStatus = PendingStatus.FAILED;
                            break;
                        case "geopos_data_ok":
                            shouldRefreshPendingAction = true;
                            break;
                    }

                    if (actionStatus != null) {
                        // The replacement keeps the pending action's id but has status
                        // request_fail and null as its last argument.
                        CarFinderAction updatedCarFinderAction = new CarFinderAction(
                                carFinderAction.getId(),
                                new CarFinderActionStatus(actionStatus),
                                null
                        );
                        fullFillWithPendingAction(pendingStatus, updatedCarFinderAction);
                    }

                    if (shouldRefreshPendingAction) {
                        refreshPendingAction();
                    }
                } else {
                    L.w("onMbbPushNotificationReceived(): No pending car finder action available -> Ignore.");
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            }
        }
    }

    private class CarFinderPendingActionCoordinatorDelegate implements PendingActionCoordinator.Delegate<CarFinderAction> {
        @Override
        @NonNull
        public String getName() {
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(
                @NonNull final CarFinderAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<CarFinderAction>, MBBException> asyncCallback
        ) {
            // Polling needs its own permission; without it the coordinator gets
            // MBBInsufficientPermissionsException.
            if (isRequestCurrentStatusAllowed()) {
                performScheduledRequest(
                        new CarFinderActionStatusRequest(getScope(), getVehicle(), pendingAction),
                        new AsyncCallback<CarFinderAction, MBBException>() {
                            @Override
                            public void onSuccess(@Nullable CarFinderAction carFinderAction) {
                                Integer pendingActionStatus;
                                int refreshStatus;
                                CarFinderAction internalPendingAction;

                                // Maps the server status to the coordinator result. Example:
                                // request_in_progress, request_successful and request_fail keep
                                // the action with refresh status 2 and IN_PROGRESS, FINISHED or
                                // FAILED. request_not_found or any unknown status drops the
                                // action, with a null status and refresh status 1.
                                switch (carFinderAction.getActionStatus().getStatus()) {
                                    case "request_in_progress":
                                        internalPendingAction = carFinderAction;
                                        pendingActionStatus = PendingStatus.IN_PROGRESS;
                                        refreshStatus = 2;
                                        break;
                                    case "request_successful":
                                        internalPendingAction = carFinderAction;
                                        pendingActionStatus = PendingStatus.FINISHED;
                                        refreshStatus = 2;
                                        // Only a successful poll produces a report here, stamped
                                        // with the current time from Timestamp.createFromNow.
                                        carFinderReport = new CarFinderReport(Timestamp.createFromNow(), carFinderAction.getLocation());
                                        break;
                                    case "request_fail":
                                        internalPendingAction = carFinderAction;
                                        pendingActionStatus = PendingStatus.FAILED;
                                        refreshStatus = 2;
                                        break;
                                    case "request_not_found": // Fall through to default
                                    default:
                                        internalPendingAction = null;
                                        pendingActionStatus = null;
                                        refreshStatus = 1;
                                        break;
                                }

                                // The coordinator receives the new state before the follow-up
                                // steps below run.
                                asyncCallback.onSuccess(
                                        new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus, internalPendingAction, pendingActionStatus)
                                );

                                // When the server no longer knows the action, a full refresh
                                // fetches the stored position instead. For FINISHED the report set
                                // above has changed, so observers and the vehicle are notified.
                                // IN_PROGRESS and FAILED trigger neither.
                                if (pendingActionStatus == null) {
                                    refresh();
                                } else if (pendingActionStatus == PendingStatus.FINISHED) {
                                    notifyObservers();

                                    getVehicle().notifyUnderlyingDataChanged();
                                }
                            }

                            @Override
                            public void onError(@NonNull MBBException e) {
                                asyncCallback.onError(e);
                            }
                        }
                );
            } else {
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action counts as a change to the vehicle's data.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * Supplies the call ObserverDelegate makes when an observer is added with notifyImmediately
     * true.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onCarFinderServiceChanged(CarFinderService.this);
        }
    }

    /**
     * Calls onCarFinderServiceChanged with this service on each registered observer; used after
     * each report replacement.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onCarFinderServiceChanged(CarFinderService.this);
            }
        });
    }

    public interface Observer {
        @AnyThread
        void onCarFinderServiceChanged(@NonNull CarFinderService carFinderService);
    }
}
