// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.List;

public class RouteElements {
    private final List<RouteElement> elements;

    public RouteElements(List<RouteElement> elements) {
        this.elements = elements;
    }

    public List<RouteElement> getElements() {
        return elements;
    }
}
