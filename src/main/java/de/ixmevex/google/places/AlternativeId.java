/*
 * Holds an alternative place ID and its scope, decoded from a JSON object or passed in, as a
 * Serializable value whose equals and hashCode use both strings.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores an alternative ID of a place. Example:
 * <pre>{@code
 * {
 *     "place_id" : "ChIJkb4m6HIqmkYRXCFl5KCYKWs",
 *     "scope" : "GOOGLE"
 * }
 * }</pre>
 */
public class AlternativeId implements Serializable {
    /**
     * Fixed serial version, so serialization compatibility depends on this value and not on one
     * computed from the class.
     */
    private static final long serialVersionUID = 5690019513154857267L;

    @NonNull
    private final String placeId;
    @NonNull
    private final String scope;

    /**
     * Reads "place_id" and "scope"; a decode failure surfaces as JSONException and no instance is
     * created.
     */
    AlternativeId(@NonNull JSONObject alternativeId) throws JSONException {
        placeId = JSON.decode(Encodable.STRING, alternativeId, "place_id");
        scope = JSON.decode(Encodable.STRING, alternativeId, "scope");
    }

    AlternativeId(@NonNull String placeId, @NonNull String scope) {
        this.placeId = placeId;
        this.scope = scope;
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    @NonNull
    public String getScope() {
        return scope;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AlternativeId that = (AlternativeId) o;

        // Both parts must match, so the same ID under a different scope counts as a different
        // value.
        if (!placeId.equals(that.placeId)) {
            return false;
        }
        return scope.equals(that.scope);
    }

    @Override
    public int hashCode() {
        // Folds the two string hashes with the 31 multiplier over exactly the fields equals uses.
        int result = placeId.hashCode();
        result = 31 * result + scope.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AlternativeId{" +
                "placeId='" + placeId + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
