// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

public class RouteTta {
    private final int duration;

    public RouteTta(int duration) {
        this.duration = duration;
    }

    /** Travel time in seconds. */
    public int getDuration() {
        return duration;
    }
}
