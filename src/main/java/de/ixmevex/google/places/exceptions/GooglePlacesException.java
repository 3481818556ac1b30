/*
 * Checked base exception of the Places client, also typed as a ConnectorError; its three
 * constructors pass nothing, a message or a cause to Exception.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.ConnectorError;

public abstract class GooglePlacesException extends Exception implements ConnectorError {
  private static final long serialVersionUID = -8301835732976812350L;

  public GooglePlacesException() {
    super();
  }

  public GooglePlacesException(@NonNull String message) {
    super(message);
  }

  public GooglePlacesException(@NonNull Throwable cause) {
    super(cause);
  }
}
