/*
 * Sends the account deletion request through the backend connector and forwards its outcome to
 * every registered observer. A null exception counts as success; otherwise the exception is passed
 * on as a failure.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.OneTouchAudiWithoutResultFinishedCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

class DeleteAccountViewModel extends DefaultObservableViewModel<DeleteAccountViewModel.Observer> {

    void deleteUserConfirmed() {
        final BackendManager backendManager = BackendManager.getInstance();
        // Uses the BackendManager singleton rather than an injected instance, and builds the
        // callback with the application context.
        backendManager.getAudiConnector().deleteUserAccount(new OneTouchAudiWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            public void requestFinished(@Nullable final AudiException audiException) {
                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull final Observer observer) {
                        // For each observer, exactly one of the two methods runs, chosen only by
                        // whether the callback received an exception.
                        if (audiException == null) {
                            observer.accountSuccessfullyDeleted();
                        } else {
                            observer.accountDeletionFailed(audiException);
                        }
                    }
                });

            }
        });
    }

    /**
     * Implemented by DeleteAccountFragment. Each finished request calls exactly one of these
     * methods on every observer.
     */
    public interface Observer {
        void accountSuccessfullyDeleted();
        void accountDeletionFailed(@NonNull final AudiException audiException);
    }
}
