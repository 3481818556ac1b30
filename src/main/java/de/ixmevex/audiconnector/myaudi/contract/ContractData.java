/*
 * Models the personal data attached to a contract, including a postal Address and a list of
 * Telephone entries, and converts all of it to and from JSON. As in Contract, the package-private
 * JSONObject constructors read one key layout (firstname, lastnames, birth_date, street_lines,
 * country, and phones as named mobile and landline entries), while the static deserialize methods
 * read the camelCase keys that serialize writes. Scalar values go through the private
 * constructors. The lastNames and phones lists of ContractData and the street lines of Address are
 * final fields filled after construction, because those constructors take no list arguments. A
 * JSONException from any nested step propagates to the caller.
 */
package de.ixmevex.audiconnector.myaudi.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractData implements JSONSerializable {
    private static final long serialVersionUID = -7106811049566147469L;

    /**
     * These are round-trip keys only; the JSONObject constructor below uses its own literal names,
     * so the two layouts can be changed independently.
     */
    private static final String SERIALIZED_TITLE = "title";
    private static final String SERIALIZED_SEX = "sex";
    private static final String SERIALIZED_FIRST_NAME = "firstName";
    private static final String SERIALIZED_MIDDLE_NAME = "middleName";
    private static final String SERIALIZED_LAST_NAMES = "lastNames";
    private static final String SERIALIZED_EMAIL = "email";
    private static final String SERIALIZED_BIRTH_DATE = "birthDate";
    private static final String SERIALIZED_BIRTH_PLACE = "birthPlace";
    private static final String SERIALIZED_VERIFICATION_EMAIL = "verificationEmail";
    private static final String SERIALIZED_PHONES = "phones";
    private static final String SERIALIZED_ADDRESS = "address";

    /**
     * String constants for title values; the title field carries this annotation, but any string
     * read from JSON is stored unchanged.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Title {
        String NONE = "none";
        String DR = "dr";
        String PROF = "prof";
        String PROF_DR = "prof_dr";
    }

    /**
     * Same pattern as Title for the sex field; values read from JSON are not checked against these
     * constants.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Sex {
        String UNKNOWN = "unknown";
        String MALE = "male";
        String FEMALE = "female";
    }

    /**
     * A typed phone number. ContractData builds these from the named mobile and landline entries
     * and round-trips them as objects holding an integer type and a number string.
     */
    public static class Telephone implements JSONSerializable {
        private static final long serialVersionUID = -8260929570469854413L;

        private static final String SERIALIZED_TYPE = "type";
        private static final String SERIALIZED_NUMBER = "number";

        /**
         * Integer codes written under type by serialize; deserialize accepts any integer without
         * comparing it with these two.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            int MOBILE = 1;
            int LANDLINE = 2;
        }

        @Type private final int type;
        @NonNull private final String number;

        /**
         * Package-private, so phones are created only inside this package; the type is stored
         * without checking it against Type.
         */
        Telephone(@Type int type, @NonNull String number) {
            this.type = type;
            this.number = number;
        }

        /**
         * Called once per array element by ContractData.deserialize, so a JSONException here
         * aborts the whole ContractData read.
         */
        @NonNull
        static Telephone deserialize(@NonNull JSONObject serialized) throws JSONException {
            return new Telephone(JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_TYPE),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_NUMBER));
        }

        @NonNull
        @Override
        public JSONObject serialize() {
            JSONObject serialized = JSON.encode(Encodable.INTEGER, this.type, SERIALIZED_TYPE);
            JSON.encode(Encodable.STRING, serialized, this.number, SERIALIZED_NUMBER);
            return serialized;
        }

        @Type
        public int getType() {
            return this.type;
        }

        @NonNull
        public String getNumber() {
            return this.number;
        }

        /**
         * Equal only for the same class, the same type code and an equal number string.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean result = false;
            if (this == o) {
                result = true;
            } else if (o != null && getClass() == o.getClass()) {
                Telephone telephone = (Telephone) o;
                if (this.type == telephone.type) {
                    result = this.number.equals(telephone.number);
                }
            }
            return result;
        }

        /**
         * For type MOBILE (1) this gives 31 plus the number's string hash, and it stays consistent
         * with equals because it uses the same two fields.
         */
        @Override
        public int hashCode() {
            int result = this.type;
            result = 31 * result + this.number.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Telephone{" +
                    "type=" + this.type +
                    ", number='" + this.number + '\'' +
                    '}';
        }
    }

    /**
     * A postal address whose number, supplement and zip may be null, while city and countryCode
     * are required; street lines are kept in the order they were read.
     */
    public static class Address implements JSONSerializable {
        private static final long serialVersionUID = -4399049602632316415L;

        private static final String SERIALIZED_STREET_LINES = "streetLines";
        private static final String SERIALIZED_NUMBER = "number";
        private static final String SERIALIZED_SUPPLEMENT = "supplement";
        private static final String SERIALIZED_ZIP = "zip";
        private static final String SERIALIZED_CITY = "city";
        private static final String SERIALIZED_COUNTRY_CODE = "countryCode";

        /**
         * Final and filled after construction by both read paths, since neither constructor takes
         * the lines; an empty JSON array leaves the list empty.
         */
        @NonNull private final List<String> streetLines = new ArrayList<>();
        @Nullable private final String number;
        @Nullable private final String supplement;
        @Nullable private final String zip;
        @NonNull private final String city;
        @NonNull private final String countryCode;

        private Address(@Nullable String number, @Nullable String supplement,
                       @Nullable String zip, @NonNull String city,
                       @NonNull String countryCode) {
            this.number = number;
            this.supplement = supplement;
            this.zip = zip;
            this.city = city;
            this.countryCode = countryCode;
        }

        /**
         * Reads the layout with street_lines and country; the country value is stored as
         * countryCode, and serialize writes it under countryCode, so serialized output has to go
         * back through deserialize, not through this constructor.
         */
        Address(@NonNull JSONObject jsonObject) throws JSONException {
            this(JSON.decodeOptional(Encodable.STRING, jsonObject, "number"),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, "supplement"),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, "zip"),
                    JSON.decode(Encodable.STRING, jsonObject, "city"),
                    JSON.decode(Encodable.STRING, jsonObject, "country"));
            JSONArray streetLinesArray = JSON.decode(Encodable.JSON_ARRAY, jsonObject,
                    "street_lines");
            // Copies the lines in array order; because equals compares the lists, the same lines
            // in a different order make an unequal Address.
            for (int i = 0; i < streetLinesArray.length(); ++i) {
                this.streetLines.add(streetLinesArray.getString(i));
            }
        }

        /**
         * Mirrors the JSONObject constructor with camelCase keys and adds the street lines through
         * the field of the new instance, which the language allows because this code is inside the
         * same class.
         */
        @NonNull
        static Address deserialize(@NonNull JSONObject serialized) throws JSONException {
            Address address = new Address(
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_NUMBER),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_SUPPLEMENT),
                    JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_ZIP),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_CITY),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_COUNTRY_CODE));
            JSONArray streetLinesArray = JSON.decode(Encodable.JSON_ARRAY, serialized,
                    SERIALIZED_STREET_LINES);
            for (int i = 0; i < streetLinesArray.length(); ++i) {
                address.streetLines.add(streetLinesArray.getString(i));
            }
            return address;
        }

        @NonNull
        @Override
        public JSONObject serialize() {
            // The collection overload creates and returns the object, so it must come first; later
            // calls add to it, with encodeNonNull used for the three nullable parts.
            JSONObject serialized = JSON.encodeCollection(Encodable.STRING, this.streetLines,
                    SERIALIZED_STREET_LINES);
            JSON.encodeNonNull(Encodable.STRING, serialized, this.number, SERIALIZED_NUMBER);
            JSON.encodeNonNull(Encodable.STRING, serialized, this.supplement,
                    SERIALIZED_SUPPLEMENT);
            JSON.encodeNonNull(Encodable.STRING, serialized, this.zip, SERIALIZED_ZIP);
            JSON.encode(Encodable.STRING, serialized, this.city, SERIALIZED_CITY);
            JSON.encode(Encodable.STRING, serialized, this.countryCode, SERIALIZED_COUNTRY_CODE);
            return serialized;
        }

        /**
         * Returns the internal list itself, so changes made through it also change equals,
         * hashCode and later serialize output.
         */
        @NonNull
        public List<String> getStreetLines() {
            return this.streetLines;
        }

        @Nullable
        public String getNumber() {
            return this.number;
        }

        @Nullable
        public String getSupplement() {
            return this.supplement;
        }

        @Nullable
        public String getZip() {
            return this.zip;
        }

        @NonNull
        public String getCity() {
            return this.city;
        }

        @NonNull
        public String getCountryCode() {
            return this.countryCode;
        }

        /**
         * Number, supplement and zip are compared null-safely: two nulls count as equal, while a
         * null and a value do not.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean result = false;
            if (this == o) {
                result = true;
            } else if (o != null && getClass() == o.getClass()) {
                Address address = (Address) o;
                if (this.streetLines.equals(address.streetLines)
                        && (this.number != null ? this.number.equals(address.number)
                            : address.number == null)
                        && (this.supplement != null ? this.supplement.equals(address.supplement)
                            : address.supplement == null)
                        && (this.zip != null ? this.zip.equals(address.zip) : address.zip == null)
                        && this.city.equals(address.city)) {
                    result = this.countryCode.equals(address.countryCode);
                }
            }
            return result;
        }

        /**
         * A null part contributes 0, so with number, supplement and zip all null, those three
         * steps only multiply the running value by 31.
         */
        @Override
        public int hashCode() {
            int result = this.streetLines.hashCode();
            result = 31 * result + (this.number != null ? this.number.hashCode() : 0);
            result = 31 * result + (this.supplement != null ? this.supplement.hashCode() : 0);
            result = 31 * result + (this.zip != null ? this.zip.hashCode() : 0);
            result = 31 * result + this.city.hashCode();
            result = 31 * result + this.countryCode.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Address{" +
                    "streetLines=" + this.streetLines +
                    ", number='" + this.number + '\'' +
                    ", supplement='" + this.supplement + '\'' +
                    ", zip='" + this.zip + '\'' +
                    ", city='" + this.city + '\'' +
                    ", countryCode='" + this.countryCode + '\'' +
                    '}';
        }
    }

    /**
     * Nullable fields come from decodeOptional; the non-null fields come from decode, whose
     * JSONException stops construction.
     */
    @Title @Nullable private final String title;
    @Sex @Nullable private final String sex;
    @NonNull private final String firstName;
    @Nullable private final String middleName;
    /**
     * Filled after construction by both read paths; lastNames keeps array order and phones keeps
     * the order in which it was filled.
     */
    @NonNull private final List<String> lastNames = new ArrayList<>();
    @NonNull private final String email;
    @NonNull private final String birthDate;
    @Nullable private final String birthPlace;
    @NonNull private final String verificationEmail;
    @NonNull private final List<Telephone> phones = new ArrayList<>();
    @NonNull private final Address address;

    private ContractData(@Title @Nullable String title, @Sex @Nullable String sex,
                        @NonNull String firstName, @Nullable String middleName,
                        @NonNull String email, @NonNull String birthDate,
                        @Nullable String birthPlace, @NonNull String verificationEmail,
                        @NonNull Address address) {
        this.title = title;
        this.sex = sex;
        this.firstName = firstName;
        this.middleName = middleName;
        this.email = email;
        this.birthDate = birthDate;
        this.birthPlace = birthPlace;
        this.verificationEmail = verificationEmail;
        this.address = address;
    }

    /**
     * Reads the layout with firstname, middlename, birth_date, birth_place, verification_email and
     * a nested address; the lists are filled only after this() returns, because the private
     * constructor has no list parameters.
     */
    ContractData(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decodeOptional(Encodable.STRING, jsonObject, "title"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "sex"),
                JSON.decode(Encodable.STRING, jsonObject, "firstname"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "middlename"),
                JSON.decode(Encodable.STRING, jsonObject, "email"),
                JSON.decode(Encodable.STRING, jsonObject, "birth_date"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "birth_place"),
                JSON.decode(Encodable.STRING, jsonObject, "verification_email"),
                new Address(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "address")));
        // Each element is read with getString in array order; an empty array leaves lastNames
        // empty.
        JSONArray lastNamesArray = JSON.decode(Encodable.JSON_ARRAY, jsonObject, "lastnames");
        for (int i = 0; i < lastNamesArray.length(); ++i) {
            this.lastNames.add(lastNamesArray.getString(i));
        }
        // The mobile entry is added before the landline one, so a ContractData built here holds at
        // most two phones in that order; a phone is added only when isBlank returns false for its
        // value.
        String phone = JSON.decodeOptional(Encodable.STRING, jsonObject, "phones", "mobile");
        if (!StringUtil.isBlank(phone)) {
            this.phones.add(new Telephone(Telephone.Type.MOBILE, phone));
        }
        phone = JSON.decodeOptional(Encodable.STRING, jsonObject, "phones", "landline");
        if (!StringUtil.isBlank(phone)) {
            this.phones.add(new Telephone(Telephone.Type.LANDLINE, phone));
        }
    }

    /**
     * Reads the layout serialize writes, where phones is an array of Telephone objects, so any
     * number of phones with any type code can come back, unlike the JSONObject constructor.
     */
    @NonNull
    static ContractData deserialize(@NonNull JSONObject serialized) throws JSONException {
        ContractData contractData = new ContractData(
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_TITLE),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_SEX),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_FIRST_NAME),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_MIDDLE_NAME),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_EMAIL),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_BIRTH_DATE),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_BIRTH_PLACE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_VERIFICATION_EMAIL),
                Address.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized,
                        SERIALIZED_ADDRESS)));
        JSONArray lastNamesArray = JSON.decode(Encodable.JSON_ARRAY, serialized,
                SERIALIZED_LAST_NAMES);
        for (int i = 0; i < lastNamesArray.length(); ++i) {
            contractData.lastNames.add(lastNamesArray.getString(i));
        }
        JSONArray phonesArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_PHONES);
        for (int i = 0; i < phonesArray.length(); ++i) {
            contractData.phones.add(Telephone.deserialize(phonesArray.getJSONObject(i)));
        }
        return contractData;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // This overload creates the object and must run before the calls that add to serialized;
        // nullable fields go through encodeNonNull and required ones through encode.
        JSONObject serialized = JSON.encodeNonNull(Encodable.STRING, this.title, SERIALIZED_TITLE);
        JSON.encodeNonNull(Encodable.STRING, serialized, this.sex, SERIALIZED_SEX);
        JSON.encode(Encodable.STRING, serialized, this.firstName, SERIALIZED_FIRST_NAME);
        JSON.encodeNonNull(Encodable.STRING, serialized, this.middleName, SERIALIZED_MIDDLE_NAME);
        JSON.encodeCollection(Encodable.STRING, serialized, this.lastNames, SERIALIZED_LAST_NAMES);
        JSON.encode(Encodable.STRING, serialized, this.email, SERIALIZED_EMAIL);
        JSON.encode(Encodable.STRING, serialized, this.birthDate, SERIALIZED_BIRTH_DATE);
        JSON.encodeNonNull(Encodable.STRING, serialized, this.birthPlace, SERIALIZED_BIRTH_PLACE);
        JSON.encode(Encodable.STRING, serialized, this.verificationEmail,
                SERIALIZED_VERIFICATION_EMAIL);
        // Phones are written as an array of objects, for example one with type 1 for a mobile
        // number, and deserialize reads them back with Telephone.deserialize.
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, this.phones, SERIALIZED_PHONES);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.address, SERIALIZED_ADDRESS);
        return serialized;
    }

    @Title
    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Sex
    @Nullable
    public String getSex() {
        return this.sex;
    }

    @NonNull
    public String getFirstName() {
        return this.firstName;
    }

    @Nullable
    public String getMiddleName() {
        return this.middleName;
    }

    /**
     * Both list getters return the internal lists rather than copies, so edits through them change
     * equals, hashCode and later serialize output.
     */
    @NonNull
    public List<String> getLastNames() {
        return this.lastNames;
    }

    @NonNull
    public String getEmail() {
        return this.email;
    }

    @NonNull
    public String getBirthDate() {
        return this.birthDate;
    }

    @Nullable
    public String getBirthPlace() {
        return this.birthPlace;
    }

    @NonNull
    public String getVerificationEmail() {
        return this.verificationEmail;
    }

    @NonNull
    public List<Telephone> getPhones() {
        return this.phones;
    }

    @NonNull
    public Address getAddress() {
        return this.address;
    }

    /**
     * Compares every field: lists by List.equals, so element order matters, and nullable fields
     * null-safely; Address is compared last and decides its own equality.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            ContractData that = (ContractData) o;
            if ((this.title != null ? this.title.equals(that.title) : that.title == null)
                    && (this.sex != null ? this.sex.equals(that.sex) : that.sex == null)
                    && this.firstName.equals(that.firstName)
                    && (this.middleName != null ? this.middleName.equals(that.middleName)
                        : that.middleName == null)
                    && this.lastNames.equals(that.lastNames)
                    && this.email.equals(that.email)
                    && this.birthDate.equals(that.birthDate)
                    && (this.birthPlace != null ? this.birthPlace.equals(that.birthPlace)
                        : that.birthPlace == null)
                    && this.verificationEmail.equals(that.verificationEmail)
                    && this.phones.equals(that.phones)) {
                result = this.address.equals(that.address);
            }
        }
        return result;
    }

    /**
     * Uses the same fields as equals, with 0 for each null nullable field, folded with multiplier
     * 31; int overflow wraps.
     */
    @Override
    public int hashCode() {
        int result = this.title != null ? this.title.hashCode() : 0;
        result = 31 * result + (this.sex != null ? this.sex.hashCode() : 0);
        result = 31 * result + this.firstName.hashCode();
        result = 31 * result + (this.middleName != null ? this.middleName.hashCode() : 0);
        result = 31 * result + this.lastNames.hashCode();
        result = 31 * result + this.email.hashCode();
        result = 31 * result + this.birthDate.hashCode();
        result = 31 * result + (this.birthPlace != null ? this.birthPlace.hashCode() : 0);
        result = 31 * result + this.verificationEmail.hashCode();
        result = 31 * result + this.phones.hashCode();
        result = 31 * result + this.address.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ContractData{" +
                "title='" + this.title + '\'' +
                ", sex='" + this.sex + '\'' +
                ", firstName='" + this.firstName + '\'' +
                ", middleName='" + this.middleName + '\'' +
                ", lastNames=" + this.lastNames +
                ", email='" + this.email + '\'' +
                ", birthDate='" + this.birthDate + '\'' +
                ", birthPlace='" + this.birthPlace + '\'' +
                ", verificationEmail='" + this.verificationEmail + '\'' +
                ", phones=" + this.phones +
                ", address=" + this.address +
                '}';
    }
}
