/*
 * Models one warning shown on an instrument cluster and converts it between two JSON shapes. The
 * package-private JSONObject constructor parses the server payload, which uses the keys id,
 * textId, picId and tsCarSentUtc. serialize and deserialize use a separate local shape with the
 * keys id, textId, iconId and timestamp. A saved warning is therefore restored through
 * deserialize, not through the parsing constructor. All fields are final and set once, and equals
 * and hashCode compare all four of them.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentClusterWarning implements JSONSerializable {

    private static final long serialVersionUID = 3842448876221358418L;

    /**
     * These are the keys of the local serialized form. They differ from the server keys read by
     * the JSONObject constructor, so changing one set affects only its own format.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_TEXT_ID = "textId";
    private static final String SERIALIZED_ICON_ID = "iconId";
    private static final String SERIALIZED_TIMESTAMP = "timestamp";

    @NonNull
    private final String id;
    @Nullable
    private final String textId;
    @Nullable
    private final String iconId;
    @NonNull
    private final Timestamp timestamp;

    /**
     * Returns null instead of throwing when the required id or timestamp cannot be decoded, and
     * logs the failure with the whole input object. The text and icon ids are read with the
     * optional decoder, so their absence does not cause a failure.
     */
    @Nullable
    static InstrumentClusterWarning deserialize(@NonNull JSONObject serialized) {
        InstrumentClusterWarning instrumentClusterWarning = null;

        try {
            instrumentClusterWarning = new InstrumentClusterWarning(
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_TEXT_ID),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_ICON_ID),
                JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_TIMESTAMP)
            );
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize instrumentation cluster warning from %s.",
                serialized);
        }

        return instrumentClusterWarning;
    }

    /**
     * Used by deserialize, which passes in values that are already decoded; the constructor does
     * no checks of its own.
     */
    private InstrumentClusterWarning(@NonNull String id, @Nullable String textId, @Nullable String iconId,
        @NonNull Timestamp timestamp) {
        this.id = id;
        this.textId = textId;
        this.iconId = iconId;
        this.timestamp = timestamp;
    }

    InstrumentClusterWarning(@NonNull JSONObject jsonObject) throws JSONException {
        id = JSON.decode(Encodable.STRING, jsonObject, "id");
        textId = JSON.decodeOptional(Encodable.STRING, jsonObject, "textId");
        // The server calls the icon id picId. It is stored here as iconId, and serialize writes it
        // back under iconId.
        iconId = JSON.decodeOptional(Encodable.STRING, jsonObject, "picId");

        // A timestamp in the wrong format is logged and rethrown as JSONException, so callers
        // handle a single exception type for any bad payload.
        try {
            timestamp = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, jsonObject, "tsCarSentUtc"));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "InstrumentClusterWarning(): tsCarSentUtc has wrong format.");
            throw new JSONException("tsCarSentUtc has wrong format.");
        }
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
        // Absent optional ids are skipped, so a null textId or iconId produces no key in the
        // output at all.
        JSON.encodeNonNull(Encodable.STRING, serialized, textId, SERIALIZED_TEXT_ID);
        JSON.encodeNonNull(Encodable.STRING, serialized, iconId, SERIALIZED_ICON_ID);
        JSON.encode(Encodable.TIMESTAMP, serialized, timestamp, SERIALIZED_TIMESTAMP);

        return serialized;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getTextId() {
        return textId;
    }

    @Nullable
    public String getIconId() {
        return iconId;
    }

    @NonNull
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstrumentClusterWarning that = (InstrumentClusterWarning) o;

        if (!id.equals(that.id)) {
            return false;
        }
        // Two null optional ids count as equal, and a null on only one side makes the warnings
        // differ.
        if (textId != null ? !textId.equals(that.textId) : that.textId != null) {
            return false;
        }
        if (iconId != null ? !iconId.equals(that.iconId) : that.iconId != null) {
            return false;
        }
        return timestamp.equals(that.timestamp);

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        // A null optional id contributes 0 to the hash, which keeps the hash consistent with
        // equals treating two nulls as equal.
        result = 31 * result + (textId != null ? textId.hashCode() : 0);
        result = 31 * result + (iconId != null ? iconId.hashCode() : 0);
        result = 31 * result + timestamp.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InstrumentClusterWarning{" +
            "id='" + id + '\'' +
            ", textId='" + textId + '\'' +
            ", iconId='" + iconId + '\'' +
            ", timestamp=" + timestamp +
            '}';
    }
}
