/*
 * Holds one theft alarm history entry: its id, reason, time of occurrence and whether the user
 * acknowledged the push. The package-private JSONObject constructor builds it from a server entry
 * using the server's field names. serialize and deserialize store and restore it under a separate
 * key set of their own. The two JSON forms therefore differ, so a server entry must go through the
 * JSONObject constructor and a stored object through deserialize.
 */
package de.ixmevex.mbb.theftalarm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description of a theft alarm alert in the theft alarm report
 */
public class TheftAlarmAlert implements JSONSerializable {
	private static final long serialVersionUID = 5070059828372852247L;

	/**
	 * Keys of the stored form, written by serialize and read back by deserialize. Changing one
	 * stops alerts stored earlier from being read back.
	 */
	private static final String SERIALIZED_ID = "id";

	private static final String SERIALIZED_REASON = "reason";

	private static final String SERIALIZED_OCCURRENCE = "occurrence";

	private static final String SERIALIZED_IS_NOTIFICATION_ACKNOWLEDGED = "isNotificationAcknowledged";

	/**
	 * the DWA Id
	 */
	@NonNull
	private final String id;

	/**
	 * The reason for a theft alarm
	 */
	@TheftAlarmReason
	@NonNull
	private final String reason;

	/**
	 * The date/time of the occurrence
	 */
	@NonNull
	private final Timestamp occurrence;

	/**
	 * Has the user acknowledged the push notification?
	 */
	private final boolean isNotificationAcknowledged;

	/**
	 * Used only by deserialize, whose values are already typed, so no parsing happens here.
	 */
	private TheftAlarmAlert(@NonNull String id, @TheftAlarmReason @NonNull String reason,
	                        @NonNull Timestamp occurrence, boolean isNotificationAcknowledged) {
		this.id = id;
		this.reason = reason;
		this.occurrence = occurrence;
		this.isNotificationAcknowledged = isNotificationAcknowledged;
	}

	TheftAlarmAlert(@Nullable final JSONObject jsonBody) throws JSONException {
		id = JSON.decode(Encodable.STRING, jsonBody, "id");
		reason = JSON.decode(Encodable.STRING, jsonBody, "dwaAlarmReasonClustered");
		try {
			// The vehicle timestamp is parsed as UTC. A format error is logged and rethrown as
			// JSONException, so callers handle a single exception type for any bad entry.
			occurrence = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, jsonBody,
					"vehicleUtcTimestamp"));
		} catch (Timestamp.TimestampFormatException e) {
			L.e(e,"TheftAlarmAlert(): vehicleUtcTimestamp has wrong format.");
			throw new JSONException("vehicleUtcTimestamp has wrong format.");
		}
		isNotificationAcknowledged = JSON.decode(Encodable.BOOLEAN, jsonBody, "fnsAcknowledged");
	}


	@Nullable
	static TheftAlarmAlert deserialize(@Nullable JSONObject serialized) {
		// Returns null both for null input and for any entry that fails to decode. The failure is
		// only logged as a warning.
		TheftAlarmAlert deserialized = null;

		if (serialized != null) {
			try {
				deserialized = new TheftAlarmAlert(
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_REASON),
						JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_OCCURRENCE),
						JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_IS_NOTIFICATION_ACKNOWLEDGED));
			} catch (JSONException e) {
				L.w(e, "failed to deserialize theft alarm alert from %s.", serialized);
			}
		}

		return deserialized;
	}


	@NonNull
	@Override
	public JSONObject serialize() {
		// The three-argument encode returns the object, and each following call adds one more key
		// to it.
		JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
		JSON.encode(Encodable.STRING, serialized, reason, SERIALIZED_REASON);
		JSON.encode(Encodable.TIMESTAMP, serialized, occurrence, SERIALIZED_OCCURRENCE);
		JSON.encode(Encodable.BOOLEAN, serialized, isNotificationAcknowledged,
				SERIALIZED_IS_NOTIFICATION_ACKNOWLEDGED);
		return serialized;
	}


	@NonNull
	public String getId() {
		return id;
	}

	@TheftAlarmReason
	@NonNull
	public String getReason() {
		return reason;
	}

	public Timestamp getOccurrence() {
		return occurrence;
	}

	public boolean isNotificationAcknowledged() {
		return isNotificationAcknowledged;
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final TheftAlarmAlert that = (TheftAlarmAlert) o;
		// All four fields take part, matching hashCode below, so two alerts with the same id but a
		// different acknowledgement flag are not equal.
		return isNotificationAcknowledged == that.isNotificationAcknowledged &&
				id.equals(that.id) &&
				reason.equals(that.reason) &&
				occurrence.equals(that.occurrence);
	}

	@Override
	public int hashCode() {
		int result = id.hashCode();
		result = 31 * result + reason.hashCode();
		result = 31 * result + occurrence.hashCode();
		result = 31 * result + (isNotificationAcknowledged ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TheftAlarmAlert{" +
				"id='" + id + '\'' +
				", reason='" + reason + '\'' +
				", occurrence=" + occurrence +
				", isNotificationAcknowledged=" + isNotificationAcknowledged +
				'}';
	}
}
