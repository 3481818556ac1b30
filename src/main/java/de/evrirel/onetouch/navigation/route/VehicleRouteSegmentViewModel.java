/*
 * Adds an optional vehicle point of interest to the route segment view model, passing the segment,
 * chosen route and destination to the parent constructor. When a vehicle model is present it
 * supplies the title; otherwise the title is an empty observable.
 */
package de.evrirel.onetouch.navigation.route;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.android.mpa.routing.Route;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;

import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class VehicleRouteSegmentViewModel extends RouteSegmentViewModel {
    /**
     * Null is allowed and makes getTitle fall back to an empty value.
     */
    @Nullable
    private final VehiclePOIViewModel vehiclePOIViewModel;

    VehicleRouteSegmentViewModel(@Nullable VehiclePOIViewModel vehiclePOIViewModel,
                                 @NonNull CalculatedRouteSegment calculatedRouteSegment,
                                 @NonNull Route selectedRoute, @NonNull POIViewModel destination) {
        super(calculatedRouteSegment, selectedRoute, destination);

        this.vehiclePOIViewModel = vehiclePOIViewModel;
    }

    @Nullable
    public VehiclePOIViewModel getVehiclePOIViewModel() {
        return vehiclePOIViewModel;
    }

    @NonNull
    @Override
    public ObservableString getTitle(){
        // Without a vehicle each call creates its own empty ObservableString, so separate calls
        // never return the same instance.
        return vehiclePOIViewModel != null ? vehiclePOIViewModel.getTitle() : new ObservableString();
    }
}
