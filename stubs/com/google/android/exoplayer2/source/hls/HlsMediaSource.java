// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.source.hls;

import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.StreamDataSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * An HTTP live stream: the playlist (or the first variant of a master playlist) is read, its
 * segments are played one after the other, and a live playlist is read again once they run out.
 */
public final class HlsMediaSource implements MediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new HlsMediaSource(playlistUri, dataSourceFactory, eventHandler, eventListener);
        }
    }

    private final Uri playlistUri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final MediaSourceEventListener eventListener;

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory, Handler eventHandler, MediaSourceEventListener eventListener) {
        this.playlistUri = playlistUri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public MediaDataSource open() throws IOException {
        Uri mediaPlaylist = playlistUri;
        // ExoPlayer picks among variants by bandwidth; this stub takes the first URI line whose
        // target holds #EXTINF, and falls back to the given playlist when none does.
        for (String line : read(playlistUri).split("\\n")) {
            if (line.trim().length() > 0 && !line.startsWith("#") && read(resolve(playlistUri, line.trim())).contains("#EXTINF")) {
                mediaPlaylist = resolve(playlistUri, line.trim());
                break;
            }
        }
        final Uri media = mediaPlaylist;
        return new StreamDataSource() {
            private final ArrayDeque<Uri> segments = new ArrayDeque<>();
            private final Set<String> played = new HashSet<>();
            private boolean endList;

            @Override
            protected DataSource next() throws IOException {
                if (segments.isEmpty() && !endList) {
                    String playlist = read(media);
                    endList = playlist.contains("#EXT-X-ENDLIST");
                    for (String line : playlist.split("\\n")) {
                        line = line.trim();
                        // played keeps each segment line seen, so a re-read live playlist adds
                        // only unseen lines; ExoPlayer tracks segments by media sequence number
                        // instead.
                        if (line.length() > 0 && !line.startsWith("#") && played.add(line)) {
                            segments.add(resolve(media, line));
                        }
                    }
                }
                if (segments.isEmpty()) {
                    return null;
                }
                DataSource dataSource = dataSourceFactory.createDataSource();
                dataSource.open(new DataSpec(segments.poll()));
                return dataSource;
            }
        };
    }

    @Override
    public void onLoadError(final IOException error) {
        if (eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // All but the spec, error and wasCanceled are zero or null here, while
                    // ExoPlayer fills in the track and timing values.
                    eventListener.onLoadError(new DataSpec(playlistUri), 0, 0, null, 0, null, 0, 0, 0, 0, 0, error, false);
                }
            });
        }
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
    }

    private String read(Uri uri) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[8192];
            for (int n; (n = dataSource.read(buffer, 0, buffer.length)) >= 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            dataSource.close();
        }
        return out.toString("UTF-8");
    }
}
