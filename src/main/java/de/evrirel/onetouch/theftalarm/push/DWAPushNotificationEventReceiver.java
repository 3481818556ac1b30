/*
 * Routes push events of the "dwap" service to the theft-alarm screen.
 * shouldHandlePushNotificationEvent filters by service id, and isCorrectSubscreenShown reports
 * whether TheftAlarmOverviewFragment is already visible. openServiceFragment shows that fragment
 * for the selected vehicle when the vehicle has theft-alarm data.
 */
package de.evrirel.onetouch.theftalarm.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmOverviewFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;

public class DWAPushNotificationEventReceiver extends PushNotificationEventReceiver {
    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the constant means a null service id yields false instead of throwing.
        return DWAPushHandler.PUSH_SERVICE_ID_DWA.equals(serviceId);
    }

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        // Any visible TheftAlarmOverviewFragment counts, whatever the notification's content.
        return isFragmentShown(rootFragment, TheftAlarmOverviewFragment.class);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel selectedVehicleViewModel, @SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        TheftAlarmViewModel theftAlarmViewModel = selectedVehicleViewModel.getTheftAlarmViewModel();

        // A vehicle without a theft-alarm view model gets no fragment, and nothing else happens
        // here.
        if (theftAlarmViewModel != null) {
            showFragment(rootFragment, TheftAlarmOverviewFragment.newInstance(theftAlarmViewModel));
        }
    }
}
