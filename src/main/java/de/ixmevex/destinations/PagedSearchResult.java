/*
 * Bundles one page of points of interest with an optional token for the next page, which a caller
 * can pass back into searchPaged.
 */
package de.ixmevex.destinations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class PagedSearchResult {

    @NonNull
    private final List<PointOfInterest> pointOfInterests;
    @Nullable
    private final String nextPageToken;

    public PagedSearchResult(@NonNull List<PointOfInterest> pointOfInterests, @Nullable String nextPageToken) {
        // The list is stored as passed, not copied, so later changes to it show through
        // getPointsOfInterest.
        this.pointOfInterests = pointOfInterests;
        this.nextPageToken = nextPageToken;
    }

    public
    @NonNull
    List<PointOfInterest> getPointsOfInterest() {
        return pointOfInterests;
    }

    public
    @Nullable
    String getNextPageToken() {
        return nextPageToken;
    }
}
