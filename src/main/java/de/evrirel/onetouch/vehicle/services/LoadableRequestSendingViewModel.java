/*
 * Adapts a loadable to the request-sending view model. Once it is registered as the loadable's
 * observer, each loading-state change updates the loading flag, stores the error on failure and
 * completes the request when loading ends. The remaining methods pass straight through to the
 * loadable.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.util.loadables.LoadableWithResult;

public class LoadableRequestSendingViewModel<T, Error extends Exception> extends DefaultRequestSendingViewModel implements RequestSendingViewModel, LoadableWithResult.LoadingStateObserver {
    @NonNull
    private final LoadableWithResult<T, Error> loadable;

    public LoadableRequestSendingViewModel(@NonNull LoadableWithResult<T, Error> loadable) {
        this.loadable = loadable;
    }

    // region LoadingStateObserver

    @Override
    public void loadingStateDidChange(@NonNull LoadableWithResult.LoadingState state) {
        // Example: LOADING sets the flag to true; ERROR sets it to false, stores the error and
        // completes the request; LOADED sets it to false and completes with whatever getError
        // returns.
        isLoading().set(state == LoadableWithResult.LoadingState.LOADING);
        Error error = loadable.getError();
        if (state == LoadableWithResult.LoadingState.ERROR) {
            getRequestError().set(error);
        }
        if (state == LoadableWithResult.LoadingState.ERROR || state == LoadableWithResult.LoadingState.LOADED) {
            completeRequest(error, false);
        }
    }

    // endregion

    // region get

    @NonNull
    public LoadableWithResult.LoadingState getLoadingState() {
        return loadable.getLoadingState();
    }

    // endregion

    // region register/remove

    public void registerLoadingStateObservers() {
        // No loading-state changes reach this view model until this is called.
        loadable.addLoadingStateObserver(this, false);
    }

    public void unregisterLoadingStateObservers() {
        loadable.removeLoadingStateObserver(this);
    }

    // endregion

    // region reload

    public void reload() {
        loadable.reload();
    }

    // endregion

    public T get() {
        return loadable.get();
    }
}
