// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the first audio track of a source on its own thread: the framework extractor demuxes, the
 * first MediaCodecRenderer chooses and configures the decoder and takes every decoded buffer.
 * Listeners are called on the thread that created the player.
 */
final class ExoPlayerImpl implements ExoPlayer {
    private static final long TIMEOUT_US = 10000;

    private final Renderer[] renderers;
    private final LoadControl loadControl;
    private final Handler eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();

    private volatile boolean playWhenReady;
    private volatile boolean released;
    private volatile long positionUs;
    private long seekToUs = -1;
    private Thread playbackThread;

    ExoPlayerImpl(Renderer[] renderers, LoadControl loadControl) {
        this.renderers = renderers;
        this.loadControl = loadControl;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        loadControl.onPrepared();
        playbackThread = new Thread("ExoPlayerImpl") {
            @Override
            public void run() {
                play(mediaSource);
            }
        };
        playbackThread.start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        synchronized (lock) {
            this.playWhenReady = playWhenReady;
            lock.notifyAll();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        synchronized (lock) {
            seekToUs = positionMs * 1000;
            lock.notifyAll();
        }
    }

    @Override
    public long getCurrentPosition() {
        return positionUs / 1000;
    }

    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            lock.notifyAll();
        }
        loadControl.onReleased();
    }

    private void play(MediaSource mediaSource) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec[] codec = new MediaCodec[1];
        try {
            extractor.setDataSource(mediaSource.open());
            // Only renderers[0] is used, and it must be a MediaCodecRenderer; the factory's
            // TrackSelector plays no part, and the first audio track found is the one played.
            MediaCodecRenderer renderer = (MediaCodecRenderer) renderers[0];
            int track = -1;
            Format format = null;
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                MediaFormat mediaFormat = extractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = new Format(mediaFormat);
                }
            }
            if (format == null || MediaCodecRenderer.supportsFormat(renderer, format) < 3) {
                throw new IOException("No playable audio track");
            }
            extractor.selectTrack(track);
            final TrackGroupArray trackGroups = new TrackGroupArray(1);
            final TrackSelectionArray trackSelections = new TrackSelectionArray(new FixedTrackSelection());
            loadControl.onTracksSelected(renderers, trackGroups, trackSelections);
            notify(new Event() {
                @Override
                public void on(EventListener listener) {
                    listener.onTracksChanged(trackGroups, trackSelections);
                }
            });
            MediaCodecRenderer.configure(renderer, codec, format);
            codec[0].start();
            decode(renderer, extractor, codec[0]);
        } catch (final Exception e) {
            if (e instanceof IOException) {
                mediaSource.onLoadError((IOException) e);
            }
            if (!released) {
                notify(new Event() {
                    @Override
                    public void on(EventListener listener) {
                        listener.onPlayerError(new ExoPlaybackException(e));
                    }
                });
            }
        } finally {
            if (codec[0] != null) {
                codec[0].release();
            }
            extractor.release();
        }
    }

    private void decode(MediaCodecRenderer renderer, MediaExtractor extractor, MediaCodec codec) throws Exception {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputEnded = false;
        int pendingOutput = -1;
        int state = Player.STATE_BUFFERING;
        while (true) {
            synchronized (lock) {
                while (!released && !playWhenReady && seekToUs < 0) {
                    lock.wait();
                }
                if (released) {
                    return;
                }
                if (seekToUs >= 0) {
                    extractor.seekTo(seekToUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    codec.flush();
                    positionUs = seekToUs;
                    seekToUs = -1;
                    inputEnded = false;
                    pendingOutput = -1;
                    notify(new Event() {
                        @Override
                        public void on(EventListener listener) {
                            listener.onSeekProcessed();
                        }
                    });
                }
            }
            // The buffered duration is always passed as 0, where ExoPlayer passes the duration
            // actually buffered ahead of the playback position.
            if (!inputEnded && loadControl.shouldContinueLoading(0)) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEnded = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int index = pendingOutput >= 0 ? pendingOutput : codec.dequeueOutputBuffer(info, TIMEOUT_US);
            pendingOutput = -1;
            if (index < 0) {
                continue;
            }
            if (state != Player.STATE_READY) {
                state = changeState(Player.STATE_READY);
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && info.size == 0) {
                codec.releaseOutputBuffer(index, false);
                changeState(Player.STATE_ENDED);
                return;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            positionUs = info.presentationTimeUs;
            if (!MediaCodecRenderer.output(renderer, positionUs, codec, buffer, index, info.flags, info.presentationTimeUs)) {
                // the renderer did not take the buffer: offer it again on the next round
                pendingOutput = index;
                Thread.sleep(10);
            } else if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                changeState(Player.STATE_ENDED);
                return;
            }
        }
    }

    private int changeState(final int state) {
        final boolean playWhenReady = this.playWhenReady;
        notify(new Event() {
            @Override
            public void on(EventListener listener) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
        return state;
    }

    private interface Event {
        void on(EventListener listener);
    }

    private void notify(final Event event) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    event.on(listener);
                }
            }
        });
    }
}
