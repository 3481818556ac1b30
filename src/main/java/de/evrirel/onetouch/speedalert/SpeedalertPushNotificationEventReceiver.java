/*
 * Tells the push notification handling when a notification belongs to the speed alert service and
 * whether its screen is already open, by overriding hooks of PushNotificationEventReceiver.
 */
package de.evrirel.onetouch.speedalert;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;

public class SpeedalertPushNotificationEventReceiver extends PushNotificationEventReceiver {
    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the literal makes a null service id yield false rather than throw.
        return "speedalert_v1".equals(serviceId);
    }

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification) {
        Class<? extends OneTouchViewModelFragment> fragmentClass = SpeedAlertOverviewFragment.class;

        // The notification itself is not consulted, so any speed alert notification counts as
        // matching whenever the overview fragment is on screen.
        return isFragmentShown(rootFragment, fragmentClass);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel vehicleViewModel, @NonNull PushNotification pushNotification) {
    }
}
