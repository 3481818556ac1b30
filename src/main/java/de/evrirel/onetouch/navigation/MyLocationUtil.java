/*
 * Turns the permission state, the device's location services and a LocationProvider into one
 * MyLocationStatus, and maps every status except POSITION_AVAILABLE to an in-app information
 * banner. A caller either passes a provider, whose status is worked out first, or passes a status
 * it already holds.
 */
package de.evrirel.onetouch.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.util.PermissionManager;

/**
 * Tells whether the user's position can be used, and shows the user a notification why not.
 */
public final class MyLocationUtil {

    /**
     * Listed in the order getStatusOfLocationProvider checks them, after the success value.
     */
    public enum MyLocationStatus {
        POSITION_AVAILABLE, NO_PERMISSION, LOCATION_SERVICES_DISABLED, NO_POSITION
    }

    private MyLocationUtil() {
    }

    /**
     * Checked in order: the fine location permission, the device's location services, a known
     * position.
     */
    @NonNull
    public static MyLocationStatus getStatusOfLocationProvider(@NonNull Context context, @NonNull LocationProvider locationProvider) {
        // The first failing check wins: with permission granted but location services off, the
        // result is LOCATION_SERVICES_DISABLED even if a cached position exists.
        if (!PermissionManager.hasLocationFinePermission()) {
            return MyLocationStatus.NO_PERMISSION;
        }
        if (!locationProvider.getLocationManager().isAnyLocationServiceEnabled(context)) {
            return MyLocationStatus.LOCATION_SERVICES_DISABLED;
        }
        // getLastKnowPosition also asks the location cache, so NO_POSITION means neither the
        // provider nor the cache has a fix.
        if (locationProvider.getLastKnowPosition() == null) {
            return MyLocationStatus.NO_POSITION;
        }
        return MyLocationStatus.POSITION_AVAILABLE;
    }

    public static void showNotificationOfMyLocationStatus(@NonNull Context context, @NonNull LocationProvider locationProvider) {
        showNotificationOfMyLocationStatus(context, getStatusOfLocationProvider(context, locationProvider));
    }

    /**
     * Shows nothing when the position is available.
     */
    public static void showNotificationOfMyLocationStatus(@NonNull Context context, @NonNull MyLocationStatus status) {
        if (status == MyLocationStatus.POSITION_AVAILABLE) {
            return;
        }
        // Only NO_PERMISSION gets its own message; LOCATION_SERVICES_DISABLED and NO_POSITION
        // share the refresh error text, and every status uses the same banner title.
        String message = context.getString(status == MyLocationStatus.NO_PERMISSION
                ? R.string.general_action_error_permissions_denied
                : R.string.navigation_position_refresh_error);
        InAppNotificationManager.getInstance().addNotification(
                new InformationNotificationViewModel(context.getString(R.string.navigation_no_position_banner_title), message));
    }
}
