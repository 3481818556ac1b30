/*
 * Wraps a single required link string, read from and written to JSON under the key link. The
 * public constructor and deserialize read the same key, so the service format and the stored
 * format match; only deserialize absorbs bad input.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Manual implements JSONSerializable {
    private static final String SERIALIZED_LINK = "link";

    private static final long serialVersionUID = 4379025075528881549L;

    @NonNull
    private final String link;

    /**
     * Throws JSONException when the link cannot be decoded, unlike deserialize.
     */
    public Manual(@NonNull JSONObject jsonObject) throws JSONException {
        link = JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_LINK);
    }

    private Manual(@NonNull String link) {
        this.link = link;
    }

    /**
     * Returns null both for null input and, after logging, when decoding fails; the result alone
     * does not tell the two cases apart.
     */
    @Nullable
    public static Manual deserialize(@Nullable JSONObject jsonObject) {
        try {
            return (jsonObject != null) ? new Manual(JSON.decode(Encodable.STRING, jsonObject,
                    SERIALIZED_LINK)) : null;
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize manual from %s.", jsonObject);
            return null;
        }
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes the same key the constructors read, so deserialize(serialize()) reads back the
        // link.
        return JSON.encode(Encodable.STRING, link, SERIALIZED_LINK);
    }

    @NonNull
    public String getLink() {
        return link;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality and the hash depend only on link, which is annotated non-null and so is used
        // without a null check.
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;

        Manual manual = (Manual) obj;

        return link.equals(manual.link);
    }

    @Override
    public int hashCode() {
        return link.hashCode();
    }

    @Override
    public String toString() {
        return "Manual{" +
                "link='" + link + '\'' +
                '}';
    }
}
