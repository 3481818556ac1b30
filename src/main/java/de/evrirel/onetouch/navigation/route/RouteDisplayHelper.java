/*
 * Looks up the drawable resource id for a transit type string through one static method; the
 * private constructor keeps the class from being instantiated.
 */
package de.evrirel.onetouch.navigation.route;

import android.support.annotation.DrawableRes;

import de.evrirel.onetouch.R;

public class RouteDisplayHelper {
    private RouteDisplayHelper(){}

    @DrawableRes
    public static int getIconResForTransitType(@RouteSegmentViewModel.TransitType String transitType) {
        // Stays 0 for any string other than the three known constants, so callers get no valid
        // drawable in that case; a null transitType throws NullPointerException at the switch.
        int iconRes = 0;
        switch (transitType) {
            case RouteSegmentViewModel.TransitType.CAR:
                iconRes = R.drawable.icon_all_car_black_24dp;
                break;
            case RouteSegmentViewModel.TransitType.PEDESTRIAN:
                iconRes = R.drawable.icon_all_walk_small_24dp;
                break;
            case RouteSegmentViewModel.TransitType.PUBLIC_TRANSPORT:
                iconRes = R.drawable.icon_all_public_transport_small_24dp;
                break;
            default:
                break;
        }

        return iconRes;
    }
}
