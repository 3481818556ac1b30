/*
 * Holds one immutable set of terms (country, language, version and a validity window from
 * validFrom to validTo) and converts it between two JSON shapes. The package-private JSONObject
 * constructor reads one shape, keyed country, language, version, valid_from and valid_until, with
 * the two dates parsed from strings by decodeTimestamp. serialize and deserialize use a second
 * shape with camelCase keys and Encodable.TIMESTAMP values, so serialize output is read back by
 * deserialize, never by the JSONObject constructor. Every field is final and non-null, so equals,
 * hashCode and toString read them without null checks.
 */
package de.ixmevex.audiconnector.myaudi.contract;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class Terms implements JSONSerializable {
    // MARK: - Fields

    private static final String SERIALIZED_VERSION = "version";
    /**
     * Keys of the serialize/deserialize shape only; renaming one breaks reading of previously
     * serialized objects, while the JSONObject constructor uses its own literal keys and is
     * unaffected.
     */
    private static final String SERIALIZED_COUNTRY_CODE = "countryCode";
    private static final String SERIALIZED_LANGUAGE_CODE = "languageCode";
    private static final String SERIALIZED_VALID_FROM = "validFrom";
    private static final String SERIALIZED_VALID_TO = "validTo";

    private static final long serialVersionUID = 3376246779448372357L;

    @NonNull
    private final String countryCode;
    @NonNull
    private final String languageCode;
    @NonNull
    private final String version;
    @NonNull
    private final Timestamp validFrom;
    @NonNull
    private final Timestamp validTo;

    // MARK: - Instance life cycle

    private Terms(@NonNull String countryCode, @NonNull String languageCode, @NonNull String version,
                  @NonNull Timestamp validFrom, @NonNull Timestamp validTo) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.version = version;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    /**
     * Reads the dates through decodeTimestamp rather than Encodable.TIMESTAMP, because this input
     * carries them as ISO-8601 strings with a comma before the milliseconds.
     */
    Terms(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "country"),
                JSON.decode(Encodable.STRING, jsonObject, "language"),
                JSON.decode(Encodable.STRING, jsonObject, "version"),
                decodeTimestamp(jsonObject, "valid_from"),
                decodeTimestamp(jsonObject, "valid_until"));
    }

    // MARK: - Deserialization

    @NonNull
    static Terms deserialize(@NonNull JSONObject serialized) throws JSONException {
        // Counterpart of serialize: same five keys, dates read as Encodable.TIMESTAMP, so
        // deserialize(t.serialize()) equals t by equals below.
        return new Terms(JSON.decode(Encodable.STRING, serialized, SERIALIZED_COUNTRY_CODE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_LANGUAGE_CODE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_VERSION),
                JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_VALID_FROM),
                JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_VALID_TO));
    }

    @NonNull
    private static Timestamp decodeTimestamp(@NonNull JSONObject jsonObject, @NonNull String field) throws JSONException {
        try {
            // Reads the field as a plain string first, then parses it with the comma-millis
            // ISO-8601 parser.
            return Timestamp.fromIso8601CommaMillisSeparatorString(JSON.decode(Encodable.STRING, jsonObject, field));
        } catch (Timestamp.TimestampFormatException e) {
            // The format error is logged with the field name and turned into a JSONException, so
            // callers of the JSONObject constructor handle a single exception type for both
            // missing and malformed fields.
            L.e(e, "decodeTimestamp(): Field " + field + " has wrong format.");
            throw new JSONException("Field " + field + " has wrong format.");
        }
    }

    // MARK: - Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts the object with the country code and adds the remaining four fields to that same
        // object.
        JSONObject serialized = JSON.encode(Encodable.STRING, countryCode, SERIALIZED_COUNTRY_CODE);
        JSON.encode(Encodable.STRING, serialized, languageCode, SERIALIZED_LANGUAGE_CODE);
        JSON.encode(Encodable.STRING, serialized, version, SERIALIZED_VERSION);
        JSON.encode(Encodable.TIMESTAMP, serialized, validFrom, SERIALIZED_VALID_FROM);
        JSON.encode(Encodable.TIMESTAMP, serialized, validTo, SERIALIZED_VALID_TO);
        return serialized;
    }

    // MARK: - Getters

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    public String getLanguageCode() {
        return languageCode;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    @NonNull
    public Timestamp getValidFrom() {
        return validFrom;
    }

    @NonNull
    public Timestamp getValidTo() {
        return validTo;
    }

    // MARK: - Primitives

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Terms terms = (Terms) object;

        // Compares all five fields; any difference, including only the validity window, makes two
        // instances unequal.
        if (!countryCode.equals(terms.countryCode)) {
            return false;
        }
        if (!languageCode.equals(terms.languageCode)) {
            return false;
        }
        if (!version.equals(terms.version)) {
            return false;
        }
        if (!validFrom.equals(terms.validFrom)) {
            return false;
        }
        return validTo.equals(terms.validTo);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, each step multiplying by 31, so
        // equal instances always hash alike.
        int result = countryCode.hashCode();
        result = 31 * result + languageCode.hashCode();
        result = 31 * result + version.hashCode();
        result = 31 * result + validFrom.hashCode();
        result = 31 * result + validTo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Terms{" +
                "countryCode='" + countryCode + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", version='" + version + '\'' +
                ", validFrom=" + validFrom +
                ", validTo=" + validTo +
                '}';
    }
}
