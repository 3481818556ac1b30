/*
 * Collects streamed bytes into a fixed-size, non-purgeable Android MemoryFile so a media player
 * can read them while they are still being written. Writes arrive through the Okio Sink interface
 * and are placed one after another at a running position. Readers reach the same memory in one of
 * two ways: through a raw FileDescriptor obtained by reflection, or through an inner
 * MediaDataSource that reads at any offset. A single ReentrantLock guards writes, closing and the
 * memory reads, and closing from either side closes the shared MemoryFile.
 */
package de.ixmevex.streaming.sink;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaDataSource;
import android.os.MemoryFile;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public class MemoryFileSink implements Sink {
    /**
     * Resolved once when the class loads, so a failed lookup throws from the static initializer
     * and the class cannot be used at all.
     */
    private static final Method METHOD_GET_FILE_DESCRIPTOR = get("getFileDescriptor");

    @NonNull
    private final ReentrantLock memoryFileLock = new ReentrantLock();

    @NonNull
    private final MemoryFile memoryFile;

    /**
     * Offset of the next write, equal to the bytes accepted so far; getPosition reads it without
     * taking the lock.
     */
    private long position;

    private boolean isClosed = false;

    @NonNull
    private static FileDescriptor getFileDescriptor(@NonNull final MemoryFile memoryFile) {
        try {
            return (FileDescriptor) METHOD_GET_FILE_DESCRIPTOR.invoke(memoryFile);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("PrivateApi")
    private static Method get(@NonNull final String methodName) {
        try {
            return MemoryFile.class.getDeclaredMethod(methodName);
        } catch (NoSuchMethodException | SecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public MemoryFileSink(final int size) throws IOException {
        memoryFileLock.lock();
        try {
            // The whole capacity is fixed here, and allowPurging(false) keeps the system from
            // discarding the contents under memory pressure.
            memoryFile = new MemoryFile(null, size);
            memoryFile.allowPurging(false);
        } finally {
            memoryFileLock.unlock();
        }
    }

    @Override
    public void write(@NonNull final Buffer source, final long byteCount) throws IOException {
        memoryFileLock.lock();
        try {
            // The capacity check comes before any copy, so an overflowing call writes nothing; for
            // example, size 100, position 90 and byteCount 20 is rejected.
            if (position + byteCount > memoryFile.length()) {
                throw new IllegalStateException("Memory file exceeded. Caller tried to write too much data to sink.");
            }
            // After close the bytes are not copied and stay in source, yet position still advances
            // below.
            if (!isClosed) {
                memoryFile.writeBytes(source.readByteArray(byteCount), 0, (int) position, (int) byteCount);
            }
            position += byteCount;
            if (position == memoryFile.length()) {
                L.i("write(): Sink is now filled");
            }
        } finally {
            memoryFileLock.unlock();
        }
    }

    public long getPosition() {
        return position;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        memoryFileLock.lock();
        try {
            memoryFile.close();
        } finally {
            isClosed = true;
            memoryFileLock.unlock();
        }
    }

    @NonNull
    public FileDescriptor getFileDescriptor() {
        return getFileDescriptor(memoryFile);
    }

    @TargetApi(23)
    @NonNull
    public MediaDataSource getMediaDataSource() {
        return new MemoryFileMediaDataSource();
    }

    @TargetApi(23)
    private class MemoryFileMediaDataSource extends MediaDataSource {
        @Override
        public int readAt(final long position, @NonNull final byte[] buffer, final int offset, final int size)
                throws IOException {
            // A read at or past the end, or after close, returns -1. Otherwise size is clipped to
            // the file; for example, length 100, position 90 and size 20 give s = 10.
            final int lengthMemoryFile = memoryFile.length();
            if (position < lengthMemoryFile && !isClosed) {
                int s = size;
                if (size + position > lengthMemoryFile) {
                    s -= (size + position) - lengthMemoryFile;
                }

                memoryFileLock.lock();
                try {

                    return memoryFile.readBytes(buffer, (int) position, offset, s);
                } finally {
                    memoryFileLock.unlock();
                }
            }
            return -1;
        }

        @Override
        public long getSize() throws IOException {
            return memoryFile.length();
        }

        @Override
        public void close() throws IOException {
            // Closing the data source closes the whole sink, which stops writes into it as well.
            MemoryFileSink.this.close();
        }
    }
}
