/*
 * Answers routed RHMI requests for a music content provider. Browse, search and artwork handlers
 * fetch data through the client and turn it into RHMIResponse objects with the response builder.
 * Play handlers fill a NowPlaying queue and hand each track's stream task to the AudioServer.
 * onStart builds the client, builder, metering helper, streamer and audio server and restores the
 * persisted queue; onStop shuts them down and nulls them, so every handler checks these references
 * and falls back to an error or no-data response. Queue and stream-task state is shared between
 * the routed handlers, the audio server listener callbacks and a single-thread validation
 * executor, and stream-task changes happen under one reentrant lock. The queue and a resume
 * position are stored in shared preferences, so the last mode can be replayed once playback is
 * allowed and the user is logged in.
 */
package de.ixmevex.rhmi.napster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import de.ixmevex.logger.L;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.SearchResult;
import de.ixmevex.napster.SearchType;
import de.ixmevex.napster.models.Album;
import de.ixmevex.napster.models.Artist;
import de.ixmevex.napster.models.Genre;
import de.ixmevex.napster.models.NapsterSessionState;
import de.ixmevex.napster.models.PlaybackInfo;
import de.ixmevex.napster.models.Playlist;
import de.ixmevex.napster.models.Station;
import de.ixmevex.napster.models.Track;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.bundle.RhmiTranslation;
import de.ixmevex.rhmi.client.audio.AudioMetadata;
import de.ixmevex.rhmi.client.audio.AudioServer;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.provider.AudioMemoryFileSinkProvider;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.ResponseUtil;
import de.ixmevex.rhmi.client.routing.Handles;
import de.ixmevex.rhmi.handler.MediaRhmiHandler;
import de.ixmevex.rhmi.napster.module.INapsterConfig;
import de.ixmevex.rhmi.napster.tracking.NapsterTrackingHandler;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.RhmiConfiguration;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.streaming.Stream;
import de.ixmevex.streaming.StreamTask;
import de.ixmevex.streaming.Streamer;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The MediaExtractorSink type argument fixes the sink type of every Stream this handler submits to
 * the streamer. The inherited onStreamingFinished and metering callbacks therefore receive streams
 * and stream tasks of that same sink type, which is why the listener can cast a StreamTask to
 * RhapsodyStreamTask.
 */
public class NapsterHandler extends MediaRhmiHandler<MediaExtractorSink> {
    /**
     * Default page size until a /napsterStatus request supplies one. With this value one page
     * covers the whole queue: in getCurrentPlaylistResponse a current index of 37 gives page 37 /
     * Integer.MAX_VALUE = 0, so the slice runs from 0 to min(total, 0 + MAX_VALUE) = total.
     */
    private static final int PAGE_SIZE_UNLIMITED = Integer.MAX_VALUE;
    /**
     * Written into maxListSize at the start of every /napsterStatus request. It stays there when
     * the request carries no "maximumListSize" parameter.
     */
    private static final int MAX_LIST_ENTRIES_IN_DATA_UPDATE = 200;

    /**
     * Bundle keys read from request parameters: the search text, the preview count, the requested
     * page of the current queue, and the page size sent with the status request.
     */
    private static final String QUERY_PARAM_QUERY = "query";
    private static final String QUERY_PARAM_COUNT = "count";
    private static final String QUERY_PARAM_PAGE_INDEX = "pageIndex";
    private static final String QUERY_PARAM_PAGE_SIZE = "pageSize";

    /**
     * Path prefixes handed to the response builder for entries it creates. Handlers under
     * /downloads pair this prefix with a false online flag for both the client and the builder.
     * Handlers under /library and /metadata use the library prefix with true.
     */
    private static final String PATH_DOWNLOADS = "downloads";
    private static final String PATH_LIBRARY = "library";
    /**
     * Translation keys looked up in the bundle's RhmiTranslation when the content provider is not
     * usable. Which one is used depends on whether a provider version could be read at all.
     */
    private static final String TRANSLATION_KEY_OM_NAPSTER_ERROR_INCOMPATIBLE_VERSION = "OM_NAPSTER_ERROR.incompatible.version";
    private static final String TRANSLATION_KEY_OM_NAPSTER_ERROR_NA_TEXT = "OM_NAPSTER_ERROR.na.text";
    private static final String PATH_METADATA_TOP_TRACKS = "metadata/topTracks";
    private static final String PATH_TRACKS = "/tracks";

    /**
     * The only intent action the validation receiver is registered for in onStart.
     * handleActionValidation reads the "track_id" and "reason" extras from such broadcasts.
     */
    private static final String BROADCAST_ACTION_VALIDATION = "com.rhapsody.playback.validation";

    /**
     * Preferences file holding one int under PREFERENCE_KEY_RESUME_POSITION. It is written when
     * audio disconnects during resumable playback, read in playLastMode, and removed by
     * onLastModeFailed.
     */
    private static final String LAST_MODE_RESUME_FILE = "resume_position_rhapsody";
    private static final String PREFERENCE_KEY_RESUME_POSITION = "resumePosition";

    /**
     * Preferences file holding the Gson JSON of the NowPlaying queue under
     * PREFERENCE_KEY_NOW_PLAYING. It is rewritten on every play call, read once in onStart, and
     * removed by onLastModeFailed.
     */
    private static final String PLAYLIST_FILE = "playlist_rhapsody";
    private static final String PREFERENCE_KEY_NOW_PLAYING = "nowPlaying";
    /**
     * OEM-specific translation key used instead of the generic "na" text when no content provider
     * version can be read.
     */
    private static final String AUDI_ERROR_TEXT_UNKNOWN_CONTENT_PROVIDER_VERSION = "OM_FLATRATE_ERROR_MEDIA_text";

    @NonNull
    private final Context context;
    @NonNull
    private final RhmiConfiguration rhmiConfiguration;
    @NonNull
    private final INapsterConfig napsterConfig;
    /**
     * Created in onStart and shut down and nulled in onStop. play and onStreamingFinished also
     * check isShutdown() before submitting, because a shut-down streamer must not receive new
     * streams.
     */
    @Nullable
    private Streamer streamer;
    @Nullable
    private NapsterResponseBuilder responseBuilder;
    @Nullable
    private MeteringHelper meteringHelper;
    @Nullable
    private RhapsodySearchHistory searchHistory;
    /**
     * Stays null when getInfo() returns null or AudioServer.create throws an IOException in
     * onStart. play then answers with an error response instead of starting playback.
     */
    @Nullable
    private AudioServer audioServer;
    /**
     * Guards the creation, reuse and clearing of the stream tasks attached to TrackStream objects,
     * and the skip-then-play sequences built on them. It must be reentrant: callers such as
     * performSkip and playFromCurrentPlaylist already hold it when play locks it again, and play's
     * finished-buffer branch calls onStreamingFinished, which locks it a third time.
     */
    @NonNull
    private final ReentrantLock streamTaskLock = new ReentrantLock();
    /**
     * Single thread, so validation broadcasts are handled one at a time in arrival order, off the
     * thread that delivers them to onReceive.
     */
    @NonNull
    private final ExecutorService validationReceiverScheduler = Executors.newSingleThreadExecutor();
    @NonNull
    private final BroadcastReceiver validationReceiver = new ValidationReceiver();
    @NonNull
    private final AudioServer.AudioServerListener audioServerListener = new NapsterAudioServerListener();
    @Nullable
    private RhapsodyClient client;
    /**
     * True only between onStart and the end of onStop.
     */
    private boolean isAlive;
    /**
     * Stays 0 until the first /napsterStatus request sets it. It is passed to every list response
     * and to NowPlaying.setTracks, and it caps the slice computed in getPlaylistForPage.
     */
    private int maxListSize;
    /**
     * Set by onPlayAllowed when a playable queue exists but the session is not logged in yet.
     * getNapsterStatus consumes it once login is seen and replays the last mode at that point.
     */
    private boolean shouldRetryLastMode = false;
    /**
     * True from onPlayAllowed until onAudioDisconnected. play refuses to start anything while it
     * is false, and the skip paths in the listener and the validation receiver check it before
     * calling play.
     */
    private boolean audioConnected = false;
    /**
     * The current queue. loadPlaylist restores it, and startPlayingStation or startPlayingPlaylist
     * replaces it with a fresh object. onStop only nulls it together with closing the metering
     * helper.
     */
    @Nullable
    private NowPlaying nowPlaying;
    /**
     * Created lazily by getSessionInfo and kept until audio disconnects, so repeated session-info
     * requests within one audio connection get the same id.
     */
    @Nullable
    private String sessionUUID;
    /**
     * Set from the "pageSize" parameter of /napsterStatus. It is the page length for both paged
     * playlist responses.
     */
    private int pageSize = PAGE_SIZE_UNLIMITED;
    /**
     * False until the first playLastMode that reaches play. After that, a later last-mode replay
     * of a queue that asks to skip on last mode advances one track instead of resuming.
     */
    private boolean hasBeenPlaying;
    /**
     * Filled from preferences only inside playLastMode and set back to 0 right after use. The
     * value is passed to the audio server unchanged, in the unit persistResumePosition stored.
     */
    private int resumePosition;

    /**
     * Only stores its collaborators and reads the RhmiConfiguration from the application manager
     * singleton. All other state is built in onStart, so no handler can do real work before the
     * framework starts this handler.
     */
    public NapsterHandler(@NonNull final Context context, @NonNull final INapsterConfig napsterConfig) {
        this.context = context;
        this.napsterConfig = napsterConfig;
        this.rhmiConfiguration = RhmiApplicationManager.getInstance().getRhmiConfiguration();

    }

    /**
     * Creation order matters: the response builder and metering helper wrap the client, and
     * loadPlaylist needs a non-null client to skip the first track of a restored station. If
     * client creation moved after loadPlaylist, that skip would silently not happen.
     */
    @Override
    public void onStart() {
        L.v("onStart()");
        super.onStart();

        isAlive = true;
        L.v("onStart(): Creating search history.");
        searchHistory = RhapsodySearchHistory.create(context);
        L.v("onStart(): Creating streamer.");
        streamer = new Streamer();
        L.v("onStart(): Creating client.");
        client = new RhapsodyClient(context);
        L.v("onStart(): Creating builder.");
        responseBuilder = new NapsterResponseBuilder(client, rhmiConfiguration.getOEM());
        L.v("onStart(): Creating metering helper.");
        meteringHelper = new MeteringHelper(client);
        L.v("onStart(): Loading playlist.");
        loadPlaylist();
        // Capabilities announced to the audio server at creation. The session capabilities are
        // later replaced per queue through updateActiveCapabilities when playback starts.
        List<CNCServerCapability> serverCapabilities = Arrays.asList(CNCServerCapability.REPEAT_LIST, CNCServerCapability.TIME_UPDATES, CNCServerCapability.PAUSE, CNCServerCapability.BUFFER_PROGRESS, CNCServerCapability.SHUFFLE, CNCServerCapability.REPEAT_TRACK);
        List<CNCSessionCapability> sessionCapabilities = Arrays.asList(CNCSessionCapability.SKIP_BACKWARD, CNCSessionCapability.SKIP_FORWARD, CNCSessionCapability.SEEK_FORWARD, CNCSessionCapability.SEEK_BACKWARD);

        // Without RhmiInfo no audio server exists. Session info and playback then return error
        // responses until the next onStart.
        final RhmiInfo info = getInfo();
        if (info != null) {
            L.v("onStart(): Creating audio server.");
            try {
                audioServer = AudioServer.create(context, info, serverCapabilities, sessionCapabilities, audioServerListener);
            } catch (final IOException exception) {
                L.e(exception, "onStart(): IOException prevented starting audio server.");
            }
        } else {
            L.w("onStart(): No info available. -> Unable to create the audi server.");
        }

        L.v("onStart(): Register validation receiver.");
        // Registered last, so a validation broadcast can only arrive once client, queue and
        // streamer are in place.
        context.registerReceiver(validationReceiver, new IntentFilter(BROADCAST_ACTION_VALIDATION));
        L.v("onStart(): Started.");
    }

    /**
     * Tears down in roughly the reverse order of onStart and nulls each reference, so late
     * callbacks and requests see null and fall back to error or no-data responses.
     */
    @Override
    public void onStop() {
        L.v("onStop()");
        super.onStop();

        if (client != null) {
            // The screen unlock request is sent only to a provider version this client reports as
            // compatible. The client is shut down either way.
            if (client.isCompatibleContentProviderAvailable()) {
                L.v("onStop(): Unlocking screen.");
                client.unlockScreen();
            } else {
                L.w("onStop(): Not trying to unlock napster as this version is not compatible.");
            }
            L.v("onStop(): Cleaning up client.");
            client.shutdown(true);
            client = null;
        }

        L.v("onStop(): Unreqister validation receiver.");
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a second onStop. That case is ignored so the rest of the teardown still
        // runs.
        try {
            context.unregisterReceiver(validationReceiver);
        } catch (final IllegalArgumentException ignored) {
        }

        // The metering session is closed for the current queue before the queue reference is
        // dropped. Both are nulled only when both existed.
        if (meteringHelper != null && nowPlaying != null) {
            L.v("onStop(): Closing metering meter.");
            meteringHelper.close(nowPlaying);
            meteringHelper = null;
            nowPlaying = null;
        }

        if (audioServer != null) {
            L.v("onStop(): Shutdown audio server.");
            audioServer.shutdown();
            audioServer = null;
        }

        if (streamer != null) {
            L.v("onStop(): Shutdown streamer.");
            streamer.shutdown();
            streamer = null;
        }

        responseBuilder = null;
        searchHistory = null;
        isAlive = false;
        L.v("onStop(): Stopped.");
    }

    @Nullable
    MeteringHelper getMeteringHelper() {
        return meteringHelper;
    }

    public boolean isAlive() {
        return isAlive;
    }

    boolean isAudioConnected() {
        return audioConnected;
    }

    /**
     * Replays the persisted queue after playback becomes allowed, either from onPlayAllowed or
     * from the retry in getNapsterStatus. Any failure ends in onLastModeFailed, which drops the
     * stored queue and position so the next start begins empty.
     */
    private void playLastMode() {
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackPlayLastMode(context);
        }
        // Reads the field once, so the null check and the following calls use the same object even
        // if a handler replaces the queue meanwhile.
        NowPlaying nowPlaying = this.nowPlaying;
        if (nowPlaying != null && audioServer != null && client != null) {
            TrackStream currentTrack = nowPlaying.getCurrentTrack();
            if (currentTrack != null) {
                // Drops any stream task left over from before, so play builds a fresh stream for
                // the current track instead of reusing a stale or already played one.
                currentTrack.setStreamTask(null);
            }
            audioServer.updateActiveCapabilities(nowPlaying.getCNCSessionCapabilities());
            // Last mode always restarts with list repeat and no shuffle. The audio server is told
            // immediately so its controls match the queue.
            nowPlaying.setPlayMode(CNCRepeatScope.LIST, false);
            audioServer.updatePlayMode(nowPlaying.getRepeatScope(), nowPlaying.isShuffled());

            // Applies only after this handler has already played once. When the skip succeeds the
            // next track plays from 0 and the method returns. When skip returns false, control
            // falls through to the normal resume path below.
            if (hasBeenPlaying && nowPlaying.shouldSkipOnLastMode()) {
                L.v("playLastMode(): Playing from Station in Last Mode, skip first track");
                if (nowPlaying.skip(1, false, client, this, false)) {
                    try {
                        play(0);
                    } catch (final IOException e) {
                        L.e(e, "playLastMode(): Failed to play");
                        onLastModeFailed();
                    }
                    return;
                }
            }

            // The field is read again here rather than reusing the local copy taken at the start
            // of the method.
            final NowPlaying newNowPlaying = this.nowPlaying;
            if (newNowPlaying != null) {
                loadResumePosition();
                try {
                    // Resumes only queues that do not skip on last mode, allow resuming, and have
                    // a positive stored value. A resumable playlist with a stored 42000 plays from
                    // 42000; a queue that skips on last mode, or a stored 0, plays from 0.
                    if (!newNowPlaying.shouldSkipOnLastMode() && newNowPlaying.canResumeFromPosition() && resumePosition > 0) {
                        play(resumePosition);
                    } else {
                        play(0);
                    }
                } catch (final IOException e) {
                    L.e(e, "playLastMode(): Failed to play.");
                    onLastModeFailed();
                }
                // Clearing the position keeps a later play or replay from seeking again. Setting
                // the flag switches future replays of a queue that skips on last mode to the skip
                // branch above.
                resumePosition = 0;
                hasBeenPlaying = true;
            }
        } else {
            L.w("playLastMode(): NowPlaying, audio server or client is null. -> Ignore play back.");
            onLastModeFailed();
        }
    }

    /**
     * Notifies the RHMI side with "event.lastModeFailed" when info is available. It then removes
     * both stored keys, so the next onStart finds no queue and loadPlaylist creates an empty
     * NowPlayingPlaylist.
     */
    private void onLastModeFailed() {
        L.v("onLastModeFailed(): Sending last mode failed event and clearing last mode");
        final RhmiInfo info = getInfo();
        if (info != null) {
            RhmiApplicationManager.getInstance().sendEvent("event.lastModeFailed", info);
        }
        context.getSharedPreferences(PLAYLIST_FILE, Context.MODE_PRIVATE).edit().remove(PREFERENCE_KEY_NOW_PLAYING).apply();
        context.getSharedPreferences(LAST_MODE_RESUME_FILE, Context.MODE_PRIVATE).edit().remove(PREFERENCE_KEY_RESUME_POSITION).apply();
    }

    /**
     * Shorthand that always reports the metadata as changed. Only a track repeat in
     * onPlaybackFinished passes false.
     */
    @NonNull
    private synchronized RHMIResponse play(final int resumePosition) throws IOException {
        return play(resumePosition, true);
    }

    /**
     * Starts the queue's current track. It reuses or creates that track's stream task, builds
     * AudioMetadata from the client's album, artist and station lookups, and hands both to the
     * audio server. It returns an empty 500 response through handleError when audio is not
     * connected, a dependency is null, the queue has no current track, or the streamer is gone. It
     * is synchronized and also holds streamTaskLock, so it cannot interleave with skips or
     * buffering callbacks.
     */
    @NonNull
    private synchronized RHMIResponse play(final int resumePosition, final boolean metadataChanged) throws IOException {
        RHMIResponse response;
        if (!audioConnected) {
            response = handleError(new Exception("CNC not connected, will not play"));
        } else {
            L.v("play(): resumePosition = %d.", resumePosition);
            streamTaskLock.lock();
            try {
                L.i("play()");

                // The queue is saved before any check below, so the stored last mode reflects this
                // queue even when starting playback then fails.
                persistPlaylist();

                TrackStream upcomingTrack;
                if ((client != null) && (audioServer != null)) {
                    upcomingTrack = (nowPlaying != null) ? nowPlaying.getCurrentTrack() : null;
                    Stream<MediaExtractorSink> stream;
                    if (upcomingTrack == null) {
                        response = handleError(new Exception("NowPlaying or current track is not set."));
                    } else {
                        final Track track = upcomingTrack.getTrack();
                        L.i("play(): (\u25b6) Play track %s", track);

                        // A task already handed to the audio server once is not played again. It
                        // is detached so a new stream is created for the track.
                        RhapsodyStreamTask streamTask = upcomingTrack.getStreamTask();
                        if ((streamTask != null) && (streamTask.hasBeenPlayed())) {
                            L.w("play(): \u2716 (REUSE) Stream task has already been played. Removing task..");
                            upcomingTrack.setStreamTask(null);
                        }

                        // A poisoned stream is discarded the same way. After these two checks a
                        // remaining task is one that has never been played and whose stream is
                        // usable.
                        streamTask = upcomingTrack.getStreamTask();
                        if (streamTask != null) {
                            stream = streamTask.getStream();
                            if (stream.isPoisoned()) {
                                L.w("play(): \u2716\u2716\u2716 Stream is poisoned, discarding stream task");
                                upcomingTrack.setStreamTask(null);
                            }
                        }

                        if ((streamer == null) || streamer.isShutdown()) {
                            L.w("play(): Streamer is null or shutdown. -> Play request will be ignored.");
                            response = handleError(new Exception("Streamer is null or already shutdown"));
                        } else {
                            streamTask = upcomingTrack.getStreamTask();
                            if (streamTask == null) {
                                L.i("play(): Creating new stream task.");
                                // The new stream is submitted to the streamer with this handler as
                                // the second argument. When it finishes buffering,
                                // onStreamingFinished can start on the next track. Every task gets
                                // a metering item keyed by the track id, using defaultString for a
                                // null id.
                                streamTask = new RhapsodyStreamTask(streamer.submit(getStreamFromTrack(client, nowPlaying, upcomingTrack), this));
                                if (streamTask.getMeteringItem() == null) {
                                    streamTask.setMeteringItem(new MeteringItem(StringUtil.defaultString(track.getId())));
                                }
                                upcomingTrack.setStreamTask(streamTask);
                            } else if (streamTask.hasFinished()) {
                                L.i("play(): Current file is buffered to 100%. Let's see if we can buffer the next song.");
                                stream = streamTask.getStream();
                                onStreamingFinished(stream);
                            } else {
                                L.v("play(): Using pre buffered stream task.");
                            }

                            // The album and artist lookups use the queue's online flag, so a
                            // downloaded queue is resolved against downloaded data. A missing
                            // album, artist or station simply leaves that metadata field unset.
                            final AudioMetadata metadata = new AudioMetadata();
                            final boolean isOnline = nowPlaying.isOnlineContent();
                            final Album album = client.getAlbumById(track.getAlbumId(), isOnline);
                            final Artist artist = client.getArtistById(track.getArtistId(), isOnline);

                            metadata.setTitle(track.getTitle());
                            // The identifier joins album id and track id with an underscore, for
                            // example album "A1" and track "T9" give "A1_T9".
                            // getCoverArtResponseForTrackIdentifier later takes the part before
                            // the first underscore as the album id.
                            metadata.setTrackIdentifier(String.format("%s_%s", track.getAlbumId(), track.getId()));

                            if (album != null) {
                                metadata.setAlbum(album.getName());
                            }

                            if (artist != null) {
                                metadata.setArtist(artist.getName());
                            }

                            // The queue's list id names a station only for station queues. For
                            // playlists and albums getStationById is still called, and the station
                            // name is set only when a station comes back.
                            final String playlistId = nowPlaying.getTrackListId();
                            if (playlistId != null) {
                                Station playlistStation = client.getStationById(playlistId);
                                if (playlistStation != null) {
                                    metadata.setStationName(playlistStation.getName());
                                }
                            }

                            // A positive position seeks within the track. Otherwise the audio
                            // server plays from the start and is told whether the metadata
                            // changed.
                            if (resumePosition > 0) {
                                L.v("play(): [RESUME] playing from position: %d", resumePosition);
                                audioServer.playFromPosition(upcomingTrack.getStreamTask(), track.getDuration(), metadata, resumePosition);
                            } else {
                                audioServer.play(upcomingTrack.getStreamTask(), track.getDuration(), metadata, metadataChanged);
                            }

                            // Marking the task as played is what makes the next play call for this
                            // track discard it and build a new stream, as the first check above
                            // does.
                            nowPlaying.sendPlaybackStartedEvent(getInfo());
                            upcomingTrack.getStreamTask().markAsPlayed();
                            response = NapsterResponseBuilder.createNoDataResponse();
                        }
                    }
                } else {
                    response = handleError(new Exception("Client or audio server is not set."));
                }

            } finally {
                streamTaskLock.unlock();
            }
        }
        return response;
    }

    /**
     * Builds an unsubmitted Stream for one queue entry. The source side opens the track through
     * the client with the queue's online flag; the sink side is a memory-file sink sized from the
     * track duration. The callback fills the track's metering item once the provider reports
     * playback info.
     */
    @NonNull
    private Stream<MediaExtractorSink> getStreamFromTrack(@NonNull final RhapsodyClient client, @NonNull final NowPlaying nowPlaying, @NonNull final TrackStream track) {
        final NapsterSourceProvider sourceProvider = new NapsterSourceProvider(client, track, nowPlaying.isOnlineContent(), new NapsterSourceOpenedCallback() {
            @Override
            public void onSourceOpened(@NonNull final PlaybackInfo playbackInfo) {
                // The task is read from the TrackStream when the source opens, not when the stream
                // is built, because play and onStreamingFinished attach the task only after submit
                // returns. If the task has been cleared by then, nothing is recorded.
                final RhapsodyStreamTask streamTask = track.getStreamTask();
                if (streamTask != null) {
                    streamTaskLock.lock();
                    try {
                        // Runs under streamTaskLock because play and onStreamingFinished set
                        // metering items on the same task under that lock. A missing item is
                        // created here as a fallback, so the bitrate is never lost.
                        MeteringItem item = streamTask.getMeteringItem();
                        if (item == null) {
                            item = new MeteringItem(StringUtil.defaultString(track.getTrack().getId()));
                            streamTask.setMeteringItem(item);
                        }

                        final String bitrate = playbackInfo.getBitrate();
                        item.setBitrate(bitrate);
                        item.setOnlineContent(playbackInfo.isOnline());

                        L.i("getStreamFromTrack(): Playback info: bitrate: %s, isOnline: %b", bitrate, playbackInfo.isOnline());

                        final int durationInSeconds = track.getTrack().getDuration();
                        // The expected size is only computed for the log line below and is not
                        // used to size the sink.
                        final long expectedMinSinkSize = calculateSinkSizeFromBitrateAndDuration(bitrate, durationInSeconds);

                        L.i("getStreamFromTrack(): Based on bitrate (%s kb/s) and track length (%s sec), sink size should be around %s bytes", playbackInfo.getBitrate(), durationInSeconds, expectedMinSinkSize);
                    } finally {
                        streamTaskLock.unlock();
                    }
                }
            }

            @Override
            public void onFailure() {
                L.w("onFailure(): Failed to obtain PlaybackInfo for Track %s", track);
            }
        });

        final AudioMemoryFileSinkProvider sink = new AudioMemoryFileSinkProvider(track.getTrack().getDuration());
        return new Stream<>(sourceProvider, sink);
    }

    /**
     * Returns an approximate byte count from a bitrate in kilobits per second and a duration in
     * seconds, or 0 when the bitrate is null or not numeric. Example: bitrate "320" and 240
     * seconds give 320 * 1024 * 240 / 8 = 9,830,400 bytes. The multiplication is done in int
     * before widening to long.
     */
    private long calculateSinkSizeFromBitrateAndDuration(@Nullable final String bitrate, final int durationInSeconds) {
        long sizeInBytes = 0;

        if ((bitrate == null) || !StringUtil.isNumeric(bitrate)) {
            L.e("calculateSinkSizeFromBitrateAndDuration(): Bitrate '%s' is not numeric!", bitrate);
        } else {
            sizeInBytes = ((Integer.parseInt(bitrate)) * 1024 * durationInSeconds / 8);
        }

        return sizeInBytes;
    }

    /**
     * Chains buffering one track ahead. When the current track's own stream finishes, a stream for
     * the queue's upcoming track is submitted. A finishing pre-buffered stream is not the current
     * track's, so it does not start another one, which keeps at most one track buffered ahead.
     */
    @Override
    public void onStreamingFinished(@NonNull final Stream<MediaExtractorSink> stream) {
        super.onStreamingFinished(stream);
        streamTaskLock.lock();
        try {
            NowPlaying playing = nowPlaying;
            final TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
            // Compares stream references, not equality, so only the exact stream attached to the
            // current track's task triggers pre-buffering.
            if ((client != null) && (currentTrack != null) && (currentTrack.getStreamTask() != null) && (stream == currentTrack.getStreamTask().getStream())) {
                L.i("onStreamingFinished(): Current track has finished buffering. -> Start buffering next one.");

                if ((streamer != null) && !streamer.isShutdown()) {
                    final TrackStream nextTrack = playing.getUpcomingTrack();
                    // An upcoming track that already has a task is left alone, so repeated calls
                    // from play's finished branch do not submit duplicate streams.
                    if ((nextTrack != null) && (nextTrack.getStreamTask() == null)) {
                        final RhapsodyStreamTask streamTask = new RhapsodyStreamTask(streamer.submit(getStreamFromTrack(client, playing, nextTrack), this));
                        nextTrack.setStreamTask(streamTask);
                        if (streamTask.getMeteringItem() == null) {
                            streamTask.setMeteringItem(new MeteringItem(StringUtil.defaultString(nextTrack.getTrack().getId())));
                        }
                    } else {
                        L.v("onStreamingFinished(): No upcoming track available, will not pre-buffer next track.");
                    }
                } else {
                    L.w("onStreamingFinished(): Streamer is null or shutdown. -> No track will be buffered.");
                }
            }
        } finally {
            streamTaskLock.unlock();
        }
    }

    /**
     * Stores the position asynchronously with apply(). playLastMode reads it on the next replay
     * and onLastModeFailed removes it.
     */
    private void persistResumePosition(final int position) {
        final SharedPreferences preferences = context.getSharedPreferences(LAST_MODE_RESUME_FILE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREFERENCE_KEY_RESUME_POSITION, position);
        editor.apply();
        L.v("persistResumePosition(): [RESUME] saved last mode resume position: %d", position);
    }

    /**
     * Missing key yields 0, which playLastMode treats as "start from the beginning".
     */
    private void loadResumePosition() {
        final SharedPreferences preferences = context.getSharedPreferences(LAST_MODE_RESUME_FILE, Context.MODE_PRIVATE);
        resumePosition = preferences.getInt(PREFERENCE_KEY_RESUME_POSITION, 0);
        L.v("loadResumePosition(): [RESUME] restored last mode resume position: %d", resumePosition);
    }

    /**
     * Gson serializes the queue with NowPlaying.class as the declared type. Called at the start of
     * every play, so the stored queue follows the latest play request.
     */
    private void persistPlaylist() {
        final SharedPreferences preferences = context.getSharedPreferences(PLAYLIST_FILE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFERENCE_KEY_NOW_PLAYING, GsonProvider.getGson().toJson(nowPlaying, NowPlaying.class));
        editor.apply();
    }

    /**
     * Without a stored queue an empty NowPlayingPlaylist is used, so nowPlaying is non-null after
     * onStart either way. A stored queue that asks to skip on last mode advances one track, and
     * later play requests persist that advanced state.
     */
    private void loadPlaylist() {
        final SharedPreferences preferences = context.getSharedPreferences(PLAYLIST_FILE, Context.MODE_PRIVATE);
        if (!preferences.contains(PREFERENCE_KEY_NOW_PLAYING)) {
            L.d("loadPlaylist(): No NowPlaying object on disk to restore");
            nowPlaying = new NowPlayingPlaylist();
        } else {
            String nowPlayingJSONString = preferences.getString(PREFERENCE_KEY_NOW_PLAYING, null);
            L.d("loadPlaylist(): Now Playing JSON String;" + nowPlayingJSONString);
            nowPlaying = GsonProvider.getGson().fromJson(nowPlayingJSONString, NowPlaying.class);
            if (nowPlaying.shouldSkipOnLastMode() && client != null) {
                L.v("loadPlaylist(): Restored Station, skip first track");
                nowPlaying.skip(1, false, client, this, false);
            }
        }
    }

    /**
     * Returns the audio server URI, a session UUID and whether the configured brand's app is
     * installed. It fails with an error response when the client or audio server is missing. The
     * UUID lives until onAudioDisconnected clears it.
     */
    @Handles("/sessionInfo")
    @NonNull
    public RHMIResponse getSessionInfo(@NonNull final Bundle params) {
        L.i("getSessionInfo()");
        RHMIResponse response;
        if (client == null) {
            response = handleError(new Exception("Client is null."));
        } else {
            if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
                NapsterTrackingHandler.trackMediaSession(context);
            }

            final INapsterConfig.Brand brand = napsterConfig.getBrand(context);
            boolean installed = brand.isInstalled(context);

            L.i("getSessionInfo(): Brand=%s installed=%s, app_version=%s, contentprovider_version=%s, compatible=%s", brand, installed, brand.getInstalledVersion(context), client.getContentProviderVersion(), client.isCompatibleContentProviderAvailable());

            String sessionUUID = this.sessionUUID;
            if (sessionUUID == null) {
                sessionUUID = UUID.randomUUID().toString();
                this.sessionUUID = sessionUUID;
            }

            response = (audioServer != null) ? NapsterResponseBuilder.createSessionInfoResponse(audioServer.getUri(), sessionUUID, installed) : handleError(new Exception("Audio server is null."));
        }

        return response;
    }

    /**
     * Reports connection state, login, an optional error message and whether a playable last mode
     * exists. It also stores the caller's list limit and page size, which every later list and
     * page response uses, and replays a pending last mode once the user appears logged in.
     */
    @Handles("/napsterStatus")
    @NonNull
    public RHMIResponse getNapsterStatus(@NonNull final Bundle params) {
        L.i("getNapsterStatus(): Params = %s.", params);

        final NapsterResponseBuilder.NapsterStatus napsterStatus;
        final boolean isLoggedIn;
        final String message;

        // Reset on every call, so a request without "maximumListSize" returns the limit to 200
        // even if an earlier request set another value.
        maxListSize = MAX_LIST_ENTRIES_IN_DATA_UPDATE;

        String maximumListSize = params.getString("maximumListSize");

        if (maximumListSize != null) {
            maxListSize = Integer.parseInt(maximumListSize);
        }

        // A missing "pageSize" parses the text of Integer.MAX_VALUE, so one page covers the whole
        // queue. A non-numeric value makes Integer.parseInt throw NumberFormatException, which
        // this method does not catch.
        pageSize = Integer.parseInt(params.getString(QUERY_PARAM_PAGE_SIZE, String.valueOf(PAGE_SIZE_UNLIMITED)));
        L.v("getNapsterStatus(): pageSize: %d", pageSize);


        // CONNECTED requires a client that reports a compatible provider. Login is then read from
        // the session state, and a null state counts as logged out.
        if ((client != null) && client.isCompatibleContentProviderAvailable()) {
            napsterStatus = NapsterResponseBuilder.NapsterStatus.CONNECTED;
            final NapsterSessionState sessionState = client.getSessionState();
            isLoggedIn = (sessionState != null) && sessionState.isLoggedIn();
            message = null;
        } else {
            final RhmiBundle bundle = getBundle();
            if (bundle == null) {
                return handleError(new Exception("RhmiBundle is null."));
            }

            final RhmiTranslation translation = bundle.getTranslation();
            // A version of -1, or no client at all, is reported as "not available". A readable but
            // incompatible version gets the incompatible-version text instead. Both cases report
            // ERROR and not logged in, with the message text chosen per OEM.
            if ((client == null) || (client.getContentProviderVersion() == -1)) {
                napsterStatus = NapsterResponseBuilder.NapsterStatus.ERROR;
                isLoggedIn = false;

                switch (rhmiConfiguration.getOEM()) {
                    case AUDI:
                        message = translation.translateKey(AUDI_ERROR_TEXT_UNKNOWN_CONTENT_PROVIDER_VERSION);
                        break;
                    default:
                        message = translation.translateKey(TRANSLATION_KEY_OM_NAPSTER_ERROR_NA_TEXT);
                }
            } else {
                napsterStatus = NapsterResponseBuilder.NapsterStatus.ERROR;
                isLoggedIn = false;

                switch (rhmiConfiguration.getOEM()) {
                    case AUDI:
                        message = context.getString(R.string.rhmi_napster_root_status_incompatible_app);
                        break;
                    default:
                        message = translation.translateKey(TRANSLATION_KEY_OM_NAPSTER_ERROR_INCOMPATIBLE_VERSION);
                }
            }
        }
        // A last mode exists only when the queue reports it can play. After onLastModeFailed the
        // restored queue is empty, so this is normally false then.
        final boolean hasLastMode = (nowPlaying != null) && nowPlaying.canPlay();

        L.d("getNapsterStatus(): Status=%s, isLoggedIn=%b, error=%s, hasLastMode=%b content provider version: %d", napsterStatus, isLoggedIn, message, hasLastMode, (client != null) ? client.getContentProviderVersion() : -1);

        // This is the deferred half of onPlayAllowed. The flag is cleared only after the replay
        // attempt, and only when all three conditions hold, so an earlier status request while
        // still logged out keeps it pending.
        if (shouldRetryLastMode && hasLastMode && isLoggedIn) {
            L.d("getNapsterStatus(): Retrying last mode now...");
            playLastMode();
            shouldRetryLastMode = false;
        }

        return NapsterResponseBuilder.createNapsterStatusResponse(isLoggedIn, napsterStatus, message, hasLastMode);
    }

    /**
     * The response comes from the queue itself, given the current track's index and the queue
     * length.
     */
    @Handles("/nowPlaying")
    @NonNull
    public RHMIResponse getNowPlaying(@NonNull final Bundle params) {
        L.i("getNowPlaying()");

        final RHMIResponse response;
        final NowPlaying playing = nowPlaying;
        if (playing != null) {
            response = playing.createNowPlayingResponse(playing.getIndexOfCurrentTrack(), playing.getTracksInCurrentOrder().size());

        } else {
            response = handleError(new Exception("nowPlaying is null."));
        }
        return response;
    }

    /**
     * Returns one page of the queue in current order. The list is cut to maxListSize first, then
     * sliced by pageSize. Example: pageSize 20, pageIndex "2", 45 tracks and maxListSize 200 give
     * effective size 45, start min(44, 40) = 40 and end min(45, 60) = 45, so tracks 40 to 44 are
     * sent.
     */
    @Handles("/playlistForPage")
    @NonNull
    public RHMIResponse getPlaylistForPage(@NonNull final Bundle params) {
        L.i("getPlaylistForPage(): Params = %s", params);
        RHMIResponse response;

        NowPlaying playListHolder = nowPlaying;
        TrackStream currentTrack = (playListHolder != null) ? playListHolder.getCurrentTrack() : null;
        if ((playListHolder == null) || (currentTrack == null) || (responseBuilder == null)) {
            response = handleError(new Exception("nowPlaying, its current track or responseBuilder is null."));
        } else {
            // The page index is parsed as a double and truncated, so "2.0" and "2" both select
            // page 2.
            int pageIndex = (int) Double.parseDouble(params.getString(QUERY_PARAM_PAGE_INDEX));

            int effectiveListSize = Math.min(maxListSize, playListHolder.getTracksInCurrentOrder().size());
            int startIndex = Math.min(effectiveListSize - 1, (pageSize * pageIndex));
            int endIndex = Math.min(effectiveListSize, (pageSize * pageIndex) + pageSize);
            L.v("playListForPage() pageIndex: %d  startIndex: %d endIndex: %d", pageIndex, startIndex, endIndex);

            response = responseBuilder.createCurrentPlaylistResponse(playListHolder.isOnlineContent(), playListHolder.getTracksInCurrentOrder().subList(startIndex, endIndex), playListHolder.getIndexOfCurrentTrack(), StringUtil.defaultString(currentTrack.getTrack().getId()), maxListSize);
        }

        return response;
    }

    /**
     * Responds with the current track only, using the queue's online flag.
     */
    @Handles("/current/track")
    @NonNull
    public RHMIResponse getCurrentTrack(@NonNull final Bundle params) {
        L.i("getPlaylistForPage(): Params = %s", params);
        RHMIResponse response;

        NowPlaying playListHolder = nowPlaying;
        TrackStream currentTrack = (playListHolder != null) ? playListHolder.getCurrentTrack() : null;
        if ((playListHolder == null) || (currentTrack == null) || (responseBuilder == null)) {
            response = handleError(new Exception("nowPlaying, its current track or responseBuilder is null."));
        } else {
            response = responseBuilder.createCurrentTrackResponse(currentTrack.getTrack(), playListHolder.isOnlineContent());
        }

        return response;
    }


    /**
     * Both routes share one implementation that returns the page containing the current track.
     */
    @Handles("/current/playlist")
    @NonNull
    public RHMIResponse getCurrentPlaylistPorsche(@NonNull final Bundle params) {
        L.i("getCurrentPlaylistPorsche()");
        return getCurrentPlaylistResponse();
    }

    @Handles("/currentPlaylist")
    @NonNull
    public RHMIResponse getCurrentPlaylist(@NonNull final Bundle params) {
        L.i("getCurrentPlaylist()");
        return getCurrentPlaylistResponse();
    }

    /**
     * Unlike getPlaylistForPage, the slice is not cut to maxListSize first. Example: current index
     * 27, pageSize 10 and 45 tracks give page 27 / 10 = 2, start min(44, 20) = 20 and end min(45,
     * 30) = 30.
     */
    @NonNull
    private RHMIResponse getCurrentPlaylistResponse() {
        RHMIResponse response;

        NowPlaying playListHolder = nowPlaying;
        TrackStream currentTrack = (playListHolder != null) ? playListHolder.getCurrentTrack() : null;
        if ((playListHolder == null) || (currentTrack == null) || (responseBuilder == null)) {
            response = handleError(new Exception("nowPlaying, its current track or responseBuilder is null."));
        } else {
            int pageOfCurrentTrack = playListHolder.getIndexOfCurrentTrack() / pageSize;

            int totalListSize = playListHolder.getTracksInCurrentOrder().size();
            int startIndex = Math.min(totalListSize - 1, (pageSize * pageOfCurrentTrack));
            int endIndex = Math.min(totalListSize, (pageSize * pageOfCurrentTrack) + pageSize);
            L.v("getCurrentPlaylist(): PageOfCurrentTrack: %d  startIndex: %d endIndex: %d", pageOfCurrentTrack, startIndex, endIndex);

            response = responseBuilder.createCurrentPlaylistResponse(playListHolder.isOnlineContent(), playListHolder.getTracksInCurrentOrder().subList(startIndex, endIndex), playListHolder.getIndexOfCurrentTrack(), StringUtil.defaultString(currentTrack.getTrack().getId()), maxListSize);
        }

        return response;
    }

    /**
     * Jumps to a track already in the queue by skipping the difference between its index and the
     * current index. Example: current index 3 and target index 7 skip by 4, then play from 0. It
     * returns an empty response when the skip is refused.
     */
    @Handles("/currentPlaylist/playTrack/%")
    @NonNull
    public RHMIResponse playTrackFromCurrentPlaylistG2(@NonNull final Bundle params, @NonNull final String trackToPlayId) {
        L.i("playTrackFromCurrentPlaylistG2(): Track id = %s.", trackToPlayId);
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackPlayStation(context);
        }
        RHMIResponse response;

        NowPlaying playing = nowPlaying;
        TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
        if ((playing == null) || (currentTrack == null) || (client == null)) {
            response = handleError(new Exception("nowPlaying, its current track or client is null."));
        } else {
            streamTaskLock.lock();
            try {
                // The current track's task is dropped before the skip, so the track being left
                // does not keep its stream task.
                currentTrack.setStreamTask(null);

                final int currentIndex = playing.getIndexOfCurrentTrack();
                final int targetIndex = playing.getIndexOfTrack(trackToPlayId);
                final int diff = targetIndex - currentIndex;

                // The lock is held across skip and play, so audio server callbacks cannot skip or
                // restart playback in between. play takes the same lock again, which the reentrant
                // lock allows.
                if (playing.skip(diff, true, client, this, false)) {
                    if (audioServer != null) {
                        audioServer.updatePlayMode(playing.getRepeatScope(), playing.isShuffled());
                    }
                    response = play(0);
                } else {
                    response = NapsterResponseBuilder.createEmptyResponse();
                }
            } catch (final IOException exception) {
                response = handleError(exception);
            } finally {
                streamTaskLock.unlock();
            }
        }
        return response;
    }

    /**
     * Both station routes end in getCurrentStationResponse.
     */
    @Handles("/station/current")
    @NonNull
    public RHMIResponse getStationCurrentPorsche(@NonNull final Bundle params) {
        L.i("getStationCurrentPorsche()");
        return getCurrentStation(params);
    }

    @Handles("/current/station")
    @NonNull
    public RHMIResponse getCurrentStationPorsche(@NonNull final Bundle params) {
        L.i("getCurrentStationPorsche()");
        return getCurrentStationResponse();
    }

    @Handles("/currentStation")
    @NonNull
    public RHMIResponse getCurrentStation(@NonNull final Bundle params) {
        L.i("getCurrentStation()");
        return getCurrentStationResponse();
    }

    /**
     * Without a station id, a current track or the builder, a no-data response is returned rather
     * than an error. Playlist queues without a list id therefore answer "no data" here.
     */
    @NonNull
    private RHMIResponse getCurrentStationResponse() {
        RHMIResponse response;

        NowPlaying nowPlaying = this.nowPlaying;
        String currentStationId = (nowPlaying != null) ? nowPlaying.getTrackListId() : null;
        TrackStream currentTrack = (nowPlaying != null) ? nowPlaying.getCurrentTrack() : null;

        if ((currentStationId == null) || (currentTrack == null) || (responseBuilder == null)) {
            L.w("getCurrentStation(): No Now playing, current station, current track or response builder is null.");
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            L.i("getCurrentStation(): Creating response for station with id = %s", currentStationId);
            response = responseBuilder.createCurrentStationResponse(currentStationId, currentTrack.getTrack());
        }

        return response;
    }

    /**
     * The queue is replaced before the tracks are checked, so a null track list still leaves a
     * new, empty station queue in place while startPlaying returns an error.
     */
    @NonNull
    private RHMIResponse startPlayingStation(@Nullable final List<Track> tracks, @Nullable final String trackToPlayId, @Nullable final String tracksListId, final boolean isOnlineContent, final boolean isAlbum) {
        L.v("startPlayingStation()");
        nowPlaying = new NowPlayingStation();
        return startPlaying(tracks, trackToPlayId, tracksListId, isOnlineContent, isAlbum);
    }

    /**
     * Same as startPlayingStation but with a playlist queue. Album, top-track and download routes
     * all start playback through this path.
     */
    @NonNull
    private RHMIResponse startPlayingPlaylist(@Nullable final List<Track> tracks, @Nullable final String trackToPlayId, @Nullable final String tracksListId, final boolean isOnlineContent, final boolean isAlbum) {
        L.v("startPlayingPlaylist()");
        nowPlaying = new NowPlayingPlaylist();
        return startPlaying(tracks, trackToPlayId, tracksListId, isOnlineContent, isAlbum);
    }

    /**
     * Loads the tracks into the queue, starting at trackToPlayId and limited by maxListSize. It
     * then pushes the queue's capabilities and play mode to the audio server and plays from
     * position 0. Without an audio server the queue is still filled, and play then returns the
     * error response.
     */
    @NonNull
    private RHMIResponse startPlaying(@Nullable final List<Track> tracks, @Nullable final String trackToPlayId, @Nullable final String tracksListId, final boolean isOnlineContent, final boolean isAlbum) {
        L.v("startPlaying(): tracks = %s, trackId = %s, trackListId = %s, online = %b, album = %b", tracks, trackToPlayId, tracksListId, isOnlineContent, isAlbum);
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackPlayStation(context);
        }
        RHMIResponse response;
        final NowPlaying playing = nowPlaying;
        if (playing == null) {
            response = handleError(new Exception("NowPlaying is null."));
        } else if (tracks == null) {
            response = handleError(new Exception("No tracks to play."));
        } else {
            playing.setTracks(tracks, maxListSize, trackToPlayId, tracksListId, isOnlineContent, isAlbum);
            if (audioServer != null) {
                audioServer.updateActiveCapabilities(playing.getCNCSessionCapabilities());
                audioServer.updatePlayMode(playing.getRepeatScope(), playing.isShuffled());
            }
            try {
                response = play(0);
            } catch (final IOException e) {
                L.e(e, "startPlaying(): Failed to play.");
                response = handleError(e);
            }
        }
        return response;
    }

    /**
     * Browse handlers share one pattern: a missing client, a missing builder or an empty result
     * all give a no-data response, never an error. Downloads pass false as the online flag to both
     * client and builder.
     */
    @Handles("/downloads/playlists")
    @NonNull
    public RHMIResponse getDownloadPlaylists(@NonNull final Bundle params) {
        L.i("getDownloadPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getPlaylists(false) : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_DOWNLOADS, maxListSize);
        }
        return response;
    }

    /**
     * Track lists are passed through the queue's inCurrentOrder before the response is built, so
     * these handlers also need a non-null nowPlaying and answer "no data" without one.
     */
    @Handles("/downloads/playlist/%")
    @NonNull
    public RHMIResponse getDownloadPlaylist(@NonNull final Bundle params, @NonNull final String playlistId) {
        L.i("getDownloadPlaylist(): Play list id = %s.", playlistId);
        final RHMIResponse response;
        final List<Track> tracks;
        tracks = (client != null) ? client.getTracksByPlaylistId(playlistId, false) : null;
        if ((responseBuilder == null) || (nowPlaying == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistResponse(false, PATH_DOWNLOADS, playlistId, nowPlaying.inCurrentOrder(tracks), maxListSize);
        }
        return response;
    }

    @Handles("/downloads/artist/%")
    @NonNull
    public RHMIResponse getDownloadAlbumsOfArtist(@NonNull final Bundle params, @NonNull final String artistId) {
        L.i("getDownloadAlbumsOfArtist(): Artist id = %s.", artistId);
        final RHMIResponse response;
        final List<Album> albums;
        albums = (client != null) ? client.getAlbumsByArtist(artistId, false) : null;
        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_DOWNLOADS, false, maxListSize);
        }
        return response;
    }

    /**
     * The playlist id becomes the queue's list id, and the offline flag marks the queue as
     * downloaded content.
     */
    @Handles("/downloads/playlist/%/track/%/play")
    @NonNull
    public RHMIResponse playFromDownloadPlaylist(@NonNull final Bundle params, @NonNull final String playlistId, @NonNull final String playTrackId) {
        L.i("playFromDownloadPlaylist(): Playlist id = %s, track id = %s.", playlistId, playTrackId);
        final List<Track> tracks = client != null ? client.getTracksByPlaylistId(playlistId, false) : null;
        return startPlayingPlaylist(tracks, playTrackId, playlistId, false, false);
    }

    @Handles("/library/stations")
    @NonNull
    public RHMIResponse getLibraryStations(@NonNull final Bundle params) {
        L.i("getLibraryStations");
        final RHMIResponse response;
        final List<Station> stations = (client != null) ? client.getLibraryStations() : null;
        if ((responseBuilder == null) || (stations == null) || (stations.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createStationsResponse(stations, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/library/playlist/%/track/%/play")
    @NonNull
    public RHMIResponse playFromLibraryPlaylist(@NonNull final Bundle params, @NonNull final String playlistId, @NonNull final String playTrackId) {
        L.i("playFromLibraryPlaylist(): Playlist id = %s, track id = %s", playlistId, playTrackId);
        final List<Track> tracks = client != null ? client.getTracksByPlaylistId(playlistId, true) : null;
        return startPlayingPlaylist(tracks, playTrackId, playlistId, true, false);
    }

    /**
     * Plays the whole album of the selected library track, starting at that track, with no list
     * id. When the track cannot be found the track list is null, and startPlaying answers with its
     * "no tracks" error.
     */
    @Handles("/library/track/%/playTrack")
    @NonNull
    public RHMIResponse playFromLibraryTrack(@NonNull final Bundle params, @NonNull final String trackId) throws IOException {
        L.i("playFromLibraryTrack(): Track id = %s.", trackId);

        // The client is checked only for the first lookup. The album lookup runs only when a track
        // was found, and a track can only be found when the client exists.
        final Track track = (client != null) ? client.getTrack(trackId, true) : null;
        final String albumId = (track != null) ? track.getAlbumId() : null;
        final List<Track> tracks = (track != null) ? client.getTracksByAlbumId(StringUtil.defaultString(albumId), true) : null;
        final String playlistId = null;

        return startPlayingPlaylist(tracks, trackId, playlistId, true, false);
    }

    @Handles("/metadata/topStations")
    @NonNull
    public RHMIResponse getTopStations(@NonNull final Bundle params) {
        L.i("getTopStations()");
        final RHMIResponse response;
        final List<Station> stations = (client != null) ? client.getTopStations() : null;
        if ((responseBuilder == null) || (stations == null) || (stations.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createStationsResponse(stations, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/genres")
    @NonNull
    public RHMIResponse getGenres(@NonNull final Bundle params) {
        L.i("getGenres()");
        final RHMIResponse response;
        final List<Genre> genres = (client != null) ? client.getGenres() : null;
        if ((responseBuilder == null) || (genres == null) || (genres.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createGenresResponse(genres, PATH_LIBRARY, maxListSize);
        }
        return response;
    }


    @Handles("/metadata/genreActions")
    @NonNull
    public RHMIResponse getGenreActions(@NonNull final Bundle params) {
        L.i("getGenres()");
        final RHMIResponse response;
        final List<Genre> genres = (client != null) ? client.getGenres() : null;
        if ((responseBuilder == null) || (genres == null) || (genres.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createGenreActionsResponse(genres, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/library/genre/%")
    @NonNull
    public RHMIResponse getGenreStationsAudi(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreStations(): Genre id = %s.", genreId);
        return getGenreStations(params, genreId);
    }

    @Handles("/library/genre/%/topStations")
    @NonNull
    public RHMIResponse getGenreStations(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreStations(): Genre id = %s.", genreId);
        return getGenreResponse(genreId);
    }

    @NonNull
    private RHMIResponse getGenreResponse(@NonNull final String genreId) {
        RHMIResponse response;
        final List<Station> stations = (client != null) ? client.getGenreStations(genreId) : null;
        if ((responseBuilder == null) || (stations == null) || (stations.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createStationsResponse(stations, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    /**
     * Resolves the artist's station, loads its tracks and starts a station queue at the first
     * track. When no station is found, its id stays null and is still passed to
     * getTracksByStationId.
     */
    @Handles("/library/artist/%/playStation")
    @NonNull
    public RHMIResponse getArtistStation(@NonNull final Bundle params, @NonNull final String artistId) {
        L.i("getArtistStation(): Artist id = %s.", artistId);
        final Station artistStation = (client != null) ? client.getArtistStation(artistId) : null;
        final String artistStationId = (artistStation != null) ? artistStation.getId() : null;
        L.i("getArtistStation(): Artist station name = %s.", (artistStation != null) ? artistStation.getName() : "null");

        L.i("getArtistStation(): Playing artist station for artist = %s, station id = %s.", artistId, artistStationId);
        final List<Track> tracks = (client != null) ? client.getTracksByStationId(artistStationId) : null;
        final String firstTrackId = ((tracks != null) && !tracks.isEmpty()) ? tracks.get(0).getId() : null;
        return startPlayingStation(tracks, firstTrackId, artistStationId, true, false);
    }

    /**
     * Unlike the playlist routes, an empty or missing top-track list is answered with no data
     * before the queue is touched.
     */
    @Handles("/metadata/topTracks/track/%/play")
    @NonNull
    public RHMIResponse playFromTopTracks(@NonNull final Bundle params, @NonNull final String trackId) {
        L.i("playFromTopTracks(): Track id = %s.", trackId);
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getTopTracks() : null;
        if ((tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = startPlayingPlaylist(tracks, trackId, null, true, false);
        }
        return response;
    }

    @Handles("/metadata/topTracks/%/track/%/play")
    @NonNull
    public RHMIResponse playFromGenreTopTracks(@NonNull final Bundle params, @NonNull final String genreId, @NonNull final String trackId) {
        L.i("playFromGenreTopTracks(): Genre id = %s, track id = %s.", genreId, trackId);
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getGenreTopTracks(genreId) : null;
        if ((tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = startPlayingPlaylist(tracks, trackId, null, true, false);
        }
        return response;
    }

    @Handles("/downloads/album/%/track/%/play")
    @NonNull
    public RHMIResponse playFromDownloadAlbum(@NonNull final Bundle params, @NonNull final String albumId, @NonNull final String trackId) {
        L.i("playFromDownloadAlbum(): Album id = %s, track id = %s.", albumId, trackId);
        final List<Track> tracks = (client != null) ? client.getTracksByAlbumId(albumId, false) : null;
        return startPlayingPlaylist(tracks, trackId, albumId, false, true);
    }

    @Handles("/library/album/%/track/%/play")
    @NonNull
    public RHMIResponse playFromLibraryAlbum(@NonNull final Bundle params, final String albumId, @NonNull final String playTrackId) {
        L.i("playFromLibraryAlbum(): Album id = %s, track id = %s.", albumId, playTrackId);
        final List<Track> tracks = (client != null) ? client.getTracksByAlbumId(albumId, true) : null;
        return startPlayingPlaylist(tracks, playTrackId, albumId, true, true);
    }

    @Handles("/downloads/tracks/track/%/play")
    @NonNull
    public RHMIResponse playFromDownloadTracks(@NonNull final Bundle params, @NonNull final String trackId) {
        L.i("playFromDownloadTracks(): Track id = %s.", trackId);
        final List<Track> tracks = client != null ? client.getTracks(false) : null;
        return startPlayingPlaylist(tracks, trackId, null, false, false);
    }

    @Handles("/downloads/artists")
    @NonNull
    public RHMIResponse getDownloadArtists(@NonNull final Bundle params) {
        L.i("getDownloadArtists()");
        final RHMIResponse response;
        final List<Artist> artists = (client != null) ? client.getArtists(false) : null;
        if ((responseBuilder == null) || (artists == null) || (artists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createArtistsResponse(PATH_DOWNLOADS, artists, maxListSize);
        }
        return response;
    }

    @Handles("/downloads/albums")
    @NonNull
    public RHMIResponse getDownloadAlbums(@NonNull final Bundle params) {
        L.i("getDownloadAlbums()");
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getAlbums(false) : null;
        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_DOWNLOADS, false, maxListSize);
        }
        return response;
    }

    @Handles("/downloads/album/%")
    @NonNull
    public RHMIResponse getDownloadAlbum(@NonNull final Bundle params, @NonNull final String albumId) {
        L.i("getDownloadAlbum()");
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getTracksByAlbumId(albumId, false) : null;
        NowPlaying playing = nowPlaying;
        if ((responseBuilder == null) || (playing == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumResponse(albumId, playing.inCurrentOrder(tracks), PATH_DOWNLOADS, false, maxListSize);
        }
        return response;
    }

    @Handles("/downloads/tracks")
    @NonNull
    public RHMIResponse getDownloadTracks(@NonNull final Bundle params) {
        L.i("getDownloadTracks()");
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getTracks(false) : null;
        NowPlaying playing = nowPlaying;
        if ((responseBuilder == null) || (playing == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createTracksResponse(false, PATH_DOWNLOADS + PATH_TRACKS, playing.inCurrentOrder(tracks), maxListSize);
        }
        return response;
    }

    @Handles("/library/playlists")
    @NonNull
    public RHMIResponse getLibraryPlaylists(@NonNull final Bundle params) {
        L.i("getLibraryPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getPlaylists(true) : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    /**
     * Starts a station queue at the station's first track. A station with no tracks gets a null
     * start id and an empty list.
     */
    @Handles("/library/station/%/play")
    @NonNull
    public RHMIResponse playFromStation(@NonNull final Bundle params, @NonNull final String stationId) {
        L.i("playFromStation(): Station id = %s.", stationId);
        final List<Track> tracks = (client != null) ? client.getTracksByStationId(stationId) : null;
        final String firstTrackToPlayId = ((tracks != null) && !tracks.isEmpty()) ? tracks.get(0).getId() : null;
        return startPlayingStation(tracks, firstTrackToPlayId, stationId, true, false);
    }

    @Handles("/library/playlist/%")
    @NonNull
    public RHMIResponse getLibraryPlaylist(@NonNull final Bundle params, @NonNull final String playlistId) {
        L.i("getLibraryPlaylist(): Playlist id = %s.", playlistId);
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getTracksByPlaylistId(playlistId, true) : null;
        NowPlaying playing = nowPlaying;
        if ((responseBuilder == null) || (playing == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistResponse(true, PATH_LIBRARY, playlistId, playing.inCurrentOrder(tracks), maxListSize);
        }
        return response;
    }

    @Handles("/library/albums")
    @NonNull
    public RHMIResponse getLibraryAlbums(@NonNull final Bundle params) {
        L.i("getLibraryAlbums()");
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getAlbums(true) : null;
        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/album/%")
    @NonNull
    public RHMIResponse getLibraryAlbum(@NonNull final Bundle params, @NonNull final String albumId) {
        L.i("getLibraryAlbum(): Album id = %s.", albumId);
        return getLibraryAlbumResponse(albumId);
    }

    @NonNull
    private RHMIResponse getLibraryAlbumResponse(@NonNull final String albumId) {
        RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getTracksByAlbumId(albumId, true) : null;
        NowPlaying playing = nowPlaying;
        if ((responseBuilder == null) || (playing == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumResponse(albumId, playing.inCurrentOrder(tracks), PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/track/%")
    @NonNull
    public RHMIResponse getLibraryTrack(@NonNull final Bundle params, @NonNull final String trackId) {
        L.i("getLibraryTrack(): Track id = %s.", trackId);
        final Track track = (client != null) ? client.getTrack(trackId, true) : null;
        return (track != null) ? getLibraryAlbumResponse(StringUtil.defaultString(track.getAlbumId())) : NapsterResponseBuilder.createNoDataResponse();
    }

    @Handles("/library/artist/%")
    @NonNull
    public RHMIResponse getLibraryAlbumsOfArtist(@NonNull final Bundle params, @NonNull final String artistId) {
        L.i("getLibraryAlbumsOfArtist(): Artist id = %s.", artistId);
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getAlbumsByArtist(artistId, true) : null;
        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/artist/%/topAlbums")
    @NonNull
    public RHMIResponse getTopAlbumsOfArtist(@NonNull final Bundle params, @NonNull final String artistId) {
        L.i("getTopAlbumsOfArtist(): Artist id = %s.", artistId);
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getTopAlbumsByArtist(artistId) : null;
        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/artists")
    @NonNull
    public RHMIResponse getLibraryArtists(@NonNull final Bundle params) {
        L.i("getLibraryArtists()");
        final RHMIResponse response;
        final List<Artist> library = (client != null) ? client.getArtists(true) : null;
        if ((responseBuilder == null) || (library == null) || (library.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createArtistsResponse(PATH_LIBRARY, library, maxListSize);
        }
        return response;
    }

    /**
     * Same skip-and-play sequence as playTrackFromCurrentPlaylistG2, but a refused skip returns a
     * no-data response instead of an empty one.
     */
    @Handles("/currentPlaylist/track/%/play")
    @NonNull
    public RHMIResponse playFromCurrentPlaylist(@NonNull final Bundle params, @NonNull final String trackToPlayId) {
        L.i("playFromCurrentPlaylist(): Track id = %s.", trackToPlayId);
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackPlayStation(context);
        }
        RHMIResponse response;
        NowPlaying playing = nowPlaying;
        TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
        if ((playing == null) || (currentTrack == null) || (client == null)) {
            response = handleError(new Exception("nowPlaying, its current track or client is null."));
        } else {
            streamTaskLock.lock();
            try {
                currentTrack.setStreamTask(null);

                final int currentIndex = playing.getIndexOfCurrentTrack();
                final int targetIndex = playing.getIndexOfTrack(trackToPlayId);
                final int diff = targetIndex - currentIndex;

                if (playing.skip(diff, true, client, this, false)) {
                    if (audioServer != null) {
                        audioServer.updatePlayMode(playing.getRepeatScope(), playing.isShuffled());
                    }
                    response = play(0);
                } else {
                    response = NapsterResponseBuilder.createNoDataResponse();
                }
            } catch (final IOException exception) {
                response = handleError(exception);
            } finally {
                streamTaskLock.unlock();
            }
        }
        return response;
    }

    @Handles("/metadata/playlists/featured")
    @NonNull
    public RHMIResponse getFeaturedPlaylists(@NonNull final Bundle params) {
        L.i("getFeaturedPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getFeaturedPlaylists() : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/playlists/decademixes")
    @NonNull
    public RHMIResponse getDecadeMixPlaylists(@NonNull final Bundle params) {
        L.i("getDecadeMixPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getDecadeMixPlaylists() : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/playlists/themeholidaymixes")
    @NonNull
    public RHMIResponse getThemeMixPlaylists(@NonNull final Bundle params) {
        L.i("getThemeMixPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getThemeMixPlaylists() : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/playlists/genremixes")
    @NonNull
    public RHMIResponse getGenreMixPlaylists(@NonNull final Bundle params) {
        L.i("getGenreMixPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getGenreMixPlaylists() : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/playlists/labelspotlights")
    @NonNull
    public RHMIResponse getLabelSpotlightPlaylists(@NonNull final Bundle params) {
        L.i("getLabelSpotlightPlaylists()");
        final RHMIResponse response;
        final List<Playlist> playlists = (client != null) ? client.getLabelSpotlightPlaylists() : null;
        if ((responseBuilder == null) || (playlists == null) || (playlists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createPlaylistsResponse(playlists, PATH_LIBRARY, maxListSize);
        }
        return response;
    }

    /**
     * Searches every type for the path query without recording it in the search history. The
     * result then goes through the shared result handler.
     */
    @Handles("/search/all/%")
    @NonNull
    public RHMIResponse search(@NonNull final Bundle params, @NonNull final String query) {
        L.i("search(): Search term = %s.", query);
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackSearch(context);
        }
        List<SearchResult> searchResult = null;
        if (client != null) {
            searchResult = client.searchAll(query);
        }
        return handleSearchResult(query, searchResult);
    }

    /**
     * Besides the builder and a non-empty result, the search response needs the RHMI bundle and
     * the vehicle. Any missing piece gives a no-data response.
     */
    @NonNull
    private RHMIResponse handleSearchResult(@NonNull final String query, @Nullable List<SearchResult> searchResult) {
        final RhmiBundle rhmiBundle = getBundle();
        final Vehicle vehicle = getVehicle();
        return (responseBuilder == null) || (rhmiBundle == null) || (vehicle == null) || (searchResult == null) || (searchResult.size() <= 0) ? NapsterResponseBuilder.createNoDataResponse() : responseBuilder.createSearchResultResponse(query, searchResult, rhmiBundle, vehicle, maxListSize);
    }

    /**
     * Reads the query from the "query" parameter. When it is missing, an empty now-playing
     * response is returned instead of a search.
     */
    @Handles("/search/all")
    @NonNull
    public RHMIResponse search(@NonNull final Bundle params) {
        L.i("search(): Params = %s.", params);
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackSearch(context);
        }
        final String query = params.getString(QUERY_PARAM_QUERY);
        return (query != null) ? search(params, query) : NapsterResponseBuilder.createEmptyNowPlayingResponse();
    }

    /**
     * Common path for typed searches. A blank or null query gives no data and is not recorded.
     * Otherwise the query is stored in the history with '+' turned into spaces, and the client is
     * queried with the original text.
     */
    @NonNull
    private RHMIResponse searchType(@Nullable final String query, @NonNull final SearchType type) {
        L.i("search(): Search term = %s, search type = %s.", query, type.getKey());
        if (rhmiConfiguration.getOEM().equals(OEM.AUDI)) {
            NapsterTrackingHandler.trackSearch(context);
        }
        final RHMIResponse response;
        if (StringUtil.isBlank(query)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            if (searchHistory != null) {
                // Only the history entry gets the replaced text. For example "daft+punk" is
                // remembered as "daft punk", while the client still receives "daft+punk".
                searchHistory.rememberSearch(query.replace("+", " "), type);
            }
            response = handleSearchResult(query, client != null ? client.searchForType(query, type) : null);
        }

        return response;
    }

    /**
     * Single entry point for track searches from both the parameter route and the path route.
     */
    @NonNull
    private RHMIResponse searchTracks(@Nullable final String query) {
        L.i("searchTracks(): Search term = %s.");
        return searchType(query, SearchType.TRACK);
    }

    @Handles("/search/albums")
    @NonNull
    public RHMIResponse searchAlbums(@NonNull final Bundle params) {
        L.i("searchAlbums(): Params = %s.", params);
        final String query = params.getString(QUERY_PARAM_QUERY);
        return searchType(query, SearchType.ALBUM);
    }

    @Handles("/search/artists")
    @NonNull
    public RHMIResponse searchArtists(@NonNull final Bundle params) {
        L.i("searchArtists(): Params = %s.", params);
        final String query = params.getString(QUERY_PARAM_QUERY);
        return searchType(query, SearchType.ARTIST);
    }

    @Handles("/search/tracks")
    @NonNull
    public RHMIResponse searchTracks(@NonNull final Bundle params) {
        L.i("searchTracks(): Params = %s.", params);
        final String query = params.getString(QUERY_PARAM_QUERY);
        return searchTracks(query);
    }

    @Handles("/search/albums/%")
    @NonNull
    public RHMIResponse searchAlbums(@NonNull final Bundle params, @NonNull final String query) {
        return searchType(query, SearchType.ALBUM);
    }

    @Handles("/search/artists/%")
    @NonNull
    public RHMIResponse searchArtists(@NonNull final Bundle params, @NonNull final String query) {
        return searchType(query, SearchType.ARTIST);
    }

    @Handles("/search/tracks/%")
    @NonNull
    public RHMIResponse searchTracks(@NonNull final Bundle params, @NonNull final String query) {
        return searchTracks(query);
    }

    @Handles("/metadata/topArtists")
    @NonNull
    public RHMIResponse getTopArtists(@NonNull final Bundle params) {
        L.i("getTopArtists()");
        final RHMIResponse response;
        final List<Artist> topArtists = client != null ? client.getTopArtists() : null;

        if ((responseBuilder == null) || (topArtists == null) || (topArtists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createArtistsResponse(PATH_LIBRARY, topArtists, maxListSize);
        }
        return response;
    }

    @Handles("/library/artist/%/similarArtists")
    @NonNull
    public RHMIResponse getSimilarArtists(@NonNull final Bundle params, @NonNull final String artistId) {
        L.i("getSimilarArtists(): Artist id = %s.", artistId);
        final RHMIResponse response;
        final List<Artist> similarArtists = client != null ? client.getSimilarArtists(artistId) : null;
        if ((responseBuilder == null) || (similarArtists == null) || (similarArtists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createArtistsResponse(PATH_LIBRARY, similarArtists, maxListSize);
        }
        return response;
    }

    @Handles("/metadata/topAlbums")
    @NonNull
    public RHMIResponse getTopAlbums(@NonNull final Bundle params) {
        L.i("getTopAlbums()");
        final RHMIResponse response;
        final List<Album> topAlbums = (client != null) ? client.getTopAlbums() : null;
        if ((responseBuilder == null) || (topAlbums == null) || (topAlbums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(topAlbums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    /**
     * The route is built from the same constant that later forms the entry paths in the response,
     * so both stay in step.
     */
    @Handles("/" + PATH_METADATA_TOP_TRACKS)
    @NonNull
    public RHMIResponse getTopTracks(@NonNull final Bundle params) {
        L.i("getTopTracks()");
        final RHMIResponse response;
        final List<Track> topTracks = (client != null) ? client.getTopTracks() : null;
        NowPlaying playing = nowPlaying;
        if ((responseBuilder == null) || (playing == null) || (topTracks == null) || (topTracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createTracksResponse(true, PATH_METADATA_TOP_TRACKS, playing.inCurrentOrder(topTracks), maxListSize);
        }
        return response;
    }

    @Handles("/metadata/newReleases")
    @NonNull
    public RHMIResponse getNewReleases(@NonNull final Bundle params) {
        L.i("getNewReleases()");
        final RHMIResponse response;
        final List<Album> newReleases = (client != null) ? client.getNewReleases() : null;
        if ((responseBuilder == null) || (newReleases == null) || (newReleases.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(newReleases, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/albumArtwork/%")
    @NonNull
    public RHMIResponse getLibraryAlbumArtwork(@NonNull final Bundle params, @NonNull final String albumId) {
        L.i("getLibraryAlbumArtwork(): Album id = %s, params = %s.", albumId, params);
        return getArtworkWithDimensions(params, albumId);
    }

    @Handles("/downloads/albumArtwork/%")
    @NonNull
    public RHMIResponse getDownloadAlbumArtwork(@NonNull final Bundle params, @NonNull final String albumId) {
        L.i("getDownloadAlbumArtwork(): Album id = %s, params = %s.", albumId, params);
        return getArtworkWithDimensions(params, albumId);
    }

    @Handles("/metadata/album/%/artwork")
    @NonNull
    public RHMIResponse getAlbumArtwork(@NonNull final Bundle params, @NonNull final String albumId) {
        L.i("getAlbumArtwork(): Album id = %s, params = %s.", albumId, params);
        return getArtworkWithDimensions(params, albumId);
    }

    /**
     * Album artwork at the requested size. A response carries 200 with the bytes when the client
     * returns data, and 500 with an empty body when the client is missing, returns null, or
     * anything is thrown.
     */
    @NonNull
    private RHMIResponse getArtworkWithDimensions(@NonNull final Bundle params, @NonNull final String albumId) {
        RHMIResponse response;
        final int width;
        final int height;

        // Both dimensions must be present to be used. If either is missing, both default to 150.
        if (params.containsKey("width") && params.containsKey("height")) {
            width = Integer.parseInt(params.getString("width"));
            height = Integer.parseInt(params.getString("height"));
        } else {
            width = height = 150;
        }

        L.v("getArtworkWithDimensions(): Album id = %s, width = %d, height = %d.", albumId, width, height);

        try {
            long startTime = System.currentTimeMillis();
            byte[] coverData;

            if (client != null) {
                coverData = client.getCovertArt(albumId, true, width, height);
            } else {
                coverData = null;
            }
            L.i("getArtworkWithDimensions(): Requesting cover from Napster took %d milliseconds", System.currentTimeMillis() - startTime);

            if (coverData != null) {
                response = new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", coverData);
            } else {
                L.e("getArtworkWithDimensions(): Unable to get cover for album = %s (content provider returned null).", albumId);
                response = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
            }
        } catch (final Throwable throwable) {
            L.e(throwable, "getArtworkWithDimensions(): Unable to get cover for album: %s.", albumId);
            response = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }
        return response;
    }

    /**
     * Genre top tracks are listed in the client's order, without inCurrentOrder. Their entry path
     * nests the genre id under the top-tracks path, matching the route of playFromGenreTopTracks.
     */
    @Handles("/library/genre/%/topTracks")
    @NonNull
    public RHMIResponse getGenreTopTracks(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreTopTracks(): Genre id = %s.", genreId);
        final RHMIResponse response;
        final List<Track> tracks = (client != null) ? client.getGenreTopTracks(genreId) : null;

        if ((responseBuilder == null) || (tracks == null) || (tracks.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createTracksResponse(true, PATH_METADATA_TOP_TRACKS + '/' + genreId, tracks, maxListSize);
        }
        return response;
    }

    @Handles("/library/genre/%/newreleases")
    @NonNull
    public RHMIResponse getGenreNewReleases(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreNewReleases(): Genre id = %s.", genreId);
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getGenreNewReleases(genreId) : null;

        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/genre/%/topAlbums")
    @NonNull
    public RHMIResponse getGenreTopAlbums(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreTopAlbums(): Genre id = %s.", genreId);
        final RHMIResponse response;
        final List<Album> albums = (client != null) ? client.getGenreTopAlbums(genreId) : null;

        if ((responseBuilder == null) || (albums == null) || (albums.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createAlbumsResponse(albums, PATH_LIBRARY, true, maxListSize);
        }
        return response;
    }

    @Handles("/library/genre/%/topArtists")
    @NonNull
    public RHMIResponse getGenreTopArtists(@NonNull final Bundle params, @NonNull final String genreId) {
        L.i("getGenreTopArtists(): Genre id = %s.", genreId);
        final RHMIResponse response;
        final List<Artist> topArtists = (client != null) ? client.getGenreTopArtists(genreId) : null;

        if ((responseBuilder == null) || (topArtists == null) || (topArtists.size() <= 0)) {
            response = NapsterResponseBuilder.createNoDataResponse();
        } else {
            response = responseBuilder.createArtistsResponse(PATH_LIBRARY, topArtists, maxListSize);
        }
        return response;
    }

    /**
     * The "count" parameter is required. A missing or non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    @Handles("/metadata/topPreview")
    @NonNull
    public RHMIResponse getTopPreview(@NonNull final Bundle params) {
        int count = Integer.parseInt(params.getString(QUERY_PARAM_COUNT));
        return (responseBuilder != null) ? responseBuilder.getTopPreview(count) : handleError(new Exception("Response builder is null."));
    }

    /**
     * All three counts must be present and numeric, for the same reason as in getTopPreview.
     */
    @Handles("/metadata/home")
    @NonNull
    public RHMIResponse getHome(@NonNull final Bundle params) {
        int newReleasesCount = Integer.parseInt(params.getString("newReleasesCount"));
        int popularAlbumsCount = Integer.parseInt(params.getString("popularAlbumsCount"));
        int playlistsCount = Integer.parseInt(params.getString("playlistsCount"));

        return (responseBuilder != null) ? responseBuilder.getHomeResponse(newReleasesCount, popularAlbumsCount, playlistsCount) : handleError(new Exception("Response builder is null."));
    }

    /**
     * Lists the remembered queries of one search type, the entries that searchType records.
     */
    @NonNull
    private RHMIResponse recentSearches(@NonNull final SearchType type) throws IOException {
        final RHMIResponse response;
        if ((searchHistory != null) && (responseBuilder != null)) {
            List<String> searchResults = searchHistory.getLastSearches(type);
            response = responseBuilder.createLastSearchesResponse(searchResults);
        } else {
            response = handleError(new Exception("Response builder or search history is null."));
        }
        return response;
    }

    @Handles("/list/recentSearchesAlbum")
    @NonNull
    public RHMIResponse listRecentSearchesAlbum(@NonNull final Bundle params) throws IOException {
        L.i("listRecentSearchesAlbum()");
        return recentSearches(SearchType.ALBUM);
    }

    @Handles("/list/recentSearchesArtist")
    @NonNull
    public RHMIResponse listRecentSearchesArtist(@NonNull final Bundle params) throws IOException {
        L.i("listRecentSearchesArtist()");
        return recentSearches(SearchType.ARTIST);
    }

    @Handles("/list/recentSearchesTrack")
    @NonNull
    public RHMIResponse listRecentSearchesTrack(@NonNull final Bundle params) throws IOException {
        L.i("listRecentSearchesTrack()");
        return recentSearches(SearchType.TRACK);
    }

    /**
     * Serves a PNG from the toggle asset folder. Names with a ".." segment are refused with 404
     * before the assets are opened.
     */
    @Handles("/toggle/%")
    @NonNull
    public RHMIResponse getToggleIcons(@NonNull final Bundle params, @NonNull final String fileName) throws IOException {
        L.i("getToggleIcons(): File name = %s.", fileName);
        if (leavesFolder(fileName)) {
            L.w("getToggleIcons(): File name %s points outside of the toggle folder.", fileName);
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_NOT_FOUND);
        }
        return ResponseUtil.fromAssets(context, "napster/toggle/" + fileName, "image/png");
    }

    /**
     * Splits on both forward and back slashes and looks for a segment that is exactly "..". For
     * example "a/../b" and "a\..\b" return true, while "..icon.png" returns false.
     */
    private static boolean leavesFolder(@NonNull final String relativePath) {
        for (final String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both tinted routes serve the named bundle image tinted with a colour from the configuration,
     * the inactive colour here and the active colour below.
     */
    @Handles("/image/tintedDisabledForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedDisabledImage(@NonNull final Bundle params, @NonNull final String filename, @NonNull final String type) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedDisabledImage(): Name = %s, extension = %s.", filename, type);
        return serveTinted(filename, type, napsterConfig.getInactiveIconColor());
    }

    @Handles("/image/tintedActiveForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedActiveImage(@NonNull final Bundle params, @NonNull final String filename, @NonNull final String type) throws RhmiBundle.BundleAccessFailedException {
        L.i("getTintedActiveImage(): Name = %s, extension = %s.", filename, type);
        return serveTinted(filename, type, napsterConfig.getActiveIconColor());
    }

    /**
     * Every internal failure is reported to the caller as an empty 500 response, while the
     * exception itself is only passed on with its message.
     */
    @NonNull
    private RHMIResponse handleError(@NonNull final Exception exception) {
        L.e(exception, "handleError()");
        return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    /**
     * Width and height are required parameters here and are not defaulted, unlike the album
     * artwork routes.
     */
    @Handles("/coverart/%")
    @NonNull
    public RHMIResponse getCoverArtForTrackIdentifier(@NonNull final Bundle bundle, @NonNull final String trackIdentifier) {
        L.i("getCoverArtForTrackIdentifier(): Track identifier = %s, bundle = %s.", trackIdentifier, bundle);

        int width = Integer.parseInt(bundle.getString("width"));
        int height = Integer.parseInt(bundle.getString("height"));

        return getCoverArtResponseForTrackIdentifier(trackIdentifier, width, height);
    }

    /**
     * Fetches the cover for the album part of a metadata track identifier, with the same 200 or
     * 500 response rules as getArtworkWithDimensions.
     */
    @Override
    @NonNull
    public RHMIResponse getCoverArtResponseForTrackIdentifier(@NonNull final String id, final int width, final int height) {
        RHMIResponse response;

        // The identifier is built in play as albumId_trackId, so the part before the first
        // underscore is the album id. For example "A1_T9" gives "A1". An id without an underscore
        // is used whole.
        String albumID = id.split("_")[0];

        try {
            long startTime = System.currentTimeMillis();
            byte[] coverData;

            if (client != null) {
                coverData = client.getCovertArt(albumID, true, width, height);
            } else {
                coverData = null;
            }
            L.i("getCoverArtResponseForTrackIdentifier(): Requesting cover from Napster took %d milliseconds", System.currentTimeMillis() - startTime);

            if (coverData != null) {
                response = new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", coverData);
            } else {
                L.e("getCoverArtResponseForTrackIdentifier(): Unable to get cover for album %s (content provider returned null)", albumID);
                response = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
            }
        } catch (final Throwable throwable) {
            L.e(throwable, "getCoverArtResponseForTrackIdentifier(): Unable to get cover for album %s.", albumID);
            response = new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }

        return response;
    }

    /**
     * Receives the audio server's playback callbacks. It keeps audioConnected in step, advances
     * the queue on track end, skip and repeat, persists the resume position on disconnect, and
     * forwards metering reports.
     */
    private class NapsterAudioServerListener extends SimpleAudioSeverListener {
        /**
         * Marks audio as connected, then replays the last mode right away when the user is logged
         * in, or defers it to getNapsterStatus when not. The flag is set first because play
         * refuses to run while it is false.
         */
        @Override
        public void onPlayAllowed() {
            super.onPlayAllowed();
            streamTaskLock.lock();
            try {
                audioConnected = true;
                final NapsterSessionState sessionState = (client != null) ? client.getSessionState() : null;
                final boolean isLoggedIn = (sessionState != null) && sessionState.isLoggedIn();
                final boolean canPlay = (nowPlaying != null) && nowPlaying.canPlay();
                L.i("onPlayAllowed() - canPlay = %b, isLoggedIn = %b", canPlay, isLoggedIn);

                if (canPlay) {
                    if (isLoggedIn) {
                        playLastMode();
                    } else {
                        shouldRetryLastMode = true;
                    }
                }
            } finally {
                streamTaskLock.unlock();
            }
            // The "event.playAllowed" event is sent after the lock is released and regardless of
            // whether a last mode was replayed.
            RhmiInfo info = getInfo();
            if (info != null) {
                RhmiApplicationManager.getInstance().sendEvent("event.playAllowed", info);
            }
        }

        /**
         * Advances the queue by one once a track ends and plays the next entry from the start. The
         * skip is made with its last argument set to true, unlike the other skip calls. The
         * current task is cleared first so a repeated track gets a new stream.
         */
        @Override
        public void onPlaybackFinished() {
            super.onPlaybackFinished();
            streamTaskLock.lock();
            try {
                NowPlaying playing = nowPlaying;
                final TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
                if (currentTrack != null) {
                    currentTrack.setStreamTask(null);
                }

                if ((playing != null) && (client != null) && playing.skip(1, false, client, NapsterHandler.this, true) && audioConnected) {
                    try {
                        // With track repeat the same track plays again, so the metadata is
                        // reported as unchanged. Any other mode reports it as changed.
                        if (playing.getRepeatScope().equals(CNCRepeatScope.TRACK)) {
                            play(0, false);
                        } else {
                            play(0, true);
                        }
                    } catch (final IOException e) {
                        L.e(e, "onPlaybackFinished(): Playback of next track failed after playback finished.");
                    }
                }
            } finally {
                streamTaskLock.unlock();
            }
        }

        /**
         * Answers from the queue. Without a queue no skip is possible.
         */
        @Override
        public boolean isSkipPossible(int nr) {
            super.isSkipPossible(nr);
            return (nowPlaying != null) && nowPlaying.isSkipPossible(nr);
        }

        /**
         * Skips nr entries through the queue, then plays the new current track from 0. The play
         * mode is pushed again afterwards because skipping may change what the queue reports.
         */
        @Override
        public void performSkip(int nr) {
            super.performSkip(nr);
            streamTaskLock.lock();
            try {
                NowPlaying playing = nowPlaying;
                final TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
                if (currentTrack != null) {
                    currentTrack.setStreamTask(null);
                }

                if ((playing != null) && (client != null) && playing.skip(nr, true, client, NapsterHandler.this, false) && audioConnected) {
                    try {
                        play(0);
                        if (audioServer != null) {
                            audioServer.updatePlayMode(playing.getRepeatScope(), playing.isShuffled());
                        }
                    } catch (final IOException e) {
                        L.e(e, "performSkip(): Playback failed after skip");
                    }
                }
            } finally {
                streamTaskLock.unlock();
            }
        }

        /**
         * The mode chosen on the audio server is copied into the queue. This runs without
         * streamTaskLock.
         */
        @Override
        public void onPlayModeUpdate(@NonNull final CNCRepeatScope repeatScope, final boolean isShuffled) {
            super.onPlayModeUpdate(repeatScope, isShuffled);
            NowPlaying playing = nowPlaying;
            if (playing != null) {
                playing.setPlayMode(repeatScope, isShuffled);
            }
        }

        /**
         * Forwards played time for one stream task to the metering helper. The task must carry a
         * metering item, which play, onStreamingFinished or the source-opened callback attach.
         */
        @Override
        public void onMeteringReport(@NonNull final StreamTask<MediaExtractorSink> streamTask, final long totalNsProduced) {
            super.onMeteringReport(streamTask, totalNsProduced);
            // formatElapsedTime takes whole seconds, so nanoseconds are divided by 10^9. For
            // example 125,000,000,000 ns gives 125 s, formatted as "02:05".
            final String formattedTime = DateUtils.formatElapsedTime(totalNsProduced / 1000000000);
            final MeteringItem meteringItem = ((RhapsodyStreamTask) streamTask).getMeteringItem();
            final NowPlaying nowPlaying = NapsterHandler.this.nowPlaying;
            if ((meteringHelper == null) || (nowPlaying == null) || (meteringItem == null)) {
                L.e("onMeteringReport(): No metering helper, now playing or metering item assigned to stream task. -> Cannot send metering report for %d ns (%s) of playback.", totalNsProduced, formattedTime);
            } else {
                L.i("onMeteringReport(): * Metering report: Played Track #'%s' for %d ns / %s", meteringItem.getTrackId(), totalNsProduced, formattedTime);

                // The double division means any positive nanosecond count is reported. Only zero
                // or negative totals are skipped.
                if ((totalNsProduced / (double) 1000000000) > 0) {
                    meteringHelper.sendMeteringReport(nowPlaying, meteringItem, totalNsProduced);
                }
            }
        }

        /**
         * Ends the audio session: the session id is dropped so the next session-info request gets
         * a new one, and the position is stored for a later last-mode resume.
         */
        @Override
        public void onAudioDisconnected(final int position) {
            super.onAudioDisconnected(position);
            sessionUUID = null;

            // audioConnected is still the old value here, because it is cleared only at the end.
            // The position is therefore saved only when audio was connected and the queue allows
            // resuming.
            if (audioConnected && (nowPlaying != null) && nowPlaying.canResumeFromPosition()) {
                persistResumePosition(position);
            }

            if (client != null && client.isCompatibleContentProviderAvailable()) {
                client.unlockScreen();
            }

            audioConnected = false;
        }

    }

    /**
     * Handles playback validation broadcasts. A failed validation for the current track skips to
     * the next one.
     */
    private class ValidationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@NonNull final Context context, @Nullable final Intent intent) {
            // The actual work is queued on the single validation thread, so onReceive returns at
            // once and broadcasts are processed in order.
            if ((intent != null) && BROADCAST_ACTION_VALIDATION.equals(intent.getAction())) {
                validationReceiverScheduler.submit(new Runnable() {
                    @Override
                    public void run() {
                        handleActionValidation(intent);
                    }
                });
            } else {
                L.e("onReceive(): Received broadcast that is not intended for me (Intent is not null = %b, action = %s).", (intent != null), (intent != null) ? intent.getAction() : "null");
            }
        }

        /**
         * Broadcasts without extras or without a "track_id" are logged and ignored. The reason
         * extra defaults to "-" and is only logged.
         */
        private void handleActionValidation(@NonNull final Intent intent) {
            if (intent.getExtras() == null) {
                L.w("handleActionValidation(): No extras received.");
            } else {
                final String trackId = intent.getExtras().getString("track_id", null);
                final String reason = intent.getExtras().getString("reason", "-");

                if (trackId == null) {
                    L.w("handleActionValidation(): Received track validation broadcast without track id");
                } else {
                    L.d("handleActionValidation(): \u2620 Validation for track %s failed. Aborting playback. Reason: %s", trackId, reason);

                    NowPlaying playing = nowPlaying;
                    TrackStream currentTrack = (playing != null) ? playing.getCurrentTrack() : null;
                    // Only a broadcast naming the current track acts. Validation failures for
                    // other queue entries change nothing.
                    if ((client != null) && (currentTrack != null) && trackId.equals(currentTrack.getTrack().getId())) {
                        L.w("handleActionValidation(): Validation broadcast and current track match. SKIPPING.");

                        // Skips by one and, when audio is connected, plays the new track from 0.
                        // This code does not take streamTaskLock itself; only play locks it.
                        if (playing.skip(1, false, client, NapsterHandler.this, false) && audioConnected) {
                            try {
                                play(0);
                            } catch (final IOException e) {
                                L.e(e, "handleActionValidation(): Playback failed");
                            }
                            if (audioServer != null) {
                                audioServer.updatePlayMode(playing.getRepeatScope(), playing.isShuffled());
                            }
                        }
                    }
                }
            }
        }
    }

}
