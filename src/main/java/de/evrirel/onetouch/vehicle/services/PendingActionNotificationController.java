/*
 * Turns one view model's pending-action status changes into in-app notifications. A callback on
 * the status observable reads the current status on every change. A successful finish adds a
 * feedback notification with the view model's success title. A failure adds an error notification
 * with its error title and the message carried by the status. Registration is explicit through the
 * register and unregister pair, and both use the single callback instance held here.
 */
package de.evrirel.onetouch.vehicle.services;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.logger.L;

public class PendingActionNotificationController<ServiceViewModel extends PendingActionVehicleViewModel> {

    @NonNull
    private final ServiceViewModel viewModel;
    @NonNull
    private final Observable.OnPropertyChangedCallback pendingActionStatusOnPropertyChangedCallback;

    public PendingActionNotificationController(@NonNull ServiceViewModel viewModel) {
        this.viewModel = viewModel;
        // Created once, so unregistering removes exactly the callback that was added.
        this.pendingActionStatusOnPropertyChangedCallback = new PendingActionStatusOnPropertyChangedCallback();
    }

    public void registerPendingActionStatusOnPropertyChangedCallback() {
        NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> observablePendingActionStatus = viewModel.getPendingActionStatusObservable();
        observablePendingActionStatus.addOnPropertyChangedCallback(pendingActionStatusOnPropertyChangedCallback);
    }

    public void unregisterPendingActionStatusOnPropertyChangedCallback() {
        NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> observablePendingActionStatus = viewModel.getPendingActionStatusObservable();
        observablePendingActionStatus.removeOnPropertyChangedCallback(pendingActionStatusOnPropertyChangedCallback);
    }

    // region Notifications

    protected void showSuccessNotification() {

        // Skipped with a warning when the title is null. Inside the if, the local named viewModel
        // shadows the field.
        String title = viewModel.getLocalizedSuccessTitle();
        if (title != null) {
            FeedbackNotificationViewModel viewModel = new FeedbackNotificationViewModel(title);
            InAppNotificationManager.getInstance().addNotification(viewModel);
        } else {
            L.w("showSuccessNotification(): The localized success title is null. This should never happen!");
        }
    }

    /**
     * Called only for FAILED, so the message is the text stored on that status, which may be
     * absent.
     */
    private void showErrorNotification(PendingActionVehicleViewModel.PendingActionStatus pendingActionStatus) {

        String title = viewModel.getLocalizedErrorTitle();
        String message = pendingActionStatus.getError();

        if (title != null) {
            NotificationViewModel viewModel = new ErrorNotificationViewModel(title, message);
            InAppNotificationManager.getInstance().addNotification(viewModel);
        } else {
            L.w("showErrorNotification(): The localized error title is null. This should never happen!");
        }
    }

    // endregion

    private class PendingActionStatusOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> observablePendingActionStatus = viewModel.getPendingActionStatusObservable();
            PendingActionVehicleViewModel.PendingActionStatus pendingActionStatus = observablePendingActionStatus.get();
            // Reads the observable rather than the callback arguments; null, IN_PROGRESS and any
            // other status show nothing.
            if (pendingActionStatus != null) {
                switch (pendingActionStatus) {
                    case FINISHED_SUCCESSFULLY:
                        showSuccessNotification();
                        break;

                    case FAILED:
                        showErrorNotification(pendingActionStatus);
                        break;
                }
            }
        }

    }

}
