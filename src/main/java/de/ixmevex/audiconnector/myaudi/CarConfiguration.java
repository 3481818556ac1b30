/*
 * Holds a car configuration summary of eight optional fields, seven strings and one Timestamp, and
 * converts it between two JSON shapes. The public constructor reads incoming uppercase keys and
 * parses the last-update time from an RFC 3339 string. serialize and deserialize use a separate
 * camel-case stored shape that keeps the time in the TIMESTAMP encoding. Reading uses
 * decodeOptional and writing uses encodeNonNull throughout, to match fields that may be null.
 * Equality and hashing treat two nulls as equal.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class CarConfiguration implements JSONSerializable {

	private static final long serialVersionUID = -4257923488511749578L;

	private static final String SERIALIZED_LINE = "line";
	private static final String SERIALIZED_MODEL = "model";
	private static final String SERIALIZED_CODE = "code";
	private static final String SERIALIZED_IMAGE_URL = "imageURL";
	private static final String SERIALIZED_PRICE = "price";
	private static final String SERIALIZED_LAST_UPDATE = "lastUpdate";
	private static final String SERIALIZED_CO_2_EMISSIONS = "co2Emissions";
	private static final String SERIALIZED_FUEL_EFFICIENCY = "fuelEfficiency";

	/**
	 * Every field is nullable, so the getters, equals, hashCode and toString all accept null;
	 * toString prints a null field as the text null.
	 */
	@Nullable
	private final String line;
	@Nullable
	private final String model;
	@Nullable
	private final String code;
	@Nullable
	private final String imageURL;
	@Nullable
	private final String price;
	@Nullable
	private final Timestamp lastUpdate;
	@Nullable
	private final String co2Emissions;
	@Nullable
	private final String fuelEfficiency;

	/**
	 * The only constructor that assigns fields; both JSON paths pass through it.
	 */
	private CarConfiguration(@Nullable String line, @Nullable String model, @Nullable String code, @Nullable String imageURL, @Nullable String price, @Nullable Timestamp lastUpdate,
							 @Nullable String co2Emissions, @Nullable String fuelEfficiency) {
		this.line = line;
		this.model = model;
		this.code = code;
		this.imageURL = imageURL;
		this.price = price;
		this.lastUpdate = lastUpdate;
		this.co2Emissions = co2Emissions;
		this.fuelEfficiency = fuelEfficiency;
	}

	/**
	 * Reads the incoming shape, whose keys differ from the SERIALIZED_ constants. Stored output
	 * therefore cannot be passed here, and incoming JSON cannot be passed to deserialize.
	 * LAST_UPDATE arrives as a string, and fromRfc3339StringOptional turns the decoded value,
	 * which may be null, into a Timestamp.
	 */
	public CarConfiguration(@NonNull JSONObject jsonObject) throws JSONException {
		this(
				JSON.decodeOptional(Encodable.STRING, jsonObject, "CARLINE_NAME"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "MODEL_NAME"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "AUDICODE"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "IMG_URL"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "PRICE"),
				Timestamp.fromRfc3339StringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, "LAST_UPDATE")),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "AVG_COMBINED_CO2"),
				JSON.decodeOptional(Encodable.STRING, jsonObject, "AVG_COMBINED_CONSUMPTION")
		);
	}

	// region JSONSerializing methods

	@Nullable
	public static CarConfiguration deserialize(@NonNull JSONObject serialized) {
		// Takes non-null input, unlike App.deserialize. It returns null only when decoding throws
		// JSONException, and that exception is logged.
		CarConfiguration carConfiguration = null;

		try {
			// lastUpdate is read with the TIMESTAMP encoding to match how serialize writes it, not
			// as the RFC 3339 string of the incoming shape.
			carConfiguration = new CarConfiguration(
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_LINE),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_MODEL),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_CODE),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_IMAGE_URL),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_PRICE),
					JSON.decodeOptional(Encodable.TIMESTAMP, serialized, SERIALIZED_LAST_UPDATE),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_CO_2_EMISSIONS),
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_FUEL_EFFICIENCY)
			);
		} catch (JSONException e) {
			L.w(e, "deserialize(): Unable to deserialize car configuration from %s.", serialized);
		}

		return carConfiguration;
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		// The first call returns the object that the later calls add to, so this line must stay
		// first or be replaced by an explicitly created object.
		JSONObject serialized = JSON.encodeNonNull(Encodable.STRING, line, SERIALIZED_LINE);
		JSON.encodeNonNull(Encodable.STRING, serialized, model, SERIALIZED_MODEL);
		JSON.encodeNonNull(Encodable.STRING, serialized, code, SERIALIZED_CODE);
		JSON.encodeNonNull(Encodable.STRING, serialized, imageURL, SERIALIZED_IMAGE_URL);
		JSON.encodeNonNull(Encodable.STRING, serialized, price, SERIALIZED_PRICE);
		JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, lastUpdate, SERIALIZED_LAST_UPDATE);
		JSON.encodeNonNull(Encodable.STRING, serialized, co2Emissions, SERIALIZED_CO_2_EMISSIONS);
		JSON.encodeNonNull(Encodable.STRING, serialized, fuelEfficiency, SERIALIZED_FUEL_EFFICIENCY);
		return serialized;
	}

	// endregion

	// region Getter

	@Nullable
	public String getLine() {
		return line;
	}

	@Nullable
	public String getModel() {
		return model;
	}

	@Nullable
	public String getCode() {
		return code;
	}

	@Nullable
	public String getImageURL() {
		return imageURL;
	}

	@Nullable
	public String getPrice() {
		return price;
	}

	@Nullable
	public Timestamp getLastUpdate() {
		return lastUpdate;
	}

	@Nullable
	public String getCo2Emissions() {
		return co2Emissions;
	}

	@Nullable
	public String getFuelEfficiency() {
		return fuelEfficiency;
	}

	// endregion

	// region Overriding methods

	@Override
	public boolean equals(@Nullable Object o) {
		boolean equal = false;

		if (this == o) {
			equal = true;
		} else if (o != null && getClass() == o.getClass()) {
			CarConfiguration that = (CarConfiguration) o;

			// Starts true and is cleared by the first field that differs, after which && skips the
			// remaining comparisons. Each test counts null against null as a match and null
			// against a value as a mismatch.
			equal = true;
			equal = equal && (line != null ? line.equals(that.line) : that.line == null);
			equal = equal && (model != null ? model.equals(that.model) : that.model == null);
			equal = equal && (code != null ? code.equals(that.code) : that.code == null);
			equal = equal && (imageURL != null ? imageURL.equals(that.imageURL) : that.imageURL == null);
			// Price, emissions and consumption are kept as strings, so these comparisons are
			// textual: "1.0" and "1.00" count as different.
			equal = equal && (price != null ? price.equals(that.price) : that.price == null);
			equal = equal && (lastUpdate != null ? lastUpdate.equals(that.lastUpdate) : that.lastUpdate == null);
			equal = equal && (co2Emissions != null ? co2Emissions.equals(that.co2Emissions) : that.co2Emissions == null);
			equal = equal && (fuelEfficiency != null ? fuelEfficiency.equals(that.fuelEfficiency) : that.fuelEfficiency == null);
		}

		return equal;
	}

	@Override
	public int hashCode() {
		// Null fields contribute 0. An instance with all eight fields null therefore hashes to 0,
		// and one with only line "a" hashes to 97 multiplied by 31 seven times, with int overflow
		// wrapping.
		int result = line != null ? line.hashCode() : 0;
		result = 31 * result + (model != null ? model.hashCode() : 0);
		result = 31 * result + (code != null ? code.hashCode() : 0);
		result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + (lastUpdate != null ? lastUpdate.hashCode() : 0);
		result = 31 * result + (co2Emissions != null ? co2Emissions.hashCode() : 0);
		result = 31 * result + (fuelEfficiency != null ? fuelEfficiency.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Configuration{" +
				"line='" + line + '\'' +
				", model='" + model + '\'' +
				", code='" + code + '\'' +
				", imageURL='" + imageURL + '\'' +
				", price='" + price + '\'' +
				", lastUpdate=" + lastUpdate +
				", co2Emissions='" + co2Emissions + '\'' +
				", fuelEfficiency='" + fuelEfficiency + '\'' +
				'}';
	}

	// endregion

}
