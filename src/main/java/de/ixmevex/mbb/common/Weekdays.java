package de.ixmevex.mbb.common;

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

/**
 * Set of weekdays held as a 7-bit mask, Monday in the highest bit and Sunday in the lowest.
 */
public class Weekdays implements JSONSerializable {

	//------------------------------------------------------------------------------------------------------------------
	//region Constants
	//----------------

	private static final char BINARY_1 = '1';
	private static final char BINARY_0 = '0';
	/**
	 * Lowercase 'y' and 'n' only; other letters are left unchanged by the replacement and then
	 * make the base-2 parse fail.
	 */
	private static final char Y = 'y';
	private static final char N = 'n';

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Private constants
	//------------------------

	private static final String SERIALIZED_WEEKDAYS_MASK = "weekdaysMask";

	private static final long serialVersionUID = 1557806772275610242L;

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Public constants
	//-----------------------

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Days {

		/**
		 * Bit order mirrors the string form: the first character (Monday) maps to bit 6 and the
		 * last (Sunday) to bit 0.
		 */
		int SUNDAY = 0b0000_0001;
		int SATURDAY = 0b0000_0010;
		int FRIDAY = 0b0000_0100;
		int THURSDAY = 0b0000_1000;
		int WEDNESDAY = 0b0001_0000;
		int TUESDAY = 0b0010_0000;
		int MONDAY = 0b0100_0000;

	}
	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Private members
	//----------------------

	private int weekdaysMask;

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Lifecycle
	//----------------

	public Weekdays(int weekdaysMask) {
		// The mask is taken as given; bits above bit 6 are not cleared and would stretch the
		// string form beyond seven characters.
		this.weekdaysMask = weekdaysMask;
	}

	/**
	 * Translates a string that defines the weekdays into a bit mask.
	 * The String needs to have exactly 7 characters, each either 'y' or 'n'.
	 * Each character represents one day of the week in the following order:
	 * Monday, tuesday, wednesday, thursday, friday, saturday, sunday
	 * 1 for y (YES) and 0 for n (NO)
	 * e.g. 'yynnnnn' translates to 0b 0110 0000
	 *
	 * @param weekdaysString seven 'y'/'n' characters
	 * @throws IllegalArgumentException if the string does not have exactly 7 characters
	 */
	public Weekdays(@NonNull String weekdaysString) throws IllegalArgumentException {

		// Only the length is checked; characters other than 'y' or 'n' make Integer.parseInt throw
		// NumberFormatException.
		if (weekdaysString.length() != 7) {
			throw new IllegalArgumentException("Wrong mask for week days");
		}

		String binaryString = weekdaysString
				.replace(Y, BINARY_1)
				.replace(N, BINARY_0);

		// For example "nnnnnyy" becomes "0000011", which gives 3, meaning Saturday and Sunday.
		this.weekdaysMask = Integer.parseInt(binaryString, 2);
	}

	/**
	 * De-serializes the given JSON object into a new {@code Weekdays} instance or {@code null} if de-serialization fails
	 * with a JSON exception.
	 *
	 * @param serialized JSON object containing serialized version of the {@code Weekdays} or {@code null}
	 * @return weekdays parsed from given serialized JSON object; {@code null} if de-serialization has failed or if
	 * serialized {@code null}
	 */
	@Nullable
	public static Weekdays deserialize(@Nullable JSONObject serialized) {
		Weekdays weekdays = null;

		try {
			if (serialized != null) {
				// A missing or non-integer mask gives null rather than an exception.
				weekdays = new Weekdays(JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_WEEKDAYS_MASK));
			}
		} catch (JSONException e) {
			L.w(e, "deserialize(): Unable to deserialize weekdays from %s.", serialized);
		}

		return weekdays;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Public lifecycle
	//-----------------------

	@NonNull
	@Override
	public JSONObject serialize() {
		// Start with serialized weekdays mask
		return JSON.encode(Encodable.INTEGER, weekdaysMask, SERIALIZED_WEEKDAYS_MASK);
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Manipulation of weekdays mask
	//------------------------------------

	public boolean areIncluded(@Days int days) {
		// True only when every bit in days is set, so a combined mask asks whether all of those
		// days are included, not whether any is; 0 always yields true.
		return (weekdaysMask & days) == days;
	}

	public boolean weekDaysIncluded () {
		return areIncluded(Days.MONDAY | Days.TUESDAY | Days.WEDNESDAY | Days.THURSDAY | Days.FRIDAY);
	}

	public boolean weekendIncluded () {
		return areIncluded(Days.SATURDAY | Days.SUNDAY);
	}

	public void enableSpecificDay(@Days int day) {
		weekdaysMask |= day;
	}

	public void disableSpecificDay ( @Days int day ) {
		// Clears just the given bits and leaves all other days unchanged.
		weekdaysMask &= ~day;
	}

	@NonNull
	public String getAsString() {
		String binaryString = Integer.toBinaryString(weekdaysMask);
		// Left-pads to seven characters with 'n' so that leading zero bits still show; for example
		// a mask of 3 gives "nnnnnyy".
		return String.format("%7s", binaryString).replace(' ', N).replace('1', Y).replace('0', N);
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Overridden generic methods
	//---------------------------------

	@Override
	public boolean equals(@Nullable Object o) {
		boolean areEqual = true;

		if (this != o) {
			if (o == null || getClass() != o.getClass()) {
				areEqual = false;
			} else {
				Weekdays that = (Weekdays) o;
				// Two instances are equal only when the whole int mask matches, including any bits
				// above bit 6.
				areEqual = weekdaysMask == that.weekdaysMask;
			}
		}

		return areEqual;
	}

	@Override
	public int hashCode() {
		return weekdaysMask;
	}

	@Override
	public String toString() {
		return "Weekdays{" +
				"weekdaysMask=" + weekdaysMask +
				'}';
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
}
