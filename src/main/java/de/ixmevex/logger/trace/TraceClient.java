/*
 * Sends log messages over TCP to a trace server, trying a fixed list of hosts on one port. Log
 * calls from any thread only post a Message to a HandlerThread; its handler connects lazily when a
 * message arrives, runs an init, time-sync, channel and thread handshake, then encodes each
 * message with MessageHelper, stamping it with the device clock plus the measured server offset.
 * Connection state, streams and the time delta are fields shared by connect, timeSync and the
 * handler. Each message handled while disconnected uses up one retry; once three are spent,
 * messages are dropped until reset restores the count.
 */
package de.ixmevex.logger.trace;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;

public class TraceClient {

    public static final String TRACESERVER_HOST_MIB2_QUATTRO = "10.0.0.15";

    public static final String TRACESERVER_HOST_MIB2P = "10.174.189.1";

    public static final String TRACESERVER_HOST_MIB2_EVO = "10.173.189.1";

    public static final String TRACESEVER_HOST_MIB1 = "192.168.1.1";

    /**
     * Tried in this order on every connect, and the first host that accepts the connection is
     * used.
     */
    private static final String[] TRACESERVER_HOSTNAMES = new String[] {
            TRACESEVER_HOST_MIB1, TRACESERVER_HOST_MIB2_QUATTRO, TRACESERVER_HOST_MIB2_EVO, TRACESERVER_HOST_MIB2P };

    private static final int TRACESERVER_PORT = 21001;

    /**
     * Connect timeout in milliseconds per host, so a pass in which all four hosts time out takes
     * up to 20 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 5000;

    private static final int CONNECTION_RETRIES = 3;

    /**
     * These ids name the channel and thread entities at setup and are repeated in every log
     * message.
     */
    private static final int ID_CHANNEL = 0;

    private static final int ID_THREAD = 1;

    private static final String TAG = "TraceClient";

    // MessageHandler for asynchronous processing
    private MessageHandler handler;

    // Server information
    private boolean isConnected;

    private String mHostname;

    private int connectionRetries;

    // Trace data
    private long mTimeZoneOffset;

    /**
     * Corrected send time of the latest ping sent in the sync loop; each reply adds server time
     * minus this value to mTraceTimeDelta.
     */
    private long mPingTime;

    /**
     * Added to System.currentTimeMillis() to produce the timestamps sent to the server.
     */
    private long mTraceTimeDelta;

    private InputStream mInputStream;

    private OutputStream mOutputStream;

    private static final int TIMESYNC_STEPS = 5;

    private String loggerName;

    private String channelName;

    private String threadName;

    /**
     * Wall clock plus the zone offset captured at construction, so at UTC+1 without DST it is one
     * hour (3600000 ms) ahead of the epoch time.
     */
    public long getLocalTime() {
        return System.currentTimeMillis() + mTimeZoneOffset;
    }

    private static TraceClient instance;

    /**
     * Lazily builds one shared client with fixed logger, channel and thread names; create makes
     * independent clients with their own thread.
     */
    public static synchronized TraceClient getInstance() {
        if (instance == null) {
            instance = TraceClient.create("QUARTETT", "Android", "MMI");
        }
        return instance;
    }

    public static TraceClient create(String loggerName, String channelName, String threadName) {
        return new TraceClient(loggerName, channelName, threadName);
    }

    private TraceClient(String loggerName, String channelName, String threadName) {
        this.loggerName = loggerName;
        this.channelName = channelName;
        this.threadName = threadName;
        HandlerThread thread = new HandlerThread("TraceClient" + "[" + loggerName + "]");
        thread.start();
        handler = new MessageHandler(thread.getLooper());

        connectionRetries = CONNECTION_RETRIES;

        // Get timezone information.
        Calendar cal = Calendar.getInstance();
        // Both offsets are in milliseconds and read once, so a later DST change is not reflected
        // in getLocalTime.
        mTimeZoneOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        Log.v(TAG, "Time Zone Offset:" + mTimeZoneOffset);

    }

    /**
     * Restores the retry budget so the handler tries to reconnect again after it has been used up.
     */
    public void reset() {
        connectionRetries = CONNECTION_RETRIES;
    }

    public void t(String message) {
        log(MessageHelper.LEVEL_TRACE, message);
    }

    public void d(String message) {
        log(MessageHelper.LEVEL_DEBUG, message);
    }

    public void i(String message) {
        log(MessageHelper.LEVEL_INFO, message);
    }

    public void w(String message) {
        log(MessageHelper.LEVEL_WARN, message);
    }

    public void e(String message) {
        log(MessageHelper.LEVEL_ERROR, message);
    }

    public void f(String message) {
        log(MessageHelper.LEVEL_FATAL, message);
    }

    /**
     * The level travels in arg1 and the text in obj; the caller returns at once and all network
     * work happens on the handler thread.
     */
    private void log(int level, String msg) {
        Message message = handler.obtainMessage();
        message.arg1 = level;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * The init message and time sync come before the channel and thread entities, and all of these
     * precede any log message on the new connection.
     */
    private synchronized void connect() {
        connectToServer();

        if (isConnected) {
            Log.v(TAG, "Connected to trace server: " + mHostname);
            sendInitMessage();
            timeSync();
            Log.i(TAG, "Local Mobile Device Time: " + new Date(getLocalTime()).toString());

            createChannel();
            createThread();
        }
    }

    /**
     * On success the streams and host are stored and the loop stops; if every host fails,
     * isConnected stays false and the streams keep their previous values.
     */
    private void connectToServer() {
        Log.d(loggerName, "Trying to connect to trace server");
        for (String hostname : TRACESERVER_HOSTNAMES) {
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(hostname, TRACESERVER_PORT), CONNECTION_TIMEOUT);
                mOutputStream = s.getOutputStream();
                mInputStream = s.getInputStream();
                isConnected = s.isConnected();
                Log.d(loggerName, "Successfully connected to trace server: " + hostname);
                mHostname = hostname;
                break;
            } catch (IOException e) {
                Log.d(loggerName, "Failed to connect to trace server: " + hostname);
            }
        }
    }

    /**
     * Starts with a ping carrying serial 5; each reply with a nonzero serial lowers the count and
     * sends the next ping, so serials 4, 3, 2, 1 and finally 0 follow, and replies carrying serial
     * 0 are ignored.
     */
    private void timeSync() {
        // Send Time Sync Request
        byte[] response = new byte[1024];
        int serialNumber = TIMESYNC_STEPS;
        sendTimeSyncPingMessage(serialNumber, System.currentTimeMillis() + mTraceTimeDelta);

        while (serialNumber > 0) {
            try {
                int rlen = 0;
                while ((rlen = mInputStream.read(response)) > 0) {

                    Log.v(TAG, "Received " + rlen + " Bytes from " + mHostname);

                    // Only packets with the value 2 at index 4 count as sync replies; the serial
                    // is read from index 14.
                    if (response[4] == 2) {
                        int serial = response[14];

                        if (serial == 0) {
                            Log.w(TAG, "Received unexpected Ping, ignoring");
                            continue;
                        }

                        // The server time is the big-endian long starting at index 5 of the reply.
                        long currentTime = ByteBuffer.wrap(response).order(
                                ByteOrder.BIG_ENDIAN).getLong(5);
                        mTraceTimeDelta += currentTime - mPingTime;

                        Log.v(TAG, "Client Time in ms: " + System.currentTimeMillis());
                        Log.v(TAG, "Server Time in ms: " + currentTime);
                        Log.v(TAG, "Time Delta in ms: " + mTraceTimeDelta);
                        Log.v(TAG, "Corrected Client Time in ms: " + (System.currentTimeMillis() + mTraceTimeDelta));
                        Log.v(TAG, "Offset in ms: " + (currentTime - (System.currentTimeMillis() + mTraceTimeDelta)));

                        // Send again, till done
                        if (serialNumber > 0) {
                            serialNumber--;
                            mPingTime = System.currentTimeMillis() + mTraceTimeDelta;
                            Log.v(TAG, "Sending time sync message: " + "Serial #: " + serialNumber + " Ping Time: " + mPingTime);
                            sendTimeSyncPingMessage(serialNumber, mPingTime);
                        } else {
                            break;
                        }
                    }
                }
                // End of stream: the server closed the connection
                if (rlen <= 0) {
                    return;
                }
            } catch (IOException e) {
                Log.d(loggerName, "Failed to read from trace server: " + mHostname);
                return;
            }
        }
    }

    private void sendTimeSyncPingMessage(int serialNumber, long pingTimeStamp) {
        sendToTraceSever(MessageHelper.createTimeSyncPingMessage(pingTimeStamp, serialNumber));
    }

    private void sendInitMessage() {
        sendToTraceSever(MessageHelper.createInitMessage(loggerName));
    }

    private void createChannel() {
        sendToTraceSever(MessageHelper.createEntityMessage(ID_CHANNEL, MessageHelper.ENTITY_CHANNEL, channelName));
    }

    private void createThread() {
        sendToTraceSever(MessageHelper.createEntityMessage(ID_THREAD, MessageHelper.ENTITY_THREAD, threadName));
    }

    /**
     * A failed write marks the client disconnected, so the next handled message attempts a
     * reconnect if retries remain.
     */
    private void sendToTraceSever(byte[] data) {
        try {
            mOutputStream.write(data);
        } catch (IOException e) {
            Log.d(loggerName, "Disconnected from trace server");
            isConnected = false;
        }
    }

    /**
     * Inner, not static, so it can reach the client's connection state, streams and delta.
     */
    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Success does not restore connectionRetries, so the three attempts are shared across
            // the client's lifetime until reset is called.
            if (!isConnected && connectionRetries > 0) {
                connect();
                if (!isConnected) {
                    Log.v(TAG, "Not Connected, retrying.");
                    connectionRetries--;
                }
            }

            // If still disconnected, the message is discarded rather than queued for later.
            if (isConnected) {
                int logLevel = message.arg1;
                String msg = (String) message.obj;
                sendToTraceSever(MessageHelper.createLogMessage(logLevel, msg, ID_CHANNEL, ID_THREAD,
                        System.currentTimeMillis() + mTraceTimeDelta));
            }
        }
    }
}
