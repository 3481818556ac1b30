/*
 * Source that never yields data: every read returns 0 bytes and never signals the end, and close
 * does nothing.
 */
package de.ixmevex.streaming.source;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class DummySource implements Source {
  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    return 0;
  }

  @Override
  public Timeout timeout() {
    return Timeout.NONE;
  }

  @Override
  public void close() throws IOException {

  }

}
