/*
 * Wraps an HttpException from the HTTP layer as the cause; getCause narrows the return type, and
 * the cast holds because the constructor sets only that cause.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.exceptions.HttpException;

public class GooglePlacesHttpClientException extends GooglePlacesException {
  private static final long serialVersionUID = -1947640952113962505L;

  public GooglePlacesHttpClientException(@NonNull HttpException httpException) {
    super(httpException);
  }

  @Override
  public synchronized HttpException getCause() {
    return (HttpException) super.getCause();
  }
}
