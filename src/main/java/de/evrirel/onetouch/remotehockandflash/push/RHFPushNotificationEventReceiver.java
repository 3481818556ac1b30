/*
 * Reacts to push notification events for honk-and-flash only, accepting those whose service id
 * matches RHFPushHandler's. It treats the vehicle dashboard as the correct screen, since the check
 * ignores the notification's contents and only asks whether that fragment is shown.
 */
package de.evrirel.onetouch.remotehockandflash.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

public class RHFPushNotificationEventReceiver extends PushNotificationEventReceiver
{
    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification)
    {
        // The notification argument is not consulted; any RHF push counts as shown whenever the
        // dashboard fragment is visible.
        return isFragmentShown(rootFragment, VehicleDashboardFragment.class);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel vehicleViewModel, @NonNull PushNotification pushNotification)
    {
    }

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification)
    {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the constant keeps a null service id from throwing; it simply yields
        // false.
        return RHFPushHandler.PUSH_SERVICE_ID_RHF.equals(serviceId);
    }
}
