/*
 * Serves web radio requests for an RHMI host. Each @Handles method reads string parameters from a
 * Bundle, fetches data through WebRadioClient and returns an RHMIResponse, mostly built by
 * WebRadioResponseBuilder. onStart creates the client, audio server, streamer, search history and
 * logo cache, registers four content observers and starts location updates; onStop releases them,
 * and while the client is null the handlers answer with error or empty responses. Playback goes
 * through play, which resolves a station, builds a Stream fed by a ContinuousSourceProvider,
 * submits it to the Streamer and hands the task with metadata to the AudioServer. currentStation
 * is the shared state: it is saved as JSON, restored at start, replayed by the audio server
 * callbacks and by streaming errors, and cleared when such a replay fails.
 */
package de.ixmevex.rhmi.webradio;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.ixmevex.locationkit.AALLocationManager;
import de.ixmevex.locationkit.SimpleLocationListener;
import de.ixmevex.logger.L;
import de.ixmevex.reachability.ReachabilityManager;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.audio.AudioMetadata;
import de.ixmevex.rhmi.client.audio.AudioServer;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.provider.StreamingMediaExtractorSinkProvider;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.routing.Handles;
import de.ixmevex.rhmi.handler.MediaRhmiHandler;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.RhmiConfiguration;
import de.ixmevex.rhmi.webradio.tracking.WebradioTrackingHandler;
import de.ixmevex.streaming.Stream;
import de.ixmevex.streaming.StreamTask;
import de.ixmevex.streaming.Streamer;
import de.ixmevex.streaming.source.provider.ContinuousSourceProvider;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioapi.WebRadioHostInfo;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioprovider.model.WebRadioStation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The handler is typed on MediaExtractorSink, so the streams it builds and the onStreamingError
 * callback it receives carry that sink type. play passes this handler to Streamer.submit as the
 * stream callback.
 */
public class WebRadioHandler extends MediaRhmiHandler<MediaExtractorSink> {

    /**
     * These name the SharedPreferences file and key under which the current station is kept as
     * Gson JSON. restoreLastStation reads the entry, persistLastStation writes it and
     * onLastModeFailedEvent removes it.
     */
    private static final String LAST_STATION_FILE = "webradio_laststation";
    private static final String PREFERENCE_KEY_LAST_STATION = "laststation";

    /**
     * onLastModeFailedEvent sends the first name when the configured OEM is the one compared
     * there, and the second name for every other OEM.
     */
    private static final String EVENT_WEBRADIO_LAST_MODE_FAILED_AUDI = "event.lastModeFailed";
    private static final String EVENT_WEBRADIO_LAST_MODE_FAILED_PORSCHE = "event.webradio.lastModeFailed";
    /**
     * After play, and after toggling the current station's favourite state, one of these two names
     * is sent. Which one depends on currentStation.isFavorite().
     */
    private static final String EVENT_WEBRADIO_CURRENT_STATION_FAVORISED = "event.webradio.currentStationFavorised";
    private static final String EVENT_WEBRADIO_CURRENT_STATION_UNFAVORISED = "event.webradio.currentStationUnfavorised";
    /**
     * The content observers send these when the recent-stations or favourite-stations URIs change.
     */
    private static final String EVENT_WEBRADIO_RECENTS_CHANGED = "event.recentsChanged";
    private static final String EVENT_WEBRADIO_FAVORITES_CHANGED = "event.favoritesChanged";
    /**
     * The login and logout observers send these from the background threads they start.
     */
    private static final String EVENT_WEBRADIO_LOGIN = "event.webradio.login";
    private static final String EVENT_WEBRADIO_LOGOUT = "event.webradio.logout";

    /**
     * serveTinted receives these colour strings. The PCC pair is used when the OEM equals the
     * constant compared in the tinted-image handlers, and the BYC pair is used for every other
     * OEM.
     */
    private static final String BYC_ACTIVE_COLOR_HEXVALUE = "#FF9A00";
    private static final String BYC_DISABLED_COLOR_HEXVALUE = "#7F7F7F";

    private static final String PCC_ACTIVE_COLOR_HEXVALUE = "#FF5A10";
    private static final String PCC_DISABLED_COLOR_HEXVALUE = "#505050";

    /**
     * getUnkownArtistStringForCurrentOEM looks up this translation key, and only for the one OEM
     * it checks.
     */
    private static final String TEXT_KEY_AUDI_UNKNOWN_ARTIST = "mib2.OM_WEBRADIO_NOWPLAYING.text_UnknownArtist";
    /**
     * onStart resets this to false, and getStreamFromStation sets it to true whenever it builds a
     * stream. getNowPlaying reports it together with nowPlaying.
     */
    private boolean isStreaming;
    /**
     * This flag lets the login and logout observers run their follow-up work once per state
     * change. A repeated notification of the same kind is ignored until the opposite one arrives.
     * It starts false, so the first login notification always acts.
     */
    private boolean isLoggedIn;
    /**
     * restoreLastStation sets this from whether the preference key exists, and
     * onLastModeFailedEvent clears it. getNowPlaying recomputes it from currentStation before
     * reporting it.
     */
    private boolean nowPlaying;
    /**
     * getPlaceholderImage serves this bundle-relative image path, resized to the requested size.
     */
    private static final String PLACEHOLDER_IMAGE_PATH = "pic/no_cover_nps.png";
    /**
     * When a request carries this parameter, its parsed value overrides the OEM default list
     * length in getStationCountFromRequestParams.
     */
    private static final String PARAM_MAXIMUM_LIST_SIZE = "maximumListSize";
    /**
     * <p>
     * key for serialized parameters
     */
    private static final String PARAM_PATH = "path";

    /**
     * width and height of an artwork
     */
    private static final String PROPERTY_HEIGHT = "height";
    private static final String PROPERTY_WIDTH = "width";

    /**
     * These are Bundle keys read by the category, search, and play handlers.
     */
    private static final String QUERY_PARAM_KEY = "key";
    private static final String QUERY_PARAM_VALUE = "value";
    private static final String QUERY_PARAM_QUERY = "query";
    private static final String QUERY_PARAM_STATION_ID = "stationID";


    /**
     * The context supplies the SharedPreferences, the resource integers for image sizes, the
     * ContentResolver used for the observers, and the tracking calls.
     */
    @NonNull
    private final Context context;
    @NonNull
    private final AALLocationManager locationManager;
    @NonNull
    private final AbstractWebRadioConfig webRadioConfig;
    @NonNull
    private final WebRadioHostInfo webRadioHostInfo;
    /**
     * The constructor takes this from the RhmiApplicationManager singleton. Its getOEM() value
     * selects the OEM-specific branches for tracking, metadata fallbacks, colours and list
     * lengths.
     */
    @NonNull
    private final RhmiConfiguration config;
    /**
     * The four observers are created once per handler. onStart registers them and onStop
     * unregisters them. Each one delivers onChange on the main looper.
     */
    @NonNull
    private final LastListenedObserver lastListenedObserver = new LastListenedObserver();
    @NonNull
    private final FavoritesObserver favoritesObserver = new FavoritesObserver();
    @NonNull
    private final LoginObserver loginObserver = new LoginObserver();
    @NonNull
    private final LogoutObserver logoutObserver = new LogoutObserver();
    /**
     * AudioServer.create receives this listener. Its callbacks replay currentStation whenever
     * playback is allowed, finishes or fails.
     */
    @NonNull
    private final AudioServer.AudioServerListener audioServerListener = new WebradioAudioServerListener();
    /**
     * The client is non-null only between onStart and onStop. Every request handler checks it
     * before use.
     */
    @Nullable
    private WebRadioClient webRadioClient;
    /**
     * getMediaSession creates this lazily and keeps it until onAudioDisconnected clears it, so the
     * next session request gets a fresh UUID.
     */
    @Nullable
    private String sessionUUID;
    /**
     * The audio server stays null when getInfo() returned null at start or when AudioServer.create
     * threw an IOException. In that case play ignores every request and getMediaSession answers
     * with an internal error.
     */
    @Nullable
    private AudioServer audioServer;
    @Nullable
    private Streamer streamer;
    /**
     * This holds the source provider of the most recently built stream. cancelProvider cancels it
     * before a new stream is built, on stop, and on audio disconnect.
     */
    @Nullable
    private ContinuousSourceProvider provider;
    /**
     * This is the station list most recently passed to getResponseForStationList.
     * getEndlessListStationsResponse pages through it by offset and length.
     */
    @Nullable
    private List<WebRadioStation> radioStations;
    /**
     * This is the station being played or last played. It is written by getStreamFromStation,
     * toggleFavoriteCurrentStation and onLastModeFailedEvent, and it drives the replay logic in
     * the audio server listener.
     */
    @Nullable
    private WebRadioStation currentStation;
    @Nullable
    private WebRadioSearchHistory searchHistory;
    /**
     * This maps a station id to its NPS picture URL, so cover-art requests by track identifier can
     * skip a station lookup. It exists only between onStart and onStop, and while it is null every
     * cache write is skipped.
     */
    @Nullable
    private HashMap<String, String> radioStationLogoCache;


    /**
     * Creates a new web radio handler for the given context.
     *
     * @param context       Context instance.
     * @param locationManager locationManger instance.
     * @param webRadioConfig  Configuration.
     */
    public WebRadioHandler(@NonNull final Context context, @NonNull final AALLocationManager locationManager, @NonNull final AbstractWebRadioConfig webRadioConfig, @NonNull final WebRadioHostInfo webradioHostInfo) {
        this.context = context;
        this.locationManager = locationManager;
        this.webRadioConfig = webRadioConfig;
        // webradioHostInfo supplies the host and port that isNotReachable probes before a handler
        // reports a timeout.
        this.webRadioHostInfo = webradioHostInfo;
        this.config = RhmiApplicationManager.getInstance().getRhmiConfiguration();
    }


    /**
     * This reloads currentStation from the preference entry. onStart calls it before the client
     * exists, so the station comes only from the stored JSON, not from the service.
     */
    public void restoreLastStation() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences(LAST_STATION_FILE, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(PREFERENCE_KEY_LAST_STATION)) {
            L.d("No Last Station object on disk to restore");
            this.currentStation = null;
            this.nowPlaying = false;
        } else {
            final String nowPlayingJSONString = sharedPreferences.getString(PREFERENCE_KEY_LAST_STATION, null);
            L.d("Last Station JSON String;" + nowPlayingJSONString);

            // nowPlaying is set from the key's presence, not from the decoded value. Gson turns a
            // stored JSON null into a null currentStation, and getNowPlaying recomputes the flag
            // from currentStation anyway.
            this.currentStation = new Gson().fromJson(nowPlayingJSONString, WebRadioStation.class);
            this.nowPlaying = true;
        }
    }

    /**
     * This writes currentStation as JSON under the last-station key. When currentStation is null,
     * Gson writes the literal text null, so the key still exists afterwards. getStreamFromStation
     * and both favourite-toggle handlers call it.
     */
    public void persistLastStation() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences(LAST_STATION_FILE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_LAST_STATION, new Gson().toJson(this.currentStation, WebRadioStation.class));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting success.
        editor.apply();
    }


    @Override
    public void onStart() {
        L.v("onStart()");
        super.onStart();

        // Read info for (last) current station to resume it.
        L.v("onStart(): Restoring last station.");
        restoreLastStation();

        // A fresh start reports no active stream until play builds one.
        this.isStreaming = false;

        L.v("onStart(): Creating client.");
        this.webRadioClient = new WebRadioClient(this.context, this.webRadioConfig);

        this.radioStationLogoCache = new HashMap<>();


        // The audio server announces buffer progress and pause at server level, and skip backward
        // and forward per session. The listener's isSkipPossible still answers false for any skip.
        final List<CNCServerCapability> serverCapabilities = Arrays.asList(CNCServerCapability.BUFFER_PROGRESS,
                CNCServerCapability.PAUSE);

        final List<CNCSessionCapability> sessionCapabilities = Arrays.asList(CNCSessionCapability.SKIP_BACKWARD,
                CNCSessionCapability.SKIP_FORWARD);

        final RhmiInfo info = getInfo();

        // Creating the audio server requires the RhmiInfo. Without it, the server stays null for
        // the whole session.
        if (info != null) {
            L.v("onStart(): Creating audio server.");
            // An IOException is only logged, and onStart carries on creating the streamer and
            // observers.
            try {
                this.audioServer = AudioServer.create(this.context, info, serverCapabilities, sessionCapabilities, this.audioServerListener);
            } catch (final IOException e) {
                L.e(e, "onStart(): IOException prevented starting audio server.");
            }
        } else {
            L.w("onStart(): No info available. -> Unable to create the audi server.");
        }

        L.v("onStart(): Creating streamer.");
        this.streamer = new Streamer();

        L.v("onStart(): Creating search history.");
        this.searchHistory = WebRadioSearchHistory.create(this.context);

        L.v("onStart(): Registering content observer for last listened.");
        // The true flag is notifyForDescendants, so changes to any URI below each configured URI
        // also trigger the observer.
        this.context.getContentResolver().registerContentObserver(this.webRadioConfig.getRecentStationsUri(), true, this.lastListenedObserver);

        L.v("onStart(): Registering content observer for favorites.");
        this.context.getContentResolver().registerContentObserver(this.webRadioConfig.getFavoriteStationsUri(), true, this.favoritesObserver);

        L.v("onStart(): Registering content observer for login.");
        this.context.getContentResolver().registerContentObserver(this.webRadioConfig.getLoginUri(), true, this.loginObserver);

        L.v("onStart(): Registering content observer for logout.");
        this.context.getContentResolver().registerContentObserver(this.webRadioConfig.getLogoutUri(), true, this.logoutObserver);

        // requestLocationUpdates receives the calling thread's looper. If the thread has none,
        // Looper.prepare attaches one first so a looper can be passed.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Looper.prepare();
            looper = Looper.myLooper();
        }

        L.v("onStart(): Start requesting location updates");

        // The listener only logs each location. getNearbyStations does not use it; it asks the
        // location manager for getBestLocation on every request.
        this.locationManager.requestLocationUpdates(this.context, 1, new SimpleLocationListener() {

            @Override
            @NonNull
            public String getUniqueStringId() {
                return "WebRadioHandlerLocationListener";
            }

            @Override
            public void onLocationChanged(final Location location) {
                L.v("new location received %s", location);
            }

        }, looper);

        L.v("onStart(): Started.");
    }

    @Override
    public void onStop() {
        L.v("onStop()");
        super.onStop();

        if (this.radioStationLogoCache != null) {
            L.v("onStop(): Clear logo cache.");
            this.radioStationLogoCache.clear();
            this.radioStationLogoCache = null;
        }

        L.v("onStop(): Cancel provider.");
        // This cancels the source of the last built stream. The provider field itself stays set.
        cancelProvider();

        if (this.webRadioClient != null) {
            L.v("onStop(): Shutdown client.");
            this.webRadioClient.shutdown(true);
            this.webRadioClient = null;
        }

        if (this.audioServer != null) {
            L.v("onStop(): Shutdown audio server.");
            this.audioServer.shutdown();
            this.audioServer = null;
        }

        if (this.streamer != null) {
            L.v("onStop(): Shutdown streamer.");
            this.streamer.shutdown();
            this.streamer = null;
        }

        L.v("onStop(): Stop requesting user location updates.");
        this.locationManager.stopLocationUpdates(this.context);

        L.v("onStop(): Unregister content observer for last listened.");
        this.context.getContentResolver().unregisterContentObserver(this.lastListenedObserver);

        L.v("onStop(): Unregister content observer for favorites.");
        this.context.getContentResolver().unregisterContentObserver(this.favoritesObserver);

        L.v("onStop(): Unregister content observer for login.");
        this.context.getContentResolver().unregisterContentObserver(this.loginObserver);

        L.v("onStop(): Unregister content observer for logout.");
        this.context.getContentResolver().unregisterContentObserver(this.logoutObserver);

        this.searchHistory = null;
        L.v("onStop(): Stopped.");
    }

    @Override
    public void onStreamingError(@NonNull final Stream<MediaExtractorSink> stream) {
        super.onStreamingError(stream);

        if (this.currentStation != null) {
            L.v("onStreamingError(): Last Mode: %s", this.currentStation.getName());
            final boolean canPlay = play(this.currentStation.getId(), true, false);
            L.d("onStreamingError(): Can play: %b", canPlay);
        }
    }


    /**
     * This does nothing when no stream has been built yet. Otherwise it cancels the provider
     * behind the most recent stream only.
     */
    private void cancelProvider() {
        if (this.provider != null) {
            L.v("cancelProvider(): Cancel normal provider.");
            this.provider.cancel();
        }
    }


    @Handles("/station/play")
    @NonNull
    public RHMIResponse playStation(@NonNull final Bundle params) {
        L.i("playStation(): Params = %s.", params);

        // Tracking is sent only for the OEM compared here.
        if (this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackPlayStation(this.context);
        }

        final String stationId = params.getString(QUERY_PARAM_STATION_ID);
        final boolean canPlay;
        // With overwriting on, a lookup that finds no station sets currentStation to null. play
        // then builds no stream and reports failure, instead of playing the previously current
        // station.
        if (!StringUtil.isBlank(stationId) && play(stationId, false, true)) {
            canPlay = true;
        } else {
            canPlay = false;
        }

        L.d("playStation(): can play: %b", canPlay);
        final RHMIResponse rhmiResponse;
        if (canPlay) {
            if (this.webRadioClient == null || this.currentStation == null) {
                rhmiResponse = WebRadioResponseBuilder.createEmptyResponse();
            } else {
                putLogoUrlToCache(this.currentStation);
                this.webRadioClient.rememberStation(this.currentStation);
                // The same NPS image-size resource is used for both width and height.
                final int imageSize = this.context.getResources().getInteger(R.integer.ms_image_size_nps);
                rhmiResponse = WebRadioResponseBuilder.createCurrentStationResponse(this.currentStation, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM());
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createTimeoutResponse();
        }

        return rhmiResponse;
    }


    /**
     * This is synchronized on the handler, so only one play call runs at a time; other methods
     * read currentStation without this lock. fromLastMode marks replays from listener callbacks
     * and streaming errors: it adds last-mode tracking and clears the stored station on failure.
     * alwaysOverwriteCurrentStation is forwarded to getStreamFromStation. The method returns true
     * once a stream has been submitted, and false when a prerequisite is missing, no stream could
     * be built, or submission was rejected.
     */
    private synchronized boolean play(@NonNull final String stationId, final boolean fromLastMode, final boolean alwaysOverwriteCurrentStation) {
        if (fromLastMode && this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackPlayLastMode(this.context);
        }

        boolean canPlay = false;

        if (this.webRadioClient == null || this.audioServer == null || this.streamer == null || this.streamer.isShutdown()) {
            L.w("play(): Web radio client, audio server or streamer is null or streamer is shutdown. Play request will be ignored.");
        } else {
            // Cancellation must come first, because getStreamFromStation replaces the provider
            // field. After that, the previous source can no longer be reached through it.
            cancelProvider();

            final Stream<MediaExtractorSink> stream = getStreamFromStation(this.webRadioClient, stationId, alwaysOverwriteCurrentStation);

            if (stream != null) {
                final StreamTask<MediaExtractorSink> streamTask;

                try {
                    // A rejected submission returns false without touching the audio server. The
                    // new provider and currentStation, however, have already been set by
                    // getStreamFromStation.
                    streamTask = this.streamer.submit(stream, this);
                } catch (final RejectedExecutionException e) {
                    L.e(e, "play(): Couldn't submit stream to Streamer, maybe because it is shutdown. Play request will be ignored.");
                    return false;
                }

                final AudioMetadata audioMetadata = new AudioMetadata();

                if (this.currentStation != null) {
                    // Before playback starts, the client gets a play log with the station id and
                    // stream URL.
                    this.webRadioClient.playLog(this.currentStation.getId(), this.currentStation.getStreamURL());
                    audioMetadata.setStationName(this.currentStation.getName());
                    // The station id is the track identifier, which is why
                    // getCoverArtResponseForTrackIdentifier can treat the identifier as a station
                    // id.
                    audioMetadata.setTrackIdentifier(this.currentStation.getId());
                    audioMetadata.setTitle(this.currentStation.getCurrentSongTitle());
                    audioMetadata.setArtist(this.currentStation.getCurrentSongArtist());

                    // For this OEM, a blank song title falls back to the station name. A blank
                    // artist falls back to the translated unknown-artist text, or to
                    // StringUtil.defaultString of null when there is no translation. Example:
                    // title "" and artist "" become the station's name and the translated text.
                    if (this.config.getOEM().equals(OEM.AUDI)) {
                        if (StringUtil.isBlank(this.currentStation.getCurrentSongTitle())) {
                            audioMetadata.setTitle(this.currentStation.getName());
                        }

                        if (StringUtil.isBlank(this.currentStation.getCurrentSongArtist())) {
                            audioMetadata.setArtist(StringUtil.defaultString(getUnkownArtistStringForCurrentOEM()));
                        }
                    }

                    this.audioServer.play(streamTask, audioMetadata);

                    // The favourite event lets the host update its favourite indicator for the
                    // station just started.
                    final String eventName = this.currentStation.isFavorite() ? EVENT_WEBRADIO_CURRENT_STATION_FAVORISED : EVENT_WEBRADIO_CURRENT_STATION_UNFAVORISED;
                    final RhmiInfo info = getInfo();
                    if (info != null) {
                        RhmiApplicationManager.getInstance().sendEvent(eventName, info);
                    }
                } else {
                    // If this is a last-mode replay, the stored station is dropped so later
                    // callbacks stop retrying it.
                    if (fromLastMode) {
                        onLastModeFailedEvent();
                    }

                    L.e("play(): Current Station == null. Play request will be ignored.");
                }

                // canPlay is true whenever a stream was submitted, including in the branch above.
                canPlay = true;
            } else {
                if (fromLastMode) {
                    onLastModeFailedEvent();
                }

                L.v("play(): Failed to retrieve stream for radio station. Play request will be ignored.");
            }
        }

        return canPlay;
    }

    /**
     * This sends the OEM-specific failure event and removes the preference entry. It then nulls
     * currentStation and clears nowPlaying, so the listener callbacks, which only replay a
     * non-null currentStation, stop retrying.
     */
    private void onLastModeFailedEvent() {
        L.v("onLastModeFailed(): Sending last mode failed event and clearing last mode");

        OEM currentOEM = this.config.getOEM();
        String eventName = OEM.AUDI.equals(currentOEM) ? EVENT_WEBRADIO_LAST_MODE_FAILED_AUDI : EVENT_WEBRADIO_LAST_MODE_FAILED_PORSCHE;
        final RhmiInfo info = getInfo();
        if (info != null) {
            RhmiApplicationManager.getInstance().sendEvent(eventName, info);

        }
        this.context.getSharedPreferences(LAST_STATION_FILE, Context.MODE_PRIVATE).edit().remove(PREFERENCE_KEY_LAST_STATION).apply();

        this.currentStation = null;
        this.nowPlaying = false;
    }


    @Nullable
    private Stream<MediaExtractorSink> getStreamFromStation(@NonNull final WebRadioClient webRadioClient, @NonNull final String stationId, final boolean forceOverwriteCurrentStation) {

        final WebRadioStation webRadioStation = webRadioClient.getStationById(stationId, true);

        if (webRadioStation != null || forceOverwriteCurrentStation) {
            this.currentStation = webRadioStation;
        }

        final Stream<MediaExtractorSink> stream;

        if (this.currentStation != null) {
            L.v("getStreamFromStation(): Creating Stream for %s @ %d kbps (%s)", this.currentStation.getName(), this.currentStation.getBitrate(), this.currentStation.getStreamURL());

            persistLastStation();
            putLogoUrlToCache(this.currentStation);

            // Of the three metadata callbacks, only stream title changes are used; the name and
            // description updates are ignored.
            final StreamingMediaExtractorSinkProvider.MetadataCallback metadataCallback = new StreamingMediaExtractorSinkProvider.MetadataCallback() {
                @Override
                public void onStreamNameUpdate(@NonNull final String streamName) {
                    // nop
                }

                @Override
                public void onStreamDescriptionUpdate(@NonNull final String streamDescription) {
                    // nop
                }

                @Override
                public void onStreamTitleUpdate(@NonNull final String streamTitle) {
                    handleStreamTitleUpdate(streamTitle);
                }
            };
            // The sink opens the station's stream URL at its bitrate and reports ICY-style
            // metadata through the callback above.
            final StreamingMediaExtractorSinkProvider sinkProvider = new StreamingMediaExtractorSinkProvider(this.currentStation.getStreamURL(), this.currentStation.getBitrate(), metadataCallback);
            this.isStreaming = true;
            this.provider = new ContinuousSourceProvider();
            stream = new Stream<MediaExtractorSink>(this.provider, sinkProvider);
        } else {
            L.v("getStreamFromStation(): Failed to retrieve station for id %s", stationId);
            stream = null;
        }

        return stream;
    }


    /**
     * This ignores the update when the audio server or currentStation is null, or when the title
     * equals the stored current song. Otherwise it stores the title on the station and reads title
     * and artist back from the station. It applies the same OEM fallbacks as play and pushes the
     * metadata to the audio server.
     */
    private void handleStreamTitleUpdate(@NonNull final String streamTitle) {
        L.v("onStreamTitleUpdate(): Stream title = %s", streamTitle);

        if (this.audioServer == null || this.currentStation == null) {
            L.w("onStreamTitleUpdate(): Audi server or current station is null. -> Ignore title update");
        } else {
            if (!streamTitle.equals(this.currentStation.getCurrentSong())) {
                this.currentStation.setCurrentSong(streamTitle);

                final AudioMetadata audioMetadata = new AudioMetadata();
                audioMetadata.setStationName(this.currentStation.getName());
                audioMetadata.setTrackIdentifier(this.currentStation.getId());
                audioMetadata.setTitle(this.currentStation.getCurrentSongTitle());
                audioMetadata.setArtist(this.currentStation.getCurrentSongArtist());

                if (this.config.getOEM().equals(OEM.AUDI)) {
                    if (StringUtil.isBlank(this.currentStation.getCurrentSongTitle())) {
                        audioMetadata.setTitle(this.currentStation.getName());
                    }

                    if (StringUtil.isBlank(this.currentStation.getCurrentSongArtist())) {
                        audioMetadata.setArtist(StringUtil.defaultString(getUnkownArtistStringForCurrentOEM()));
                    }
                }

                this.audioServer.triggerMetadataChangedEvent(audioMetadata);
            } else {
                L.v("onStreamTitleUpdate(): Title %s already provided. -> Ignore title update", this.currentStation.getCurrentSong());
            }
        }
    }


    @Handles("/stations/search")
    @NonNull
    public RHMIResponse getSearchStations(@NonNull final Bundle params) {
        L.i("getSearchStations(): Params = %s.", params);

        if (this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackSearchStation(this.context);
        }

        final String query;
        final RHMIResponse rhmiResponse;
        query = params.getString(QUERY_PARAM_QUERY);
        if (query == null) {
            rhmiResponse = getResponseForStationList(Collections.<WebRadioStation>emptyList(), getStationCountFromRequestParams(params));
        } else if (query.trim().length() < 1) {
            rhmiResponse = getResponseForStationList(Collections.<WebRadioStation>emptyList(), query, getStationCountFromRequestParams(params));
        } else if (this.webRadioClient != null) {
            final List<WebRadioStation> stationsList = this.webRadioClient.searchStations(query);

            // A non-empty result is saved to the search history, with '+' turned into spaces.
            // Otherwise isNotReachable runs, and an unreachable host yields a timeout instead of a
            // list. When searchHistory is null, this reachability check runs even when the result
            // is not empty.
            if (this.searchHistory != null && !stationsList.isEmpty()) {
                this.searchHistory.rememberSearch(query.replace("+", " "));
            } else if (isNotReachable()) {
                return WebRadioResponseBuilder.createTimeoutResponse();
            }
            rhmiResponse = getResponseForStationList(stationsList, query, getStationCountFromRequestParams(params));
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }


        return rhmiResponse;
    }


    @Handles("/stations/vicinity")
    @NonNull
    public RHMIResponse getNearbyStations(@NonNull final Bundle params) {
        L.i("getNearbyStations(): Params = %s.", params);

        final Location currentLocation = this.locationManager.getBestLocation(this.context, 2.0f, 1L, TimeUnit.HOURS);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            final List<WebRadioStation> stationsList = this.webRadioClient.getNearbyStations(currentLocation);

            if (stationsList.isEmpty() && isNotReachable()) {
                rhmiResponse = WebRadioResponseBuilder.createTimeoutResponse();
            } else {
                rhmiResponse = getResponseForStationList(stationsList, getStationCountFromRequestParams(params));
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }



    @Handles("/favoriteToggle")
    @NonNull
    public RHMIResponse toggleFavorite(@NonNull final Bundle params) {
        L.i("toggleFavorite(): Params = %s.", params);

        if (this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackToggleFavourite(this.context);
        }

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {

            final String stationId = params.getString(QUERY_PARAM_STATION_ID);

            if (StringUtil.isNumeric(stationId)) {
                this.webRadioClient.toggleFavorite(Integer.parseInt(stationId));
            }

            final List<WebRadioStation> stationsList = this.webRadioClient.getFavStations();
            persistLastStation();
            rhmiResponse = getResponseForStationList(stationsList, getStationCountFromRequestParams(params));
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }


    @Handles("/favoriteToggle/currentStation")
    @NonNull
    public RHMIResponse toggleFavoriteCurrentStation(@SuppressWarnings("unused") @NonNull final Bundle params) {
        L.i("toggleFavoriteCurrentStation()");

        if (this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackToggleFavourite(this.context);
        }

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient == null || this.currentStation == null || this.currentStation.getName() == null) {
            rhmiResponse = WebRadioResponseBuilder.createNoDataResponse();
        } else {
            if (this.webRadioClient.updateLoginStatus()) {
                // A non-numeric station id makes Integer.parseInt throw NumberFormatException,
                // which leaves the handler.
                this.webRadioClient.toggleFavorite(Integer.parseInt(this.currentStation.getId()));
                // The favourites list is fetched again before the station lookup below. The
                // returned list itself is discarded.
                this.webRadioClient.getFavStations();
                // The fresh lookup replaces currentStation even when it returns null. In that case
                // the persist and the favourite event below are skipped.
                this.currentStation = this.webRadioClient.getStationById(this.currentStation.getId(), false);
                if (this.currentStation != null) {
                    persistLastStation();
                    final String eventName = this.currentStation.isFavorite() ? EVENT_WEBRADIO_CURRENT_STATION_FAVORISED : EVENT_WEBRADIO_CURRENT_STATION_UNFAVORISED;
                    final RhmiInfo info = getInfo();
                    if (info != null) {
                        RhmiApplicationManager.getInstance().sendEvent(eventName, info);
                    }
                }

                final int imageSize = this.context.getResources().getInteger(R.integer.ms_image_size_nps);
                rhmiResponse = WebRadioResponseBuilder.createCurrentStationResponse(this.currentStation, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM());
            } else {
                rhmiResponse = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED);
            }
        }

        return rhmiResponse;
    }


    @Handles("/stations/favorites")
    @NonNull
    public RHMIResponse getFavoriteStations(@NonNull final Bundle params) {
        L.i("getFavoriteStations(): Params = %s.", params);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            if (this.webRadioClient.updateLoginStatus()) {
                final List<WebRadioStation> stationsList = this.webRadioClient.getFavStations();
                rhmiResponse = getResponseForStationList(stationsList, getStationCountFromRequestParams(params));
            } else {
                rhmiResponse = WebRadioResponseBuilder.createUnauthorizedResponse();
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }


    @Handles("/stations/top")
    @NonNull
    public RHMIResponse getTopStations(@NonNull final Bundle params) {
        L.i("getTopStations(): Params = %s.", params);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            final List<WebRadioStation> stationsList = this.webRadioClient.getTopStations();

            if (stationsList.isEmpty() && isNotReachable()) {
                rhmiResponse = WebRadioResponseBuilder.createTimeoutResponse();
            } else {
                rhmiResponse = getResponseForStationList(stationsList, getStationCountFromRequestParams(params));
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }


    @Handles("/station/current")
    @NonNull
    public RHMIResponse getCurrentStation(@SuppressWarnings("unused") @NonNull final Bundle params) {
        L.i("getCurrentStation()");

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient == null || this.currentStation == null || this.currentStation.getName() == null) {
            rhmiResponse = WebRadioResponseBuilder.createNoDataResponse();
        } else {
            final int imageSize = this.context.getResources().getInteger(R.integer.ms_image_size_nps);

            final boolean isFavorite = this.webRadioClient.isFavorite(Integer.parseInt(this.currentStation.getId()));
            this.currentStation.setFavorite(isFavorite);
            L.v("getCurrentStation(): Is favorite = %b", isFavorite);

            rhmiResponse = WebRadioResponseBuilder.createCurrentStationResponse(this.currentStation, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM());
        }

        return rhmiResponse;
    }


    @Handles("/nowPlaying")
    @NonNull
    public RHMIResponse getNowPlaying(@SuppressWarnings("unused") @NonNull final Bundle params) {
        L.i("getNowPlaying()");

        this.nowPlaying = this.currentStation != null;

        return WebRadioResponseBuilder.createNowPlayingResponse(this.nowPlaying, this.isStreaming);
    }


    @Handles("/mediaSession")
    @NonNull
    public RHMIResponse getMediaSession(@SuppressWarnings("unused") @NonNull final Bundle params) {
        L.i("getMediaSession()");

        if (this.config.getOEM().equals(OEM.AUDI)) {
            WebradioTrackingHandler.trackMediaSession(this.context);
        }

        if (this.sessionUUID == null) {
            this.sessionUUID = UUID.randomUUID().toString();
        }

        final RHMIResponse rhmiResponse;

        if (this.audioServer != null) {
            rhmiResponse = WebRadioResponseBuilder.createSessionInfoResponse(this.audioServer.getUri(), this.sessionUUID);
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }


    @Handles("/categories/list")
    @NonNull
    public RHMIResponse getCategories(@NonNull final Bundle params) {
        L.i("getStationList(): Params = %s.", params);

        final String categoryKey = params.getString(QUERY_PARAM_KEY);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            final List<String> categoryValues = this.webRadioClient.getCategory(WebRadioClient.Category.valueOf(StringUtil.defaultString(categoryKey).toUpperCase(Locale.US)));

            if (categoryValues.isEmpty() && isNotReachable()) {
                rhmiResponse = WebRadioResponseBuilder.createTimeoutResponse();
            } else {
                rhmiResponse = WebRadioResponseBuilder.createCategoryResponse(categoryValues);
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }


    @Handles("/categories/liststations")
    @NonNull
    public RHMIResponse getCategory(@NonNull final Bundle params) {
        L.i("getStationList(): Params = %s", params);

        final String key = params.getString(QUERY_PARAM_KEY);
        final String value = params.getString(QUERY_PARAM_VALUE);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient == null || StringUtil.isBlank(key) || StringUtil.isBlank(value)) {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        } else {
            final List<WebRadioStation> stationsList = this.webRadioClient.getStationsOfCategory(WebRadioClient.Category.valueOf(key.toUpperCase(Locale.US)), value);

            if (stationsList.isEmpty() && isNotReachable()) {
                rhmiResponse = WebRadioResponseBuilder.createTimeoutResponse();
            } else {
                rhmiResponse = getResponseForStationList(stationsList, getStationCountFromRequestParams(params));
            }
        }

        return rhmiResponse;
    }


    @Handles("/artwork/station")
    @NonNull
    public RHMIResponse getStationArtwork(@NonNull final Bundle params) {
        L.i("getStationArtwork(): Params = %s.", params);

        final String url = params.getString("stationPictureURL");
        int width;
        int height;

        if (params.containsKey("width") && params.containsKey("height")) {
            width = Integer.parseInt(params.getString(PROPERTY_WIDTH));
            height = Integer.parseInt(params.getString(PROPERTY_HEIGHT));
        } else {
            width = context.getResources().getInteger(R.integer.ms_image_size_default);
            height = context.getResources().getInteger(R.integer.ms_image_size_default);
        }

        L.v("getStationArtwork(): Received artwork request for %s", url);

        return getArtwork(url, height, width);
    }

    @Handles("/image/cache")
    @NonNull
    public RHMIResponse getStationArtworkLegacy(@NonNull final Bundle params) {
        L.i("getStationArtworkLegacy(): Params = %s.", params);

        final String url = params.getString("url");
        int height = context.getResources().getInteger(R.integer.ms_image_size_default);
        int width = context.getResources().getInteger(R.integer.ms_image_size_default);
        if (params.containsKey("width") && params.containsKey("height")) {
            width = Integer.parseInt(params.getString("width"));
            height = Integer.parseInt(params.getString("height"));
        }

        L.v("getStationArtworkLegacy(): Received artwork request with width = %d, height = %d for url = %s.", width, height, url);

        return getArtwork(url, height, width);
    }

    @NonNull
    private RHMIResponse getArtwork(@Nullable final String url, final int height, final int width) {
        final RHMIResponse response;

        if (webRadioClient == null || StringUtil.isBlank(url)) {
            response = WebRadioResponseBuilder.createInternalErrorResponse();
        } else {
            final long start = System.currentTimeMillis();
            L.v("getArtwork(): We have a width %d and a height %d.", width, height);
            final byte[] data = webRadioClient.getArtwork(url, width, height);
            L.i("getArtwork(): Download of cover %s took %d milliseconds", url, System.currentTimeMillis() - start);
            if (data != null) {
                response = WebRadioResponseBuilder.createImageDataResponse(data);
            } else {
                L.e("getArtwork(): Unable to get artwork for station with url = %s (url returned null)", url);
                response = WebRadioResponseBuilder.createInternalErrorImageResponse();
            }
        }
        return response;
    }

    @Handles("/image/placeholder")
    @NonNull
    public RHMIResponse getPlaceholderImage(@NonNull final Bundle params) {
        L.i("getPlaceholderImage(): Params = %s.", params);

        int width;
        int height;

        if (params.containsKey("width") && params.containsKey("height")) {
            width = Integer.parseInt(params.getString(PROPERTY_WIDTH));
            height = Integer.parseInt(params.getString(PROPERTY_HEIGHT));
        } else {
            width = context.getResources().getInteger(R.integer.ms_image_size_default);
            height = context.getResources().getInteger(R.integer.ms_image_size_default);
        }

        RHMIResponse response;

        final RhmiBundle bundle = getBundle();
        if (bundle != null) {
            try {
                response = bundle.serveImageResized(PLACEHOLDER_IMAGE_PATH, width, height);
            } catch (final RhmiBundle.BundleAccessFailedException e) {
                L.e("getPlaceholderImage(): Error while loading placeholder.");
                response = WebRadioResponseBuilder.createInternalErrorImageResponse();
            }
        } else {
            response = WebRadioResponseBuilder.createInternalErrorImageResponse();
        }

        return response;
    }


    @Handles("/stations/offset/%/length/%")
    @NonNull
    public RHMIResponse getEndlessListStationsResponse(@SuppressWarnings("unused") @Nullable final Bundle params, final int offset, final int length) {
        L.i("getEndlessListStationsResponse(): Offset = %d, length = %d.", offset, length);

        final int imageSize = this.context.getResources().getInteger(R.integer.ms_image_size_list);
        final String currentStationId = this.currentStation != null ? this.currentStation.getId() : null;

        final RHMIResponse responseForOffset;
        if (this.radioStations != null) {
            responseForOffset = WebRadioResponseBuilder.createEndlessListStationsResponse(this.radioStations, null, offset, length, currentStationId, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM());
        } else {
            responseForOffset = WebRadioResponseBuilder.createEndlessListStationsResponse(new ArrayList<WebRadioStation>(), null, 0, 0, currentStationId, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM());
        }

        return responseForOffset;
    }


    @Handles("/searches/recents")
    @NonNull
    public RHMIResponse recentSearches(@SuppressWarnings("unused") @NonNull final Bundle params) {
        L.i("recentSearches()");

        return WebRadioResponseBuilder.createLastSearchesResponse(this.searchHistory != null ? this.searchHistory.getLastSearches() : new ArrayList<String>());
    }


    @Handles("/stations/recents")
    @NonNull
    public RHMIResponse recentStations(@NonNull final Bundle params) {
        L.i("recentStations(): Params = %s.", params);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            if (this.webRadioClient.updateLoginStatus()) {
                final List<WebRadioStation> stationList = this.webRadioClient.getLastStations();
                rhmiResponse = getResponseForStationList(stationList, getStationCountFromRequestParams(params));
            } else {
                rhmiResponse = WebRadioResponseBuilder.createUnauthorizedResponse();
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }

    @Handles("recents/clear")
    @NonNull
    public RHMIResponse clearRecents(@NonNull final Bundle params) {
        L.i("clearRecents(): Params = %s.", params);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            this.webRadioClient.clearRecents();
            rhmiResponse = getResponseForStationList(this.webRadioClient.getLastStations(), getStationCountFromRequestParams(params));
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }

    @Handles("/image/tintedDisabledForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedDisabledImage(@NonNull final Bundle bundle, @NonNull final String name, @NonNull final String extension) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedDisabledImage(): Name = %s, extension = %s.", name, extension);

        return serveTinted(name, extension, this.config.getOEM().equals(OEM.PORSCHE) ? PCC_DISABLED_COLOR_HEXVALUE : BYC_DISABLED_COLOR_HEXVALUE);
    }

    @Handles("/image/tintedActiveForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedActiveImage(@NonNull final Bundle bundle, @NonNull final String name, @NonNull final String extension) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedActiveImage(): Name = %s, extension = %s.", name, extension);

        return serveTinted(name, extension, this.config.getOEM().equals(OEM.PORSCHE) ? PCC_ACTIVE_COLOR_HEXVALUE : BYC_ACTIVE_COLOR_HEXVALUE);
    }

    @Handles("/loginstatus")
    @NonNull
    public RHMIResponse loginStatus(@SuppressWarnings("unused") @NonNull final Bundle params) {
        final boolean loggedIn = this.webRadioClient != null && this.webRadioClient.updateLoginStatus();

        L.i("loginStatus(): Success = %b", loggedIn);

        return WebRadioResponseBuilder.createLoginResponse(loggedIn);
    }

    @Handles("/stations/recommendations")
    @NonNull
    public RHMIResponse recommendations(@NonNull final Bundle params) {
        L.i("recommendations(): Params = %s.", params);

        final RHMIResponse rhmiResponse;

        if (this.webRadioClient != null) {
            if (this.webRadioClient.updateLoginStatus()) {
                rhmiResponse = getResponseForStationList(this.webRadioClient.getRecommendedStations(), getStationCountFromRequestParams(params));
            } else {
                rhmiResponse = WebRadioResponseBuilder.createUnauthorizedResponse();
            }
        } else {
            rhmiResponse = WebRadioResponseBuilder.createInternalErrorResponse();
        }

        return rhmiResponse;
    }

    @Handles("/coverart/%")
    @Nullable
    public RHMIResponse getCoverArtForTrackIdentifier(@NonNull final Bundle bundle, @NonNull final String trackIdentifier) {
        L.i("getCoverArtForTrackIdentifier(): Track identifier = %s, bundle = %s.", trackIdentifier, bundle);

        final int width = Integer.parseInt(bundle.getString(PROPERTY_WIDTH));
        final int height = Integer.parseInt(bundle.getString(PROPERTY_HEIGHT));

        return getCoverArtResponseForTrackIdentifier(trackIdentifier, width, height);
    }

    @Handles("/imageBundle")
    @NonNull
    public RHMIResponse getResizedBundleImage(@NonNull final Bundle params) {
        L.i("getResizedBundleImage(): : Params = %s.", params);

        final String path = params.getString(PARAM_PATH);
        final int width = Integer.parseInt(params.getString(PROPERTY_WIDTH));
        final int height = Integer.parseInt(params.getString(PROPERTY_HEIGHT));

        final RhmiBundle rhmiBundle = getBundle();

        RHMIResponse response;

        if (rhmiBundle == null || StringUtil.isBlank(path)) {
            response = WebRadioResponseBuilder.createInternalErrorImageResponse();
        } else {
            try {
                response = rhmiBundle.serveImageResized(path, width, height);
            } catch (final RhmiBundle.BundleAccessFailedException e) {
                response = WebRadioResponseBuilder.createInternalErrorImageResponse();
            }
        }

        return response;
    }


    @NonNull
    @Override
    public RHMIResponse getCoverArtResponseForTrackIdentifier(@NonNull final String id, final int width, final int height) {
        final String url;

        if (this.radioStationLogoCache != null && this.radioStationLogoCache.containsKey(id)) {
            url = this.radioStationLogoCache.get(id);
        } else {
            if (this.webRadioClient == null) {
                return WebRadioResponseBuilder.createInternalErrorImageResponse();
            } else {
                final WebRadioStation station = this.webRadioClient.getStationById(id, false);

                if (station == null) {
                    return WebRadioResponseBuilder.createInternalErrorImageResponse();
                } else {
                    putLogoUrlToCache(station);
                    url = station.getNpsPictureURL();
                }
            }
        }

        return getArtwork(url, height, width);
    }


    @NonNull
    private RHMIResponse getResponseForStationList(@NonNull final List<WebRadioStation> stationList, final int stationCount) {
        return getResponseForStationList(stationList, null, stationCount);
    }

    @NonNull
    private RHMIResponse getResponseForStationList(@NonNull final List<WebRadioStation> stationList, @Nullable final String query, final int stationCount) {
        this.radioStations = stationList;

        final int imageSize = this.context.getResources().getInteger(R.integer.ms_image_size_list);
        for (final WebRadioStation station : stationList) {
            putLogoUrlToCache(station);
        }

        return WebRadioResponseBuilder.createStationsListResponse(stationList, query, this.currentStation != null ? this.currentStation.getId() : null, this.config.getOEM(), imageSize, imageSize, getUnkownArtistStringForCurrentOEM(), stationCount);
    }


    /**
     * The first URL stored for an id is kept; later stations with the same id do not overwrite it.
     * This does nothing while the cache is null.
     */
    private void putLogoUrlToCache(@NonNull final WebRadioStation station) {
        if (this.radioStationLogoCache != null && !this.radioStationLogoCache.containsKey(station.getId())) {
            this.radioStationLogoCache.put(station.getId(), station.getNpsPictureURL());
        }
    }


    /**
     * This returns the translated unknown-artist text only when a bundle is available and the OEM
     * matches; otherwise it returns null. Metadata callers pass the result through
     * StringUtil.defaultString.
     */
    @Nullable
    private String getUnkownArtistStringForCurrentOEM() {
        final RhmiBundle bundle;

        return (bundle = getBundle()) != null && this.config.getOEM().equals(OEM.AUDI) ? bundle.getTranslation().translateKey(TEXT_KEY_AUDI_UNKNOWN_ARTIST) : null;
    }


    /**
     * An explicit maximumListSize wins; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException. Without it, the two OEM constants checked here get 200 and every
     * other OEM gets 30. Example: no parameter and a third OEM gives 30.
     */
    private int getStationCountFromRequestParams(@NonNull final Bundle params) {
        final int stationCount;

        if (params.containsKey(PARAM_MAXIMUM_LIST_SIZE)) {
            stationCount = Integer.parseInt(params.getString(PARAM_MAXIMUM_LIST_SIZE));
            L.v("getStationCountFromRequestParams(): limiting response by request parameter: %d", stationCount);
        } else if (this.config.getOEM().equals(OEM.PORSCHE) || this.config.getOEM().equals(OEM.BENTLEY)) {
            stationCount = 200;
            L.v("getStationCountFromRequestParams(): limiting response by default value: %d", stationCount);
        } else {
            stationCount = 30;
            L.v("getStationCountFromRequestParams(): limiting response by default value: %d", stationCount);
        }

        return stationCount;
    }

    /**
     * This blocks the calling thread while probing the configured host and port. Handlers call it
     * only after an empty result, so a timeout is reported only when the service both returned
     * nothing and cannot be reached.
     */
    private boolean isNotReachable() {
        return !ReachabilityManager.isReachableBlocking(this.context, this.webRadioHostInfo.getHost(), this.webRadioHostInfo.getPort());
    }

    /**
     * Three callbacks replay currentStation as a last mode with overwriting on: play allowed,
     * playback finished and playback failed. A failed lookup therefore nulls the station, and
     * onLastModeFailedEvent then clears the stored entry.
     */
    private class WebradioAudioServerListener extends SimpleAudioSeverListener {

        @Override
        public void onPlayAllowed() {
            super.onPlayAllowed();

            if (WebRadioHandler.this.currentStation != null) {
                L.v("onPlayAllowed(): Last Mode = %s", WebRadioHandler.this.currentStation.getName());
                // The playAllowed event is sent below whether or not this replay succeeds.
                final boolean canPlay = WebRadioHandler.this.play(WebRadioHandler.this.currentStation.getId(), true, true);
                L.d("onPlayAllowed(): Can play = %b", canPlay);
            }

            final RhmiInfo info = WebRadioHandler.this.getInfo();
            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent("event.playAllowed", info);
            }
        }

        @Override
        public void onPlaybackFinished() {
            super.onPlaybackFinished();

            if (WebRadioHandler.this.currentStation != null) {
                L.v("onPlaybackFinished(): Last Mode = %s", WebRadioHandler.this.currentStation.getName());
                final boolean canPlay = WebRadioHandler.this.play(WebRadioHandler.this.currentStation.getId(), true, true);
                L.d("onPlaybackFinished(): Can play = %b", canPlay);
            }
        }

        @Override
        public void onPlaybackFailed() {
            super.onPlaybackFailed();

            if (WebRadioHandler.this.currentStation != null) {
                L.v("onPlaybackFailed(): Last Mode = %s", WebRadioHandler.this.currentStation.getName());
                final boolean canPlay = WebRadioHandler.this.play(WebRadioHandler.this.currentStation.getId(), true, true);
                L.d("onPlaybackFailed(): Can play = %b", canPlay);
            }
        }

        /**
         * This answers false for any step count; the base result is ignored.
         */
        @Override
        public boolean isSkipPossible(int positiveNumberOfStepsForward) {
            super.isSkipPossible(positiveNumberOfStepsForward);
            return false;
        }

        @Override
        public void onAudioDisconnected(final int sessionEnd) {
            super.onAudioDisconnected(sessionEnd);

            WebRadioHandler.this.sessionUUID = null;
            WebRadioHandler.this.cancelProvider();
        }
    }

    /**
     * Each observer's Handler is bound to the main looper, so onChange runs on the main thread
     * whichever thread changed the content.
     */
    private class LastListenedObserver extends ContentObserver {

        private LastListenedObserver() {
            super(new Handler(Looper.getMainLooper()));
        }


        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);

            final RhmiInfo info = getInfo();
            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent(EVENT_WEBRADIO_RECENTS_CHANGED, info);
            }
        }

    }

    private class FavoritesObserver extends ContentObserver {

        FavoritesObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            final RhmiInfo info = getInfo();
            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent(EVENT_WEBRADIO_FAVORITES_CHANGED, info);
            }
        }

    }

    /**
     * The favourites fetch and login event run on a new thread, off the main-looper thread that
     * delivers onChange. Further login notifications are ignored until a logout resets isLoggedIn.
     */
    private class LoginObserver extends ContentObserver {

        LoginObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            L.v("logged in");
            if (!WebRadioHandler.this.isLoggedIn) {
                WebRadioHandler.this.isLoggedIn = true;
                new Thread() {

                    @Override
                    public void run() {
                        if (WebRadioHandler.this.webRadioClient != null) {
                            WebRadioHandler.this.webRadioClient.getFavStations();
                        }
                        final RhmiInfo info = getInfo();
                        if (info != null) {
                            RhmiApplicationManager.getInstance().sendEvent(EVENT_WEBRADIO_LOGIN, info);
                        }
                    }

                }.start();
            }
        }

    }

    /**
     * This acts only after a login was seen. It then clears the client's API favourites on a new
     * thread and sends the logout event.
     */
    private class LogoutObserver extends ContentObserver {

        LogoutObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            L.v("logged out");
            if (WebRadioHandler.this.isLoggedIn) {
                WebRadioHandler.this.isLoggedIn = false;
                new Thread() {

                    @Override
                    public void run() {
                        if (WebRadioHandler.this.webRadioClient != null) {
                            WebRadioHandler.this.webRadioClient.clearAPIFavorites();
                        }

                        final RhmiInfo info = getInfo();
                        if (info != null) {
                            RhmiApplicationManager.getInstance().sendEvent(EVENT_WEBRADIO_LOGOUT, info);
                        }
                    }

                }.start();
            }
        }

    }

}
