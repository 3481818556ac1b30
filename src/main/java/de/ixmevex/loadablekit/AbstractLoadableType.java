package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.observing.AbstractImmediatelyObservable;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for {@link LoadableType} implementations
 * @param <Value> Loadable value type
 * @param <Error> Loadable error type
 * @param <Observer> Loadable listener type
 */
public abstract class AbstractLoadableType<Value, Error, Observer extends LoadableObserver<?>> extends AbstractImmediatelyObservable<Observer>
        implements LoadableType<Value, Error, Observer> {

    @Nullable
    private Error error;
    @NonNull
    private final Set<AsyncCallback<Value, Error>> asyncCallbackSet = new HashSet<>();
    /**
     * States as used here: 0 not loaded, 1 loading, 2 loaded, 3 failed.
     */
    @LoadingState
    private int state = 0;

    @NonNull
    private final CompletionHandler completionHandler;
    @NonNull
    private final LoadingHandler<Value, Error> loadingHandler;

    /**
     * @param completionHandler the completion handler
     * @param valueSetter the value setter
     * @param loadingHandler the loading handler
     */
    protected AbstractLoadableType(@NonNull final CompletionHandler completionHandler, @Nullable final LoadableSetter<Value, Error> valueSetter, @NonNull final LoadingHandler<Value, Error> loadingHandler) {
        this.completionHandler = completionHandler;
        this.loadingHandler = loadingHandler;
        if (valueSetter != null) {
            valueSetter.setLoadable(this);
        }
    }

    /**
     * @param completionHandler the completion handler
     * @param loadingHandler the loading handler
     */
    protected AbstractLoadableType(@NonNull final CompletionHandler completionHandler, @NonNull final LoadingHandler<Value, Error> loadingHandler) {
        this(completionHandler, null, loadingHandler);
    }

    @Nullable
    @Override
    public Error getError() {
        // A stored error is only exposed while the state is failed; it is not cleared by a later
        // success.
        return getState() == LoadingState.ERROR ? error : null;
    }

    protected void setError(@Nullable final Error error) {
        this.error = error;
    }

    @Override
    @LoadingState
    public int getState() {
        return state;
    }

    protected void setState(@LoadingState final int state) {
        this.state = state;
    }

    public boolean isEmpty() {
        // Empty means no value and not in the loaded state, so a successful load of null does not
        // count as empty.
        return getState() != LoadingState.LOADED && getValue() == null;
    }

    public boolean isLoading() {
        return getState() == LoadingState.LOADING;
    }

    @Override
    public final void reload() {
        reload(null);
    }

    /**
     * Synchronously(!) notifies listener
     *
     * @param observer the listener to be notified (synchronously)
     */
    @Override
    protected void doNotifyImmediately(@NonNull final Observer observer) {
        notifyObserver(observer);
    }

    /**
     * Must not be invoked on main thread! Thread dependence: any (calling) Asynchronously OR synchronously. -> thread
     * safety must be ensured
     */
    @WorkerThread
    protected final void notifyObservers() {
        // Runs on whatever thread calls it, including the completion handler's thread from
        // handle().
        for (Observer observer : getObserverDelegate().getObservers()) {
            notifyObserver(observer);
        }
    }

    @Override
    public void reload(@Nullable final AsyncCallback<Value, Error> asyncCallback) {
        // Locks on this instance, the same lock handle() and reset() take.
        synchronized (this) {
            if (null != asyncCallback) {
                // Callbacks are collected in a set, so the same callback registered twice is
                // called once.
                asyncCallbackSet.add(asyncCallback);
            }
            // Only one load runs at a time; callers arriving while loading just join the pending
            // callback set.
            if (!isLoading()) {
                // State is set before load() so a synchronous completion inside load() sees state
                // 1 and overwrites it.
                setState(LoadingState.LOADING);
                loadingHandler.load(new AsyncCallback<Value, Error>() {
                    @Override
                    public void onSuccess(@Nullable final Value result) {
                        AbstractLoadableType.this.handle(result, null);
                    }

                    @Override
                    public void onError(@NonNull final Error error) {
                        AbstractLoadableType.this.handle(null, error);
                    }
                });
            }
        }
    }

    /**
     * Posts the runnable to the completion handler.
     *
     * @param runnable Runnable to submit
     */
    protected void submit(@NonNull final Runnable runnable) {
        completionHandler.post(runnable);
    }

    /**
     * Updates state under the lock, then hands callbacks and observer notification to the
     * completion handler.
     */
    void handle(@Nullable Value value, @Nullable Error error) { /* package private */
        synchronized (this) {
            if (null != error) {
                setError(error);
                setState(LoadingState.ERROR);

            } else {
                setValue(value);
                setState(LoadingState.LOADED);
            }
            // Snapshot and clear under the lock so callbacks added by a later reload belong only
            // to that later load.
            final Set<AsyncCallback<Value, Error>> asyncCallbacks = new HashSet<>(this.asyncCallbackSet);
            this.asyncCallbackSet.clear();
            submit(new Runnable() {
                @Override
                public void run() {
                    for (AsyncCallback<Value, Error> asyncCallback : asyncCallbacks) {
                        if (null != error) {
                            asyncCallback.onError(error);
                        } else {
                            asyncCallback.onSuccess(value);
                        }
                    }
                    notifyObservers();
                }
            });
        }
    }

    /**
     * Ignored while a load is in progress, so a running load is never discarded mid-flight.
     */
    void reset() { /* package private */
        synchronized (this) {
            if (!isLoading()) {
                resetValue();
                setState(LoadingState.NOT_YET_LOADED);
                setError(null);
                // Observers are notified synchronously on the caller's thread, unlike the posted
                // notification in handle().
                notifyObservers();
            }
        }
    }

    /**
     * Method to invoke {@code onLoadableDidChange()}, as it differs in sub-classes
     *
     * @param observer the listener to be notified
     */
    @WorkerThread
    protected abstract void notifyObserver(@NonNull final Observer observer);

    protected abstract void resetValue();

    protected abstract void setValue(@Nullable final Value value);
}
