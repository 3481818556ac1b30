/*
 * Collects a text search's query, language and optional filters through chained setters, then
 * hands them to TextSearchRequest via buildTextSearchRequest. Each setter overwrites its field and
 * returns this, so calls can be chained in any order; passing null clears a filter, because null
 * filters are left out of the request parameters.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class SearchPlacesQuery implements Serializable {
    private static final long serialVersionUID = -8142425729030072882L;

    @NonNull
    private final String query;
    @NonNull
    private String language;
    @PriceLevel
    @Nullable
    private Integer minPriceLevel;
    @PriceLevel
    @Nullable
    private Integer maxPriceLevel;
    @Nullable
    private Boolean isOpenNow;
    @RequestPlaceType
    @Nullable
    private String type;
    @Nullable
    private String pageToken;
    @Nullable
    private SearchLocation searchLocation;

    /**
     * Query and language are the only required values; every filter starts as null and so is
     * omitted until it is set.
     */
    public SearchPlacesQuery(@NonNull final String query,
                             @NonNull final String language) {
        this.query = query;
        this.language = language;
    }

    @NonNull
    public SearchPlacesQuery searchLocation(@Nullable final SearchLocation searchLocation) {
        this.searchLocation = searchLocation;
        return this;
    }

    @NonNull
    public SearchPlacesQuery minPriceLevel(@PriceLevel @Nullable final Integer minPriceLevel) {
        this.minPriceLevel = minPriceLevel;
        return this;
    }

    @NonNull
    public SearchPlacesQuery maxPriceLevel(@PriceLevel @Nullable final Integer maxPriceLevel) {
        this.maxPriceLevel = maxPriceLevel;
        return this;
    }

    @NonNull
    public SearchPlacesQuery isOpenNow(@Nullable final Boolean isOpenNow) {
        this.isOpenNow = isOpenNow;
        return this;
    }

    /**
     * A blank type, like a null one, is skipped when the request parameters are built.
     */
    @NonNull
    public SearchPlacesQuery type(@RequestPlaceType final String type) {
        this.type = type;
        return this;
    }

    /**
     * The token is sent as pagetoken only when StringUtil.isBlank reports it not blank.
     */
    @NonNull
    public SearchPlacesQuery pageToken(@Nullable final String pageToken) {
        this.pageToken = pageToken;
        return this;
    }

    @NonNull
    String getLanguage() {
        return language;
    }

    /**
     * Takes a snapshot of the current settings: TextSearchRequest keeps them in final fields, so
     * later setter calls do not alter a request already built.
     */
    @NonNull
    TextSearchRequest buildTextSearchRequest(@NonNull final String apiKey,
                                             @NonNull final String clientId) {
        return new TextSearchRequest(
                apiKey,
                clientId,
                query,
                language,
                searchLocation,
                minPriceLevel,
                maxPriceLevel,
                isOpenNow,
                type,
                pageToken
        );
    }
}
