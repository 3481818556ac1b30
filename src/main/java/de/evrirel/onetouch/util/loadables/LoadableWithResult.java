package de.evrirel.onetouch.util.loadables;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.Timestamp;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for models storing and loading an object.
 * <p>
 * Data stored in LoadableWithResults can be reloaded via {@link #reload()} and makes it possible to be
 * updated on the UI via {@link #notifyLoadableDidChange()} which notifies the {@link LoadableObserver}s.
 * It also slightly simplifies handling errors of the objects, as in case of an error, you do not have to
 * 'manually' call {@link #notifyLoadableDidChange()} to update the UI.
 *
 * @param <Result> The type of data that the {@link LoadableWithResult} stores.
 * @param <ErrorType> The type of possible error that could occur while loading the {@link LoadableWithResult}.
 */
public abstract class LoadableWithResult<Result, ErrorType extends Throwable> extends BaseObservable {

    // MARK: - LoadingState

    /**
     * Represents the loading state of a {@link LoadableWithResult}.
     */
    public enum LoadingState {
        /**
         * The {@link LoadableWithResult} has not yet been loaded.
         */
        NOT_YET_LOADED,

        /**
         * The {@link LoadableWithResult} is currently loading.
         */
        LOADING,

        /**
         * The {@link LoadableWithResult} was loaded successfully.
         */
        LOADED,

        /**
         * The {@link LoadableWithResult} failed while trying to load.
         */
        ERROR
    }

    // MARK: - LoadableWithResultUtils

    /**
     * Interface that defines the actual handler that is executed whenever the data is reloaded.
     *
     * @param <Result> The type of data the LoadableWithResult holds.
     * @param <ErrorType> The type of possible error that could occur while loading the {@link LoadableWithResult}.
     */
    public interface LoadingHandler<Result, ErrorType extends Throwable> {

        /**
         * Loads the data.
         *
         * @param resultCallback The {@link AsyncCallback} for the result of the data loading.
         */
        void load(@NonNull AsyncCallback<Result, ErrorType> resultCallback);
    }

    public interface LoadingStateObserver {
        void loadingStateDidChange(@NonNull LoadingState loadingState);
    }

    public interface LoadableObserver<T> {
        void loadableDidChange(@Nullable T result);
    }

    // MARK: - State Variables

    @Nullable
    private Result value;

    @Nullable
    private Timestamp lastUpdated;

    @NonNull
    private LoadingState loadingState = LoadingState.NOT_YET_LOADED;

    @Nullable
    private ErrorType loadError;

    // MARK: - Callback Objects

    @NonNull
    private final Set<AsyncCallback<Result, ErrorType>> requestCallbacks = new CopyOnWriteArraySet<>();

    // MARK: - Observers

    @NonNull
    private ObserverDelegate<LoadableObserver<Result>> loadableObservers = new ObserverDelegate<>();

    @NonNull
    private ObserverDelegate<LoadingStateObserver> loadingStateObservers = new ObserverDelegate<LoadingStateObserver>() {
        // New loading-state observers can be sent the current state on registration.
        @Override
        protected void notifyImmediately(@NonNull LoadingStateObserver observer) {
            observer.loadingStateDidChange(loadingState);
        }
    };

    // Constructor

    public LoadableWithResult(@Nullable Result initialValue) {
        // The constructor goes through updateValue with no previous value, so subclass merge logic
        // also applies to the initial value.
        value = updateValue(null, initialValue);
        // A non-null initial value counts as loaded, so loadIfEmpty does not fetch it again;
        // lastUpdated stays null until a real load.
        if (initialValue != null) {
            switchLoadingState(LoadingState.LOADED);
        }
    }

    // MARK: - LoadingState Handling

    private void switchLoadingState(@NonNull LoadingState newLoadingState) {
        // Setting the current state again does not notify, so observers only see real transitions.
        if (newLoadingState != loadingState) {
            loadingState = newLoadingState;
            notifyLoadingStateDidChange(loadingState);
        }
    }

    // MARK: - Getter

    /**
     * Get the data that the {@link LoadableWithResult} stores.
     *
     * @return The data that the {@link LoadableWithResult} stores, or null if there is no data.
     */
    @Nullable
    public Result get() {
        return value;
    }

    // MARK: - Load control

    /**
     * Load the data that this {@link LoadableWithResult} stores if it does not contain any data.
     */
    public void loadIfEmpty() {
        if (isEmpty()) {
            load(null);
        }
    }

    /**
     * Reload the data that this {@link LoadableWithResult} stores.
     */
    public void reload() {
        load(null);
    }

    /**
     * Reload the data stored in this {@link LoadableWithResult} and execute a provided
     * {@link AsyncCallback} upon reloading.
     *
     * @param resultCallback The {@link AsyncCallback} to execute once the reload is finished.
     */
    public void reload(@Nullable AsyncCallback<Result, ErrorType> resultCallback) {
        load(resultCallback);
    }

    /**
     * Callbacks given here run once, on the next load result, and are then dropped.
     */
    private void load(@Nullable AsyncCallback<Result, ErrorType> resultCallback) {
        if (resultCallback != null) {
            requestCallbacks.add(resultCallback);
        }

        // Only one load runs at a time: a call made while loading just queues its callback, which
        // the running load then serves.
        if (!loadingState.equals(LoadingState.LOADING)) {
            switchLoadingState(LoadingState.LOADING);
            performLoad(createResultCallback());
        }
    }

    /**
     * Do the actual loading of the data.
     *
     * @param resultCallback The {@link AsyncCallback} for the actual data loading.
     */
    protected abstract void performLoad(@NonNull AsyncCallback<Result, ErrorType> resultCallback);

    // MARK: State Handling

    /**
     * Returns the current {@link LoadingState} of the {@link LoadableWithResult}.
     */
    @NonNull
    public LoadingState getLoadingState() {
        return loadingState;
    }

    /**
     * Returns whether no data is stored in this {@link LoadableWithResult}.
     */
    protected boolean isEmpty() {
        return value == null;
    }

    /**
     * Returns the app context
     */
    @NonNull
    protected static Context getAppContext() {
        return OneTouchApplication.getAppContext();
    }

    /**
     * Returns the {@link Timestamp} when this {@link LoadableWithResult} was last updated.
     */
    @Nullable
    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Returns the last error that occurred in this {@link LoadableWithResult} while loading data.
     *
     * @return The error that occurred when the {@link LoadableWithResult} was last reloaded.
     */
    @Nullable
    public ErrorType getError() {
        return loadError;
    }

    /**
     * Resets the {@link LoadableWithResult}, by clearing all of its data.
     */
    public void reset() {
        // The error and any queued request callbacks are not cleared here, and a load in progress
        // can still write its result after the reset.
        switchLoadingState(LoadingState.NOT_YET_LOADED);
        value = null;
        lastUpdated = null;
        notifyLoadableDidChange();
    }

    // MARK: - Observation

    /**
     * Adds a {@link LoadableObserver} to this {@link LoadableWithResult}.
     */
    public void addLoadableObserver(@NonNull LoadableObserver<Result> loadableObserver) {
        addLoadableObserver(loadableObserver, false);
    }

    /**
     * Adds a {@link LoadableObserver} to this {@link LoadableWithResult} and optionally notifies it
     * immediately with the current value.
     */
    public void addLoadableObserver(@NonNull LoadableObserver<Result> loadableObserver, boolean notifyOnRegister) {
        loadableObservers.addObserver(loadableObserver);

        // Unlike loading-state observers, this immediate notification is sent directly to the new
        // observer.
        if (notifyOnRegister) {
            loadableObserver.loadableDidChange(value);
        }
    }

    /**
     * Adds a {@link LoadingStateObserver} to this {@link LoadableWithResult}.
     *
     * @param loadingStateObserver The {@link LoadingStateObserver} to add.
     */
    public void addLoadingStateObserver(@NonNull LoadingStateObserver loadingStateObserver, boolean notifyOnRegister) {
        loadingStateObservers.addObserver(loadingStateObserver, notifyOnRegister);
    }

    /**
     * Removes a {@link LoadingStateObserver} from this {@link LoadableWithResult}.
     *
     * @param loadingStateObserver The {@link LoadingStateObserver} to remove.
     */
    public void removeLoadingStateObserver(@NonNull LoadingStateObserver loadingStateObserver) {
        loadingStateObservers.removeObserver(loadingStateObserver);
    }

    /**
     * Removes a {@link LoadableObserver} from this {@link LoadableWithResult}.
     *
     * @param loadableObserver The {@link LoadableObserver} to remove.
     */
    public void removeLoadableObserver(@NonNull LoadableObserver<Result> loadableObserver) {
        loadableObservers.removeObserver(loadableObserver);
    }

    // MARK: - Notify Observers

    /**
     * Notifies the registered {@link LoadableObserver}s of changes made to the stored data.
     * <p>
     * Must be called when the data stored in the {@link LoadableWithResult} changes and the UI needs
     * to be updated with the new values.
     */
    protected void notifyLoadableDidChange() {
        loadableObservers.notifyObservers(new NotifyObserverDelegate<LoadableObserver<Result>>() {
            @Override
            public void doNotifyObserver(@NonNull LoadableObserver<Result> loadableObserver) {
                loadableObserver.loadableDidChange(value);
            }
        });
        notifyChange();
    }

    private void notifyLoadingStateDidChange(@NonNull final LoadingState loadingState) {
        loadingStateObservers.notifyObservers(new NotifyObserverDelegate<LoadingStateObserver>() {
            @Override
            public void doNotifyObserver(@NonNull LoadingStateObserver loadingStateObserver) {
                loadingStateObserver.loadingStateDidChange(loadingState);
            }
        });
    }

    // MARK: - Private Methods

    @NonNull
    private AsyncCallback<Result, ErrorType> createResultCallback() {
        return new AsyncCallback<Result, ErrorType>() {
            @Override
            public void onSuccess(@Nullable Result result) {

                // Lets subclasses merge the new result with the previous value, for example to
                // keep old data when the result is partial.
                value = updateValue(value, result);
                lastUpdated = Timestamp.createFromNow();
                loadError = null;
                switchLoadingState(LoadingState.LOADED);

                // Callbacks are copied and the set cleared before they run, so a callback that
                // calls reload again registers for the next load and is not run a second time
                // here.
                Set<AsyncCallback<Result, ErrorType>> callbacks =
                        new CopyOnWriteArraySet<>(requestCallbacks);
                requestCallbacks.clear();
                for (AsyncCallback<Result, ErrorType> callback : callbacks) {
                    callback.onSuccess(result);
                }

                // Observers are notified last, after the state is LOADED and the request callbacks
                // have run, so they see the final value.
                notifyLoadableDidChange();
            }

            @Override
            public void onError(@NonNull ErrorType error) {
                // The stored value and lastUpdated are kept on error, so observers still get the
                // last good value along with the ERROR state.
                loadError = error;
                switchLoadingState(LoadingState.ERROR);

                Set<AsyncCallback<Result, ErrorType>> callbacks =
                        new CopyOnWriteArraySet<>(requestCallbacks);
                requestCallbacks.clear();
                for (AsyncCallback<Result, ErrorType> callback : callbacks) {
                    callback.onError(error);
                }

                // Observers are told about failures too, which is why subclasses do not need to
                // notify on error themselves.
                notifyLoadableDidChange();
            }
        };
    }

    /**
     * Returns the value to store after a load; by default the new result replaces the old one,
     * even when it is null.
     */
    @Nullable
    protected Result updateValue(@Nullable Result previousValue, @Nullable Result newValue) {
        return newValue;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoadableWithResult{");
        sb.append("value=").append(value);
        sb.append(", lastUpdated=").append(lastUpdated);
        sb.append(", loadingState=").append(loadingState);
        sb.append('}');
        return sb.toString();
    }
}
