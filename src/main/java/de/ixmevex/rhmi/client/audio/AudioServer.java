package de.ixmevex.rhmi.client.audio;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.cnc.CNCMessage;
import de.ixmevex.rhmi.client.cnc.CNCMessageBuilder;
import de.ixmevex.rhmi.client.cnc.CNCPlayerState;
import de.ixmevex.rhmi.client.cnc.CNCRate;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.cnc.CNCServer;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.streaming.StreamTask;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Audio Server implementation that should be used for playing audio on the RHMI. The AudioServer
 * implements a CNC server that will be advertised to the RHMI via the rhmi method. It can be used
 * to push/pull audio from a client.
 */
@SuppressWarnings({"PublicInnerClass", "PublicMethodNotExposedInInterface"})
public class AudioServer {

    private static final int INVALID_IP_ADDRESS = 0;

    private static final int UNKNOWN_DURATION = 0;

    /* Private members. */

    @NonNull
    private final Context context;

    @NonNull
    private final RhmiInfo info;

    @NonNull
    private AudioSettings audioSettings;

    @NonNull
    private final CNCServer commandServer;

    @Nullable
    private PCMPlayer player;

    @Nullable
    private AudioStateMachine audioStateMachine;

    @NonNull
    private final AudioServerListener listener;

    @NonNull
    private final AudioStateMachine.InterruptionListener interruptionListener;

    @Nullable
    private volatile AudioMetadata activeMetadata;

    private int audioFilesPlayed;

    /* Constructors. */

    /**
     * Creates a new audio server.
     *
     * Note: This does not start the server. Use the {@link #create(Context, RhmiInfo, List, List,
     * AudioServerListener) create} static method to create AND start the server at once.
     *
     * @param context            Android context. Must not be {@code null}.
     * @param info               The {@link RhmiInfo} for the audio server. Must not be {@code
     * null}.
     * @param listener           Audio server listener that provides callbacks for various audio
     *                           operations. Must not be {@code null}.
     * @param serverCapabilities List of {@link CNCServerCapability CNC server capabilities} that is
     *                           announced to the RHMI during the connect phase. Must be not {@code
     *                           null}.
     * @param sessionCapabilities List of {@link CNCSessionCapability CNC session capabilities} that is
     *                           announced to the RHMI during the connect phase. Must be not {@code
     *                           null}.
     */
    private AudioServer(@NonNull final Context context,
        @NonNull final RhmiInfo info,
        @NonNull final AudioServerListener listener,
        @NonNull final List<CNCServerCapability> serverCapabilities,
        @NonNull final List<CNCSessionCapability> sessionCapabilities) {
        super();

        this.context = context;
        this.info = info;
        this.audioSettings = new AudioSettings();
        this.listener = listener;

        // The initial settings object is shared with the command server. updateAudioSettings
        // replaces the field, but the server keeps this first instance.
        this.commandServer = new CNCServer(
            info.getApplicationName(),
            this.audioSettings,
            new AudioServerCncServerHandler(),
            serverCapabilities,
            sessionCapabilities);

        // Buffering callbacks report position 0 whenever there is no player.
        this.interruptionListener = new AudioStateMachine.InterruptionListener() {
            @Override
            public void onInterruptionStart() {
                if (AudioServer.this.player != null) {
                    AudioServer.this.listener.onStartBuffering(AudioServer.this.player
                        .getPlaybackPosition());
                } else {
                    AudioServer.this.listener.onStartBuffering(0);
                }
            }

            @Override
            public void onInterruptionEnd() {
                if (AudioServer.this.player != null) {
                    AudioServer.this.listener.onStopBuffering(AudioServer.this.player
                        .getPlaybackPosition());
                } else {
                    AudioServer.this.listener.onStopBuffering(0);
                }
            }
        };
    }

    /* Static factory methods. */

    /**
     * Creates a new audio server.
     *
     * @param context            The Android context. Must not be {@code null}.
     * @param info               The {@link RhmiInfo} for the audio server. Must not be {@code
     * null}.
     * @param serverCapabilities List of {@link CNCServerCapability CNC server capabilities} that is
     *                           announced to the RHMI during the connect phase. Must be not {@code
     *                           null}.
     * @param sessionCapabilities List of {@link CNCSessionCapability CNC session capabilities} that is
     *                           announced to the RHMI during the connect phase. Must be not {@code
     *                           null}.
     * @param listener           Audio server listener that provides callbacks for various audio
     *                           operations. Must not be {@code null}.
     * @return The audio server instance. Never returns {@code null}.
     * @throws IOException If the server socket could not be opened.
     */
    @NonNull
    public static AudioServer create(@NonNull final Context context,
        @NonNull final RhmiInfo info,
        @NonNull final List<CNCServerCapability> serverCapabilities,
        @NonNull final List<CNCSessionCapability> sessionCapabilities,
        @NonNull final AudioServerListener listener) throws IOException {

        // The server is started right after construction. If start throws, the instance is
        // discarded and no server is returned.
        final AudioServer server = new AudioServer(context, info, listener, serverCapabilities,
            sessionCapabilities);
        server.commandServer.start();
        return server;
    }

    /* Audio server methods. */

    /**
     * Updates the audio settings of the client. This method will keep the audio setting of the
     * client in sync with the RHMI. Should be called if the user changed the audio settings in the
     * RHMI. Sends a CNC-Message containing the new audio settings to the RHMI.
     *
     * @param audioSettings the audio settings of the client. Must not be <code>null</code>.
     */
    public void updateAudioSettings(@NonNull final AudioSettings audioSettings) {
        L.v("updateAudioSettings(): Audio settings = %s.", audioSettings);
        this.audioSettings = audioSettings;
        // The settings are stored even without a client. They are passed to the command server
        // only at construction, so a replaced object is not seen there.
        if (this.audioStateMachine != null) {
            // The settings are always kept locally. They are only sent when play is currently
            // allowed. A later update is needed to push them once play is allowed.
            if (this.audioStateMachine.isPlayAllowed()) {
                final CNCMessage message = CNCMessageBuilder.createAudioSettingsUpdate(audioSettings);
                this.commandServer.sendMessage(message);
            }
        } else {
            L.e("[ERROR] updateAudioSettings() called, even no client "
                + "has been connected on the CNC channel!");
        }
    }

    /**
     * Get the Uri of this audio server that can be send to the RHMI via the rhmi method.
     *
     * @return the Uri of this audio server. Never returns <code>null</code>.
     */
    @NonNull
    public String getUri() {
        String ipAddress = getIpAddress();
        // The WLAN address is preferred. The hotspot interface is only searched when no WLAN
        // address exists and tethering is enabled in the RHMI configuration.
        if (ipAddress == null
            && RhmiApplicationManager.getInstance().getRhmiConfiguration().isTetheringEnabled()) {
            ipAddress = getWifiApIpAddress();
        }
        // If neither lookup finds an address, the string "null" ends up in the URI. The port is
        // whatever the command server bound to when it started.
        return "audi-control://" + ipAddress + ':' + this.commandServer.getPort();
    }

    /**
     * Plays the given stream task
     *
     * @param streamTask    the stream task
     * @param audioMetaData the optional audio metadata
     */
    public void play(@NonNull final StreamTask<MediaExtractorSink> streamTask,
        @Nullable final AudioMetadata audioMetaData) {
        play(streamTask, UNKNOWN_DURATION, audioMetaData);
    }

    /**
     * Plays the given stream task
     *
     * @param streamTask    the stream task
     * @param duration      the audio track duration in ms. (or 0 if unknown)
     * @param audioMetaData the optional audio metadata
     */
    public void play(@NonNull final StreamTask<MediaExtractorSink> streamTask,
        final int duration,
        @Nullable final AudioMetadata audioMetaData) {

        play(streamTask, duration, audioMetaData, true);
    }

    /**
     * Plays the given stream task
     *
     * @param streamTask    the stream task
     * @param duration      the audio track duration in ms. (or 0 if unknown)
     * @param audioMetaData the optional audio metadata
     * @param metadataChanged the audio files metadata got changed since last play.
     */
    public void play(@NonNull final StreamTask<MediaExtractorSink> streamTask,
        final int duration,
        @Nullable final AudioMetadata audioMetaData,
        final boolean metadataChanged) {

        L.v("play(): streamTask = %s, duration = %d, audioMetaData = %s, metadataChanged = %b.",
                streamTask,
                duration,
                audioMetaData,
                metadataChanged);

        if (this.player != null) {
            // When play is not allowed within the retry window, the stream task is dropped
            // silently.
            if (waitForPlayAllowed()) {
                final AudioStreamTask audioStreamTask = new AudioStreamTask(streamTask, duration);
                this.player.play(audioStreamTask, metadataChanged);
                // Metadata is stored only after the player accepted the task, and only if the RHMI
                // supports it. Otherwise the previous metadata stays active.
                if (audioMetaData != null && this.commandServer.supportsCNCMetadata()) {
                    this.activeMetadata = audioMetaData;
                }
            }
        } else {
            L.e("[ERROR] play() called, even no client has been connected on the CNC channel!");
        }
    }

    /**
     * Plays the given stream task from the transmitted position in ns
     *
     * @param streamTask    the stream task
     * @param duration      the audio track duration in ms. (or 0 if unknown)
     * @param audioMetaData the optional audio metadata
     * @param position      the desired start position (in ns)
     */
    public void playFromPosition(@NonNull final StreamTask<MediaExtractorSink> streamTask,
        final int duration,
        @Nullable final AudioMetadata audioMetaData,
        final int position) {
        L.v("playFromPosition(): streamTask = %s, duration = %d, audioMetaData = %s, "
                + "position = %d",
            streamTask,
            duration,
            audioMetaData,
            position);

        if (this.player != null) {
            if (waitForPlayAllowed()) {
                final AudioStreamTask audioStreamTask = new AudioStreamTask(streamTask, duration);
                this.player.play(audioStreamTask, true);
                // The seek is applied after play so that it targets the newly queued task. Passing
                // true marks the metadata as changed.
                this.player.seekToPosition(position);

                if (audioMetaData != null && this.commandServer.supportsCNCMetadata()) {
                    this.activeMetadata = audioMetaData;
                }
            }
        } else {
            L.e("[ERROR] playFromPosition() called, even no client has been connected "
                    + "on the CNC channel!");
        }
    }

    /**
     * Updates the currently active capabilities of this CNC server.
     *
     * @param newActiveCapabilities the new list of active session capabilities. Must not be {@code
     *                              null}.
     */
    public void updateActiveCapabilities(
        @NonNull final List<CNCSessionCapability> newActiveCapabilities) {
        L.v("updateActiveCapabilities()");
        this.commandServer.updateSessionCapabilities(newActiveCapabilities);
    }

    /**
     * Updates the play mode of the player.
     *
     * @param repeatScope the new repeat scope.
     * @param isShuffled  is the playlist shuffled
     */
    public void updatePlayMode(@NonNull final CNCRepeatScope repeatScope,
        final boolean isShuffled) {
        L.v("updatePlayMode(): playMode = %s, isShuffled = %b", repeatScope, isShuffled);

        this.commandServer.sendMessage(CNCMessageBuilder
            .createPlayModeUpdate(repeatScope, isShuffled));
    }

    /**
     * Sends a media error update that indicates a fatal error and shuts down this audio server.
     */
    public void shutdownWithError() {
        // The error update is sent before the command server is stopped. Sending it afterwards
        // would have no open channel to go to.
        this.commandServer.sendMessage(CNCMessageBuilder.createMediaErrorUpdate());
        shutdown();
    }

    /**
     * This is a synchronous call. We wait until we are allowed to play. Internally this checks if
     * {@link AudioStateMachine#isPlayAllowed()} returns {@code true}. If not, it will retry 5 times
     * after an individual timeout of 0/100/200/300/400 ms. If all attempts are failing we will
     * return {@code false}.
     *
     * @return {@code true} on success, {@code false} otherwise.
     */
    private boolean waitForPlayAllowed() {
        L.v("waitForPlayAllowed()");

        final boolean isPlayAllowed;

        if (this.audioStateMachine == null) {
            L.e("[ERROR] waitForPlayAllowed() called, even no client "
                + "has been connected on the CNC channel!");
            isPlayAllowed = false;
        } else if (this.audioStateMachine.isPlayAllowed()) {
            isPlayAllowed = true;
        } else {
            boolean receivedPlayedAllowed = false;

            // The waits are 0, 100, 200, 300 and 400 ms, so at most 1000 ms are spent sleeping in
            // total. The first pass sleeps 0 ms and simply re-checks the flag. This blocks the
            // calling thread, so it should not be called from a thread that has to deliver the
            // play allowed message.
            for (int i = 0; i < 5; ++i) {
                L.w("waitForPlayAllowed(): Waiting for play allowed message (%d ms)", i * 100);
                SystemClock.sleep(i * 100);

                final AudioStateMachine stateMachine = this.audioStateMachine;
                if (stateMachine != null && stateMachine.isPlayAllowed()) {
                    L.d("waitForPlayAllowed(): Playing now allowed!");
                    receivedPlayedAllowed = true;
                    break;
                }
            }

            if (!receivedPlayedAllowed) {
                L.w("waitForPlayAllowed(): We waited but did not receive any play allowed "
                    + "message");
            }

            isPlayAllowed = receivedPlayedAllowed;
        }

        return isPlayAllowed;
    }

    /**
     * Shuts this audio server down.
     */
    public void shutdown() {
        L.i("shutdown()");
        this.commandServer.stop();
    }

    /**
     * The Audio server player listener is used for various callbacks.
     */
    private class AudioServerPlayerListener implements PCMPlayer.PlayerListener {
        @Override
        public void onBufferFlushNeeded() {
            L.v("onBufferFlushNeeded()");
            AudioServer.this.commandServer.sendMessage(CNCMessageBuilder.createFlushBufferUpdate());
        }

        @Override
        public void onMetaDataChanged() {
            L.v("onMetaDataChanged()");
            sendMetadataChangedEvent();
        }

        @Override
        public void onAudioSourceReplaced() {
            L.v("onAudioSourceReplaced()");
            createMeteringReport();
        }

        @Override
        public void onPlaybackFailed() {
            L.v("onPlaybackFailed()");
            AudioServer.this.listener.onPlaybackFailed();
        }
    }

    /**
     * The Audio server cnc server handler is used for various callbacks.
     */
    private class AudioServerCncServerHandler implements CNCServer.CNCServerHandler {

        @Override
        public void onConnect() {
            L.i("onConnect()");

            RhmiApplicationManager.getInstance().updateMediaState(info.getContextId(), true);

            // A new state machine and player are built for every connection, so no playback state
            // carries over from an earlier session. The state machine has to exist before the
            // player, because the player is given it. It is only moved to initialized once the
            // player is set up.
            audioStateMachine = new AudioStateMachine(interruptionListener);
            player = new PCMPlayer(info.getApplicationName(),
                audioStateMachine,
                commandServer,
                new AudioServerPlayerListener());
            audioStateMachine.transitionInitialized();
        }

        @Override
        public void onDisconnect() {
            L.i("onDisconnect()");

            RhmiApplicationManager.getInstance().updateMediaState(info.getContextId(), false);

            // The position is read before the player is dropped, so the listener still gets the
            // last known position.
            if (AudioServer.this.player != null) {
                AudioServer.this.listener.onAudioDisconnected(AudioServer.this.player.getPlaybackPosition());
            } else {
                AudioServer.this.listener.onAudioDisconnected(0);
            }

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.transitionShutdown();
            }

            // Both are set to null after the shutdown transition. Every later command treats null
            // as "no client connected" and reports 0 as the position.
            AudioServer.this.player = null;
            AudioServer.this.audioStateMachine = null;
        }

        @Override
        public void onPlayAllowed() {
            L.i("onPlayAllowed()");
            // This sends a PCM transfer update with false and clears the interruption before play
            // is allowed. The order means the state machine is no longer interrupted by the time
            // the listener is told it may play.
            clearInterruptedState();

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.setPlayAllowed(true);
            } else {
                L.e("[ERROR] onPlayAllowed() called, even no client "
                    + "has been connected on the CNC channel!");
            }

            AudioServer.this.listener.onPlayAllowed();
        }

        /**
         * This is only a query from the RHMI, but when the listener agrees, the buffers are
         * flushed at once as a side effect, before performSkip arrives.
         */
        @Override
        public boolean isSkipPossible(final int steps) {
            L.i("isSkipPossible(): Steps = %d", steps);
            final boolean isPossible = AudioServer.this.listener.isSkipPossible(steps);

            if (isPossible) {
                L.i("Skip is possible. INSTANT FLUSH!");

                // The order matters. Local decoding stops first, then the RHMI is told to flush
                // its buffer, then the local buffer is emptied. Data from the old track that is
                // still being decoded therefore cannot be pushed again after the flush.
                if (AudioServer.this.player != null) {
                    AudioServer.this.player.stopDecodingAndBuffering();
                } else {
                    L.e("[ERROR] isSkipPossible() called, even no client "
                        + "has been connected on the CNC channel!");
                }

                AudioServer.this.commandServer.sendMessage(CNCMessageBuilder.createFlushBufferUpdate());

                if (AudioServer.this.player != null) {
                    AudioServer.this.player.flushLocalBuffer();
                } else {
                    L.e("[ERROR] isSkipPossible() called, even no client "
                        + "has been connected on the CNC channel!");
                }
            }

            return isPossible;
        }

        @Override
        public void performSkip(final int steps) {
            L.i("performSkip(): Steps = %d", steps);
            AudioServer.this.listener.performSkip(steps);
        }

        @Override
        public void onResume() {
            L.i("onResume()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.transitionResume();
            } else {
                L.e("[ERROR] onResume() called, even no client "
                    + "has been connected on the CNC channel!");
            }

            if (AudioServer.this.player != null) {
                AudioServer.this.player.normalPlayback();
            } else {
                L.e("[ERROR] onResume() called, even no client "
                    + "has been connected on the CNC channel!");
            }

            if (AudioServer.this.player != null) {
                AudioServer.this.listener.onAudioResumed(AudioServer.this.player.getPlaybackPosition());
            } else {
                AudioServer.this.listener.onAudioResumed(0);
            }
        }

        @Override
        public void onPause() {
            L.i("onPause()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.transitionPause();

                if (AudioServer.this.player != null) {
                    AudioServer.this.listener.onAudioPaused(AudioServer.this.player.getPlaybackPosition());
                } else {
                    AudioServer.this.listener.onAudioPaused(0);
                }
            } else {
                L.e("[ERROR] onPause() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }

        @Override
        public void onStop() {
            L.i("onStop()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.transitionStop();

                if (AudioServer.this.player != null) {
                    AudioServer.this.listener.onAudioStopped(AudioServer.this.player.getPlaybackPosition());
                } else {
                    AudioServer.this.listener.onAudioStopped(0);
                }
            } else {
                L.e("[ERROR] onStop() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }

        @Override
        public void onSyncStart() {
            L.v("onSyncStart()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.startSynchronizing();
            } else {
                L.e("[ERROR] onSyncStart() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }

        @Override
        public void onSyncStop() {
            L.v("onSyncStop()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.stopSynchronizing();
            } else {
                L.e("[ERROR] onSyncStop() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }

        @Override
        public void onSeek(@NonNull final CNCMessage cncMessage,
            @NonNull final CNCRate rate,
            @NonNull final String direction,
            final int fromPosition) {

            L.d("onSeek(): Rate = %s, direction = %s, fromPosition = %d.",
                rate.getRateString(),
                direction,
                fromPosition);

            // If there is no player, or the direction is neither "forward" nor "backward", the
            // RHMI is answered with PLAYING.
            CNCPlayerState newState = CNCPlayerState.PLAYING;

            if (AudioServer.this.player != null) {
                if (direction.equals("forward")) {
                    // Fast forwarding.
                    if (AudioServer.this.player.fastForward(rate.getSpeed(), fromPosition)) {
                        newState = CNCPlayerState.FAST_FORWARD;
                    } else {
                        newState = CNCPlayerState.PLAYING;
                    }
                } else if (direction.equals("backward")) {
                    // Fast backwarding.
                    if (AudioServer.this.player.rewind(rate.getSpeed(), fromPosition)) {
                        newState = CNCPlayerState.FAST_BACKWARD;
                    } else {
                        // Fast backwarding is not possible, can't switch state.
                        newState = CNCPlayerState.PLAYING;
                    }
                }
            } else {
                L.e("[ERROR] onSeek() called, even no client "
                    + "has been connected on the CNC channel!");
            }

            // The listener is told a seek started even when the player refused it or is missing.
            AudioServer.this.listener.onSeekStarted(fromPosition, direction, rate);

            final CNCMessage responseMessage = CNCMessageBuilder.createPlayStateResponse(cncMessage,
                newState,
                rate);
            AudioServer.this.commandServer.sendMessage(responseMessage);
        }

        @Override
        @NonNull
        public CNCPlayerState onSeekToPosition(final int toPosition) {
            L.i("onSeekToPosition(): toPosition = %d.", toPosition);

            final CNCPlayerState newState;

            if (AudioServer.this.player != null) {
                // The listener receives the position from before the seek, so this must run before
                // seekToPosition moves the player.
                AudioServer.this.listener.onSeekToPosition(AudioServer.this.player.getPlaybackPosition(),
                    toPosition);
                newState = AudioServer.this.player.seekToPosition(toPosition);
            } else {
                L.e("[ERROR] onSeekToPosition() called, even no client "
                    + "has been connected on the CNC channel!");
                // Without a player the seek is acknowledged as UNCHANGED_OK rather than as an
                // error.
                newState = CNCPlayerState.UNCHANGED_OK;
            }

            return newState;
        }

        @Override
        public void onPlayModeUpdate(@NonNull final CNCRepeatScope repeatScope,
            final boolean isShuffled) {
            L.i("onPlayModeUpdate(): repeatScope = %s, isShuffled = %b",
                repeatScope,
                isShuffled);
            AudioServer.this.listener.onPlayModeUpdate(repeatScope, isShuffled);
        }

        @Override
        public void onTrackEnd() {
            L.i("onTrackEnd()");
            // The metering report is taken while the finished track is still the player's current
            // task, before the state machine moves on.
            createMeteringReport();

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.transitionPlaybackFinished();
            } else {
                L.e("[ERROR] onTrackEnd() called, even no client "
                    + "has been connected on the CNC channel!");
            }

            AudioServer.this.listener.onPlaybackFinished();
        }

        @Override
        public void onRemoteBufferSpaceUpdated(final int bufferSpaceInSeconds) {
            L.i("onRemoteBufferSpaceUpdated(): bufferSpaceInSeconds = %d", bufferSpaceInSeconds);

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.setRemoteBufferSpace(bufferSpaceInSeconds);
            } else {
                L.e("[ERROR] onRemoteBufferSpaceUpdated() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }

        @Override
        public boolean isInterrupted() {
            L.i("isInterrupted()");

            final boolean isInterrupted;

            if (AudioServer.this.audioStateMachine != null) {
                isInterrupted = AudioServer.this.audioStateMachine.isInterrupted();
            } else {
                L.e("[ERROR] isInterrupted() called, even no client "
                    + "has been connected on the CNC channel!");
                // With no state machine this reports interrupted, which is the conservative
                // answer.
                isInterrupted = true;
            }

            return isInterrupted;
        }

        @Override
        public void stopInterruption() {
            L.i("stopInterruption()");

            if (AudioServer.this.audioStateMachine != null) {
                AudioServer.this.audioStateMachine.stopInterruption();
            } else {
                L.e("[ERROR] stopInterruption() called, even no client "
                    + "has been connected on the CNC channel!");
            }
        }
    }

    /**
     * Creates a meteoring report. (Only if there is an audio stream that can be reported.)
     */
    private void createMeteringReport() {
        L.v("createMeteringReport()");

        // Without a player there is nothing to report, so only an error is logged.
        if (this.player != null) {
            final AudioStreamTask audioStreamTask = this.player.getCurrentAudioStreamTask();
            if (audioStreamTask != null) {
                final MediaExtractorSink mediaExtractorSink = audioStreamTask.getStreamTask()
                    .getStream()
                    .getAssignedSink();
                // It could be the case that we did not even start a sink.
                if (mediaExtractorSink != null) {
                    this.listener.onMeteringReport(audioStreamTask.getStreamTask(),
                        mediaExtractorSink.getProducedNanoSeconds());
                }
            }
        } else {
            L.e("[ERROR] createMeteringReport() called, even no client "
                + "has been connected on the CNC channel!");
        }
    }

    /**
     * Clears the interrupted state. This means: Sending stop ptt update and stop the interrupted
     * state via state machine
     */
    private void clearInterruptedState() {
        L.v("clearInterruptedState()");

        this.commandServer.sendMessage(CNCMessageBuilder.createPCMTransferUpdate(false));

        if (this.audioStateMachine != null) {
            this.audioStateMachine.stopInterruption();
        } else {
            L
                .e("[ERROR] clearInterruptedState() called, even no client has been connected on the CNC channel!");
        }
    }

    /**
     * This sends a metadata changed event to inform the RHMI about a metadata change. This also
     * increments the currently played audio files
     */
    private void sendMetadataChangedEvent() {
        L.v("sendMetadataChangedEvent(): ActiveMetadata = %s", this.activeMetadata);
        final CNCMessage metaMessage =
            CNCMessageBuilder.createMetaDataChangedUpdate(++this.audioFilesPlayed, this.activeMetadata);
        this.commandServer.sendMessage(metaMessage);
    }

    /**
     * This triggers a metadata changed message for the RHMI in case the RHMI app wants to inform the
     * RHMI of a meta data change
     */
    public void triggerMetadataChangedEvent(@Nullable final AudioMetadata audioMetaData) {
        L.v("triggerMetadataChangedEvent(): audioMetadata = %s", audioMetaData);

        // The metadata is only stored when the RHMI supports CNC metadata. The change event is
        // sent either way, possibly carrying the older or null metadata.
        if (this.commandServer.supportsCNCMetadata()) {
            this.activeMetadata = audioMetaData;
        }
        sendMetadataChangedEvent();
    }

    /**
     * Get the IP address of this audio server from the current WLAN connection.
     *
     * @return IP address or <code>null</code> if no IP address could be found.
     */
    @Nullable
    private String getIpAddress() {
        String ipAddress = null;

        final Context applicationContext = this.context.getApplicationContext();
        final WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final int ipInt = wifiInfo.getIpAddress();

            // A zero from WifiInfo means no address is assigned, which happens for example when
            // the phone is not joined to a WLAN. In that case null is returned and the caller may
            // fall back to the hotspot address.
            if (ipInt != INVALID_IP_ADDRESS) {
                ipAddress = String.format(Locale.US,
                    "%d.%d.%d.%d",
                    ipInt & 0xFF,
                    (ipInt >> 8) & 0xFF,
                    (ipInt >> 16) & 0xFF,
                    (ipInt >> 24) & 0xFF);
            }
        }

        return ipAddress;
    }

    /**
     * Get the WifiAP IP address of this phone. This is used for Tethering communication.
     *
     * @return The WifiAP IP address or <code>null</code> if no WifiAP IP address could be found.
     */
    @Nullable
    private String getWifiApIpAddress() {
        @Nullable String wifiApIpAddress = null;
        try {
            final Enumeration<NetworkInterface> allNetworkInterfaces =
                NetworkInterface.getNetworkInterfaces();

            // Loop over all network interfaces.
            while (allNetworkInterfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = allNetworkInterfaces.nextElement();

                // Any interface whose name contains "wlan" is taken as the hotspot interface. The
                // first non-loopback IPv4 address found is used.
                if (networkInterface.getName().contains("wlan")) {
                    final Enumeration<InetAddress> inetAddresses = networkInterface
                        .getInetAddresses();
                    // Loop over all ip addresses of the current network interface.
                    while (inetAddresses.hasMoreElements()) {
                        final InetAddress inetAddress = inetAddresses.nextElement();
                        // Only handle address that are not loop back addresses and that have
                        // exactly 4 bytes. (4 byte as we only support IPv4)
                        if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                            L.d(inetAddress.getHostAddress());
                            wifiApIpAddress = inetAddress.getHostAddress();
                            break;
                        }
                    }

                    // Stops at the first interface that produced an address. Later wlan interfaces
                    // are ignored.
                    if (!StringUtil.isBlank(wifiApIpAddress)) {
                        break;
                    }
                }
            }
        } catch (final SocketException ex) {
            L.e(ex, "getWifiApIpAddress(): Socket Exception");
        }

        return wifiApIpAddress;
    }

    /**
     * Get the current playback position in ms.
     *
     * @return the current playback position in ms, or 0 if there currently is no file being played.
     */
    public int getCurrentPlaybackPosition() {
        final int playbackPosition;

        if (this.player != null) {
            playbackPosition = this.player.getPlaybackPosition();
        } else {
            playbackPosition = 0;
        }

        return playbackPosition;
    }

    /**
     * Get the current buffer fill level.
     *
     * @return the current buffer fill level in ms or 0 if there currently is no file being played
     */
    public int getCurrentBufferFillLevel() {
        final int bufferFillLevel;
        // Returns 0 when there is no player or no current task.
        if (this.player != null && this.player.getCurrentAudioStreamTask() != null) {
            bufferFillLevel = this.player.getCurrentAudioStreamTask().getBufferFillLevel();
        } else {
            bufferFillLevel = 0;
        }

        return bufferFillLevel;
    }

    /**
     * The audio server listener is a public interface for audio operations. We will provide
     * callbacks for events like the playback starts, stops, the playback status, etc.
     */
    public interface AudioServerListener {
        /**
         * Callback when metering information is available
         *
         * @param streamTask          the stream task for witch the information is available
         * @param producedNanoSeconds the produced nanoseconds of the stream
         */
        void onMeteringReport(@NonNull StreamTask<MediaExtractorSink> streamTask,
            long producedNanoSeconds);

        /**
         * Callback when the repeatScope state or the shuffle state changed.
         *
         * @param repeatScope the new repeat scope.
         * @param isShuffled  is the playlist shuffled?
         */
        void onPlayModeUpdate(@NonNull CNCRepeatScope repeatScope, boolean isShuffled);

        /**
         * Callback when the playback was paused
         *
         * @param playbackPosition the current position
         */
        void onAudioPaused(int playbackPosition);

        /**
         * Callback when the playback was stopped
         *
         * @param playbackPosition the current position
         */
        void onAudioStopped(int playbackPosition);

        /**
         * Callback when the playback was resumed
         *
         * @param playbackPosition the current position
         */
        void onAudioResumed(int playbackPosition);

        /**
         * Callback when the audio was disconnected
         *
         * @param playbackPosition the current position
         */
        void onAudioDisconnected(int playbackPosition);

        /**
         * Callback when the playback can be started
         */
        void onPlayAllowed();

        /**
         * Callback when the current track playback is finished
         */
        void onPlaybackFinished();

        /**
         * Tells the listener that a seek started
         *
         * @param fromPosition the current position
         */
        void onSeekStarted(int fromPosition, @NonNull String direction, @NonNull CNCRate rate);

        /**
         * Tells the listener that there was a successful seek to position
         *
         * @param fromPosition the  current position
         * @param toPosition   the desired position
         */
        void onSeekToPosition(int fromPosition, int toPosition);

        /**
         * Callback when the user requested a skip (previous/next)
         *
         * @param forwardBackward forward/backward value
         */
        void performSkip(int forwardBackward);

        /**
         * Callback when the user requested a skip (forwards/backwards)
         *
         * @param forwardBackward forward/backward value
         * @return whether a skip is possible
         */
        boolean isSkipPossible(int forwardBackward);

        /**
         * Callback when the system started buffering
         *
         * @param playbackPosition the current position
         */
        void onStartBuffering(int playbackPosition);

        /**
         * Callback when the system stopped buffering
         *
         * @param playbackPosition the current position
         */
        void onStopBuffering(int playbackPosition);

        /**
         * Callback when the playback has failed
         */
        void onPlaybackFailed();
    }
}
