package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.common.Coordinate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates information for a geographic zone, such as green/red zones for alerts.
 * <p/>
 * This class defines a zone by its coordinate.
 * This class is abstract; concrete zone classes provide the serialized and JSON body names.
 */

abstract class Zone implements JSONSerializable {

	static final String SERIALIZED_COORDINATE = "coordinate";

	private static final long serialVersionUID = -3211684447410028915L;

	// The corresponding coordinate of the zone
	@NonNull
	private final Coordinate coordinate;

	/**
	 * Constructor.
	 *
	 * @param coordinate the corresponding coordinate of the zone.
	 * @see Coordinate
	 */
	Zone(@NonNull final Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	/**
	 * Constructor; deserialization of a JSON object into a zone object.
	 *
	 * @param jsonObject zone as JSON object
	 * @throws JSONException in case the JSON object misses some expected parts of the structure
	 * @see JSONSerializable
	 */
	Zone(@NonNull final JSONObject jsonObject) throws JSONException {
		// Reads flat "latitude" and "longitude" integer keys, while serialize() writes a nested
		// "coordinate" object, so a serialized zone does not round-trip through this constructor.
		coordinate = new Coordinate(
				JSON.decode(Encodable.INTEGER, jsonObject, "latitude"),
				JSON.decode(Encodable.INTEGER, jsonObject, "longitude"));
	}

	/**
	 * Serialization of a zone object into a JSON object.
	 *
	 * @return zone as JSON object
	 * @see JSONSerializable
	 */

	@Override
	@NonNull
	public JSONObject serialize() {
		// Produces only the "coordinate" entry; subclasses that need more fields must add them on
		// top of this object.
		return JSON.encode(Encodable.JSON_SERIALIZABLE, coordinate, SERIALIZED_COORDINATE);
	}

	/**
	 * Returns the corresponding coordinate of the zone.
	 *
	 * @return the corresponding coordinate of the zone.
	 */
	@NonNull
	public Coordinate getCoordinate() {
		return coordinate;
	}

	@Override
	public boolean equals(@Nullable final Object object) {
		if (this == object) return true;
		// Exact class comparison, so a green zone and a red zone at the same coordinate are never
		// equal.
		if (object == null || getClass() != object.getClass()) return false;

		final Zone zone = (Zone) object;

		return coordinate.equals(zone.coordinate);
	}

	@Override
	public int hashCode() {
		return coordinate.hashCode();
	}

	@Override
	public String toString() {
		return "Zone{" +
				"coordinate=" + coordinate +
				'}';
	}

	/**
	 * Name under which a concrete zone is stored when serialized.
	 */
	@NonNull
	abstract String getSerializedName();

	@NonNull
	JSONObject toJsonBody() {
		// The request body carries microdegree integers under flat "longitude" and "latitude"
		// keys, unlike the serialized form.
		final JSONObject jsonBody = JSON.encode(Encodable.INTEGER, coordinate.longitudeInMicrodegrees(), "longitude");
		JSON.encode(Encodable.INTEGER, jsonBody, coordinate.latitudeInMicrodegrees(), "latitude");
		return jsonBody;
	}

	/**
	 * Name under which toJsonBody() is placed in a request.
	 */
	@NonNull
	abstract String getJsonBodyName();
}
