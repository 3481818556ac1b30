// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import com.here.android.mpa.urbanmobility.ErrorCode;

import java.util.Collections;

/** No public transport routing runs here: every calculation ends at once with a network error. */
public class UMRouter implements Router<UMCalculateResult, ErrorCode> {
    public interface Listener extends Router.Listener<UMCalculateResult, ErrorCode> {
    }

    @Override
    public void calculateRoute(RoutePlan plan, Router.Listener<UMCalculateResult, ErrorCode> listener) {
        // The listener runs inside this call, unlike the HERE SDK, which calls back later.
        listener.onCalculateRouteFinished(new UMCalculateResult(Collections.<UMRouteResult>emptyList(),
                ErrorCode.NETWORK_COMMUNICATION), ErrorCode.NETWORK_COMMUNICATION);
    }
}
