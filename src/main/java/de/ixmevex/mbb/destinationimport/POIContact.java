/*
 * Holds the person and organisation details attached to a destination, each optional, plus a list
 * of PhoneData and one MessageData. Like those two types it has a server form and a local form.
 * The JSON constructor reads the server form and toJsonBody writes it; serialize writes the local
 * form and deserialize reads it back. Nested values are converted by calling the matching method
 * on PhoneData and MessageData, so a key change in one of the three classes has to be matched in
 * the others. Fields are final, but the constructor keeps the given phone list without copying it.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class POIContact implements JSONSerializable {
    private static final long serialVersionUID = 8399479656030314124L;

    /**
     * Local-form keys; the top-level names match the server form, and the two forms differ only in
     * the inner keys of the nested message and phone entries.
     */
    private static final String SERIALIZED_FIRST_NAME = "firstName";
    private static final String SERIALIZED_FIRST_NAME_PHONETICS = "firstNamePhonetics";
    private static final String SERIALIZED_LAST_NAME = "lastName";
    private static final String SERIALIZED_LAST_NAME_PHONETICS = "lastNamePhonetics";
    private static final String SERIALIZED_ORGANISATION_NAME = "organisationName";
    private static final String SERIALIZED_POSITION = "position";
    private static final String SERIALIZED_PHONE_DATA = "phoneData";
    private static final String SERIALIZED_MESSAGE_DATA = "messageData";

    @Nullable
    private final String firstName;
    @Nullable
    private final String firstNamePhonetics;
    @Nullable
    private final String lastName;
    @Nullable
    private final String lastNamePhonetics;
    @Nullable
    private final String organisationName;
    @Nullable
    private final String position;
    @Nullable
    private final List<PhoneData> phoneData;
    @Nullable
    private final MessageData messageData;

    /**
     * Every argument may be null; the list is kept by reference, so later changes to it show
     * through getPhoneData, equals and hashCode.
     */
    public POIContact(@Nullable String firstName, @Nullable String firstNamePhonetics, @Nullable String lastName, @Nullable String lastNamePhonetics, @Nullable String organisationName, @Nullable String position, @Nullable List<PhoneData> phoneData, @Nullable MessageData messageData) {
        this.firstName = firstName;
        this.firstNamePhonetics = firstNamePhonetics;
        this.lastName = lastName;
        this.lastNamePhonetics = lastNamePhonetics;
        this.organisationName = organisationName;
        this.position = position;
        this.phoneData = phoneData;
        this.messageData = messageData;
    }

    /**
     * Reads the server form. Each string is optional. Each phoneData element is built with
     * PhoneData's server constructor, which expands the phoneType bitmask. messageData goes
     * through MessageData.fromJson, so an absent object becomes null. A malformed element throws
     * JSONException out of this constructor.
     */
    POIContact(@NonNull JSONObject json) throws JSONException {
        this(
                JSON.decodeOptional(Encodable.STRING, json, "firstName"),
                JSON.decodeOptional(Encodable.STRING, json, "firstNamePhonetics"),
                JSON.decodeOptional(Encodable.STRING, json, "lastName"),
                JSON.decodeOptional(Encodable.STRING, json, "lastNamePhonetics"),
                JSON.decodeOptional(Encodable.STRING, json, "organisationName"),
                JSON.decodeOptional(Encodable.STRING, json, "position"),
                JSON.decodeListOptional(new JSONInstantiator<PhoneData>() {
                    // Adapter that hands each array element to PhoneData's server-form
                    // constructor.
                    @Override
                    public @NonNull PhoneData instantiate(@NonNull JSONObject json) throws JSONException {
                        return new PhoneData(json);
                    }
                }, json, "phoneData"),
                MessageData.fromJson(JSON.decodeOptional(Encodable.JSON_OBJECT, json, "messageData")));
    }

    /**
     * Returns null for a null object; otherwise parse errors propagate to the caller.
     */
    static @Nullable POIContact fromJson(@Nullable JSONObject json) throws JSONException {
        return json != null ? new POIContact(json) : null;
    }

    /**
     * Reads the local form written by serialize. A malformed phone entry throws through
     * PhoneData.deserializeThrows and fails the whole contact, which is then logged and returned
     * as null. A malformed messageData is instead absorbed inside MessageData.deserialize and
     * leaves only that field null.
     */
    public static @Nullable POIContact deserialize(@Nullable JSONObject serialized) {
        if (serialized == null) {
            return null;
        }

        try {
            return new POIContact(
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_FIRST_NAME),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_FIRST_NAME_PHONETICS),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_LAST_NAME),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_LAST_NAME_PHONETICS),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_ORGANISATION_NAME),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_POSITION),
                    JSON.<PhoneData>decodeListOptional(new JSONInstantiator<PhoneData>() {
                        // deserializeThrows is used so an element error reaches the catch below;
                        // PhoneData.deserialize would return null, which this @NonNull instantiate
                        // must not hand back.
                        @Override
                        public @NonNull PhoneData instantiate(@NonNull JSONObject json) throws JSONException {
                            return PhoneData.deserializeThrows(json);
                        }
                    }, serialized, SERIALIZED_PHONE_DATA),
                    MessageData.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_MESSAGE_DATA)));
        } catch (JSONException e) {
            L.e(e, "failed to deserialize POIContact from %s.", serialized);
            return null;
        }
    }

    /**
     * Writes the local form; every field goes through a NonNull encoder, matching the optional
     * decoders used by deserialize.
     */
    @Override
    public @NonNull JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.STRING, serialized, firstName, SERIALIZED_FIRST_NAME);
        JSON.encodeNonNull(Encodable.STRING, serialized, firstNamePhonetics, SERIALIZED_FIRST_NAME_PHONETICS);
        JSON.encodeNonNull(Encodable.STRING, serialized, lastName, SERIALIZED_LAST_NAME);
        JSON.encodeNonNull(Encodable.STRING, serialized, lastNamePhonetics, SERIALIZED_LAST_NAME_PHONETICS);
        JSON.encodeNonNull(Encodable.STRING, serialized, organisationName, SERIALIZED_ORGANISATION_NAME);
        JSON.encodeNonNull(Encodable.STRING, serialized, position, SERIALIZED_POSITION);
        // The phone entries and the message entry are written as JSON-serializable values, which
        // deserialize reads back through PhoneData.deserializeThrows and MessageData.deserialize.
        JSON.encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE, serialized, phoneData, SERIALIZED_PHONE_DATA);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, messageData, SERIALIZED_MESSAGE_DATA);

        return serialized;
    }

    public @Nullable String getFirstName() {
        return firstName;
    }

    public @Nullable String getFirstNamePhonetics() {
        return firstNamePhonetics;
    }

    public @Nullable String getLastName() {
        return lastName;
    }

    public @Nullable String getLastNamePhonetics() {
        return lastNamePhonetics;
    }

    public @Nullable String getOrganisationName() {
        return organisationName;
    }

    public @Nullable String getPosition() {
        return position;
    }

    public @Nullable List<PhoneData> getPhoneData() {
        return phoneData;
    }

    public @Nullable MessageData getMessageData() {
        return messageData;
    }

    /**
     * Field-by-field comparison that treats two nulls as equal. The phone list compares with
     * List.equals, so the same entries in a different order make two contacts unequal. hashCode
     * below folds the same eight fields, so both must be updated together when a field is added.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        POIContact that = (POIContact) o;

        return (firstName != null ? firstName.equals(that.firstName) : that.firstName == null) &&
                (firstNamePhonetics != null ? firstNamePhonetics.equals(that.firstNamePhonetics) : that.firstNamePhonetics == null) &&
                (lastName != null ? lastName.equals(that.lastName) : that.lastName == null) &&
                (lastNamePhonetics != null ? lastNamePhonetics.equals(that.lastNamePhonetics) : that.lastNamePhonetics == null) &&
                (organisationName != null ? organisationName.equals(that.organisationName) : that.organisationName == null) &&
                (position != null ? position.equals(that.position) : that.position == null) &&
                (phoneData != null ? phoneData.equals(that.phoneData) : that.phoneData == null) &&
                (messageData != null ? messageData.equals(that.messageData) : that.messageData == null);
    }

    /**
     * Builds the server form sent in request bodies. Strings use the same keys as serialize, but
     * the message entry is nested through MessageData.toJsonBody, so it carries the server's "URL"
     * key instead of the local "url".
     */
    @NonNull JSONObject toJsonBody() {
        JSONObject jsonObject = new JSONObject();
        JSON.encodeNonNull(Encodable.STRING, jsonObject, firstName, "firstName");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, firstNamePhonetics, "firstNamePhonetics");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, lastName, "lastName");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, lastNamePhonetics, "lastNamePhonetics");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, organisationName, "organisationName");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, position, "position");
        JSON.encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, phoneData, "phoneData");
        // toJsonBody is an instance call, so a null message entry needs this check; in that case
        // the key is left out entirely.
        if (messageData != null) {
            JSON.encode(Encodable.JSON_OBJECT, jsonObject, messageData.toJsonBody(), "messageData");
        }

        return jsonObject;
    }

    /**
     * 31-multiplier fold over the same fields as equals, using 0 for each null field. For a
     * contact with only firstName set, the result is firstName.hashCode() times 31 to the seventh
     * power, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = firstName != null ? firstName.hashCode() : 0;
        result = 31 * result + (firstNamePhonetics != null ? firstNamePhonetics.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (lastNamePhonetics != null ? lastNamePhonetics.hashCode() : 0);
        result = 31 * result + (organisationName != null ? organisationName.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (phoneData != null ? phoneData.hashCode() : 0);
        result = 31 * result + (messageData != null ? messageData.hashCode() : 0);
        return result;
    }

    /**
     * String fields are shown in quotes and nested values through their own toString, so the
     * contact's personal details appear wherever this text is logged.
     */
    @Override
    public String toString() {
        return "POIContact{" +
                "firstName='" + firstName + '\'' +
                ", firstNamePhonetics='" + firstNamePhonetics + '\'' +
                ", lastName='" + lastName + '\'' +
                ", lastNamePhonetics='" + lastNamePhonetics + '\'' +
                ", organisationName='" + organisationName + '\'' +
                ", position='" + position + '\'' +
                ", phoneData=" + phoneData +
                ", messageData=" + messageData +
                '}';
    }
}
