/*
 * Streams a local file through Okio. Its length is read once at construction and used as the
 * expected size, and exhaustion means bytes read equal that length exactly. Each start() opens a
 * new stream from the beginning, and resume() always fails.
 */
package de.ixmevex.streaming.source.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.streaming.SourceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import okio.Okio;
import okio.Source;

public class LocalFileSourceProvider implements SourceProvider {
    @NonNull
    private final File file;
    private final long length;

    public LocalFileSourceProvider(@NonNull File file) {
        this.file = file;
        // File.length() gives 0 for a missing file, so such a provider reports size 0 and is
        // already exhausted at 0 bytes read.
        this.length = file.length();
    }

    @Nullable
    @WorkerThread
    @Override
    public Source start() throws SourceDriedUpException {
        try {
            // Each call opens a new FileInputStream, and close() here does not close it; that
            // happens when the returned Source is closed.
            return Okio.source(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw new SourceDriedUpException("File not found", e);
        }
    }

    @Nullable
    @WorkerThread
    @Override
    public Source resume(long bytesRead) throws SourceDriedUpException {
        throw new SourceDriedUpException("Resume not supported");
    }

    @Override
    public boolean isExhausted(long bytesRead) {
        return length == bytesRead;
    }

    @Override
    public long getExpectedSize() {
        return length;
    }

    @Override
    public void close() {
    }
}
