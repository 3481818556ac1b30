package de.evrirel.onetouch.navigation.carfinder;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.StringFormatter;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that isolates the logic regarding where the CarFinder In App Notification is meant
 * to be shown.
 */
public class CarFinderNotificationHelper {

    private CarFinderNotificationHelper() {
        // Not for Instantiation
    }

    /**
     * Shows a notification listing the CarFinder vehicles that have no known position.
     *
     * @param navigationContext provides the CarFinderManager and the Context for the notification texts
     */
    public static void showCarFinderNotification(@NonNull NavigationContext navigationContext) {
        // Only vehicles whose geo coordinate is null are listed, so a fleet where every vehicle
        // has a position shows no notification at all.
        CarFinderManager carFinderManager = navigationContext.getCarFinderManager();
        List<CarFinderVehiclePOIViewModel> vehicles = carFinderManager.getElements();
        List<String> vehicleNames = new ArrayList<>();
        for (CarFinderVehiclePOIViewModel vehiclePOIViewModel : vehicles) {
            if (vehiclePOIViewModel.getGeoCoordinate().get() == null) {
                vehicleNames.add(vehiclePOIViewModel.getTitle().get());
            }
        }
        // Skipping the empty case keeps an empty banner from being queued, and keeps the plural
        // lookup from running with a count of zero.
        if (!vehicleNames.isEmpty()) {
            String title = navigationContext.getContext()
                    .getString(R.string.navigation_no_position_banner_title);
            String vehiclesEnumeration =
                    StringFormatter.formatToEnumerationAnd(navigationContext.getContext(), vehicleNames);
            // The quantity is the number of unlisted vehicles, so one vehicle picks the singular
            // text and two or more pick the plural, with the joined names inserted as the format
            // argument.
            String message = navigationContext.getContext().getResources()
                    .getQuantityString(R.plurals.navigation_no_position_banner_description_count, vehicleNames.size(),
                            vehiclesEnumeration);

            InAppNotificationManager.getInstance()
                    .addNotification(new InformationNotificationViewModel(title, message));
        }
    }
}
