// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class PlaceLink extends DiscoveryResult {
    private final String id;
    private final String title;
    private final GeoCoordinate position;

    public PlaceLink(String id, String title, GeoCoordinate position) {
        this.id = id;
        this.title = title;
        this.position = position;
    }

    @Override
    public ResultType getResultType() {
        return ResultType.PLACE;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public GeoCoordinate getPosition() {
        return position;
    }
}
