/*
 * Represents a theft alarm push received as an Android Bundle. The base notification is built
 * first. Then the reason, mileage, send time and vehicle event time are read from the short keys
 * rsn, mlg, sts and vts. A badly formatted time becomes IllegalArgumentException, the same type
 * validate throws for an unknown task or a missing key. The service id dwap and the single task
 * V_DT identify this kind of notification.
 */
package de.ixmevex.mbb.theftalarm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Received when the theft alarm wants to inform the user that something is wrong with the vehicle.
 */
public class TheftAlarmPushNotification extends MBBPushNotification {
	@TheftAlarmReason
	@NonNull
	private final String reason;

	/**
	 * Mileage from mlg, always taken as kilometers.
	 */
	@NonNull
	private final DistanceMeasurement mileage;

	/**
	 * The time received, as contained in the notification itself.
	 */
	@NonNull
	private final Timestamp timeReceived;

	/**
	 * The time point in the vehicle and not App (i.e. receive) time at which the event occurred.
	 * It is contained in the notification document.
	 */
	@NonNull
	private final Timestamp occurrenceTime;

	public TheftAlarmPushNotification(@NonNull final Bundle notificationBundle)
			throws IllegalArgumentException {
		super(notificationBundle);
		reason = notificationBundle.getString("rsn");
		// Bundle.getInt gives 0 rather than failing when mlg is absent or not an int. The presence
		// check for mlg is in validate, not here.
		mileage = new DistanceMeasurement(notificationBundle.getInt("mlg"), DistanceUnit.KILOMETER);
		try {
			// sts and vts use the same date-time-with-seconds format. Each failure names its key
			// in the exception, so the bad field can be identified.
			timeReceived = Timestamp.fromDateTimeWithSecondsString(
					notificationBundle.getString("sts"));
		} catch (Timestamp.TimestampFormatException e) {
			L.e(e, "sts has wrong time format.");
			throw new IllegalArgumentException("sts has wrong time format.");
		}
		try {
			occurrenceTime = Timestamp.fromDateTimeWithSecondsString(
					notificationBundle.getString("vts"));
		} catch (Timestamp.TimestampFormatException e) {
			L.e(e, "vts has wrong time format.");
			throw new IllegalArgumentException("vts has wrong time format.");
		}
	}

	@NonNull
	@Override
	public String getServiceId() {
		return "dwap";
	}

	@NonNull
	@Override
	@Task
	public String getTask() {
		// Overridden only to carry the @Task annotation; the value comes from the base class.
		return super.getTask();
	}

	@TheftAlarmReason
	@NonNull
	public String getReason() {
		return reason;
	}

	@NonNull
	public DistanceMeasurement getMileage() {
		return mileage;
	}

	@NonNull
	public Timestamp getTimeReceived() {
		return timeReceived;
	}

	@NonNull
	public Timestamp getOccurrenceTime() {
		return occurrenceTime;
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this == o) {
			return true;
		}
		// Base-class state is compared through super.equals, and hashCode likewise starts from
		// super.hashCode, so the two stay consistent.
		if (o == null || getClass() != o.getClass() || !super.equals(o)) {
			return false;
		}

		final TheftAlarmPushNotification that = (TheftAlarmPushNotification) o;

		return reason.equals(that.reason) && mileage.equals(that.mileage) && timeReceived.equals(
				that.timeReceived) && occurrenceTime.equals(that.occurrenceTime);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + reason.hashCode();
		result = 31 * result + mileage.hashCode();
		result = 31 * result + timeReceived.hashCode();
		result = 31 * result + occurrenceTime.hashCode();
		return result;
	}

	@Override
	protected void validate(@NonNull final Bundle notificationBundle)
			throws IllegalArgumentException {
		// Checks the task first, then each required key in turn. The first failure is logged with
		// the whole bundle and thrown.
		if (!Task.V_DT.equals(getTask())) {
			L.e("validate(): Unknown task %s.", getTask());
			throw new IllegalArgumentException(getTask() + " is unknown.");
		}
		if (!notificationBundle.containsKey("rsn")) {
			L.e("validate(): rsn not found in %s.", notificationBundle);
			throw new IllegalArgumentException("rsn not found.");
		}
		if (!notificationBundle.containsKey("mlg")) {
			L.e("validate(): mlg not found in %s.", notificationBundle);
			throw new IllegalArgumentException("mlg not found.");
		}
		if (!notificationBundle.containsKey("sts")) {
			L.e("validate(): sts not found in %s.", notificationBundle);
			throw new IllegalArgumentException("sts not found.");
		}
		if (!notificationBundle.containsKey("vts")) {
			L.e("validate(): vts not found in %s.", notificationBundle);
			throw new IllegalArgumentException("vts not found.");
		}
	}

	@NonNull
	@Override
	protected String additionalToStringInformation() {
		return ", reason='" + reason + '\'' +
				", mileage=" + mileage +
				", timeReceived=" + timeReceived +
				", occurrenceTime=" + occurrenceTime;
	}


	/**
	 * Lists the accepted task values. V_DT is the only one, and validate rejects any other.
	 */
	@Retention(RetentionPolicy.RUNTIME)

	@StringDef({Task.V_DT})

	public @interface Task {
		String V_DT = "V_DT";
	}
}
