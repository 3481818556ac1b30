/*
 * Routes push events of the "vts_v1" service to the theft-alarm screen.
 * shouldHandlePushNotificationEvent filters by service id, and isCorrectSubscreenShown checks
 * whether TheftAlarmOverviewFragment is already showing. openServiceFragment opens it for the
 * selected vehicle. The screen handling matches DWAPushNotificationEventReceiver; only the
 * accepted service id differs.
 */
package de.evrirel.onetouch.theftalarm.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmOverviewFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;

public class VTSPushNotificationEventReceiver extends PushNotificationEventReceiver {
    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Equals on the constant makes a null service id simply return false.
        return VTSPushHandler.PUSH_SERVICE_ID_VTS.equals(serviceId);
    }

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        // Any visible TheftAlarmOverviewFragment counts, whatever the notification's message key.
        return isFragmentShown(rootFragment, TheftAlarmOverviewFragment.class);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel selectedVehicleViewModel, @SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        TheftAlarmViewModel theftAlarmViewModel = selectedVehicleViewModel.getTheftAlarmViewModel();

        // Without a theft-alarm view model on the vehicle, no fragment is shown and the call does
        // nothing.
        if (theftAlarmViewModel != null) {
            showFragment(rootFragment, TheftAlarmOverviewFragment.newInstance(theftAlarmViewModel));
        }
    }
}
