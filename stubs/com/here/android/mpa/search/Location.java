// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.LocationInfo;

/** A geocoded place: coordinate, box, address and info. */
public class Location {
    private final GeoCoordinate coordinate;
    private final Address address = new Address();
    private final LocationInfo info = new LocationInfo();

    public Location(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public GeoBoundingBox getBoundingBox() {
        return null;
    }

    public Address getAddress() {
        return address;
    }

    public LocationInfo getInfo() {
        return info;
    }
}
