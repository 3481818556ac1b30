package com.google.android.m4b.maps.connection;

/**
 * Specifies a callback for when the result is received.
 *
 * @param <R> The type of result received.
 */
public interface ResultCallback2<R> {
  void onResult(R result);
}
