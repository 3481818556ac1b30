/*
 * Tracks a vehicle's pending alert action and settles it from two sources: alert push
 * notifications and scheduled status polling. The constructor registers a push listener that turns
 * an activation or deactivation result into an alert status and a pending status. It completes the
 * pending action only when the push's list id matches that action's id, then refreshes. The
 * coordinator delegate polls with a request the subclass builds and maps the fetched alert status
 * to a pending status. It refreshes when nothing was fetched or the action finished. Observers
 * registered here are called back through the observer delegate whenever notifyObservers runs.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

abstract class AlertService extends MBBPendingActionRefreshableVehicleService<AlertAction> {

    public interface Observer {

        @AnyThread
        void onAlertServiceChanged(@NonNull AlertService alertService);
    }


    /**
     * Supplies the callback the observer delegate uses for an immediate notification, passing this
     * service just as notifyObservers does.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {

        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onAlertServiceChanged(AlertService.this);
        }
    }


    /**
     * Identifies itself by this service's id and the vehicle's VIN, and reacts only to alert
     * pushes.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {

        @NonNull
        @Override
        public String getServiceId() {
            return AlertService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification pushNotification) {
            // Any other push type is only logged as a warning and changes nothing.
            if (pushNotification instanceof AlertPushNotification) {
                AlertPushNotification alertPushNotification = (AlertPushNotification) pushNotification;

                // Both values stay null for violation and unknown tasks, which makes the block
                // below skip completion entirely.
                String alertStatus = null;
                Integer pendingActionStatus = null;
                // An "_ok" task maps to ACKNOWLEDGED/FINISHED and a "_nok" task to ERROR/FAILED,
                // whether it reports an activation or a deactivation.
                switch (alertPushNotification.getTask()) {
                    case "activation_ok":
                    case "deactivation_ok":
                        alertStatus = AlertStatus.ACKNOWLEDGED;
                        pendingActionStatus = PendingStatus.FINISHED;
                        break;
                    case "activation_nok":
                    case "deactivation_nok":
                        alertStatus = AlertStatus.ERROR;
                        pendingActionStatus = PendingStatus.FAILED;
                        break;
                    case "vehicle_enters_green_zone":
                    case "vehicle_exits_green_zone":
                    case "vehicle_enters_red_zone":
                    case "vehicle_exits_red_zone":
                    case "vehicle_start_speed_exeed":
                    case "vehicle_end_speed_exeed":
                        // Violation notifications do not affect the pending action.
                        break;
                    default:
                        L.e("onMbbPushNotificationReceived(): Unknown task %s.", alertPushNotification.getTask());
                        break;
                }
                if (alertStatus != null) {
                    AlertAction pendingAlertAction = getPendingAction();
                    // The list id must equal the pending action's id; for example, a pending
                    // action "A" and a push for list "B" only log a warning and leave "A" pending.
                    if ((pendingAlertAction != null) && (pendingAlertAction.getId().equals(alertPushNotification.getListId()))) {
                        // Keeps the pending action's id and action type and replaces only its
                        // status with the one the push reported.
                        AlertAction alertAction = new AlertAction(pendingAlertAction.getId(), alertStatus, pendingAlertAction.getActionType());
                        // The pending action is completed before refresh() runs, so the refresh
                        // starts with no pending action in the way.
                        fullFillWithPendingAction(pendingActionStatus, alertAction);
                        refresh();
                    } else {
                        L.w("onMbbPushNotificationReceived(): No pending alert action available or list id = %s of push does not match current action id %s. -> Ignore.", alertPushNotification.getListId(), pendingAlertAction != null ? pendingAlertAction.getId() : null);
                    }
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", pushNotification);
            }
        }
    }


    /**
     * Connects the pending action coordinator to this service's status request, permission check
     * and vehicle change notification.
     */
    private class AlertOperationRefreshDelegate implements PendingActionCoordinator.Delegate<AlertAction> {

        @NonNull
        @Override
        public String getName() {
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull AlertAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<AlertAction>, MBBException> asyncCallback) {
            // When status queries are not allowed, no request is sent and the coordinator receives
            // MBBInsufficientPermissionsException instead.
            if (isGetPendingActionStatusAllowed()) {
                AlertActionStatusRequest request = getAlertActionStatusRequest(pendingAction);
                performScheduledRequest(request, new AsyncCallback<AlertAction, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable AlertAction fetchedAlertAction) {
                        int refreshStatus;

                        Integer pendingActionStatus;
                        AlertAction refreshedAlertAction;
                        // A null fetch yields refreshStatus 1 with no action and no pending
                        // status; a fetched action yields refreshStatus 2.
                        if (fetchedAlertAction == null) {
                            refreshStatus = 1;
                            pendingActionStatus = null;
                            refreshedAlertAction = null;
                        } else {
                            refreshStatus = 2;
                            refreshedAlertAction = fetchedAlertAction;
                            // ERROR becomes FAILED and ACKNOWLEDGED becomes FINISHED, while
                            // PENDING, RESYNC and any unrecognised status are treated as still
                            // IN_PROGRESS.
                            switch (fetchedAlertAction.getAlertStatus()) {
                                case AlertStatus.ERROR:
                                    pendingActionStatus = PendingStatus.FAILED;
                                    break;
                                case AlertStatus.PENDING:
                                case AlertStatus.RESYNC:
                                default:
                                    pendingActionStatus = PendingStatus.IN_PROGRESS;
                                    break;
                                case AlertStatus.ACKNOWLEDGED:
                                    pendingActionStatus = PendingStatus.FINISHED;
                                    break;
                            }
                        }

                        // The coordinator gets the result first; a refresh follows only when
                        // nothing was fetched or the action finished, not on FAILED or
                        // IN_PROGRESS.
                        asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus, refreshedAlertAction, pendingActionStatus));
                        if ((pendingActionStatus == null) || (pendingActionStatus == PendingStatus.FINISHED)) {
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
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action is reported to the vehicle as an underlying data
            // change.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }


    private static final long serialVersionUID = 5595854774203789456L;

    /**
     * Marked transient, so Java serialization of the service skips this delegate and its
     * observers.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    /**
     * Created once per instance and registered in the constructor; transient, so serialization
     * skips it.
     */
    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();


    AlertService(@NonNull String serviceId, @NonNull Vehicle vehicle) {
        super(serviceId, vehicle);
        // Registration happens at construction, so each service instance receives pushes from the
        // moment it exists.
        addPushNotificationListener(pushNotificationListener);
    }

    public void addObserver(@NonNull Observer observer) {
        // Registers without the immediate callback that the two-argument form can request.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    /**
     * Subclasses build the status request for the given pending action; it is used only when the
     * coordinator polls.
     */
    @NonNull
    abstract AlertActionStatusRequest getAlertActionStatusRequest(@NonNull AlertAction pendingAlertAction);

    /**
     * Checked before every status poll; returning false makes each poll fail with an
     * insufficient-permissions error.
     */
    abstract boolean isGetPendingActionStatusAllowed();

    @NonNull
    @Override
    protected PendingActionCoordinator.Delegate<AlertAction> createPendingActionCoordinatorDelegate() {
        return new AlertOperationRefreshDelegate();
    }

    void notifyObservers() {
        // Calls onAlertServiceChanged with this service on each observer currently held by the
        // delegate.
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onAlertServiceChanged(AlertService.this);
            }
        });
    }
}
