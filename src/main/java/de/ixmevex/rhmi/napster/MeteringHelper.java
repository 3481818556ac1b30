/*
 * Sends playback metering and station skip reports to a RhapsodyClient on a dedicated background
 * thread, so callers never wait on the network. The constructor starts the HandlerThread and binds
 * MeteringHandler to its looper. The two public report methods wrap their arguments in message
 * objects, tag them through arg1 and queue them. The handler dispatches on that tag. close()
 * queues a final report for the track still playing, when one can be found, and then posts a CLOSE
 * message that quits the thread 30 seconds later.
 */
package de.ixmevex.rhmi.napster;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.Stream;
import de.ixmevex.streaming.StreamTask;
import de.ixmevex.utility.util.StringUtil;

class MeteringHelper {
    /**
     * Delay before the handler thread quits, in milliseconds (30 000 ms = 30 s).
     */
    private static final long CLOSE_DELAY = 30 * 1000;

    /**
     * Values carried in Message.arg1 to tell the handler which kind of work a message holds.
     */
    private static final int CLOSE = -1;
    private static final int REPORT_TYPE_SKIP = 0;
    private static final int REPORT_TYPE_PLAYBACK = 1;

    @NonNull
    private final RhapsodyClient client;

    @NonNull
    private final MeteringHandler handler;

    @NonNull
    private final HandlerThread handlerThread = new HandlerThread("MeteringHelper/HandlerThread");

    private class PlaybackMessage {
        @NonNull
        private final NowPlaying nowPlaying;

        private final long duration;

        @NonNull
        private final MeteringItem meteringItem;

        private PlaybackMessage(@NonNull NowPlaying nowPlaying, @NonNull MeteringItem meteringItem, long duration) {
            this.nowPlaying = nowPlaying;
            this.duration = duration;
            this.meteringItem = meteringItem;
        }
    }

    private class SkipMessage {
        @NonNull
        private final String trackId;

        @NonNull
        private final String stationId;

        private SkipMessage(@NonNull String trackId, @NonNull String stationId) {
            this.trackId = trackId;
            this.stationId = stationId;
        }
    }

    private class MeteringHandler extends Handler {
        private MeteringHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Dispatch uses arg1, not Message.what. An unknown value is ignored.
            switch (msg.arg1) {
                case REPORT_TYPE_PLAYBACK: {
                    sendMeteringReport((PlaybackMessage) msg.obj);
                    break;
                }
                case REPORT_TYPE_SKIP: {
                    reportSkip((SkipMessage) msg.obj);
                    break;
                }
                case CLOSE: {
                    L.d("handleMessage(): MeteringHandler received close message");
                    // Quitting the looper drops any messages still in the queue, so reports queued
                    // after close() that are not handled before this point are never sent.
                    handlerThread.quit();
                    break;
                }
                default:
                    break;
            }
        }

        private void sendMeteringReport(@NonNull PlaybackMessage message) {
            L.i("sendMeteringReport(): Sending metering report.");
            // Converts nanoseconds to whole seconds, cutting off the fraction. For example, 45 900
            // 000 000 ns becomes 45.9 and is cast to 45.
            final int secondsToReport = (int) (message.duration / 1e9);
            // The report goes through the NowPlaying instance. A null bitrate is passed as
            // StringUtil.defaultString's result rather than as null.
            boolean successful = message.nowPlaying.reportMetering(
                    client,
                    message.meteringItem.getTrackId(),
                    StringUtil.defaultString(message.meteringItem.getBitrate()),
                    message.meteringItem.isOnlineContent(),
                    secondsToReport
            );

            // A failed report is only logged. It is not retried.
            if (!successful) {
                L.e("sendMeteringReport(): Failed to send metering report");
            }
        }

        private void reportSkip(@NonNull SkipMessage message) {
            L.i("reportSkip(): Sending skip report");
            boolean meteringSuccessful = client.sendStationSkipReport(
                    message.trackId, message.stationId
            );

            if (!meteringSuccessful) {
                L.e("reportSkip(): Failed to send skip report");
            }
        }
    }

    MeteringHelper(@NonNull RhapsodyClient client) {
        // The thread is started first because getLooper needs a running thread to return its
        // looper.
        handlerThread.start();
        handler = new MeteringHandler(handlerThread.getLooper());
        this.client = client;
    }

    /**
     * Only queues the work. The duration stays in nanoseconds here and is converted to seconds on
     * the handler thread.
     */
    synchronized void sendMeteringReport(@NonNull NowPlaying nowPlaying,
                                         @NonNull MeteringItem meteringItem,
                                         long nanoSecondsToReport) {
        final Message msg = handler.obtainMessage();
        msg.arg1 = REPORT_TYPE_PLAYBACK;
        msg.obj = new PlaybackMessage(nowPlaying, meteringItem, nanoSecondsToReport);
        handler.sendMessage(msg);
    }

    synchronized void reportSkip(@NonNull String trackId, @NonNull String stationId) {
        final Message msg = handler.obtainMessage();
        msg.arg1 = REPORT_TYPE_SKIP;
        msg.obj = new SkipMessage(trackId, stationId);
        handler.sendMessage(msg);
    }

    void close(@NonNull NowPlaying nowPlaying) {
        L.i("MeteringHelper: close()");

        // check if there is an ongoing track
        if (nowPlaying.canPlay()) {
            final TrackStream currentTrack = nowPlaying.getCurrentTrack();

            if (currentTrack != null) {
                final StreamTask<MediaExtractorSink> streamTask = currentTrack.getStreamTask();

                if (streamTask != null) {
                    final Stream<MediaExtractorSink> stream = streamTask.getStream();
                    final MediaExtractorSink assignedSink = stream.getAssignedSink();
                    // The cast assumes the current stream task is a RhapsodyStreamTask. Any other
                    // StreamTask type throws ClassCastException here.
                    MeteringItem currentMeteringItem = ((RhapsodyStreamTask) streamTask).getMeteringItem();

                    // A report is queued only when both a sink and a metering item exist. The
                    // sink's produced nanoseconds are used as the played duration.
                    if (assignedSink != null && currentMeteringItem != null) {
                        sendMeteringReport(
                                nowPlaying, currentMeteringItem, assignedSink.getProducedNanoSeconds()
                        );
                    }
                }
            }
        }

        // quit the handler thread after a delay so queued metering requests can still be sent
        final Message msg = handler.obtainMessage();
        // The CLOSE message is due 30 seconds after the final report was queued, so that report is
        // handled first.
        msg.arg1 = CLOSE;
        handler.sendMessageDelayed(msg, CLOSE_DELAY);
    }
}
