/*
 * Presents one calculated route segment, a chosen alternative route within it and a destination as
 * an observable view model for display. The constructor records where the chosen route sits in the
 * segment's route list, turns the segment's transportation mode into a transit type string, and
 * copies the origin's address text. Later getters for the route, driving time and distance all
 * read through that stored index. The vehicle subclass reuses this constructor and overrides the
 * title.
 */
package de.evrirel.onetouch.navigation.route;

import android.support.annotation.NonNull;

import com.here.android.mpa.routing.Route;
import com.here.automotive.sdk.mobile.place.Address;
import com.here.automotive.sdk.mobile.routing.CalculatedRouteSegment;

import de.evrirel.onetouch.formatter.DistanceFormatter;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class RouteSegmentViewModel extends DefaultObservableViewModel{
    @TransitType @NonNull
    private String transitType; // possible values: "CAR", "PEDESTRIAN", "PUBLIC_TRANSPORT"

    @NonNull
    private ObservableString address;

    @NonNull
    private POIViewModel destination;

    @NonNull
    private CalculatedRouteSegment calculatedRouteSegment;

    /**
     * Result of indexOf on the segment's routes, so it is -1 when selectedRoute is not in that
     * list; getRoute, getDrivingTime and getDistance then pass -1 on, so selectedRoute must be one
     * of the segment's routes.
     */
    private final int alternativeIndex;

    RouteSegmentViewModel(@NonNull CalculatedRouteSegment calculatedRouteSegment,
                          @NonNull Route selectedRoute, @NonNull POIViewModel destination) {
        // Pedestrian is the fallback, kept when the transportation mode matches none of the switch
        // cases.
        transitType = TransitType.PEDESTRIAN;
        address = new ObservableString();

        this.calculatedRouteSegment = calculatedRouteSegment;
        // Computed once here; the segment's route list must keep its order afterwards for the
        // index to keep naming the same route.
        this.alternativeIndex = calculatedRouteSegment.getRoutes().indexOf(selectedRoute);

        switch (this.calculatedRouteSegment.getTransportationMode()) {
            case PUBLIC_TRANSPORT:
                transitType = TransitType.PUBLIC_TRANSPORT;
                break;
            case CAR:
                transitType = TransitType.CAR;
                break;
            case PEDESTRIAN:
                transitType = TransitType.PEDESTRIAN;
                break;
        }

        Address originAddress = this.calculatedRouteSegment.getOrigin().getAddress();
        // Without an origin address the observable address stays unset.
        if (originAddress != null) {
            address.set(originAddress.getText());
        }

        this.destination = destination;
    }

    @NonNull
    public ObservableString getTitle() {
        return new ObservableString();
    }

    @NonNull
    public ObservableString getAddress() {
        return address;
    }

    @NonNull
    public Route getRoute(){
        return calculatedRouteSegment.getRoutes().get(alternativeIndex);
    }

    /**
     * The chosen alternative's arrival time minus the segment's shared departure time, for example
     * arrival 4600 and departure 1000 give 3600, in the same unit as those two values.
     */
    long getDrivingTime(){
        return calculatedRouteSegment.getArrivalTime(alternativeIndex) -
                calculatedRouteSegment.getDepartureTime();
    }

    @NonNull
    public String getDrivingTimeFormatted() {
        return OneTouchDateUtils.formatDuration(getApplicationContext(),
                getDrivingTime(),
                2,
                3,
                2,
                9);
    }

    public String getDistanceFormatted(){
        int distance = getDistance();

        // distance is given in meters; 1 and 17 are the measurement unit and format flags
        DistanceMeasurement distanceMeasurement = new DistanceMeasurement(distance, DistanceUnit.METER);
        DistanceFormatter distanceFormatter = new DistanceFormatter(distanceMeasurement);

        return distanceFormatter.getFormattedValue(17);
    }

    /**
     * Length of the chosen alternative route, read through alternativeIndex like getRoute.
     */
    private int getDistance(){
        return calculatedRouteSegment.getRoutes().get(alternativeIndex).getLength();
    }

    @NonNull
    public ObservableString getDelay() {
        return new ObservableString();
    }

    @NonNull
    @TransitType
    public String getTransitType() {
        return transitType;
    }

    @NonNull
    public POIViewModel getDestination() {
        return destination;
    }

    /**
     * String constants that RouteDisplayHelper also switches on, so a new value needs a matching
     * case there or its icon resolves to 0.
     */
    public @interface TransitType {
        String CAR = "CAR";
        String PEDESTRIAN = "PEDESTRIAN";
        String PUBLIC_TRANSPORT = "PUBLIC_TRANSPORT";
    }
}
