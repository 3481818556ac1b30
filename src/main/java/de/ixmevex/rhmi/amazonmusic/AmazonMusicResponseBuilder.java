/*
 * Builds the RHMIResponse trees that answer head-unit requests for the music source: session info,
 * browse lists, login status, playback start, station and playlist info, error dialogs and bare
 * status codes. Each create method starts from a fresh root DictionaryNode, fills it with String,
 * Number, Boolean, Array and nested Dictionary nodes under the tag constants, and wraps it with
 * HTTP 200. Only createErrorResponse and createEmptyResponseWithStatusCode return other codes. The
 * builder holds no state, so the methods can be called in any order. Several responses embed
 * relative callback URLs (browse pages, rating changes, error options) built from the format
 * constants.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.amazonmusic.model.GeneralErrorReport;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.BooleanNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.client.response.node.NumberNode;
import de.ixmevex.rhmi.client.response.node.StringNode;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.List;

class AmazonMusicResponseBuilder {

    /**
     * Rating values used in two ways: createStationInfoResponse compares the incoming thumbRating
     * against them, and they fill the rating parameter of FORMAT_RATING_URL.
     */
    private static final String RATING_NEUTRAL = "neutral";
    private static final String RATING_THUMBS_UP = "thumbs_up";
    private static final String RATING_THUMBS_DOWN = "thumbs_down";

    /**
     * Action URL given to error options that do not qualify for an error/option callback.
     */
    private static final String URL_ERROR_CLEAR = "error/clear";

    /**
     * FORMAT_INDEX is appended to an item's browse action so the item's list position travels with
     * the browse request; the other formats build complete relative callback URLs.
     */
    private static final String FORMAT_INDEX = "&index=%s";
    private static final String FORMAT_BROWSE_NODE_PAGE = "browse/node/page?nextPage=%s&prevPage=%s";
    private static final String FORMAT_ERROR_OPTION_URL = "error/option?key=%s";
    private static final String FORMAT_RATING_URL = "play/stationInfo?rating=%s";
    /**
     * Joins control URI and session UUID with an underscore before hashing.
     */
    private static final String SESSION_NAME_FORMAT = "%s_%s";

    private static final String ACTION_POST = "post";

    /**
     * Keys under which values are placed in the response trees; the same key can appear at
     * different levels, for example title at the root and inside each item or track.
     */
    private static final String TAG_AUDIO_CONTROL = "audioControl";
    private static final String TAG_CONTROL_URL = "controlURL";
    private static final String TAG_SESSION_NAME = "sessionName";
    private static final String TAG_NAME = "name";
    private static final String TAG_TYPE = "type";
    private static final String TAG_TRACK_IDENTIFIER = "trackIdentifier";
    private static final String TAG_TRACK_INDEX = "trackIndex";
    private static final String TAG_TRACK_COUNT = "trackCount";
    private static final String TAG_INFO_URL = "infoUrl";
    private static final String TAG_TITLE = "title";
    private static final String TAG_SUBTITLE = "subtitle";
    private static final String TAG_ICON = "icon";
    private static final String TAG_DECORATOR_IMAGE = "decoratorImage";
    private static final String TAG_DISPLAY = "display";
    private static final String TAG_PLAY_ACTION = "playAction";
    private static final String TAG_BROWSE_ACTION = "browseAction";
    private static final String TAG_TRACK_TITLE = "trackTitle";
    private static final String TAG_TRACK_ARTIST = "trackArtist";
    private static final String TAG_TRACK_ALBUM = "trackAlbum";
    private static final String TAG_TRACK_ARTWORK = "trackArtwork";
    private static final String TAG_RATING = "rating";
    private static final String TAG_STATUS = "status";
    private static final String TAG_THUMBS_DOWN_ACTION = "thumbsDownAction";
    private static final String TAG_THUMBS_UP_ACTION = "thumbsUpAction";
    private static final String TAG_TRACK = "track";
    private static final String TAG_TRACKS = "tracks";
    private static final String TAG_ARTIST = "artist";
    private static final String TAG_ALBUM = "album";
    private static final String TAG_ARTWORK = "artwork";
    private static final String TAG_DURATION = "duration";
    private static final String TAG_IDENTIFIER = "identifier";
    private static final String TAG_BACK_TITLE = "backTitle";
    private static final String TAG_BROWSE_BACK_ACTION = "browseBackAction";
    private static final String TAG_NUM_ITEMS = "numItemsOfInterest";
    private static final String TAG_ONLY_CATEGORIES = "onlyCategories";
    private static final String TAG_ITEM = "item";
    private static final String TAG_ITEMS = "items";
    private static final String TAG_ITEM_COUNT = "itemCount";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_ACTIONS = "actions";
    private static final String TAG_ACTION_COUNT = "actionCount";
    private static final String TAG_ACTION = "action";
    private static final String TAG_DEEMPHASIZE_DESCRIPTION = "deemphasizeDescription";
    private static final String TAG_RESUME = "resume";
    private static final String TAG_ACTION_URL = "actionUrl";
    private static final String TAG_LABEL = "label";
    private static final String TAG_LOGGED_IN = "loggedIn";
    private static final String TAG_LOGGED_IN_CHECK_ERROR = "loggedInCheckError";
    private static final String TAG_HAS_LAST_MODE = "hasLastMode";
    private static final String TAG_NODE_TYPE = "nodeType";
    private static final String TAG_JUMP_TO_INDEX = "jumpToIndex";
    private static final String TAG_PREVIOUS_PAGE_ACTION = "previousPageAction";
    private static final String TAG_NEXT_PAGE_ACTION = "nextPageAction";

    /**
     * Nests controlURL and sessionName inside an audioControl dictionary. The session name is
     * Hash.sha1 of "uri_sessionUUID", so URI "ctl" with UUID "42" hashes the string "ctl_42"; the
     * same pair always yields the same name, and a new UUID yields a new one.
     */
    @NonNull
    RHMIResponse createSessionInfoResponse(@NonNull String uri, @NonNull String sessionUUID) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        DictionaryNode sessionNode = new DictionaryNode(TAG_AUDIO_CONTROL);

        sessionNode.add(TAG_CONTROL_URL, uri);
        sessionNode.add(TAG_SESSION_NAME, Hash.sha1(String.format(SESSION_NAME_FORMAT, uri, sessionUUID)));

        rootNode.add(sessionNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Turns a Navigation page into a list response: header fields (title, back navigation, paging,
     * jump index, node type) followed by an array of at most 200 items. Absent values are
     * expressed as nodes holding null rather than as missing nodes.
     */
    @NonNull
    RHMIResponse createListResponse(@NonNull Navigation navigation, @Nullable String backUrl, boolean hasPrevPage, boolean hasNextPage) {

        DictionaryNode rootNode = DictionaryNode.rootNode();

        String nodeType = navigation.getNodeType();

        // Search and root nodes never get a back title, even when the Navigation carries one.
        String backTitle = null;
        if (!nodeType.equals("search") && !nodeType.equals("root")) {
            backTitle = navigation.getBackTitle();
        }

        int numItemsOfInterest = navigation.getNumItemsOfInterest();
        int index = navigation.getIndex();

        // Both page URLs are formatted up front, each setting only its own flag: hasNextPage true
        // gives "browse/node/page?nextPage=true&prevPage=false", hasPrevPage true gives
        // "browse/node/page?nextPage=false&prevPage=true".
        String nextPageUrl = String.format(FORMAT_BROWSE_NODE_PAGE, hasNextPage, false);
        String prevPageUrl = String.format(FORMAT_BROWSE_NODE_PAGE, false, hasPrevPage);

        StringNode titleNode = new StringNode(TAG_TITLE, navigation.getTitle());
        BooleanNode catNode = new BooleanNode(TAG_ONLY_CATEGORIES, navigation.isOnlyCategories());
        StringNode nodeTypeNode = new StringNode(TAG_NODE_TYPE, nodeType);
        StringNode backTitleNode = new StringNode(TAG_BACK_TITLE, backTitle);
        // The back action follows the back title, so search and root nodes get no back action even
        // when backUrl is given.
        StringNode browseBackNode = new StringNode(TAG_BROWSE_BACK_ACTION, backTitle == null ? null : backUrl);
        // Zero or negative counts are sent as null, for example 0 becomes null and 5 stays 5.
        NumberNode numItemsNode = new NumberNode(TAG_NUM_ITEMS,
                numItemsOfInterest > 0 ? numItemsOfInterest : null);
        ArrayNode navigationNode = new ArrayNode(TAG_ITEMS, TAG_ITEM);
        // Negative indexes are sent as null; 0 is a valid jump target and is kept.
        NumberNode indexNode = new NumberNode(TAG_JUMP_TO_INDEX, index < 0 ? null : index);

        // A page action is only sent when its flag is true; otherwise the node value is null.
        StringNode previousPageNode = new StringNode(TAG_PREVIOUS_PAGE_ACTION, !hasPrevPage ? null : prevPageUrl);
        StringNode nextPageNode = new StringNode(TAG_NEXT_PAGE_ACTION, !hasNextPage ? null : nextPageUrl);

        List<Item> items = navigation.getItems();

        // lists sent to the head unit are capped at 200 entries
        int size = items.size() < 200 ? items.size() : 200;
        // The count reports the capped size, so 250 items give itemCount 200 and only the first
        // 200 are emitted.
        NumberNode itemCountNode = new NumberNode(TAG_ITEM_COUNT, size);
        for (int i = 0; i < size; i++) {
            Item item = items.get(i);

            DictionaryNode itemNode = new DictionaryNode(TAG_ITEM);
            itemNode.add(TAG_TITLE, item.getTitle());
            itemNode.add(TAG_SUBTITLE, item.getSubtitle());
            itemNode.add(TAG_ICON, item.getIcon());
            itemNode.add(TAG_DECORATOR_IMAGE, item.getDecoratorImage());
            itemNode.add(TAG_DISPLAY, item.getDisplay());
            // The item's error value is sent under deemphasizeDescription.
            itemNode.add(TAG_DEEMPHASIZE_DESCRIPTION, item.getError());
            itemNode.add(TAG_PLAY_ACTION, item.getPlayAction());
            String browseAction = item.getBrowseAction();
            // The loop index is appended to a non-null browse action, e.g. item 3 with
            // "browse/node?id=x" becomes "browse/node?id=x&index=3"; items without a browse action
            // get null.
            itemNode.add(TAG_BROWSE_ACTION,
                    browseAction != null
                            ? StringUtil.concatStrings(browseAction, String.format(FORMAT_INDEX, i))
                            : null);
            navigationNode.add(itemNode);
        }

        // All header nodes and the item array are attached only after the loop has filled the
        // array.
        rootNode.add(itemCountNode);
        rootNode.add(titleNode);
        rootNode.add(backTitleNode);
        rootNode.add(browseBackNode);
        rootNode.add(numItemsNode);
        rootNode.add(catNode);
        rootNode.add(nodeTypeNode);
        rootNode.add(indexNode);
        rootNode.add(previousPageNode);
        rootNode.add(nextPageNode);
        rootNode.add(navigationNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Reports login state, an optional auth error and whether a last mode exists. The browse
     * action always points at the fixed "browse/node" entry URL, whatever the login state.
     */
    @NonNull
    RHMIResponse createStatusResponse(boolean isLoggedIn, boolean hasLastMode, @Nullable String authError) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        BooleanNode loggedInNode = new BooleanNode(TAG_LOGGED_IN, isLoggedIn);
        StringNode errorNode = new StringNode(TAG_LOGGED_IN_CHECK_ERROR, authError);
        StringNode browseActionNode = new StringNode(TAG_BROWSE_ACTION, "browse/node");
        BooleanNode lastModeNode = new BooleanNode(TAG_HAS_LAST_MODE, hasLastMode);

        rootNode.add(loggedInNode);
        rootNode.add(errorNode);
        rootNode.add(browseActionNode);
        rootNode.add(lastModeNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Passes its arguments straight into a flat dictionary: type, track identifier, position
     * within the chunk, track count and info URL. No values are validated or derived.
     */
    @NonNull
    RHMIResponse createPlayResponse(@NonNull String type,
                                    @Nullable String trackTag,
                                    int indexWithinChunk,
                                    int size,
                                    @Nullable String infoUrl) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        StringNode typeNode = new StringNode(TAG_TYPE, type);
        StringNode trackIdentifierNode = new StringNode(TAG_TRACK_IDENTIFIER, trackTag);
        NumberNode trackIndexNode = new NumberNode(TAG_TRACK_INDEX, indexWithinChunk);
        NumberNode trackCountNode = new NumberNode(TAG_TRACK_COUNT, size);
        StringNode infoUrlNode = new StringNode(TAG_INFO_URL, infoUrl);

        rootNode.add(typeNode);
        rootNode.add(trackIdentifierNode);
        rootNode.add(trackIndexNode);
        rootNode.add(trackCountNode);
        rootNode.add(infoUrlNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Describes the current track and, when the chunk allows ratings, the two thumb actions. Each
     * thumb action either sets or clears its own rating: a track rated thumbs_up offers
     * thumbs-down as "play/stationInfo?rating=thumbs_down" and thumbs-up as
     * "play/stationInfo?rating=neutral".
     */
    @NonNull
    RHMIResponse createStationInfoResponse(@Nullable String trackContainerChunkDescriptionTitle,
                                           @Nullable String title,
                                           @Nullable String artist,
                                           @Nullable String album,
                                           @Nullable String trackIdentifier,
                                           @Nullable String imageUrl,
                                           @Nullable String thumbRating,
                                           boolean currentChunkPermitsTrackRatings) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        StringNode nameNode = new StringNode(TAG_NAME, trackContainerChunkDescriptionTitle);
        StringNode trackNode = new StringNode(TAG_TRACK_TITLE, title);
        StringNode artistNode = new StringNode(TAG_TRACK_ARTIST, artist);
        StringNode albumNode = new StringNode(TAG_TRACK_ALBUM, album);
        StringNode identifierNode = new StringNode(TAG_TRACK_IDENTIFIER, trackIdentifier);
        StringNode artworkNode = new StringNode(TAG_TRACK_ARTWORK, imageUrl);

        // The rating dictionary is always attached, but it stays empty when ratings are not
        // permitted.
        DictionaryNode ratingNode = new DictionaryNode(TAG_RATING);

        if (currentChunkPermitsTrackRatings) {
            String thumbsDownUrl = null;
            String thumbsUpUrl = null;

            // A null rating leaves both action URLs null, while status is still added with a null
            // value.
            if (thumbRating != null) {
                switch (thumbRating) {
                    // Pressing the active thumb again resets it to neutral; pressing the other
                    // thumb switches to it.
                    case RATING_THUMBS_DOWN:
                        thumbsDownUrl = String.format(FORMAT_RATING_URL, RATING_NEUTRAL);
                        thumbsUpUrl = String.format(FORMAT_RATING_URL, RATING_THUMBS_UP);
                        break;
                    case RATING_THUMBS_UP:
                        thumbsDownUrl = String.format(FORMAT_RATING_URL, RATING_THUMBS_DOWN);
                        thumbsUpUrl = String.format(FORMAT_RATING_URL, RATING_NEUTRAL);
                        break;
                    case RATING_NEUTRAL:
                    // Unknown rating strings fall through to the neutral mapping, so both thumbs
                    // set their own rating.
                    default:
                        thumbsDownUrl = String.format(FORMAT_RATING_URL, RATING_THUMBS_DOWN);
                        thumbsUpUrl = String.format(FORMAT_RATING_URL, RATING_THUMBS_UP);
                        break;
                }
            }

            ratingNode.add(TAG_STATUS, thumbRating);
            ratingNode.add(TAG_THUMBS_DOWN_ACTION, thumbsDownUrl);
            ratingNode.add(TAG_THUMBS_UP_ACTION, thumbsUpUrl);
        }

        rootNode.add(nameNode);
        rootNode.add(trackNode);
        rootNode.add(artistNode);
        rootNode.add(albumNode);
        rootNode.add(identifierNode);
        rootNode.add(artworkNode);
        rootNode.add(ratingNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Lists up to 200 tracks of the current chunk along with the chunk title and the current
     * index. Each track becomes a dictionary of title, artist, album, identifier, artwork, play
     * action and duration.
     */
    @NonNull
    RHMIResponse createPlaylistInfoResponse(@Nullable String trackContainerChunkDescriptionTitle, int indexWithinChunk, @Nullable List<Track> tracks) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        StringNode nameNode = new StringNode(TAG_NAME, trackContainerChunkDescriptionTitle);
        NumberNode trackIndexNode = new NumberNode(TAG_TRACK_INDEX, indexWithinChunk);
        // A null track list gives trackCount 0 and an empty tracks array instead of failing.
        int size = 0;
        if (tracks != null) {
            size = tracks.size() < 200 ? tracks.size() : 200;
        }
        NumberNode trackCountNode = new NumberNode(TAG_TRACK_COUNT, size);

        ArrayNode tracksNode = new ArrayNode(TAG_TRACKS, TAG_TRACK);

        if (tracks != null) {
            for (int i = 0; i < size; i++) {
                Track track = tracks.get(i);
                // Each entry is created as a "track" dictionary inside an array whose element tag
                // is "track".
                DictionaryNode trackNode = new DictionaryNode(TAG_TRACK);

                StringNode titleNode = new StringNode(TAG_TITLE, track.getTitle());
                StringNode artistNode = new StringNode(TAG_ARTIST, track.getArtist());
                StringNode albumNode = new StringNode(TAG_ALBUM, track.getAlbum());
                StringNode identifierNode = new StringNode(TAG_IDENTIFIER, track.getId());
                StringNode artworkNode = new StringNode(TAG_ARTWORK, track.getImageUrl());
                StringNode playActionNode = new StringNode(TAG_PLAY_ACTION, track.getPlayAction());
                StringNode durationNode = new StringNode(TAG_DURATION, track.getDuration());

                trackNode.add(titleNode);
                trackNode.add(artistNode);
                trackNode.add(albumNode);
                trackNode.add(identifierNode);
                trackNode.add(artworkNode);
                trackNode.add(playActionNode);
                trackNode.add(durationNode);

                tracksNode.add(trackNode);
            }
        }

        rootNode.add(nameNode);
        rootNode.add(trackIndexNode);
        rootNode.add(trackCountNode);
        rootNode.add(tracksNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Builds an error dialog from a GeneralErrorReport: title, description and one action per
     * option. A null report produces no dictionary and falls back to an empty response with HTTP
     * 500.
     */
    @NonNull
    RHMIResponse createErrorResponse(@Nullable GeneralErrorReport generalError) {
        DictionaryNode rootNode = null;
        if (generalError != null) {
            rootNode = DictionaryNode.rootNode();

            StringNode titleNode = new StringNode(TAG_TITLE, generalError.getBrief());
            StringNode descNode = new StringNode(TAG_DESCRIPTION, generalError.getExplanation());
            ArrayNode actionsNode = new ArrayNode(TAG_ACTIONS, TAG_ACTION);

            // Null options leave out actionCount and send an empty actions array.
            List<GeneralErrorReport.Option> options = generalError.getOptions();
            if (options != null) {
                int size = options.size();
                NumberNode actionCountNode = new NumberNode(TAG_ACTION_COUNT, size);

                // actionCount is added to the root before title, description and actions.
                rootNode.add(actionCountNode);

                for (int i = 0; i < size; i++) {
                    GeneralErrorReport.Option option = options.get(i);
                    DictionaryNode optionNode = new DictionaryNode(TAG_ACTION);
                    StringNode labelNode = new StringNode(TAG_LABEL, option.getLabel());
                    BooleanNode resumeNode = new BooleanNode(TAG_RESUME, option.isResume());

                    // Only options whose action is exactly "post" and that have a URI qualify; a
                    // null action, another verb or a null URI all fail the check.
                    boolean canGetAction = option.getAction() != null
                            && option.getAction().equals(ACTION_POST)
                            && option.getUri() != null;

                    // A qualifying option refers back to itself by list position, e.g. the third
                    // option gets "error/option?key=2"; all others get "error/clear".
                    String actionUrl = canGetAction ? String.format(FORMAT_ERROR_OPTION_URL, i) : URL_ERROR_CLEAR;

                    StringNode actionNode = new StringNode(TAG_ACTION_URL, actionUrl);

                    optionNode.add(labelNode);
                    optionNode.add(resumeNode);
                    optionNode.add(actionNode);

                    actionsNode.add(optionNode);
                }
            }

            rootNode.add(titleNode);
            rootNode.add(descNode);
            rootNode.add(actionsNode);
        }

        // HTTP 500 is returned only when no report was given; a report with no options still
        // returns 200.
        return rootNode != null
                ? new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode)
                : RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    /**
     * Wraps the given status code with an empty root dictionary, so the response has a body with
     * no entries.
     */
    @NonNull
    RHMIResponse createEmptyResponseWithStatusCode(int statusCode) {
        return new RHMIResponse(statusCode, DictionaryNode.rootNode());
    }
}
