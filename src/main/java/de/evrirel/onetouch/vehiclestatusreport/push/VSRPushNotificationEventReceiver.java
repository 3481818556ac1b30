/*
 * Reacts to push events only for the status report service and counts the vehicle dashboard as the
 * right subscreen.
 */
package de.evrirel.onetouch.vehiclestatusreport.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

public class VSRPushNotificationEventReceiver extends PushNotificationEventReceiver {

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the constant means a null service id simply yields false.
        return VSRPushHandler.PUSH_SERVICE_ID_VSR.equals(serviceId);
    }

    /**
     * The body is empty, so no service fragment is opened.
     */
    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel vehicleViewModel, @NonNull PushNotification pushNotification) {
    }

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification) {
        // True when the root fragment shows a VehicleDashboardFragment.
        return isFragmentShown(rootFragment, VehicleDashboardFragment.class);
    }
}
