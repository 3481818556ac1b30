/*
 * Makes the abstract loadable concrete by handing each load to a LoadingHandler given at
 * construction. The base class starts a load only when none is running, so the handler is never
 * called while a load is in progress.
 */
package de.evrirel.onetouch.util.loadables;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;

public class SimpleLoadableWithResult<Result, ErrorType extends Throwable> extends LoadableWithResult<Result, ErrorType> {

    @NonNull
    private final LoadingHandler<Result, ErrorType> loadingHandler;


    public SimpleLoadableWithResult(@Nullable Result initialValue, @NonNull LoadingHandler<Result, ErrorType> loadingHandler) {
        super(initialValue);
        this.loadingHandler = loadingHandler;
    }

    @Override
    protected void performLoad(@NonNull AsyncCallback<Result, ErrorType> resultCallback) {
        loadingHandler.load(resultCallback);
    }
}
