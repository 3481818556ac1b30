/*
 * Adapts the request-sending view handler to a view model that wraps a loadable. The constructor
 * hands the same object to the superclass, which observes progress and errors, and also keeps it
 * here with its full generic type.
 */
package de.evrirel.onetouch.util.loadables;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel;

public abstract class LoadableRequestSendingViewHandler <T, Error extends Exception> extends RequestSendingViewHandler {

    @NonNull
    private final LoadableRequestSendingViewModel<T, Error> loadableRequestSendingViewModel;

    public LoadableRequestSendingViewHandler(@NonNull final Context context, @NonNull final LoadableRequestSendingViewModel<T, Error> loadableRequestSendingViewModel) {
        super(context, loadableRequestSendingViewModel);
        this.loadableRequestSendingViewModel = loadableRequestSendingViewModel;
    }

    @NonNull
    public LoadableRequestSendingViewModel<T, Error> getLoadableRequestSendingViewModel() {
        return loadableRequestSendingViewModel;
    }

    /**
     * The error dialog's retry button calls this after clearing the error, so a retry becomes a
     * reload of the loadable.
     */
    @Override
    public void reloadRequest() {
        loadableRequestSendingViewModel.reload();
    }

}
