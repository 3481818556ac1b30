/*
 * Signals a LanguageSpec rejected for places use, and keeps that spec so callers can read it back
 * through getLanguageSpec.
 */
package de.ixmevex.googleplacesgeocoder.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.geokit.LanguageSpec;

public class GooglePlacesGeocoderInvalidLanguageSpecException extends GooglePlacesGeocoderException {
    private static final long serialVersionUID = 409094833140650715L;

    @NonNull
    private final LanguageSpec languageSpec;

    public GooglePlacesGeocoderInvalidLanguageSpecException(@NonNull LanguageSpec languageSpec) {
        // The message is the spec's toString output followed by a fixed suffix.
        super(languageSpec + " " + "is not valid for google places.");
        this.languageSpec = languageSpec;
    }

    @NonNull
    public LanguageSpec getLanguageSpec() {
        return languageSpec;
    }
}
