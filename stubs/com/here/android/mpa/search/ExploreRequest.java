// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

/** No place search runs here: a request completes at once with a network error and no page. */
public class ExploreRequest {
    public ExploreRequest setCategoryFilter(CategoryFilter filter) {
        return this;
    }

    public ExploreRequest setSearchArea(GeoCoordinate center, int radius) {
        return this;
    }

    public ExploreRequest setRichTextFormatting(RichTextFormatting formatting) {
        return this;
    }

    /**
     * The listener runs before execute returns, unlike the HERE SDK, which calls back later.
     */
    public ErrorCode execute(ResultListener<DiscoveryResultPage> listener) {
        listener.onCompleted(null, ErrorCode.NETWORK_COMMUNICATION);
        return ErrorCode.NONE;
    }
}
