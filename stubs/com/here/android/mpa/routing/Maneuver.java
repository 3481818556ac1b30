// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.List;

public class Maneuver {
    public enum Action {
        UNDEFINED, STOPOVER, END
    }

    private final Action action;
    private final List<RouteElement> routeElements;

    public Maneuver(Action action, List<RouteElement> routeElements) {
        this.action = action;
        this.routeElements = routeElements;
    }

    public Action getAction() {
        return action;
    }

    public List<RouteElement> getRouteElements() {
        return routeElements;
    }
}
