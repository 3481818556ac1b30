/*
 * Adapts a blocking InputStream to an Okio Source by copying straight into the caller's Buffer.
 */
package de.ixmevex.streaming.source;

import android.support.annotation.NonNull;

import de.ixmevex.utility.util.IOUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * <p>
 *     Reads bytes from an {@link InputStream} into a {@link Buffer}.
 * </p>
 */
@Deprecated
public class InputStreamSource implements Source {

  @NonNull
  private final InputStream inputStream;

  public InputStreamSource(@NonNull InputStream inputStream) {
    this.inputStream = inputStream;
  }

  @Override
  public long read(@NonNull Buffer sink, long byteCount) throws IOException {
    // Buffer.readFrom either copies all byteCount bytes or throws EOFException when the stream
    // ends first. The result is how much sink grew, so a short final read still reports its bytes,
    // for example 300 of 512.
    long size = sink.size();
    try {
      sink.readFrom(inputStream, byteCount);
    } catch (EOFException e) {
      IOUtils.closeSilently(inputStream);
    }
    return sink.size() - size;
  }

  @Override
  public Timeout timeout() {
    return Timeout.NONE;
  }

  @Override
  public void close() throws IOException {
    inputStream.close();
  }

}
