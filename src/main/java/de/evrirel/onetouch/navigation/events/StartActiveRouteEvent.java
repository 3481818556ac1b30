/*
 * Carries a route view model and the segment index to start from; StartActiveRouteEventReceiver
 * hands both to the navigation companion to start that route in first-mile mode.
 */
package de.evrirel.onetouch.navigation.events;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.navigation.route.RouteViewModel;

public class StartActiveRouteEvent implements Event {

    @NonNull
    private final RouteViewModel routeViewModel;
    private final int segmentIndex;

    public StartActiveRouteEvent(@NonNull RouteViewModel routeViewModel, int segmentIndex) {
        this.routeViewModel = routeViewModel;
        this.segmentIndex = segmentIndex;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    @NonNull
    public RouteViewModel getRouteViewModel() {
        return routeViewModel;
    }
}
