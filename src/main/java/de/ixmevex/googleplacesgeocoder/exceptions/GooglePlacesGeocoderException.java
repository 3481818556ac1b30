/*
 * Abstract checked-exception base whose package-private constructors let only subclasses in this
 * package create it, with a message, a cause, or neither.
 */
package de.ixmevex.googleplacesgeocoder.exceptions;

import android.support.annotation.NonNull;

public abstract class GooglePlacesGeocoderException extends Exception {
    private static final long serialVersionUID = -8694357265854584846L;

    GooglePlacesGeocoderException() {
    }

    GooglePlacesGeocoderException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    GooglePlacesGeocoderException(@NonNull Exception cause) {
        super(cause);
    }
}
