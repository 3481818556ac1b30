/*
 * Closes an Okio Sink while swallowing its IOException; a null sink is ignored.
 */
package de.ixmevex.streaming.source;

import android.support.annotation.Nullable;

import java.io.IOException;

import okio.Sink;

public class SinkUtil {

  private SinkUtil() {
  }

  public static void closeSilently(@Nullable Sink sink) {
    if (sink != null) {
      try {
        sink.close();
      } catch (IOException ignored) {
      }
    }
  }
}
