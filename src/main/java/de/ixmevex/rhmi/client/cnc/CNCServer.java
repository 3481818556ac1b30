/*
 * Runs a TCP server on a system-chosen port that talks to one client at a time. It dispatches each
 * received CNC message by name to a CNCServerHandler callback and usually writes a response. start
 * creates a CNCServerThread that accepts a connection, parses messages in a loop and, on an I/O or
 * parse failure, closes the streams, reports a disconnect and waits for the next client. Outgoing
 * messages go through sendMessage, which is synchronized on both the server and the thread. This
 * keeps responses from the reading thread and updates sent from other threads from interleaving on
 * the stream.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.AudioSettings;
import de.ixmevex.rhmi.util.SemanticVersionUtil;
import de.ixmevex.utility.util.IOUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CNCServer {

    private static final String VERSION_2_0 = "2.0";

    /**
     * A send slower than this, for example 300 ms, is only logged as a warning; the message is
     * still sent.
     */
    private static final int SENDING_TOLERANCE_MS = 250;

    @NonNull private final String applicationName;
    @NonNull private final AudioSettings audioSettings;
    @NonNull private final CNCServerHandler handler;
    @NonNull private final List<CNCServerCapability> serverCapabilities;
    /**
     * Replaced by updateSessionCapabilities and reported in every device info response.
     */
    @NonNull private List<CNCSessionCapability> sessionCapabilities;

    /**
     * Server-level connection flag. stopThread reads it to decide whether onDisconnected still has
     * to be reported.
     */
    @NonNull private final AtomicBoolean connected;

    /**
     * Null until start. After stop it keeps the stopped thread, which start then replaces.
     */
    @Nullable private CNCServerThread serverThread;
    /**
     * Stays false until an inform_init_data message arrives. It is not reset on disconnect.
     */
    private boolean supportsCNCMetadata;

    public CNCServer(@NonNull String applicationName, @NonNull AudioSettings audioSettings, @NonNull CNCServerHandler handler,
                     @NonNull List<CNCServerCapability> serverCapabilities, @NonNull List<CNCSessionCapability> sessionCapabilities) {
        this.applicationName = applicationName;
        this.audioSettings = audioSettings;

        this.serverCapabilities = serverCapabilities;
        this.sessionCapabilities = sessionCapabilities;

        this.handler = handler;
        this.connected = new AtomicBoolean(false);
    }

    public boolean supportsCNCMetadata() {
        return supportsCNCMetadata;
    }

    /**
     * The list comparison ignores order. The update is sent before the field is replaced, so if
     * sendMessage throws because the server was never started, the stored capabilities stay
     * unchanged.
     */
    public void updateSessionCapabilities(@NonNull List<CNCSessionCapability> updatedCapabilities) {

        if (CNCSessionCapability.same(updatedCapabilities, sessionCapabilities)) {
            L.i("Session capabilities did not change. Omitting update.");
        } else {
            CNCMessage message = CNCMessageBuilder.createActiveCapabilitiesUpdate(updatedCapabilities);
            sendMessage(message);

            this.sessionCapabilities = updatedCapabilities;
        }
    }

    public boolean isSupportedServerCapability(@NonNull CNCServerCapability capability) {
        return serverCapabilities.contains(capability);
    }

    /**
     * A new thread is only made when there is none or the previous one has left run. Each new
     * thread binds a new ServerSocket, so the port must be read again after a restart.
     */
    public void start() throws IOException, IllegalStateException {

        L.d("start()");

        if (serverThread == null || !serverThread.running.get()) {
            serverThread = new CNCServerThread(this);
            serverThread.start();
        } else {
            throw new IllegalStateException("Server is already running");
        }
    }

    public void stop() {

        L.v("stop()");

        if (serverThread != null) {

            serverThread.stopThread();

        } else {

            L.e("stop(): Server hasn't been started yet! -> Can't stop.");
        }
    }

    /**
     * Throws only when start was never called; after stop it still returns the old thread's port.
     */
    public int getPort() throws IllegalStateException {
        if (serverThread != null) {
            return serverThread.getPort();
        } else {
            throw new IllegalStateException("Server not running");
        }
    }

    /**
     * Throws only when start was never called. If a thread exists but no client is connected, the
     * thread drops the message without an exception. Logging covers only messages for which
     * isCncMessage is true.
     */
    public synchronized void sendMessage(@NonNull CNCMessage message) throws IllegalStateException {

        if (serverThread != null) {
            serverThread.sendMessage(message);

            if (message.isCncMessage()) {
                L.v("sendMessage(): < Message sent (type = %s, name = %s, payload = %s)",
                        message.getType(),
                        message.getName(),
                        message.getPayload().toString()
                );
            }

        } else {
            throw new IllegalStateException("No client connected");
        }
    }

    private void onConnected() {

        L.d("onConnected(): (=o=) CNC Connected for %s", applicationName);
        connected.set(true);
        handler.onConnect();
    }

    private void onDisconnected() {

        L.d("onDisconnected(): (=/=) CNC Disconnected for %s", applicationName);
        connected.set(false);
        handler.onDisconnect();
    }

    /**
     * Runs on the server thread. Every handler callback therefore blocks the reading of the next
     * message until it returns.
     */
    private void onMessageReceived(@NonNull CNCMessage message) {

        L.v("onMessageReceived(): > Message received (type = %s, name = %s, payload = %s)",
                message.getType(),
                message.getName(),
                message.getPayload().toString()
        );

        // Names the server does not handle, such as TIME_UPDATE, fall to the default branch and
        // are logged and ignored.
        switch (message.getName()) {
            case INFORM_INIT_DATA:
                handleInformInitData(message);
                break;

            case GET_DEVICE_INFO:
                handleGetDeviceInfo(message);
                break;

            case PLAY_ALLOWED:
                handlePlayAllowed(message);
                break;

            case SKIP:
                handleSkip(message);
                break;

            case PAUSE:
                handlePause(message);
                break;

            case RESUME:
                handleResume(message);
                break;

            case STOP:
                handleStop(message);
                break;

            case SEEK:
                handleSeek(message);
                break;

            case SEEK_TO_POSITION:
                handleSeekToPosition(message);
                break;

            case SYNC_START:
                handleSyncStart(message);
                break;

            case SYNC_STOP:
                handleSyncStop(message);
                break;

            case PLAY_MODE:
                handlePlayMode(message);
                break;

            case TRACK_END_ACK:
                handleTrackEndAcknowledged(message);
                break;

            default:
                L.w("onMessageReceived(): Unknown CNC message: %s", message.getName());
                break;
        }
    }

    /**
     * Whatever state the handler returns is echoed back, always with rate 1X.
     */
    private void handleSeekToPosition(@NonNull CNCMessage message) {
        int fromPosition = message.getPayload().getInt("position");

        L.v("seekToPosition(): From position %d.", fromPosition);

        CNCPlayerState playerState = handler.onSeekToPosition(fromPosition);
        sendMessage(CNCMessageBuilder.createPlayStateResponse(message, playerState, CNCRate.R1X));
    }

    private void handleInformInitData(@NonNull CNCMessage message) {

        String version = message.getPayload().getString("mib_media_version");
        // The client counts as supporting metadata when its version compares at or above "2.0".
        // For example, "2.1" gives true and "1.9" gives false.
        supportsCNCMetadata = SemanticVersionUtil.compare(version, VERSION_2_0) >= 0;
        CNCMessage initDataResponse = CNCMessageBuilder.createEmptyResponse(message);
        sendMessage(initDataResponse);
    }

    private void handleGetDeviceInfo(@NonNull CNCMessage message) {

        // The device info response goes out first, followed by an unsolicited audio settings
        // update.
        CNCMessage deviceInfoResponse = CNCMessageBuilder.createDeviceInfoResponse(message, serverCapabilities, sessionCapabilities);
        sendMessage(deviceInfoResponse);
        CNCMessage audioSettingsUpdate = CNCMessageBuilder.createAudioSettingsUpdate(audioSettings);
        sendMessage(audioSettingsUpdate);
    }

    private void handleSyncStop(@NonNull CNCMessage message) {

        // A missing neededSeconds property raises AssertionError here, before onSyncStop runs and
        // before any response is sent.
        handler.onRemoteBufferSpaceUpdated(message.getPayload().getInt("neededSeconds"));
        handler.onSyncStop();
        sendMessage(CNCMessageBuilder.createEmptyResponse(message));
    }

    private void handleSyncStart(@NonNull CNCMessage message) {

        handler.onSyncStart();
        sendMessage(CNCMessageBuilder.createEmptyResponse(message));
    }

    /**
     * No response is sent here; the handler receives the original message so it can answer itself.
     * All three properties are read before the rate is parsed, so a missing property fails first.
     */
    private void handleSeek(@NonNull CNCMessage message) {

        CNCPayload seekPayload = message.getPayload();
        String speed = seekPayload.getString("speed");
        String seekDirection = seekPayload.getString("direction");
        int fromPosition = seekPayload.getInt("position");

        L.d("seek(" + speed + ", " + seekDirection + ", " + fromPosition + ")");

        CNCRate rate;
        try {
            rate = CNCRate.getFromRateString(speed);
        } catch (IllegalArgumentException e) {
            L.w(e, "seek(): Unknown rate %s. -> Ignore.", speed);
            return;
        }
        handler.onSeek(message, rate, seekDirection, fromPosition);
    }

    private void handleStop(@NonNull CNCMessage message) {

        handler.onStop();
        // The response is always STOPPED at rate 0X, whatever the handler did.
        sendMessage(CNCMessageBuilder.createPlayStateResponse(message, CNCPlayerState.STOPPED, CNCRate.R0X));
    }

    private void handleResume(@NonNull CNCMessage message) {

        handler.onResume();

        CNCMessage resumeResponse = CNCMessageBuilder.createPlayStateResponse(message, CNCPlayerState.PLAYING, CNCRate.R1X);

        sendMessage(resumeResponse);
    }

    private void handlePause(@NonNull CNCMessage message) {

        // When an interruption is active, it is ended and a pcm_transfer update with false is sent
        // before the pause response. The client then sees both messages in that order.
        if (handler.isInterrupted()) {
            handler.stopInterruption();

            CNCMessage stopInterruption = CNCMessageBuilder.createPCMTransferUpdate(false);

            sendMessage(stopInterruption);
        }

        handler.onPause();

        CNCMessage pauseResponse = CNCMessageBuilder.createPlayStateResponse(message, CNCPlayerState.PAUSED, CNCRate.R0X);

        sendMessage(pauseResponse);
    }

    private void handleSkip(@NonNull CNCMessage message) {

        CNCPayload payload = message.getPayload();

        int steps = payload.getInt("count");

        // For example, count 2 with "backward" gives -2. Any other direction string counts as
        // forward.
        if (payload.getString("direction").equals("backward")) {
            steps *= -1;
        }

        boolean isSkipPossible = handler.isSkipPossible(steps);
        if (isSkipPossible) {
            // The OK response is sent before performSkip runs, so the client is answered before
            // the skip takes effect.
            CNCMessage skipResponse = CNCMessageBuilder.createPlayStateResponse(message, CNCPlayerState.UNCHANGED_OK, CNCRate.R1X);

            sendMessage(skipResponse);

            handler.performSkip(steps);
        } else {
            CNCMessage skipResponse = CNCMessageBuilder.createPlayStateResponse(message, CNCPlayerState.UNCHANGED_NOK, CNCRate.R1X);

            sendMessage(skipResponse);
        }
    }

    private void handlePlayAllowed(@NonNull CNCMessage message) {

        // The response is sent before the handler is told that play is allowed.
        CNCMessage playAllowedResponse = CNCMessageBuilder.createEmptyResponse(message);
        sendMessage(playAllowedResponse);

        handler.onPlayAllowed();
    }

    private void handlePlayMode(@NonNull CNCMessage message) {

        CNCPayload payload = message.getPayload();
        // An unknown repeatScope throws IllegalArgumentException from fromValue before the handler
        // is called or any response is sent.
        CNCRepeatScope repeatScope = CNCRepeatScope.fromValue(payload.getString("repeatScope"));
        boolean randomMode = payload.getBoolean("randomMode");

        handler.onPlayModeUpdate(repeatScope, randomMode);
        // The response echoes the parsed values after the handler has applied them.
        sendMessage(CNCMessageBuilder.createPlayModeResponse(message, repeatScope, randomMode));
    }

    private void handleTrackEndAcknowledged(@NonNull CNCMessage message) {

        handler.onTrackEnd();
        sendMessage(CNCMessageBuilder.createEmptyResponse(message));
    }

    /**
     * Callbacks run on the server thread, called from onMessageReceived. onConnect and
     * onDisconnect come from the thread's connection handling, and onDisconnect can also come from
     * stop on the caller's thread. onSeek is the only message callback that must answer the client
     * itself.
     */
    public interface CNCServerHandler {

        void onConnect();

        void onDisconnect();

        boolean isSkipPossible(int steps);

        void performSkip(int steps);

        boolean isInterrupted();

        void stopInterruption();

        void onPlayAllowed();

        void onPause();

        void onResume();

        void onStop();

        CNCPlayerState onSeekToPosition(int fromPosition);

        void onSeek(@NonNull CNCMessage message, @NonNull CNCRate rate, @NonNull String seekDirection, int fromPosition);

        void onSyncStart();

        void onSyncStop();

        void onRemoteBufferSpaceUpdated(int neededSeconds);

        void onPlayModeUpdate(@NonNull CNCRepeatScope repeatScope, boolean randomMode);

        void onTrackEnd();
    }

    /**
     * running keeps the per-connection read loop going and canRun keeps the accept loop going.
     * connected decides whether sendMessage writes. stopThread clears all three flags.
     */
    private static class CNCServerThread extends Thread {

        @NonNull private final CNCServer cncServer;
        @NonNull private final ServerSocket serverSocket;
        @NonNull private final AtomicBoolean running;
        @NonNull private final AtomicBoolean connected;
        @NonNull private final AtomicBoolean canRun;

        @Nullable private InputStream inputStream;
        @Nullable private OutputStream outputStream;

        CNCServerThread(@NonNull CNCServer cncServer) throws IOException {
            super("CNCServerThread - " + cncServer.applicationName);

            this.cncServer = cncServer;
            // Port 0 binds right away to a free port the system picks, so getPort works before run
            // starts.
            this.serverSocket = new ServerSocket(0);
            this.running = new AtomicBoolean(false);
            this.connected = new AtomicBoolean(false);
            this.canRun = new AtomicBoolean(true);
        }

        private int getPort() {

            L.v("getPort(): Result = %d", serverSocket.getLocalPort());
            return serverSocket.getLocalPort();
        }

        /**
         * Closing the server socket unblocks a waiting accept, and closing the client streams
         * unblocks a blocked read; both raise an exception inside run. Being synchronized like
         * sendMessage, it cannot close the streams in the middle of a write.
         */
        private synchronized void stopThread() {

            L.v("stopThread()");

            running.set(false);
            canRun.set(false);
            connected.set(false);

            closeSilently(serverSocket);
            IOUtils.closeSilently(this.inputStream);
            IOUtils.closeSilently(this.outputStream);

            if (cncServer.connected.get()) {
                cncServer.onDisconnected();
            }

            this.interrupt();
        }

        @Override
        public void run() {

            this.running.set(true);

            // A thread stopped before it ran skips the accept loop and only logs.
            if (!canRun.get()) {
                L.v("run(): Can't run -> Already stopped.");
            }

            while (canRun.get()) {

                L.d("run(): Waiting for incoming connection on port %d.", serverSocket.getLocalPort());

                try {
                    Socket clientSocket = serverSocket.accept();

                    InputStream is = clientSocket.getInputStream();
                    // Output is buffered; input is read directly by the parser.
                    OutputStream os = new BufferedOutputStream(clientSocket.getOutputStream());

                    // Stored in fields so sendMessage and stopThread can reach the current
                    // client's streams.
                    this.inputStream = is;
                    this.outputStream = os;

                    this.connected.set(true);
                    this.cncServer.onConnected();

                    // Ends only through an exception, such as a closed stream or bad data, or
                    // through stopThread clearing running.
                    while (this.running.get()) {
                        CNCMessage message = CNCMessageParser.parse(is);
                        this.cncServer.onMessageReceived(message);
                    }
                } catch (IOException e) {

                    L.i(e, "run(): IOException during processing messages. -> Waiting for new connection.");
                    this.connected.set(false);

                } catch (CNCMessageParser.CNCMessageParserException e) {

                    this.connected.set(false);

                    // Logs the underlying cause when there is one, which is usually more telling
                    // than the wrapper.
                    Throwable t = e;
                    if (e.getCause() != null) {
                        t = e.getCause();
                    }

                    L.i(t, "run(): CNCMessageParserException during processing messages. -> Waiting for new connection.");
                }

                // Cleanup after each connection ends, before the loop either waits for the next
                // client or exits because canRun is false.
                this.connected.set(false);
                IOUtils.closeSilently(this.inputStream);
                IOUtils.closeSilently(this.outputStream);
                this.cncServer.onDisconnected();
            }

            this.running.set(false);
        }

        /**
         * Handles three cases. When not connected, it closes the streams and drops the message.
         * When connected but no stream has been stored yet, it throws IllegalStateException.
         * Otherwise it writes the message and times the write.
         */
        private synchronized void sendMessage(@NonNull CNCMessage message) {

            if (!connected.get()) {

                L.v("sendMessage(): CNC Server is not connected, will not send message. -> Closing Streams.");
                IOUtils.closeSilently(this.inputStream);
                IOUtils.closeSilently(this.outputStream);

            } else if (this.outputStream != null) {
                try {
                    long start = System.currentTimeMillis();
                    CNCMessageComposer.compose(this.outputStream, message);
                    long took = System.currentTimeMillis() - start;

                    if (took > SENDING_TOLERANCE_MS) {
                        L.w("sendMessage(): ☂ (BAD NETWORK) Sending message took %d ms (Tolerance: %d ms)", took, SENDING_TOLERANCE_MS);
                    }

                } catch (CNCMessageComposer.CNCMessageComposerException e) {
                    L.w(e, "sendMessage(): Sending message failed. -> Closing streams.");
                    // Closing a socket's stream closes the socket, so the reading loop's next read
                    // fails and the server goes back to waiting for a client.
                    IOUtils.closeSilently(this.inputStream);
                    IOUtils.closeSilently(this.outputStream);
                }
            } else {
                throw new IllegalStateException("No client connected");
            }
        }

        /**
         * A failure to close is ignored so that stopThread still goes on to close the client
         * streams.
         */
        private void closeSilently(@NonNull ServerSocket serverSocket) {

            try {
                serverSocket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
