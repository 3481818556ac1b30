// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.Collections;
import java.util.List;

/** No routing engine runs here: every calculation ends at once without a route, for lack of a connection. */
public class CoreRouter implements Router<List<RouteResult>, RoutingError> {
    public interface Listener extends Router.Listener<List<RouteResult>, RoutingError> {
    }

    @Override
    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        listener.onCalculateRouteFinished(Collections.<RouteResult>emptyList(), RoutingError.NO_CONNECTIVITY);
    }
}
