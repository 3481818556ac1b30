/*
 * Base for Audi backend callbacks without a value: success calls requestFinished with null, and a
 * failure is first offered to BackendExceptionUtil.handleTokenExceptions.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;

public abstract class OneTouchAudiWithoutResultFinishedCallback extends ResultCallback implements AsyncCallback<Void, AudiException> {

    public OneTouchAudiWithoutResultFinishedCallback(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onSuccess(@Nullable Void v) {
        requestFinished(null);
    }

    @Override
    public void onError(@NonNull AudiException exception) {
        // Token exceptions are handled by BackendExceptionUtil and not passed on
        boolean showPopupAlert = BackendExceptionUtil.handleTokenExceptions(exception);
        // A true result from the helper means requestFinished is skipped entirely for this error.
        if (!showPopupAlert) {
            requestFinished(exception);
        }
    }

    public abstract void requestFinished(@Nullable AudiException exception);

}
