package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;

/**
 * Immutable class representing generic user profile data, as downloaded from the server, or
 * as cached from a previous download.
 */
public class UserInfo implements JSONSerializable {
    /**
     * Persisted instances are read back through serialize() and deserialize(), so this value and
     * the field keys below must stay stable for cached data to load.
     */
    private static final long serialVersionUID = -6270353916918679629L;

    /**
     * These keys are only for the local cache format; they differ from the server keys read in the
     * JSON constructor, so the two formats cannot be mixed.
     */
    private static final String SERIALIZED_FIELD_USER_ID = "userId";
    private static final String SERIALIZED_FIELD_EMAIL = "email";
    private static final String SERIALIZED_FIELD_FAMILY_NAME = "familyName";
    private static final String SERIALIZED_FIELD_GIVEN_NAME = "givenName";
    private static final String SERIALIZED_FIELD_FULL_NAME = "fullName";
    private static final String SERIALIZED_FIELD_BIRTHDATE = "birthdate";
    private static final String SERIALIZED_FIELD_LOCALE = "locale";
    private static final String SERIALIZED_FIELD_COUNTRY_OF_RESIDENCE = "countryOfResidence";
    private static final String SERIALIZED_FIELD_LAST_MODIFIED = "lastModified";

    @Nullable
    private final String userId;
    @Nullable
    private final String email;
    @Nullable
    private final String familyName;
    @Nullable
    private final String givenName;
    @Nullable
    private final String fullName;
    @Nullable
    private final String birthdate;
    @Nullable
    private final String locale;
    @Nullable
    private final String countryOfResidence;
    @Nullable
    private final Timestamp lastModified;

    /**
     * Constructor.
     *
     * @param userId user id.
     * @param email email address. Guaranteed to be no null except when the server does not provide it.
     * @param familyName family name. Guaranteed to be no null except when the server does not provide it.
     * @param givenName given name. Guaranteed to be no null except when the server does not provide it.
     * @param fullName name. Guaranteed to be no null except when the server does not provide it.
     * @param birthdate birth date. Guaranteed to be no null except when the server does not provide it.
     * @param locale locale name. Guaranteed to be no null except when the server does not provide it.
     * @param countryOfResidence country of residence name. Guaranteed to be no null except when the server does not
     *                           provide it.
     * @param lastModified timestamp of last modification on server side, or null if not provided.
     */
    private UserInfo(@Nullable String userId, @Nullable String email, @Nullable String familyName,
                     @Nullable String givenName, @Nullable String fullName, @Nullable String birthdate,
                     @Nullable String locale, @Nullable String countryOfResidence, @Nullable Timestamp lastModified) {
        this.userId = userId;
        this.email = email;
        this.familyName = familyName;
        this.givenName = givenName;
        this.fullName = fullName;
        this.birthdate = birthdate;
        this.locale = locale;
        this.countryOfResidence = countryOfResidence;
        this.lastModified = lastModified;
    }

    /**
     * Reads the server's user info response, using the keys "sub", "name", "cor" and "updated_at"
     * rather than the cache keys. Every field is optional, so a missing key leaves that field null
     * instead of failing.
     */
    UserInfo(@Nullable JSONObject data) throws JSONException {
        this(JSON.decodeOptional(STRING, data, "sub"), JSON.decodeOptional(STRING, data, "email"),
                JSON.decodeOptional(STRING, data, "family_name"), JSON.decodeOptional(STRING, data, "given_name"),
                JSON.decodeOptional(STRING, data, "name"), JSON.decodeOptional(STRING, data, "birthdate"),
                JSON.decodeOptional(STRING, data, "locale"), JSON.decodeOptional(STRING, data, "cor"),
                JSON.decodeOptional(TIMESTAMP, data, "updated_at"));
    }

    /**
     * Creates an instance of this class from the dictionary returned by {@link #serialize()}.
     *
     * @param data dictionary returned by {@link #serialize()}.
     * @return user profile loaded from the dictionary, or null if the deserialization failed.
     */
    @Nullable
    public static UserInfo deserialize(@Nullable JSONObject data) {
        // Stays null when decoding throws, which is how a failed load reaches the caller.
        UserInfo userInfo = null;
        try {
            userInfo = new UserInfo(JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_USER_ID),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_EMAIL),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_FAMILY_NAME),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_GIVEN_NAME),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_FULL_NAME),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_BIRTHDATE),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_LOCALE),
                    JSON.decodeOptional(STRING, data, SERIALIZED_FIELD_COUNTRY_OF_RESIDENCE),
                    JSON.decodeOptional(TIMESTAMP, data, SERIALIZED_FIELD_LAST_MODIFIED));
        } catch(JSONException e) {
            // The failure is logged and swallowed; callers see only a null result, never the
            // exception.
            L.w(e, "deserialize(): Unable to deserialize user info from %s.", data);
        }
        return userInfo;
    }

    /**
     * Creates a dictionary representation suitable for persistence.
     *
     * @return dictionary representation suitable for persistence.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // The first call creates the object and the rest add to it. Null fields are left out, so
        // deserialize() reads them back as null and a round trip keeps the same values.
        JSONObject data = JSON.encodeNonNull(STRING, userId, SERIALIZED_FIELD_USER_ID);
        JSON.encodeNonNull(STRING, data, email, SERIALIZED_FIELD_EMAIL);
        JSON.encodeNonNull(STRING, data, familyName, SERIALIZED_FIELD_FAMILY_NAME);
        JSON.encodeNonNull(STRING, data, givenName, SERIALIZED_FIELD_GIVEN_NAME);
        JSON.encodeNonNull(STRING, data, fullName, SERIALIZED_FIELD_FULL_NAME);
        JSON.encodeNonNull(STRING, data, birthdate, SERIALIZED_FIELD_BIRTHDATE);
        JSON.encodeNonNull(STRING, data, locale, SERIALIZED_FIELD_LOCALE);
        JSON.encodeNonNull(STRING, data, countryOfResidence, SERIALIZED_FIELD_COUNTRY_OF_RESIDENCE);
        JSON.encodeNonNull(TIMESTAMP, data, lastModified, SERIALIZED_FIELD_LAST_MODIFIED);
        return data;
    }

    /**
     * @return user id. Guaranteed to be not null except when the server does not provide it.
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * @return email address.
     */
    @Nullable
    public String getEmail() {
        return email;
    }

    /**
     * @return family name.
     */
    @Nullable
    public String getFamilyName() {
        return familyName;
    }

    /**
     * @return given name.
     */
    @Nullable
    public String getGivenName() {
        return givenName;
    }

    /**
     * @return name.
     */
    @Nullable
    public String getFullName() {
        return fullName;
    }

    /**
     * @return birth date.
     */
    @Nullable
    public String getBirthdate() {
        return birthdate;
    }

    /**
     * @return locale name.
     */
    @Nullable
    public String getLocale() {
        return locale;
    }

    /**
     * @return country of residence name.
     */
    @Nullable
    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    /**
     * @return timestamp of last modification on server side.
     */
    @Nullable
    public Timestamp getLastModified() {
        return lastModified;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares every field with null counted as equal to null. Any field added to the class
        // must be added here and in hashCode() too.
        boolean equal = true;
        if(this == o) {
            equal = true;
        } else if((o == null) || (getClass() != o.getClass())) {
            equal = false;
        } else {
            UserInfo userInfo = (UserInfo)o;

            // A non-null field is compared with equals(); a null field matches only another null.
            if((userId != null) ? !userId.equals(userInfo.userId) : (userInfo.userId != null)) {
                equal = false;
            } else if((email != null) ? !email.equals(userInfo.email) : (userInfo.email != null)) {
                equal = false;
            } else if((familyName != null) ? !familyName.equals(userInfo.familyName) : (userInfo.familyName != null)) {
                equal = false;
            } else if((givenName != null) ? !givenName.equals(userInfo.givenName) : (userInfo.givenName != null)) {
                equal = false;
            } else if((fullName != null) ? !fullName.equals(userInfo.fullName) : (userInfo.fullName != null)) {
                equal = false;
            } else if((birthdate != null) ? !birthdate.equals(userInfo.birthdate) : (userInfo.birthdate != null)) {
                equal = false;
            } else if((locale != null) ? !locale.equals(userInfo.locale) : (userInfo.locale != null)) {
                equal = false;
            } else if((countryOfResidence != null) ? !countryOfResidence
                    .equals(userInfo.countryOfResidence) : (userInfo.countryOfResidence != null)) {
                equal = false;
            } else if((lastModified != null) ? !lastModified.equals(userInfo.lastModified) : (userInfo
                    .lastModified != null)) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and each step multiplies by 31 before adding the next field. For
        // two fields with hash codes 1 and 2 the result is 31 * 1 + 2 = 33.
        int result = (userId != null) ? userId.hashCode() : 0;
        result = 31 * result + ((email != null) ? email.hashCode() : 0);
        result = 31 * result + ((familyName != null) ? familyName.hashCode() : 0);
        result = 31 * result + ((givenName != null) ? givenName.hashCode() : 0);
        result = 31 * result + ((fullName != null) ? fullName.hashCode() : 0);
        result = 31 * result + ((birthdate != null) ? birthdate.hashCode() : 0);
        result = 31 * result + ((locale != null) ? locale.hashCode() : 0);
        result = 31 * result + ((countryOfResidence != null) ? countryOfResidence.hashCode() : 0);
        result = 31 * result + ((lastModified != null) ? lastModified.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes the email, names and birthdate, so logging this string writes personal data.
        return "UserInfo{" + "userId='" + userId + '\'' + ", email='" + email + '\'' + ", familyName='" + familyName
                + '\'' + ", givenName='" + givenName + '\'' + ", fullName='" + fullName + '\'' + ", birthdate='"
                + birthdate + '\'' + ", locale='" + locale + '\'' + ", countryOfResidence='" + countryOfResidence
                + '\'' + ", lastModified=" + lastModified + '}';
    }
}
