/*
 * Wraps the raw image bytes of a place photo in a serializable holder; the array is stored and
 * returned without copying, so edits by any caller show through.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class PlacePhoto implements Serializable {
    @NonNull
    private final byte[] imageBytes;

    PlacePhoto(@NonNull byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    @NonNull
    public byte[] getImageBytes() {
        return imageBytes;
    }

    private static final long serialVersionUID = -4834369349703569834L;
}
