/*
 * Splits a duration in milliseconds into pairs of value and unit, largest unit first, and renders
 * them as text using Android string and plural resources. The public constructor picks the units
 * between the given minimum and maximum resolution and finds the largest unit the duration
 * reaches. It then rounds the duration up to whole units of the smallest shown unit and fills the
 * list. format chooses the colon style or the space-joined style from the flags. The list and the
 * below-minimum marker are set once at construction, and every later formatting call reads them.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DurationFormatter implements Iterable<DurationFormatter.TimeAndUnit> {
	/**
	 * Bit flags combined with | and passed to format; hasFlag tests each one, and format needs
	 * FLAG_FORMAT_COLON or FLAG_FORMAT_SINGLE to be set.
	 */
	public static final int FLAG_FORMAT_SINGLE              = 1 << 0;
	public static final int FLAG_FORMAT_COLON               = 1 << 1;
	public static final int FLAG_STYLE_RELATIVE             = 1 << 2;
	public static final int FLAG_UNIT_SHORT                 = 1 << 3;
	public static final int FLAG_UNIT_ABBREVIATE            = 1 << 4;
	public static final int FLAG_UNIT_NO_UNIT               = 1 << 5;
	public static final int FLAG_LESS_THAN_MIN_RESOLUTION   = 1 << 6;

	private static final String TIME_COLON_DURATION_FORMAT  = "%s:%s %s";
	private static final String TIME_COLON_DURATION_FORMAT_WITHOUT_UNIT  = "%s:%s";

	/**
	 * Prefix that formatWithAppend uses when the duration is below one unit of the smallest
	 * allowed resolution and FLAG_LESS_THAN_MIN_RESOLUTION is set.
	 */
	public static final String LOWER_ONE_STRING  = "< 1 ";

	/**
	 * Shared comparator that ranks TimeUnit constants; it is used to validate the resolution range
	 * and to stop the walk down the unit ladder.
	 */
	@NonNull
	private static final OneTouchDateUtils.TimeUnitComparator timeUnitComparator = new OneTouchDateUtils.TimeUnitComparator();

	/**
	 * Each unit is one step below the previous one; the list is fixed after construction.
	 */
	@NonNull
	private final List<TimeAndUnit> timeValuesWithUnit;
	/**
	 * Set to true only by the public constructor, when the duration is below one of the smallest
	 * allowed unit; the private constructor leaves it false.
	 */
	private boolean timeLowerThanMinResolution = false;

	/**
	 * Immutable pair of a whole-number value and its TimeUnit; the private constructor means only
	 * DurationFormatter creates instances.
	 */
	public static class TimeAndUnit {
		private final int value;
		@TimeUnit
		private final int unit;

		private TimeAndUnit(int value, @TimeUnit int unit) {
			this.value = value;
			this.unit = unit;
		}

		public int getValue() {
			return value;
		}

		@TimeUnit
		public int getUnit() {
			return unit;
		}
	}

	/**
	 * When you just need one formatted String
	 *
	 * Format the time in MIN_RESOLUTION_UNIT-MAX_RESOLUTION_UNIT with no more than MAX_UNIT_COUNT TimeAndUnits
	 *
	 * @param timeInMs the time in Milliseconds
	 * @param minResolutionUnit the unit in which the time should be displayed minimum
	 * @param maxResolutionResolution the unit in which the time should be displayed maximum
	 * @param maxUnitCount count of units to display starting from first with a value > 0
	 */
	public DurationFormatter(long timeInMs, @TimeUnit int minResolutionUnit, @TimeUnit int maxResolutionResolution, int maxUnitCount) {
		// Equal minimum and maximum units are allowed and give a range of one unit.
		if (timeUnitComparator.compare(minResolutionUnit, maxResolutionResolution) > 0) {
			throw new IllegalArgumentException("minResolutionUnit cannot be higher than maxResolutionUnit");
		}

		int[] allUnitsBetweenMaxAndMinimumResolution = getUnitsBetweenMaxAndMinResolution(minResolutionUnit, maxResolutionResolution);
		// This is an index into the unit array, not a unit, and 0 means the largest unit. For
		// example, 3,725,000 ms with SECOND..HOUR gives [HOUR, MINUTE, SECOND], and the index is 0
		// because the time reaches one hour.
		int firstDisplayedUnit = getFirstDisplayedUnit(timeInMs, allUnitsBetweenMaxAndMinimumResolution);
		// -1 means the time is below one smallest unit, zero included, so only the smallest unit
		// is shown. For example, 20,000 ms with MINUTE..HOUR falls to index 1, which is MINUTE.
		if (firstDisplayedUnit == -1) {
			firstDisplayedUnit = allUnitsBetweenMaxAndMinimumResolution.length-1;
			timeLowerThanMinResolution = true;
		}
		// The count is capped by the units left from the first shown one. With 3 units, index 0
		// and maxUnitCount 2, two units are used; at index 2 only one is used. A zero or negative
		// maxUnitCount gives an empty list.
		int unitsToDisplay = Math.min(maxUnitCount, allUnitsBetweenMaxAndMinimumResolution.length - firstDisplayedUnit);
		this.timeValuesWithUnit = getTimeValuesWithUnit(timeInMs, allUnitsBetweenMaxAndMinimumResolution[firstDisplayedUnit], unitsToDisplay);
	}

	/**
	 * Duration Formatter for a custom List of TimeAndUnit
	 *
	 * @param timeValuesWithUnit the list containing the custom TimeAndUnits
	 */
	private DurationFormatter(@NonNull List<TimeAndUnit> timeValuesWithUnit) {
		// Stores the given list as it is; formatColon uses this constructor to format a padded
		// copy of a single pair.
		this.timeValuesWithUnit = timeValuesWithUnit;
	}

	/**
	 * Format the duration with the given Flags
	 *
	 * @param context the current context to fetch resources
	 * @param flags combination of following flags: FLAG_FORMAT_SINGLE | FLAG_FORMAT_COLON | FLAG_STYLE_RELATIVE |
	 *                FLAG_UNIT_SHORT | FLAG_UNIT_ABBREVIATE | FLAG_UNIT_NO_UNIT | FLAG_LESS_THAN_MIN_RESOLUTION
	 * @return formatted String containing the time
	 */
	public String format(@NonNull Context context, int flags) {
		String formattedTime;

		// Colon is checked first, so when both COLON and SINGLE are set the colon form wins; the
		// unit and relative flags are passed on unchanged.
		if (FormatterUtil.hasFlag(flags, FLAG_FORMAT_COLON)) {
			formattedTime = formatColon(context, flags);
		} else if (FormatterUtil.hasFlag(flags, FLAG_FORMAT_SINGLE)) {
			formattedTime = formatWithAppend(context, flags);
		} else {
			throw new IllegalArgumentException("You have to provide a format flag like FLAG_FORMAT_COLON or FLAG_FORMAT_SINGLE");
		}

		return formattedTime;
	}

	/**
	 * @return count of TimeAndUnits
	 */
	private int getUnitCount() {
		return timeValuesWithUnit.size();
	}

	public TimeAndUnit getTimeAndUnit(int index) {
		return timeValuesWithUnit.get(index);
	}

	/**
	 * Calculates the first @TimeUnit which value is > 0
	 *
	 * @param timeInMs the time in Milliseconds
	 * @param allUnitsBetweenMaxAndMinimumResolution the list of all units which can be used to format the time
	 * @return the index of allUnitsBetweenMaxAndMinimumResolution which list the first unit with the value > 0
	 */
	@TimeUnit
	private static int getFirstDisplayedUnit(long timeInMs, int[] allUnitsBetweenMaxAndMinimumResolution) {
		// Scans from the largest unit down and stops at the first unit the time reaches. For
		// example, 59,000 ms with [HOUR, MINUTE, SECOND] gives 2.
		int highestUnitWithTime = -1;
		for (int i = 0; i < allUnitsBetweenMaxAndMinimumResolution.length; i++) {
			if (timeInMs >= new TimeMeasurement(1.0, allUnitsBetweenMaxAndMinimumResolution[i]).getValue(TimeUnit.MILLISECOND)) {
				highestUnitWithTime = i;
				break;
			}
		}
		return highestUnitWithTime;
	}

	/**
	 * @param time the time in Milliseconds
	 * @param firstTargetUnit the first unit which should be used
	 * @param unitCount the count of time units which should be returned
	 * @return a list which contains unitCount many TimeAndUnits starting from the firstTargetUnit
	 */
	@NonNull
	private List<TimeAndUnit> getTimeValuesWithUnit(long time, @TimeUnit int firstTargetUnit, int unitCount) {
		int currentUnit = firstTargetUnit;
		// Rounds the time up to a whole number of the last unit first, so the last value never
		// reaches the size of the unit above it.
		@TimeUnit int lastUnit = firstTargetUnit;
		// Steps unitCount-1 times down from firstTargetUnit to find the smallest unit that will be
		// shown.
		for (int i = 1; i < unitCount; ++i) {
			lastUnit = getTimeUnitBefore(lastUnit);
		}
		double lastUnitInMs = new TimeMeasurement(1.0, lastUnit).getValue(TimeUnit.MILLISECOND);
		// Example: 3,725,000 ms shown as HOUR and MINUTE. The last unit is 60,000 ms, and
		// 3,725,000 / 60,000 = 62.08 rounds up to 63, so time becomes 3,780,000 ms.
		time = (long) (Math.ceil(time / lastUnitInMs) * lastUnitInMs);
		List<TimeAndUnit> timeAndUnitList = new ArrayList<>();
		for (int i = 0; i < unitCount; ++i) {
			TimeMeasurement currentTimeMeasurement = new TimeMeasurement(time, TimeUnit.MILLISECOND);
			final int timeInUnit;
			//on last iteration ceil is used for the rest of the time
			if (unitCount - 1 == i) {
				timeInUnit = (int) Math.ceil(currentTimeMeasurement.getValue(currentUnit));
			} else {
				// Floor keeps whole units at this level and passes the rest down. In the example,
				// 3,780,000 ms is 1.05 h, which gives 1 hour and leaves 180,000 ms; the last step
				// turns that into 3 minutes, so the result is [1 HOUR, 3 MINUTE].
				timeInUnit = (int) Math.floor(currentTimeMeasurement.getValue(currentUnit));
			}
			// The remainder is always non-negative before the last step. After the last step it
			// is not used again.
			long timeInMsWithoutCurrentUnit = (long) (time - new TimeMeasurement(timeInUnit, currentUnit).getValue(TimeUnit.MILLISECOND));
			time = timeInMsWithoutCurrentUnit;
			timeAndUnitList.add(new TimeAndUnit(timeInUnit, currentUnit));
			currentUnit = getTimeUnitBefore(currentUnit);
		}
		return timeAndUnitList;
	}

	@NonNull
	private String formatColon(@NonNull Context context, int flags) {
		// Colon output has room for only two values, so a list longer than two is rejected.
		if (getUnitCount() > 2) {
			throw new IllegalArgumentException("This method can only handle formats with less or equal 2 units");
		}

		String formattedTime;
		TimeAndUnit firstUnitWithValue = timeValuesWithUnit.get(0);

		if (getUnitCount() == 1) {
			// Relative style skips the padding and prints the single pair the same way
			// FLAG_FORMAT_SINGLE would.
			if(FormatterUtil.hasFlag(flags, FLAG_STYLE_RELATIVE)) {
				formattedTime = formatWithAppend(context, flags);
			} else {
				List<TimeAndUnit> newTimeValueWithUnit = new ArrayList<>();
				// Pads the single pair with a zero of the next larger unit and formats that copy.
				// For example, [45 SECOND] becomes [0 MINUTE, 45 SECOND] and gives 0:45 followed
				// by the minute unit. A single WEEK pair throws here, because WEEK has no larger
				// unit.
				newTimeValueWithUnit.add(new TimeAndUnit(0, getTimeUnitAfter(firstUnitWithValue.unit)));
				newTimeValueWithUnit.add(firstUnitWithValue);
				DurationFormatter durationFormatter = new DurationFormatter(newTimeValueWithUnit);
				formattedTime = durationFormatter.formatColon(context, flags);
			}
		} else {
			String firstValueFormatted = String.valueOf(firstUnitWithValue.getValue());
			// Only the second value is zero-padded and the first is printed as it is, so [1 HOUR,
			// 3 MINUTE] gives 1:03.
			String secondValueFormatted = formatAsTwoDigits(timeValuesWithUnit.get(1).getValue());
			// The unit text comes from the first pair, and its plural form follows the first
			// value. FLAG_UNIT_NO_UNIT makes the text empty, which selects the format without a
			// unit.
			String unit = getUnit(context, firstUnitWithValue.value, firstUnitWithValue.unit, flags);
			if (StringUtil.isBlank(unit)) {
				formattedTime = String.format(TIME_COLON_DURATION_FORMAT_WITHOUT_UNIT, firstValueFormatted, secondValueFormatted);
			} else {
				formattedTime = String.format(TIME_COLON_DURATION_FORMAT, firstValueFormatted, secondValueFormatted, unit);
			}
		}

		return formattedTime;
	}

	private String formatWithAppend(@NonNull Context context, int flags) {
		String formattedTime;

		// The less-than form needs both the marker set at construction and the flag, and it passes
		// quantity 1 for the plural form. Without the flag, the rounded-up value is printed
		// instead, for example 20,000 ms with MINUTE..HOUR shows 1 minute.
		if (timeLowerThanMinResolution && FormatterUtil.hasFlag(flags, FLAG_LESS_THAN_MIN_RESOLUTION)) {
			formattedTime = LOWER_ONE_STRING + getUnit(context, 1, timeValuesWithUnit.get(0).unit, flags);
		} else {
			StringBuilder timeAsString = new StringBuilder();
			// Joins each pair's value and unit with single spaces and leaves no trailing space; an
			// empty list gives an empty string.
			for (int i = 0; i < getUnitCount(); ++i) {
				TimeAndUnit timeAndUnit = timeValuesWithUnit.get(i);
				final String formattedTimeWithUnit = getValueWithUnit(context, timeAndUnit.value, timeAndUnit.unit, flags);
				timeAsString.append(formattedTimeWithUnit);
				if (getUnitCount()-1 != i) {
					timeAsString.append(" ");
				}
			}
			formattedTime = timeAsString.toString();
		}

		return formattedTime;
	}

	@NonNull
	private static String getValueWithUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit, int flags) {
		String timeWithUnit;

		// When several unit flags are set, SHORT wins, then ABBREVIATE, then NO_UNIT; with none of
		// them the full plural unit is used. getUnit follows the same order.
		if (FormatterUtil.hasFlag(flags, FLAG_UNIT_SHORT)) {
			timeWithUnit = getValueWithShortUnit(context, timeInUnit, timeUnit);
		} else if (FormatterUtil.hasFlag(flags, FLAG_UNIT_ABBREVIATE)) {
			timeWithUnit = getValueWithAbbreviatedUnit(context, timeInUnit, timeUnit);
		} else if (FormatterUtil.hasFlag(flags, FLAG_UNIT_NO_UNIT)) {
			timeWithUnit = String.valueOf(timeInUnit);
		} else {
			timeWithUnit = getValueWithFullUnit(context, timeInUnit, timeUnit);
		}

		return timeWithUnit;
	}

	@NonNull
	private static String getUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit, int flags) {
		String formattedTime;

		if (FormatterUtil.hasFlag(flags, FLAG_UNIT_SHORT)) {
			formattedTime = getShortUnit(context, timeUnit);
		} else if (FormatterUtil.hasFlag(flags, FLAG_UNIT_ABBREVIATE)) {
			formattedTime =  getAbbreviatedUnit(context, timeUnit);
		} else if (FormatterUtil.hasFlag(flags, FLAG_UNIT_NO_UNIT)) {
			// An empty unit makes formatColon use the format without a unit.
			formattedTime = "";
		} else {
			formattedTime = getFullUnit(context, timeInUnit, timeUnit);
		}

		return formattedTime;
	}

	@NonNull
	private static String getAbbreviatedUnit(@NonNull Context context, @TimeUnit int timeUnit) {
		String formattedTime;
		// Only SECOND through WEEK have resources, and MILLISECOND or any other value throws. The
		// short and full variants cover the same units, so any unit that gets formatted must be
		// SECOND or larger.
		switch (timeUnit) {
			case TimeUnit.SECOND:
				formattedTime = context.getString(R.string.general_unit_seconds_abbreviated);
				break;
			case TimeUnit.MINUTE:
				formattedTime = context.getString(R.string.general_unit_minutes_abbreviated);
				break;
			case TimeUnit.HOUR:
				formattedTime = context.getString(R.string.general_unit_hours_abbreviated);
				break;
			case TimeUnit.DAY:
				formattedTime = context.getString(R.string.general_unit_days_abbreviated);
				break;
			case TimeUnit.WEEK:
				formattedTime = context.getString(R.string.general_unit_weeks_abbreviated);
				break;
			case TimeUnit.MILLISECOND:
				throw new IllegalArgumentException("Cannot format milliseconds");
			default:
				throw new IllegalArgumentException("Default case should never happen");
		}
		return formattedTime;
	}

	@NonNull
	private static String getValueWithAbbreviatedUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit) {
		return timeInUnit + " " + getAbbreviatedUnit(context, timeUnit);
	}

	@NonNull
	private static String getShortUnit(@NonNull Context context, @TimeUnit int timeUnit) {
		String formattedTime;
		switch (timeUnit) {
			case TimeUnit.SECOND:
				formattedTime = context.getString(R.string.general_unit_seconds_short);
				break;
			case TimeUnit.MINUTE:
				formattedTime = context.getString(R.string.general_unit_minutes_short);
				break;
			case TimeUnit.HOUR:
				formattedTime = context.getString(R.string.general_unit_hours_short);
				break;
			case TimeUnit.DAY:
				formattedTime = context.getString(R.string.general_unit_days_short);
				break;
			case TimeUnit.WEEK:
				formattedTime = context.getString(R.string.general_unit_week_short);
				break;
			case TimeUnit.MILLISECOND:
				throw new IllegalArgumentException("Cannot format milliseconds");
			default:
				throw new IllegalArgumentException("Default case should never happen");
		}
		return formattedTime;
	}

	@NonNull
	private static String getValueWithShortUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit) {
		return timeInUnit + " " + getShortUnit(context, timeUnit);
	}

	@NonNull
	private static String getFullUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit) {
		String formattedTime;
		final Resources resources = context.getResources();

		switch (timeUnit) {
			case TimeUnit.SECOND:
				// getQuantityString picks the plural form for timeInUnit under the plural rules of
				// the current locale, so different counts can give different words.
				formattedTime = resources.getQuantityString(R.plurals.general_unit_seconds, timeInUnit);
				break;
			case TimeUnit.MINUTE:
				formattedTime = resources.getQuantityString(R.plurals.general_unit_minutes, timeInUnit);
				break;
			case TimeUnit.HOUR:
				formattedTime = resources.getQuantityString(R.plurals.general_unit_hours, timeInUnit);
				break;
			case TimeUnit.DAY:
				formattedTime = resources.getQuantityString(R.plurals.general_unit_days, timeInUnit);
				break;
			case TimeUnit.WEEK:
				formattedTime = resources.getQuantityString(R.plurals.general_unit_weeks, timeInUnit);
				break;
			case TimeUnit.MILLISECOND:
				throw new IllegalArgumentException("Cannot format milliseconds");
			default:
				throw new IllegalArgumentException("Default case should never happen");
		}
		return formattedTime;
	}

	@NonNull
	private static String getValueWithFullUnit(@NonNull Context context, int timeInUnit, @TimeUnit int timeUnit) {
		return timeInUnit + " " + getFullUnit(context, timeInUnit, timeUnit);
	}

	private static int[] getUnitsBetweenMaxAndMinResolution(@TimeUnit int minResolutionUnit, @TimeUnit int maxResolutionUnit) {
		@TimeUnit
		int currentUnit = maxResolutionUnit;
		// The array is sized for the largest possible count and trimmed by Arrays.copyOf to the i
		// entries actually filled.
		@TimeUnit int[] unitsBetweenMinAndMax = new int[TimeUnit.WEEK + 1];

		int i = 0;
		// Walks down from the maximum unit while it still ranks at or above the minimum, so the
		// result runs largest first; for example, HOUR..SECOND gives [HOUR, MINUTE, SECOND].
		while (timeUnitComparator.compare(currentUnit, minResolutionUnit) >= 0) {
			unitsBetweenMinAndMax[i] = currentUnit;
			currentUnit = getTimeUnitBefore(currentUnit);
			i++;
		}
		return Arrays.copyOf(unitsBetweenMinAndMax, i);
	}

	@NonNull
	private static String formatAsTwoDigits(long value) {
		final String valueFormatted;

		// Values below 10 get a leading zero (3 becomes 03). Values of 100 or more log a warning
		// and keep only the last two digits (130 becomes 30).
		if (value >= 10 && value < 100) {
			valueFormatted = String.valueOf(value);
		} else if (value < 10) {
			valueFormatted = "0" + String.valueOf(value);
		} else {
			L.w("formatAsTwoDigits(): Try to format a two digit integer bigger than 100! The value was '%s'", value);
			valueFormatted = String.valueOf(value % 100);
		}

		return valueFormatted;
	}

	@TimeUnit
	private static int getTimeUnitBefore(@TimeUnit int currentTimeUnit) {
		// Steps one place down the ladder WEEK, DAY, HOUR, MINUTE, SECOND, MILLISECOND;
		// MILLISECOND is the bottom and throws.
		switch (currentTimeUnit) {
			case TimeUnit.MINUTE:
				return TimeUnit.SECOND;
			case TimeUnit.HOUR:
				return TimeUnit.MINUTE;
			case TimeUnit.DAY:
				return TimeUnit.HOUR;
			case TimeUnit.WEEK:
				return TimeUnit.DAY;
			case TimeUnit.SECOND:
				return TimeUnit.MILLISECOND;
			case TimeUnit.MILLISECOND:
				throw new IllegalArgumentException("Millisecond has no predecessor " + currentTimeUnit);
			default:
				throw new IllegalArgumentException("Invalid unit " + currentTimeUnit);
		}
	}

	@TimeUnit
	private static int getTimeUnitAfter(@TimeUnit int currentTimeUnit) {
		// Steps one place up the same ladder; WEEK is the top and throws.
		switch (currentTimeUnit) {
			case TimeUnit.SECOND:
				return TimeUnit.MINUTE;
			case TimeUnit.MINUTE:
				return TimeUnit.HOUR;
			case TimeUnit.HOUR:
				return TimeUnit.DAY;
			case TimeUnit.DAY:
				return TimeUnit.WEEK;
			case TimeUnit.MILLISECOND:
				return TimeUnit.SECOND;
			case TimeUnit.WEEK:
				throw new IllegalArgumentException("Millisecond has no predecessor " + currentTimeUnit);
			default:
				throw new IllegalArgumentException("Invalid unit " + currentTimeUnit);
		}
	}

	@Override
	@NonNull
	public Iterator<DurationFormatter.TimeAndUnit> iterator() {
		// Yields the stored pairs largest unit first, which is the same order format prints them
		// in.
		return timeValuesWithUnit.iterator();
	}
}
