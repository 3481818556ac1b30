/*
 * Holds an optional email address and URL for a point of interest and converts them between two
 * JSON shapes. The server form is read by the JSON constructor and written by toJsonBody with the
 * keys "email" and "URL". The local form is written by serialize and read by deserialize with the
 * keys "email" and "url". Both fields are final and may be null.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageData implements JSONSerializable {
    private static final long serialVersionUID = -8808137935662853336L;

    /**
     * Keys of the local serialized form; the server form spells the URL key "URL", so JSON from
     * one form cannot be read back through the other.
     */
    private static final String SERIALIZED_EMAIL = "email";
    private static final String SERIALIZED_URL = "url";

    @Nullable
    private final String email;
    @Nullable
    private final String url;

    /**
     * Null-tolerant wrapper over the server constructor: a missing object yields null, while a
     * malformed one lets the constructor's JSONException reach the caller.
     */
    @Nullable
    static MessageData fromJson(@Nullable JSONObject json) throws JSONException {
        return json != null ? new MessageData(json) : null;
    }

    private MessageData(@Nullable String email, @Nullable String url) {
        this.email = email;
        this.url = url;
    }

    /**
     * Reads the server form; each key is optional and an absent one leaves its field null.
     */
    MessageData(@NonNull JSONObject json) throws JSONException {
        this(
                JSON.decodeOptional(Encodable.STRING, json, "email"),
                JSON.decodeOptional(Encodable.STRING, json, "URL"));
    }

    @Override
    public @NonNull JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.STRING, serialized, email, SERIALIZED_EMAIL);
        JSON.encodeNonNull(Encodable.STRING, serialized, url, SERIALIZED_URL);

        return serialized;
    }

    /**
     * Unlike fromJson, a decoding failure is logged and turned into null, so callers never see a
     * JSONException; a null argument also returns null.
     */
    public static @Nullable MessageData deserialize(@Nullable JSONObject serialized) {
        if (serialized == null) {
            return null;
        }

        try {
            return new MessageData(
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_EMAIL),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_URL));
        } catch (JSONException e) {
            L.e(e, "failed to deserialize MessageData from %s.", serialized);
            return null;
        }
    }

    public @Nullable String getEmail() {
        return email;
    }

    public @Nullable String getUrl() {
        return url;
    }

    /**
     * Compares both fields and treats two nulls as equal, so two empty instances are equal;
     * hashCode below folds the same two fields and must change with it.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageData that = (MessageData) o;

        return (email != null ? email.equals(that.email) : that.email == null) &&
                (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessageData{" +
                "email='" + email + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Builds the server form for request bodies: the first call starts the object from the email,
     * and the second adds the URL under the server's "URL" key.
     */
    @NonNull JSONObject toJsonBody() {
        JSONObject jsonObject = JSON.encodeNonNull(Encodable.STRING, email, "email");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, url, "URL");
        return jsonObject;
    }
}
