/*
 * Holds whether a cardlet is personalized plus an optional failure reason, with JSON conversion in
 * both directions. The package constructor reads a server object whose flag is named
 * cardletPersonalized, whereas deserialize and serialize use the personalized key, so deserialize
 * accepts only serialized output. Instances are immutable value objects compared on both fields.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class CardletPersonalizationStatus implements JSONSerializable {
    private static final long serialVersionUID = -5460930533567620020L;

    private static final String SERIALIZED_PERSONALIZED = "personalized";
    private static final String SERIALIZED_FAILURE_REASON = "failureReason";

    private final boolean personalized;
    @Nullable
    private final String failureReason;

    /**
     * Server shape: the flag key differs from SERIALIZED_PERSONALIZED, and a JSONException
     * propagates instead of producing null.
     */
    CardletPersonalizationStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(Encodable.BOOLEAN, jsonObject, "cardletPersonalized"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_FAILURE_REASON)
        );
    }

    CardletPersonalizationStatus(boolean personalized, @Nullable String failureReason) {
        this.personalized = personalized;
        this.failureReason = failureReason;
    }

    /**
     * Lenient counterpart for stored data: null input or any JSONException yields null and a
     * logged warning.
     */
    @Nullable
    static CardletPersonalizationStatus deserialize(@Nullable JSONObject serialized) {
        CardletPersonalizationStatus result = null;
        if (serialized != null) {
            try {
                result = new CardletPersonalizationStatus(
                        JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_PERSONALIZED),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_FAILURE_REASON)
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize cardlet personalization status from %s.", serialized);
            }
        }
        return result;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject result = JSON.encode(Encodable.BOOLEAN, personalized, SERIALIZED_PERSONALIZED);
        // Omits the failureReason key when the reason is null, matching decodeOptional on the way
        // back in.
        JSON.encodeNonNull(Encodable.STRING, result, failureReason, SERIALIZED_FAILURE_REASON);
        return result;
    }

    public boolean isPersonalized() {
        return personalized;
    }

    @Nullable
    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardletPersonalizationStatus that = (CardletPersonalizationStatus) o;

        // Equality needs the same flag and either two null reasons or equal reason strings.
        if (personalized != that.personalized) return false;
        return failureReason != null ? failureReason.equals(that.failureReason) : that.failureReason == null;
    }

    @Override
    public int hashCode() {
        // E.g. personalized false with reason "a": 31*0 + "a".hashCode() = 97.
        int result = (personalized ? 1 : 0);
        result = 31 * result + (failureReason != null ? failureReason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CardletPersonalizationStatus{" +
                "personalized=" + personalized +
                ", failureReason='" + failureReason + '\'' +
                '}';
    }

    /**
     * Annotation used here only as a holder for failure-reason string constants; RUNTIME retention
     * keeps it readable by reflection wherever it is applied.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FailureReason {
        /**
         * Kept as a String, the same type getFailureReason returns.
         */
        String CARDLET_INSTALLATION_NEED_TO_BE_RESTARTET = "5025";
    }
}
