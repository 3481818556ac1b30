/*
 * Base for MBB backend callbacks that carry a value: success passes the value with a null
 * exception to requestFinished, and a failure is first offered to
 * BackendExceptionUtil.handleTokenExceptions.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.mbb.exceptions.MBBException;

public abstract class OneTouchMbbWithResultFinishedCallback<T> extends ResultCallback implements AsyncCallback<T, MBBException> {

    public OneTouchMbbWithResultFinishedCallback(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onSuccess(@Nullable T t) {
        requestFinished(t, null);
    }

    @Override
    public void onError(@NonNull MBBException exception) {
        // Token exceptions are handled by BackendExceptionUtil and not passed on
        boolean showPopupAlert = BackendExceptionUtil.handleTokenExceptions(exception);
        // If the helper returns true the subclass gets no requestFinished call for this error.
        if (!showPopupAlert) {
            requestFinished(null, exception);
        }
    }

    public abstract void requestFinished(@Nullable T t, @Nullable MBBException e);

}
