/*
 * Builds one text search call and parses its JSON reply. SearchPlacesQuery constructs it with an
 * API key and client id; getEndpoint and getParameters describe the call to the
 * GooglePlacesJsonRequest superclass, and createResult or createZeroResult turn the reply into a
 * TextSearchResult that maps each parsed Place to its details.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TextSearchRequest extends GooglePlacesJsonRequest<TextSearchResult> {
    @NonNull
    private final String query;
    @NonNull
    private final String language;
    @Nullable
    private final SearchLocation searchLocation;
    @PriceLevel
    @Nullable
    private final Integer minPriceLevel;
    @PriceLevel
    @Nullable
    private final Integer maxPriceLevel;
    @Nullable
    private final Boolean isOpenNow;
    @RequestPlaceType
    @Nullable
    private final String type;
    @Nullable
    private final String pageToken;

    TextSearchRequest(@NonNull final String apiKey,
                      @NonNull final String clientId,
                      @NonNull final String query,
                      @NonNull final String language,
                      @Nullable final SearchLocation searchLocation,
                      @PriceLevel @Nullable final Integer minPriceLevel,
                      @PriceLevel @Nullable final Integer maxPriceLevel,
                      @Nullable final Boolean isOpenNow,
                      @RequestPlaceType @Nullable final String type,
                      @Nullable final String pageToken) {
        super(apiKey, clientId);
        this.query = query;
        this.searchLocation = searchLocation;
        this.language = language;
        this.minPriceLevel = minPriceLevel;
        this.maxPriceLevel = maxPriceLevel;
        this.isOpenNow = isOpenNow;
        this.type = type;
        this.pageToken = pageToken;
    }

    @Override
    @NonNull
    String getEndpoint() {
        return "textsearch/json";
    }

    @Override
    @NonNull
    Map<String, String> getParameters() {
        // Extends the map supplied by the superclass instead of starting a new one, so that map
        // must be mutable, and its entries stay unless a key below overwrites them.
        final Map<String, String> parameters = super.getParameters();

        parameters.put("query", query);
        parameters.put("language", language);

        if (searchLocation != null) {
            final Coordinate coordinate = searchLocation.getCoordinate();
            // Latitude and longitude are joined with a comma, e.g. 52.52 and 13.405 give
            // 52.52,13.405, and a radius of 1000 becomes the string 1000.
            parameters.put("location", coordinate.getLatitude() + "," + coordinate.getLongitude());
            parameters.put("radius", String.valueOf(searchLocation.getRadius()));
        }

        // Each optional filter is added only when set; Boolean.toString writes opennow as true or
        // false.
        if (minPriceLevel != null) parameters.put("minprice", minPriceLevel.toString());
        if (maxPriceLevel != null) parameters.put("maxprice", maxPriceLevel.toString());
        if (isOpenNow != null) parameters.put("opennow", isOpenNow.toString());
        // Type and page token are also left out when StringUtil.isBlank reports them blank, not
        // only when they are null.
        if (!StringUtil.isBlank(type)) parameters.put("type", type);
        if (!StringUtil.isBlank(pageToken)) parameters.put("pagetoken", pageToken);

        return parameters;
    }

    @Override
    @NonNull
    TextSearchResult createZeroResult(@NonNull final JSONObject jsonObject) throws Exception {
        // Ignores the reply body and returns an empty place map, an empty attribution list and no
        // next page token.
        return new TextSearchResult(new LinkedHashMap<>(), new ArrayList<>(), null);
    }

    @Override
    @NonNull
    TextSearchResult createResult(@NonNull final JSONObject jsonObject) throws Exception {
        // A LinkedHashMap keeps places in reply order; if two results give equal Place keys, the
        // later details replace the earlier ones while the key keeps its first position.
        final HashMap<Place, PlaceDetails> places = new LinkedHashMap<>();
        final JSONArray results = JSON.decode(Encodable.JSON_ARRAY, jsonObject, "results");
        for (int i = 0; i < results.length(); i++) {
            final JSONObject place = results.getJSONObject(i);
            // Any exception from parsing a Place propagates and aborts the whole result, unlike a
            // details failure below.
            final Place parsedPlace = new Place(place);

            PlaceDetails parsedPlaceDetails = null;
            try {
                // A JSONException while parsing details is logged and null is stored, so map
                // values may be null while the place itself is kept.
                parsedPlaceDetails = new PlaceDetails(place, null);
            } catch (final JSONException e) {
                L.w(e, "createResult(): Unable to parse details for place id = %s.", parsedPlace.getPlaceId());
            }

            places.put(parsedPlace, parsedPlaceDetails);
        }

        // A missing html_attributions key gives an empty list, and a missing next_page_token gives
        // null.
        final List<String> htmlAttributions = JSON.decodeListOptional(Encodable.STRING, jsonObject, "html_attributions");
        final String nextPageToken = JSON.decodeOptional(Encodable.STRING, jsonObject, "next_page_token");
        return new TextSearchResult(places, htmlAttributions == null ? new ArrayList<>() : htmlAttributions, nextPageToken);
    }
}
