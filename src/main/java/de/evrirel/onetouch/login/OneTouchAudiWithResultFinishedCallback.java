/*
 * Base for Audi backend callbacks that carry a value: success hands the value and a null exception
 * to requestFinished, while a failure is first offered to
 * BackendExceptionUtil.handleTokenExceptions.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;

public abstract class OneTouchAudiWithResultFinishedCallback<T> extends ResultCallback implements AsyncCallback<T, AudiException> {

    protected OneTouchAudiWithResultFinishedCallback(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onSuccess(@Nullable T t) {
        requestFinished(t, null);
    }

    @Override
    public void onError(@NonNull AudiException exception) {
        // Token exceptions are handled by BackendExceptionUtil and not passed on
        boolean showPopupAlert = BackendExceptionUtil.handleTokenExceptions(exception);
        // When the helper returns true, requestFinished is never called for that error, so
        // subclasses see no completion.
        if (!showPopupAlert) {
            requestFinished(null, exception);
        }
    }

    public abstract void requestFinished(@Nullable T t, @Nullable AudiException e);

}
