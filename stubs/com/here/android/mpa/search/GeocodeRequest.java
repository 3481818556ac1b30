// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.Collections;
import java.util.List;

/** Geocoding of a text: the stand-in engine has no address data, so the result is always empty. */
public class GeocodeRequest {
    private final String searchText;
    private int collectionSize;

    public GeocodeRequest(String searchText) {
        this.searchText = searchText;
    }

    public GeocodeRequest setCollectionSize(int collectionSize) {
        this.collectionSize = collectionSize;
        return this;
    }

    public GeocodeRequest setSearchArea(GeoCoordinate center, int radius) {
        return this;
    }

    /**
     * The listener runs before execute returns, unlike the HERE SDK, which calls back later.
     */
    public ErrorCode execute(ResultListener<List<Location>> listener) {
        listener.onCompleted(Collections.<Location>emptyList(), ErrorCode.NONE);
        return ErrorCode.NONE;
    }
}
