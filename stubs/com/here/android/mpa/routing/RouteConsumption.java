// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

public class RouteConsumption {
    private final int[] consumption;

    public RouteConsumption(int[] consumption) {
        this.consumption = consumption;
    }

    public int getFirstAvailableConsumptionIndex() {
        return 0;
    }

    /** Energy used up to the end of the given route element. */
    public int getConsumption(int index) {
        return consumption[index];
    }
}
