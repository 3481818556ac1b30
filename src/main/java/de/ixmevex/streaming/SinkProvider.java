/*
 * Supplies the okio sink that a stream writes into, sized by the expected byte count.
 */
package de.ixmevex.streaming;

import java.io.Closeable;
import java.io.IOException;

import okio.Sink;

public interface SinkProvider<T extends Sink> extends Closeable {
    T get(long expectedSize) throws IOException;

    void close();
}
