/*
 * Pairs a Country with a Language and stores both as nested objects under "country" and
 * "language". deserialize takes out each nested object and passes it to Country.deserialize and
 * Language.deserialize. It returns null when either part cannot be read, whether through a
 * JSONException or through a null from one of the nested calls.
 */
package de.ixmevex.audiconnector.markets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Market implements JSONSerializable {
    private static final long serialVersionUID = -5155234707785455076L;

    private static final String SERIALIZED_MEMBER_COUNTRY = "country";
    private static final String SERIALIZED_MEMBER_LANGUAGE = "language";
    @NonNull
    private final Country country;

    @NonNull
    private final Language language;

    public Market(@NonNull Country country, @NonNull Language language) {
        this.country = country;
        this.language = language;
    }

    @Nullable
    public static Market deserialize(@NonNull JSONObject serialized) {
        Market market = null;

        try {
            // The nested deserialize calls log their own failures and return null instead of
            // throwing, so the null check below is needed as well as the catch.
            Country country = Country.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, Market.SERIALIZED_MEMBER_COUNTRY));
            Language language = Language.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, Market.SERIALIZED_MEMBER_LANGUAGE));

            // A Market is built only when both parts decoded, which keeps its non-null fields
            // non-null.
            if (country != null && language != null) {
                market = new Market(country, language);
            }
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize market from %s.", serialized);
        }

        return market;
    }

    @NonNull
    public Country getCountry() {
        return this.country;
    }

    @NonNull
    public Language getLanguage() {
        return this.language;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = this == o;

        if (!result && o != null && this.getClass() == o.getClass()) {
            Market market = (Market) o;

            // Delegates to Country.equals and Language.equals, so two markets are equal only when
            // every country field, including languages and the federate flag, and the language all
            // match.
            result = this.country.equals(market.country);
            result = result && this.language.equals(market.language);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = this.country.hashCode();
        result = 31 * result + this.language.hashCode();
        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, this.country, SERIALIZED_MEMBER_COUNTRY);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.language, SERIALIZED_MEMBER_LANGUAGE);
        return serialized;
    }
}
