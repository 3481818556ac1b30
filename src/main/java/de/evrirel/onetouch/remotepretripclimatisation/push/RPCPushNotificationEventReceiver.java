/*
 * Handles push notification events for the climatisation service only. It accepts an event only
 * when its service id matches the handler's constant, and it decides which screen already shows
 * the push's content. For error pushes it opens the climatisation overview; non-error pushes never
 * open a screen here.
 */
package de.evrirel.onetouch.remotepretripclimatisation.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.remotepretripclimatisation.RPCOverviewFragment;
import de.evrirel.onetouch.remotepretripclimatisation.RPCViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

public class RPCPushNotificationEventReceiver extends PushNotificationEventReceiver {
    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment pRootFragment, @NonNull PushNotification pPushNotification) {
        // Error pushes belong to the climatisation overview and all others to the vehicle
        // dashboard. A non-error push therefore counts as already shown whenever the dashboard is
        // visible.
        Class<? extends OneTouchViewModelFragment> lFragmentClass = pPushNotification.isError() ? RPCOverviewFragment.class : VehicleDashboardFragment.class;
        return isFragmentShown(pRootFragment, lFragmentClass);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment pRootFragment, @NonNull VehicleViewModel pVehicleViewModel, @NonNull PushNotification pPushNotification) {
        // Only error pushes lead anywhere; for a non-error push this method does nothing.
        if (pPushNotification.isError()) {
            RPCViewModel lViewModel = pVehicleViewModel.getRemotePretripClimatisationViewModel();
            // The vehicle may have no climatisation view model, and in that case no fragment is
            // shown.
            if (lViewModel != null) {
                showFragment(pRootFragment, RPCOverviewFragment.newInstance(lViewModel));
            }
        }
    }

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification aPush) {
        boolean lShouldHandleEvent = false;

        String lServiceId = aPush.getServiceId();

        // Calling equals on the constant means a null service id yields false instead of throwing.
        if (RPCPushHandler.PUSH_SERVICE_ID_RPC.equals(lServiceId)) {
            lShouldHandleEvent = true;
        }

        return lShouldHandleEvent;
    }
}
