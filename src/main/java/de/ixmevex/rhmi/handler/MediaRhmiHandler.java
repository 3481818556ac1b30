/*
 * Base class for media handlers. It receives stream callbacks and only logs when a stream finishes
 * or fails. It offers a listener whose callbacks all just log, and it serves tinted images from
 * the handler's bundle. The bundle is null until initialize is called. Until then, both
 * serveTinted overloads answer with an empty HTTP 500 image/png response instead of throwing.
 * Subclasses must supply cover art per track identifier.
 */
package de.ixmevex.rhmi.handler;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.client.audio.AudioServer;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.cnc.CNCRate;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.streaming.Stream;
import de.ixmevex.streaming.StreamTask;

import java.net.HttpURLConnection;

import okio.Sink;

public abstract class MediaRhmiHandler<S extends Sink> extends RhmiHandler implements
        Stream.StreamerCallback<S> {
    public static final String EVENT_PLAY_ALLOWED = "event.playAllowed";
    public static final String EVENT_LAST_MODE_FAILED = "event.lastModeFailed";

    /**
     * Default listener that logs every callback. Subclasses override only the events they care
     * about. It is an inner class, so each instance is bound to its enclosing handler, and the
     * protected constructor limits creation to this package and subclasses.
     */
    public class SimpleAudioSeverListener implements AudioServer.AudioServerListener {
        protected SimpleAudioSeverListener() {
        }

        @Override
        public void onPlayAllowed() {
            L.v("onPlayAllowed()");
        }

        @Override
        public void onPlaybackFinished() {
            L.v("onPlaybackFinished()");
        }

        @Override
        public void onPlaybackFailed() {
            L.v("onPlaybackFailed()");
        }

        /**
         * Reports that no skip is possible in either direction, so a subclass must override this
         * to allow skipping.
         */
        @Override
        public boolean isSkipPossible(int direction) {
            L.v("isSkipPossible(): Steps = %d", direction);
            return false;
        }

        @Override
        public void performSkip(int direction) {
            L.v("performSkip(): Steps = %d", direction);
        }

        @Override
        public void onPlayModeUpdate(@NonNull CNCRepeatScope repeatScope, boolean isShuffled) {
            L.v("onPlayModeUpdate(): repeatScope = %s, isShuffled = %b.", repeatScope.getValue(), isShuffled);
        }

        @Override
        public void onMeteringReport(@NonNull StreamTask<MediaExtractorSink> task, long nanoSecondsProduced) {
            L.v("onMeteringReport(): streamTask = %s, nanoSecondsProduced = %d.", task, nanoSecondsProduced);
        }

        @Override
        public void onAudioDisconnected(int trackId) {
            L.v("onAudioDisconnected(): Position = %d.", trackId);
        }

        @Override
        public void onAudioPaused(int trackId) {
            L.v("onAudioPaused(): Position = %d.", trackId);
        }

        @Override
        public void onAudioResumed(int trackId) {
            L.v("onAudioResumed(): Position = %d.", trackId);
        }

        @Override
        public void onAudioStopped(int trackId) {
            L.v("onAudioStopped(): Position = %d.", trackId);
        }

        @Override
        public void onSeekStarted(int trackId, @NonNull String direction, @NonNull CNCRate rate) {
            L.v("onSeekStarted(): From %d to %s in %s.", trackId, direction, rate);
        }

        @Override
        public void onSeekToPosition(int oldPosition, int newPosition) {
            L.v("onSeekToPosition(): : From %d to %s.", oldPosition, newPosition);
        }

        @Override
        public void onStartBuffering(int trackId) {
            L.v("onStartBuffering(): Position = %d.", trackId);
        }

        @Override
        public void onStopBuffering(int trackId) {
            L.v("onStopBuffering(): Position = %d.", trackId);
        }
    }

    @Override
    public void onStreamingFinished(@NonNull Stream<S> stream) {
        L.i("onStreamingFinished(): Stream %s.", stream);
    }

    @Override
    public void onStreamingError(@NonNull Stream<S> stream) {
        L.e("onStreamingError(): Stream %s.", stream);
    }

    /**
     * Looks up the image at "pic/<identifier>.<fileExt>" in the bundle and tints it with a color
     * given as a string. For example, identifier "play" with fileExt "png" resolves to
     * "pic/play.png". Bundle lookup failures propagate as BundleAccessFailedException.
     */
    @NonNull
    protected RHMIResponse serveTinted(@NonNull String identifier, @NonNull String fileExt, @NonNull String color) throws RhmiBundle.BundleAccessFailedException {
        RhmiBundle bundle = getBundle();
        if (bundle != null) {
            return bundle.serveTinted("pic/" + identifier + "." + fileExt, color);
        } else {
            // With no bundle, this returns a 500 status with a zero-length body but still declares
            // image/png.
            return new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }
    }

    /**
     * Overload that takes a packed ARGB int color. It uses the same path scheme and the same
     * no-bundle fallback as the string version.
     */
    @NonNull
    protected RHMIResponse serveTinted(@NonNull String identifier, @NonNull String fileExt, @ColorInt int color) throws RhmiBundle.BundleAccessFailedException {
        RhmiBundle bundle = getBundle();
        if (bundle != null) {
            return bundle.serveTinted("pic/" + identifier + "." + fileExt, color);
        } else {
            return new RHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, "image/png", new byte[0]);
        }
    }

    /**
     * Must return a response for the track's cover image. Width and height give the requested
     * size, and the return must be non-null, so a missing image has to be expressed as a response.
     */
    @NonNull
    public abstract RHMIResponse getCoverArtResponseForTrackIdentifier(@NonNull String identifier, int width, int height);
}
