/*
 * Creates the RHMIResponse objects returned to the head unit for webradio requests. These are
 * status-only error responses, small dictionaries for login, playback and session state, category
 * and last-search lists, raw PNG image bodies, and paged station lists. Station entries are
 * delegated to WebRadioNodeBuilder, which receives the OEM, artwork size and unknown-artist name
 * unchanged. Every method is static and builds a fresh root node, so no state is shared between
 * calls.
 */
package de.ixmevex.rhmi.webradio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.webradioprovider.model.WebRadioStation;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Builds webradio related data responses for head unit.
 */
class WebRadioResponseBuilder {

    private static final String TAG_STATION = "station";
    private static final String TAG_CURRENT_STATION_ID = "currentStationId";
    private static final String TAG_STATIONS = "stations";
    private static final String TAG_IS_STREAMING = "isStreaming";
    private static final String TAG_NOW_PLAYING = "nowPlaying";
    private static final String TAG_LOGIN_STATUS = "loginStatus";
    private static final String TAG_AUDIO_CONTROL = "audioControl";
    private static final String TAG_CONTROL_URL = "controlURL";
    private static final String TAG_SESSION_NAME = "sessionName";
    private static final String TAG_CATEGORIES = "categories";
    private static final String TAG_CATEGORY = "category";
    private static final String TAG_CATEGORY_NAME = "categoryName";
    private static final String TAG_CATEGORY_IDENTIFIER = "categoryIdentifier";
    private static final String TAG_CATEGORY_COUNT = "categoryCount";
    private static final String TAG_STATION_COUNT = "stationCount";
    private static final String TAG_TOTAL_LENGTH = "totalLength";
    private static final String TAG_START_INDEX = "startIndex";
    private static final String TAG_LIST_ITEM = "listItem";
    private static final String TAG_LIST_ITEMS = "listItems";
    private static final String TAG_LIST_ITEM_TITLE = "listItemTitle";
    private static final String TAG_LIST_ITEM_TYPE = "listItemType";
    private static final String TAG_LIST_ITEM_ACTION = "listItemAction";
    private static final String TAG_METADATA = "metadata";
    private static final String TAG_PAGE_TYPE = "pageType";

    private static final String VALUE_NO_DATA = "NoData";

    /**
     * Status 200 with an empty root dictionary, unlike createNoDataResponse, which also marks the
     * page type.
     */
    @NonNull
    static RHMIResponse createEmptyResponse() {
        return new RHMIResponse(HttpURLConnection.HTTP_OK, DictionaryNode.rootNode());
    }

    @NonNull
    static RHMIResponse createNoDataResponse() {
        DictionaryNode root = DictionaryNode.rootNode();

        // The only content is metadata/pageType = "NoData".
        DictionaryNode metadata = new DictionaryNode(TAG_METADATA);
        metadata.add(TAG_PAGE_TYPE, VALUE_NO_DATA);

        root.add(metadata);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    /**
     * The error responses are built by RHMIResponse.createEmptyRHMIResponse from the status code
     * alone, here 401.
     */
    @NonNull
    static RHMIResponse createUnauthorizedResponse() {
        return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
    }

    @NonNull
    static RHMIResponse createTimeoutResponse() {
        // 504 is the HTTP Gateway Timeout status, passed as a literal.
        return RHMIResponse.createEmptyRHMIResponse(504);
    }

    @NonNull
    static RHMIResponse createInternalErrorResponse() {
        return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    @NonNull
    static RHMIResponse createLoginResponse(boolean loggedIn) {
        DictionaryNode root = DictionaryNode.rootNode();
        root.add(TAG_LOGIN_STATUS, loggedIn);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createCurrentStationResponse(@NonNull WebRadioStation station, @NonNull OEM oem, int width, int height, @Nullable String unknownArtistName) {
        DictionaryNode root = DictionaryNode.rootNode();

        // The current station is rendered with its NPS picture and without search highlights.
        root.add(WebRadioNodeBuilder.getNPSStationNode(station, oem, width, height, unknownArtistName));

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createNowPlayingResponse(boolean nowPlaying, boolean isStreaming) {
        DictionaryNode root = DictionaryNode.rootNode();
        root.add(TAG_NOW_PLAYING, nowPlaying);
        root.add(TAG_IS_STREAMING, isStreaming);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createSessionInfoResponse(@NonNull String controlURL, @NonNull String uuid) {
        DictionaryNode root = DictionaryNode.rootNode();

        DictionaryNode audioControl = new DictionaryNode(TAG_AUDIO_CONTROL);
        audioControl.add(TAG_CONTROL_URL, controlURL);
        audioControl.add(TAG_SESSION_NAME, Hash.sha1(String.format("%s_%s", controlURL, uuid)));

        root.add(audioControl);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createCategoryResponse(@NonNull List<String> categories) {
        DictionaryNode root = DictionaryNode.rootNode();

        // The count is written before the array and equals the number of category nodes that
        // follow; an empty list gives 0 and an empty categories array.
        root.add(TAG_CATEGORY_COUNT, categories.size());

        ArrayNode categoriesNode = new ArrayNode(TAG_CATEGORIES, TAG_CATEGORY);
        for (String category : categories) {
            DictionaryNode categoryNode = new DictionaryNode(TAG_CATEGORY);
            categoryNode.add(TAG_CATEGORY_NAME, category);
            // The category string serves as both the display name and the identifier.
            categoryNode.add(TAG_CATEGORY_IDENTIFIER, category);
            categoriesNode.add(categoryNode);
        }

        root.add(categoriesNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createImageDataResponse(@NonNull byte[] data) {
        // The content type is always image/png, whatever format the bytes are in.
        return new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", data);
    }

    @NonNull
    static RHMIResponse createInternalErrorImageResponse() {
        // Keeps the image content type, so a failed image request still gets a typed, zero-length
        // body.
        return new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
    }

    @NonNull
    static RHMIResponse createStationsListResponse(@NonNull List<WebRadioStation> stations, @Nullable String searchTerm, @Nullable String currentStationId, @NonNull OEM oem, int width, int height, @Nullable String unknownArtistName, int totalCount) {
        // A full list is the endless-list case starting at 0 with totalCount as the page length,
        // so at most totalCount stations are sent.
        return createEndlessListStationsResponse(stations, searchTerm, 0, totalCount, currentStationId, oem, width, height, unknownArtistName);
    }

    @NonNull
    static RHMIResponse createEndlessListStationsResponse(@NonNull List<WebRadioStation> stations, @Nullable String searchTerm, int start, int length, @Nullable String currentStationId, @NonNull OEM oem, int width, int height, @Nullable String unknownArtistName) {
        // Clamps the start into the list, while the reported startIndex stays the raw start.
        // Example: with 30 stations, start 25 and length 10 give indices 25 to 30 and five
        // entries. Start 40 is clamped to 29 and sends only the last station. An empty list gives
        // 0 to 0 and no entries.
        int startIndex = Math.max(0, Math.min(stations.size() - 1, start));
        int endIndex = Math.min(stations.size(), start + length);

        // If start + length ends before the clamped start, e.g. with a negative length, subList
        // throws IndexOutOfBoundsException.
        List<WebRadioStation> subStations = stations.subList(startIndex, endIndex);

        DictionaryNode root = DictionaryNode.rootNode();

        root.add(TAG_STATION_COUNT, subStations.size());
        root.add(TAG_START_INDEX, start);
        // totalLength is the size of the whole list capped at 4999, independent of the page, e.g.
        // 6000 stations report 4999.
        root.add(TAG_TOTAL_LENGTH, Math.min(stations.size(), 4999));
        // The current station id key is left out entirely when no id is given.
        if (currentStationId != null) {
            root.add(TAG_CURRENT_STATION_ID, currentStationId);
        }

        ArrayNode stationsNode = new ArrayNode(TAG_STATIONS, TAG_STATION);
        for (WebRadioStation station : subStations) {
            // Each list entry carries the search-term highlights when searchTerm is not null.
            stationsNode.add(WebRadioNodeBuilder.getListStationNode(searchTerm, station, oem, width, height, unknownArtistName));
        }
        root.add(stationsNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    static RHMIResponse createLastSearchesResponse(@NonNull List<String> lastSearches) {
        DictionaryNode root = DictionaryNode.rootNode();

        // The search terms go into a dictionary node, not an ArrayNode as for stations and
        // categories. They keep the order of the given list, and each has empty type and action
        // values.
        DictionaryNode listItems = new DictionaryNode(TAG_LIST_ITEMS);
        for (String searchTerm : lastSearches) {
            DictionaryNode listItem = new DictionaryNode(TAG_LIST_ITEM);
            listItem.add(TAG_LIST_ITEM_TITLE, searchTerm);
            listItem.add(TAG_LIST_ITEM_TYPE, "");
            listItem.add(TAG_LIST_ITEM_ACTION, "");
            listItems.add(listItem);
        }
        root.add(listItems);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }
}
