/*
 * Tracks one pending action and polls the delegate until it ends. start stores the action and,
 * while it is IN_PROGRESS, schedules a one-shot Timer that asks the delegate to refresh it after
 * five seconds. A refresh that reports the action vanished counts as finished. Otherwise
 * IN_PROGRESS schedules another poll, and FAILED or FINISHED go to fulfill, which stores action
 * and status and notifies the delegate and observers; FINISHED then clears. A network error
 * retries after one second, while any other error marks the action FAILED. Callbacks for an action
 * that is no longer current are dropped by comparing ids.
 */
package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.httpclient.exceptions.HttpNetworkException;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBHttpClientException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PendingActionCoordinator<Action extends PendingAction> {

    /**
     * Called whenever the stored action or status changes, possibly from the Timer or callback
     * thread; the coordinator itself is passed to read the new state.
     */
    public interface Observer<Action extends PendingAction> {
        @AnyThread
        void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<Action> coordinator);
    }

    /**
     * A class implementing the {@link Delegate} interface refreshes the pending action
     * and is notified when the pending action of the coordinator changes.
     *
     * @param <Action> the type of the pending action
     */
    public interface Delegate<Action extends PendingAction> {

        /**
         * Performs the actual refresh and must answer through the callback; onSuccess and onError
         * both feed the coordinator's state handling.
         */
        @AnyThread
        void doRefreshPendingAction(@NonNull Action pendingAction,
                                    @NonNull AsyncCallback<PendingActionRefreshResult<Action>, MBBException> callback);


        /**
         * Will be called, if the pending action of the coordinator has changed
         */
        @AnyThread
        void onPendingActionChanged();

        /**
         * @return the name of the delegate. Used for logging purpose.
         */
        @NonNull
        String getName();
    }

    /**
     * Outcome of one refresh: VANISHED ends the action, and SUCCESS has its pendingStatus decide
     * between another poll, failure or completion.
     */
    public static class PendingActionRefreshResult<Action extends PendingAction> implements Serializable {

        private static final long serialVersionUID = -5587633015473850265L;

        @RefreshStatus
        private final int refreshStatus;

        @Nullable
        private final Action pendingAction;

        @PendingStatus
        @Nullable
        private final Integer pendingStatus;

        public PendingActionRefreshResult(@RefreshStatus int refreshStatus,
                                          @Nullable Action pendingAction,
                                          @PendingStatus @Nullable Integer pendingStatus) {
            this.pendingAction = pendingAction;
            this.refreshStatus = refreshStatus;
            this.pendingStatus = pendingStatus;
        }

        @RefreshStatus
        private int getRefreshStatus() {
            return refreshStatus;
        }

        @Nullable
        private Action getPendingAction() {
            return pendingAction;
        }

        @PendingStatus
        @Nullable
        private Integer getPendingStatus() {
            return pendingStatus;
        }

        @Override
        public String toString() {
            return "PendingActionRefreshResult{" +
                    "refreshStatus=" + refreshStatus +
                    ", pendingAction=" + pendingAction +
                    ", pendingStatus=" + pendingStatus +
                    '}';
        }

        @IntDef({
                RefreshStatus.VANISHED, RefreshStatus.SUCCESS
        })
        @Retention(RetentionPolicy.RUNTIME)
        public @interface RefreshStatus {

            /**
             * The pending action vanished -> It is treated as finished.
             */
            int VANISHED = 1;

            /**
             * The pending action was successfully refreshed -> The pending status of the result
             * is used.
             */
            int SUCCESS = 2;
        }
    }

    /**
     * 5000 ms between polls while an action is IN_PROGRESS.
     */
    private static final long DEFAULT_DELAY = TimeUnit.SECONDS.toMillis(5);


    @NonNull
    private final Delegate<Action> delegate;
    @NonNull
    private final ObserverDelegate<Observer<Action>> observerDelegate = new ObserverDelegate<>();

    /**
     * Held separately from the action's own status; both are null before start and after clear.
     */
    @Nullable
    private Action pendingAction;
    @PendingStatus
    @Nullable
    private Integer status;

    /**
     * Kept so cancelRefreshTimer can stop a scheduled poll; each schedule creates a new Timer and
     * task.
     */
    @Nullable
    private Timer refreshPendingActionTimer;
    @Nullable
    private RefreshTimerTask refreshTimerTask;

    public PendingActionCoordinator(@NonNull Delegate<Action> delegate) {
        this.delegate = delegate;
    }

    public void addObserver(@NonNull Observer<Action> observer) {
        observerDelegate.addObserver(observer);
    }

    public void removeObserver(@NonNull Observer<Action> observer) {
        observerDelegate.removeObserver(observer);
    }

    @Nullable
    public Action getPendingAction() {
        return pendingAction;
    }

    @PendingStatus
    public @Nullable Integer getStatus() {
        return status;
    }

    /**
     * Observers and delegate are told before polling begins. An action handed over as FAILED or
     * FINISHED is stored and announced but not polled.
     */
    public synchronized void start(@NonNull Action pendingAction) {
        this.pendingAction = pendingAction;
        status = pendingAction.getPendingStatus();
        notifyObservers();
        delegate.onPendingActionChanged();
        if (status == PendingStatus.IN_PROGRESS) {
            scheduleRefreshTimer(DEFAULT_DELAY);
        }
    }

    /**
     * The poll is cancelled first so a scheduled task cannot refresh the action being dropped.
     */
    public synchronized void clear() {
        L.d("%s - clear()", delegate.getName());
        cancelRefreshTimer();
        pendingAction = null;
        status = null;
        notifyObservers();
        delegate.onPendingActionChanged();
    }

    public synchronized void fulfill(@PendingStatus int status, @NonNull Action pendingAction) {
        L.d("%s - fulfill(): With status %d for action %s.", delegate.getName(), status, pendingAction);

        cancelRefreshTimer();

        // Computed before the field is overwritten. Example: stored IN_PROGRESS (1) and new
        // FINISHED (3) give true.
        boolean changed = this.status == null || status != this.status;
        this.status = status;

        // equals compares id and status, so a copy with the same id but another status also
        // replaces the stored instance.
        if (!pendingAction.equals(this.pendingAction)) {
            this.pendingAction = pendingAction;
            delegate.onPendingActionChanged();
        }

        // Brings the stored action's own status in line with the coordinator's. Example: the same
        // instance still IN_PROGRESS is fulfilled with FAILED, so its status is set to 2 and
        // observers are notified.
        if (this.pendingAction != null && this.pendingAction.getPendingStatus() != status) {
            this.pendingAction.setPendingStatus(status);
            delegate.onPendingActionChanged();
            changed |= true;
        }
        if (changed) {
            notifyObservers();
        }

        // FINISHED clears action and status and notifies again, while FAILED stays stored so
        // observers can show it.
        if (PendingStatus.FINISHED == status) {
            clear();
        }
    }

    void refreshPendingAction() {
        @Nullable
        final Action pendingAction = this.pendingAction;
        if (pendingAction != null) {
            delegate.doRefreshPendingAction(pendingAction, new AsyncCallback<PendingActionRefreshResult<Action>, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable PendingActionRefreshResult<Action> result) {
                    // If clear or a start with another id happened while the refresh was running,
                    // this result is ignored.
                    if (PendingActionCoordinator.this.pendingAction != null &&
                            pendingAction.getId().equals(PendingActionCoordinator.this.pendingAction.getId())) {
                        L.d("%s - refreshPendingAction(): Successfully refreshed pending action with result %s.", delegate.getName(), result);
                        //noinspection WrongConstant
                        switch (result.getRefreshStatus()) {
                            case PendingActionRefreshResult.RefreshStatus.VANISHED:
                                // A vanished action is fulfilled as FINISHED, which also clears
                                // the coordinator.
                                fulfill(PendingStatus.FINISHED, pendingAction);
                                break;
                            default:
                                handlePendingActionRefreshResult(pendingAction, result);
                                break;
                        }
                    } else {
                        L.d("%s - refreshPendingAction(): Successfull but pending action is not set anymore. -> Ignore.");
                    }
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    if (PendingActionCoordinator.this.pendingAction != null &&
                            pendingAction.getId().equals(PendingActionCoordinator.this.pendingAction.getId())) {
                        handleRefreshError(pendingAction, error);
                    } else {
                        L.d(error, "%s - refreshPendingAction(): Failed but pending action is not set anymore. -> Ignore.");
                    }
                }
            });
        } else {
            L.d("%s - refreshPendingAction(): Pending action null. -> Ignore refresh.", delegate.getName());
        }
    }

    /**
     * Runs on the Timer's own thread, so refresh requests start from there and not from the caller
     * of start.
     */
    private class RefreshTimerTask extends TimerTask {

        @Override
        public void run() {
            refreshPendingAction();
        }
    }

    private void scheduleRefreshTimer(long delayInMillis) {
        // Cancelling first keeps at most one poll scheduled by this coordinator.
        cancelRefreshTimer();

        refreshPendingActionTimer = new Timer();
        refreshTimerTask = new RefreshTimerTask();
        refreshPendingActionTimer.schedule(refreshTimerTask, delayInMillis);
    }

    private void cancelRefreshTimer() {
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
        if (refreshPendingActionTimer != null) {
            refreshPendingActionTimer.cancel();
            refreshPendingActionTimer = null;
        }
    }

    private void handleRefreshError(@NonNull Action pendingAction, @Nullable MBBException error) {
        // Only an MBBHttpClientException caused by HttpNetworkException retries, after 1000 ms.
        // Any other error, including a null one, ends the action as FAILED.
        if (error instanceof MBBHttpClientException && error.getCause() instanceof HttpNetworkException) {
            // Network error -> reschedule
            L.e(error, "%s - handleRefreshError(): Network error -> Reschedule.", delegate.getName());
            scheduleRefreshTimer(TimeUnit.SECONDS.toMillis(1));
        } else {
            L.e(error, "%s - handleRefreshError(): No network error -> Set pending status failed.", delegate.getName());
            fulfill(PendingStatus.FAILED, pendingAction);
        }
    }

    private void handlePendingActionRefreshResult(@NonNull Action refreshingPendingAction,
                                                  @NonNull PendingActionRefreshResult<Action> refreshResult) {
        Action updatedAction = refreshResult.getPendingAction();
        // The action from the result is preferred; when the delegate returns none, the one that
        // was refreshed is used.
        Action action = updatedAction != null ? updatedAction : refreshingPendingAction;


        // IN_PROGRESS only schedules another poll after 5000 ms and notifies nobody, since nothing
        // changed.
        switch (refreshResult.getPendingStatus()) {
            case PendingStatus.IN_PROGRESS:
                scheduleRefreshTimer(DEFAULT_DELAY);
                break;
            case PendingStatus.FAILED:
                fulfill(PendingStatus.FAILED, action);
                break;
            case PendingStatus.FINISHED:
                fulfill(PendingStatus.FINISHED, action);
                break;
        }
    }

    private void notifyObservers() {
        // Each observer receives the coordinator itself and reads getPendingAction and getStatus
        // for the new state.
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer<Action>>() {
            @Override
            public void doNotifyObserver(@NonNull Observer<Action> observer) {
                observer.onPendingOperationCoordinatorChanged(PendingActionCoordinator.this);
            }
        });

    }
}
