/*
 * Describes how a verification runs: a channel string plus two optional flags, locked and
 * startAllowed, each of which may be true, false or absent. The package-private JSONObject
 * constructor reads one JSON shape with its own keys, while serialize and deserialize share a
 * second shape keyed by the SERIALIZED_ constants. The flags are nullable Booleans, and equals,
 * hashCode and serialize all treat null as a separate state from false. Channel lists the channel
 * strings known to this code.
 */
package de.ixmevex.audiconnector.myaudi.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class Verification implements JSONSerializable {
    // MARK: - Fields

    private static final String SERIALIZED_CHANNEL = "channel";
    private static final String SERIALIZED_LOCKED = "locked";
    private static final String SERIALIZED_START_ALLOWED = "startAllowed";

    private static final long serialVersionUID = -6390121814803651323L;

    /**
     * Stored exactly as decoded; nothing here checks it against the Channel constants, so an
     * unknown channel string passes through unchanged.
     */
    @NonNull
    @Channel
    private final String channel;
    /**
     * Nullable so that an absent flag stays distinct from an explicit false; both flags are read
     * with decodeOptional.
     */
    @Nullable
    private final Boolean locked;
    @Nullable
    private final Boolean startAllowed;

    // MARK: - Instance life cycle

    private Verification(@NonNull @Channel String channel, @Nullable Boolean locked, @Nullable Boolean startAllowed) {
        this.channel = channel;
        this.locked = locked;
        this.startAllowed = startAllowed;
    }

    /**
     * Only channel is required here; the flags come from keys verification_locked and
     * verificationStartAllowed, which differ from the SERIALIZED_ keys used by deserialize.
     */
    Verification(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "channel"),
                JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, "verification_locked"),
                JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, "verificationStartAllowed"));
    }

    // MARK: - Deserialization

    @NonNull
    static Verification deserialize(@NonNull JSONObject serialized) throws JSONException {
        // Reads the shape written by serialize: channel required, both flags optional.
        return new Verification(JSON.decode(Encodable.STRING, serialized, SERIALIZED_CHANNEL),
                JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_LOCKED),
                JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_START_ALLOWED));
    }

    // MARK: - Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, channel, SERIALIZED_CHANNEL);
        // encodeNonNull is used for the nullable flags, matching the decodeOptional reads in
        // deserialize.
        JSON.encodeNonNull(Encodable.BOOLEAN, serialized, locked, SERIALIZED_LOCKED);
        JSON.encodeNonNull(Encodable.BOOLEAN, serialized, startAllowed, SERIALIZED_START_ALLOWED);
        return serialized;
    }

    // MARK: - Getters

    @NonNull
    public String getChannel() {
        return channel;
    }

    @Nullable
    public Boolean isLocked() {
        return locked;
    }

    @Nullable
    public Boolean isStartAllowed() {
        return startAllowed;
    }

    // MARK: - Primitives

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Verification that = (Verification) object;

        if (!channel.equals(that.channel)) {
            return false;
        }
        // Null-aware comparison: two null flags count as equal, while null against false or true
        // is unequal.
        if (locked != null ? !locked.equals(that.locked) : that.locked != null) {
            return false;
        }
        return startAllowed != null ? startAllowed.equals(that.startAllowed) : that.startAllowed == null;

    }

    @Override
    public int hashCode() {
        int result = channel.hashCode();
        // A null flag adds 0, so it hashes like a false flag would not, keeping the hash
        // consistent with the null-aware equals.
        result = 31 * result + (locked != null ? locked.hashCode() : 0);
        result = 31 * result + (startAllowed != null ? startAllowed.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Verification{" +
                "channel='" + channel + '\'' +
                ", locked=" + locked +
                ", startAllowed=" + startAllowed +
                '}';
    }

    // MARK: - Channel

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Channel {
        /**
         * Constant strings that name the known channels; the annotation only documents intent and
         * does not restrict what channel may hold.
         */
        String EMAIL = "email";
        String DEALER = "dealer";
        String LANDLINE_CALL = "landline_call";
        String MOBILE_SMS = "mobile_sms";
    }
}
