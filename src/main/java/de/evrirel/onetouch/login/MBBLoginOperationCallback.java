/*
 * Adapts an MBB AsyncCallback with no result value into a success or failure step of one login
 * operation. Both onSuccess and onError go through requestFinished, which records the outcome on
 * the shared LoginResult before calling operationSucceeded or operationFailed, so subclasses can
 * read it there. Subclasses may override ignoreError to treat a failure as success, and call
 * finishLoginOperation to hand a result to the optional completion callback.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;

abstract class MBBLoginOperationCallback implements AsyncCallback<Void, MBBException> {

    @NonNull
    private final LoginResult loginResult;
    @Nullable
    private final LoginManager.AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback;

    MBBLoginOperationCallback(@NonNull LoginResult loginResult, @Nullable LoginManager.AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback) {
        this.loginResult = loginResult;
        this.authenticationOperationFinishedCallback = authenticationOperationFinishedCallback;
    }

    @Override
    public void onSuccess(@Nullable Void aVoid) {
        requestFinished(null);
    }

    @Override
    public void onError(@NonNull MBBException exception) {
        requestFinished(exception);
    }

    private void requestFinished(@Nullable MBBException exception) {
        // Example: an exception with ignoreError returning true gives success true, still logs the
        // exception, and calls operationSucceeded.
        boolean success = exception == null || ignoreError();

        loginResult.setMbbLoginOperationSucceeded(success);

        if (exception != null) {
            L.e(exception, "onFinished(): MBB login operation failed with exception. -> Ignoring error = %b.", ignoreError());
        }

        if (success) {
            operationSucceeded();
        } else {
            operationFailed();
        }
    }

    @AnyThread
    protected abstract void operationFailed();

    @AnyThread
    protected abstract void operationSucceeded();

    /**
     * Passes the given result, which need not be the stored one; with no completion callback this
     * does nothing.
     */
    public void finishLoginOperation(@NonNull LoginResult loginResult) {
        notifyCallbackLoginOperationFinished(getAuthenticationOperationFinishedCallback(), loginResult);
    }

    protected boolean ignoreError() {
        return false;
    }

    private void notifyCallbackLoginOperationFinished(@Nullable LoginManager.AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback, @NonNull LoginResult loginResult) {
        if (authenticationOperationFinishedCallback != null) {
            authenticationOperationFinishedCallback.loginFinished(loginResult);
        }
    }

    @NonNull
    LoginResult getLoginResult() {
        return loginResult;
    }

    @Nullable
    public LoginManager.AuthenticationOperationFinishedCallback getAuthenticationOperationFinishedCallback() {
        return authenticationOperationFinishedCallback;
    }
}
