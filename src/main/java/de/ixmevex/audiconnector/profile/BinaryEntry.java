/*
 * Extends Entry with a Base64-encoded payload and its MIME type, kept as strings and decoded to
 * bytes only on request. The public JSONObject constructor lets Entry read the common fields and
 * then reads binaryData and mimeType from the same object. deserialize first rebuilds a plain
 * Entry from the serialized shape, then copies its fields together with the two extra strings into
 * a new BinaryEntry; serialize adds those two strings to the object Entry writes. equals and
 * hashCode extend the Entry versions with the payload and MIME type.
 */
package de.ixmevex.audiconnector.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.utility.constants.Charsets;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BinaryEntry extends Entry {
    // MARK: - Fields

    private static final String SERIALIZED_ENCODED_BINARY_DATA = "encodedBinaryData";
    private static final String SERIALIZED_MIME_TYPE = "mimeType";

    private static final long serialVersionUID = -4815655467193732748L;

    @NonNull
    private final String encodedBinaryData;
    @NonNull
    private final String mimeType;

    // MARK: - Instance life cycle

    public BinaryEntry(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // The input key is binaryData, while serialize writes encodedBinaryData, so the two shapes
        // are not interchangeable.
        encodedBinaryData = JSON.decode(Encodable.STRING, jsonObject, "binaryData");
        mimeType = JSON.decode(Encodable.STRING, jsonObject, "mimeType");
    }

    public BinaryEntry(@NonNull String id, @NonNull String type, boolean deleted,
                       @NonNull List<Attribute> attributes, @NonNull String encodedBinaryData, @NonNull String mimeType) {
        super(id, type, deleted, attributes);
        this.encodedBinaryData = encodedBinaryData;
        this.mimeType = mimeType;
    }

    /**
     * Takes the attribute map directly; used by deserialize to reuse the map of a freshly built
     * Entry instead of rebuilding it from a list.
     */
    private BinaryEntry(@NonNull String id, @NonNull String type, boolean deleted,
                        @NonNull Map<String, Attribute> attributes, @NonNull String encodedBinaryData, @NonNull String mimeType) {
        super(id, type, deleted, attributes);
        this.encodedBinaryData = encodedBinaryData;
        this.mimeType = mimeType;
    }

    // MARK: - Deserialization

    @Nullable
    public static BinaryEntry deserialize(@NonNull JSONObject serialized) {
        BinaryEntry binaryEntry = null;
        // Reads id, type, deleted and attributes from the same object; a null result, meaning that
        // part failed, makes this method return null too.
        Entry entry = Entry.deserialize(serialized);
        if (entry != null) {
            try {
                // getAttributes returns a Map, which selects the private Map constructor above.
                binaryEntry = new BinaryEntry(entry.getId(), entry.getType(), entry.isDeleted(), entry.getAttributes(),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_ENCODED_BINARY_DATA),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_MIME_TYPE));
            } catch (JSONException e) {
                // A missing payload or MIME type is logged and turns into a null result, not an
                // exception.
                L.w(e, "deserialize(): Unable to deserialize binary entry from %s.", serialized);
            }
        }
        return binaryEntry;
    }

    // MARK: - Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = super.serialize();
        // Adds the payload and MIME type to the object Entry already filled with id, type, deleted
        // and attributes.
        JSON.encode(Encodable.STRING, serialized, encodedBinaryData, SERIALIZED_ENCODED_BINARY_DATA);
        JSON.encode(Encodable.STRING, serialized, mimeType, SERIALIZED_MIME_TYPE);
        return serialized;
    }

    // MARK: - Getters

    @NonNull
    public String getMimeType() {
        return mimeType;
    }

    @NonNull
    public byte[] getBinaryData() {
        // Decodes the stored Base64 text on every call with Base64.DEFAULT, returning a fresh
        // array each time; malformed text makes Android's Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(encodedBinaryData.getBytes(Charsets.UTF_8), Base64.DEFAULT);
    }

    // MARK: - Primitives

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // The getClass check means a BinaryEntry never equals a plain Entry, even with identical
        // common fields; super.equals then compares id, type, deleted and attributes.
        if (object == null || getClass() != object.getClass() || !super.equals(object)) {
            return false;
        }

        BinaryEntry that = (BinaryEntry) object;

        if (!encodedBinaryData.equals(that.encodedBinaryData)) {
            return false;
        }
        return mimeType.equals(that.mimeType);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + encodedBinaryData.hashCode();
        result = 31 * result + mimeType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Includes the whole Base64 payload, so the string grows with the size of the binary data.
        return "BinaryEntry{" +
                "id='" + getId() + '\'' +
                ", type='" + getType() + '\'' +
                ", deleted=" + isDeleted() +
                ", attributes=" + getAttributes() +
                ", encodedBinaryData='" + encodedBinaryData + '\'' +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }
}
