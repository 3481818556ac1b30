/*
 * Wraps a places-library GooglePlacesException as a geocoder exception whose getCause returns that
 * type.
 */
package de.ixmevex.googleplacesgeocoder.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.google.places.exceptions.GooglePlacesException;

public class GooglePlacesGeocoderGooglePlacesException extends GooglePlacesGeocoderException {
    private static final long serialVersionUID = 6157806625963779522L;

    public GooglePlacesGeocoderGooglePlacesException(@NonNull GooglePlacesException cause) {
        super(cause);
    }

    /**
     * The cast relies on the sole constructor having passed a GooglePlacesException to super as
     * the cause.
     */
    @Override
    public synchronized GooglePlacesException getCause() {
        return (GooglePlacesException) super.getCause();
    }
}
