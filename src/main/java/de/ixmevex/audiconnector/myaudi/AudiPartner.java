/*
 * Describes a partner with a name, an authorized-service flag and a nested postal Address, all
 * required. Incoming JSON and the stored shape use the same keys. So the package-private
 * JSONObject constructors and the static deserialize methods read identical input, and both throw
 * JSONException on a bad field instead of returning null. serialize writes the name and flag
 * directly and hands the address to its own serialization under the address key; deserialize
 * reverses this through Address.deserialize. Equality and hashing cover every field, including
 * those of the address.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudiPartner implements JSONSerializable {

	private static final long serialVersionUID = 9196134927208188623L;

	/**
	 * These keys match the literals read by the JSONObject constructor, so the output of serialize
	 * can also be passed to that constructor.
	 */
	private static final String SERIALIZED_NAME = "name";
	private static final String SERIALIZED_AUTHORIZED_SERVICE_PARTNER = "authorizedServicePartner";
	private static final String SERIALIZED_ADDRESS = "address";

	@NonNull
	private final String name;
	private final boolean authorizedServicePartner;
	@NonNull
	private final Address address;

	private AudiPartner(@NonNull String name, boolean authorizedServicePartner, @NonNull Address address) {
		this.name = name;
		this.authorizedServicePartner = authorizedServicePartner;
		this.address = address;
	}

	/**
	 * Reads the same keys as deserialize. The address object is decoded first and handed to the
	 * Address constructor, so a missing or malformed address fails the whole partner.
	 */
	AudiPartner(@NonNull JSONObject jsonObject) throws JSONException {
		this(
				JSON.decode(Encodable.STRING, jsonObject, "name"),
				JSON.decode(Encodable.BOOLEAN, jsonObject, "authorizedServicePartner"),
				new Address(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "address"))
		    );
	}

	@NonNull
	static AudiPartner deserialize(@NonNull JSONObject serialized) throws JSONException {
		return new AudiPartner(
				JSON.decode(Encodable.STRING, serialized, SERIALIZED_NAME),
				JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_AUTHORIZED_SERVICE_PARTNER),
				Address.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_ADDRESS))
		);
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		JSONObject serialized = JSON.encode(Encodable.STRING, name, SERIALIZED_NAME);
		JSON.encode(Encodable.BOOLEAN, serialized, authorizedServicePartner, SERIALIZED_AUTHORIZED_SERVICE_PARTNER);
		// deserialize expects a JSON object under this key and passes it to Address.deserialize,
		// so this encoding must produce that object.
		JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, address, SERIALIZED_ADDRESS);
		return serialized;
	}

	// region Getter

	@NonNull
	public String getName() {
		return name;
	}

	public boolean isAuthorizedServicePartner() {
		return authorizedServicePartner;
	}

	@NonNull
	public Address getAddress() {
		return address;
	}

	// endregion

	// region Overriding methods

	@Override
	public boolean equals(@Nullable Object o) {
		boolean equal = false;

		if (this == o) {
			equal = true;
		} else if (o != null && getClass() == o.getClass()) {
			AudiPartner that = (AudiPartner) o;

			// The boolean is compared first; the address is compared only when the flag and the
			// name already match.
			if (authorizedServicePartner == that.authorizedServicePartner && name.equals(that.name)) {
				equal = address.equals(that.address);
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		int result = name.hashCode();
		// The flag contributes 1 or 0. For name "a" and flag true, the running value is 31*97+1 =
		// 3008 before the address hash is mixed in.
		result = 31 * result + (authorizedServicePartner ? 1 : 0);
		result = 31 * result + address.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "AudiPartner{" +
				"name='" + name + '\'' +
				", authorizedServicePartner=" + authorizedServicePartner +
				", address=" + address +
				'}';
	}

	// endregion


	public static class Address implements JSONSerializable {

		/**
		 * A postal address made of five required strings. Its keys serve both for incoming JSON
		 * and for the stored shape.
		 */
		private static final long serialVersionUID = 6249910629544973613L;

		private static final String SERIALIZED_STREET = "street";
		private static final String SERIALIZED_HOUSE_NUMBER = "houseNumber";
		private static final String SERIALIZED_CITY = "city";
		private static final String SERIALIZED_ZIP_CODE = "zipCode";
		private static final String SERIALIZED_COUNTRY = "country";

		@NonNull
		private final String street;
		@NonNull
		private final String houseNumber;
		@NonNull
		private final String city;
		@NonNull
		private final String zipCode;
		@NonNull
		private final String country;

		private Address(@NonNull String street, @NonNull String houseNumber, @NonNull String city, @NonNull String zipCode, @NonNull String country) {
			this.street = street;
			this.houseNumber = houseNumber;
			this.city = city;
			this.zipCode = zipCode;
			this.country = country;
		}

		/**
		 * Uses the same key set as deserialize below. Either path throws on the first field that
		 * fails to decode, so no partly built address escapes.
		 */
		Address(@NonNull JSONObject jsonObject) throws JSONException {
			this(
					JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_STREET),
					JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_HOUSE_NUMBER),
					JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_CITY),
					JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_ZIP_CODE),
					JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_COUNTRY)
			    );
		}

		// region JSONSerializing methods

		@NonNull
		static Address deserialize(@NonNull JSONObject serialized) throws JSONException {
			return new Address(
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_STREET),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_HOUSE_NUMBER),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_CITY),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_ZIP_CODE),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_COUNTRY)
			);
		}

		@Override
		@NonNull
		public JSONObject serialize() {
			// The order of these calls does not matter to deserialize, which looks up each field
			// by its key.
			JSONObject serialized = JSON.encode(Encodable.STRING, street, SERIALIZED_STREET);
			JSON.encode(Encodable.STRING, serialized, houseNumber, SERIALIZED_HOUSE_NUMBER);
			JSON.encode(Encodable.STRING, serialized, city, SERIALIZED_CITY);
			JSON.encode(Encodable.STRING, serialized, zipCode, SERIALIZED_ZIP_CODE);
			JSON.encode(Encodable.STRING, serialized, country, SERIALIZED_COUNTRY);
			return serialized;
		}

		// endregion

		// region Getter

		@NonNull
		public String getStreet() {
			return street;
		}

		@NonNull
		public String getHouseNumber() {
			return houseNumber;
		}

		@NonNull
		public String getCity() {
			return city;
		}

		@NonNull
		public String getZipCode() {
			return zipCode;
		}

		@NonNull
		public String getCountry() {
			return country;
		}

		// endregion

		// region Overriding methods

		@Override
		public boolean equals(@Nullable Object o) {
			boolean equal = false;

			if (this == o) {
				equal = true;
			} else if (o != null && getClass() == o.getClass()) {
				Address address = (Address) o;

				// All four street-level fields must match before country is compared; any mismatch
				// leaves equal false.
				if (street.equals(address.street) && houseNumber.equals(address.houseNumber) && city.equals(address.city) && zipCode.equals(address.zipCode)) {
					equal = country.equals(address.country);
				}
			}

			return equal;
		}

		@Override
		public int hashCode() {
			// Uses exactly the fields that equals compares, so equal addresses give equal hashes.
			int result = street.hashCode();
			result = 31 * result + houseNumber.hashCode();
			result = 31 * result + city.hashCode();
			result = 31 * result + zipCode.hashCode();
			result = 31 * result + country.hashCode();
			return result;
		}

		@Override
		public String toString() {
			return "Address{" +
					"street='" + street + '\'' +
					", houseNumber='" + houseNumber + '\'' +
					", city='" + city + '\'' +
					", zipCode='" + zipCode + '\'' +
					", country='" + country + '\'' +
					'}';
		}

		// endregion

	} // Address

} // AudiPartner
