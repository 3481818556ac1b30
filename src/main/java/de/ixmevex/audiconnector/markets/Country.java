/*
 * Holds a country with its name, code, languages and an optional federate flag, and converts it to
 * and from a JSONObject. The private JSON constructor reads code, name, optional isFederate and
 * the "languages" array, building one Language per element. deserialize wraps that constructor so
 * a JSONException becomes a logged warning and a null result. serialize writes the same keys back,
 * so its output can be read again by deserialize.
 */
package de.ixmevex.audiconnector.markets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country implements JSONSerializable {
    private static final long serialVersionUID = 3313186411178303267L;
    /**
     * These key names are shared by serialize and the JSON constructor, so renaming one stops data
     * written earlier from being read.
     */
    private static final String SERIALIZED_MEMBER_LANGUAGES = "languages";
    private static final String SERIALIZED_FIELD_NAME = "name";
    private static final String SERIALIZED_FIELD_CODE = "code";
    private static final String SERIALIZED_FIELD_IS_FEDERATE = "isFederate";

    @NonNull
    private final String name;
    @NonNull
    private final String code;
    @NonNull
    private final List<Language> languages;
    /**
     * Null means the flag is unknown; equals, hashCode and serialize each handle null as its own
     * case.
     */
    @Nullable
    private final Boolean isFederate;

    public Country(@NonNull String name, @NonNull String code, @NonNull List<Language> languages, @Nullable Boolean isFederate) {
        this.name = name;
        this.code = code;
        this.languages = languages;
        this.isFederate = isFederate;
    }

    /**
     * Throws JSONException on any failed read, including a languages element that is not a JSON
     * object, so no partly built Country escapes.
     */
    private Country(@NonNull JSONObject jsonObject) throws JSONException {
        this.code = JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_FIELD_CODE);
        this.name = JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_FIELD_NAME);
        this.isFederate = JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_FIELD_IS_FEDERATE);

        this.languages = new ArrayList<>();
        JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, jsonObject, SERIALIZED_MEMBER_LANGUAGES);

        for (int i = 0; i < jsonArray.length(); ++i) {
            this.languages.add(new Language(jsonArray.getJSONObject(i)));
        }
    }

    @Nullable
    public static Country deserialize(@NonNull JSONObject serialized) {
        Country country = null;

        try {
            country = new Country(serialized);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize country from %s.", serialized);
        }

        return country;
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
    public List<Language> getLanguages() {
        return this.languages;
    }

    @Nullable
    public Boolean getFederate() {
        return this.isFederate;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same instance is equal at once; otherwise the classes must match exactly, so a
        // subclass instance never compares equal.
        boolean result = this == o;

        if (!result && o != null && this.getClass() == o.getClass()) {
            Country country = (Country) o;

            result = this.code.equals(country.code);
            result = result && this.name.equals(country.name);
            result = result && this.languages.equals(country.languages);

            // Two null flags are equal, while a null flag and a non-null flag are not.
            if (this.isFederate != null) {
                result = result && this.isFederate.equals(country.isFederate);
            } else {
                result = result && country.isFederate == null;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the four fields that equals compares, using the usual 31 multiplier, so equal
        // countries hash alike; a null flag adds 0.
        int result = this.code.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.languages.hashCode();
        result = 31 * result + (this.isFederate != null ? this.isFederate.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Country{" +
                "name='" + this.name + '\'' +
                ", code='" + this.code + '\'' +
                ", languages=" + this.languages +
                ", isFederate=" + this.isFederate +
                '}';
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, this.code, SERIALIZED_FIELD_CODE);
        JSON.encode(Encodable.STRING, serialized, this.name, SERIALIZED_FIELD_NAME);
        // Leaves the key out when isFederate is null, which is why the read side uses
        // decodeOptional for it.
        JSON.encodeNonNull(Encodable.BOOLEAN, serialized, isFederate, SERIALIZED_FIELD_IS_FEDERATE);
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, this.languages, SERIALIZED_MEMBER_LANGUAGES);

        return serialized;
    }
}
