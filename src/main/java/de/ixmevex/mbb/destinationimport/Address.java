/*
 * Holds a postal address of a given type with six optional text fields, and converts it to and
 * from two JSON layouts. serialize() and deserialize() use the keys type and countryCode.
 * toJsonBody() and the package-private JSON constructor use addressType and stateAbbreviation
 * instead, and that is the layout AddDestinationRequest puts in its body. All other keys are the
 * same in both layouts. In both layouts the type is required and any null text field is left out.
 * equals() and hashCode() cover all seven fields, so two addresses match only when the type and
 * every text field agree, with null equal only to null.
 */
package de.ixmevex.mbb.destinationimport;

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

@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions", "unused"})
public class Address implements JSONSerializable {

	//------------------------------------------------------------------------------------------------------------------
	//region Public constants
	//-----------------------

	@Retention(RetentionPolicy.RUNTIME)
	public @interface AddressType {

		/**
		 * The type values are plain ints: UNKNOWN is zero and the other two are single distinct
		 * bits, 16 and 32.
		 */
		int UNKNOWN = 0b0;

		int PRIVATE = 0b1_0000;

		int BUSINESS = 0b10_0000;
	}

	//----------------------------------------------------------------------------------------------------------------
	//region Private constants
	//------------------------

	private static final String SERIALIZED_TYPE = "type";

	// These keys belong to the serialize()/deserialize() layout; toJsonBody() and the JSON
	// constructor use their own literal keys instead.
	private static final String SERIALIZED_STREET = "street";

	private static final String SERIALIZED_ZIP_CODE = "zipCode";

	private static final String SERIALIZED_CITY = "city";

	private static final String SERIALIZED_REGION = "region";

	private static final String SERIALIZED_COUNTRY = "country";

	private static final String SERIALIZED_COUNTRY_CODE = "countryCode";

	private static final long serialVersionUID = -3776528682725675664L;

	//endregion
	//----------------------------------------------------------------------------------------------------------------
	//region Private members
	//----------------------

	@AddressType
	private final int type;

	// Any text field may be null; a null field is written by neither serialize() nor toJsonBody().
	@Nullable
	private final String street, zipCode, city;

	@Nullable
	private final String region, country, countryCode;

	//endregion
	//----------------------------------------------------------------------------------------------------------------
	//region Lifecycle
	//----------------

	public Address(@AddressType int type, @Nullable String street, @Nullable String zipCode, @Nullable String city, @Nullable String region, @Nullable String country, @Nullable String countryCode) {
		// Values are stored as given, with no check that type is one of the AddressType constants
		// or that the strings are non-empty.
		this.type = type;
		this.street = street;
		this.zipCode = zipCode;
		this.city = city;
		this.region = region;
		this.country = country;
		this.countryCode = countryCode;
	}

	// Reads the server layout written by toJsonBody(). addressType must be present, or decode
	// throws a JSONException, while each text key is optional. The stateAbbreviation key fills the
	// countryCode field.
	Address(@NonNull JSONObject jsonObject) throws JSONException {
		this(
				JSON.decode(Encodable.INTEGER, jsonObject, "addressType"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "street"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "zipCode"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "city"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "region"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "country"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "stateAbbreviation"));
	}

	/**
	 * De-serializes the given JSON object into a new {@code Address} instance or {@code null} if de-serialization fails
	 * with a JSON exception.
	 *
	 * @param serialized JSON object containing serialized version of the {@code Address} or {@code null}
	 * @return address parsed from given serialized JSON object; {@code null} if de-serialization has failed or if
	 * serialized {@code null}
	 */
	@Nullable
	static Address deserialize(@Nullable JSONObject serialized) {
		Address address = null;

		try {
			if (serialized != null) {
				// Only the type is required here. A missing type key makes decode throw, and the
				// catch below turns that into a logged warning and a null result.
				address = new Address(
						JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_TYPE),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_STREET),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_ZIP_CODE),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_CITY),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_REGION),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_COUNTRY),
						JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_COUNTRY_CODE)
				);
			}
		} catch (JSONException e) {
			// The failure is logged, not rethrown, so from the return value alone callers cannot
			// tell a malformed object from a null input.
			L.w(e, "deserialize(): Unable to deserialize address from %s.", serialized);
		}

		return address;
	}

	//endregion
	//----------------------------------------------------------------------------------------------------------------
	//region Public lifecycle
	//-----------------------

	@NonNull
	@Override
	public JSONObject serialize() {
		// The first encode creates the object; the following calls add their keys to it.
		JSONObject jsonObject = JSON.encode(Encodable.INTEGER, type, SERIALIZED_TYPE);

		// encodeNonNull skips a null value, so the key is absent rather than present with an empty
		// value; decodeOptional in deserialize() then reads the field back as missing.
		JSON.encodeNonNull(Encodable.STRING, jsonObject, street, SERIALIZED_STREET);
		JSON.encodeNonNull(Encodable.STRING, jsonObject, zipCode, SERIALIZED_ZIP_CODE);
		JSON.encodeNonNull(Encodable.STRING, jsonObject, city, SERIALIZED_CITY);
		JSON.encodeNonNull(Encodable.STRING, jsonObject, region, SERIALIZED_REGION);
		JSON.encodeNonNull(Encodable.STRING, jsonObject, country, SERIALIZED_COUNTRY);
		JSON.encodeNonNull(Encodable.STRING, jsonObject, countryCode, SERIALIZED_COUNTRY_CODE);

		return jsonObject;
	}

	//endregion
	//----------------------------------------------------------------------------------------------------------------
	//region Public getters & setters
	//-------------------------------

	@AddressType
	public int getType() {
		return type;
	}

	@Nullable
	public String getStreet() {
		return street;
	}

	@Nullable
	public String getZipCode() {
		return zipCode;
	}

	@Nullable
	public String getCity() {
		return city;
	}

	@Nullable
	public String getRegion() {
		return region;
	}

	@Nullable
	public String getCountry() {
		return country;
	}

	@Nullable
	public String getCountryCode() {
		return countryCode;
	}

	//endregion
	//----------------------------------------------------------------------------------------------------------------
	//region Generic methods overrides
	//--------------------------------

	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	@Override
	public boolean equals(Object o) {
		boolean areEqual = true;

		if (this != o) {
			// The classes must match exactly, so an instance of a subclass never equals an
			// Address.
			if (o == null || getClass() != o.getClass()) {
				areEqual = false;
			} else {
				Address address = (Address) o;

				// Fields are compared in order and the first mismatch decides. A text field counts
				// as equal when both sides are null or both hold equal strings.
				if (type != address.type) {
					areEqual = false;
				} else if (street != null ? !street.equals(address.street) : address.street != null) {
					areEqual = false;
				} else if (zipCode != null ? !zipCode.equals(address.zipCode) : address.zipCode != null) {
					areEqual = false;
				} else if (city != null ? !city.equals(address.city) : address.city != null) {
					areEqual = false;
				} else if (region != null ? !region.equals(address.region) : address.region != null) {
					areEqual = false;
				} else if (country != null ? !country.equals(address.country) : address.country != null) {
					areEqual = false;
				} else areEqual = countryCode != null ? countryCode.equals(address.countryCode) : address.countryCode == null;
			}
		}

		return areEqual;
	}

	@Override
	public int hashCode() {
		// Combines the type and then each text field with factor 31, counting null as 0. These are
		// the same fields equals() checks, so equal addresses get equal hashes. For example, type
		// 0 with all fields null gives 0.
		int result = type;
		result = 31 * result + (street != null ? street.hashCode() : 0);
		result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
		result = 31 * result + (city != null ? city.hashCode() : 0);
		result = 31 * result + (region != null ? region.hashCode() : 0);
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Text fields are shown in single quotes, and a null field prints as 'null'.
		return "Address{" +
				"type=" + type +
				", street='" + street + '\'' +
				", zipCode='" + zipCode + '\'' +
				", city='" + city + '\'' +
				", region='" + region + '\'' +
				", country='" + country + '\'' +
				", countryCode='" + countryCode + '\'' +
				'}';
	}

	//----------------------------------------------------------------------------------------------------------------
	//region Creation methods
	//-----------------------

	@NonNull
	JSONObject toJsonBody() {
		// Builds the server layout read by the JSON constructor; the countryCode field goes out
		// under the stateAbbreviation key.
		JSONObject path = JSON.encode(Encodable.INTEGER, type, "addressType");

		JSON.encodeNonNull(Encodable.STRING, path, street, "street");
		JSON.encodeNonNull(Encodable.STRING, path, zipCode, "zipCode");
		JSON.encodeNonNull(Encodable.STRING, path, city, "city");
		JSON.encodeNonNull(Encodable.STRING, path, region, "region");
		JSON.encodeNonNull(Encodable.STRING, path, country, "country");
		JSON.encodeNonNull(Encodable.STRING, path, countryCode, "stateAbbreviation");

		return path;
	}

	//endregion
	//----------------------------------------------------------------------------------------------------------------
}
