package de.ixmevex.jwt;

import android.support.annotation.NonNull;

/** An {@link Exception} thrown if the format of a JSON Web Token is invalid. */
public class InvalidJsonWebTokenFormatException extends Exception {
  /**
   * Fixed serial version so serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = 524094774102031486L;

  /** Initializes the exception without message nor cause. */
  public InvalidJsonWebTokenFormatException() {}

  /**
   * Initializes the exception with a given cause.
   *
   * @param cause The cause of the Exception.
   */
  public InvalidJsonWebTokenFormatException(@NonNull Throwable cause) {
    super(cause);
  }
}
