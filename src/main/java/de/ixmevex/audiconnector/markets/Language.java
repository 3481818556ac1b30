/*
 * Holds a language name and code and converts it to and from a JSONObject with the keys "name" and
 * "code". Country uses the package-private JSON constructor, which throws on bad input, for each
 * element of its languages array. The public deserialize reads the same two keys but logs a
 * JSONException and returns null instead.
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

public class Language implements JSONSerializable {
    private static final long serialVersionUID = 8066525323113749578L;
    private static final String SERIALIZED_FIELD_NAME = "name";
    private static final String SERIALIZED_FIELD_CODE = "code";
    @NonNull
    private final String name;
    @NonNull
    private final String code;

    public Language(@NonNull String name, @NonNull String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Delegates to the public constructor, decoding name first and then code.
     */
    Language(@NonNull JSONObject serialized) throws JSONException {
        this(JSON.decode(Encodable.STRING, serialized, SERIALIZED_FIELD_NAME), JSON.decode(Encodable.STRING, serialized, SERIALIZED_FIELD_CODE));
    }

    @Nullable
    public static Language deserialize(@NonNull JSONObject serialized) {
        Language language = null;

        try {
            // Decodes the same two keys as the JSON constructor, so a change to the keys must be
            // made in both places.
            language = new Language(JSON.decode(Encodable.STRING, serialized, SERIALIZED_FIELD_NAME), JSON.decode(Encodable.STRING, serialized, SERIALIZED_FIELD_CODE));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize language from %s.", serialized);
        }

        return language;
    }

    @NonNull
    public String getCode() {
        return this.code;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The JSON holds only code and name, so a round trip through serialize and deserialize
        // gives an equal Language.
        JSONObject serialized = JSON.encode(Encodable.STRING, this.code, SERIALIZED_FIELD_CODE);
        JSON.encode(Encodable.STRING, serialized, this.name, SERIALIZED_FIELD_NAME);
        return serialized;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Equality and hashCode both use code and then name, which keeps the two consistent.
        boolean result = this == o;

        if (!result && o != null && this.getClass() == o.getClass()) {
            Language language1 = (Language) o;

            result = this.code.equals(language1.code);
            result = result && this.name.equals(language1.name);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = this.code.hashCode();
        result = 31 * result + this.name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Language{" +
                "code='" + this.code + '\'' +
                ", name='" + this.name + '\'' +
                '}';
    }
}
