/*
 * Hooks this service into the PushNotificationEventReceiver flow. It decides which pushes belong
 * to the service and which screen counts as already showing them.
 */
package de.evrirel.onetouch.remoteauxiliaryheating.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.PushNotificationEventReceiver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

public class RAHPushNotificationEventReceiver extends PushNotificationEventReceiver {
	@Override
	protected boolean shouldHandlePushNotificationEvent(@NonNull final PushNotification pushNotification) {
		final String serviceId = pushNotification.getServiceId();
		// The constant is the receiver of equals, so a null service id yields false instead of
		// throwing.
		return RAHPushHandler.PUSH_SERVICE_ID_RAH.equals(serviceId);
	}

	@Override
	protected boolean isCorrectSubscreenShown(@NonNull final RootFragment rootFragment,
											  @NonNull final PushNotification pushNotification) {
		// The push itself is not inspected: any push of this service counts as shown while
		// VehicleDashboardFragment is on screen.
		return isFragmentShown(rootFragment, VehicleDashboardFragment.class);
	}

	@Override
	protected void openServiceFragment(@NonNull final RootFragment rootFragment,
									   @NonNull final VehicleViewModel vehicleViewModel,
									   @NonNull final PushNotification pushNotification) {

	}
}
