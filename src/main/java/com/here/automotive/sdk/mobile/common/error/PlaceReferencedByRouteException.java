package com.here.automotive.sdk.mobile.common.error;

import android.support.annotation.NonNull;

import java.util.Set;

/**
 * This exception is thrown when place is referenced by a known route.
 */
public class PlaceReferencedByRouteException extends Exception {

    private final Set<Long> referencingRouteIds;

    public PlaceReferencedByRouteException(Set<Long> referencingRouteIds) {
        // The route ids are put into the message through the set's toString, so null shows as
        // "null".
        super("The place delete operation could not be executed: " +
                "referenced by route(s) with following id(s): " +
                referencingRouteIds);
        // The set is kept by reference, and the getter returns that same instance.
        this.referencingRouteIds = referencingRouteIds;
    }

    /**
     * Returns the ids of routes that are referencing the place.
     */
    @NonNull
    public Set<Long> getReferencingRoutesIds() {
        return referencingRouteIds;
    }
}
