/*
 * Runs refreshes of one delegate-backed resource one at a time. refresh() asks the delegate
 * whether to proceed, claims the refreshing flag under the object lock, records the start time,
 * notifies observers and hands the delegate a callback. Any refresh requested while one is running
 * only sets needsRefresh, so several such requests collapse into a single follow-up. When the
 * running refresh finishes, the callback clears the flag and then either starts that follow-up or
 * notifies observers. Observers read the state through isRefreshing and getRefreshError; an error
 * stays until the next refresh() call or clearRefreshError().
 */
package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.Timestamp;

import java.util.concurrent.TimeUnit;

public class RefreshCoordinator {

    public interface Observer {
        @AnyThread
        void onRefreshCoordinatorChanged(
                @NonNull RefreshCoordinator refreshCoordinator);
    }

    public interface Delegate {
        @NonNull
        String getName();

        @AnyThread
        boolean refreshCoordinatorShouldRefresh(
                @NonNull RefreshCoordinator refreshCoordinator
        );

        @AnyThread
        void refreshWithRefreshCoordinator(
                @NonNull RefreshCoordinator refreshCoordinator,
                @NonNull AsyncCallback<Void, MBBException> handler
        );
    }

    @NonNull
    private final Delegate delegate;
    /**
     * Millisecond time at which the last refresh started, not finished; null until the first
     * refresh starts, so refreshIfStale always refreshes the first time.
     */
    @Nullable
    private Long lastRefresh;
    @NonNull
    private final ObserverDelegate<Observer> observerDelegate = new ObserverDelegate<>();
    /**
     * Both flags are written only under the object lock; volatile lets isRefreshing read them
     * without taking the lock.
     */
    private volatile boolean needsRefresh = false;
    private volatile boolean refreshing = false;
    /**
     * Set by the delegate's error callback and cleared by refresh() and clearRefreshError().
     */
    @Nullable
    private MBBException refreshError = null;

    RefreshCoordinator(@NonNull Delegate delegate) {
        this.delegate = delegate;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    @Nullable
    public MBBException getRefreshError() {
        return this.refreshError;
    }

    public void addObserver(@NonNull Observer observer) {
        this.observerDelegate.addObserver(observer);
    }

    public void removeObserver(@NonNull Observer observer) {
        this.observerDelegate.removeObserver(observer);
    }

    public void clearRefreshError() {
        this.refreshError = null;
        notifyObservers();
    }

    /**
     * Clears any previous error first, so observers never see a stale error during a new attempt.
     * If the delegate declines, observers are notified and a pending request is left to the running
     * refresh.
     */
    public void refresh() {
        this.refreshError = null;

        L.d(
                "%s - refresh(): refreshing = %b - %s",
                this.delegate.getName(),
                this.refreshing,
                this
        );

        // The delegate is asked before the lock is taken, so a declined refresh leaves refreshing
        // and needsRefresh untouched.
        if (!this.delegate.refreshCoordinatorShouldRefresh(this)) {
            L.w("%s - refresh(): Not allowed to refresh. -> Ignore.", this.delegate.getName());
            notifyObservers();
        } else if (!markRefreshingOrQueueRefresh()) {
            L.d(
                    "%s - refresh(): Currently refreshing. -> Set needsRefresh true.",
                    this.delegate.getName()
            );

        } else {
            // Stamped at start, so failed attempts also count as recent for refreshIfStale.
            this.lastRefresh = System.currentTimeMillis();
            notifyObservers();

            this.delegate.refreshWithRefreshCoordinator(this, new AsyncCallback<Void, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable Void result) {
                    L.d(
                            "%s - refresh(): Successful.",
                            RefreshCoordinator.this.delegate.getName()
                    );

                    // Hands completion to the shared path that either runs the queued follow-up or
                    // notifies observers.
                    RefreshCoordinator.this.checkIfRefreshIsNeededOrNotify();
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    L.e(
                            error,
                            "%s - refresh(): Failed with exception.",
                            RefreshCoordinator.this.delegate.getName()
                    );

                    // Stored before the completion check so observers notified next see the error;
                    // if a follow-up was queued, its refresh() call clears the error again.
                    RefreshCoordinator.this.refreshError = error;
                    RefreshCoordinator.this.checkIfRefreshIsNeededOrNotify();
                }
            });
        }
    }

    public void refreshIfStale() {
        // Stale means started more than 5 minutes (300000 ms) ago: lastRefresh 1000000 with now
        // 1400000 gives 1000000 < 1100000, so a refresh runs.
        if (this.lastRefresh == null || this.lastRefresh < System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5L)) {
            refresh();
        }
    }

    @Nullable
    public Timestamp getLastRefreshTimestamp() {
        return Timestamp.from(this.lastRefresh);
    }

    /**
     * Check and set happen in one locked step so two concurrent callers cannot both start a
     * refresh; the loser only queues a follow-up.
     */
    private synchronized boolean markRefreshingOrQueueRefresh() {
        if (this.refreshing) {
            this.needsRefresh = true;
            return false;
        }
        this.refreshing = true;
        return true;
    }

    private void notifyObservers() {
        this.observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onRefreshCoordinatorChanged(RefreshCoordinator.this);
            }
        });
    }

    private void checkIfRefreshIsNeededOrNotify() {
        boolean refreshAgain;
        // Uses the same lock as markRefreshingOrQueueRefresh, so a concurrent request either
        // queues before this block or sees refreshing false after it, and none is lost.
        synchronized (this) {
            this.refreshing = false;
            refreshAgain = this.needsRefresh;
            this.needsRefresh = false;
        }
        if (refreshAgain) {
            L.d(
                    "%s - checkIfRefreshIsNeededOrNotify(): Needs refresh -> Refresh.",
                    this.delegate.getName()
            );

            // The follow-up asks the delegate again; if declined, observers are notified from
            // within refresh().
            refresh();
        } else {
            notifyObservers();
        }
    }

}
