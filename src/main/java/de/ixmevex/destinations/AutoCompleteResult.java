/*
 * Holds autocomplete suggestions as an array of predictions. Each prediction pairs a display
 * description with an optional id and the provider that produced it.
 */
package de.ixmevex.destinations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AutoCompleteResult {

    @NonNull
    private Prediction[] predictions = new Prediction[0];

    public AutoCompleteResult(@NonNull Prediction[] predictions) {
        // The constructor replaces the empty default array with the caller's array as given, and
        // getPredictions returns that same array.
        this.predictions = predictions;
    }

    public
    @NonNull
    Prediction[] getPredictions() {
        return predictions;
    }

    public static class Prediction {

        @NonNull
        private String description;

        /**
         * Only the id may be null; the description and provider are declared non-null.
         */
        @Nullable
        private String id;

        @NonNull
        private String provider;

        public Prediction(@NonNull String description, @Nullable String id, @NonNull String provider) {
            this.description = description;
            this.id = id;
            this.provider = provider;
        }

        public
        @NonNull
        String getDescription() {
            return description;
        }

        public
        @Nullable
        String getId() {
            return id;
        }

        public
        @NonNull
        String getProvider() {
            return provider;
        }
    }
}
