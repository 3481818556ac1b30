// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.Locale;

/** Reverse geocoding: without address data the result is the coordinate with an empty address. */
public class ReverseGeocodeRequest2 {
    private final GeoCoordinate coordinate;

    public ReverseGeocodeRequest2(GeoCoordinate coordinate, Locale locale) {
        this.coordinate = coordinate;
    }

    /**
     * The listener runs before execute returns, unlike the HERE SDK, which calls back later.
     */
    public ErrorCode execute(ResultListener<Location> listener) {
        listener.onCompleted(new Location(coordinate), ErrorCode.NONE);
        return ErrorCode.NONE;
    }
}
