/*
 * Pairs the latest theft alarm alert, which may be null, with the time it was fetched, and can be
 * stored as JSON and restored. serialize leaves out the alert key when there is no alert, and
 * deserialize reads that key as optional. A report without an alert therefore round-trips
 * unchanged.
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
 * The last theft alarm alert, if any, together with the time of the request.
 */
public class TheftAlarmReport implements JSONSerializable {
	private static final long serialVersionUID = -4155827938938292050L;

	/**
	 * Stored keys. Renaming them stops previously stored reports from being read.
	 */
	private static final String SERIALIZED_REFRESH_DATE = "refreshDate";

	private static final String SERIALIZED_ALERT = "alert";

	/**
	 * the timestamp of this report
	 */
	@NonNull
	private final Timestamp refreshDate;

	/**
	 * information about the alert
	 */
	@Nullable
	private final TheftAlarmAlert alert;

	TheftAlarmReport(@Nullable final TheftAlarmAlert alert, @NonNull final Timestamp refreshDate) {
		this.alert = alert;
		this.refreshDate = refreshDate;
	}


	@Nullable
	static TheftAlarmReport deserialize(@Nullable JSONObject serialized) {
		TheftAlarmReport deserialized = null;

		if (serialized != null) {
			try {
				// A missing or unreadable refreshDate makes the whole report null. A broken alert
				// only becomes a null alert, because TheftAlarmAlert.deserialize catches its own
				// JSONException and returns null.
				deserialized = new TheftAlarmReport(
						TheftAlarmAlert.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized,
								SERIALIZED_ALERT)),
						JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE));
			} catch (JSONException e) {
				L.w(e, "failed to deserialize theft alarm report from %s.", serialized);
			}
		}

		return deserialized;
	}


	@NonNull
	@Override
	public JSONObject serialize() {
		JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
		JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, alert, SERIALIZED_ALERT);
		return serialized;
	}


	@NonNull
	public Timestamp getRefreshDate() {
		return refreshDate;
	}

	@Nullable
	public TheftAlarmAlert getAlert() {
		return alert;
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final TheftAlarmReport that = (TheftAlarmReport) o;
		if (!refreshDate.equals(that.refreshDate)) {
			return false;
		}

		// A null alert equals only another null alert. For example, two reports with the same
		// refresh date and no alert are equal.
		if (alert != null) {
			return alert.equals(that.alert);
		} else {
			return that.alert == null;
		}
	}

	@Override
	public int hashCode() {
		int result = refreshDate.hashCode();
		// A null alert adds 0, which keeps hashCode in step with equals.
		result = 31 * result + (alert != null ? alert.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TheftAlarmReport{" +
				"refreshDate=" + refreshDate +
				", alert=" + alert +
				'}';
	}
}
