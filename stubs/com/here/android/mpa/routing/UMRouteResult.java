// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

public class UMRouteResult {
    private final Route route;

    public UMRouteResult(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
