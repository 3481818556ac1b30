/*
 * Wraps bookmarked stations in two nullable levels: an outer bookmarks object holding a page of
 * station items. Callers must null-check both levels.
 */
package de.ixmevex.radiode.api.partnerv3.model;

import android.support.annotation.Nullable;

import de.ixmevex.webradioapi.gson.response.StationResponse;

public class StationBookMarksResponse {

    @Nullable
    private StationBookMarks stationBookmarks;

    @Nullable
    public StationBookMarks getStationBookmarks() {
        return stationBookmarks;
    }

    public class StationBookMarks {

        @Nullable
        private StationResponse[] pageItems;

        @Nullable
        public StationResponse [] getPageItems() {
            return pageItems;
        }
    }
}
