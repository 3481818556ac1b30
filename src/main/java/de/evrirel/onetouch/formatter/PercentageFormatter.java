package de.evrirel.onetouch.formatter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PercentageFormatter {
	private static final String FORMAT_WHITESPACE_PERCENT = "%s %%";
	private static final int MINIMUM_PERCENTAGE = 0;
	private static final int MAXIMUM_PERCENTAGE = 100;

	@NonNull
	public static String format(@Nullable Integer percentage) {
		final String formattedString;
		// Null and anything outside 0..100 render as "-- %", and valid values render as, for
		// example, "42 %".
		if (percentage != null && percentage >= MINIMUM_PERCENTAGE && percentage <= MAXIMUM_PERCENTAGE) {
			formattedString = String.format(FORMAT_WHITESPACE_PERCENT, percentage);
		} else {
			formattedString = String.format(FORMAT_WHITESPACE_PERCENT, "--");
		}
		return formattedString;
	}

	/**
	 * Forces a given percentage value in the range between 0 and 100. Values bigger than
	 * 100 get a value of 100 and negative values 0.
	 *
	 * @param inputPercentage the input percentage.
	 * @return the sanatized percentage value between 0 and 100
	 */
	public static int getValidatedPercentageValue(int inputPercentage) {
		// Clamps to 0..100, so -5 becomes 0 and 140 becomes 100.
		return Math.min(Math.max(inputPercentage, MINIMUM_PERCENTAGE), MAXIMUM_PERCENTAGE);
	}
}
