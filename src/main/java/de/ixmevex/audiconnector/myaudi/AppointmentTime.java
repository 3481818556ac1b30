/*
 * Pairs a calendar date with a named part of the day and stores both as JSON under the keys date
 * and time. Instances come only from the public constructor or from deserialize, which reads back
 * what serialize wrote; there is no reader for any other JSON shape. Equality and hashing use both
 * fields.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentTime implements JSONSerializable {

	private static final long serialVersionUID = 109793002057822329L;

	private static final String SERIALIZED_DATE = "date";
	private static final String SERIALIZED_TIME = "time";

	@NonNull
	private final Timestamp date;
	/**
	 * Expected to be one of the Daytime constants, but neither the constructor nor deserialize
	 * checks it, so any string read from JSON is kept as is.
	 */
	@Daytime
	@NonNull
	private final String time;

	public AppointmentTime(@NonNull Timestamp date, @Daytime @NonNull String time) {
		this.date = date;
		this.time = time;
	}

	// region JSONSerializing methods

	@Nullable
	public static AppointmentTime deserialize(@Nullable JSONObject serialized) {
		// Returns null for null input or when either key fails to decode, and logs the cause
		// instead of throwing.
		AppointmentTime deserialized = null;

		if (serialized != null) {
			try {
				deserialized = new AppointmentTime(
						JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_DATE),
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_TIME)
				);
			} catch (JSONException e) {
				L.w(e, "deserialize(): Unable to deserialize appointment time from %s.", serialized);
			}
		}

		return deserialized;
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		// The date goes through the TIMESTAMP encoding, so deserialize must read it with that same
		// encoding to get an equal Timestamp back.
		JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, date, SERIALIZED_DATE);
		JSON.encode(Encodable.STRING, serialized, time, SERIALIZED_TIME);
		return serialized;
	}

	// endregion

	// region Getter

	@NonNull
	public Timestamp getDate() {
		return date;
	}

	@NonNull
	public String getTime() {
		return time;
	}

	// endregion

	// region Overriding methods

	@Override
	public boolean equals(@Nullable Object o) {
		boolean equal = false;

		if (this == o) {
			equal = true;
		} else if (o != null && getClass() == o.getClass()) {
			AppointmentTime that = (AppointmentTime) o;

			if (date.equals(that.date)) {
				equal = time.equals(that.time);
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		int result = date.hashCode();
		result = 31 * result + time.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "AppointmentTime{" +
				"date=" + date +
				", time='" + time + '\'' +
				'}';
	}

	// endregion

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Daytime {
		/**
		 * Allowed values of the time field. They are plain string constants, and the annotation
		 * itself enforces nothing.
		 */
		String MORNING = "MORNING";
		String NOON = "NOON";
		String AFTERNOON = "AFTERNOON";
		String EVENING = "EVENING";
		String MIDMORNING = "MIDMORNING";
		String ALLDAY = "ALLDAY";
	}

}
