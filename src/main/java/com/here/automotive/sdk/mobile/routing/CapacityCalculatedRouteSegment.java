package com.here.automotive.sdk.mobile.routing;

import android.support.annotation.NonNull;

/**
 * A calculated route plus its arrival and departure capacity.
 */
public class CapacityCalculatedRouteSegment extends CalculatedRouteSegment {
    /**
     * Fixed when the segment is created, while the departure capacity can be set later.
     */
    private final int arrivalCapacity;
    /**
     * Stays 0 until setDepartureCapacity is called.
     */
    private int departureCapacity;

    public CapacityCalculatedRouteSegment(@NonNull final CalculatedRouteSegment calculatedRouteSegment,
                                          final int arrivalCapacity) {
        // Copies every field of the given segment, so equals and hashCode behave exactly as for
        // the source segment.
        super(calculatedRouteSegment.routes,
                calculatedRouteSegment.origin,
                calculatedRouteSegment.destination,
                calculatedRouteSegment.viaPoints,
                calculatedRouteSegment.departureTime,
                calculatedRouteSegment.options,
                calculatedRouteSegment.transportationMode,
                calculatedRouteSegment.error,
                calculatedRouteSegment.violatedOptions
        );
        this.arrivalCapacity = arrivalCapacity;
    }

    /**
     * Returns the amount of capacity available for the vehicle on arrival.
     *
     * @return arrival capacity.
     */
    public int getArrivalCapacity() {
        return arrivalCapacity;
    }

    /**
     * Returns the amount of capacity available for the vehicle on departure.
     *
     * @return departure capacity.
     */
    public int getDepartureCapacity() {
        return departureCapacity;
    }

    public void setDepartureCapacity(int departureCapacity) {
        this.departureCapacity = departureCapacity;
    }

    @Override
    public String toString() {
        return "CapacityCalculatedRouteSegment{"
                + super.toString()
                + ", arrivalCapacity=" + arrivalCapacity
                + ", departureCapacity=" + departureCapacity
                +  '}';
    }
}
