/*
 * Locale-based choice between metric and imperial, plus the bitmask test used by the formatters.
 */
package de.evrirel.onetouch.formatter;

import java.util.Locale;

public class FormatterUtil {

	public static TargetSystem getTargetSystem() {
		final Locale defaultLocale = Locale.getDefault();
		final String isoCountry = defaultLocale.getCountry();

		final boolean imperialSystemIsUsed;

		// Only the default locale countries US, MM and LR count as imperial; every other country,
		// or an empty one, counts as metric.
		if (isoCountry.equals("US") || isoCountry.equals("MM") || isoCountry.equals("LR")) {
			imperialSystemIsUsed = true;
		} else {
			imperialSystemIsUsed = false;
		}

		final TargetSystem targetUnit;

		if (imperialSystemIsUsed) {
			targetUnit = TargetSystem.Imperial;
		} else {
			targetUnit = TargetSystem.Metric;
		}

		return targetUnit;
	}

	public static boolean hasFlag(int mask, int targetFlag) {
		// True only when every bit of targetFlag is set in mask; a zero flag always gives true.
		return (mask & targetFlag) == targetFlag;
	}

	public enum TargetSystem {
		Metric,
		Imperial
	}
}
