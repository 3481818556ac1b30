/*
 * Holds one page of suggested stations. getStations returns the page items list, which is null
 * when absent.
 */
package de.ixmevex.radiode.api.partnerv3.model;

import android.support.annotation.Nullable;

import de.ixmevex.webradioapi.gson.response.StationResponse;

import java.util.List;

public class SuggestionResponse {

    private int pageIndex;

    @Nullable
    private List<StationResponse> pageItems;

    @Nullable
    public List<StationResponse> getStations() {
        return pageItems;
    }
}
