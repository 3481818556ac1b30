package de.ixmevex.mbb.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.util.CoordinateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geographic position stored as whole microdegrees, so equality and hashing are exact integer
 * comparisons rather than floating-point ones.
 */
public class Coordinate implements JSONSerializable {
	private static final long serialVersionUID = -6706068066788191777L;

	//------------------------------------------------------------------------------------------------------------------
	//region Private members and constants
	//----------------------------------

	private static final String SERIALIZED_LATITUDE = "latitude";

	private static final String SERIALIZED_LONGITUDE = "longitude";

    /**
     * Latitude in millionths of a degree; an int holds the full range of plus or minus 90,000,000
     * with room to spare.
     */
    private final int latitudeInMicroDegrees;

	/**
	 * Longitude in millionths of a degree; plus or minus 180,000,000 also fits in an int.
	 */
	private final int longitudeInMicroDegrees;

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Lifecycle
	//----------------

	public Coordinate(int latitudeInMicroDegrees, int longitudeInMicroDegrees) {
        this.latitudeInMicroDegrees = latitudeInMicroDegrees;
        this.longitudeInMicroDegrees = longitudeInMicroDegrees;
    }

	/**
	 * Converts degrees to microdegrees, so two doubles that differ only below one microdegree
	 * yield equal coordinates; for example 52.5 becomes 52,500,000.
	 */
	public Coordinate(double latitude, double longitude) {
		this.latitudeInMicroDegrees = CoordinateUtil.microDegrees(latitude);
		this.longitudeInMicroDegrees = CoordinateUtil.microDegrees(longitude);
	}

	/**
	 * De-serializes the given JSON object into a new coordinate. If de-serialization fails, this method throws a JSON
	 * exception.
	 *
	 * @param serialized JSON object containing serialized version of the coordinate
	 * @return coordinate parsed from given serialized JSON object
	 * @throws JSONException if de-serialization of passed JSON object fails
	 */
	@NonNull
	public static Coordinate deserialize(@NonNull JSONObject serialized) throws JSONException {
		// Both keys are required and read as integers in microdegrees, matching what serialize
		// writes, so a round trip keeps the exact values.
		return new Coordinate(
				JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_LATITUDE),
				JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_LONGITUDE)
		);
	}

	/**
	 * Called to safely de-serialize given JSON object into a new coordinate or {@code null} if de-serialization fails
	 * with a JSON exception.
	 *
	 * @param serialized JSON object containing serialized version of the coordinate or {@code null}
	 * @return coordinate parsed from given serialized JSON object; {@code null} if de-serialization has failed or if
	 * serialized {@code null}
	 */
	@Nullable
	public static Coordinate deserializeOptional(@Nullable JSONObject serialized) {
		// Stays null when the input is null or a key is missing, so callers get null instead of an
		// exception.
		Coordinate coordinate = null;

		try {
			if (serialized != null) {
				coordinate = deserialize(serialized);
			}
		} catch (JSONException e) {
			L.w(e, "deserializeOptional(): Unable to deserialized coordinate from %s.", serialized);
		}

		return coordinate;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region JSONSerilizable protocol
	//-------------------------------

	@NonNull
	@Override
	public JSONObject serialize() {
		// Start with serialized latitude info
		final JSONObject serialized = JSON.encode(Encodable.INTEGER, latitudeInMicroDegrees, SERIALIZED_LATITUDE);

		// Add serialized longitude info
		JSON.encode(Encodable.INTEGER, serialized, longitudeInMicroDegrees, SERIALIZED_LONGITUDE);

		// Produces {"latitude": int, "longitude": int} in microdegrees, the same shape deserialize
		// expects.
		return serialized;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Public getters and setters
	//---------------------------------

	public double latitude() {
		// Converts back to degrees; the value can differ from the double passed in because the
		// constructor dropped precision finer than a microdegree.
		return CoordinateUtil.locationDegrees(latitudeInMicroDegrees);
	}

	public int latitudeInMicrodegrees() {
		return latitudeInMicroDegrees;
	}

	public double longitude() {
		return CoordinateUtil.locationDegrees(longitudeInMicroDegrees);
	}

	public int longitudeInMicrodegrees() {
		return longitudeInMicroDegrees;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Overriding generic methods
	//---------------------------------

	@Override
	public boolean equals(@Nullable Object o) {
		boolean areEqual = true;

		if (this != o) {
			if (o == null || getClass() != o.getClass()) {
				areEqual = false;
			} else {
				Coordinate that = (Coordinate) o;
				// Compares the integer fields, so the result never depends on floating-point
				// rounding.
				if (latitudeInMicroDegrees != that.latitudeInMicroDegrees) areEqual = false;
				else if (longitudeInMicroDegrees != that.longitudeInMicroDegrees) areEqual = false;
			}
		}

		return areEqual;
	}

	@Override
	public int hashCode() {
		int result = latitudeInMicroDegrees;
		// Combines both fields so that swapped latitude and longitude usually hash differently.
		result = 31 * result + longitudeInMicroDegrees;
		return result;
	}

	/**
	 * Returns a single-line string representation of this instance.
	 *
	 * @return string representation of this instance
	 */
	@Override
	public String toString() {
		return "Coordinate{" +
				"latitudeInMicroDegrees=" + latitudeInMicroDegrees +
				", longitudeInMicroDegrees=" + longitudeInMicroDegrees +
				'}';
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
}
