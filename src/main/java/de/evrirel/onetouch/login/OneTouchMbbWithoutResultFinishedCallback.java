/*
 * Base for MBB backend callbacks without a value: success calls requestFinished with null, and a
 * failure is first offered to BackendExceptionUtil.handleTokenExceptions.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.mbb.exceptions.MBBException;

public abstract class OneTouchMbbWithoutResultFinishedCallback extends ResultCallback implements AsyncCallback<Void, MBBException> {

    public OneTouchMbbWithoutResultFinishedCallback(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onSuccess(@Nullable Void v) {
        requestFinished(null);
    }

    @Override
    public void onError(@NonNull MBBException exception) {
        // Token exceptions are handled by BackendExceptionUtil and not passed on
        boolean showPopupAlert = BackendExceptionUtil.handleTokenExceptions(exception);
        // When the helper returns true, requestFinished is not called at all.
        if (!showPopupAlert) {
            requestFinished(exception);
        }
    }

    public abstract void requestFinished(@Nullable MBBException exception);

}
