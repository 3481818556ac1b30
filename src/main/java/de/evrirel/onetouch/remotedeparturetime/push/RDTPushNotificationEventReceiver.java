/*
 * Reacts to push notifications whose service id equals RDTPushHandler's "timerprogramming_v1". For
 * errors it uses RDTPushHandler's task tests, in the same RPC-then-RBC order as the handler, to
 * pick the RPC or RBC overview. It falls back to the vehicle dashboard for other errors, and every
 * non-error notification maps to the dashboard. openServiceFragment opens an overview only for a
 * matching error, and only when the vehicle supplies the needed view model.
 */
package de.evrirel.onetouch.remotedeparturetime.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.remotebatterycharge.RBCOverviewFragment;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCOverviewFragment;
import de.evrirel.onetouch.remotepretripclimatisation.RPCViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

/**
 * Handles RDT push notifications that come.
 */
public class RDTPushNotificationEventReceiver extends PushNotificationEventReceiver {

    @Override
    protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment,
                                              @NonNull PushNotification pushNotification) {
        Class<? extends OneTouchViewModelFragment> fragmentClass;
        // For example, an error whose lowercased task contains "chrg" but not "clima" resolves to
        // RBCOverviewFragment. An error whose task has neither substring, or is null, resolves to
        // the dashboard.
        if (pushNotification.isError()) {
            if (RDTPushHandler.isRPCPushNotification(pushNotification)) {
                fragmentClass = RPCOverviewFragment.class;
            } else if (RDTPushHandler.isRBCPushNotification(pushNotification)) {
                fragmentClass = RBCOverviewFragment.class;
            } else {
                fragmentClass = VehicleDashboardFragment.class;
            }
        } else {
            fragmentClass = VehicleDashboardFragment.class;
        }
        return isFragmentShown(rootFragment, fragmentClass);
    }

    @Override
    protected void openServiceFragment(@NonNull RootFragment rootFragment,
                                       @NonNull VehicleViewModel vehicleViewModel,
                                       @NonNull PushNotification pushNotification) {
        // Non-error notifications, and errors matching neither task test, open no fragment in this
        // method.
        if (pushNotification.isError()) {
            if (RDTPushHandler.isRPCPushNotification(pushNotification)) {
                openRPCOverviewFragment(rootFragment, vehicleViewModel);
            } else if (RDTPushHandler.isRBCPushNotification(pushNotification)) {
                openRBCOverviewFragment(rootFragment, vehicleViewModel);
            }
        }
    }

    private void openRPCOverviewFragment(@NonNull RootFragment rootFragment,
                                         @NonNull VehicleViewModel vehicleViewModel) {
        RPCViewModel rpcViewModel = vehicleViewModel.getRemotePretripClimatisationViewModel();
        // A vehicle without this view model gets no fragment, so showFragment is not called.
        if (rpcViewModel != null) {
            showFragment(rootFragment, RPCOverviewFragment.newInstance(rpcViewModel));
        }
    }

    private void openRBCOverviewFragment(@NonNull RootFragment rootFragment,
                                         @NonNull VehicleViewModel vehicleViewModel) {
        RBCViewModel rbcViewModel = vehicleViewModel.getRemoteBatteryChargeViewModel();
        if (rbcViewModel != null) {
            showFragment(rootFragment, RBCOverviewFragment.newInstance(rbcViewModel));
        }
    }

    @Override
    protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
        String serviceId = pushNotification.getServiceId();
        // A null service id yields false because equals is called on the constant.
        return RDTPushHandler.PUSH_SERVICE_ID_RDT.equals(serviceId);
    }

}
