/*
 * Handles taps on mobile key pushes by steering the UI to the inbox.
 * shouldHandlePushNotificationEvent filters events by the service id also used by
 * MobileKeyPushHandler. getDesiredTab names the tab to select. isCorrectSubscreenShown reports
 * whether the inbox is already visible, and openServiceFragment shows a new InboxFragment.
 */
package de.evrirel.onetouch.mobilekey.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.inbox.view.InboxFragment;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;

/**
 * Receiver for push notifications from mobile key service.
 */
public class MobileKeyPushNotificationEventReceiver extends PushNotificationEventReceiver {
    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification) {
        // Only the fragment class is checked, so any visible inbox counts as correct whatever the
        // notification contains.
        return isFragmentShown(rootFragment, InboxFragment.class);
    }

    @Override
    protected String getDesiredTab() {
        return "PROFILE_AND_SETTINGS";
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel vehicleViewModel, @NonNull PushNotification pushNotification) {
        // A fresh, empty view model is used each time; neither the push contents nor the vehicle
        // model are passed to the inbox.
        InboxViewModel inboxViewModel = new InboxViewModel();
        showFragment(rootFragment, InboxFragment.newInstance(inboxViewModel));
    }

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the constant makes a null service id return false instead of throwing.
        return MobileKeyPushHandler.PUSH_SERVICE_ID_MOBILEKEY.equals(serviceId);
    }
}
