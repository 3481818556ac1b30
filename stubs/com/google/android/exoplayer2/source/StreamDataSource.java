// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.source;

import android.media.MediaDataSource;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Turns sequential reads from data sources into the random access the framework extractor asks
 * for: the last WINDOW bytes read stay in memory, so the extractor may step back within them.
 */
public abstract class StreamDataSource extends MediaDataSource {
    private static final int WINDOW = 4 * 1024 * 1024;

    private final byte[] window = new byte[WINDOW];
    private long end;
    private boolean ended;

    /** The source to read the next bytes from, or null at the end of the stream. */
    protected abstract DataSource next() throws IOException;

    private DataSource current;

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        while (!ended && position + size > end) {
            if (current == null && (current = next()) == null) {
                ended = true;
                break;
            }
            byte[] chunk = new byte[16 * 1024];
            int read = current.read(chunk, 0, chunk.length);
            if (read < 0) {
                current.close();
                current = null;
                continue;
            }
            for (int i = 0; i < read; i++) {
                window[(int) ((end + i) % WINDOW)] = chunk[i];
            }
            end += read;
        }
        // A position behind the 4 MiB window also gives -1, which MediaDataSource callers read as
        // end of stream.
        if (position >= end || position < end - WINDOW) {
            return -1;
        }
        int count = (int) Math.min(size, end - position);
        for (int i = 0; i < count; i++) {
            buffer[offset + i] = window[(int) ((position + i) % WINDOW)];
        }
        return count;
    }

    @Override
    public long getSize() {
        return -1;
    }

    @Override
    public synchronized void close() throws IOException {
        if (current != null) {
            current.close();
            current = null;
        }
        ended = true;
    }
}
