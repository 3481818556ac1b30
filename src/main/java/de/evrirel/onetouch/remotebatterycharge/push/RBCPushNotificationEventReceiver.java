/*
 * Decides how the app reacts to push notifications whose service id equals RBCPushHandler's
 * "rbatterycharge_v1". shouldHandlePushNotificationEvent filters on that id.
 * isCorrectSubscreenShown checks whether the screen matching the notification is already visible.
 * openServiceFragment opens the RBC overview only for error notifications.
 */
package de.evrirel.onetouch.remotebatterycharge.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.remotebatterycharge.RBCOverviewFragment;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

/**
 * Handles RBC push notifications that come.
 */
public class RBCPushNotificationEventReceiver extends PushNotificationEventReceiver {

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification) {
        // Errors belong on the RBC overview and every other notification on the vehicle dashboard.
        Class<? extends OneTouchViewModelFragment> fragmentClass = pushNotification.isError()
                ? RBCOverviewFragment.class
                : VehicleDashboardFragment.class;
        return isFragmentShown(rootFragment, fragmentClass);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment,
                                       @NonNull VehicleViewModel vehicleViewModel,
                                       @NonNull PushNotification pushNotification) {
        if (pushNotification.isError()) {
            RBCViewModel rbcViewModel = vehicleViewModel.getRemoteBatteryChargeViewModel();
            // A vehicle without an RBC view model gets no fragment. Non-error notifications never
            // open anything from this method.
            if (rbcViewModel != null) {
                showFragment(rootFragment, RBCOverviewFragment.newInstance(rbcViewModel));
            }
        }
    }

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // Calling equals on the constant makes a null service id yield false instead of throwing.
        return RBCPushHandler.PUSH_SERVICE_ID_RBC.equals(serviceId);
    }

}
