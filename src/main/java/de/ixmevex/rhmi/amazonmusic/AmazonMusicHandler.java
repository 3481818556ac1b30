/*
 * Serves the head unit's music routes, each marked with @Handles, by turning node responses from a
 * remote music API into RHMIResponse objects through AmazonMusicResponseBuilder. Browse and search
 * requests fetch a NodeResponse through the client and follow its cross-referenced maps, whose
 * references have the form "path#key", to build Item lists. Each resolved path is remembered under
 * its SHA-1 key in browseUrlMap, and paired history deques and index stacks support back
 * navigation. Choosing a playable builds a list of PlaybackItems from the track chunks, and the
 * chosen TrackDefinition is handed to the audio server as an HLS stream or a file stream. A nested
 * audio-server listener sends playback event reports, drives auto-advance and skipping, and
 * restores the last session from shared preferences. onStart must run before any route is served,
 * because it creates the client, the builder, the streamer and the audio server, and onStop
 * releases them again.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.amazonmusic.AmazonMusicClient;
import de.ixmevex.amazonmusic.model.Album;
import de.ixmevex.amazonmusic.model.Artist;
import de.ixmevex.amazonmusic.model.Audio;
import de.ixmevex.amazonmusic.model.GeneralErrorReport;
import de.ixmevex.amazonmusic.model.Image;
import de.ixmevex.amazonmusic.model.ItemDescription;
import de.ixmevex.amazonmusic.model.NavigationNodeDescription;
import de.ixmevex.amazonmusic.model.NavigationNodeSummary;
import de.ixmevex.amazonmusic.model.NodeResponse;
import de.ixmevex.amazonmusic.model.Playable;
import de.ixmevex.amazonmusic.model.TrackContainerChunkDescription;
import de.ixmevex.amazonmusic.model.TrackDefinition;
import de.ixmevex.amazonmusic.model.TrackInstance;
import de.ixmevex.amazonmusic.model.TrackPointer;
import de.ixmevex.amazonmusic.model.TrackRating;
import de.ixmevex.amazonmusic.model.TrackRatingResponse;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.audio.AudioMetadata;
import de.ixmevex.rhmi.client.audio.AudioServer;
import de.ixmevex.rhmi.client.audio.sink.ExoplayerExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.provider.HLSMediaExtractorSinkProvider;
import de.ixmevex.rhmi.client.cnc.CNCRate;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.client.routing.Handles;
import de.ixmevex.rhmi.handler.MediaRhmiHandler;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.streaming.SinkProvider;
import de.ixmevex.streaming.Stream;
import de.ixmevex.streaming.StreamTask;
import de.ixmevex.streaming.Streamer;
import de.ixmevex.streaming.source.SinkUtil;
import de.ixmevex.streaming.source.provider.ContinuousSourceProvider;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Most mutable fields are shared between the route methods and the audio-server listener
 * callbacks. Only onStop and playDefinition are synchronized, so the remaining methods read and
 * write that state without a lock.
 */
public class AmazonMusicHandler extends MediaRhmiHandler<MediaExtractorSink> {

    /**
     * Relative cover-art path handed to the head unit. The %s is an image cache key from
     * addImageToCache, and the "/coverart/%" route resolves that key back to a remote URL.
     */
    @NonNull
    private static final String URL_COVERART_FORMAT = "coverart/%s";

    /**
     * Node type sent inside Navigation for ordinary pages. getNavDataResponse switches to root
     * when there is no sub-URL, and to search for the first page of a search.
     */
    @NonNull
    private static final String NODE_TYPE_BROWSE = "browse";

    @NonNull
    static final String NODE_TYPE_SEARCH = "search";

    @NonNull
    static final String NODE_TYPE_ROOT = "root";

    /**
     * The keywords come from the request parameter and are inserted here exactly as received; this
     * class encodes nothing.
     */
    @NonNull
    private static final String URL_SEARCH = "flat_search/?keywords=%s";
    /**
     * Serves both as the route path for getNavData and as the prefix of URL_BROWSE_NODE_FORMAT, so
     * the links built here come back to the same handler.
     */
    @NonNull
    static final String URL_BROWSE_NODE = "browse/node";

    /**
     * subUrl carries the SHA-1 key into browseUrlMap, not the raw path. key is the navigation node
     * key, isLocal is true when that key starts with '#', isSearch selects the history pair, and
     * back marks back links. For example, ("ab12", "#n1", true, false, false) formats to
     * "browse/node?subUrl=ab12&key=#n1&isLocal=true&isSearch=false&back=false".
     */
    @NonNull
    private static final String URL_BROWSE_NODE_FORMAT = URL_BROWSE_NODE + "?subUrl=%s&key=%s&isLocal=%s&isSearch=%s&back=%s";

    /**
     * The id is a position in currentPlaybackItemList, produced by getPlaylistInfo and parsed
     * again by playSelectedTitle.
     */
    @NonNull
    private static final String URL_PLAY_TITLE_FORMAT = "play/title?id=%s";

    /**
     * The key is a playable key from the browse response. The variant with a type carries the LIVE
     * or ONDEMAND artist name, which playSelectedKey reads back into liveEventType.
     */
    @NonNull
    private static final String URL_BROWSE_PLAY_ACTION_FORMAT = "browse/play?key=%s";

    @NonNull
    private static final String URL_BROWSE_PLAY_ACTION_FORMAT_WITH_TYPE = "browse/play?key=%s&type=%s";

    /**
     * Joins track tag and playable key, and the result is hashed into the track identifier. Tag
     * "t9" with key "p1" gives SHA-1 of "t9::p1".
     */
    @NonNull
    private static final String TRACK_IDENTIFIER_FORMAT = "%s::%s";

    /**
     * Login flag. Almost every route re-reads it from preferences, and the preference listener in
     * onStart reacts when it changes.
     */
    @NonNull
    private static final String PREFERENCE_AMAZON_MUSIC_LOGGED_IN = "preference_amazon_music_logged_in";
    /**
     * Set once a stream has actually been started, and cleared by onLastModeFailed. When it is
     * true, onPlayAllowed tries to resume the last session.
     */
    @NonNull
    private static final String PREFERENCE_HAS_LAST_MODE = "preference_has_last_mode";

    /**
     * Holds either a playable key from the service or "playable_N", written when audio disconnects
     * or a track changes; createPlayableList parses N back as the index.
     */
    @NonNull
    private static final String PREFERENCE_CURRENT_PLAYABLE_KEY = "preference_current_playable_key";

    @NonNull
    private static final String PREFERENCE_INDEX_WITHIN_CHUNK = "preference_index_within_chunk";

    /**
     * Only playlists persist a real position on disconnect. Every other play type stores 0, so
     * resumption restarts those from the beginning.
     */
    @NonNull
    private static final String PREFERENCE_LAST_POSITION = "preference_last_position";

    /**
     * Stored sub-URL of the content being played, restored in onStart, onPlayAllowed and
     * refreshPlayables.
     */
    @NonNull
    private static final String PREFERENCE_LAST_URL = "lastUrl";

    @NonNull
    private static final String IMAGE_FORMAT = "image_%s";
    /**
     * Used to persist an index as a playable key: index 3 becomes "playable_3", and
     * createPlayableList splits on '_' to recover 3.
     */
    @NonNull
    private static final String PLAYABLE_FORMAT = "playable_%s";
    /**
     * Cache key format shared by addImageToCache and getAudioMetadata, so a track identifier in
     * audio metadata finds the same cached URL as a list cover.
     */
    @NonNull
    private static final String IMAGE_KEY_FORMAT = "image_%s";

    /**
     * Event name sent through RhmiApplicationManager so the head unit can ask for the error
     * details.
     */
    @NonNull
    private static final String EVENT_ERROR = "event.generalError";

    /**
     * Display tag of a navigation node whose items appear as headlines, each followed by the items
     * of its own sub-node.
     */
    @NonNull
    private static final String DISPLAY_TAG_INLINE = "INLINE";

    // Query arg names
    private static final String QUERY_PARAM_SUBURL = "subUrl";
    private static final String QUERY_PARAM_KEY = "key";
    private static final String QUERY_PARAM_BACK = "back";
    private static final String QUERY_PARAM_RATING = "rating";
    private static final String QUERY_PARAM_KEYWORDS = "keywords";
    private static final String QUERY_PARAM_IS_LOCAL = "isLocal";
    private static final String QUERY_PARAM_IS_SEARCH = "isSearch";
    private static final String QUERY_PARAM_INDEX = "index";
    private static final String QUERY_NEXT_PAGE = "nextPage";
    private static final String QUERY_PARAM_PREV_PAGE = "prevPage";
    private static final String QUERY_PARAM_HEIGHT = "height";
    private static final String QUERY_PARAM_WIDTH = "width";
    private static final String QUERY_PARAM_ID = "id";

    /**
     * Cover edge length used when a request gives no usable size.
     */
    private static final int DEFAULT_COVER_SIZE = 150;
    /**
     * HLS playlist content type. playDefinition sends matching audio through playHlsStream and
     * every other content type through playFile.
     */
    private static final String CONTENT_TYPE_VND_APPLE_MPEGURL = "application/vnd.apple.mpegurl";

    /**
     * ARGB tint for the active variant of a bundled image; the top byte 0xFF makes it fully
     * opaque.
     */
    private static final int PAG_TINT_COLOR_ENABLED = 0xFFFF5A10;
    private static final int PAG_TINT_COLOR_DISABLED = 0xFF505050;

    /**
     * Info route for stations, live events and on-demand events. The play response names it, so
     * the head unit knows which info to request next.
     */
    @NonNull
    private static final String URL_PLAY_STATION_INFO = "play/stationInfo";

    /**
     * Info route for playlists, which lists every track with a play/title action.
     */
    @NonNull
    private static final String URL_PLAY_PLAYLIST_INFO = "play/playlistInfo";

    /**
     * Play type reported when nothing has been selected yet or no play type is known.
     */
    @NonNull
    private static final String PLAY_TYPE_NONE = "None";

    /**
     * Artist names from the service that mark live and on-demand events. addItemsToList copies
     * them into the play action's type parameter.
     */
    private static final String EVENT_TYPE_LIVE = "LIVE";
    private static final String EVENT_TYPE_ON_DEMAND = "ONDEMAND";

    /**
     * One listener instance, passed to AudioServer.create every time the server is created again
     * after a logout.
     */
    @NonNull
    private final AudioServer.AudioServerListener audioServerListener = new AmazonMusicAudioServerListener();

    /**
     * Kept so that starting the next HLS stream can cancel the previous provider first.
     */
    @Nullable
    private HLSMediaExtractorSinkProvider continuousSourceProvider;

    /**
     * Created in onStart and set to null in onStop. Routes fall back to empty 500 responses while
     * it is null.
     */
    @Nullable
    private AmazonMusicResponseBuilder responseBuilder;

    @Nullable
    private AmazonMusicClient client;

    /**
     * True from onPlayAllowed until onAudioDisconnected has persisted the position. It gates that
     * persistence, so a disconnect with no connected session writes nothing.
     */
    @NonNull
    private final AtomicBoolean isAudioConnected = new AtomicBoolean(false);

    @NonNull
    private final Context context;

    @NonNull
    private final String appName;

    @NonNull
    private final Uri baseUrl;

    /**
     * Previous browse pages, with the newest at the head. Each entry is pushed together with an
     * entry on browseIndexStack, and a back request pops both.
     */
    @NonNull
    private final Deque<History> browseHistory;
    /**
     * Search-result pages, kept separately so that search and browse back navigation do not mix.
     * getSearchResponse clears it.
     */
    @NonNull
    private final Deque<History> searchHistory;
    /**
     * Row index selected on the page beneath each history entry, restored when the user navigates
     * back to that page.
     */
    @NonNull
    private final Stack<Integer> browseIndexStack;
    @NonNull
    private final Stack<Integer> searchIndexStack;

    /**
     * History item for the page just returned. It is only pushed when the next forward navigation
     * arrives, so the history head is always a previous page, never the one on screen.
     */
    @Nullable
    private History newBrowseHistoryItem;
    @Nullable
    private History newSearchHistoryItem;
    /**
     * Definition of the track most recently chosen for playback, set by createPlayableList and
     * read again by getNowPlaying.
     */
    @Nullable
    private TrackDefinition definition;

    /**
     * Non-null once a selection has produced a play response. getNowPlaying reports play type None
     * while it is null.
     */
    @Nullable
    private RHMIResponse nowPlayingRhmiResponse;
    /**
     * Node response from which the playback list was built. createPlaylist and addTracksToPlaylist
     * replace it as they load further chunks.
     */
    @Nullable
    private NodeResponse nowPlayingResponse;

    /**
     * Latest browse or search response. addItemsToList reads its playables and track definitions,
     * and playDefinition reads its error reports.
     */
    @Nullable
    private NodeResponse browseNodeResponse;

    /**
     * Created lazily by getSessionInfo and cleared on audio disconnect, so each audio session gets
     * a new UUID.
     */
    @Nullable
    private String sessionUUID;
    @Nullable
    private String currentMenuTitle;
    /**
     * Paging references of the last navigation node shown, which may contain a "#key" part.
     * gePageData resolves them against subUrl.
     */
    @Nullable
    private String nextPage;
    @Nullable
    private String prevPage;
    /**
     * Current relative API path. Navigation, paging, redirects, chunk loading and formatUrl all
     * rewrite it, so its value depends on which of these ran last.
     */
    @Nullable
    private String subUrl;
    /**
     * Part of the last resolved self reference before "/#". getNowPlayingResponse swaps it for the
     * next self reference instead of appending another path segment.
     */
    @Nullable
    private String currentStationKey;
    @Nullable
    private String currentPlayableKey;
    /**
     * Rating endpoint of the track last shown by getStationInfo. A rating request is only sent
     * once an earlier info call has set it.
     */
    @Nullable
    private String currentRatingUri;
    /**
     * Title of the last track chunk read, shown as playlist title or station name.
     */
    @Nullable
    private String trackContainerChunkDescriptionTitle;
    /**
     * Base path used by handleErrorAction to resolve the relative URIs of error options.
     */
    @Nullable
    private String errorUrl;
    /**
     * Type parameter of the last play request. When it is non-null, createPlayableList chooses the
     * live or on-demand play type before any other rule applies.
     */
    @Nullable
    private String liveEventType;
    /**
     * Report endpoint of the item now playing. Every playback event report is skipped while it is
     * null.
     */
    @Nullable
    private String currentPlaybackEventCollectorUrl;

    /**
     * Pending error report, set by the client callback or by playDefinition. While it is set,
     * navigation, paging and search answer 409; clearError and handleErrorAction reset it.
     */
    @Nullable
    private GeneralErrorReport generalErrorReport;

    @Nullable
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    @Nullable
    private SharedPreferences sharedPreferences;

    /**
     * Maps the SHA-1 of each resolved path to the path itself, so links carry only short keys.
     * This class adds entries and never removes them.
     */
    @NonNull
    private final Map<String, String> browseUrlMap = new HashMap<>();

    /**
     * Chooses the search history pair instead of the browse pair. It is set from the request's
     * isSearch flag and forced to false at the root.
     */
    private boolean useSearchHistory;

    @Nullable
    private AudioServer audioServer;

    /**
     * Key of the last track chunk loaded. addTracksToPlaylist reads that chunk's next pointer to
     * extend a station.
     */
    @Nullable
    private String currentChunkKey;
    /**
     * Active playback order. It holds a copy of either orderedPlaybackItemList or
     * shuffledPlaybackItemList, and indexWithinChunk points into it.
     */
    @Nullable
    private List<PlaybackItem> currentPlaybackItemList;
    /**
     * Shuffled once when the list is built. Toggling shuffle switches between the two stored
     * orders and draws no new order.
     */
    @Nullable
    private List<PlaybackItem> shuffledPlaybackItemList;
    @Nullable
    private List<PlaybackItem> orderedPlaybackItemList;

    private boolean currentChunkPermitsTrackRatings;
    private boolean isLoggedIn;
    private boolean hasLastMode;
    private int lastPosition;
    /**
     * Position in currentPlaybackItemList of the track now playing, persisted as "playable_N" and
     * as its own preference.
     */
    private int indexWithinChunk;
    /**
     * True while the repeat scope is TRACK. The finished-track callback then passes a step of 0
     * instead of 1.
     */
    private boolean repeatTrack;

    /**
     * Session capabilities for tracks with a known duration. playDefinition switches to
     * liveCapabilities when the duration is missing.
     */
    @Nullable
    private List<CNCSessionCapability> tracksCapabilities;
    /**
     * Only skipping backward is offered while a track without duration, such as a live stream, is
     * playing.
     */
    @Nullable
    private List<CNCSessionCapability> liveCapabilities;

    @Nullable
    private Streamer streamer;

    /**
     * Reset to true on every audio disconnect. getNowPlaying sets it to false when last mode
     * exists.
     */
    private boolean firstStart = true;

    @NonNull
    private CNCRepeatScope repeatScope = CNCRepeatScope.LIST;

    /**
     * Chosen in createPlayableList from the event type, the chunk pointers and the duration. It
     * controls skip behaviour and which info route is reported.
     */
    @Nullable
    private PlayType playType;

    private boolean isShuffled = false;

    /**
     * Counts buffering starts of the current track. playDefinition resets it, and it is sent with
     * every playback report.
     */
    private int rebufferCount;

    /**
     * Maps image cache keys to remote image URLs. It is a ConcurrentHashMap, so cover routes can
     * read it while list building writes to it without extra locking.
     */
    @NonNull
    private final Map<String, String> imageUrlCache;

    /**
     * Falls back to the default API root; the main constructor takes the base URL explicitly.
     */
    @Deprecated
    public AmazonMusicHandler(@NonNull Context context, @NonNull String appName) {
        this(context, appName, Uri.parse("https://music-api.amazon.com/"));
    }

    /**
     * Only stores its arguments and creates empty history structures. All network and audio
     * objects are created in onStart.
     */
    public AmazonMusicHandler(@NonNull Context context, @NonNull String appName, @NonNull Uri baseUrl) {
        this.context = context;
        this.appName = appName;
        this.baseUrl = baseUrl;
        this.browseHistory = new ArrayDeque<>();
        this.searchHistory = new ArrayDeque<>();
        this.browseIndexStack = new Stack<>();
        this.searchIndexStack = new Stack<>();
        this.imageUrlCache = new ConcurrentHashMap<>();
    }

    @Override
    public void onStart() {
        L.v("onStart()");
        super.onStart();

        // The streamer and the response builder are created before anything that can serve a
        // request, because the audio server is started in the next step.
        streamer = new Streamer();

        responseBuilder = new AmazonMusicResponseBuilder();

        // The audio server needs the RhmiInfo from getInfo; without that info it is not created
        // and session info requests answer 500.
        initAudioServer();

        Locale locale = null;
        Vehicle vehicle = this.getVehicle();
        if (vehicle != null) {
            locale = vehicle.getLocale();
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // Reacts only to the login key. On logout the audio server is shut down with an error
            // and created again on a new thread, so the preference callback returns without
            // waiting for the shutdown.
            sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                public void onSharedPreferenceChanged(
                        @NonNull final SharedPreferences sharedPreferences,
                        @Nullable final String key) {
                    if (PREFERENCE_AMAZON_MUSIC_LOGGED_IN.equalsIgnoreCase(key)) {
                        isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
                        if (!isLoggedIn) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (audioServer != null) {
                                        audioServer.shutdownWithError();
                                    }
                                    initAudioServer();
                                }
                            }).start();
                        }
                    }
                }
            };

            sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        // A redirect saves the previous sub-URL as the last URL and adopts the redirected one. An
        // error stores its report and URL; play errors are announced at once, while other errors
        // surface as 409 on the next browse response.
        AmazonMusicClient.ResponseListener responseListener = new AmazonMusicClient.ResponseListener() {
            @Override
            public void urlRedirected(@NonNull String url) {
                L.v("sub: %s, redirect: %s", subUrl, url);

                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString(PREFERENCE_LAST_URL, subUrl).apply();
                }
                subUrl = url;
            }

            @Override
            public void sendGeneralError(@NonNull GeneralErrorReport errorReport, @NonNull String errorUrl,
                                         @NonNull AmazonMusicClient.ErrorType errorType) {
                L.v("general error: %s", errorReport.getBrief());
                generalErrorReport = errorReport;
                AmazonMusicHandler.this.errorUrl = errorUrl;

                if (errorType.equals(AmazonMusicClient.ErrorType.PLAY)) {
                    sendGeneralErrorEvent(errorUrl);
                }
            }
        };
        RhmiInfo info = this.getInfo();
        RhmiInfo.Size browseCoverArtSize = null, nowPlayingCoverArtSize = null;
        Integer dataUpdatePageSize = null;
        if (info != null) {
            browseCoverArtSize = info.getMediaCoverArtSizeBrowse();
            nowPlayingCoverArtSize = info.getMediaCoverArtSizeNowPlaying();
            dataUpdatePageSize = info.getDataUpdatePageSize();
        }
        // Cover sizes come from RhmiInfo and default to 50 by 50 when info or a size is missing.
        // The page size may be passed as null.
        client = new AmazonMusicClient(
                context,
                appName,
                baseUrl,
                locale,
                responseListener,
                browseCoverArtSize != null ? browseCoverArtSize.getWidth() : 50,
                browseCoverArtSize != null ? browseCoverArtSize.getHeight() : 50,
                nowPlayingCoverArtSize != null ? nowPlayingCoverArtSize.getWidth() : 50,
                nowPlayingCoverArtSize != null ? nowPlayingCoverArtSize.getHeight() : 50,
                dataUpdatePageSize
        );

        // Restores the last-mode state that onPlayAllowed later uses to resume playback, including
        // the index and position within the last list.
        hasLastMode = sharedPreferences.getBoolean(PREFERENCE_HAS_LAST_MODE, false);
        currentPlayableKey = sharedPreferences.getString(PREFERENCE_CURRENT_PLAYABLE_KEY, "");
        indexWithinChunk = sharedPreferences.getInt(PREFERENCE_INDEX_WITHIN_CHUNK, 0);
        lastPosition = sharedPreferences.getInt(PREFERENCE_LAST_POSITION, 0);
        // A missing last URL leaves subUrl null, and the next browse request then goes to the root
        // node.
        subUrl = sharedPreferences.getString(PREFERENCE_LAST_URL, null);

        L.v("onStart(): Started.");
    }

    @Override
    public synchronized void onStop() {
        L.v("onStop()");
        super.onStop();

        responseBuilder = null;

        // Preferences are dropped only when a listener was registered, the same condition under
        // which it can be unregistered.
        if (sharedPreferences != null && sharedPreferenceChangeListener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
            sharedPreferences = null;
        }

        if (audioServer != null) {
            audioServer.shutdown();
            audioServer = null;
        }

        if (streamer != null) {
            streamer.shutdown();
            streamer = null;
        }

        if (client != null) {
            client.shutdown(true);
            client = null;
        }

        L.v("onStop(): Stopped.");
    }

    @NonNull
    private AtomicBoolean isAudioConnected() {
        return isAudioConnected;
    }

    private void setAudioConnected(boolean value) {
        this.isAudioConnected.set(value);
    }

    /**
     * The server capabilities are fixed, while tracksCapabilities is the initial session set that
     * playDefinition may later exchange for liveCapabilities. If info is missing or creation
     * throws, the audioServer field keeps its previous value.
     */
    private void initAudioServer() {
        List<CNCServerCapability> serverCapabilities = Arrays.asList(
                CNCServerCapability.TIME_UPDATES,
                CNCServerCapability.PAUSE,
                CNCServerCapability.REPEAT_LIST,
                CNCServerCapability.REPEAT_TRACK);

        tracksCapabilities = Arrays.asList(
                CNCSessionCapability.SKIP_BACKWARD,
                CNCSessionCapability.SKIP_FORWARD,
                CNCSessionCapability.SEEK_FORWARD,
                CNCSessionCapability.SEEK_BACKWARD,
                CNCSessionCapability.PLAY_FROM_POSITION);

        liveCapabilities = Collections.singletonList(CNCSessionCapability.SKIP_BACKWARD);

        RhmiInfo info = this.getInfo();
        if (info != null) {
            try {
                audioServer = AudioServer.create(context, info, serverCapabilities, tracksCapabilities, audioServerListener);
            } catch (IOException e) {
                L.e(e, "initAudioServer(): IOException prevented starting audio server.");
            }
        } else {
            L.w("initAudioServer(): No info available. -> Unable to start audio server.");
        }
    }

    @NonNull
    @Override
    public RHMIResponse getCoverArtResponseForTrackIdentifier(@NonNull String trackIdentifier, int width, int height) {
        return getCoverResponse(trackIdentifier, width, height);
    }

    /**
     * Resolves the identifier through imageUrlCache, so it expects an "image_<sha1>" key from
     * addImageToCache. An unknown key or failed download gives a 500 response with an empty PNG
     * body.
     */
    @NonNull
    private RHMIResponse getCoverResponse(@NonNull String trackIdentifier, int width, int height) {
        byte[] artwork = null;
        String url = imageUrlCache.get(trackIdentifier);

        if (client != null && url != null) {
            artwork = client.getArtwork(url, width, height);
        }

        RHMIResponse response;
        if (artwork != null) {
            response = new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", artwork);
        } else {
            L.w("getCoverResponse(): Image not found for url %s.", trackIdentifier);
            response = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }
        return response;
    }

    /**
     * The whole path segment becomes the language argument of a new Locale; for example "de" gives
     * Locale("de").
     */
    @Handles("/config/locale/%")
    @NonNull
    public RHMIResponse setLocale(@NonNull Bundle query, @NonNull String locale) {
        L.i("setLocale(): Locale = %s.", locale);
        if (client != null) {
            client.setLocale(new Locale(locale));
        }
        return new RHMIResponse(HttpURLConnection.HTTP_OK, DictionaryNode.rootNode());
    }

    /**
     * The UUID lasts until the next audio disconnect. A 500 response comes only from a missing
     * builder or audio server, since the UUID was just ensured.
     */
    @Handles("/sessionInfo")
    @NonNull
    public RHMIResponse getSessionInfo(@NonNull Bundle bundle) {
        L.i("getSessionInfo()");

        boolean canGetSessionInfo;

        if (sessionUUID == null) {
            sessionUUID = UUID.randomUUID().toString();
        }

        canGetSessionInfo = responseBuilder != null && audioServer != null && sessionUUID != null;

        return canGetSessionInfo ?
                responseBuilder.createSessionInfoResponse(audioServer.getUri(), sessionUUID) :
                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    /**
     * Re-reads the stored login state and refreshes the client login when logged in. The local
     * error stays null, so only a login error reported by the client reaches the response.
     */
    @Handles("/status")
    @NonNull
    public RHMIResponse getAmazonMusicStatus(@NonNull Bundle query) throws InterruptedException {
        L.i("getAmazonMusicStatus()");

        String error = null;
        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
            hasLastMode = sharedPreferences.getBoolean(PREFERENCE_HAS_LAST_MODE, false);
            lastPosition = sharedPreferences.getInt(PREFERENCE_LAST_POSITION, 0);
            if (isLoggedIn && client != null) {
                client.refreshLogin();
            }
        }

        AmazonMusicClient.LoginError errorString = null;
        if (client != null) {
            errorString = client.getLoginErrorFromAuthError();
        }

        return responseBuilder != null ?
                responseBuilder.createStatusResponse(
                        isLoggedIn,
                        hasLastMode,
                        errorString != null ? errorString.getError() : error
                ) :
                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }


    @Handles("/" + URL_BROWSE_NODE)
    @NonNull
    public RHMIResponse getNavData(@NonNull Bundle params) throws IOException, InterruptedException {
        L.i("getNavData(): Params = %s.", params);

        return getNavDataResponse(params);
    }

    /**
     * Shared by browse and search. It updates the history for this request, resolves the sub-URL
     * key, fetches or reuses the node, builds the list response and then queues the history item
     * for this page.
     */
    @NonNull
    private RHMIResponse getNavDataResponse(@NonNull Bundle params) throws IOException, InterruptedException {
        RHMIResponse navDataResponse;
        History history = null;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        // Everything below requires login; otherwise the request gets an empty 401.
        if (isLoggedIn) {
            String urlKey = params.getString(QUERY_PARAM_SUBURL);
            String localKey = params.getString(QUERY_PARAM_IS_SEARCH);
            String key = params.getString(QUERY_PARAM_KEY);
            String indexString = params.getString(QUERY_PARAM_INDEX);
            boolean isLocal = Boolean.parseBoolean(params.getString(QUERY_PARAM_IS_LOCAL));
            boolean isBack = Boolean.parseBoolean(params.getString(QUERY_PARAM_BACK));

            // -1 means no row was selected. A non-numeric index makes Integer.parseInt throw
            // NumberFormatException out of the route.
            int index = -1;
            if (indexString != null) {
                index = Integer.parseInt(indexString);
            }

            L.v("getNavDataResponse(): UrlKey: %s, index: %s, descKey: %s, isSearch: %s, isLocal: %s, isBack: %s.",
                    urlKey, index, key, localKey, isLocal, isBack);

            useSearchHistory = Boolean.parseBoolean(localKey);

            // Only keys this handler registered resolve to a path. An absent or unknown key leaves
            // subUrl null, which selects the root below.
            subUrl = urlKey != null ? browseUrlMap.get(urlKey) : null;

            // Cleared first, so only an error reported while handling this request turns the
            // response into 409.
            generalErrorReport = null;

            // A forward request commits the item queued for the previous page, together with the
            // row index that was tapped. Search history skips the push when the head already has
            // the same back URL; browse history always pushes.
            if (!isBack) {
                if (useSearchHistory && newSearchHistoryItem != null) {
                    String lastHistoryItem = "";

                    if (searchHistory.peekFirst() != null) {
                        lastHistoryItem = searchHistory.peekFirst().getUrl();
                    }

                    if (lastHistoryItem == null || !lastHistoryItem.equals(newSearchHistoryItem.getUrl())) {
                        searchHistory.addFirst(newSearchHistoryItem);
                        searchIndexStack.add(index);
                    }

                    newSearchHistoryItem = null;
                } else if (newBrowseHistoryItem != null) {
                    browseIndexStack.add(index);
                    browseHistory.addFirst(newBrowseHistoryItem);
                    newBrowseHistoryItem = null;
                }
            }

            if (useSearchHistory) {
                history = searchHistory.peekFirst();
            } else {
                history = browseHistory.peekFirst();
            }
            String historyUrlKey = "";
            if (history != null) {
                historyUrlKey = history.getUrlKey();
            }

            // A back request carries the key of the page below, which is the key stored in the
            // history head. Example: root, then A, then B; B's list offers A's back URL. Asking
            // for it with back=true matches the head (A), pops A's saved index, removes A and
            // leaves root as the new head for the back title.
            boolean updateIndex = isBack && (historyUrlKey != null && historyUrlKey.equals(urlKey));

            if (updateIndex) {
                if (useSearchHistory) {
                    index = searchIndexStack.pop();
                    searchHistory.pollFirst();
                    history = searchHistory.peekFirst();
                } else {
                    index = browseIndexStack.pop();
                    browseHistory.pollFirst();
                    history = browseHistory.peekFirst();
                }
            }

            String type = NODE_TYPE_BROWSE;

            // With no path the root node is shown: the path becomes empty and browse history is
            // cleared, while search history stays as it is.
            if (subUrl == null) {
                useSearchHistory = false;
                subUrl = "";
                type = NODE_TYPE_ROOT;
                browseHistory.clear();
            } else if (useSearchHistory && searchHistory.isEmpty()) {
                type = NODE_TYPE_SEARCH;
            }

            // A local request has a key starting with '#', so the node is inside the response
            // already held and no fetch is made.
            if (!isLocal) {
                browseNodeResponse = client != null ? client.getNodeResponse(subUrl, false, false) : null;
            }

            navDataResponse = getNavigationResponse(key, type, index, isBack, history);

            // Built after the list, so the history item carries the title just computed for this
            // page and a back link that returns to it.
            String backUrl = String.format(URL_BROWSE_NODE_FORMAT, urlKey, key, key != null && key.startsWith("#"), useSearchHistory, true);
            if (useSearchHistory) {
                newSearchHistoryItem = new History(currentMenuTitle, backUrl, key, urlKey);
            } else {
                newBrowseHistoryItem = new History(currentMenuTitle, backUrl, key, urlKey);
            }

            if (generalErrorReport != null && responseBuilder != null) {
                L.v("browse error, send error response");
                navDataResponse = responseBuilder.createEmptyResponseWithStatusCode(HttpURLConnection.HTTP_CONFLICT);
            }
        } else {
            navDataResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        // getNavigationResponse returns null when the response lacks its maps or no title was
        // found; the client then gets an empty 500.
        if (navDataResponse == null) {
            navDataResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return navDataResponse;
    }

    /**
     * Follows the stored next or previous page link. The link is resolved against subUrl, and the
     * queued history item is replaced, not pushed, so paging adds no back level. Example: subUrl
     * "a/b/c" and nextPage "../d#k2" give path "a/b/" joined with "d", and key "k2".
     */
    @Handles("/" + URL_BROWSE_NODE + "/page")
    @NonNull
    public RHMIResponse gePageData(@NonNull Bundle params) throws IOException, InterruptedException {
        L.i("gePageData(): Params = %s.", params);
        RHMIResponse pageDataResponse = null;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {
            boolean isNextPage = Boolean.parseBoolean(params.getString(QUERY_NEXT_PAGE));
            boolean isPrevPage = Boolean.parseBoolean(params.getString(QUERY_PARAM_PREV_PAGE));
            String url = null;

            if (isNextPage) {
                url = nextPage;
            } else if (isPrevPage) {
                url = prevPage;
            }

            // Without a matching link or a current path the response stays null and becomes a 500,
            // unless an error report turns it into 409.
            if (url != null && subUrl != null) {
                String[] urlAndKey = splitUrlAndKey(url);

                subUrl = buildActionUrl(subUrl, urlAndKey[0]);

                History history;
                if (useSearchHistory) {
                    history = searchHistory.peekFirst();
                } else {
                    history = browseHistory.peekFirst();
                }

                browseNodeResponse = client != null ? client.getNodeResponse(subUrl, false, false) : null;

                String key = urlAndKey[1];
                // isSearchBack is false, so the index of 0 is not sent and the list is not
                // positioned to a row.
                pageDataResponse = getNavigationResponse(key, NODE_TYPE_BROWSE, 0, false, history);

                String urlKey = Hash.sha1(subUrl);
                browseUrlMap.put(urlKey, subUrl);

                String backUrl = String.format(URL_BROWSE_NODE_FORMAT, urlKey, key, key != null && key.startsWith("#"), useSearchHistory, true);
                if (useSearchHistory) {
                    newSearchHistoryItem = new History(currentMenuTitle, backUrl, key, urlKey);
                } else {
                    newBrowseHistoryItem = new History(currentMenuTitle, backUrl, key, urlKey);
                }
            }
            if (generalErrorReport != null && responseBuilder != null) {
                L.v("browse error, send error response");
                pageDataResponse = responseBuilder.createEmptyResponseWithStatusCode(HttpURLConnection.HTTP_CONFLICT);
            }
        } else {
            pageDataResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        if (pageDataResponse == null) {
            pageDataResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return pageDataResponse;
    }

    /**
     * Builds the search path, registers its key, empties the search history and sends a synthetic
     * request through getNavDataResponse with isSearch set and no node key.
     */
    @Handles("/" + NODE_TYPE_SEARCH)
    @NonNull
    public RHMIResponse getSearchResponse(@NonNull Bundle params) throws IOException, JSONException, InterruptedException {
        L.i("getSearchResponse(): Params = %s.", params);
        RHMIResponse searchResponse = null;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {
            String keywords = params.getString(QUERY_PARAM_KEYWORDS);
            L.v("getSearchResponse(): Keywords = %s.", keywords);
            if (client != null && keywords != null) {
                useSearchHistory = true;
                subUrl = String.format(URL_SEARCH, keywords);
                String urlKey = Hash.sha1(subUrl);
                browseUrlMap.put(urlKey, subUrl);
                searchHistory.clear();

                Bundle bundle = new Bundle();
                bundle.putString(QUERY_PARAM_SUBURL, urlKey);
                bundle.putString(QUERY_PARAM_IS_SEARCH, "true");
                searchResponse = getNavDataResponse(bundle);
            }
            if (generalErrorReport != null && responseBuilder != null) {
                L.v("getSearchResponse(): Browse error, send error response");
                searchResponse = responseBuilder.createEmptyResponseWithStatusCode(HttpURLConnection.HTTP_CONFLICT);
            }
        } else {
            searchResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        if (searchResponse == null) {
            searchResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return searchResponse;
    }

    /**
     * Chooses the node named by key, or the node the response's result points to when key is
     * absent or unknown. It collects paging links, title and items, and wraps them in a
     * Navigation.
     */
    @Nullable
    private RHMIResponse getNavigationResponse(@Nullable String key, @NonNull String type, int index, boolean isSearchBack, @Nullable History history) {
        L.v("getNavigationResponse(): Index = %d, isBrowseBack = %b, browseHistorySize = %d, searchHistorySize = %d.",
                index, isSearchBack, browseHistory.size(), searchHistory.size());

        RHMIResponse navigationResponse = null;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {

            if (responseBuilder != null && browseNodeResponse != null) {

                String result = browseNodeResponse.getResult();

                Map<String, NavigationNodeDescription> navigationNodeDescriptionMap = browseNodeResponse.getNavigationNodeDescriptions();
                Map<String, ItemDescription> itemDescriptionMap = browseNodeResponse.getItemDescriptions();
                Map<String, NavigationNodeSummary> navigationNodeSummaryMap = browseNodeResponse.getNavigationNodeSummaries();
                Map<String, Playable> playableMap = browseNodeResponse.getPlayables();
                List<Item> items = new ArrayList<>();
                Navigation navigation = null;

                int numItemsOfInterest = 0;

                if (navigationNodeDescriptionMap != null && itemDescriptionMap != null && navigationNodeSummaryMap != null && result != null) {
                    // The result string has the form "path#key" and element 1 is the key, so
                    // "browse/x#node1" gives "node1". A string without '#' splits into one element
                    // and indexing [1] throws.
                    String navigationKey = key != null ? key : splitUrlAndKey(result)[1];

                    NavigationNodeDescription navigationNodeDescription = navigationNodeDescriptionMap.get(navigationKey);
                    if (navigationNodeDescription == null) {
                        navigationKey = splitUrlAndKey(result)[1];
                        navigationNodeDescription = navigationNodeDescriptionMap.get(navigationKey);
                    }

                    boolean isInline = false;
                    String[] displayTag = navigationNodeDescription.getDisplayTag();
                    if (displayTag != null) {
                        for (String tag : displayTag) {
                            if (tag.equals(DISPLAY_TAG_INLINE)) {
                                isInline = true;
                                break;
                            }
                        }
                    }

                    // Stored for gePageData; the list response only reports whether each link
                    // exists.
                    nextPage = navigationNodeDescription.getNextPage();
                    prevPage = navigationNodeDescription.getPrevPage();

                    String summaryString = navigationNodeDescription.getSummary();
                    // The title is reset so a node without summary produces no Navigation and
                    // therefore a null response.
                    currentMenuTitle = null;

                    if (summaryString != null) {
                        String[] summaryKeys = splitUrlAndKey(summaryString);
                        NavigationNodeSummary navigationNodeSummary = navigationNodeSummaryMap.get(summaryKeys[1]);
                        numItemsOfInterest = navigationNodeSummary.getNumItemsOfInterest();
                        currentMenuTitle = navigationNodeSummary.getTitle() != null ? navigationNodeSummary.getTitle() : "";
                    }

                    String[] itemsStrings = navigationNodeDescription.getItems();

                    String backTitle = null;
                    if (history != null) {
                        backTitle = history.getTitle();
                    }

                    if (itemsStrings != null) {
                        addItemsToList(navigationNodeDescriptionMap, itemDescriptionMap, navigationNodeSummaryMap, playableMap, items, isInline, itemsStrings);
                    }

                    if (currentMenuTitle != null) {

                        // The page counts as categories only when no item carries a decorator
                        // image.
                        boolean onlyCategories = true;
                        for (Item item : items) {
                            if (item.getDecoratorImage() != null) {
                                onlyCategories = false;
                                break;
                            }
                        }

                        // A row index is sent only on back navigation, so the head unit can
                        // restore the row the user came from.
                        navigation = new Navigation(currentMenuTitle, backTitle, onlyCategories, items, numItemsOfInterest, type, useSearchHistory, isSearchBack ? index : -1);
                    }

                }

                // The back URL of the history head becomes the list's back target.
                String lastPositionUrl = history != null ? history.getUrl() : null;

                L.v("getNav: %s", lastPositionUrl != null ? lastPositionUrl : "no history");

                if (navigation != null) {
                    navigationResponse = responseBuilder.createListResponse(navigation, lastPositionUrl, prevPage != null, nextPage != null);
                } else {
                    navigationResponse = null;
                }
            } else {
                navigationResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
            }
        }

        return navigationResponse;
    }

    /**
     * Appends one Item per referenced item description. Each item resolves its label, an event
     * decorator, cover or icon, de-emphasis, a browse link and a play link with an optional error
     * text. Items of an inline node are followed by the items of their own sub-node, added by
     * recursion with inline turned off.
     */
    private void addItemsToList(@NonNull Map<String, NavigationNodeDescription> navigationNodeDescriptionMap,
                                @NonNull Map<String, ItemDescription> itemDescriptionMap,
                                @NonNull Map<String, NavigationNodeSummary> navigationNodeSummaryMap,
                                @Nullable Map<String, Playable> playableMap,
                                @NonNull List<Item> items,
                                boolean isInline,
                                @NonNull String[] itemsStrings) {

        for (String itemString : itemsStrings) {
            // Item references have the form "path#key"; only the key is needed because all maps
            // belong to the same response.
            String itemKey = splitUrlAndKey(itemString)[1];

            ItemDescription description = itemDescriptionMap.get(itemKey);

            String title = description.getItemLabel();
            String subtitle = description.getSubtitle();
            Artist artist = description.getArtist();

            String decoratorText = null;
            if (artist != null) {
                String artistName = artist.getName();
                // Only the LIVE and ONDEMAND artist names become decorator text and event types;
                // other artist names are not used here.
                if (artistName != null && (artistName.equals(EVENT_TYPE_LIVE) || artistName.equals(EVENT_TYPE_ON_DEMAND))) {
                    decoratorText = artistName;
                }
            }

            Image coverImage = description.getImage();
            boolean isIcon = false;
            String url = null;
            if (coverImage != null) {
                isIcon = coverImage.isIcon();
                url = coverImage.getUri();
            }

            // A track whose definition carries an error key is greyed out just like an item the
            // service marked for de-emphasis.
            boolean deemphasize = false;
            if (!description.isDeemphasize()) {
                String playableString = description.getPlayable();
                if (playableString != null && playableString.startsWith("#")) {
                    playableString = splitUrlAndKey(playableString)[1];
                }
                Playable playable = playableMap != null && playableMap.containsKey(playableString) ? playableMap.get(playableString) : null;
                if (playable != null && browseNodeResponse != null) {
                    Map<String, TrackDefinition> trackDefinitionMap = browseNodeResponse.getTrackDefinitions();
                    if (trackDefinitionMap != null) {
                        String trackDefinitionKey = playable.getTrackDefinition();
                        if (trackDefinitionKey != null && trackDefinitionKey.startsWith("#")) {
                            trackDefinitionKey = splitUrlAndKey(trackDefinitionKey)[1];
                        }
                        TrackDefinition trackDefinition = trackDefinitionMap.get(trackDefinitionKey);
                        if (trackDefinition != null) {
                            deemphasize = !StringUtil.isBlank(trackDefinition.getError());
                        }
                    }
                }
            } else {
                deemphasize = true;
            }

            // De-emphasis takes priority; otherwise items of an inline node appear as headlines.
            DisplayType type = deemphasize ? DisplayType.DEEMPHASIZE : (isInline ? DisplayType.HEADLINE : DisplayType.NORMAL);

            String description1String = description.getNavigationNodeSummary();
            String browseAction = null;
            String navigationNodeSummaryString = null;
            if (description1String != null) {
                String[] navigationKeys = splitUrlAndKey(description1String);
                NavigationNodeSummary nodeSummary = navigationNodeSummaryMap.get(navigationKeys[1]);
                navigationNodeSummaryString = nodeSummary.getDescription();
                // Inline headlines get no browse link, because their sub-items are shown directly
                // beneath them.
                if (navigationNodeSummaryString != null && !isInline) {
                    browseAction = getBrowseAction(navigationNodeSummaryString);
                }
            }

            // Called for every item. Without a URL it returns "coverart/" with an empty key and
            // caches nothing.
            String coverUrl = addImageToCache(url);

            String playAction = null;
            String playableString = description.getPlayable();
            Playable currentPlayable;

            String errorMessage = null;

            // Any item with a playable gets a play link, whether or not its track carries an
            // error.
            if (playableMap != null && playableString != null) {
                String playableKey = splitUrlAndKey(playableString)[1];
                if (decoratorText != null) {
                    playAction = String.format(URL_BROWSE_PLAY_ACTION_FORMAT_WITH_TYPE, playableKey, decoratorText);
                } else {
                    playAction = String.format(URL_BROWSE_PLAY_ACTION_FORMAT, playableKey);
                }
                currentPlayable = playableMap.get(playableKey);

                String trackDefinitionString = currentPlayable.getTrackDefinition();

                if (browseNodeResponse != null && trackDefinitionString != null) {
                    Map<String, TrackDefinition> definitionMap = browseNodeResponse.getTrackDefinitions();
                    if (definitionMap != null) {
                        TrackDefinition trackDefinition = definitionMap.get(splitUrlAndKey(trackDefinitionString)[1]);
                        String generalErrorKey = trackDefinition.getError();
                        Map<String, GeneralErrorReport> errorReportMap = browseNodeResponse.getGeneralErrorReports();
                        if (generalErrorKey != null && errorReportMap != null) {
                            GeneralErrorReport errorReport = errorReportMap.get(splitUrlAndKey(generalErrorKey)[1]);
                            // The terse text of the track's error report is shown with the item.
                            errorMessage = errorReport.getTerse();
                        }
                    }
                }
            }

            // Items without a label are left out, but the sub-items of an inline node are still
            // added below.
            if (title != null) {
                // An icon URL fills one image argument and cover art the other, so at most one of
                // the two is set for an item.
                Item item = new Item(title, subtitle, isIcon ? coverUrl : null, !isIcon ? coverUrl : null, type.getType(), playAction, browseAction, errorMessage);
                items.add(item);
            }

            if (isInline && navigationNodeSummaryString != null) {
                String navigationKey = splitUrlAndKey(navigationNodeSummaryString)[1];

                String[] subItems = navigationNodeDescriptionMap.get(navigationKey).getItems();
                if (subItems != null) {
                    addItemsToList(navigationNodeDescriptionMap, itemDescriptionMap, navigationNodeSummaryMap, playableMap, items, false, subItems);
                }
            }
        }
    }

    /**
     * Resolves a summary reference to a full path, registers the path under its SHA-1 key and
     * returns a browse link. Example: subUrl "catalog/" and "#n5" split into "" and "n5"; the path
     * is subUrl joined with "", and isLocal is true, so the next request reuses the current
     * response. "genres/#n7" instead gives path "catalog/" joined with "genres/" and isLocal
     * false.
     */
    @Nullable
    private String getBrowseAction(@NonNull String navigationNodeSummaryString) {

        String navigationKey = "";
        String url = "";
        String browseAction;

        if (navigationNodeSummaryString.contains("#")) {
            String[] navigationKeys = splitUrlAndKey(navigationNodeSummaryString);
            url = navigationKeys[0];
            navigationKey = navigationKeys[1];
            // A parent reference is resolved against the current path by formatUrl.
            if (url != null && url.contains("../")) {
                url = formatUrl(navigationNodeSummaryString, url);
            } else {
                url = StringUtil.concatStrings(subUrl, url);
            }
        } else {
            url = StringUtil.concatStrings(subUrl, navigationNodeSummaryString);
        }

        String urlKey = Hash.sha1(url);
        browseUrlMap.put(urlKey, url);

        browseAction = String.format(URL_BROWSE_NODE_FORMAT, urlKey, navigationKey, navigationNodeSummaryString.startsWith("#"), useSearchHistory, false);
        return browseAction;
    }

    /**
     * Resolves "../" references against subUrl: one trailing segment is removed for every "../" in
     * the first argument, and three characters per level are cut from the second. It also rewrites
     * subUrl itself without its query. Example: subUrl "a/b/c?x=1" and "../../d#k" give subUrl
     * "a/b/c", base "a/", remainder "d#k", joined.
     */
    @NonNull
    private String formatUrl(@NonNull String navigationNodeSummaryString, @NonNull String url) {
        String navigationUrl;

        int levels = StringUtil.countMatches(navigationNodeSummaryString, "../");

        if (subUrl != null && subUrl.contains("?")) {
            subUrl = subUrl.split("\\?")[0];
        }

        String[] splitSubUrl = null;
        if (subUrl != null) {
            splitSubUrl = subUrl.split("/");
        }

        StringBuilder newUrlBuilder = new StringBuilder();

        if (splitSubUrl != null) {
            // The loop runs not at all when the levels reach the segment count. It appends a slash
            // after every kept segment, since its bound is below the array length.
            for (int i = 0; i < splitSubUrl.length - levels; i++) {
                newUrlBuilder.append(splitSubUrl[i]);
                if (i < splitSubUrl.length) {
                    newUrlBuilder.append("/");
                }
            }
        }

        String newUrl = newUrlBuilder.toString();

        // Throws StringIndexOutOfBoundsException when url is shorter than three characters per
        // counted level.
        navigationUrl = url.substring(3 * levels);

        navigationUrl = StringUtil.concatStrings(newUrl, navigationUrl);

        return navigationUrl;
    }

    /**
     * Stores the URL under "image_" plus its SHA-1 and returns the cover route path for that key,
     * which getCoverArt resolves through getCoverResponse.
     */
    @NonNull
    private String addImageToCache(@Nullable String url) {
        String id = "";
        if (url != null && client != null) {
            id = String.format(IMAGE_KEY_FORMAT, Hash.sha1(url));
            imageUrlCache.put(id, url);
        }
        return String.format(Locale.getDefault(), URL_COVERART_FORMAT, id);
    }

    /**
     * Stores the chosen playable key and event type, and persists the key and the current path for
     * last mode. The browse response becomes the playback source, and playback starts only if a
     * definition and a play response were produced.
     */
    @Handles("/browse/play")
    @NonNull
    public RHMIResponse playSelectedKey(@NonNull Bundle params) throws IOException, JSONException, InterruptedException, ParseException {
        L.i("playSelectedKey(): Params = %s.", params);
        RHMIResponse playedResponse;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {
            currentPlayableKey = params.getString(QUERY_PARAM_KEY);
            liveEventType = params.getString("type");

            L.i("playSelectedKey(%s)", currentPlayableKey);

            if (sharedPreferences != null) {
                sharedPreferences
                        .edit()
                        .putString(PREFERENCE_CURRENT_PLAYABLE_KEY, currentPlayableKey)
                        .apply();
                sharedPreferences
                        .edit()
                        .putString(PREFERENCE_LAST_URL, subUrl)
                        .apply();
            }

            // The playback source is a snapshot of the browse response, so later browsing does not
            // change the current list.
            nowPlayingResponse = browseNodeResponse;
            playedResponse = getNowPlayingResponse();

            if (definition != null && playedResponse != null) {
                nowPlayingRhmiResponse = playedResponse;
                lastPosition = 0;
                // Passes true as the last argument, so an error on this track does not raise the
                // general error event from playDefinition.
                playDefinition(definition, PlaybackEventTypes.USER_SELECT_TRACK, true, true);
            } else {
                playedResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
            }
        } else {
            playedResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        return playedResponse;
    }

    @Handles("/error/clear")
    @NonNull
    public RHMIResponse clearError(@NonNull Bundle params) throws IOException, JSONException, InterruptedException, ParseException {
        L.i("clearError()");

        generalErrorReport = null;
        RHMIResponse clearErrorResponse;
        clearErrorResponse = responseBuilder != null ? responseBuilder.createEmptyResponseWithStatusCode(HttpURLConnection.HTTP_OK) :
                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);

        return clearErrorResponse;
    }

    /**
     * Used when a track's audio URL has expired. It fetches the last stored path again, rebuilds
     * the list from it and plays the resolved track from the start.
     */
    private void refreshPlayables(@NonNull PlaybackEventTypes reason, boolean directed, boolean newIndex) throws IOException, InterruptedException, JSONException, ParseException {
        L.i("refreshPlayables()");
        if (sharedPreferences != null && client != null) {
            subUrl = sharedPreferences.getString(PREFERENCE_LAST_URL, "");
            currentPlayableKey = sharedPreferences.getString(PREFERENCE_CURRENT_PLAYABLE_KEY, "");

            // The stored path defaults to "" here, not to null as in onStart and onPlayAllowed.
            nowPlayingResponse = client.getNodeResponse(subUrl, false, true);

            nowPlayingRhmiResponse = getNowPlayingResponse();

            if (definition != null) {
                lastPosition = 0;
                playDefinition(definition, reason, directed, newIndex);
            }
        }
    }

    /**
     * Resolves the current playable into a list. A self reference starting with '#' lies in the
     * response held; any other self reference is resolved relative to subUrl, replacing the
     * previous station segment when one is present, fetched, and used as the new source.
     */
    @Nullable
    private RHMIResponse getNowPlayingResponse() throws IOException, InterruptedException {
        L.i("getNowPlayingResponse()");
        RHMIResponse nowPlayingResponse = null;

        if (this.nowPlayingResponse != null) {
            final Map<String, Playable> playables = this.nowPlayingResponse.getPlayables();
            if (playables != null) {
                Playable currentPlayable = playables.get(currentPlayableKey);
                if (currentPlayable != null) {
                    String selfString = currentPlayable.getSelf();
                    if (selfString != null) {
                        if (selfString.startsWith("#")) {
                            nowPlayingResponse = createPlayableList();
                        } else {
                            // Parent references go through formatUrl, which also drops any query
                            // from subUrl.
                            if (selfString.contains("../") && subUrl != null) {
                                subUrl = formatUrl(selfString, selfString);
                            } else {
                                if (!StringUtil.isBlank(currentStationKey) && subUrl != null && subUrl.contains(currentStationKey)) {
                                    subUrl = replaceLast(subUrl, currentStationKey, selfString);
                                } else {
                                    subUrl = StringUtil.concatStrings(subUrl, selfString);
                                }
                            }
                            // Remembered so the next self reference replaces this segment instead
                            // of being appended after it.
                            currentStationKey = selfString.contains("/#") ? selfString.substring(0, selfString.indexOf("/#")) : null;

                            final NodeResponse nodeResponse = client != null ? client.getNodeResponse(subUrl, false, false) : null;
                            if (nodeResponse != null) {
                                final String[] urlAndKey = splitUrlAndKey(subUrl);

                                // The part after '#' in the resolved path names the playable
                                // inside the fetched response.
                                if (urlAndKey.length > 1) {
                                    currentPlayableKey = urlAndKey[1];
                                }

                                // The fetched response replaces the source only when the previous
                                // source still has playables.
                                final Map<String, Playable> nextPlayables = this.nowPlayingResponse.getPlayables();
                                if (nextPlayables != null) {
                                    this.nowPlayingResponse = nodeResponse;
                                    nowPlayingResponse = createPlayableList();
                                }
                            }
                        }
                    } else {
                        L.v("self is missing");
                    }
                } else if (subUrl != null) {
                    if (subUrl.contains("#")) {
                        currentPlayableKey = splitUrlAndKey(subUrl)[1];
                    }
                    nowPlayingResponse = createPlayableList();
                }
            }
        }

        return nowPlayingResponse;
    }

    /**
     * Reports what is selected. With nothing selected it answers play type None; otherwise it
     * re-reads the definition at the current index and names the info route for the play type.
     */
    @Handles("/nowPlaying")
    @NonNull
    public RHMIResponse getNowPlaying(@NonNull Bundle params) throws JSONException, InterruptedException, IOException {
        L.i("getNowPlaying(): Index within chunk = %d.", indexWithinChunk);

        RHMIResponse nowPlayingResponse;
        String infoUrl;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {
            // Its only effect is to clear firstStart while last mode exists.
            if (hasLastMode && firstStart) {
                firstStart = false;
            }

            if (nowPlayingRhmiResponse == null) {
                nowPlayingResponse = responseBuilder != null ?
                        responseBuilder.createPlayResponse(PLAY_TYPE_NONE, null, 0, 0, null) :
                        RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
            } else {
                if (currentPlaybackItemList != null && currentPlaybackItemList.size() > indexWithinChunk) {
                    PlaybackItem playbackItem = currentPlaybackItemList.get(indexWithinChunk);
                    definition = playbackItem.getTrackDefinition();
                }
                String tag = definition != null ? definition.getTrackTag() : null;
                if (playType != null) {
                    switch (playType) {
                        // Only playlists use the playlist info route; stations, live and on-demand
                        // events all use the station info route.
                        case PLAYLIST:
                            infoUrl = URL_PLAY_PLAYLIST_INFO;
                            break;
                        default:
                            infoUrl = URL_PLAY_STATION_INFO;
                            break;
                    }
                    if (currentPlaybackItemList != null) {
                        nowPlayingResponse = responseBuilder != null ?
                                responseBuilder.createPlayResponse(playType.getType(), tag, indexWithinChunk, currentPlaybackItemList.size(), infoUrl) :
                                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
                    } else {
                        nowPlayingResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }
                } else {
                    nowPlayingResponse = responseBuilder != null ?
                            responseBuilder.createPlayResponse(PLAY_TYPE_NONE, null, 0, 0, null) :
                            RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            }
        } else {
            nowPlayingResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        return nowPlayingResponse;
    }

    /**
     * Builds the playback lists from the playable named by currentPlayableKey. It follows the
     * playable's chunk through createPlaylist, picks the start index, caches the first cover,
     * decides the play type and returns a play response. It returns null when the response, key,
     * pointer or builder is missing.
     */
    @Nullable
    private RHMIResponse createPlayableList() throws IOException, InterruptedException {
        RHMIResponse nowPlayingResponse = null;

        if (this.nowPlayingResponse != null) {
            Map<String, Playable> playables = this.nowPlayingResponse.getPlayables();
            Map<String, TrackDefinition> trackDefinitions = this.nowPlayingResponse.getTrackDefinitions();
            String result = this.nowPlayingResponse.getResult();

            if (playables != null && trackDefinitions != null && result != null) {
                Playable firstPlayable = playables.get(currentPlayableKey);

                // A response with exactly one playable is used even when the key does not match.
                // The key is cleared, so the index comes from the track pointer.
                if (firstPlayable == null && playables.size() == 1) {
                    Iterator<Playable> iterator = playables.values().iterator();
                    if (iterator.hasNext()) {
                        firstPlayable = iterator.next();
                        currentPlayableKey = null;
                    }
                }

                if (firstPlayable != null) {
                    TrackPointer trackPointer = firstPlayable.getNaturalTrackPointer();
                    if (trackPointer != null) {
                        final String chunkString = trackPointer.getChunk();
                        if (chunkString != null) {
                            // Fresh lists for every selection. createPlaylist fills
                            // currentPlaybackItemList and the other two are then copied from it.
                            currentPlaybackItemList = new ArrayList<>();
                            orderedPlaybackItemList = new ArrayList<>();
                            shuffledPlaybackItemList = new ArrayList<>();

                            currentChunkKey = splitUrlAndKey(chunkString)[1];

                            boolean isStation = createPlaylist(this.nowPlayingResponse, currentChunkKey, trackDefinitions);

                            orderedPlaybackItemList.addAll(currentPlaybackItemList);
                            shuffledPlaybackItemList.addAll(currentPlaybackItemList);
                            // Shuffled once per selection. currentPlaybackItemList stays in
                            // natural order until onPlayModeUpdate switches it.
                            Collections.shuffle(shuffledPlaybackItemList);

                            TrackPointer firstTrackPointer = firstPlayable.getNaturalTrackPointer();
                            String tag = null;
                            indexWithinChunk = 0;
                            if (firstTrackPointer != null) {
                                // A stored key like "playable_3" gives index 3, so persisted
                                // resumption points override the track pointer. A non-numeric part
                                // after '_' makes parseInt throw.
                                if (currentPlayableKey != null && currentPlayableKey.split("_").length > 1) {
                                    indexWithinChunk = Integer.parseInt(currentPlayableKey.split("_")[1]);
                                } else {
                                    indexWithinChunk = firstTrackPointer.getIndexWithinChunk();
                                }

                                // An index beyond the list leaves definition null, which keeps
                                // callers from starting playback.
                                PlaybackItem playbackItem = currentPlaybackItemList.size() > indexWithinChunk ? currentPlaybackItemList.get(indexWithinChunk) : null;
                                definition = playbackItem != null ? playbackItem.getTrackDefinition() : null;

                                if (definition != null) {
                                    Image trackImage = definition.getImage();

                                    String imageUrl = null;
                                    if (trackImage != null) {
                                        imageUrl = trackImage.getUri();
                                    }
                                    if (imageUrl != null) {
                                        // Cached so the cover route can serve the now-playing
                                        // image under the key that getAudioMetadata puts in the
                                        // metadata.
                                        addImageToCache(imageUrl);
                                    }
                                }

                                tag = definition != null ? definition.getTrackTag() : null;

                                currentPlaybackEventCollectorUrl = playbackItem != null ? playbackItem.getPlaybackEventCollectorUrl() : null;
                            }

                            Integer duration = null;
                            if (definition != null) {
                                duration = definition.getDuration();
                            }

                            String infoUrl;
                            // The order of rules matters: an event type from the request wins,
                            // then a station chunk, then a non-zero duration for playlists, and
                            // anything else counts as a live event. Example: a chunk with pointers
                            // and a duration of 215000 becomes PLAYLIST. An unknown event type
                            // keeps the previous playType.
                            if (liveEventType != null) {
                                if (liveEventType.equals(EVENT_TYPE_LIVE)) {
                                    playType = PlayType.LIVE_EVENT;
                                } else if (liveEventType.equals(EVENT_TYPE_ON_DEMAND)) {
                                    playType = PlayType.ON_DEMAND;
                                }
                                infoUrl = URL_PLAY_STATION_INFO;
                            } else if (isStation) {
                                infoUrl = URL_PLAY_STATION_INFO;
                                playType = PlayType.STATION;
                            } else if (duration != null && duration != 0) {
                                infoUrl = URL_PLAY_PLAYLIST_INFO;
                                playType = PlayType.PLAYLIST;
                            } else {
                                infoUrl = URL_PLAY_STATION_INFO;
                                playType = PlayType.LIVE_EVENT;
                            }

                            nowPlayingResponse = responseBuilder != null ?
                                    responseBuilder.createPlayResponse(playType != null ? playType.getType() : PLAY_TYPE_NONE, tag, indexWithinChunk, currentPlaybackItemList.size(), infoUrl)
                                    : null;
                        }
                    }
                }
            }
        }
        return nowPlayingResponse;
    }

    /**
     * Appends one item per track instance of the chunk, each with its definition and its resolved
     * report URL. A chunk with neither first nor last pointer counts as a station. Any other chunk
     * with a next pointer triggers a fetch of that chunk and a recursive call, so a playlist is
     * loaded completely, one request per chunk, and the station flag of the last chunk is
     * returned.
     */
    private boolean createPlaylist(@NonNull NodeResponse nodeResponse, @NonNull String chunkKey, @NonNull Map<String, TrackDefinition> trackDefinitions) throws IOException, InterruptedException {
        boolean isStation = false;
        final Map<String, TrackContainerChunkDescription> chunkDescriptionMap = nodeResponse.getTrackContainerChunkDescriptions();
        final Map<String, TrackInstance> trackInstanceMap = nodeResponse.getTrackInstances();

        if (chunkDescriptionMap != null && trackInstanceMap != null) {
            final TrackContainerChunkDescription chunkDescription = chunkDescriptionMap.get(chunkKey);
            String[] trackInstances = chunkDescription.getTrackInstances();

            trackContainerChunkDescriptionTitle = chunkDescription.getTitle();

            if (trackInstances != null) {
                for (final String instance : trackInstances) {
                    String instanceKey = splitUrlAndKey(instance)[1];
                    TrackInstance trackInstance = trackInstanceMap.get(instanceKey);
                    String definitionKey = trackInstance.getTrackDefinition();

                    String playbackEventCollectorUrl = trackInstance.getPlaybackEventCollector();
                    if (playbackEventCollectorUrl != null) {
                        // formatUrl resolves the report URL against subUrl and also removes any
                        // query from subUrl.
                        playbackEventCollectorUrl = formatUrl(playbackEventCollectorUrl, playbackEventCollectorUrl);
                    }

                    if (definitionKey != null && currentPlaybackItemList != null) {
                        String key = splitUrlAndKey(definitionKey)[1];
                        // The definition lookup may return null. Later readers check each item's
                        // definition before using it.
                        currentPlaybackItemList.add(new PlaybackItem(trackDefinitions.get(key), playbackEventCollectorUrl));
                    }
                }
            }

            TrackPointer firstTrackPointer = chunkDescription.getFirstTrackPointer();
            TrackPointer lastTrackPointer = chunkDescription.getLastTrackPointer();

            isStation = firstTrackPointer == null && lastTrackPointer == null;

            final TrackPointer nextTrackPointer = chunkDescription.getNextTrackPointer();
            currentChunkPermitsTrackRatings = chunkDescription.isPermitsTrackRatings();
            // Stations are not followed here; addTracksToPlaylist extends them one chunk at a time
            // when a skip reaches the end.
            if (!isStation && nextTrackPointer != null) {
                final String nextChunkString = nextTrackPointer.getChunk();

                L.v("load next chunk: %s", nextChunkString);

                if (nextChunkString != null) {
                    final String[] nextChunkKeys = splitUrlAndKey(nextChunkString);
                    final String nextChunk = nextChunkKeys[0];
                    currentChunkKey = nextChunkKeys[1];
                    subUrl = formatUrl(nextChunk, nextChunk);
                    if (client != null) {
                        // Each loaded chunk replaces the playback source, so the response held
                        // afterwards is the last chunk's.
                        nowPlayingResponse = client.getNodeResponse(subUrl, false, false);
                        if (nowPlayingResponse != null) {
                            final Map<String, TrackDefinition> nextTrackDefinitions = nowPlayingResponse.getTrackDefinitions();
                            if (nextTrackDefinitions != null && currentChunkKey != null) {
                                isStation = createPlaylist(nowPlayingResponse, currentChunkKey, nextTrackDefinitions);
                            }
                        }
                    }
                }
            }
        }
        return isStation;
    }

    /**
     * Loads the chunk after currentChunkKey and appends its tracks through createPlaylist, so a
     * station can continue past the tracks already loaded. Without a next pointer nothing changes.
     */
    private void addTracksToPlaylist() throws IOException, InterruptedException {
        final Map<String, TrackContainerChunkDescription> chunkDescriptionMap = nowPlayingResponse != null ? nowPlayingResponse.getTrackContainerChunkDescriptions() : null;
        if (chunkDescriptionMap != null) {
            final TrackContainerChunkDescription chunkDescription = chunkDescriptionMap.get(currentChunkKey);
            final TrackPointer nextTrackPointer = chunkDescription.getNextTrackPointer();
            String nextChunkString = null;

            if (nextTrackPointer != null) {
                nextChunkString = nextTrackPointer.getChunk();
            }

            if (nextChunkString != null) {
                final String[] keys = splitUrlAndKey(nextChunkString);
                String next = keys[0];
                currentChunkKey = keys[1];
                subUrl = formatUrl(next, next);
                if (client != null) {
                    nowPlayingResponse = client.getNodeResponse(subUrl, false, false);
                    if (nowPlayingResponse != null) {
                        final Map<String, TrackDefinition> nextTrackDefinitions = nowPlayingResponse.getTrackDefinitions();
                        if (nextTrackDefinitions != null && currentChunkKey != null) {
                            createPlaylist(nowPlayingResponse, currentChunkKey, nextTrackDefinitions);
                        }
                    }
                }
            }
        }

    }

    /**
     * Answers the station info for the current track. An optional rating parameter is sent first,
     * and when the service asks to skip, the list is extended if needed and playback moves one
     * track forward before the answer is built.
     */
    @Handles("/" + URL_PLAY_STATION_INFO)
    @NonNull
    public RHMIResponse getStationInfo(@NonNull Bundle params) throws IOException, JSONException, InterruptedException {
        L.i("getStationInfo(): Params = %s.", params);
        RHMIResponse stationInfoResponse;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }

        if (isLoggedIn) {
            String rating = params.getString(QUERY_PARAM_RATING);

            // currentRatingUri comes from an earlier call of this route, so the first request can
            // only record a rating after a previous info request.
            if (rating != null && client != null && currentRatingUri != null) {
                NodeResponse ratingResponse = client.sendTrackRating(currentRatingUri, rating,
                        audioServer != null ? audioServer.getCurrentPlaybackPosition() : 0);

                if (ratingResponse != null) {

                    String ratingResponseResult = ratingResponse.getResult();
                    Map<String, TrackRatingResponse> trackRatingResponseMap = ratingResponse.getTrackRatingResponses();

                    if (ratingResponseResult != null && trackRatingResponseMap != null) {
                        final String[] result = splitUrlAndKey(ratingResponseResult);
                        TrackRatingResponse trackRatingResponse = trackRatingResponseMap.get(result[1]);

                        if (trackRatingResponse != null && trackRatingResponse.shouldSkip()) {
                            // At the last loaded track the next chunk is loaded first, so the skip
                            // has a track to move to.
                            if (currentPlaybackItemList != null && currentPlaybackItemList.size() <= indexWithinChunk + 1) {
                                addTracksToPlaylist();
                            }
                            changeTrackInPlaylist(1, PlaybackEventTypes.USER_SELECT_TRACK, true, true);
                        }
                    }
                }
            }

            RHMIResponse response = null;

            if (currentPlaybackItemList != null) {
                TrackDefinition definition = currentPlaybackItemList.size() > indexWithinChunk ?
                        currentPlaybackItemList.get(indexWithinChunk).getTrackDefinition() : null;

                if (definition != null) {
                    final String title = definition.getTitle();
                    final String artist = definition.getArtist() != null ? definition.getArtist().getName() : "";
                    final String album = definition.getAlbum() != null ? definition.getAlbum().getName() : "";
                    // Same identifier scheme as getPlaylistInfo, so both routes name a track the
                    // same way.
                    final String identifier = Hash.sha1(String.format(
                            TRACK_IDENTIFIER_FORMAT,
                            definition.getTrackTag(),
                            currentPlayableKey));
                    final String imageUrl = definition.getImage() != null ? definition.getImage().getUri() : "";
                    String coverUrl = addImageToCache(imageUrl);

                    String userRating = null;
                    TrackRating trackRating = definition.getTrackRating();
                    if (trackRating != null) {
                        String trackRatingUri = trackRating.getRatingURI();
                        // A rating just submitted overrides the stored thumb rating in the answer.
                        userRating = rating != null ? rating : trackRating.getThumbRating();

                        if (trackRatingUri != null) {
                            if (subUrl != null && subUrl.contains("#")) {
                                // The '#' reference is removed from subUrl first, so the rating
                                // URI resolves against the path alone.
                                subUrl = splitUrlAndKey(subUrl)[0];
                            }
                            currentRatingUri = formatUrl(trackRatingUri, trackRatingUri);
                        }
                    }

                    response = responseBuilder != null ?
                            responseBuilder.createStationInfoResponse(
                                    trackContainerChunkDescriptionTitle,
                                    title,
                                    artist,
                                    album,
                                    identifier,
                                    coverUrl,
                                    userRating,
                                    currentChunkPermitsTrackRatings) :
                            RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            }

            stationInfoResponse = (responseBuilder != null && response != null)
                    ? response
                    : RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        } else {
            stationInfoResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        return stationInfoResponse;
    }

    /**
     * Plain split on '#': "a/b#k" gives ["a/b", "k"] and "#k" gives ["", "k"], while "a/b" and
     * "a#" both give a single element, because split drops trailing empty strings.
     */
    @NonNull
    private String[] splitUrlAndKey(@NonNull String urlAndKey) {
        return urlAndKey.split("#");
    }

    /**
     * Lists every loaded track with a play/title action. Items without a definition are left out,
     * but each action keeps the item's position in the list. An empty list still goes to the
     * builder.
     */
    @Handles("/" + URL_PLAY_PLAYLIST_INFO)
    @NonNull
    public RHMIResponse getPlaylistInfo(@NonNull Bundle params) throws IOException, JSONException, InterruptedException {
        L.i("getPlaylistInfo(): Params = %s.", params);
        RHMIResponse playlistInfoResponse = null;

        if (sharedPreferences != null) {
            isLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);
        }
        if (isLoggedIn) {
            List<Track> trackList = new ArrayList<>();

            if (currentPlaybackItemList != null) {
                for (int i = 0; i < currentPlaybackItemList.size(); i++) {
                    TrackDefinition definition = currentPlaybackItemList.get(i).getTrackDefinition();
                    if (definition != null) {
                        final String title = definition.getTitle();
                        final String artist = definition.getArtist() != null ? definition.getArtist().getName() : "";
                        final String album = definition.getAlbum() != null ? definition.getAlbum().getName() : "";
                        final String identifier = Hash.sha1(String.format(
                                TRACK_IDENTIFIER_FORMAT,
                                definition.getTrackTag(),
                                currentPlayableKey));
                        final String imageUrl = definition.getImage() != null ? definition.getImage().getUri() : "";

                        TrackRating trackRating = definition.getTrackRating();

                        final String coverUrl = addImageToCache(imageUrl);
                        // The action index is the position in the current, possibly shuffled,
                        // order that playSelectedTitle reads.
                        final String action = String.format(URL_PLAY_TITLE_FORMAT, i);
                        int duration = definition.getDuration() != null ? definition.getDuration() : 0;
                        // Shown as minutes and seconds, with minutes taken modulo 60. 215000 gives
                        // "03:35" and 3725000 gives "02:05".
                        final String durationString = String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));

                        Track track = new Track(
                                title,
                                artist,
                                album,
                                identifier,
                                coverUrl,
                                action,
                                trackRating,
                                "",
                                durationString
                        );
                        trackList.add(track);
                    }
                }

                playlistInfoResponse = responseBuilder != null ?
                        responseBuilder.createPlaylistInfoResponse(trackContainerChunkDescriptionTitle, indexWithinChunk, trackList) :
                        RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
            }

            playlistInfoResponse = (playlistInfoResponse != null)
                    ? playlistInfoResponse
                    : RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        } else {
            playlistInfoResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        return playlistInfoResponse;
    }

    /**
     * Uses the cached isLoggedIn without re-reading preferences. It plays the track at the given
     * list position and reports it with play type Playlist.
     */
    @Handles("/play/title")
    @NonNull
    public RHMIResponse playSelectedTitle(@NonNull Bundle params) throws IOException, JSONException, InterruptedException, ParseException {
        L.i("playSelectedTitle(): Params = %s.", params);
        RHMIResponse trackResponse = null;

        if (isLoggedIn) {
            // A missing or non-numeric id makes parseInt throw out of the route.
            indexWithinChunk = Integer.parseInt(params.getString(QUERY_PARAM_ID));
            if (sharedPreferences != null) {
                sharedPreferences.edit().putInt(PREFERENCE_INDEX_WITHIN_CHUNK, indexWithinChunk).apply();
            }

            if (currentPlaybackItemList != null && currentPlaybackItemList.size() > indexWithinChunk) {
                TrackDefinition trackDefinition = currentPlaybackItemList.get(indexWithinChunk).getTrackDefinition();
                currentPlaybackEventCollectorUrl = currentPlaybackItemList.get(indexWithinChunk).getPlaybackEventCollectorUrl();
                lastPosition = 0;

                if (trackDefinition != null) {
                    playDefinition(trackDefinition, PlaybackEventTypes.USER_SELECT_TRACK, true, true);
                    trackResponse = responseBuilder != null ?
                            responseBuilder.createPlayResponse(PlayType.PLAYLIST.getType(),
                                    trackDefinition.getTrackTag(), indexWithinChunk, currentPlaybackItemList.size(), URL_PLAY_PLAYLIST_INFO) : null;
                }
            }
        } else {
            trackResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        if (trackResponse == null) {
            trackResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return trackResponse;
    }

    /**
     * The builder receives the pending report, which may be null.
     */
    @Handles("/error/details")
    @NonNull
    public RHMIResponse getErrorDetails(@NonNull Bundle params) throws IOException, JSONException, InterruptedException {
        L.i("getErrorDetails()");
        RHMIResponse errorDetailsResponse;
        errorDetailsResponse = responseBuilder != null ?
                responseBuilder.createErrorResponse(generalErrorReport) :
                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);

        return errorDetailsResponse;
    }

    /**
     * The key parameter is a position in the report's option list. The option's URI is resolved
     * against errorUrl and sent, and the report is cleared only when a URL was actually sent.
     */
    @Handles("/error/option")
    @NonNull
    public RHMIResponse handleErrorAction(@NonNull Bundle params) throws IOException {
        L.i("handleErrorAction(): Params = %s.", params);
        int actionIndex = Integer.parseInt(params.getString(QUERY_PARAM_KEY));

        String url = null;

        if (client != null && generalErrorReport != null) {
            List<GeneralErrorReport.Option> options = generalErrorReport.getOptions();
            if (options != null) {
                // A position outside the option list throws IndexOutOfBoundsException.
                GeneralErrorReport.Option option = options.get(actionIndex);
                url = option.getUri() != null && errorUrl != null ? buildActionUrl(errorUrl, option.getUri()) : null;
            }

            if (url != null) {
                client.sendErrorAction(url);
                generalErrorReport = null;
            }
        }

        return responseBuilder != null ?
                responseBuilder.createEmptyResponseWithStatusCode(HttpURLConnection.HTTP_OK) :
                RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    /**
     * Works like formatUrl, but against an explicit base and without touching subUrl or stripping
     * a query. Example: base "a/b/c" and action "../d" give "a/b/" joined with "d".
     */
    @NonNull
    private String buildActionUrl(@NonNull String urlKey, @NonNull String action) {
        int levels = StringUtil.countMatches(action, "../");
        String[] splitSubUrl = urlKey.split("/");

        StringBuilder newUrlBuilder = new StringBuilder();

        for (int i = 0; i < splitSubUrl.length - levels; i++) {
            newUrlBuilder.append(splitSubUrl[i]);
            if (i < splitSubUrl.length) {
                newUrlBuilder.append("/");
            }
        }

        String newUrl = newUrlBuilder.toString();

        String navigationUrl = action.substring(3 * levels);

        navigationUrl = StringUtil.concatStrings(newUrl, navigationUrl);

        return navigationUrl;
    }

    /**
     * Either starts the track, refreshes an expired URL or handles a track error. Monitors in Java
     * are reentrant, so the nested calls through refreshPlayables and executeSkip on the same
     * thread do not block here.
     */
    private synchronized void playDefinition(@NonNull TrackDefinition definition, @NonNull PlaybackEventTypes reason, boolean directed, boolean error) throws IOException, JSONException, ParseException, InterruptedException {
        final Audio audio = definition.getAudio();
        final Artist artist = definition.getArtist();
        final Album album = definition.getAlbum();
        final Image image = definition.getImage();
        final String generalErrorReportKey = definition.getError();

        rebufferCount = 0;

        String title = definition.getTitle();
        // -1 stands for a missing duration and selects the live capability set below.
        int duration = definition.getDuration() != null ? definition.getDuration() : -1;
        String artistName = artist != null ? artist.getName() : "";
        String albumName = album != null ? album.getName() : "";
        String audioUrl = audio != null ? audio.getUri() : null;
        String contentType = audio != null ? audio.getContentType() : null;
        String expires = audio != null ? audio.getExpires() : null;
        String imageUrl = image != null ? image.getUri() : null;

        if (audioServer != null) {
            if (duration == -1) {
                if (liveCapabilities != null) {
                    audioServer.updateActiveCapabilities(liveCapabilities);
                }
            } else {
                if (tracksCapabilities != null) {
                    audioServer.updateActiveCapabilities(tracksCapabilities);
                }
            }
        }
        Timestamp currentDate = Timestamp.createFromNow();
        Timestamp expiredDate = null;

        // Expiry is only checked for tracks with a duration. A string that cannot be parsed leaves
        // expiredDate null, so the track counts as not expired.
        if (expires != null && duration != -1) {
            try {
                expiredDate = Timestamp.fromIso8601String(expires.toUpperCase(Locale.US));
                L.v("expiredDate: %s, now: %s", expiredDate, currentDate);
            } catch (Timestamp.TimestampFormatException e) {
                L.e(e, "playDefinition() : failed to parse expiredDate");
            }
        }

        final boolean containsError = generalErrorReportKey != null;
        final boolean isExpired = expiredDate != null && currentDate.getMillis() >= expiredDate.getMillis();

        // An expired URL goes through refreshPlayables, which plays a freshly fetched definition.
        // An error key skips forward when the definition asks for that, and may raise the error
        // event.
        if (!isExpired && !containsError) {
            L.v("play definition");
            // -1 converts to 0 seconds, since the division truncates toward zero; 215000 converts
            // to 215.
            int duration_seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration);

            L.v("contentType: %s", contentType);

            // Artist and album default to empty strings, so content type, URL and title decide
            // whether a stream starts.
            if (contentType != null && audioUrl != null && title != null && artistName != null && albumName != null) {
                if (contentType.equals(CONTENT_TYPE_VND_APPLE_MPEGURL)) {
                    playHlsStream(audioUrl, title, artistName, albumName, imageUrl, duration_seconds);
                } else {
                    playFile(audioUrl, title, artistName, albumName, imageUrl, duration_seconds);
                }
                if (sharedPreferences != null) {
                    // Last mode is recorded only once a stream has been handed over.
                    sharedPreferences.edit().putBoolean(PREFERENCE_HAS_LAST_MODE, true).apply();
                }
            }

            // The START report depends only on the report URL, not on whether a stream was
            // started.
            if (client != null && currentPlaybackEventCollectorUrl != null) {
                client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.START.getEvent(),
                        reason.getEventName(), 0, isShuffled, directed, rebufferCount);
            }

        } else if (!containsError) {
            L.v("expired: refresh playables");
            refreshPlayables(reason, directed, error);
        } else {
            L.v("error : %s", generalErrorReportKey);

            if (definition.isAutoSkipOnError()) {
                // The skip plays the next track with the error flag false, so that track's own
                // error can raise the event.
                executeSkip(1, true);
            }

            // The event is raised only when the caller passed false and the browse response holds
            // a report for this error key.
            if (!error && browseNodeResponse != null && browseNodeResponse.getGeneralErrorReports() != null &&
                    browseNodeResponse.getGeneralErrorReports().containsKey(definition.getError())) {
                generalErrorReport = browseNodeResponse.getGeneralErrorReports().get(definition.getError());
                if (generalErrorReport != null) {
                    RhmiInfo info = this.getInfo();
                    if (info != null) {
                        RhmiApplicationManager.getInstance().sendEvent(EVENT_ERROR, info);
                    }
                }
            }
        }
    }

    /**
     * Stores the URL for handleErrorAction and announces the error through the bundle's info.
     */
    private void sendGeneralErrorEvent(@NonNull String errorUrl) {
        L.i("sendGeneralErrorEvent(): Url = %s.", errorUrl);
        this.errorUrl = errorUrl;
        RhmiBundle bundle = this.getBundle();
        if (bundle != null) {
            RhmiInfo info = bundle.getInfo();
            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent(EVENT_ERROR, info);
            }
        }
    }

    /**
     * Submits a file stream with this handler as the second argument and starts it at lastPosition
     * when that is non-zero. The position is reset after use, so the next track starts at 0.
     */
    private void playFile(@NonNull String audioUrl, @NonNull String audioTitle,
                          @NonNull String audioArtist, @NonNull String audioAlbum, @Nullable String imageUrl, int duration_seconds) {
        L.i("playFile(%s, %s, %s, %s)", audioUrl, audioTitle, audioArtist, duration_seconds);

        Stream<MediaExtractorSink> stream = getMediaExtractorSinkStream(audioUrl, duration_seconds);

        if (stream != null) {
            try {
                if (streamer != null) {
                    StreamTask<MediaExtractorSink> task = streamer.submit(stream, this);

                    AudioMetadata audioMetadata = getAudioMetadata(audioTitle, audioArtist, audioAlbum, imageUrl);

                    if (audioServer != null) {
                        if (lastPosition == 0) {
                            audioServer.play(task, duration_seconds, audioMetadata);
                        } else {
                            audioServer.playFromPosition(task, duration_seconds, audioMetadata, lastPosition);
                            lastPosition = 0;
                        }
                    }
                }
            } catch (final RejectedExecutionException e) {
                L.e(e, "playFile(): Couldn't submit stream to Streamer, maybe because it is shutdown. "
                        + "Play request will be ignored.");
            }
        }
    }

    /**
     * The sink provider builds a new sink for every get call and closes the previous one, and
     * close releases the last. Any exception while creating the stream yields null, and playFile
     * then does nothing.
     */
    @Nullable
    private Stream<MediaExtractorSink> getMediaExtractorSinkStream(@NonNull final String audioUrl, final int duration_seconds) {
        L.i("getMediaExtractorSinkStream()");
        ContinuousSourceProvider sourceProvider = new ContinuousSourceProvider();
        Stream<MediaExtractorSink> stream;
        try {
            stream = new Stream<>(sourceProvider, new SinkProvider<MediaExtractorSink>() {
                @Nullable
                private ExoplayerExtractorSink mediaExtractorMemoryFileSink;

                @Override
                public ExoplayerExtractorSink get(long value) throws IOException {
                    SinkUtil.closeSilently(mediaExtractorMemoryFileSink);
                    this.mediaExtractorMemoryFileSink = new ExoplayerExtractorSink(audioUrl, duration_seconds);
                    return this.mediaExtractorMemoryFileSink;
                }

                @Override
                public void close() {
                    SinkUtil.closeSilently(mediaExtractorMemoryFileSink);
                }
            });
        } catch (final Exception e) {
            L.e(e, "streaming error");
            stream = null;
        }
        return stream;
    }

    /**
     * Cancels the previous HLS provider before replacing it. The new provider acts as both source
     * and sink provider of the stream. A blank URL does nothing.
     */
    private void playHlsStream(@NonNull String audioUrl,
                               @NonNull String audioTitle,
                               @NonNull String audioArtist,
                               @NonNull String audioAlbum,
                               @Nullable String imageUrl,
                               int duration_seconds) {
        L.i("playHlsStream(%s, %s, %s)", audioUrl, audioTitle, audioArtist);

        if (!StringUtil.isBlank(audioUrl)) {
            if (continuousSourceProvider != null) {
                continuousSourceProvider.cancel();
            }

            continuousSourceProvider = new HLSMediaExtractorSinkProvider(audioUrl, duration_seconds);
            StreamTask<MediaExtractorSink> task = null;
            if (streamer != null) {
                task = streamer.submit(new Stream<>(continuousSourceProvider, continuousSourceProvider));
            }

            AudioMetadata audioMetadata = getAudioMetadata(audioTitle, audioArtist, audioAlbum, imageUrl);
            if (task != null && audioServer != null) {
                if (lastPosition == 0) {
                    audioServer.play(task, duration_seconds, audioMetadata);
                } else {
                    audioServer.playFromPosition(task, duration_seconds, audioMetadata, lastPosition);
                    lastPosition = 0;
                }
            }
        }
    }

    /**
     * Station playback, or a missing album, shows the chunk title as station name instead of an
     * album. The track identifier uses the same key format as addImageToCache, so the cover route
     * can find the image.
     */
    @NonNull
    private AudioMetadata getAudioMetadata(@NonNull String audioTitle, @NonNull String audioArtist, @NonNull String audioAlbum, @Nullable String imageUrl) {
        AudioMetadata audioMetadata = new AudioMetadata();
        audioMetadata.setArtist(audioArtist);
        audioMetadata.setTitle(audioTitle);
        if (StringUtil.isEmpty(audioAlbum) || (playType != null && playType.equals(PlayType.STATION))) {
            audioMetadata.setStationName(trackContainerChunkDescriptionTitle);
        } else {
            audioMetadata.setAlbum(audioAlbum);
        }
        if (imageUrl != null) {
            audioMetadata.setTrackIdentifier(String.format(IMAGE_KEY_FORMAT, Hash.sha1(imageUrl)));
        }
        return audioMetadata;
    }

    /**
     * Path segments become the image name and extension; the image is tinted with the enabled
     * color constant.
     */
    @Handles("/image/tintedActiveForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedActiveImage(@NonNull Bundle params, @NonNull String name, @NonNull String extension) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedActiveImage(): Name = %s, extension = %s.", name, extension);
        return serveTinted(name, extension, PAG_TINT_COLOR_ENABLED);
    }

    @Handles("/image/tintedDisabledForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedDisabledImage(@NonNull Bundle params, @NonNull String name, @NonNull String extension) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedDisabledImage(): Name = %s, extension = %s.", name, extension);
        return serveTinted(name, extension, PAG_TINT_COLOR_DISABLED);
    }

    /**
     * Passes the identifier straight to the client, unlike getCoverArt, which goes through the
     * image cache. Only the height is read. The artwork is requested at 60 percent of the size,
     * centred horizontally on a square canvas, with its bottom 7.5 percent above the canvas
     * bottom. For size 150: art 90 by 90 at x 30 and y 48.75.
     */
    @Handles("/tile/coverart/%")
    @NonNull
    public RHMIResponse getTileCoverArt(@NonNull Bundle query, @NonNull String identifier) {
        L.i("getTileCoverArt(): Track identifier = %s, params = %s.", identifier, query);
        String height = query.getString(QUERY_PARAM_HEIGHT);
        int size = DEFAULT_COVER_SIZE;
        if (height != null) {
            size = Integer.parseInt(height);
        }
        RHMIResponse headerCoverArtResponse;
        if (client != null) {
            byte[] data = client.getArtwork(identifier, (int) (size * 0.6), (int) (size * 0.6));
            if (data != null && data.length > 0) {
                Bitmap artwork = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(artwork, (float) ((newBitmap.getWidth() - artwork.getWidth()) / 2.0),
                        (float) (newBitmap.getHeight() - artwork.getHeight() - (newBitmap.getHeight() * 0.075)), null);
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                headerCoverArtResponse = new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", stream.toByteArray());
            } else {
                headerCoverArtResponse = new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", new byte[0]);
            }
        } else {
            headerCoverArtResponse = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }
        return headerCoverArtResponse;
    }

    /**
     * Both width and height must be present; otherwise both fall back to 150.
     */
    @Handles("/coverart/%")
    @NonNull
    public RHMIResponse getCoverArt(@NonNull Bundle query, @NonNull String identifier) {
        L.i("getCoverArt(): Track identifier = %s, params = %s.", identifier, query);
        String widthString = query.getString(QUERY_PARAM_WIDTH);
        String heightString = query.getString(QUERY_PARAM_HEIGHT);

        int width = DEFAULT_COVER_SIZE;
        int height = DEFAULT_COVER_SIZE;

        if (widthString != null && heightString != null) {
            width = Integer.parseInt(widthString);
            height = Integer.parseInt(heightString);
        }

        return getCoverArtResponseForTrackIdentifier(identifier, width, height);
    }

    /**
     * Receives audio-server callbacks. It sends playback event reports, advances or skips tracks,
     * applies play-mode changes and restores last mode when play becomes allowed.
     */
    private class AmazonMusicAudioServerListener extends SimpleAudioSeverListener {

        /**
         * Set by a pause with an empty buffer or by a buffering start, and cleared when buffering
         * stops. It decides the reason and the directed flag of later reports.
         */
        private boolean isBufferUnderflow;
        /**
         * Set when a seek starts and consumed by the next resume, which is then reported as a user
         * seek.
         */
        private boolean isSeeking;

        /**
         * Marks the audio as connected and notifies the head unit. With last mode stored, it
         * fetches the last path again, rebuilds the list and plays the restored track from the
         * saved position. Any missing piece or exception clears last mode through
         * onLastModeFailed.
         */
        @Override
        public void onPlayAllowed() {
            super.onPlayAllowed();

            setAudioConnected(true);

            RhmiInfo info = getInfo();

            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent("event.playAllowed", info);
            }

            if (sharedPreferences != null) {
                hasLastMode = sharedPreferences.getBoolean(PREFERENCE_HAS_LAST_MODE, false);
                lastPosition = sharedPreferences.getInt(PREFERENCE_LAST_POSITION, 0);
                if (hasLastMode) {
                    try {
                        subUrl = sharedPreferences.getString(PREFERENCE_LAST_URL, null);

                        L.v("onPlayAllowed(): Has last mode");

                        if (client != null && subUrl != null) {

                            nowPlayingResponse = client.getNodeResponse(subUrl, false, false);

                            nowPlayingRhmiResponse = getNowPlayingResponse();

                        }

                        if (definition != null) {
                            if (definition.getError() != null) {
                                onLastModeFailed();
                            } else {
                                // lastPosition was read from preferences just above, so playFile
                                // or playHlsStream resumes at that position.
                                playDefinition(definition, PlaybackEventTypes.USER_SELECT_TRACK, true, true);
                            }

                        } else {
                            L.w("onPlayAllowed(): Failed to get definition. -> Ignore playback.");
                            onLastModeFailed();
                        }
                    } catch (JSONException | IOException | ParseException | InterruptedException e) {
                        L.w("onPlayAllowed(): Failed to play.");
                        onLastModeFailed();
                    }
                } else {
                    L.w("onPlayAllowed(): Last mode not set.");
                    onLastModeFailed();
                }
            }
        }

        @Override
        public void onPlaybackFinished() {
            super.onPlaybackFinished();
            // The finished track is reported first, then the next track is chosen: a step of 0
            // replays the same index while repeating a track.
            setNextPlaybackItem(PlaybackEventTypes.FINISH, false);
            skip(repeatTrack ? 0 : 1, PlaybackEventTypes.AUTO_ADVANCE, false);
        }

        @Override
        public boolean isSkipPossible(int steps) {
            // The super result is ignored; canSkip alone decides.
            super.isSkipPossible(steps);
            return canSkip(steps);
        }

        @Override
        public void performSkip(int steps) {
            super.performSkip(steps);
            executeSkip(steps, false);
        }

        /**
         * Stores the repeat scope. When shuffle changes, it looks up the current track's tag in
         * the target order, moves the index there unless one track is repeating, and refills the
         * current list from that order. Example: ordered [A,B,C], shuffled [C,A,B], playing B at
         * 1; shuffle on gives index 2.
         */
        @Override
        public void onPlayModeUpdate(@NonNull CNCRepeatScope scope, boolean shuffled) {
            super.onPlayModeUpdate(scope, shuffled);

            repeatScope = scope;

            repeatTrack = repeatScope.equals(CNCRepeatScope.TRACK);

            if (isShuffled != shuffled) {
                isShuffled = shuffled;

                if (currentPlaybackItemList != null && shuffledPlaybackItemList != null && orderedPlaybackItemList != null) {
                    String tag = null;
                    TrackDefinition definition = currentPlaybackItemList.size() > indexWithinChunk ?
                            currentPlaybackItemList.get(indexWithinChunk).getTrackDefinition() : null;
                    if (definition != null) {
                        tag = definition.getTrackTag();
                    }
                    if (tag != null) {
                        if (!repeatTrack) {
                            if (isShuffled) {
                                indexWithinChunk = setNewIndex(tag, shuffledPlaybackItemList);
                            } else {
                                indexWithinChunk = setNewIndex(tag, orderedPlaybackItemList);
                            }
                        }
                    }
                    currentPlaybackItemList.clear();
                    currentPlaybackItemList.addAll(isShuffled ? shuffledPlaybackItemList : orderedPlaybackItemList);
                }
            }
        }

        /**
         * Returns the first position whose definition has the tag, or 0 when none matches.
         */
        private int setNewIndex(@NonNull String tag, @NonNull List<PlaybackItem> playbackItems) {
            int index = 0;
            for (int i = 0; i < playbackItems.size(); i++) {
                PlaybackItem item = playbackItems.get(i);
                TrackDefinition definition = item.getTrackDefinition();
                if (definition != null && tag.equals(definition.getTrackTag())) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Sends a system STOP report. If the audio was connected, it persists the index as
         * "playable_N" and the position, which is kept only for playlists. Resetting firstStart
         * and the session UUID means the next session info request gets a new UUID.
         */
        @Override
        public void onAudioDisconnected(int position) {
            super.onAudioDisconnected(position);
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            PlaybackEventTypes.SYSTEM_STOP.getEventName(), position, isShuffled, false, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onAudioDisconnected(): Error while sending playback stop report");
            }

            if (sharedPreferences != null && isAudioConnected().get()) {
                sharedPreferences
                        .edit()
                        .putString(PREFERENCE_CURRENT_PLAYABLE_KEY, String.format(PLAYABLE_FORMAT, indexWithinChunk))
                        .putInt(PREFERENCE_LAST_POSITION, playType == null || !playType.equals(PlayType.PLAYLIST) ? 0 : position)
                        .apply();

                setAudioConnected(false);
            }
            firstStart = true;
            sessionUUID = null;
        }

        @Override
        public void onAudioPaused(int position) {
            super.onAudioPaused(position);
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    int currentFillLevel = audioServer != null ? audioServer.getCurrentBufferFillLevel() : 0;
                    // An empty buffer means the pause came from an underflow, which is reported as
                    // not directed by the user.
                    isBufferUnderflow = currentFillLevel == 0;

                    PlaybackEventTypes pauseType = isBufferUnderflow ?
                            PlaybackEventTypes.BUFFER_UNDERFLOW :
                            PlaybackEventTypes.USER_PAUSE;

                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            pauseType.getEventName(), position, isShuffled, isBufferUnderflow ? false : true, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onAudioPaused(): Error while sending playback stop report");
            }
        }

        @Override
        public void onAudioResumed(int position) {
            super.onAudioResumed(position);

            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    PlaybackEventTypes resumeType;

                    // An underflow takes priority over a seek, and a seek over a plain resume.
                    if (isBufferUnderflow) {
                        resumeType = PlaybackEventTypes.BUFFER_UNDERFLOW;
                    } else if (isSeeking) {
                        resumeType = PlaybackEventTypes.USER_SEEK;
                        isSeeking = false;
                    } else {
                        resumeType = PlaybackEventTypes.RESUME;
                    }

                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.START.getEvent(),
                            resumeType.getEventName(), position, isShuffled, isBufferUnderflow ? false : true, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onAudioResumed(): Error while sending playback start report");
            }
        }

        @Override
        public void onAudioStopped(int position) {
            super.onAudioStopped(position);
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            PlaybackEventTypes.USER_STOP.getEventName(), position, isShuffled, true, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onAudioStopped(): Error while sending playback stop report");
            }
        }

        @Override
        public void onSeekStarted(int position, @NonNull String direction, @NonNull CNCRate rate) {
            super.onSeekStarted(position, direction, rate);
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    isSeeking = true;
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            PlaybackEventTypes.USER_SEEK.getEventName(), position, isShuffled, true, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onSeekStarted(): Error while sending playback stop report");
            }
        }

        /**
         * A jump is reported as a STOP at the old position followed by a START at the target
         * position.
         */
        @Override
        public void onSeekToPosition(int position, int sought) {
            super.onSeekToPosition(position, sought);
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null) {
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            PlaybackEventTypes.USER_SEEK.getEventName(), position, isShuffled, true, rebufferCount);

                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.START.getEvent(),
                            PlaybackEventTypes.USER_SEEK.getEventName(), sought, isShuffled, true, rebufferCount);
                }
            } catch (Exception e) {
                L.e(e, "onSeekToPosition(): Error while sending playback stop and start report");
            }
        }

        @Override
        public void onStartBuffering(final int position) {
            super.onStartBuffering(position);
            // Incremented before the check, so the count is positive whenever the report condition
            // is tested.
            rebufferCount++;
            try {
                if (client != null && currentPlaybackEventCollectorUrl != null && rebufferCount > 0) {
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.START.getEvent(),
                            PlaybackEventTypes.BUFFER_UNDERFLOW.getEventName(), position, isShuffled, false, rebufferCount);
                    isBufferUnderflow = true;
                }
            } catch (Exception e) {
                L.e(e, "onStartBuffering(): Error while sending playback start report");
            }
        }

        @Override
        public void onStopBuffering(int position) {
            super.onStopBuffering(position);
            isBufferUnderflow = false;
        }
    }

    /**
     * Moves the index by the given step, persists it as "playable_N", resets the position and
     * plays the item there. The play mode is sent again after playback starts. The report URL
     * follows the new item and becomes null when the index is out of range, in which case nothing
     * plays.
     */
    private void changeTrackInPlaylist(int index, @NonNull PlaybackEventTypes reason, boolean directed, boolean error) {
        indexWithinChunk = indexWithinChunk + index;
        if (currentPlaybackItemList != null && indexWithinChunk > currentPlaybackItemList.size() - 1) {
            indexWithinChunk = indexWithinChunk + index - currentPlaybackItemList.size() - 1;
        }
        if (currentPlaybackItemList != null) {
            try {
                L.v("changeTrackInPlaylist(): Skip track");
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString(PREFERENCE_CURRENT_PLAYABLE_KEY, String.format(PLAYABLE_FORMAT, indexWithinChunk)).apply();
                }
                lastPosition = 0;
                PlaybackItem item = currentPlaybackItemList.size() > indexWithinChunk ?
                        currentPlaybackItemList.get(indexWithinChunk) : null;
                TrackDefinition definition = item != null ? item.getTrackDefinition() : null;
                currentPlaybackEventCollectorUrl = item != null ? item.getPlaybackEventCollectorUrl() : null;
                if (definition != null) {
                    playDefinition(definition, reason, directed, error);
                    if (audioServer != null) {
                        audioServer.updatePlayMode(repeatScope, isShuffled);
                    }
                }
            } catch (IOException | JSONException | InterruptedException | ParseException e) {
                L.e(e, "changeTrackInPlaylist(): Failed to skip track.");
            }
        }
    }

    /**
     * Behaviour depends on the play type. Playlists skip only when canSkip allows it. Stations
     * normalise any step to -1 or +1, and load the next chunk first when the move would reach the
     * end; with 10 items at index 9 and a step of 1, 10 <= 10 triggers the load. On-demand events
     * restart the current track for steps of 0 or less. Live events ignore skips.
     */
    private void skip(int index, @NonNull PlaybackEventTypes reason, boolean directed) {
        if (playType != null && playType.equals(PlayType.PLAYLIST)) {
            if (canSkip(index)) {
                changeTrackInPlaylist(index, reason, directed, false);
            }
        } else if (playType != null && playType.equals(PlayType.STATION)) {
            int value = index < 0 ? -1 : 1;
            if (currentPlaybackItemList != null && currentPlaybackItemList.size() <= indexWithinChunk + value) {
                try {
                    L.v("skip(): Add tracks and skip station");
                    addTracksToPlaylist();
                    changeTrackInPlaylist(value, reason, directed, false);
                } catch (IOException | InterruptedException e) {
                    L.e(e, "skip(): Failed to skip station.");
                }
            } else {
                L.v("skip(): Skip station");
                changeTrackInPlaylist(value, reason, directed, false);
            }
        } else if (playType != null && playType.equals(PlayType.ON_DEMAND)) {
            if (index <= 0) {
                changeTrackInPlaylist(0, reason, directed, false);
            }
        }
    }

    /**
     * Sends a STOP report for the current item at the server's current position, before any index
     * change.
     */
    private void setNextPlaybackItem(@NonNull PlaybackEventTypes reason, boolean directed) {
        if (currentPlaybackItemList != null && currentPlaybackItemList.size() > indexWithinChunk) {
            PlaybackItem item = currentPlaybackItemList.get(indexWithinChunk);

            TrackDefinition definition = item.getTrackDefinition();

            if (definition != null && currentPlaybackEventCollectorUrl != null && client != null) {
                try {
                    client.sendPlaybackEventReport(currentPlaybackEventCollectorUrl, PlaybackEvents.STOP.getEvent(),
                            reason.getEventName(), audioServer != null ? audioServer.getCurrentPlaybackPosition() : 0,
                            isShuffled, directed, rebufferCount);
                } catch (JSONException | IOException e) {
                    L.e(e, "setNextPlaybackItem(): Failed to send playback event report.");
                }
            }
        }
    }

    /**
     * The reason is automatic advance on errors, otherwise forward or backward by the sign of the
     * step. Repeat is reset to list locally before the skip, and changeTrackInPlaylist sends this
     * mode to the server after playing.
     */
    private void executeSkip(int index, boolean error) {
        PlaybackEventTypes reason = error ? PlaybackEventTypes.AUTO_ADVANCE : index > 0 ? PlaybackEventTypes.USER_ADVANCE : PlaybackEventTypes.USER_ADVANCE_BACKWARD;
        setNextPlaybackItem(reason, true);
        repeatTrack = false;
        repeatScope = CNCRepeatScope.LIST;
        skip(index, reason, true);
    }

    /**
     * && binds tighter than ||, so this is true for any on-demand event, or when a list exists and
     * the index plus the step is not negative. Index 0 with step -1 gives -1, so the skip is
     * refused. The upper bound is not checked here.
     */
    private boolean canSkip(int index) {
        return playType != null && playType.equals(PlayType.ON_DEMAND) || (currentPlaybackItemList != null && indexWithinChunk + index >= 0);
    }

    /**
     * Replaces the last occurrence by plain substring match, without regular expressions.
     * ("a/s1/b/s1", "s1", "s2") gives "a/s1/b/s2", and text without a match is returned unchanged.
     */
    @NonNull
    private String replaceLast(@NonNull String text, @NonNull String regex, @NonNull String replacement) {
        int pos = text.lastIndexOf(regex);
        if (pos > -1) {
            return text.substring(0, pos)
                    + replacement
                    + text.substring((regex.length() + pos), text.length());
        } else {
            return text;
        }
    }

    /**
     * Tells the head unit that resumption failed and removes the stored last mode, position and
     * path, while the stored playable key and index stay. The in-memory state is cleared too, so
     * getNowPlaying reports play type None.
     */
    private void onLastModeFailed() {
        L.v("onLastModeFailed(): Sending last mode failed event and clearing last mode");
        RhmiInfo info = this.getInfo();

        if (info != null) {
            RhmiApplicationManager.getInstance().sendEvent("event.lastModeFailed", info);
        }
        if (sharedPreferences != null) {
            sharedPreferences
                    .edit()
                    .remove(PREFERENCE_HAS_LAST_MODE)
                    .remove(PREFERENCE_LAST_POSITION)
                    .remove(PREFERENCE_LAST_URL)
                    .apply();
        }
        hasLastMode = false;
        lastPosition = 0;
        definition = null;

        subUrl = null;
        nowPlayingResponse = null;
        nowPlayingRhmiResponse = null;
    }

    /**
     * Display strings sent with each list item to choose how the head unit renders it.
     */
    private enum DisplayType {
        NORMAL("normal"),
        DEEMPHASIZE("deemphasize"),
        HEADLINE("headline");

        @NonNull
        private final String type;

        DisplayType(@NonNull String type) {
            this.type = type;
        }

        @NonNull
        private String getType() {
            return type;
        }
    }

    /**
     * Play type strings sent in play responses; PLAYLIST is the only one that selects the playlist
     * info route.
     */
    private enum PlayType {
        STATION("Station"),
        PLAYLIST("Playlist"),
        LIVE_EVENT("LiveEvent"),
        ON_DEMAND("OnDemandEvent");

        @NonNull
        private final String type;

        PlayType(@NonNull String type) {
            this.type = type;
        }

        @NonNull
        private String getType() {
            return type;
        }
    }

    /**
     * Event names of playback reports; each report pairs one of these with a reason from
     * PlaybackEventTypes.
     */
    private enum PlaybackEvents {
        START("start"),
        STOP("stop");

        @NonNull
        private final String event;

        PlaybackEvents(@NonNull String event) {
            this.event = event;
        }

        @NonNull
        private String getEvent() {
            return event;
        }
    }

    /**
     * Reason strings sent with START and STOP reports, telling whether playback changed through
     * the user, the system, buffering or automatic advance.
     */
    private enum PlaybackEventTypes {
        USER_SELECT_TRACK("userSelectTrack"),
        USER_SELECT_PLAYABLE("userSelectPlayable"),
        AUTO_ADVANCE("autoAdvance"),
        RESUME("resume"),
        FINISH("finish"),
        USER_ADVANCE("userAdvance"),
        USER_ADVANCE_BACKWARD("userAdvanceBackward"),
        USER_PAUSE("userPause"),
        USER_STOP("userStop"),
        USER_SEEK("userSeek"),
        USER_INACTIVE("userInactive"),
        SYSTEM_PAUSE("systemPause"),
        SYSTEM_STOP("systemStop"),
        ERROR("error"),
        BUFFER_UNDERFLOW("bufferUnderflow");

        @NonNull
        private final String eventName;

        PlaybackEventTypes(@NonNull String eventName) {
            this.eventName = eventName;
        }

        @NonNull
        public String getEventName() {
            return eventName;
        }
    }
}
