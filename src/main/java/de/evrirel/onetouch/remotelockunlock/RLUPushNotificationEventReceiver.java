/*
 * Limits push-event handling to remote lock/unlock notifications and treats the vehicle dashboard
 * as the screen they belong to. It opens no service screen of its own.
 */
package de.evrirel.onetouch.remotelockunlock;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

public class RLUPushNotificationEventReceiver extends PushNotificationEventReceiver {

	@Override
	protected boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification) {
		String serviceId = pushNotification.getServiceId();

		// Calling equals on the constant means a null service id simply yields false.
		return RLUPushHandler.PUSH_SERVICE_ID_RLU.equals(serviceId);
	}

	@Override
	protected boolean isCorrectSubscreenShown(@NonNull RootFragment rootFragment, @NonNull PushNotification pushNotification) {
		// The notification itself is not consulted; only whether VehicleDashboardFragment is shown
		// matters.
		return isFragmentShown(rootFragment, VehicleDashboardFragment.class);
	}

	@Override
	protected void openServiceFragment(@NonNull RootFragment rootFragment, @NonNull VehicleViewModel vehicle, @NonNull PushNotification pushNotification) {
		// Do nothing.
	}
}
